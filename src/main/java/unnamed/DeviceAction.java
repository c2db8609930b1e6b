/*
 * Lists three device actions, in ordinal order List, Details, Revoke.
 */
package unnamed;

public enum DeviceAction {
    List,
    Details,
    Revoke
}
