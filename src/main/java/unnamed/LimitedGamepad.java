package unnamed;

/** A HidDevice driver without lights and motion (CallbackDispatcher.onDetach reads it). Written from its caller. */
public interface LimitedGamepad {
}
