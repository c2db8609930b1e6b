/*
 * rv1 subclass shared as DEFAULT, built with (0, 1, 1); a passes the first args entry, as lt0, to
 * manager.e's c and then manager.h's a.
 */
package unnamed;

public final class ChildLinker extends rv1
{
    public static final ChildLinker DEFAULT;
    
    @Override
    public final void a(final bt0 args, final ui applier, final ul2 writer, final j82 manager, final sv1 context) {
        final lt0 value = (lt0)args.f(0);
        ((kp1)manager.e).c(value);
        ((dp1)manager.h).a(value);
    }
    
    static {
        DEFAULT = new ChildLinker(0, 1, 1);
    }
    
    public ChildLinker(final int n, final int n2, final int n3) {
        super(n, n2, n3);
    }
}
