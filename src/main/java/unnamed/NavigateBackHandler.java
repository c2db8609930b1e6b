/*
 * Acts as a back action for a settings group that holds its selected section in a Compose
 * MutableState.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The settings group's back: from a section back to the category list, from the list it closes. */
public final class NavigateBackHandler implements Function0 {
    public final Function0 onClose;
    public final MutableState selectedCategory;
    public final int kind;

    public NavigateBackHandler(Function0 onClose, MutableState selectedCategory, int kind) {
        this.onClose = onClose;
        this.selectedCategory = selectedCategory;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // A selected section is cleared first. From inside a section it therefore takes two
        // presses to close: one back to the list and one calling onClose.
        if (selectedCategory.getValue() != null) {
            selectedCategory.setValue(null);
        } else {
            onClose.invoke();
        }
        return Unit.INSTANCE;
    }
}
