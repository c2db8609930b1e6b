package unnamed;

import android.content.Context;

/**
 * The app's codec probe manager. SunStreamApplication initializes it once per process (the flag
 * set under lock); it keeps the application context for the probes that use it.
 */
public final class CodecFactory {
    public static final CodecFactory INSTANCE = new CodecFactory();
    public static final Object lock = new Object();
    public static boolean initialized;
    public static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
