/*
 * Records an ad overlay view wrapped in a ViewHelper, along with its canonical class name (null
 * for anonymous or local classes), its purpose and a fixed reason text.
 */
package unnamed;

import android.view.View;

public final class AdOverlayInfo {
    public final Purpose purpose;
    public final String reasonDetail;
    public final ViewHelper viewHelper;
    public final String viewClassName;

    public AdOverlayInfo(View view, Purpose purpose) {
        this.viewHelper = new ViewHelper(view);
        this.viewClassName = view.getClass().getCanonicalName();
        this.purpose = purpose;
        this.reasonDetail = "Ad overlay";
    }
}
