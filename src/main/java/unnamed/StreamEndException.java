package unnamed;

/** The decoder failed too often in a row: SunStreamTask ends the session instead of reconnecting. */
public final class StreamEndException extends RuntimeException {
    public StreamEndException(String message) {
        super(message);
    }
}
