/*
 * Delayed Runnable with two jobs picked by kind. Kind 0 runs on a ControllerSlotHandler, clearing
 * its pending entry for slot first and toggling that slot's pressed state. Kind 1 stores a new
 * video size on the stream activity.
 */
package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

/**
 * Written from its callers (no first-commit body): case 0 is ControllerSlotHandler's hold of button
 * 8 (Start) for 600 ms, which turns the pad's mouse mode on (starting the stick repeater, TaskRunner2
 * case 4) or off (releaseSlot). Case 1 is StateTask case 19's: the decoder's new output size, kept on
 * the player (videoSize).
 */
public final class DelayedReleaseTask implements Runnable {
    public final Object target;
    public final int first;
    public final int second;
    public final int kind;

    public DelayedReleaseTask(Object target, int first, int second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only kind 0 takes the controller path; any other value casts target to
        // SunNativeStreamActivity and stores SunSurfaceSize(first, second).
        if (this.kind == 0) {
            ControllerSlotHandler handler = (ControllerSlotHandler) this.target;
            // The pending entry is cleared first, so a later hold of the same slot can schedule a
            // fresh task.
            handler.pending[this.first] = null;
            // A slot already pressed is released through slotHandler.releaseSlot(second);
            // otherwise it is marked pressed, giving a toggle on each completed hold.
            if (handler.pressed[this.first]) {
                handler.releaseSlot(this.second);
            } else {
                handler.pressed[this.first] = true;
                // The active flag guards the post so taskRunner is queued only once, even when
                // several slots turn on before it stops.
                if (!handler.active) {
                    handler.active = true;
                    handler.handler.post(handler.taskRunner);
                }
            }
        } else {
            ((SunNativeStreamActivity) this.target).videoSize = new SunSurfaceSize(this.first, this.second);
        }
    }
}
