/*
 * Two-argument callback that calls content.b with the stored action, the first argument cast to
 * gt0, and gx5.N(7), then returns kb3.a; the second argument must be an Integer.
 */
package unnamed;

public final class ActionLambda implements lr0
{
    public final int kind;
    public final wq0 action;
    public final pn content;
    
    public ActionLambda(final pn content, final wq0 action, final int n, final int kind) {
        this.kind = kind;
        this.content = content;
        this.action = action;
    }
    
    @Override
    public final Object k(final Object o, final Object o2) {
        // Every kind takes the same path, so kind does not change the call.
        switch (this.kind) {
            default: {
                final gt0 composer = (gt0)o;
                ((Integer)o2).getClass();
                this.content.b(this.action, composer, gx5.N(7));
                return kb3.a;
            }
            case 0: {
                final gt0 composer2 = (gt0)o;
                ((Integer)o2).getClass();
                this.content.b(this.action, composer2, gx5.N(7));
                return kb3.a;
            }
        }
    }
}
