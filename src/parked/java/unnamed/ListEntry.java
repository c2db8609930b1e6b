package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ListEntry implements Flag {
    public final int index;
    public final List items;
    public Float startValue;
    public Float endValue;
    public LayoutRef startAnchor;
    public LayoutRef endAnchor;

    public ListEntry(int index, ArrayList arrayList) {
        this.index = index;
        this.items = arrayList;
        this.startValue = null;
        this.endValue = null;
        this.startAnchor = null;
        this.endAnchor = null;
    }

    @Override // unnamed.Flag
    public final boolean isEnabled() {
        // Enabled only while this entry is itself an element of its own items list; equals is not
        // overridden, so membership means identity.
        return this.items.contains(this);
    }
}
