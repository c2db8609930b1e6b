/*
 * Builds one SignalResponse at class load with code "E" and shares it as the static settings
 * field.
 */
package unnamed;

public final class SettingsHolder
{
    public static final SignalResponse settings;
    
    static {
        final vo6 builder = SignalResponse.newBuilder();
        builder.b();
        ((SignalResponse) builder.n).setCode("E");
        settings = (SignalResponse) builder.c();
    }
}
