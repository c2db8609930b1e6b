/*
 * Wraps a list of pt3 segments and checks at construction that their order holds. equals, hashCode
 * and toString all delegate to the list.
 */
package unnamed;

import java.util.ArrayList;

public final class SlowMotionSegments implements Labeled {
    public final ArrayList segments;

    public SlowMotionSegments(ArrayList arrayList) {
        this.segments = arrayList;
        boolean z = false;
        if (!arrayList.isEmpty()) {
            // Each segment's a must not be less than the previous segment's b. If the first has b
            // = 10 and the second a = 5, z is set and require receives false. Empty and
            // one-element lists always pass.
            long j = ((pt3) arrayList.get(0)).b;
            for (int i = 1; i < arrayList.size(); i++) {
                if (((pt3) arrayList.get(i)).a < j) {
                    z = true;
                    break;
                }
                j = ((pt3) arrayList.get(i)).b;
            }
        }
        ModifierFactory.require(!z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if (SlowMotionSegments.class == obj.getClass()) {
                return this.segments.equals(((SlowMotionSegments) obj).segments);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=".concat(this.segments.toString());
    }
}
