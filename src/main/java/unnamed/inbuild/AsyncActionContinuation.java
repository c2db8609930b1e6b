package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.coroutines.Continuation;

/**
 * The stream settings save, case 9 of the merged AsyncActionContinuation (run on the IO
 * dispatcher by ActivityPermissionJob's saveSettings); the rest stays parked
 * (src/parked/java/unnamed/AsyncActionContinuation.java).
 */
public final class AsyncActionContinuation {
    public final Object target;
    public final Object argument;
    public final int label;

    public AsyncActionContinuation(StreamingSettings target, Context argument, Continuation c, int label) {
        this.target = target;
        this.argument = argument;
        this.label = label;
    }

    public final Object invokeSuspend(Object obj) {
        StreamingSettings streamingSettings = (StreamingSettings) this.target;
        Context context = (Context) this.argument;
        streamingSettings.getClass();
        context.getClass();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("tv_streaming_v4", 0);
        // The previous values are read first so a failed commit can be rolled back.
        String previousSettings = prefs.getString("settings", null);
        boolean previousAutomaticResolution = prefs.getBoolean("automaticResolution", false);
        // commit() writes synchronously and returns whether it succeeded.
        boolean committed = prefs.edit().putString("settings", streamingSettings.toJson().toString()).putBoolean("automaticResolution", streamingSettings.automaticResolution).commit();
        if (!committed) {
            // This restores the old values, and putString with null removes the key. The
            // result of the restore is ignored, and false is still returned.
            prefs.edit().putString("settings", previousSettings).putBoolean("automaticResolution", previousAutomaticResolution).commit();
        }
        return committed;
    }
}
