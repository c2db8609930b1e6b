/*
 * Builds two lookup tables once, in the static initializer, that turn SSLEngineResult Status and
 * HandshakeStatus constants into small fixed integers usable as switch case labels. Each table is
 * indexed by a constant's ordinal and holds 0 for any constant not given an entry.
 */
package unnamed;

import javax.net.ssl.SSLEngineResult;

public abstract class SslStatusMaps {
    public static final int[] $SwitchMap$javax$net$ssl$SSLEngineResult$Status;
    public static final int[] $SwitchMap$javax$net$ssl$SSLEngineResult$HandshakeStatus;

    static {
        // Sized to the enum's full constant count so every ordinal is a valid index; OK gets no
        // entry and keeps the default 0.
        int[] statusMap = new int[SSLEngineResult.Status.values().length];
        try {
            // Each entry has its own try, so a constant absent from the runtime enum only loses
            // its own entry instead of aborting the whole table.
            statusMap[SSLEngineResult.Status.BUFFER_UNDERFLOW.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            statusMap[SSLEngineResult.Status.BUFFER_OVERFLOW.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            statusMap[SSLEngineResult.Status.CLOSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$javax$net$ssl$SSLEngineResult$Status = statusMap;
        // Same scheme for HandshakeStatus, numbering NEED_TASK as 1 up to NOT_HANDSHAKING as 5;
        // any other constant stays 0.
        int[] handshakeMap = new int[SSLEngineResult.HandshakeStatus.values().length];
        try {
            handshakeMap[SSLEngineResult.HandshakeStatus.NEED_TASK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            handshakeMap[SSLEngineResult.HandshakeStatus.NEED_WRAP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            handshakeMap[SSLEngineResult.HandshakeStatus.NEED_UNWRAP.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            handshakeMap[SSLEngineResult.HandshakeStatus.FINISHED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            handshakeMap[SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$javax$net$ssl$SSLEngineResult$HandshakeStatus = handshakeMap;
    }
}
