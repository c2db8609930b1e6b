/*
 * Composable body of the language picker dialog, invoked with a BoxWithConstraintsScope, a
 * Composer and change flags. It sizes the dialog from the available space and picks one or two
 * columns. It then emits a column holding a title, a subtitle, a scrollable grid of language
 * options split into rows, and a cancel button. A launched effect keyed on open state, width, font
 * scale and the selected language runs a focus effect, and the option for the selected language
 * carries the shared FocusRequester. Picking an option runs a click handler built from the
 * context, the language and onDismiss; the cancel button calls onDismiss directly.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the values the dialog body reads on every recomposition; all are fixed at construction, so
 * different values need a new instance.
 */
public final class LanguageDialogContent implements Function3 {

    /**
     * Compared against 1.3 to choose between one and two columns, and also one of the launched
     * effect's keys.
     */
    public final float fontScale;
    /**
     * Passed to the focus effect and used as an effect key, so a change restarts the effect.
     */
    public final boolean isOpen;
    public final Context context;
    public final ScrollState scrollState;
    /**
     * Attached only to the option matching the selected language, and handed to the focus effect.
     */
    public final FocusRequester focusRequester;
    /**
     * Serves both as the cancel button's action and inside each option's click handler.
     */
    public final Function0 onDismiss;

    public LanguageDialogContent(float fontScale, boolean isOpen, FocusRequester focusRequester, ScrollState scrollState, Function0 onDismiss, Context context) {
        this.fontScale = fontScale;
        this.isOpen = isOpen;
        this.focusRequester = focusRequester;
        this.scrollState = scrollState;
        this.onDismiss = onDismiss;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
        Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
        BoxWithConstraintsScope DialogCard = (BoxWithConstraintsScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        DialogCard.getClass();
        // When the caller left the scope's change state undetermined, records whether the scope
        // changed, so the skip check below can use it.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(DialogCard) ? 4 : 2;
        }
        // The body is skipped only when the flags report no change and the composer is currently
        // skipping; otherwise everything is emitted again.
        boolean shouldCompose = (intValue & 0x13) != 18 || !composer.getSkipping();
        Unit unit = Unit.INSTANCE;
        if (shouldCompose) {
            float maxWidth = 680.0F;
            float availableWidth = UiKit.maxWidth(DialogCard) * 0.9F;
            float available = availableWidth;
            // The smaller of 680 and 90% of the width UiKit.maxWidth reports: for example 1000
            // available gives 900, capped to 680, while 600 gives 540.
            float dialogWidth = Float.compare(maxWidth, available) > 0 ? available : maxWidth;
            // With a width of 540 this compare is negative, so one column; with 680 and a font
            // scale of 1.0, two columns.
            int wideCompare = Float.compare(dialogWidth, 560.0F);
            float fontScale = this.fontScale;
            // Two columns only when the dialog is wide enough and the text is not scaled up much.
            int columns = wideCompare >= 0 && fontScale <= 1.3F ? 2 : 1;
            // A change in any of these four values cancels and restarts the launched effect.
            Object[] effectKeys = new Object[4];
            boolean isOpen = this.isOpen;
            effectKeys[0] = isOpen;
            effectKeys[1] = dialogWidth;
            effectKeys[2] = fontScale;
            effectKeys[3] = LanguageManager.getSelectedLanguage();
            boolean changed = composer.changed(isOpen);
            FocusRequester focusRequester = this.focusRequester;
            boolean effectChanged = changed | composer.changedInstance(focusRequester);
            Object effect = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The focus effect is rebuilt when the open state or the focus requester instance
            // changes; otherwise the remembered one is reused.
            if (effectChanged || effect == empty) {
                effect = new LanguageFocusEffect(isOpen, focusRequester);
                composer.updateRememberedValue(effect);
            }
            EffectsKt.LaunchedEffect(effectKeys, (Function2) effect, composer, 0);
            Modifier modifier = Modifier.Companion;
            // Also caps the height at 90% of the scope's maximum height, alongside the fixed
            // width.
            Modifier sized = UiKit.maxHeightIn(UiKit.width(modifier, dialogWidth), UiKit.maxHeight(DialogCard) * 0.9F);
            Object tapHandler = composer.rememberedValue();
            // The tap handler is stored once in this slot and never replaced afterwards.
            if (tapHandler == empty) {
                tapHandler = UiKit.dialogTaps;
                composer.updateRememberedValue(tapHandler);
            }
            // Pointer input is keyed on Unit, so the handler does not restart on recomposition;
            // focusGroup groups the dialog's focusable children for focus traversal.
            Modifier dialogModifier = TestTagKt.testTag(FocusableKt.focusGroup(SuspendingPointerInputFilterKt.pointerInput(sized, unit, (Function2) tapHandler)),
                    "mobile-language-dialog");
            Alignment.Horizontal start = Alignment.Companion.getStart();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, composer, 0);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, dialogModifier);
            ComposeUiNode.Companion.getClass();
            // Every layout node here follows the same order: start a reusable node, create it on
            // first insertion or reuse the existing one, then set the measure policy, locals, key
            // hash and modifier before emitting children. Each start must be matched by an
            // endNode.
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            ComposeUpdater.set(setLocalMap, composer, columnLocals);
            ComposeUpdater.setKeyHash(columnHash, composer, setCompositeKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, columnModifier);
            String title = MediaUtils.getLocalizedString("language");
            long titleColor = UiKit.white();
            FontFamily outfitFontFamily = FontFamily.Companion.getDefault();
            UiKit.text(title, null, titleColor, UiKit.sp(24), FontWeight.Companion.getSemiBold(), outfitFontFamily, 0L, 0, composer, 0);
            SpacerKt.Spacer(UiKit.height(modifier, 8.0F), composer, 0);
            String subtitle = MediaUtils.getLocalizedString("tv_language_immediate");
            long subtitleColor = UiKit.color(4290430421L);
            long subtitleSize = UiKit.sp(12);
            long subtitleLineHeight = UiKit.sp(16);
            UiKit.text(subtitle, null, subtitleColor, subtitleSize, FontWeight.Companion.getMedium(), outfitFontFamily, subtitleLineHeight, 0, composer, 0);
            SpacerKt.Spacer(UiKit.height(modifier, 16.0F), composer, 0);
            // The grid takes the remaining height through an unfilled weight and scrolls
            // vertically with the shared scroll state, so a long language list stays within the
            // dialog's height cap.
            Modifier gridModifier = TestTagKt.testTag(UiKit.verticalScroll(SizeKt.fillMaxWidth(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, false), 1.0F), this.scrollState), "mobile-language-grid");
            MeasurePolicy gridPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(8.0F), start, composer, 6);
            int gridHash = composer.getCompoundKeyHash();
            CompositionLocalMap gridLocals = composer.getCurrentCompositionLocalMap();
            Modifier gridMaterialized = ComposedModifierKt.materializeModifier(composer, gridModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setMeasurePolicy, composer, gridPolicy);
            ComposeUpdater.set(setLocalMap, composer, gridLocals);
            ComposeUpdater.setKeyHash(gridHash, composer, setCompositeKeyHash, composer);
            ComposeUpdater.set(setModifier, composer, gridMaterialized);
            // Wraps the row loop in its own group, since the number of rows it emits depends on
            // the language list and the column count.
            composer.startReplaceGroup(978213133);
            // Splits the supported languages into rows of at most columns items; five languages in
            // two columns give rows of 2, 2 and 1.
            List rows = CollectionsKt.chunked(LanguageManager.supportedLanguages, columns);
            int size = rows.size();
            Function0 onDismiss = this.onDismiss;
            for (int rowIndex = 0; rowIndex < size; rowIndex++) {
                List<String> row = (List<String>) rows.get(rowIndex);
                Modifier rowModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(UiKit.spacedBy(8.0F), Alignment.Companion.getTop(), composer, 6);
                int rowHash = composer.getCompoundKeyHash();
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                ComposeUiNode.Companion.getClass();
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                ComposeUpdater.set(setLocalMap, composer, rowLocals);
                ComposeUpdater.setKeyHash(rowHash, composer, setCompositeKeyHash, composer);
                ComposeUpdater.set(setModifier, composer, rowMaterialized);
                composer.startReplaceGroup(60046984);
                for (String language : row) {
                    // Weight with fill gives each option in a row an equal share, so a last row
                    // with a single option spans the full width.
                    Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
                    Modifier focusModifier;
                    // Only the option equal to the selected language gets the focus requester, so
                    // the requester targets that option.
                    if (Intrinsics.areEqual(language, LanguageManager.getSelectedLanguage())) {
                        focusModifier = FocusRequesterModifierKt.focusRequester(modifier, focusRequester);
                    } else {
                        focusModifier = modifier;
                    }
                    Modifier optionModifier = weight.then(focusModifier);
                    Context context = this.context;
                    // The click handler is recreated when the context instance, the language or
                    // onDismiss changes; otherwise the remembered one is reused.
                    boolean clickChanged = composer.changedInstance(context) | composer.changed(language) | composer.changed(onDismiss);
                    Object onClick = composer.rememberedValue();
                    if (clickChanged || onClick == empty) {
                        onClick = new LanguageOptionClick(context, language, onDismiss, 0);
                        composer.updateRememberedValue(onClick);
                    }
                    LanguageOption.languageOption(language, optionModifier, false, true, null, (Function0) onClick, composer, 0);
                }
                // Closes the per-row group and the row node opened above, in that order.
                composer.endReplaceGroup();
                composer.endNode();
            }
            // Closes the rows group and then the grid node.
            composer.endReplaceGroup();
            composer.endNode();
            SpacerKt.Spacer(UiKit.height(modifier, 16.0F), composer, 0);
            // The cancel button fills the width and has a minimum height of 48.
            Modifier cancelModifier = TestTagKt.testTag(UiKit.minHeightIn(SizeKt.fillMaxWidth(modifier, 1.0F), 48.0F), "language-cancel");
            Shape cancelShape = UiKit.roundedCorner(12.0F);
            ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
            long containerColor = UiKit.color(0xFF2A3446L);
            long contentColor = UiKit.white();
            ButtonKt.Button(onDismiss, cancelModifier, false, cancelShape, UiKit.buttonColors(containerColor, contentColor, composer, 0), null, null, null, null, UiKit.cancelContent, composer, 805306416, 484);
            // Closes the outer column node opened before the title.
            composer.endNode();
            return unit;
        }
        // Nothing changed, so the composer skips the whole group and keeps the previous output.
        composer.skipToGroupEnd();
        return unit;
    }
}
