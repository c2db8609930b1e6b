/*
 * A click action that sends CameraService the stop action; the service ends the stream, and the
 * handler keeps nothing but its context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.sun.stream.android.webcam.CameraService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The camera settings dialog's stop row (kind 2): ends the webcam stream through the service's stop action. */
public final class StopHandler implements Function0<Unit> {
    public final Context context;
    public final int kind;

    public StopHandler(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // The stop travels as an intent action, so the service handles it in onStartCommand like
        // any start request.
        context.startService(new Intent(context, CameraService.class).setAction("com.sun.stream.android.webcam.STOP"));
        return Unit.INSTANCE;
    }
}
