package unnamed;

public final class ChainedInvoker implements hr0
{
    public final int kind;
    public final hr0 first;
    public final hr0 second;
    
    public ChainedInvoker(final hr0 first, final hr0 second, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object e(final Object o) {
        switch (this.kind) {
            default: {
                this.first.e(o);
                this.second.e(o);
                return kb3.a;
            }
            case 0: {
                this.first.e(o);
                this.second.e(o);
                return kb3.a;
            }
        }
    }
}
