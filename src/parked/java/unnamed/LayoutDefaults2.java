/*
 * Holds one static Defaults value built when the class loads, plus a composable helper that
 * remembers a PageLoader across recompositions.
 */
package unnamed;

public abstract class LayoutDefaults2 {

    public static final Defaults DEFAULTS;

    static {
        DefaultsConfig config = new DefaultsConfig();
        ScopeInstance scope = Utils.createScope(Dispatcher2.DEFAULT);
        ShapeHolder shape = ShapeFactory.create();
        long packed = ColorUtils.pack(0, 0, 0, 0, 15);
        DEFAULTS = new Defaults(null, 0, false, 0.0f, config, 0.0f, false, scope, shape, packed, 0, EmptyItems.INSTANCE, 0, 0, 0, OrientationMode.Vertical, 0, 0);
    }

    public static final PageLoader rememberPageLoader(Composer composer) {
        Object[] keys = new Object[0];
        InputHost factory = PageLoader.FACTORY;
        // Both changed(0) calls run, because the bitwise OR does not short-circuit.
        boolean changed = composer.changed(0) | composer.changed(0);
        Object value = composer.rememberedValue();
        // A fresh ApplierFunction replaces the remembered slot when the slot still holds the empty
        // sentinel or either check reports a change.
        if (changed || value == ComposerSentinel.EMPTY) {
            value = new ApplierFunction(16);
            composer.updateRememberedValue(value);
        }
        return (PageLoader) TypefaceFactory.rememberCachedValueWithKeys(keys, factory, (ActivityTask) value, composer, 0);
    }
}
