package unnamed;

/** A HidDevice driver always reported as the Xbox family (CallbackDispatcher.onDetach reads it). Written from its caller. */
public interface TypedGamepad {
}
