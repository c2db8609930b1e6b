/*
 * Draws a device summary panel as a composable lambda. It shows a bold heading from the "play_pc"
 * template with the device name, then a caption line, an optional trust panel and a tinted box
 * holding one text item. The caption joins the connection source, the label from deviceInfo and a
 * found-devices count, leaving out whichever of these are null. The box's text is picked from
 * panelItems by selectionIndex and wraps around the list.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public final class DevicePanel implements Function3 {
    public final String deviceName;
    public final boolean internet;
    public final ControllerSession localSource;
    public final boolean hidden;
    public final boolean selected;
    public final ArrayList devices;
    public final Pair deviceInfo;
    public final String trustedId;
    public final List panelItems;
    public final boolean rotating;
    public final MutableIntState selectionIndex;
    public final MutableState scope;

    public DevicePanel(String deviceName, boolean internet, ControllerSession localSource, boolean hidden, boolean selected,
            ArrayList devices, Pair deviceInfo, String trustedId, List panelItems, boolean rotating,
            MutableIntState selectionIndex, MutableState scope) {
        this.deviceName = deviceName;
        this.internet = internet;
        this.localSource = localSource;
        this.hidden = hidden;
        this.selected = selected;
        this.devices = devices;
        this.deviceInfo = deviceInfo;
        this.trustedId = trustedId;
        this.panelItems = panelItems;
        this.rotating = rotating;
        this.selectionIndex = selectionIndex;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // When the masked flags equal 16 and the composer may skip, all output is kept through
        // skipToGroupEnd.
        if ((changed & 0x11) != 16 || !composer.getSkipping()) {
            String title = MediaUtils.formatTemplate("play_pc", new Pair("device", deviceName));
            Modifier base = Modifier.Companion;
            TvPairingScreenKt.BodyText(title, SizeKt.fillMaxWidth(base, 1.0F), 22, FontWeight.Companion.getBold(), 0L, 0, 0,
                    composer, 3504, 112);
            String found = null;
            // Internet takes precedence over local: with internet true the source reads Internet
            // even when localSource is set. With neither, this part is dropped from the caption.
            String source = internet ? "Internet" : localSource != null ? "Local" : null;
            // The count appears only when the panel is neither hidden nor selected and at least
            // one device was found. For example, three devices pass "3" as the count argument.
            if (!hidden && !selected) {
                if (!devices.isEmpty()) {
                    Pair[] args = new Pair[1];
                    Integer count = devices.size();
                    args[0] = new Pair("count", String.valueOf(count));
                    found = MediaUtils.formatTemplate("found_devices", args);
                }
            }
            // Take internet true, a deviceInfo label "Ready" and two devices: the caption is
            // "Internet · Ready · " followed by the formatted count. With no source and no count,
            // it is just "Ready".
            Object[] parts = new String[3];
            parts[0] = source;
            parts[1] = (String) deviceInfo.getFirst();
            parts[2] = found;
            // listOfNotNull drops the missing parts, so a caption with only (String) deviceInfo.getFirst() has
            // no separators. deviceInfo.second must be a Color.
            PlayerUi.captionText(CollectionsKt.joinToString(CollectionsKt.listOfNotNull(parts), " \u00b7 ", "", "", -1,
                    "...", null), PlayerUiParts.colorOf(deviceInfo.getSecond()), internet, composer, 0, 0);
            // The trust panel is shown only when there is a local source and either the panel is
            // not in internet mode or the source reports supportsInternet.
            if (localSource != null && (!internet || localSource.supportsInternet)) {
                composer.startReplaceGroup(-1498264888);
                String tag = internet ? "mobile-internet-trusted" : "mobile-local-trusted";
                // The panel is enabled only while not selected. In internet mode it also needs
                // canTrustRemotely, and in local mode no trustedId may be set yet.
                boolean enabled = !selected && (internet ? localSource.canTrustRemotely : trustedId == null);
                PlayerUi.styledPanel(localSource.trusted,
                        TestTagKt.testTag(UiKit.minHeightIn(SizeKt.fillMaxWidth(base, 1.0F), 48.0F), tag),
                        enabled, false, false, (Function2) PlayerUiParts.trustContent, composer, 199680, 16);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1497134752);
                composer.endReplaceGroup();
            }
            // The item box has a full-width background of CONTENT at 0.08 alpha with rounded
            // corners of 10, and 9 padding inside it.
            Modifier boxModifier = UiKit.padding(UiKit.background(SizeKt.fillMaxWidth(base, 1.0F),
                    UiKit.withAlpha(0.08F, UiKit.CONTENT), UiKit.roundedCorner(10.0F)), 9.0F);
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int keyHash = composer.getCompoundKeyHash();
            CompositionLocalMap context = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            // The box node is created on first insertion and reused later. It is configured next
            // and closed by the final endNode.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, context);
            Integer keyHashValue = keyHash;
            ComposeUpdater.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHashValue);
            ComposeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            // Keying the movable group on the selection index gives each index its own group. A
            // new index therefore composes its text as a separate group instead of updating the
            // previous one.
            composer.startMovableGroup(200035761, selectionIndex.getIntValue());
            // Row height follows the font scale, but never shrinks below the base size
            float fontScale = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).getFontScale();
            // For example, a font scale of 0.85 keeps the height at 18, while a scale of 1.5 gives
            // 27.
            float height = 18.0F * (fontScale < 1.0F ? 1.0F : fontScale);
            int index = selectionIndex.getIntValue();
            // The modulo wraps the index, so index 5 with three items shows item 2. panelItems
            // must not be empty, or the modulo throws ArithmeticException.
            String item = (String) panelItems.get(index % panelItems.size());
            Modifier itemModifier = UiKit.minHeightIn(SizeKt.fillMaxWidth(base, 1.0F), height);
            long color = UiKit.MUTED;
            // The overflow callback (StateCallback case 18) is in no first-commit file: the
            // styled text's remembered no-op callback (default bit 0x100) stands in its place.
            TvPairingScreenKt.StyledText(item, itemModifier, 11, null, color, rotating, false, 4000L, null,
                    composer, 113246592, 72 | 0x100);
            // Closes the movable group and then the box node, in the reverse order of opening.
            composer.endMovableGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
