package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.sun.stream.R;

public final class SearchViewLayoutListener implements View.OnLayoutChangeListener {
    public final SearchView searchView;

    public SearchViewLayoutListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SearchView searchView = this.searchView;
        AutoCompleteTextView autoCompleteTextView = searchView.B;
        View locationDrawable = searchView.J;
        // Nothing is adjusted until J is wider than 1 pixel.
        if (locationDrawable.getWidth() > 1) {
            Resources resources = searchView.getContext().getResources();
            int paddingLeft = searchView.D.getPaddingLeft();
            Rect rect = new Rect();
            // Direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean isLayoutRtl = searchView.getLayoutDirection() == 1;
            int iconOffset;
            if (searchView.b0) {
                iconOffset = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
            } else {
                iconOffset = 0;
            }
            autoCompleteTextView.getDropDownBackground().getPadding(rect);
            // In RTL only the background's left padding is undone; in LTR the dropdown also shifts
            // by D's left padding minus the icon offset.
            autoCompleteTextView.setDropDownHorizontalOffset(isLayoutRtl ? -rect.left : paddingLeft - (rect.left + iconOffset));
            // Example: J width 300, background padding 8 and 8, icon offset 0, D padding 16 gives
            // width 300.
            autoCompleteTextView.setDropDownWidth((locationDrawable.getWidth() + rect.left + rect.right + iconOffset) - paddingLeft);
        }
    }
}
