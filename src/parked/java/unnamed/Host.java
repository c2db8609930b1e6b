/*
 * Declares a host contract for registration, slot creation and release.
 */
package unnamed;

public interface Host {

    HostConfig DEFAULT = new HostConfig(29);

    void register(Registration registration);

    Slot createSlot(int kind, int code);

    void release();

}
