package unnamed;

import android.content.Context;

public final class DeviceTrustAction implements Condition {
    public final int kind;
    public final Context context;
    public final ip1 stateFlag;
    public final ip1 resultFlag;

    public DeviceTrustAction(Context context, ip1 mutableState, ip1 mutableState2, int i) {
        this.kind = i;
        this.context = context;
        this.stateFlag = mutableState;
        this.resultFlag = mutableState2;
    }

    @Override
    public final Object run() {
        int i = this.kind;
        kb3 unit = kb3.a;
        ip1 mutableState = this.resultFlag;
        ip1 mutableState2 = this.stateFlag;
        Context context = this.context;
        switch (i) {
            case 0:
                CameraAccessGate gate = CameraAccessGate.INSTANCE;
                mutableState2.setValue(CameraAccessGate.loadRememberedPermissions(context));
                mutableState.setValue(Boolean.valueOf(true ^ ((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            default:
                Object obj;
                try {
                    ControlServer server = ControlServer.instance;
                    ControlServer.revokeAccess(context);
                    obj = unit;
                } catch (Throwable th) {
                    obj = new FailureResult(th);
                }
                if (!(obj instanceof FailureResult)) {
                    kb3 done = (kb3) obj;
                    mutableState2.setValue(MediaUtils.getLocalizedString("device_trust_revoked"));
                }
                Throwable th2 = ResultUtils.exceptionOf(obj);
                if (th2 != null) {
                    String message = th2.getMessage();
                    if (message == null) {
                        message = MediaUtils.getLocalizedString("host_trust_failed");
                    }
                    mutableState2.setValue(message);
                }
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
