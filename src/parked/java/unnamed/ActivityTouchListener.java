/*
 * Routes touch events from a view to the streaming activity according to the activity's inputMode
 * string. In "touchpad" mode the whole event goes to handleTouchpad. In "directTouch" mode each
 * pointer change becomes a dispatchPointer call, and lifted pointers are removed from the
 * activity's pointer map by pointer id. Any other mode consumes the event and does nothing with
 * it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.LinkedHashMap;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final SunNativeStreamActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        SunNativeStreamActivity act = this.activity;
        String inputMode = act.inputMode;
        if (StreamUtilsKt.equal(inputMode, "touchpad")) {
            return act.handleTouchpad(event);
        }
        if (StreamUtilsKt.equal(inputMode, "directTouch")) {
            LinkedHashMap pointers = act.pointers;
            // only touchscreen sources are forwarded
            if ((event.getSource() & 4098) != 4098) {
                return false;
            }
            // A single timestamp is taken per event and shared by every pointer dispatched from
            // it.
            long eventTime = System.nanoTime();
            // The masked actions used are 0 down, 1 up, 2 move, 3 cancel, 5 pointer-down and 6
            // pointer-up. Actions 0 and 5 both skip to the down dispatch at the bottom.
            int action = event.getActionMasked();
            if (action != 0) {
                int actionIndex;
                // When the last pointer lifts, it is dispatched with code 0 and then dropped from
                // the pointer map.
                if (action == 1) {
                    actionIndex = event.getActionIndex();
                    act.dispatchPointer(event, actionIndex, 0, eventTime, true);
                    pointers.remove(Integer.valueOf(event.getPointerId(actionIndex)));
                    return true;
                }

                if (action == 2) {
                    // At most 10 pointers are dispatched per event. For example, an event with 12
                    // pointers sends only indices 0 to 9.
                    int count = Math.min(event.getPointerCount(), 10);

                    for (int index = 0; index < count; ++index) {
                        act.dispatchPointer(event, index, 2, eventTime, false);
                    }

                    return true;
                }

                // On cancel, every pointer up to the 10-pointer cap is released with code 0, and
                // the whole map is cleared.
                if (action == 3) {
                    int count = Math.min(event.getPointerCount(), 10);

                    for (int index = 0; index < count; ++index) {
                        act.dispatchPointer(event, index, 0, eventTime, true);
                    }

                    pointers.clear();
                    return true;
                }

                // Actions other than the six listed, such as hover, are consumed without being
                // dispatched.
                if (action != 5) {
                    if (action != 6) {
                        return true;
                    }

                    actionIndex = event.getActionIndex();
                    act.dispatchPointer(event, actionIndex, 0, eventTime, true);
                    pointers.remove(Integer.valueOf(event.getPointerId(actionIndex)));
                    return true;
                }
            }

            // Only down and pointer-down reach this line, and the pointer at the action index is
            // sent with code 1.
            act.dispatchPointer(event, event.getActionIndex(), 1, eventTime, true);
        }
        return true;
    }

    public ActivityTouchListener(SunNativeStreamActivity act) {
        super();
        this.activity = act;
    }
}
