/*
 * Holds one immutable input event as seven fields. It offers a loose key match next to full value
 * equality, a hash built from every field and a readable string form.
 */
package unnamed;

public final class EventRecord {
    public final int action;
    public final int code;
    public final int kind;
    public final int player;
    public final int subCode;
    public final int timestampUnit;
    public final long timestampUs;

    public EventRecord(int kind, int action, int code, int subCode, int player, int timestampUnit, long timestampUs) {
        this.kind = kind;
        this.action = action;
        this.code = code;
        this.subCode = subCode;
        this.player = player;
        this.timestampUnit = timestampUnit;
        this.timestampUs = timestampUs;
    }

    /**
     * True when kind, action, code and timestampUnit agree. subCode, player and timestampUs are
     * ignored, so two events for one control at different times match here but differ under
     * equals.
     */
    public final boolean matchesKey(EventRecord eventRecord) {
        return this.kind == eventRecord.kind && this.action == eventRecord.action && this.code == eventRecord.code && this.timestampUnit == eventRecord.timestampUnit;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventRecord)) {
            return false;
        }
        EventRecord that = (EventRecord) obj;
        return this.kind == that.kind && this.action == that.action && this.code == that.code && this.subCode == that.subCode && this.player == that.player && this.timestampUnit == that.timestampUnit && this.timestampUs == that.timestampUs;
    }

    @Override
    public final int hashCode() {
        // Folds kind, action, code, subCode, player and timestampUnit through HashCombiner with
        // multiplier 31, then adds the hash of timestampUs, so every field that equals compares
        // also feeds the hash.
        return Long.hashCode(this.timestampUs) + HashCombiner.combine(this.timestampUnit, HashCombiner.combine(this.player, HashCombiner.combine(this.subCode, HashCombiner.combine(this.code, HashCombiner.combine(this.action, Integer.hashCode(this.kind) * 31, 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = HashCombiner.startBuilder(this.kind, this.action, "Event(kind=", ", action=", ", code=");
        HashCombiner.appendPair(this.code, this.subCode, "", "", sb);
        HashCombiner.appendPair(this.player, this.timestampUnit, ", player=", ", timestampUs=", sb);
        sb.append(this.timestampUs);
        sb.append(")");
        return sb.toString();
    }
}
