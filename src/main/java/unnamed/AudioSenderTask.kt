/*
 * Runs one request's audio loop: each pass reads PCM, queues it to the codec and sends every ready
 * encoded frame to the clients before reading again. The shared stopped flag and activeRequest are
 * checked on each pass, so a stop or a newer request ends the loop after the current read.
 */
package unnamed

import android.media.MediaCodec
import com.sun.stream.android.androidhost.AndroidHostService
import java.net.DatagramPacket

/**
 * The direct path's audio: PCM reads of the given sample count fed to the Opus encoder, each
 * encoded frame sent to every live client as a type 2 packet, for as long as the run of its request
 * lasts.
 */
class AudioSenderTask(
    val service: AndroidHostService,
    val clients: List<ClientSession>,
    val samples: Int,
    val requestId: String,
) : Runnable {
    override fun run() {
        val record = service.audioRecord ?: return
        val codec = service.audioCodec ?: return
        // Four bytes per sample, so 960 samples read into a 3840-byte buffer.
        val pcm = ByteArray(samples * 4)
        val info = MediaCodec.BufferInfo()
        var sequence = 0
        try {
            while (!service.stopped.get() && service.activeRequest == requestId && !Thread.currentThread().isInterrupted) {
                val read = record.read(pcm, 0, pcm.size)
                // A negative read is a recorder error and ends the task.
                if (read < 0) return
                val ptsUs = System.nanoTime() / 1000L
                // Waits at most 10 ms for an input buffer; if none is free, this read's PCM is
                // dropped.
                val input = codec.dequeueInputBuffer(10000L)
                if (input >= 0 && read > 0) {
                    codec.getInputBuffer(input)!!.apply { clear(); put(pcm, 0, read) }
                    codec.queueInputBuffer(input, 0, read, ptsUs, 0)
                }
                while (true) {
                    val output = codec.dequeueOutputBuffer(info, 0L)
                    if (output < 0) break
                    val buffer = codec.getOutputBuffer(output)
                    if (buffer != null && info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                        buffer.position(info.offset)
                        buffer.limit(info.offset + info.size)
                        for (client in clients) {
                            if (!client.alive() || PacketHeader.SIZE + info.size > client.packet.size) continue
                            val packet = ByteArray(PacketHeader.SIZE + info.size)
                            PacketHeader.write(packet, 2, 0, client.endpoint.sessionId, sequence, 0, info.presentationTimeUs, 0, 1, info.size, 0)
                            // A duplicate for each client leaves the shared buffer's position at
                            // the frame start for the next client.
                            buffer.duplicate().get(packet, PacketHeader.SIZE, info.size)
                            service.feedbackSocket?.send(DatagramPacket(packet, packet.size, client.address, client.endpoint.port))
                        }
                        // One number per encoded frame, shared by all clients, so a client skipped
                        // above sees a gap.
                        sequence++
                    }
                    // Every dequeued buffer is released, whether sent or not; otherwise the codec
                    // runs out of output buffers.
                    codec.releaseOutputBuffer(output, false)
                }
            }
        } catch (e: Throwable) {
            // A closed recorder, codec or socket ends the audio with the run.
        }
    }
}
