/*
 * An immutable value holding everything the player needs to open a stream to one host, built by a
 * constructor whose final mask swaps chosen arguments for defaults. After the masked fields are
 * set, id, profileName, gamepadSupported and the layout size are derived from them. They therefore
 * always agree with the stored host, hostName, gamepadAvailable, width and height.
 */
package unnamed;

import android.view.Gravity;

/**
 * A request to play a host's stream: where the host is, how input and the picture behave, and who
 * asked. The last constructor argument marks, bit by bit, the arguments left at their defaults
 * ("" for text, 0 and false otherwise).
 */
public final class SessionRequest {
    public final String host;
    public final int port;
    public final String scalingMode;
    public final String mouseMode;
    public final String clientId;
    public final String hostName;
    public final String touchControlMode;
    public final boolean gamepadAvailable;
    public final int width;
    public final int height;
    public final int fps;
    public final boolean hdr;
    public final boolean fullRange;
    public final String requestedPcSettings;
    public final String platform;
    public final long transportToken;
    public final String peerId;
    public final String expectedCodec;
    public final String nativeSettingsJson;
    public final String sessionKey;
    /** The key of the player's touch-control choices and game profiles for this host: its name, else its address. */
    public final String id;
    public final String profileName;
    /** Whether the host takes gamepad input (the touch gamepad modes need it). */
    public final boolean gamepadSupported;
    /** The picture's size and place on the player's screen: the stream's size, centred. */
    public final int layoutWidth;
    public final int layoutHeight;
    public final int layoutGravity = Gravity.CENTER;

    public SessionRequest(String host, int port, String scalingMode, String mouseMode, String clientId, String hostName,
            String touchControlMode, boolean gamepadAvailable, int width, int height, int fps, boolean hdr,
            boolean fullRange, String requestedPcSettings, String platform, long transportToken, String peerId,
            String expectedCodec, String nativeSettingsJson, String sessionKey, int mask) {
        // Bit n of the mask stands for the nth argument, counting from zero. host is bit 0 and
        // port is bit 1 (mask & 2), so a mask of 3 gives host "" and port 0 whatever was passed.
        this.host = text(host, mask, 0);
        this.port = (mask & 2) != 0 ? 0 : port;
        this.scalingMode = text(scalingMode, mask, 2);
        this.mouseMode = text(mouseMode, mask, 3);
        this.clientId = text(clientId, mask, 4);
        this.hostName = text(hostName, mask, 5);
        this.touchControlMode = text(touchControlMode, mask, 6);
        // Booleans use (mask & bit) == 0 && value, so a set bit forces false and a clear one
        // passes the argument through.
        this.gamepadAvailable = (mask & (1 << 7)) == 0 && gamepadAvailable;
        this.width = (mask & (1 << 8)) != 0 ? 0 : width;
        this.height = (mask & (1 << 9)) != 0 ? 0 : height;
        this.fps = (mask & (1 << 10)) != 0 ? 0 : fps;
        this.hdr = (mask & (1 << 11)) == 0 && hdr;
        this.fullRange = (mask & (1 << 12)) == 0 && fullRange;
        this.requestedPcSettings = text(requestedPcSettings, mask, 13);
        this.platform = text(platform, mask, 14);
        this.transportToken = (mask & (1 << 15)) != 0 ? 0L : transportToken;
        this.peerId = text(peerId, mask, 16);
        this.expectedCodec = text(expectedCodec, mask, 17);
        this.nativeSettingsJson = text(nativeSettingsJson, mask, 18);
        this.sessionKey = text(sessionKey, mask, 19);
        // Runs after hostName and host are settled, so a masked or null hostName falls back to the
        // host: hostName "" with host "pc" gives id "pc".
        this.id = this.hostName.isEmpty() ? this.host : this.hostName;
        this.profileName = this.id;
        this.gamepadSupported = this.gamepadAvailable;
        this.layoutWidth = this.width;
        this.layoutHeight = this.height;
    }

    private static String text(String value, int mask, int bit) {
        // A set bit wins over any value, and a null value also becomes "", so every text field is
        // non-null.
        return (mask & (1 << bit)) != 0 || value == null ? "" : value;
    }

    public String platform() {
        return platform;
    }
}
