/*
 * Immutable record of one input event: kind, action, code, an x/y position, a player index and a
 * microsecond timestamp. equals and hashCode use all seven fields. matchesKey compares only kind,
 * action, code and player, so two events on the same control by the same player match even at
 * different positions or times. toString prints every field in declaration order.
 */
package unnamed;

public final class InputEvent {

    public final int kind;
    public final int action;
    public final int code;
    public final int x;
    public final int y;
    public final int player;
    public final long timestampUs;

    public InputEvent(int kind, int action, int code, int x, int y, int player, long timestampUs) {
        this.kind = kind;
        this.action = action;
        this.code = code;
        this.x = x;
        this.y = y;
        this.player = player;
        this.timestampUs = timestampUs;
    }

    /**
     * Position and timestamp are ignored. For example, two events that share kind, action, code
     * and player but have different x or timestampUs still match here, though equals says they
     * differ.
     */
    public boolean matchesKey(InputEvent other) {
        return this.kind == other.kind
                && this.action == other.action
                && this.code == other.code
                && this.player == other.player;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof InputEvent)) {
            return false;
        }

        InputEvent other = (InputEvent) obj;
        if (this.kind != other.kind) {
            return false;
        }
        if (this.action != other.action) {
            return false;
        }
        if (this.code != other.code) {
            return false;
        }
        if (this.x != other.x) {
            return false;
        }
        if (this.y != other.y) {
            return false;
        }
        if (this.player != other.player) {
            return false;
        }
        return this.timestampUs == other.timestampUs;
    }

    @Override
    public int hashCode() {
        // Starts from kind times 31 and folds the remaining fields in declaration order through
        // HashCombiner.combine, adding the timestamp hash last. Only fields that equals compares
        // are read, so equal events give equal hashes.
        int result = Integer.hashCode(this.kind) * 31;
        result = HashCombiner.combine(this.action, result, 31);
        result = HashCombiner.combine(this.code, result, 31);
        result = HashCombiner.combine(this.x, result, 31);
        result = HashCombiner.combine(this.y, result, 31);
        result = HashCombiner.combine(this.player, result, 31);
        return Long.hashCode(this.timestampUs) + result;
    }

    @Override
    public String toString() {
        // Field labels are passed to the helpers in declaration order, and the timestamp and
        // closing parenthesis are appended last, giving Event(kind=…, …, timestampUs=…).
        StringBuilder sb = HashCombiner.startBuilder(this.kind, this.action, "Event(kind=", ", action=", ", code=");
        HashCombiner.appendPair(this.code, this.x, ", x=", ", y=", sb);
        HashCombiner.appendPair(this.y, this.player, ", player=", ", timestampUs=", sb);
        sb.append(this.timestampUs);
        sb.append(")");
        return sb.toString();
    }
}
