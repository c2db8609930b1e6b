/*
 * Holds the default probe mode and policy kind as constants.
 */
package unnamed;

public abstract class Defaults {
    public static final ProbeMode defaultProbe = ProbeMode.DEFAULT;
    public static final PolicyKind defaultPolicy = PolicyKind.DEFAULT;
}
