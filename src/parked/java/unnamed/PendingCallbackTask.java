/*
 * Load callback that runs one of two routines, chosen by the constructor used. The Activity form
 * shows loaded content in that activity. The name form reports the result or failure to a remote
 * listener together with the name. switchTag records the choice and decides how activityOrName and
 * target are cast.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import java.util.Objects;

public final class PendingCallbackTask extends LoadResultCallback {
    public final Object activityOrName;
    public final int switchTag;
    public final Object target;

    public PendingCallbackTask(RemoteLoadListener listener, String name) {
        super();
        this.switchTag = 1;
        this.activityOrName = name;
        // Only this form null-checks its listener up front.
        Objects.requireNonNull(listener);
        this.target = listener;
    }

    public PendingCallbackTask(ContentListener listener, Activity activity) {
        super();
        this.switchTag = 0;
        this.activityOrName = activity;
        this.target = listener;
    }

    @Override
    public final void handleError(LoadFailure code) {
        switch (this.switchTag) {
            case 0: {
                ContentFlow signatureResult = ContentFlow.INSTANCE;
                ContentFlow.handleLoadFailure((ContentListener) this.target, (Activity) this.activityOrName);
                break;
            }
            default: {
                RemoteLoadListener locationListener = (RemoteLoadListener) this.target;
                // The failure is converted to an error parcel before it is reported.
                locationListener.reportFailure(RemoteLoadListener.toErrorParcel(code));
            }
        }
    }

    @Override
    public final void handleResult(Object response) {
        switch (this.switchTag) {
            case 0: {
                LoadedContent dataWrapper = (LoadedContent) response;
                // Throws NullPointerException for a null response before anything else runs.
                dataWrapper.getClass();
                Activity activity = (Activity) this.activityOrName;
                ContentCallback serviceConnection = new ContentCallback((ContentListener) this.target, activity);
                // Expects the LoadedContentImpl implementation; any other LoadedContent type fails
                // with ClassCastException.
                LoadedContentImpl json = (LoadedContentImpl) dataWrapper;
                try {
                    RemoteContent rawData = json.remote;
                    // A null remote skips the bridge, and a RemoteException is logged instead of
                    // thrown, so the content is still shown.
                    if (rawData != null) {
                        rawData.setCallback(new ContentCallbackBridge(serviceConnection));
                    }
                }
                catch (RemoteException e) {
                    RemoteLogs.logError("#007 Could not call remote method.", e);
                }
                dataWrapper.show(activity);
                break;
            }
            default: {
                RemoteLoadListener binder = (RemoteLoadListener) this.target;
                Object serviceBinder = this.activityOrName;
                binder.reportLoaded((LoadedContent)response, (String)serviceBinder);
            }
        }
    }
}
