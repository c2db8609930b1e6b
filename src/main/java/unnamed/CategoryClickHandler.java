/*
 * Handles a tap on one settings category card. It reports the index, looks up the card's key, then
 * either runs one of two actions or stores the key as the open section's title.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A category card's tap: remembers the card's index, then the camera card opens the camera
 * settings, the Android DX card its options, and any other card opens its section.
 */
public final class CategoryClickHandler implements Function0 {
    public final Function1 onCategoryClick;
    public final int index;
    public final Function0 cameraAction;
    public final Function0 androidDxAction;
    public final List categoryKeys;
    public final MutableState titleState;

    public CategoryClickHandler(Function1 onCategoryClick, int index, Function0 cameraAction,
            Function0 androidDxAction, List categoryKeys, MutableState titleState) {
        this.onCategoryClick = onCategoryClick;
        this.index = index;
        this.cameraAction = cameraAction;
        this.androidDxAction = androidDxAction;
        this.categoryKeys = categoryKeys;
        this.titleState = titleState;
    }

    @Override
    public Object invoke() {
        // The index is reported first for every card, the camera and dx cards included.
        onCategoryClick.invoke(index);
        // categoryKeys must hold a String at index, or the lookup or cast throws.
        String key = (String) categoryKeys.get(index);
        if ("camera".equals(key)) {
            cameraAction.invoke();
        } else if ("dx".equals(key)) {
            androidDxAction.invoke();
        } else {
            // Any other key becomes the title state; for a key such as "audio" the state then
            // holds "audio".
            titleState.setValue(key);
        }
        return Unit.INSTANCE;
    }
}
