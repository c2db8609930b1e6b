/*
 * Stand-in for a PC stream host (not this project's) as the main screen's search sees it, on
 * loopback: it answers the receiver's discover request (UDP, JSON {"product":"SUN Stream
 * Receiver","command":"discover","protocolVersion":3}) with its host announcement, the JSON that
 * StreamHostUtils.parseHostInfo reads (product, protocolVersion 3, hostId, name, state, os,
 * enginePort, controlPort, launchModes). Other requests get no answer. Given a Steam library, it
 * also serves the games panel's commands (StreamHostUtils.sendCommand: one JSON line in, one out,
 * over TCP at its announced engine port, plain for a platform the app pins no identity for):
 * "steamGames" lists the games, "steamArtwork" answers a game's artwork as a base64 PNG of one
 * solid colour; a launch mode as the command ("desktop", "steam_big_picture", "steam_game" with the
 * game as appId) asks it to play to the receiver (receiverId): it prints what it was asked and
 * answers "ok", or, when it announced itself busy or streaming, "busy" with the receiver it plays
 * to (receiverName).
 *
 * Run alone: java standin.ShellHost name state [port [enginePort [appId=title ...] [receiver=name]]];
 * then point the app's search at it with the "sun_discovery" setting "extra_targets" =
 * "127.0.0.1:port". Run alone it serves the commands, as a platform with no pinned identity.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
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
    private final Map<String, String> games;
    private final ServerSocket commands;
    /** The last games panel command received. */
    public volatile JSONObject lastCommand;
    private final String name;
    private final boolean busy;
    /** The receiver a busy host plays to, named in its busy answer. */
    public volatile String playingTo;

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
        this(hostId, name, state, launchModes, port, enginePort, mode, os, null);
    }

    /**
     * games (appId to title) is the Steam library whose commands it serves at enginePort (0: a
     * free port, the one announced).
     */
    public ShellHost(String hostId, String name, String state, List<String> launchModes, int port, int enginePort,
            String mode, String os, Map<String, String> games) throws IOException {
        this.games = games;
        this.name = name;
        busy = state.equals("busy") || state.equals("streaming");
        commands = games == null ? null : new ServerSocket(enginePort, 50, InetAddress.getLoopbackAddress());
        if (commands != null) {
            enginePort = commands.getLocalPort();
            Thread server = new Thread(this::serveCommands, "standin-shell-host-commands");
            server.setDaemon(true);
            server.start();
        }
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

    private void serveCommands() {
        while (open) {
            try (Socket client = commands.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                JSONObject request = new JSONObject(in.readLine());
                lastCommand = request;
                JSONObject answer = new JSONObject().put("status", "ok");
                String appId = request.optString("appId");
                String command = request.optString("command");
                if (List.of("desktop", "steam_big_picture", "steam_game").contains(command)) {
                    System.out.println("ShellHost " + name + " asked to play " + command + (appId.isEmpty() ? "" : " game " + appId)
                            + " to " + request.optString("receiverId") + (busy ? ": busy, playing to " + playingTo : ""));
                    answer.put("status", busy ? "busy" : "ok").put("receiverName", busy ? playingTo : null);
                } else if ("steamGames".equals(request.optString("command"))) {
                    JSONArray list = new JSONArray();
                    // Every listed game claims artwork, and steamArtwork answers any id in games
                    // with a solid-colour PNG, so no listed game ever lacks an image here.
                    for (Map.Entry<String, String> game : games.entrySet()) {
                        list.put(new JSONObject().put("id", game.getKey()).put("title", game.getValue()).put("hasArtwork", true));
                    }
                    answer.put("games", list);
                } else if ("steamArtwork".equals(request.optString("command")) && games.containsKey(appId)) {
                    answer.put("image", Base64.getEncoder().encodeToString(artwork(appId)));
                } else {
                    answer.put("status", "unsupported");
                }
                client.getOutputStream().write((answer + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException | RuntimeException e) {
                // A closed server ends the loop; a bad request gets no answer.
            }
        }
    }

    /** A game's artwork: a 460 × 215 PNG of one colour, chosen by its id. */
    private static byte[] artwork(String appId) throws IOException {
        BufferedImage image = new BufferedImage(460, 215, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((appId.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
        graphics.fillRect(0, 0, 460, 215);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    @Override
    public void close() {
        open = false;
        socket.close();
        if (commands != null) {
            try {
                commands.close();
            } catch (IOException e) {
                // Already closed.
            }
        }
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 48301;
        int enginePort = args.length > 3 ? Integer.parseInt(args[3]) : 48300;
        Map<String, String> games = new LinkedHashMap<>();
        String receiver = null;
        for (int i = 4; i < args.length; i++) {
            String key = args[i].substring(0, args[i].indexOf('='));
            if (key.equals("receiver")) {
                receiver = args[i].substring(args[i].indexOf('=') + 1);
            } else {
                games.put(key, args[i].substring(args[i].indexOf('=') + 1));
            }
        }
        ShellHost host = new ShellHost("standin-" + args[0], args[0], args[1],
                games.isEmpty() ? List.of("desktop", "steam_big_picture") : List.of("desktop", "steam_big_picture", "steam_game"),
                port, enginePort, "push", "other", games);
        host.playingTo = receiver;
        System.out.println("stand-in host " + args[0] + " on 127.0.0.1:" + host.port());
        Thread.currentThread().join();
    }
}
