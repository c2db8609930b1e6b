/*
 * Handles a mediation ad load failure by logging the adapter class and the failure details, then
 * forwarding them to a MediationCallback. kind only chooses between two log wordings; every other
 * step is the same in both branches. The three report calls run in order, and a RemoteException
 * from any of them skips the remaining calls and is logged instead.
 */
package unnamed;

import android.os.RemoteException;

public final class MediationLoadCallback implements MediationListener {
    public final MediationAdapterHolder adapter;
    public final int kind;
    public final MediationCallback listener;

    public MediationLoadCallback(MediationAdapterHolder mediationAdapterHolder, MediationCallback mediationCallback, int i) {
        this.kind = i;
        this.listener = mediationCallback;
        this.adapter = mediationAdapterHolder;
    }

    @Override
    public final void onAdLoadFailure(f4 loadError) {
        int i = this.kind;
        MediationCallback mediationCallback = this.listener;
        MediationAdapterHolder mediationAdapterHolder = this.adapter;
        switch (i) {
            case 0:
                try {
                    String name = mediationAdapterHolder.adapter.getClass().getCanonicalName();
                    int errorCode = loadError.n;
                    // o and p must hold Strings or null, since anything else throws
                    // ClassCastException, which the RemoteException handler does not catch.
                    String errorMessage = (String) loadError.o;
                    String errorDomain = (String) loadError.p;
                    // The capacity is presized to the exact output length: 43, 17 and 16 are the
                    // lengths of the three literals. String.valueOf counts a null name or message
                    // as the four characters of "null", which is what append writes for them.
                    StringBuilder sb = new StringBuilder(String.valueOf(name).length() + 43 + String.valueOf(errorCode).length() + 17
                            + String.valueOf(errorMessage).length() + 16 + String.valueOf(errorDomain).length());
                    sb.append(name);
                    sb.append("failed to loaded mediation ad: ErrorCode = ");
                    sb.append(errorCode);
                    sb.append(". ErrorMessage = ");
                    sb.append(errorMessage);
                    sb.append(". ErrorDomain = ");
                    sb.append(errorDomain);
                    Logger2.log(sb.toString());
                    mediationCallback.reportError(loadError.q());
                    mediationCallback.reportErrorMessage(errorCode, errorMessage);
                    mediationCallback.reportErrorCode(errorCode);
                    return;
                } catch (RemoteException e) {
                    Logger2.logException("", e);
                    return;
                }
            // Every kind other than 0 takes this branch.
            default:
                try {
                    String name2 = mediationAdapterHolder.adapter.getClass().getCanonicalName();
                    int errorCode2 = loadError.n;
                    String errorMessage2 = (String) loadError.o;
                    String errorDomain2 = (String) loadError.p;
                    StringBuilder sb2 = new StringBuilder(String.valueOf(name2).length() + 41 + String.valueOf(errorCode2).length() + 17
                            + String.valueOf(errorMessage2).length() + 16 + String.valueOf(errorDomain2).length());
                    sb2.append(name2);
                    sb2.append("failed to load mediation ad: ErrorCode = ");
                    sb2.append(errorCode2);
                    sb2.append(". ErrorMessage = ");
                    sb2.append(errorMessage2);
                    sb2.append(". ErrorDomain = ");
                    sb2.append(errorDomain2);
                    Logger2.log(sb2.toString());
                    mediationCallback.reportError(loadError.q());
                    mediationCallback.reportErrorMessage(errorCode2, errorMessage2);
                    mediationCallback.reportErrorCode(errorCode2);
                    return;
                } catch (RemoteException e2) {
                    Logger2.logException("", e2);
                    return;
                }
        }
    }
}
