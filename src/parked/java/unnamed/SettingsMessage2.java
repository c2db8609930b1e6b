/*
 * Message type that registers its shared default instance with k at class load; f answers request
 * codes using that instance.
 */
package unnamed;

public final class SettingsMessage2 extends y27
{
    private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();
    private int flags;
    private ProtoRecord2 entries;
    
    static {
        k(SettingsMessage2.class, SettingsMessage2.DEFAULT_INSTANCE);
    }
    
    @Override
    public final Object f(final int n) {
        // Codes are shifted down by one before dispatch: f(6) returns the default instance, f(5) a
        // new id5 over it, f(4) a fresh message, f(3) a p47, f(1) the byte 1, and any other code
        // throws a NullPointerException.
        final int n2 = n - 1;
        switch (n2) {
            default: {
                throw null;
            }
            case 5: {
                return SettingsMessage2.DEFAULT_INSTANCE;
            }
            case 4: {
                return new id5(SettingsMessage2.DEFAULT_INSTANCE);
            }
            case 3: {
                return new SettingsMessage2();
            }
            case 2: {
                final Object[] array = { "", "" };
                return new p47(SettingsMessage2.DEFAULT_INSTANCE, "", array);
            }
            case 0: {
                return (byte)1;
            }
        }
    }
}
