/*
 * Applies one of three updates chosen by kind, with flag as its parameter. Kind 0 returns a copy
 * of a SessionInfo marked CONNECTION_LOST, kind 1 writes selection semantics, and any other kind
 * sets a layer's alpha.
 */
package unnamed;

public final class DispatchFunction2 implements Dispatcher {
    public final int kind;
    public final boolean flag;

    public DispatchFunction2(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean flag = this.flag;
        switch (kind) {
            case 0: {
                SessionInfo sessionInfo = (SessionInfo) arg;
                int mask;
                String state;
                String errorState;
                String errorDetail;
                // A true flag puts CONNECTION_LOST in the state argument; a false flag puts it in
                // the error argument with an empty detail. Each branch passes its own mask to
                // copy.
                if (flag) {
                    mask = 64383;
                    state = "CONNECTION_LOST";
                    errorState = null;
                    errorDetail = null;
                } else {
                    mask = 55551;
                    state = null;
                    errorState = "CONNECTION_LOST";
                    errorDetail = "";
                }
                return SessionInfo.copy(sessionInfo, null, false, 0L, null, null, null, null, state, errorState, errorDetail, "", false, 0L, null, null, null, mask);
            }
            case 1: {
                SemanticsReceiver session = (SemanticsReceiver) arg;
                session.getClass();
                SemanticsProperties.setSelected(session, flag);
                // Role 3 is set together with the selected flag.
                SemanticsProperties.setRole(session, 3);
                return unit;
            }
            default:
                ((LayerScope) arg).setAlpha(!flag ? 0.8f : 1.0f);
                return unit;
        }
    }
}
