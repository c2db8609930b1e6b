package unnamed;

public final class ValueObserver extends um1 implements pn0
{
    public hr0 callback;
    public no0 current;
    
    @Override
    public final void A(final no0 current) {
        if (!i61.m(this.current, current)) {
            this.current = current;
            this.callback.e(current);
        }
    }
}
