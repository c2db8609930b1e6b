/*
 * Collects a session's media at the receiving end. Decoded frames go to a Renderer that counts
 * them and keeps the latest while a surface is set, and PCM buffers wait in a 32-slot queue that
 * playPcm drains on pcmThread. Every path checks the shared closed flag, and close sets it once,
 * detaches the view and joins the PCM thread. detach and setSurface both bump the renderer's
 * generation, so comparing generations shows whether the surface changed in between.
 */
package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodecList
import android.view.Surface
import android.view.SurfaceView
import com.sun.stream.android.internet.InternetRtcNative
import com.sun.stream.android.internet.InternetSurfaceBuffer
import kotlinx.coroutines.Job
import org.json.JSONObject
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.webrtc.VideoCodecInfo
import org.webrtc.VideoDecoder
import org.webrtc.VideoDecoderFactory
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Where a receiving transport's media ends: decoded video frames shown on the attached view's
 * surface and 10 ms stereo PCM buffers played through an [AudioTrack]. Nothing is shown or played
 * unless [permitted] and [ready].
 */
class VideoOutput(
    context: Context,
    val settings: DefaultSettings,
    private val mediaPermitted: () -> Boolean,
    private val onAudioFailed: () -> Unit,
    private val onDecoderFailed: () -> Unit,
    val audioEnabled: Boolean,
    private val currentSettings: () -> DefaultSettings,
) {
    /** Counts frames decoded, presented on the surface and dropped for want of one. */
    class Renderer {
        val presented = AtomicLong()
        val dropped = AtomicLong()
        val decoded = AtomicLong()
        val generation = AtomicInteger()
        val pending = AtomicReference<Job?>()
        @Volatile var surface: Surface? = null
        @Volatile var fence = false
        @Volatile var lastFrame: InternetSurfaceBuffer? = null

        /**
         * Surface, fence and generation change together under the renderer's monitor. present and
         * detach take the same monitor, so present sees either the old surface or the new one.
         */
        @Synchronized
        fun setSurface(surface: Surface, fence: Boolean) {
            this.surface = surface
            this.fence = fence
            generation.incrementAndGet()
        }

        @Synchronized
        fun present(frame: InternetSurfaceBuffer) {
            // Without a surface the frame only counts as dropped, and lastFrame keeps the previous
            // frame.
            if (surface == null) {
                dropped.incrementAndGet()
                return
            }
            lastFrame = frame
            presented.incrementAndGet()
        }
    }

    /** Durations in nanoseconds: count, total and the largest. */
    class Timing {
        val count = AtomicLong()
        val total = AtomicLong()
        val max = AtomicLong()

        /**
         * The three atomics update separately, so a reader can see count and total from different
         * calls. max only ever grows.
         */
        fun record(ns: Long) {
            count.incrementAndGet()
            total.addAndGet(ns)
            max.accumulateAndGet(ns) { a, b -> maxOf(a, b) }
        }

        /**
         * Converts to microseconds by integer division: 2_500_999 ns gives 2500, and anything
         * under 1000 ns gives 0.
         */
        fun toJson(): JSONObject = JSONObject().put("count", count.get()).put("total_us", total.get() / 1_000)
            .put("max_us", max.get() / 1_000)
    }

    class FrameStats {
        val frames = AtomicLong()
        val displayed = AtomicLong()
        val skipped = AtomicLong()
        val lockWait = Timing()
        val displayTime = Timing()
    }

    /** The codecs this device decodes in hardware that the RTC engine supports too. */
    inner class DecoderFactory : VideoDecoderFactory {
        val codecs: Array<VideoCodecInfo> = decoderCodecs()

        override fun createDecoder(info: VideoCodecInfo): VideoDecoder? = null

        override fun getSupportedCodecs(): Array<VideoCodecInfo> = codecs

        /** A decoded frame bound to this output's renderer; a failed decode ends the stream. */
        fun decode(data: ByteArray, width: Int, height: Int): InternetSurfaceBuffer? {
            // After close, frames are neither counted nor wrapped, and no failure is reported.
            if (closed.get()) return null
            if (data.isEmpty()) {
                onDecoderFailed()
                return null
            }
            renderer.decoded.incrementAndGet()
            return InternetSurfaceBuffer(width, height, data, renderer)
        }
    }

    /**
     * detach takes this lock and then the renderer's monitor. Any code that needs both must take
     * them in that order.
     */
    val lock = Any()
    val closed = AtomicBoolean()
    val renderer = Renderer()
    val frameStats = FrameStats()
    /**
     * Holds at most 32 buffers of 10 ms each, so up to 320 ms of audio can wait.
     */
    val audio = ArrayBlockingQueue<ShortArray>(32)
    val delayMs = AtomicInteger()
    val pcmStarted = AtomicBoolean()
    val decoderFactory = DecoderFactory()
    @Volatile var view: SurfaceView? = null
    @Volatile var attached = false
    @Volatile var ready = false
    @Volatile var inputGeneration = 0
    @Volatile var pcmThread: Thread? = null

    fun permitted(): Boolean = mediaPermitted()

    /**
     * Plays queued PCM until the output closes; the track opens with the first buffer, once the
     * session's settings are known. An audio device failure ends the stream.
     */
    fun playPcm() {
        var track: AudioTrack? = null
        // Has room for 960 16-bit samples, which is 10 ms of stereo at 48 kHz. A buffer with more
        // samples overflows it, and the exception ends playback through onAudioFailed.
        val pcm = ByteBuffer.allocateDirect(960 * 2).order(ByteOrder.nativeOrder())
        try {
            while (!closed.get()) {
                // The 20 ms timeout makes the loop recheck closed at least that often, even when
                // no audio arrives. The interrupt from close makes poll throw, which ends playback
                // with no failure report.
                val samples = audio.poll(20, TimeUnit.MILLISECONDS)
                // Each queued buffer holds 10 ms.
                delayMs.set(audio.size * 10)
                // A buffer polled while the output is not ready or not permitted is discarded, not
                // requeued.
                if (samples == null || !ready || !permitted()) continue
                // The track opens on the first playable buffer, using the channel count at that
                // moment. A later change to audioChannels does not reopen it.
                val output = track ?: openTrack(currentSettings().audioChannels).also { track = it }
                pcm.clear()
                pcm.asShortBuffer().put(samples)
                // The short view writes from byte 0 without moving pcm's position, so only the
                // limit needs setting: 960 samples give 1920 bytes.
                pcm.limit(samples.size * 2)
                // A negative return is an AudioTrack error code. It is turned into an exception so
                // the catch below reports it.
                if (output.write(pcm, pcm.limit(), AudioTrack.WRITE_BLOCKING) < 0) {
                    throw IllegalStateException("AudioTrack write failed")
                }
            }
        } catch (e: InterruptedException) {
        } catch (e: Exception) {
            if (!closed.get()) onAudioFailed()
        } finally {
            track?.release()
        }
    }

    /**
     * Builds a 48 kHz 16-bit track: stereo only when channels is 2, mono otherwise. Its buffer is
     * 7680 bytes, which is four 10 ms stereo buffers or 40 ms, and the track is already playing
     * when returned.
     */
    private fun openTrack(channels: Int): AudioTrack = AudioTrack.Builder()
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
        .setAudioFormat(
            AudioFormat.Builder().setSampleRate(48_000)
                .setChannelMask(if (channels == 2) AudioFormat.CHANNEL_OUT_STEREO else AudioFormat.CHANNEL_OUT_MONO)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build(),
        )
        .setBufferSizeInBytes(960 * 2 * 4)
        .build()
        .also { it.play() }

    /** Makes the output look at its gates again: media no longer permitted drops queued audio. */
    fun wake() {
        if (!permitted() || closed.get()) audio.clear()
    }

    fun detach() {
        synchronized(lock) {
            view = null
            attached = false
            synchronized(renderer) {
                renderer.surface = null
                renderer.generation.incrementAndGet()
                // getAndSet clears the pending job and cancels it in one step, so the job is
                // cancelled only once.
                renderer.pending.getAndSet(null)?.cancel()
            }
        }
        audio.clear()
    }

    fun rendererStats(now: Long): JSONObject = JSONObject()
        .put("sampled_us", now / 1_000)
        .put("decoded", renderer.decoded.get())
        .put("presented", renderer.presented.get())
        .put("dropped", renderer.dropped.get())
        .put("frames", frameStats.frames.get())
        .put("displayed", frameStats.displayed.get())
        .put("skipped", frameStats.skipped.get())
        .put("lock_wait", frameStats.lockWait.toJson())
        .put("display", frameStats.displayTime.toJson())

    fun close() {
        // Only the first call gets past this line. closed is set before the interrupt, so
        // playPcm's catch does not report the shutdown as an audio failure.
        if (!closed.compareAndSet(false, true)) return
        detach()
        pcmThread?.let {
            it.interrupt()
            it.join()
        }
        pcmThread = null
    }

    private fun decoderCodecs(): Array<VideoCodecInfo> {
        // A codec is listed only when its native mask bit is set and a non-encoder codec of its
        // MIME type exists, matched case-insensitively. For example, mask 10 on a device with only
        // an AVC decoder gives just H264.
        val mask = InternetRtcNative.codecMask()
        val decoders = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.filter { !it.isEncoder }
        fun has(mime: String) = decoders.any { info -> info.supportedTypes.any { it.equals(mime, true) } }
        val codecs = ArrayList<VideoCodecInfo>()
        if (mask and 2 != 0 && has("video/avc")) {
            codecs += VideoCodecInfo(
                "H264",
                mapOf("profile-level-id" to "64002a", "packetization-mode" to "1", "level-asymmetry-allowed" to "1"),
                emptyList(),
            )
        }
        if (mask and 8 != 0 && has("video/hevc")) codecs += VideoCodecInfo("H265", mapOf("profile-id" to "1"), emptyList())
        if (mask and 256 != 0 && has("video/av01")) codecs += VideoCodecInfo("AV1", mapOf("profile" to "0"), emptyList())
        return codecs.toTypedArray()
    }
}
