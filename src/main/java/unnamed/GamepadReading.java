/*
 * An immutable snapshot of a gamepad: the set of held key codes, two sticks, two triggers and a
 * hat, with value equality, a hash and a text form. getAxisNormalized scales one raw MotionEvent
 * axis from its device's motion range into 0..1 or -1..1. copy builds a changed snapshot and uses
 * a bit mask to choose which fields keep the source's value. isPressed treats the hat as four
 * extra D-pad buttons alongside the key set.
 */
package unnamed;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class GamepadReading {
    /**
     * isPressed looks up boxed int key codes here. The no-argument constructor starts with an
     * empty set.
     */
    public final Set keys;

    public final float leftX;

    public final float leftY;

    public final float rightX;

    public final float rightY;

    public final float leftTrigger;

    public final float rightTrigger;

    public final float hatX;

    public final float hatY;

    // Copies source; each value whose bit is set in mask is taken from source instead of the argument
    public static GamepadReading copy(GamepadReading source, LinkedHashSet keys,
                                      float leftX, float leftY, float rightX, float rightY,
                                      float leftTrigger, float rightTrigger, float hatX, float hatY, int mask) {
        // Bit 0 (1) selects keys, and bits 1 to 8 (2 to 256) select leftX through hatY in field
        // order. Mask 6 keeps the source's leftX and leftY and takes every other field from the
        // arguments. Mask 511 returns a reading equal to the source, and mask 0 uses only the
        // arguments.
        Set k = (mask & 1) != 0 ? source.keys : keys;
        float lx = (mask & 2) != 0 ? source.leftX : leftX;
        float ly = (mask & 4) != 0 ? source.leftY : leftY;
        float rx = (mask & 8) != 0 ? source.rightX : rightX;
        float ry = (mask & 16) != 0 ? source.rightY : rightY;
        float lt = (mask & 32) != 0 ? source.leftTrigger : leftTrigger;
        float rt = (mask & 64) != 0 ? source.rightTrigger : rightTrigger;
        float hx = (mask & 128) != 0 ? source.hatX : hatX;
        float hy = (mask & 256) != 0 ? source.hatY : hatY;
        return new GamepadReading(k, lx, ly, rx, ry, lt, rt, hx, hy);
    }

    /** copy with any set of keys (the window callback's form). */
    public static GamepadReading copy$default(GamepadReading source, Set keys,
                                              float leftX, float leftY, float rightX, float rightY,
                                              float leftTrigger, float rightTrigger, float hatX, float hatY, int mask) {
        // A null set passes through as null, and a set that is not a LinkedHashSet is copied into
        // a new one in its iteration order. When mask bit 0 is set the result is ignored, because
        // copy then takes source.keys.
        LinkedHashSet linked = keys == null || keys instanceof LinkedHashSet ? (LinkedHashSet) keys : new LinkedHashSet(keys);
        return copy(source, linked, leftX, leftY, rightX, rightY, leftTrigger, rightTrigger, hatX, hatY, mask);
    }

    /** The sticks as the test screen shows them. */
    public final float leftStickX() {
        return this.leftX;
    }

    public final float leftStickY() {
        return this.leftY;
    }

    public final float rightStickX() {
        return this.rightX;
    }

    public final float rightStickY() {
        return this.rightY;
    }

    /**
     * Reads an axis of the event's device and scales it to 0..1 (unipolar) or -1..1.
     * Returns 0 when the axis is missing, not finite or has an empty range.
     */
    public static final float getAxisNormalized(MotionEvent event, int axis, boolean unipolar) {
        // When no matching axis is found, the method skips everything below and returns 0.
        Integer motionAxisIdx = StreamingUtils.findMotionAxis(event.getDevice(), axis);
        if (motionAxisIdx != null) {
            InputDevice device = event.getDevice();
            if (device != null) {
                // The range is looked up for the event's own source, so a range that the same axis
                // has on another source of the device is not used.
                InputDevice.MotionRange range = device.getMotionRange(motionAxisIdx, event.getSource());
                if (range != null) {
                    float rawValue = event.getAxisValue(range.getAxis());
                    // The abs check fails for NaN and both infinities, so those return 0. A range
                    // of 0 or less is also rejected, which keeps the division below from dividing
                    // by zero.
                    if (Math.abs(rawValue) <= Float.MAX_VALUE && !(range.getRange() <= 0.0F)) {
                        // Example: min -1, range 2 and raw 0.5 give (0.5 + 1) / 2 = 0.75. That is
                        // 0.75 when unipolar and 0.75 * 2 - 1 = 0.5 when bipolar. A raw value past
                        // either end is clamped, so raw 1.4 gives 1.
                        float normalizedVal = (rawValue - range.getMin()) / range.getRange();

                        if (unipolar) {
                            return RangesKt.coerceIn(normalizedVal, 0.0F, 1.0F);
                        } else {
                            return RangesKt.coerceIn(normalizedVal * 2.0F - 1.0F, -1.0F, 1.0F);
                        }
                    }
                }
            }
        }
        return 0.0F;
    }

    public final float getLeftX() {
        return this.leftX;
    }

    public final float getLeftY() {
        return this.leftY;
    }

    public final float getRightX() {
        return this.rightX;
    }

    public final float getRightY() {
        return this.rightY;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GamepadReading)) {
            return false;
        } else {
            GamepadReading reading = (GamepadReading) other;
            // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
            // This matches the Float.hashCode-based hash below.
            if (!Intrinsics.areEqual(this.keys, reading.keys)) {
                return false;
            } else if (Float.compare(this.leftX, reading.leftX) != 0) {
                return false;
            } else if (Float.compare(this.leftY, reading.leftY) != 0) {
                return false;
            } else if (Float.compare(this.rightX, reading.rightX) != 0) {
                return false;
            } else if (Float.compare(this.rightY, reading.rightY) != 0) {
                return false;
            } else if (Float.compare(this.leftTrigger, reading.leftTrigger) != 0) {
                return false;
            } else if (Float.compare(this.rightTrigger, reading.rightTrigger) != 0) {
                return false;
            } else if (Float.compare(this.hatX, reading.hatX) != 0) {
                return false;
            } else {
                return Float.compare(this.hatY, reading.hatY) == 0;
            }
        }
    }

    /**
     * checks if a button is pressed, either by
     * keypress or by hat/dpad position
     */
    public final boolean isPressed(int keyCode) {
        // Any key code in the set counts first. Only the four D-pad codes fall back to the hat,
        // and every other code not in the set returns false.
        if (this.keys.contains(keyCode)) {
            return true;
        } else {
            float hatX = this.hatX;
            float hatY = this.hatY;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // The hat must pass ±0.5, and negative hatY means up. Example: hatY -1 reports
                    // DPAD_UP, while hatX 0.3 reports neither DPAD_LEFT nor DPAD_RIGHT.
                    if (hatY < -0.5F) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (hatY > 0.5F) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (hatX < -0.5F) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (hatX > 0.5F) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The key set's hash is folded together with each float in field order through
        // Strings.mixFloatHash, and hatY's hash is added last. Every field that equals compares
        // therefore feeds the result.
        int result = this.keys.hashCode() * 31;
        result = Strings.mixFloatHash(this.leftX, result, 31);
        result = Strings.mixFloatHash(this.leftY, result, 31);
        result = Strings.mixFloatHash(this.rightX, result, 31);
        result = Strings.mixFloatHash(this.rightY, result, 31);
        result = Strings.mixFloatHash(this.leftTrigger, result, 31);
        result = Strings.mixFloatHash(this.rightTrigger, result, 31);
        result = Strings.mixFloatHash(this.hatX, result, 31);
        return Float.hashCode(this.hatY) + result;
    }

    @Override
    public final String toString() {
        // The text lists the fields in declaration order after the key set.
        StringBuilder builder = new StringBuilder("GamepadReading(keys=");
        builder.append(this.keys);
        builder.append("");
        builder.append(this.leftX);
        builder.append("");
        Strings.appendFloatPair(builder, this.leftY, "", this.rightX, "");
        Strings.appendFloatPair(builder, this.rightY, "", this.leftTrigger, "");
        Strings.appendFloatPair(builder, this.rightTrigger, "", this.hatX, "");
        return builder.append(this.hatY).append(")").toString();
    }

    /**
     * With an empty key set and all axes at 0, isPressed returns false for every key code.
     */
    public GamepadReading() {
        this(
                SetsKt.emptySet(),
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                0.0F,
                0.0F
        );
    }

    public GamepadReading(Set keys, float leftX, float leftY, float rightX, float rightY,
                          float leftTrigger, float rightTrigger, float hatX, float hatY) {
        this.keys = keys;
        this.leftX = leftX;
        this.leftY = leftY;
        this.rightX = rightX;
        this.rightY = rightY;
        this.leftTrigger = leftTrigger;
        this.rightTrigger = rightTrigger;
        this.hatX = hatX;
        this.hatY = hatY;
    }


}
