package com.sun.stream.android.androidhost

import android.app.Service
import android.content.Intent
import android.os.IBinder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Whether a direct media share runs, and to whom. */
data class DirectMediaState(@JvmField val active: Boolean = false, val target: String? = null) {
    val running: Boolean
        get() = active

    fun isActive(): Boolean = active
}

/**
 * The direct media share service ("com.sun.stream.android.media.START" with a media uri, its type,
 * a title and the target devices). Its state is read by the host, the control server and the
 * host managers so that only one capture or share runs at a time.
 */
class DirectMediaHostService : Service() {
    companion object {
        const val ACTION_START = "com.sun.stream.android.media.START"

        private val stateFlow = MutableStateFlow(DirectMediaState())

        @JvmField
        val state: StateFlow<DirectMediaState> = stateFlow.asStateFlow()

        @JvmField
        val stateHolder: StateFlow<DirectMediaState> = state

        @JvmField
        val STATE_FLOW: StateFlow<DirectMediaState> = state

        @JvmField
        val statusView: StateFlow<DirectMediaState> = state
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media sharing is not carried in this build: a start leaves the state inactive and ends.
        stateFlow.value = DirectMediaState()
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
