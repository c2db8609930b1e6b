/*
 * Cancellation exception tied to the job it cancelled, with equality over message, job and cause.
 * A null job is treated as JobPlaceholder.instance in equals, hashCode and toString. Two
 * exceptions without a job therefore match when their messages and causes match.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancelledException extends CancellationException {
    /**
     * transient, so a deserialized copy has a null job and then compares as the placeholder.
     */
    public final transient JobHandle job;

    public JobCancelledException(String str, Throwable th, JobHandle job) {
        super(str);
        this.job = job;
        if (th != null) {
            initCause(th);
        }
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Skips stack capture entirely, so each instance is cheap to create and carries an empty
        // trace.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof JobCancelledException) {
            JobCancelledException other = (JobCancelledException) obj;
            Object otherJob = other.job == null ? JobPlaceholder.instance : other.job;
            Object thisJob = this.job == null ? JobPlaceholder.instance : this.job;
            if (StreamUtilsKt.areEqual(other.getMessage(), getMessage()) && StreamUtilsKt.areEqual(otherJob, thisJob) && StreamUtilsKt.areEqual(other.getCause(), getCause())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        // hashCode requires a non-null message; getClass throws NullPointerException otherwise.
        message.getClass();
        int iHashCode = message.hashCode() * 31;
        Object job = this.job;
        if (job == null) {
            job = JobPlaceholder.instance;
        }
        int iHashCode2 = (iHashCode + (job == null ? 0 : job.hashCode())) * 31;
        Throwable cause = getCause();
        return iHashCode2 + (cause != null ? cause.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("; job=");
        Object job = this.job;
        if (job == null) {
            job = JobPlaceholder.instance;
        }
        sb.append(job);
        return sb.toString();
    }
}
