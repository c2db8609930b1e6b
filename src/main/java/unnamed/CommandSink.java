/*
 * Implementations supply only send. sendCommand forwards its arguments unchanged, so both names
 * reach the same event path.
 */
package unnamed;

/** Where controller code sends an input event to the host: kind, action, code, x, y and player, as SunNativeStreamActivity.sendInput takes them; answers whether it went. Written from its callers. */
public interface CommandSink {
    Object send(int kind, int action, int code, int x, int y, int player);

    /** ControllerSlotHandler's name for send. */
    default Object sendCommand(int kind, int action, int code, int x, int y, int player) {
        return send(kind, action, code, x, y, player);
    }
}
