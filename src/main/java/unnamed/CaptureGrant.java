/*
 * Carries a pairing code with its expiry millisecond as two final fields; toString shows both, and
 * without equals two grants compare by identity.
 */
package unnamed;

/**
 * The pairing code HostManager (and StreamHostManager's state) shows while it waits for a receiver
 * to pair: twelve characters and the elapsed-realtime millisecond at which it expires.
 */
public final class CaptureGrant {
    public final String code;
    public final long expiresAtMs;

    public CaptureGrant(String code, long expiresAtMs) {
        this.code = code;
        this.expiresAtMs = expiresAtMs;
    }

    @Override
    public String toString() {
        return "CaptureGrant(code=" + code + ", expiresAtMs=" + expiresAtMs + ")";
    }
}
