/*
 * Immutable value for one parsed pad report: every field is final and set only by the constructor,
 * so a report never changes once built, and consumers read the four axes, the button mask and the
 * two trigger flags directly.
 */
package unnamed;

/**
 * One input report of a USB pad as ReportParser reads it: the sticks (-1 to 1, up positive), the
 * buttons held (hat: XInput masks, the d-pad among them) and whether each trigger is pressed.
 * Written from its caller (SwitchRunnable case 2).
 */
public final class ControllerReport {
    public final float leftX;
    public final float leftY;
    public final float rightX;
    public final float rightY;
    /**
     * A bitmask, so several buttons can be held at once; test one with hat & mask rather than by
     * equality.
     */
    public final int hat;
    public final boolean leftPressed;
    public final boolean rightPressed;

    public ControllerReport(float leftX, float leftY, float rightX, float rightY, int hat, boolean leftPressed, boolean rightPressed) {
        this.leftX = leftX;
        this.leftY = leftY;
        this.rightX = rightX;
        this.rightY = rightY;
        this.hat = hat;
        this.leftPressed = leftPressed;
        this.rightPressed = rightPressed;
    }
}
