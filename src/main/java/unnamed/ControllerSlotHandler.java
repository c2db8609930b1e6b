/*
 * Keeps state for each slot index 1 to 4: a pressed flag, five stored values and at most one
 * pending delayed task, posted to and cancelled on a main-looper Handler. onInput updates that
 * state and, while a slot is pressed, forwards its keys to the CommandSink. releaseSlot and close
 * undo the state, sending release commands for any slot still pressed.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

/**
 * Tracks input state for up to four controller slots and forwards button
 * events to a command sink while a slot is engaged.
 */
public final class ControllerSlotHandler implements AutoCloseable {
    public final String slotName;
    public final CommandSink sender;
    public final Handler handler;
    public final boolean[] pressed = new boolean[4];
    public final int[][] values = new int[4][5];
    public final Runnable[] pending = new Runnable[4];
    public boolean active;
    public final TaskRunner2 taskRunner;

    public ControllerSlotHandler(String slotName, CommandSink sender) {
        this.slotName = slotName;
        this.sender = sender;
        this.handler = new Handler(Looper.getMainLooper());
        this.taskRunner = new TaskRunner2(4, this);
    }

    public final boolean onInput(int deviceType, int action, int keyCode, int value, int index) {
        // Only slot indices 1..4 and device types 4 and 5 are handled; anything else returns false
        // without touching state.
        if (1 <= index && index < 5 && 4 <= deviceType && deviceType < 6) {
            int idx = index - 1;
            if (deviceType == 5 && 1 <= keyCode && keyCode < 5) {
                // Column 0 of each row is never written here; keyCodes 1..4 fill columns 1..4.
                this.values[idx][keyCode] = value;
            }

            // Holding key 8 schedules a delayed task after 600 ms; releasing it cancels the task.
            if (deviceType == 4 && keyCode == 8) {
                Handler h = this.handler;
                Runnable[] p = this.pending;
                // The null check keeps a repeated press (action 1) from stacking a second task,
                // and a release (action 0) cancels whatever is pending.
                if (action == 1 && p[idx] == null) {
                    Runnable task = new DelayedReleaseTask(this, idx, index, 0);
                    h.postDelayed(task, 600L);
                    p[idx] = task;
                } else if (action == 0) {
                    Runnable prev = p[idx];
                    if (prev != null) {
                        h.removeCallbacks(prev);
                    }
                    p[idx] = null;
                }
            }

            // While the slot is pressed every in-range event is consumed and returns true, but
            // only keyCodes 1 and 2 from device type 4 are forwarded, as command 3 with the
            // original action.
            if (this.pressed[idx]) {
                if (deviceType == 4 && 1 <= keyCode && keyCode < 3) {
                    this.sender.sendCommand(3, action, keyCode, 0, 0, 0);
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public final void close() {
        // IntRange(1, 4) is inclusive, so all four slots are released before the handler queue is
        // cleared.
        Iterator<Integer> it = new IntRange(1, 4).iterator();
        while (it.hasNext()) {
            releaseSlot(((IntIterator) it).nextInt());
        }
        this.handler.removeCallbacksAndMessages(null);
        this.active = false;
    }

    public final void releaseSlot(int index) {
        if (1 <= index && index < 5) {
            int idx = index - 1;
            Runnable task = this.pending[idx];
            if (task != null) {
                this.handler.removeCallbacks(task);
            }
            this.pending[idx] = null;

            if (this.pressed[idx]) {
                // Action 0 is sent for both keyCodes 1 and 2 so the sink sees them released before
                // pressed is cleared.
                this.sender.sendCommand(3, 0, 1, 0, 0, 0);
                this.sender.sendCommand(3, 0, 2, 0, 0, 0);
            }
            this.pressed[idx] = false;
            Arrays.fill(this.values[idx], 0);
        }
    }

}
