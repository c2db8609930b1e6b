/*
 * Input connection that forwards commitContent to the wrapped EditorConnection; the rest of its
 * behavior comes from InputConnectionDelegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.InputContentInfo;

public class ContentAwareInputConnection extends InputConnectionDelegate {
    public ContentAwareInputConnection(EditorConnection connection, SwitchFunction switchFunction) {
        super(connection, switchFunction);
    }

    @Override // android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        EditorConnection connection = this.target;
        // With no target the content is refused with false, instead of throwing.
        return connection != null && connection.commitContent(inputContentInfo, i, bundle);
    }
}
