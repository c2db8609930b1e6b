package unnamed;

/** A HidDevice driver with motion sensors (CallbackDispatcher.onDetach reads it). Written from its caller. */
public interface SensorGamepad {
}
