package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

/**
 * TaskRunner2's player case: 4 moves the host's mouse by the sticks of the gamepads in mouse mode
 * (ControllerSlotHandler), every 16 ms while any is. The rest of the merged class stays parked
 * (src/parked/java/unnamed/TaskRunner2.java).
 */
public final class TaskRunner2
implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunner2(int kind, Object object) {
        this.kind = kind;
        this.target = object;
    }

    public static final void sendStick(ControllerSlotHandler repeater, int x, int y) {
        Integer zero = 0;
        // Scales a full-range axis value to at most 18 units per tick: x = 32767 gives 18.0 and x
        // = 16384 gives 9.0, so 9. Small deflections round to 0.
        int dx = MathKt.roundToInt(x / 32767.0F * 18.0F);
        int dy = MathKt.roundToInt(y / 32767.0F * 18.0F);
        // Skip sending when both deltas round to zero, so a resting stick produces no traffic.
        if (dx == 0 && dy == 0) {
            return;
        }
        repeater.sender.send(2, 3, zero, dx, dy, zero);
    }

    @Override
    public final void run() {
            switch (this.kind) {
                case 4: {
                    ControllerSlotHandler repeater = (ControllerSlotHandler) this.target;
                    String mode = repeater.slotName;
                    Integer zero = 0;
                    int pad = 0;
                    boolean[] activePads;
                    while (true) {
                        activePads = repeater.pressed;
                        // Exactly four pads are scanned, so activePads and axisValues must each
                        // hold at least four entries.
                        if (pad >= 4) {
                            break;
                        }
                        if (activePads[pad]) {
                            int[] axes = repeater.values[pad];
                            // In "left" mode axes 1 and 2 are not sent as pointer motion, and
                            // axes[2] drives scrolling instead; "right" mode does the same with
                            // axes 3, 4 and axes[4]. Any other mode sends both sticks and never
                            // scrolls.
                            if (!Intrinsics.areEqual(mode, "left")) {
                                sendStick(repeater, axes[1], axes[2]);
                            }
                            if (!Intrinsics.areEqual(mode, "right")) {
                                sendStick(repeater, axes[3], axes[4]);
                            }
                            int scrollAxis;
                            if (Intrinsics.areEqual(mode, "left")) {
                                scrollAxis = axes[2];
                            } else if (Intrinsics.areEqual(mode, "right")) {
                                scrollAxis = axes[4];
                            } else {
                                scrollAxis = 0;
                            }
                            // Scrolling needs a deflection above 2000 of 32767. The step is
                            // sign-inverted and scaled to at most 20: scrollAxis = 32767 sends
                            // -20, and 2000 would give about -1.2.
                            if (Math.abs(scrollAxis) > 2000) {
                                repeater.sender.send(3, 1, 4, zero, MathKt.roundToInt(-scrollAxis / 32767.0F * 20.0F), zero);
                            }
                        }
                        pad++;
                    }
                    boolean anyActive = false;
                    for (int index = 0; index < activePads.length; index++) {
                        if (activePads[index]) {
                            anyActive = true;
                            break;
                        }
                    }
                    // Cleared as soon as no pad is active, so the next activation can restart the
                    // loop; while any pad is active the task reposts itself every 16 ms.
                    repeater.active = anyActive;
                    if (anyActive) {
                        repeater.handler.postDelayed(this, 16L);
                    }
                    return;
                }
            }
    }
}
