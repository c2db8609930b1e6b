/*
 * Stand-in for a PC stream host (not this project's) as the main screen's search sees it, on
 * loopback: it answers the receiver's discover request (UDP, JSON {"product":"SUN Stream
 * Receiver","command":"discover","protocolVersion":3}) with its host announcement, the JSON that
 * StreamHostUtils.parseHostInfo reads (product, protocolVersion 3, hostId, name, state, os,
 * enginePort, controlPort, launchModes). Other requests get no answer.
 *
 * Run alone: java standin.ShellHost name state [port [enginePort]]; then point the app's search at
 * it with the "sun_discovery" setting "extra_targets" = "127.0.0.1:port".
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShellHost implements AutoCloseable {
    private final DatagramSocket socket;
    private final Thread thread;
    private final String announcement;
    private volatile boolean open = true;
    /** Discover requests answered. */
    public volatile int requests;

    /** state is what the host reports: "available", "busy", "streaming" or "starting". */
    public ShellHost(String hostId, String name, String state, List<String> launchModes, int port) throws IOException {
        this(hostId, name, state, launchModes, port, 48300, "push");
    }

    /**
     * enginePort is the stream port announced (the player's stand-in host's port, for a whole run
     * on this machine); mode "invite" announces a host that invited this device.
     */
    public ShellHost(String hostId, String name, String state, List<String> launchModes, int port, int enginePort,
            String mode) throws IOException {
        this(hostId, name, state, launchModes, port, enginePort, mode, "windows");
    }

    /** os is the host's platform as announced ("windows"...). */
    public ShellHost(String hostId, String name, String state, List<String> launchModes, int port, int enginePort,
            String mode, String os) throws IOException {
        try {
            announcement = new JSONObject()
                    .put("product", "SUN Stream Host")
                    .put("protocolVersion", 3)
                    .put("hostId", hostId)
                    .put("name", name)
                    .put("state", state)
                    .put("os", os)
                    .put("enginePort", enginePort)
                    .put("controlPort", 48301)
                    .put("mode", mode)
                    .put("launchModes", new JSONArray(launchModes))
                    .toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        socket.setSoTimeout(200);
        thread = new Thread(this::serve, "standin-shell-host");
        thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void serve() {
        byte[] buffer = new byte[2048];
        while (open) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (SocketTimeoutException e) {
                continue;
            } catch (IOException e) {
                return;
            }
            try {
                JSONObject request = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                if (!"discover".equals(request.optString("command")) || request.optInt("protocolVersion") != 3) {
                    continue;
                }
                byte[] answer = announcement.getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                requests++;
            } catch (JSONException | IOException e) {
                // Not a request this host knows: no answer.
            }
        }
    }

    @Override
    public void close() {
        open = false;
        socket.close();
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 48301;
        int enginePort = args.length > 3 ? Integer.parseInt(args[3]) : 48300;
        ShellHost host = new ShellHost("standin-" + args[0], args[0], args[1], List.of("desktop", "steam_big_picture"), port,
                enginePort, "push");
        System.out.println("stand-in host " + args[0] + " on 127.0.0.1:" + host.port());
        Thread.currentThread().join();
    }
}
