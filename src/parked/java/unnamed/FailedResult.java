/*
 * Failure value carrying only a message. Equality and hash depend on the message alone, and
 * toString always prints diagnostics as null.
 */
package unnamed;

public final class FailedResult implements Receiver {
    public final String message;

    public FailedResult(String message) {
        String str = message;
        this.message = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FailedResult) {
            FailedResult failedResult = (FailedResult) obj;
            if (Objects2.equal(this.message, failedResult.message)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The message's hash times 31, so equal messages give equal hashes.
        return this.message.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "Failed(message=" + this.message + ", diagnostics=null)";
    }
}
