/*
 * Forwards media-view calls to the zg4 object held in the wrapped rq1's n field. Each call does
 * nothing when that field is null, and it logs any RemoteException through yb5.g instead of
 * rethrowing it.
 */
package unnamed;

import android.os.RemoteException;
import android.widget.ImageView;

public final class MediaViewDelegateWrapper {
    public final rq1 delegate;

    public MediaViewDelegateWrapper(rq1 delegate) {
        this.delegate = delegate;
    }

    public void clearMediaContent() {
        zg4 mediaDelegate = delegate.n;
        if (mediaDelegate == null) {
            return;
        }

        try {
            // Clearing is done by passing null as the media content.
            mediaDelegate.p0(null);
        } catch (RemoteException e) {
            yb5.g("Unable to call setMediaContent on delegate", e);
        }
    }

    public void setMediaViewImageScaleType(ImageView.ScaleType scaleType) {
        zg4 mediaDelegate = delegate.n;
        // A null scale type is ignored, just like a missing delegate.
        if (mediaDelegate != null && scaleType != null) {
            try {
                mediaDelegate.D0(new nt1(scaleType));
            } catch (RemoteException e) {
                yb5.g("Unable to call setMediaViewImageScaleType on delegate", e);
            }

        }
    }
}
