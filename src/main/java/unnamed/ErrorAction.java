/*
 * Function0 that, when run, calls the static SunNativeStreamActivity.closeSession with the
 * activity, message and request it captured. It has no thread handling of its own, so it runs on
 * whatever thread invokes it.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Posted by SunStreamTask when a session cannot go on: the player closes, showing the message. */
public final class ErrorAction implements Function0 {
    public final SessionRequest request;
    public final String message;
    public final SunNativeStreamActivity activity;

    public ErrorAction(SessionRequest request, String message, SunNativeStreamActivity activity) {
        this.request = request;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        SunNativeStreamActivity.closeSession(activity, message, request, 0);
        return Unit.INSTANCE;
    }
}
