package com.sun.stream.android.androidhost

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.LocalizedStrings
import kotlinx.coroutines.flow.StateFlow
import unnamed.SessionState
import unnamed.HostManager
import unnamed.StreamHostManager
import unnamed.hostmanager.ConfigHolder

/**
 * The host's own screen, opened from the main screen's host mode and from the host's
 * notifications. A receiver's session request that StreamHostManager holds ("capture_permission"),
 * or an internet player's that HostManager holds, is allowed here: the system asks for the screen
 * capture and the request gets its result (null when declined), on which the host service captures
 * for the session. While the host runs, it shows what the host is doing and the stop that the
 * foreground notification also offers.
 */
class AndroidHostActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val state by AndroidHostService.state.collectAsState()
            @Suppress("UNCHECKED_CAST")
            val receiverState by (StreamHostManager.stateHolder as StateFlow<SessionState>).collectAsState()
            @Suppress("UNCHECKED_CAST")
            val playerState by (HostManager.stateHolder as StateFlow<ConfigHolder>).collectAsState()
            val receiverRequest = receiverState.activeRequestId.takeIf { receiverState.status == "capture_permission" && it.isNotEmpty() }
            // An internet player's request (HostManager's) waits here the same way.
            val playerRequest = playerState.requestId.takeIf { playerState.status == "capture_permission" && !it.isNullOrEmpty() }
            val answer: (Intent?) -> Unit = { data ->
                if (receiverRequest != null) {
                    StreamHostManager.instance.onPermissionResult(data, receiverRequest)
                } else if (playerRequest != null) {
                    HostManager.INSTANCE.onCapturePermissionResult(data, playerRequest)
                }
            }
            val capture = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                answer(result.data?.takeIf { result.resultCode == Activity.RESULT_OK })
            }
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
                        } else if (receiverRequest != null || playerRequest != null) {
                            Text(LocalizedStrings.get("host_request_title"))
                            Text(if (receiverRequest != null) receiverState.deviceName else playerState.receiverName.orEmpty())
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                OutlinedButton(onClick = {
                                    answer(null)
                                    finish()
                                }) {
                                    Text(LocalizedStrings.get("host_request_decline"))
                                }
                                Button(onClick = {
                                    capture.launch(getSystemService(MediaProjectionManager::class.java)!!.createScreenCaptureIntent())
                                }) {
                                    Text(LocalizedStrings.get("host_request_allow"))
                                }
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
