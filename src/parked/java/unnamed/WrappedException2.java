/*
 * A RuntimeException that carries a SnapshotOwner along with its cause. Passing the cause to super
 * also derives the exception's message from it.
 */
package unnamed;

public final class WrappedException2 extends RuntimeException {
    public final SnapshotOwner errorCode;
    public final Throwable originalCause;

    public WrappedException2(SnapshotOwner owner, Throwable cause) {
        super(cause);
        this.errorCode = owner;
        this.originalCause = cause;
    }

    @Override // java.lang.Throwable
    public final Throwable getCause() {
        return this.originalCause;
    }
}
