/*
 * All three fields are final and set once. The family is kept as a plain String, not an enum.
 */
package unnamed;

/** A known controller model (AppUtils.lookupControllerInfo): its number in the lookup, name and family (XBOX, PS4, PS5, SWITCH, GENERIC). Written from its callers. */
public final class ControllerInfo {
    public final int index;
    public final String name;
    public final String type;

    public ControllerInfo(int index, String name, String type) {
        this.index = index;
        this.name = name;
        this.type = type;
    }
}
