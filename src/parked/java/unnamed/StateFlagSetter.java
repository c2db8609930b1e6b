package unnamed;

/**
 * The mode selects one fixed action. Most modes set the state to TRUE, FALSE or null and return
 * VoidResult.INSTANCE. Modes 16 to 18 and 24 read the state and return a value derived from it.
 */
public final class StateFlagSetter implements Condition {
    public final int mode;
    public final ObservableValue state;

    public StateFlagSetter(ObservableValue state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        NodeCoordinates result = null;
        VoidResult ref = VoidResult.INSTANCE;
        ObservableValue state = this.state;
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                state.setValue(Boolean.TRUE);
                return ref;
            case 5:
                state.setValue(Boolean.FALSE);
                return ref;
            case 6:
            case 7:
            case 8:
                state.setValue(Boolean.TRUE);
                return ref;
            case 9:
                state.setValue(Boolean.FALSE);
                return ref;
            case 10:
                state.setValue(Boolean.TRUE);
                return ref;
            case 11:
            case 12:
                state.setValue(Boolean.FALSE);
                return ref;
            case 16:
                // The state must hold a Condition whose result is a LazyListItems.
                return (LazyListItems) ((Condition) state.getValue()).invoke();
            case 17:
                return new ComponentRegistry((Dispatcher) state.getValue());
            case 18:
                return (Boolean) state.getValue();
            case 22:
                state.setValue(Boolean.TRUE);
                return ref;
            case 23:
                state.setValue(Boolean.FALSE);
                return ref;
            case 24: {
                // A null value is logged and reported, and null is returned instead of throwing.
                NodeCoordinates value = (NodeCoordinates) state.getValue();
                if (value != null) {
                    result = value;
                } else {
                    Log2.error("Required value was null.");
                    ErrorLogger.report();
                }
                return result;
            }
            default:
                state.setValue(Boolean.TRUE);
                return ref;
        }
    }
}
