package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.material3.ButtonKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.TestTagKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 of the merged ComposeLambda4: the settings dialog's footer buttons, about (item 6) and
 * help (item 7), accent-coloured while selected. The other variants stay parked
 * (src/parked/java/unnamed/ComposeLambda4.java).
 */
public final class ComposeLambda4 implements Function2 {
    public final int variant;
    public final Function0 task;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean flag;

    public ComposeLambda4(Function0 task, Function0 first, boolean flag, List second, Function1 third, MutableIntState fourth) {
        this.variant = 0;
        this.task = task;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean z = false;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            default: {
                Function0 activityTask = (Function0) this.first;
                List list = (List) this.second;
                Function1 dispatcher = (Function1) this.third;
                MutableIntState step = (MutableIntState) this.fourth;
                int i = 6;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    boolean enabled = this.flag;
                    Modifier modifier = TestTagKt.testTag(SettingsNavigation.itemModifier(enabled, list, dispatcher, step, i, composer, 6), "diagnostics-about");
                    long primary = step.getIntValue() == 6 ? UiKit.ACCENT : UiKit.ITEM;
                    long secondary = step.getIntValue() == 6 ? UiKit.ON_ACCENT : UiKit.CONTENT;
                    ButtonKt.Button(this.task, modifier, false, null, UiKit.buttonColors(primary, secondary, composer, 0), null, null, null, null, SettingsNavigation.aboutLabel, composer, 805306368, 492);
                    ButtonKt.Button(activityTask, TestTagKt.testTag(SettingsNavigation.itemModifier(enabled, list, dispatcher, step, 7, composer, 6), "diagnostics-help"), false, null, UiKit.buttonColors(step.getIntValue() == 7 ? UiKit.ACCENT : UiKit.ITEM, step.getIntValue() == 7 ? UiKit.ON_ACCENT : UiKit.CONTENT, composer, 0), null, null, null, null, SettingsNavigation.helpLabel, composer, 805306368, 492);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
