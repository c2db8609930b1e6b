package unnamed;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * The input settings of the stream settings sheet (PresenceSettings, the input rows' grid, and
 * SettingsRow, the title and note of one row), moved from the merged Utils; the rest of Utils
 * stays parked (src/parked/java/unnamed/Utils.java).
 */
public final class Utils {
    public static final void PresenceSettings(StreamingSettings params, Function1 onNavigate, Composer composer, int changed) {
        params.getClass();
        onNavigate.getClass();
        composer.startRestartGroup(-180525890);
        int dirty;
        // Each parameter gets two dirty bits: params at bits 1–2 (4 changed, 2 same) and
        // onNavigate at bits 4–5 (32 changed, 16 same). Slots the caller already filled in changed
        // are kept.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(params) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(onNavigate) ? 32 : 16;
        }
        int index = 0;
        // Skipping is allowed only when both parameters are reported the same (2 | 16 = 18) and
        // bit 0 is clear.
        if ((dirty & 0x13) != 18 || !composer.getSkipping()) {
            boolean settingsFlag = (Boolean) composer.consume(StreamSettingsKt.LocalCompactLayout);
            FocusManager focusManager = (FocusManager) composer.consume(CompositionLocalsKt.getLocalFocusManager());
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                // Twelve focus requesters are made, the same number as the tags in itemTags. The
                // list is built on first composition only and is never resized afterwards.
                ArrayList requesters = new ArrayList<>(12);
                remembered = requesters;
                for (; index < 12; index++) {
                    requesters.add(new FocusRequester());
                }
                composer.updateRememberedValue(remembered);
            }
            List focusRequesters = (List) remembered;
            float scale = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).getFontScale();
            List itemTags = CollectionsKt.listOf(new String[]{"gamepad-presence", "deadzone-slider", "flip-buttons", "gamepad-mouse",
                    "scroll-stick", "gamepad-touchpad", "touchscreen-trackpad", "mouse-back-forward", "desktop-mouse",
                    "usb-gamepad", "usb-override", "recover-input"});
            BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), null, false,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(1178612904, true,
                            new GamepadSettingsLambda(scale, params, settingsFlag, focusRequesters, itemTags, onNavigate, focusManager),
                            composer, 54),
                    composer, 3078, 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new PresenceRestart(changed, params, onNavigate, 5));
        }
    }

    public static final void SettingsRow(String title, String subtitle, Modifier modifier, boolean focused, Composer composer,
            int changed, int defaults) {
        composer.startRestartGroup(658154068);
        int dirty = changed | (composer.changed(title) ? 4 : 2);
        // Bit 2 of defaults means subtitle was not passed. Its dirty bits are then forced to 0x30,
        // and the value becomes "" only when the body runs.
        int subtitleDefault = defaults & 2;
        int dirtyWithSubtitle;
        String subtitleValue;
        if (subtitleDefault != 0) {
            dirtyWithSubtitle = dirty | 0x30;
            subtitleValue = subtitle;
        } else {
            subtitleValue = subtitle;
            dirtyWithSubtitle = dirty | (composer.changed(subtitle) ? 32 : 16);
        }
        int dirtyAll = dirtyWithSubtitle | (composer.changed(modifier) ? 256 : 128) | (composer.changed(focused) ? 2048 : 1024);
        // 0x493 masks bit 0 plus the low "same" bit of each of the four parameter slots; 1170
        // (0x492) means all four are unchanged.
        if ((dirtyAll & 0x493) != 1170 || !composer.getSkipping()) {
            if (subtitleDefault != 0) {
                subtitleValue = "";
            }
            MeasurePolicy policy = ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
            Integer keyHashValue = keyHash;
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHashValue);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            long titleColor = focused ? UiKit.ON_ACCENT : UiKit.CONTENT;
            FontFamily fontFamily = FontFamily.Companion.getDefault();
            long titleSize = UiKit.sp(16);
            long titleLineHeight = UiKit.sp(20);
            UiKit.text(title, null, titleColor, titleSize, FontWeight.Companion.getSemiBold(), fontFamily, titleLineHeight, 0, composer, dirtyAll & 0xe);
            // A blank subtitle still opens and closes an empty replace group with its own key, so
            // the two branches never reuse each other's slots.
            if (!StringsKt.isBlank(subtitleValue)) {
                composer.startReplaceGroup(-1246869395);
                UiKit.text(subtitleValue, UiKit.paddingOf(Modifier.Companion, 0.0F, 2.0F, 0.0F, 0.0F),
                        focused ? UiKit.ON_ACCENT : UiKit.color(4290430421L), UiKit.sp(12), null,
                        fontFamily, UiKit.sp(16), 0, composer, dirtyAll >> 3 & 0xe);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1246705064);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            // The restart passes the resolved subtitle together with the original defaults.
            recomposeScope.updateScope(new SettingsRowRestart(title, subtitleValue, modifier, focused, changed, defaults));
        }
    }
}
