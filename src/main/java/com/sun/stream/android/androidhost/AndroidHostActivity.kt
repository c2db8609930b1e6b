package com.sun.stream.android.androidhost

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.LocalizedStrings

/**
 * The host's own screen, opened from its notifications: what the Android host is doing, and while
 * it runs, the stop that the foreground notification also offers.
 */
class AndroidHostActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by AndroidHostService.state.collectAsState()
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    Column(
                        Modifier.padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text("SUN Stream Host", style = MaterialTheme.typography.titleLarge)
                        state.status?.let { Text(it) }
                        state.target?.let { Text(it) }
                        if (state.running) {
                            Button(onClick = { stopHost() }) {
                                Text(LocalizedStrings.get("android_85"))
                            }
                        }
                    }
                }
            }
        }
    }

    /** Sends the service the same stop as its notification action. */
    private fun stopHost() {
        startService(Intent(this, AndroidHostService::class.java).setAction(AndroidHostService.ACTION_STOP))
    }
}
