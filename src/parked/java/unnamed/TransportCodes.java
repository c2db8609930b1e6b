/*
 * Holds two shared empty-value tokens, built with 20 and 21, one for an invalid transport and one
 * for an unsupported transport.
 */
package unnamed;

public final class TransportCodes {
    public static final EmptyValueToken INVALID_TRANSPORT = new EmptyValueToken(20);
    public static final EmptyValueToken UNSUPPORTED_TRANSPORT = new EmptyValueToken(21);
}
