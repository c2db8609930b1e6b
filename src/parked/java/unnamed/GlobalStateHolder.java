/*
 * A singleton that holds a zero-valued DpConstant spacing and a shared default PolicyHolder.
 */
package unnamed;

public final class GlobalStateHolder {
    public static final GlobalStateHolder INSTANCE = new GlobalStateHolder();
    public static final DpConstant DEFAULT_SPACING = MediaUtil.create(0.0f, 0.0f, null, 7);
    public static final PolicyHolder defaultPolicy = new PolicyHolder();
}
