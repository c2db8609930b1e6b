/*
 * Dialog click listener whose type decides what happens to payload. Type 0 stores the clicked
 * button value in an AtomicInteger, 1 confirms a SettingsDialog, and 2 opens a fixed help page
 * through BrowserLauncher. Type 3 fails a DownloadRequest as canceled, and any other type cancels
 * a JsPromptResult.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.JsPromptResult;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object payload;

    /**
     * Always sets type 2; only the context is stored.
     */
    public DialogClickListener(PushHelpDialog dialog, Context context) {
        this.type = 2;
        this.payload = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        Object obj = this.payload;
        // payload is cast according to type, so a payload that does not match its type throws
        // ClassCastException on click.
        switch (i2) {
            case 0:
                ((AtomicInteger) obj).set(i);
                return;
            case 1:
                ((SettingsDialog) obj).confirm();
                return;
            case 2:
                BrowserLauncher browserLauncher = Components.INSTANCE.browserLauncher;
                Uri parse = Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push");
                Context context = (Context) obj;
                BrowserLauncher.openUrl(context, parse);
                return;
            case 3:
                ((DownloadRequest) obj).fail("User canceled the download.");
                return;
            default:
                ((JsPromptResult) obj).cancel();
                return;
        }
    }

    public DialogClickListener(int i, Object obj) {
        this.type = i;
        this.payload = obj;
    }
}
