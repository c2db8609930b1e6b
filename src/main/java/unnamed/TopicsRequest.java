/*
 * Value object holding one flag. Equality and hash depend only on that flag, and toString reports
 * it next to a fixed SDK name.
 */
package unnamed;

public final class TopicsRequest {
    public final boolean shouldRecordObservation;

    public TopicsRequest(boolean z) {
        this.shouldRecordObservation = z;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof TopicsRequest) && this.shouldRecordObservation == ((TopicsRequest) obj).shouldRecordObservation);
    }

    @Override
    public final int hashCode() {
        // Adds a constant to the flag's hash, so two requests that are equal always hash the same.
        return Boolean.hashCode(this.shouldRecordObservation) + 1169068184;
    }

    @Override
    public final String toString() {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=" + this.shouldRecordObservation;
    }
}
