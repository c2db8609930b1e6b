/*
 * Posted work that reacts to a session's end on the player. Each kind picks what happens when it
 * is invoked: the player's session for the request is closed with or without the host-ended
 * message, or the shown statistics are cleared.
 */
package unnamed;

import com.sun.stream.R;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A session's end as SunStreamTask and ActivityStopTask post it: 0 the session the request names
 * is gone, 1 the host (macOS, Linux) closed on the player's exit, 5 a stream run has stopped.
 */
public final class SessionStatusAction implements Function0 {
    public final SunNativeStreamActivity activity;
    public final SessionRequest request;
    public final int kind;

    public SessionStatusAction(SunNativeStreamActivity activity, SessionRequest request, int kind) {
        this.activity = activity;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 and 1 clears the statistics text, so kind 5 and any new value land
        // in the default branch.
        switch (kind) {
            case 0:
                SunNativeStreamActivity.closeSession(activity, activity.getString(R.string.player_host_ended), request, 0);
                break;
            case 1:
                SunNativeStreamActivity.closeSession(activity, null, request, 0);
                break;
            default:
                // The run's counters start again with the next run.
                activity.statisticsText = "";
                break;
        }
        return Unit.INSTANCE;
    }
}
