/*
 * Holds one shared default tween spec built from 15 and the standard easing curve.
 */
package unnamed;

public abstract class MotionDefaults {
    public static final TweenSpec DEFAULT_SPEC = new TweenSpec(15, EasingCurves.standard);
}
