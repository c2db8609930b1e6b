/*
 * Codec-style contract built on integer buffer indices. Callers dequeue input and output indices,
 * write or read their bytes through a ByteBuffer, and queue or release them by index. It also
 * covers format and buffer queries, flush, seek, mode, speed and release.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface VideoCodecApi {
    int dequeueInputIndex(int i, int i2, int i3);

    int dequeueOutputIndex(int i, int i2);

    Object getFormat();

    Object getInputBuffers();

    Object getOutputBuffers();

    int getCapacity();

    boolean isReady();

    void configureSize(int i, int i2);

    void flush();

    void queueInputBuffer(int i, int i2, int i3, int i4, int i5);

    void readOutput(int i, ByteBuffer byteBuffer);

    void release();

    void releaseOutput(int i, int i2);

    void select(int i);

    void seekTo(int i, long j, long j2);

    void setMode(int i);

    void setPlaybackSpeed(int i);

    void writeInput(int i, ByteBuffer byteBuffer);
}
