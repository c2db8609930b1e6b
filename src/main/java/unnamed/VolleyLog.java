/*
 * Formats log messages with a prefix holding the current thread id and the calling class and
 * method, then writes them to Android's log under the "Volley" tag. Verbose output depends on a
 * flag read once when the class loads.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public abstract class VolleyLog {
    public static final boolean verboseEnabled;
    public static final String loggerClassName;

    static {
        // Level 2 is Log.VERBOSE. It is read only once, so later changes to the tag's log level
        // are not seen.
        verboseEnabled = Log.isLoggable("Volley", 2);
        loggerClassName = VolleyLog.class.getName();
    }

    public static void verbose(String template, Object... args) {
        if (verboseEnabled) {
            Log.v("Volley", buildMessage(template, args));
        }
    }

    public static void debug(String template, Object... args) {
        Log.d("Volley", buildMessage(template, args));
    }

    public static void error(String template, Object... args) {
        Log.e("Volley", buildMessage(template, args));
    }

    public static String buildMessage(String template, Object... args) {
        String msg = String.format(Locale.US, template, args);
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        String caller = "<unknown>";
        // Use the first stack frame outside this logger as the caller.
        for (int i = 2; i < trace.length; i++) {
            // Frames 0 and 1 are skipped because they lie inside the logger. Any later frames of
            // this class are passed over too.
            if (!trace[i].getClassName().equals(loggerClassName)) {
                String canonicalName = trace[i].getClassName();
                String simpleName = canonicalName.substring(canonicalName.lastIndexOf('.') + 1);
                // Strips the package, then any outer-class prefix. For example, "a.b.Outer$Inner"
                // becomes "Inner".
                String name = simpleName.substring(simpleName.lastIndexOf('$') + 1);
                String name2 = trace[i].getMethodName();
                caller = new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(name2).length()).append(name).append(".").append(name2).toString();
                break;
            }
        }
        // Produces text like "[12] Inner.run: msg".
        return new StringBuilder(20).append("[").append(Thread.currentThread().getId()).append("] ").append(caller).append(": ").append(msg).toString();
    }
}
