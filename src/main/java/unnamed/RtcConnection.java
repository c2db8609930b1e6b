package unnamed;

import com.sun.stream.android.internet.RtcTransport;

public interface RtcConnection {
    void setListener(RtcListener listener);

    RtcTransport getTransport();

    boolean isConnected();

    default boolean isReady() {
        return false;
    }

    boolean sendMessage(EventRecord message);

    void onError(final String reason, final Throwable cause);

    boolean isLive();

    /** Whether the session's transport plays the host's media. */
    default boolean isStreaming() {
        return getTransport().getMediaReady() == 3;
    }

    void stop();

    /**
     * The player session started under that request id (the request's peerId): the active local
     * RTC session, else one in the registry, or null.
     */
    static RtcConnection currentSessionFor(String id) {
        RtcConnection local = ControllerInputHelper.currentSessionFor(id);
        return local != null ? local : AccessRegistry.sessions.get(id);
    }
}
