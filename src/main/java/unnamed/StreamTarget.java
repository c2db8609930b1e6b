package unnamed;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Where the running stream comes from: the session it belongs to (the request's peerId, empty for
 * a host on the network), the host's address, the video and audio sockets, and how many times in
 * a row the receivers greeted a silent host again.
 */
public final class StreamTarget {
    public final String sessionName;
    public final InetSocketAddress host;
    public final DatagramSocket videoSocket;
    public final DatagramSocket audioSocket;

    public StreamTarget(String sessionName, InetSocketAddress host, DatagramSocket videoSocket, DatagramSocket audioSocket) {
        this.sessionName = sessionName;
        this.host = host;
        this.videoSocket = videoSocket;
        this.audioSocket = audioSocket;
    }
}
