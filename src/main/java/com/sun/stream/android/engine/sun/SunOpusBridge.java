package com.sun.stream.android.engine.sun;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Bridge to the native Opus decoder. The native library can't be loaded here, so this bridge hands
 * on to Concentus (io.github.jaredmdobson:concentus), a pure-Java Opus codec. Stereo streams use
 * its OpusDecoder at 48 kHz; 6 and 8 channel (multistream) streams are not decoded by this
 * stand-in and get no handle.
 */
public final class SunOpusBridge {
    public static final SunOpusBridge INSTANCE = new SunOpusBridge();

    private final AtomicLong nextHandle = new AtomicLong(1L);
    private final ConcurrentHashMap<Long, OpusDecoder> decoders = new ConcurrentHashMap<>();

    /** Returns a handle, or 0 when no decoder can be made. */
    public long open(int channels, float[] gains) {
        if (channels != 2) {
            return 0L;
        }
        try {
            long handle = nextHandle.getAndIncrement();
            decoders.put(handle, new OpusDecoder(48000, channels));
            return handle;
        } catch (OpusException e) {
            return 0L;
        }
    }

    /**
     * Decodes one packet into out as 16-bit samples in out's byte order; returns the samples per
     * channel, or a negative value on error.
     */
    public int decode(long handle, byte[] data, int length, ByteBuffer out, int channels) {
        OpusDecoder decoder = decoders.get(handle);
        if (decoder == null) {
            return -1;
        }
        short[] pcm = new short[out.capacity() / 2];
        try {
            int samples = decoder.decode(data, 0, length, pcm, 0, pcm.length / channels, false);
            out.clear();
            out.asShortBuffer().put(pcm, 0, samples * channels);
            out.limit(samples * channels * 2);
            return samples;
        } catch (OpusException e) {
            return -1;
        }
    }

    public void close(long handle) {
        decoders.remove(handle);
    }
}
