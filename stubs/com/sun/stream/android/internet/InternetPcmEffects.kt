/*
 * Handles count from 1; process only reports whether the handle is open.
 */
package com.sun.stream.android.internet

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the native PCM effects bridge (the equalizer run on received audio): the native
 * library can't load here (GUIDE "Native libraries"). A handle keeps its band coefficients and
 * [process] leaves the samples as they are.
 */
object InternetPcmEffects {
    private val handles = ConcurrentHashMap<Long, FloatArray>()
    private val nextHandle = AtomicLong(1)

    fun open(coefficients: FloatArray): Long {
        val handle = nextHandle.getAndIncrement()
        handles[handle] = coefficients.copyOf()
        return handle
    }

    fun process(handle: Long, samples: ShortArray): Boolean = handles.containsKey(handle)

    fun close(handle: Long) {
        handles.remove(handle)
    }
}
