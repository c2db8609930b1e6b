package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Reads a header block and its continuation frames as a single stream. */
public final class ContinuationSource implements kn2 {
  public final hr source;

  public int flags;
  public int streamId;
  public int left;
  public int padding;

  public ContinuationSource(hr source) {
    this.source = source;
  }

  @Override public long M(xq sink, long byteCount) {
    try {
      int previousStreamId;
      int newStreamId;
      do {
        if (left != 0) {
          long read = source.M(sink, Math.min(byteCount, left));
          if (read == -1L) return -1L;
          left -= (int) read;
          return read;
        }
        source.skip(padding);
        padding = 0;
        // Bit 4 in the flags ends the stream.
        if ((flags & 4) != 0) return -1L;

        // Read another frame in the expected continuation.
        previousStreamId = streamId;

        int totalLength = ak3.l(source);
        left = totalLength;
        int type = source.readByte() & 0xff;
        flags = source.readByte() & 0xff;
        Logger logger = cz0.p;
        if (logger.isLoggable(Level.FINE)) logger.fine(ry0.b(true, streamId, totalLength, type, flags));
        newStreamId = streamId = source.readInt() & 0x7fffffff;
        // Only continuation frames (type 9) may follow.
        if (type != 9) throw new IOException(type + " != TYPE_CONTINUATION");
      } while (newStreamId == previousStreamId);
      ErrorLogger.log("TYPE_CONTINUATION streamId changed");
      throw new IOException("TYPE_CONTINUATION streamId changed");
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override public l43 b() {
    return source.b();
  }

  @Override public void close() {
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
