/*
 * Draws one language option inside a row. A column takes the row's spare width and shows the
 * language's display name, plus, for the "auto" language, a smaller hint naming the language
 * currently in effect. A 12-unit spacer and a 20 by 20 centered box follow, and the box holds a
 * check icon when showIcon is set. Compose calls invoke with the row scope, the composer and the
 * changed flags; it either emits both layout nodes in that order or skips the whole group. The
 * hint and the icon take customColor only when useCustomColor is true.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class LanguageSection implements Function3 {
    /**
     * Read only when useCustomColor is true; otherwise the hint and the icon each use their own
     * fixed color.
     */
    public final long customColor;
    /**
     * The value "auto" adds the hint line; any other value shows only the name.
     */
    public final String language;
    public final boolean showIcon;
    public final boolean useCustomColor;
    public final boolean isMobile;

    public LanguageSection(String language, boolean isMobile, boolean useCustomColor, long customColor,
            boolean showIcon) {
        this.language = language;
        this.isMobile = isMobile;
        this.useCustomColor = useCustomColor;
        this.customColor = customColor;
        this.showIcon = showIcon;
    }

    @Override
    public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
        RowScope scope = (RowScope) scopeValue;
        Composer composer = (Composer) composerValue;
        int changedFlags = (Integer) changedValue;
        // While the scope's bits under mask 6 are unset, the composer is asked whether the scope
        // instance changed, and 4 (changed) or 2 (same) is recorded.
        if ((changedFlags & 6) == 0) {
            changedFlags |= composer.changedInstance(scope) ? 4 : 2;
        }
        // Output is emitted unless the masked flags equal 18 and the composer is skipping; in that
        // case skipToGroupEnd keeps the previous nodes.
        if ((changedFlags & 0x13) != 18 || !composer.getSkipping()) {
            // Weight 1 with fill gives the column all the width the row has left after the spacer
            // and the icon box.
            Modifier modifier = scope.weight(Modifier.Companion, 1.0F, true);
            MeasurePolicy column = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(2.0F),
                    androidx.compose.ui.Alignment.Companion.getStart(), composer, 6);
            int hashCode = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            // A node is created only while the composer is inserting; otherwise the existing one
            // is reused. The four setters must run before any child is emitted so the node has its
            // measure policy, locals, key hash and modifier.
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setMeasurePolicy, composer, column);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocalMap, composer, localMap);
            Integer keyHash = hashCode;
            Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setCompositeKey, composer, keyHash);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, materialized);
            String language = this.language;
            String displayName = UiKit.languageDisplayName(language);
            FontFamily font = FontFamily.Companion.getDefault();
            long fontSize = UiKit.sp(16);
            long lineHeight = UiKit.sp(20);
            UiKit.text(displayName, null, 0L, fontSize, FontWeight.Companion.getSemiBold(), font, lineHeight, 0,
                    composer, 0);
            boolean isAuto = language.equals("auto");
            boolean useCustomColor = this.useCustomColor;
            long customColor = this.customColor;
            // Each branch opens its own group with a different key, so switching between "auto"
            // and a fixed language swaps the hint's slots instead of reusing them.
            if (isAuto) {
                composer.startReplaceGroup(-2137905339);
                String key = this.isMobile ? "mobile_language_follows_device" : "tv_language_follows_tv";
                Pair[] localizedArgArr = new Pair[1];
                // The template receives the current language's display name as its argument named
                // language.
                String current = UiKit.languageDisplayName(LanguageManager.getLanguage());
                localizedArgArr[0] = new Pair("language", current);
                String hint = MediaUtils.formatTemplate(key, localizedArgArr);
                long color = useCustomColor ? customColor : UiKit.color(4290430421L);
                long hintSize = UiKit.sp(12);
                long hintLineHeight = UiKit.sp(16);
                UiKit.text(hint, null, color, hintSize, FontWeight.Companion.getMedium(), font, hintLineHeight, 0,
                        composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-2137567067);
                composer.endReplaceGroup();
            }
            // Closing the column here makes the spacer and the icon box its siblings in the row.
            composer.endNode();
            Modifier boxScope = Modifier.Companion;
            SpacerKt.Spacer(UiKit.width(boxScope, 12.0F), composer, 0);
            Modifier iconArea = UiKit.size(boxScope, 20.0F);
            // The box is emitted and sized even when no icon is drawn, so the text column's width
            // does not depend on showIcon.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getCenter(), false);
            int iconHash = composer.getCompoundKeyHash();
            CompositionLocalMap iconLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier iconModifier = ComposedModifierKt.materializeModifier(composer, iconArea);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setMeasurePolicy, composer, boxPolicy);
            ComposeUpdater.set(setLocalMap, composer, iconLocalMap);
            ComposeUpdater.setKeyHash(iconHash, composer, setCompositeKey, composer);
            ComposeUpdater.set(setModifier, composer, iconModifier);
            if (this.showIcon) {
                composer.startReplaceGroup(-1376182814);
                UiKit.checkIcon(UiKit.size(boxScope, 20.0F),
                        useCustomColor ? customColor : UiKit.color(0xFFFFBB00L), composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(288118165);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
