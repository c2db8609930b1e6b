/*
 * Builds one static PCM clip in which each channel in turn plays a half-second 440 Hz sine at 30%
 * of full scale while the others are silent. It plays the clip once and blocks the calling thread
 * until the clip should have ended, then releases the track.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/** The receiver's speaker test: a short tone on each of the channels in turn (2, 6 or 8). */
public final class AudioTestTask {
    private static final int RATE = 48_000;

    private AudioTestTask() {
    }

    public static void play(Context context, int channels) {
        int mask = channels >= 8 ? AudioFormat.CHANNEL_OUT_7POINT1_SURROUND
                : channels >= 6 ? AudioFormat.CHANNEL_OUT_5POINT1 : AudioFormat.CHANNEL_OUT_STEREO;
        int frames = RATE / 2;
        // Interleaved 16-bit frames, with half a second per channel across all the turns: for 6
        // channels that is 24000 × 6 × 6 = 864000 samples, or 1728000 bytes.
        short[] pcm = new short[frames * channels * channels];
        for (int channel = 0; channel < channels; channel++) {
            for (int i = 0; i < frames; i++) {
                double tone = Math.sin(2 * Math.PI * 440 * i / RATE) * 0.3 * Short.MAX_VALUE;
                pcm[(channel * frames + i) * channels + channel] = (short) tone;
            }
        }
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(mask).build())
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(pcm.length * 2)
                .build();
        try {
            track.write(pcm, 0, pcm.length);
            track.play();
            // Half a second per channel plus 200 ms, so 3200 ms for 6 channels; an interrupt ends
            // the wait early and is flagged again.
            Thread.sleep(channels * 500L + 200L);
        } catch (InterruptedException interrupted) {
            Thread.currentThread().interrupt();
        } finally {
            track.release();
        }
    }
}
