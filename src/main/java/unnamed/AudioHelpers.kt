/*
 * Builds, but does not start, two pieces of host capture: an AudioRecord fed by other apps'
 * playback through a MediaProjection, and the MediaFormat a video encoder is configured with. The
 * caller owns the recorder, must hold the record-audio permission, and must start and release it.
 */
package unnamed

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.projection.MediaProjection

/** Builds the host's playback-capture recorder and its video encoder format. */
object AudioHelpers {
    /**
     * A 48 kHz stereo 16-bit recorder of what this device plays (media, games, unknown usage),
     * buffering at least four reads of the given sample count.
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun playbackRecord(projection: MediaProjection, samples: Int): AudioRecord {
        val format = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setSampleRate(48000)
            .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
            .build()
        // This can be a negative error code, in which case maxOf falls back to the requested size.
        val minimum = AudioRecord.getMinBufferSize(48000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        // Other usages, such as calls or alarms, are not captured.
        val capture = AudioPlaybackCaptureConfiguration.Builder(projection)
            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
            .addMatchingUsage(AudioAttributes.USAGE_GAME)
            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
            .build()
        // A stereo 16-bit frame is 4 bytes, so samples * 4 * 4 covers four reads: samples = 480
        // gives 7,680 bytes, unless the minimum is larger.
        return AudioRecord.Builder()
            .setAudioFormat(format)
            .setBufferSizeInBytes(maxOf(minimum, samples * 4 * 4))
            .setAudioPlaybackCaptureConfig(capture)
            .build()
    }

    /**
     * The encoder format for a surface-fed video stream. A named profile is set only when the
     * encoder supports it (AVC high here).
     */
    @JvmStatic
    fun videoFormat(format: VideoFormat, profileName: String, mime: String, codecInfo: MediaCodecInfo): MediaFormat {
        val mediaFormat = MediaFormat.createVideoFormat(mime, format.width, format.height)
        // Frames come from the encoder's input Surface, not from filled buffers.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, format.bitrate)
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, format.fps)
        // One key frame every 2 seconds.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2)
        // Any other name, or AVC high with another mime, leaves profile and level to the encoder.
        if (profileName == "high" && mime == MediaFormat.MIMETYPE_VIDEO_AVC) {
            val high = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh
            // An unsupported mime throws here and yields an empty list, so no profile is set.
            val levels = runCatching { codecInfo.getCapabilitiesForType(mime).profileLevels }.getOrNull().orEmpty()
            levels.firstOrNull { it.profile == high }?.let {
                mediaFormat.setInteger(MediaFormat.KEY_PROFILE, high)
                mediaFormat.setInteger(MediaFormat.KEY_LEVEL, it.level)
            }
        }
        return mediaFormat
    }
}
