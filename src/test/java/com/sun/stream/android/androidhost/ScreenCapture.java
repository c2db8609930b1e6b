/*
 * Supplies both sides of a screen-capture test. One side is a projection grant intent whose binder
 * resolves locally to a reflective IMediaProjection proxy. The other is a pair of helpers that
 * push encoded buffers into a MediaCodec's input, as frames from the screen would arrive. The
 * grant and the encode helpers share no state. encodeKeyFrame always queues its config buffer
 * before its key-frame buffer.
 */
package com.sun.stream.android.androidhost;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.IInterface;
import java.lang.reflect.Proxy;

/** The system's and the screen's side of the host's screen capture in tests. */
public final class ScreenCapture {
    private ScreenCapture() {
    }

    /** The screen-capture grant the system hands back: an intent carrying a media projection. */
    public static Intent projectionGrant() {
        // The one-element array lets the binder's queryLocalInterface return the proxy, although
        // the proxy is created after the binder and each refers to the other.
        final IMediaProjection[] projection = new IMediaProjection[1];
        final Binder binder = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection[0];
            }
        };
        projection[0] = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    // asBinder answers with the same binder that goes into the intent, so both
                    // ways of unwrapping the grant reach the same pair.
                    if (method.getName().equals("asBinder")) return binder;
                    // Every other boolean method answers true and every int method 0; the rest,
                    // void and object returns included, get null.
                    if (method.getReturnType() == boolean.class) return true;
                    if (method.getReturnType() == int.class) return 0;
                    return null;
                });
        return new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
    }

    /** Stands in for the screen: queues one encoded buffer into the encoder (the codec shadow passes it on). */
    public static void encode(MediaCodec codec, byte[] data, int flags) {
        // Waits up to one second (1,000,000 microseconds) for an input buffer, and the index it
        // returns is used without a check.
        int index = codec.dequeueInputBuffer(1000000L);
        codec.getInputBuffer(index).put(data);
        // Every buffer carries the same 1000-microsecond presentation time, and only the flags
        // tell config data from a key frame.
        codec.queueInputBuffer(index, 0, data.length, 1000L, flags);
    }

    /** Stands in for the screen: the codec config (SPS, PPS) and a key frame queued into the encoder. */
    public static void encodeKeyFrame(MediaCodec codec) {
        encode(codec, new byte[]{0, 0, 0, 1, 0x67, 100, 0, 31, 1, 2, 0, 0, 0, 1, 0x68, 1, 2}, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
        encode(codec, new byte[]{0, 0, 0, 1, 0x65, 9, 9, 9, 9}, MediaCodec.BUFFER_FLAG_KEY_FRAME);
    }
}
