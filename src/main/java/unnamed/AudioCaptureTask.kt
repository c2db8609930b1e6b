/*
 * Meant to run on its own thread: it reads blocks into one reused buffer and hands each filled
 * part to the transport. It stops when the session ends, the service's stop flag is set, the
 * thread is interrupted, or a read throws or returns an error code.
 */
package unnamed

import com.sun.stream.android.androidhost.AndroidHostService

/**
 * The smart path's audio: 480-sample stereo reads from the playback recorder handed to the
 * transport, stamped in microseconds, while the session runs. Without a recorder it ends at once.
 */
class AudioCaptureTask(
    val session: PairingSession,
    val service: AndroidHostService,
    val transport: MediaTransport,
) : Runnable {
    override fun run() {
        val record = service.audioRecord ?: return
        val samples = ShortArray(480 * 2)
        while (session.isActive() && !service.stopped.get() && !Thread.currentThread().isInterrupted) {
            val read = try {
                record.read(samples, 0, samples.size)
            } catch (e: Throwable) {
                return
            }
            if (read < 0) return
            // copyOf detaches the samples from the buffer that the next read overwrites.
            if (read > 0) transport.captureAudio(samples.copyOf(read), System.nanoTime() / 1000L)
        }
    }
}
