package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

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

    /** Components using a codec of their own (the webcam's encoder); probes wait while any is attached. */
    public static final Set<Object> attached = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void attach(Object owner) {
        attached.add(owner);
    }

    public static void detach(Object owner) {
        attached.remove(owner);
    }
}
