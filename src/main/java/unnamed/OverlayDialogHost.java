/*
 * Abstract cancel listener that leaves onCancel and four hooks (activity, content creation,
 * showing, hiding) to subclasses; cancelled is volatile.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class OverlayDialogHost implements DialogInterface.OnCancelListener {
    public volatile boolean cancelled;

    public abstract Activity getActivity();

    public abstract void onCreateContent(Bundle savedInstanceState);

    public abstract void onHide();

    public abstract void onShow();
}
