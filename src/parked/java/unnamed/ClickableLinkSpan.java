/*
 * Wraps a LinkHandler as a clickable text span; a click only calls getClass on that handler.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan {
    public final LinkHandler handler;

    public ClickableLinkSpan(LinkHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.getClass();
    }
}
