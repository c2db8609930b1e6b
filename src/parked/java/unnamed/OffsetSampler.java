/*
 * ForwardingPositionMap that answers seek queries from a separate source map and shifts the
 * returned positions by an offset read from a shared holder.
 */
package unnamed;

public final class OffsetSampler extends ForwardingPositionMap {
    public final dr3 source;
    public final OffsetHolder offsetHolder;

    public OffsetSampler(OffsetHolder holder, dr3 seekMap, dr3 seekMap2) {
        super(seekMap);
        this.source = seekMap2;
        this.offsetHolder = holder;
    }

    // Shifts both seek positions of the wrapped map by the holder's offset
    @Override
    public final SeekPointPair b(long timeUs) {
        SeekPointPair points = this.source.b(timeUs);
        TimePosition a = points.first;
        // The offset is read on every call, so holder changes apply to later queries; e.g.
        // position 1000 with offset 200 becomes 1200, and the time stays the same.
        long offset = this.offsetHolder.offset;
        TimePosition b = points.second;
        SeekPointPair seekPoints = new SeekPointPair(new TimePosition(a.timeUs, a.position + offset), new TimePosition(b.timeUs, b.position + offset));
        return seekPoints;
    }
}
