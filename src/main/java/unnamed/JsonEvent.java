/*
 * Pairs a JSON object with a stream writer as a value whose equality, hash and string form cover
 * both fields. The stream may be null, but the json must not be, because equals and hashCode call
 * methods on it.
 */
package unnamed;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsonEvent {
    public final JSONObject json;
    public final TlsStreamWriter stream;

    public JsonEvent(JSONObject json, TlsStreamWriter stream) {
        this.json = json;
        this.stream = stream;
    }

    /**
     * Equal only to itself, or to another JsonEvent whose json is equal and whose stream is equal;
     * two null streams count as equal.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof JsonEvent) {
                JsonEvent jsonEvent = (JsonEvent) obj;
                if (!this.json.equals(jsonEvent.json) || !Intrinsics.areEqual(this.stream, jsonEvent.stream)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Example: a json hash of 3 and a null stream give 3 * 31 + 0 = 93.
        int result = this.json.hashCode() * 31;
        TlsStreamWriter tlsStreamWriter = this.stream;
        int hashCode;
        if (tlsStreamWriter == null) {
            hashCode = 0;
        } else {
            hashCode = tlsStreamWriter.hashCode();
        }
        return result + hashCode;
    }

    public final String toString() {
        return "Event(json=" + this.json + ", stream=" + this.stream + ")";
    }
}
