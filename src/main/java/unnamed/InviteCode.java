package unnamed;

/** A pairing code on show and when it expires (elapsedRealtime milliseconds). */
public final class InviteCode {
    public final String code;
    public final long expiresAtMillis;

    public InviteCode(String code, long expiresAtMillis) {
        this.code = code;
        this.expiresAtMillis = expiresAtMillis;
    }

    @Override
    public String toString() {
        return "InviteCode(code=" + code + ", expiresAtMillis=" + expiresAtMillis + ")";
    }
}
