/*
 * Immutable record of one pairing invitation to a camera host: the host, a name, a token, a
 * fingerprint, an expiry time and an expired flag. Equality and hashing cover all six fields, so
 * two invitations match only when every field matches. The hash and string forms are built with
 * the shared Strings and HashCombiner helpers.
 */
package unnamed;

/**
 * Invitation used to pair with a camera host.
 */
public final class CameraInvitation {
    public final String host;
    public final String name;
    public final String token;
    public final String fingerprint;
    public final long expires;
    public final boolean expired;

    public CameraInvitation(String host, String name, String token, String fingerprint, long expires, boolean expired) {
        this.host = host;
        this.name = name;
        this.token = token;
        this.fingerprint = fingerprint;
        this.expires = expires;
        this.expired = expired;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof CameraInvitation) {
            CameraInvitation other = (CameraInvitation) o;
            // The string fields are compared with equals on this object's values, so a null host,
            // name, token or fingerprint here throws NullPointerException. The long and boolean
            // fields are compared by value.
            return this.host.equals(other.host) && this.name.equals(other.name) && this.token.equals(other.token) && this.fingerprint.equals(other.fingerprint) && this.expires == other.expires && this.expired == other.expired;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The host hash times 31 starts the chain. The name, token and fingerprint hashes are then
        // folded in through HashCombiner with multiplier 31, the expires long through
        // Strings.hashLong, and the boolean hash is added last.
        int hash = this.host.hashCode() * 31;
        int withName = HashCombiner.addString(this.name, hash, 31);
        int withToken = HashCombiner.addString(this.token, withName, 31);
        int withExpires = Strings.hashLong(HashCombiner.addString(this.fingerprint, withToken, 31), 31, this.expires);
        return Boolean.hashCode(this.expired) + withExpires;
    }

    @Override
    public final String toString() {
        StringBuilder builder = Strings.builderOf("CameraInvitation(host=", this.host, ", name=", this.name, ", token=");
        Strings.appendAll(builder, this.token, ", fingerprint=", this.fingerprint, ", expires=");
        builder.append(this.expires);
        builder.append("");
        builder.append(this.expired);
        builder.append(")");
        return builder.toString();
    }
}
