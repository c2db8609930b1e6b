/*
 * Wraps a timeline: period and window lookups go to the inherited b, then period.e or window.i is
 * set to true on the filled object before it is returned.
 */
package unnamed;

public final class ra7 extends j97 {

    public ra7(o84 timeline) {
        super(timeline);
    }

    @Override
    public final e74 d(int index, e74 period, boolean setIds) {
        b.d(index, period, setIds);
        period.e = true;
        return period;
    }

    @Override
    public final s74 b(int index, s74 window, long positionProjection) {
        b.b(index, window, positionProjection);
        window.i = true;
        return window;
    }
}
