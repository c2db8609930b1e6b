/*
 * Creates six composition locals once, during static initialization. Density and configuration are
 * static locals; color, context, haptic and view are providable ones, and each is built with its
 * own default holder. throwNotPresent reports a missing local by name.
 */
package unnamed;

public abstract class CompositionLocals {
    public static final StaticCompositionLocal DensityLocal;
    public static final ProvidableLocal ColorLocal;
    public static final StaticCompositionLocal ConfigurationLocal;
    public static final ProvidableLocal ContextLocal;
    public static final ProvidableLocal HapticLocal;
    public static final ProvidableLocal ViewLocal;

    static {
        LocalDefault densityDefault = new LocalDefault(3);
        DensityLocal = new StaticCompositionLocal(densityDefault);
        LocalDefault colorDefault = new LocalDefault(4);
        ColorLocal = new ProvidableLocal(colorDefault);
        StaticLocalDefault configurationDefault = new StaticLocalDefault(7);
        ConfigurationLocal = new StaticCompositionLocal(configurationDefault);
        LocalDefault contextDefault = new LocalDefault(5);
        ContextLocal = new ProvidableLocal(contextDefault);
        LocalDefault hapticDefault = new LocalDefault(6);
        HapticLocal = new ProvidableLocal(hapticDefault);
        LocalDefault viewDefault = new LocalDefault(7);
        ViewLocal = new ProvidableLocal(viewDefault);
    }

    public static final void throwNotPresent(String str) {
        // For the name X the message reads "CompositionLocal X not present"; the call never
        // returns normally.
        throw new IllegalStateException(("CompositionLocal " + str + " not present").toString());
    }
}
