/*
 * Abstract slot whose constructor looks up periodId in group.d at windowIndex, so windowIndex must
 * be a valid index there; subclasses define overlaps and size.
 */
package unnamed;

public abstract class TrackSlot
{
    public final int id;
    public final d94 group;
    public final u77 periodId;
    public final int windowIndex;
    
    public TrackSlot(final int id, final d94 group, final int windowIndex) {
        this.id = id;
        this.group = group;
        this.windowIndex = windowIndex;
        this.periodId = group.d[windowIndex];
    }
    
    public abstract boolean overlaps(final TrackSlot p0);
    
    public abstract int size();
}
