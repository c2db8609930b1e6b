/*
 * Draws one host card as a Compose content lambda, receiving the box scope, an accent color, the
 * composer and change flags through invoke. Unless the card is compact, a rounded background box
 * is drawn first. A padded row then holds an icon box chosen from the host's platform and a column
 * with two parts: a name row, with optional Steam and gamepad icons, and the title text. Last
 * comes a translucent overlay over the whole card, also only when not compact. Every layout node
 * is opened with startReusableNode and closed with endNode, in strict nesting order.
 */
package unnamed;

import com.sun.stream.R;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import java.util.Locale;

public final class PlatformBadgeContent implements Function4<Object, Object, Object, Object, Object> {
    /**
     * When true, both the background box and the closing overlay are left out, but replace groups
     * with their own keys are still opened so the group structure stays balanced.
     */
    public final boolean compact;
    public final HostInfo item;
    public final String title;
    /**
     * When true, the title uses the inactive color even for an online host.
     */
    public final boolean focused;

    public PlatformBadgeContent(boolean compact, HostInfo item, String title, boolean focused) {
        this.compact = compact;
        this.item = item;
        this.title = title;
        this.focused = focused;
    }

    @Override
    public final Object invoke(Object scope, Object colorArg, Object composerArg, Object changed) {
        BoxScope receiver = (BoxScope) scope;
        long accentColor = (Long) colorArg;
        Composer composer = (Composer) composerArg;
        int changed1 = ((Number) changed).intValue();
        int changed2 = changed1;
        // If the caller passed no change state for the receiver (bits 1–3 clear), ask the
        // composer: 4 means changed, 2 means the same.
        if ((changed1 & 6) == 0) {
            changed2 = changed1 | (composer.changed(receiver) ? 4 : 2);
        }

        // The same for the accent color in bits 4–6: 32 means changed, 16 means the same.
        if ((changed1 & 48) == 0) {
            changed2 |= composer.changed(accentColor) ? 32 : 16;
        }

        // The body is skipped only when the masked flags equal 146, meaning both arguments are
        // reported the same with bit 0 clear, and the composer allows skipping; otherwise the
        // whole card is rebuilt.
        if ((changed2 & 147) != 146 || !composer.getSkipping()) {
            if (!this.compact) {
                // The two branches use different group keys so the composer can tell which layout
                // was composed last time; both are closed by the endReplaceGroup below.
                composer.startReplaceGroup(41210752);
                BoxKt.Box(UiKit.background(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), UiKit.color(4280493618L), UiKit.roundedCorner(25.0F)), composer, 0);
            } else {
                composer.startReplaceGroup(1277614038);
            }

            composer.endReplaceGroup();

            // The outer row fills the parent with 20 of padding, spaces its children 20 apart and
            // centers them vertically.
            Modifier modifier = UiKit.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), 20.0F);
            androidx.compose.ui.Alignment.Vertical alignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
            Arrangement.HorizontalOrVertical border = UiKit.spacedBy(20.0F);
            String platform = this.item.getPlatform();
            MeasurePolicy surface = RowKt.rowMeasurePolicy(border, alignment, composer, 54);

            // Key hash, locals and the materialized modifier are taken before the node is started,
            // then applied to it through the setters below; each nested node repeats this pattern.
            int composeIt = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap subcomposeModel = composer.getCurrentCompositionLocalMap();

            Modifier mention = ComposedModifierKt.materializeModifier(composer, modifier);

            composer.startReusableNode();

            // The node factory and the four setters are reused for the icon box, the column and
            // the name row.
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, composer, surface);

            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocals, composer, subcomposeModel);

            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKey, composer, Integer.valueOf(composeIt));

            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, mention);

            // Read before the nested nodes are built; it may be null, which the gamepad branch
            // checks.
            GamepadDriverInfo gamepad = this.item.getGamepadDriver();

            // Pick the platform icon from the lower-cased platform name.
            String cull = platform.toLowerCase(Locale.ROOT);
            int iconRes;
            // Matching ignores case, so "MacOS" becomes "macos" and gets the Apple icon; any
            // unlisted name, including an empty one, falls to the Windows icon.
            switch (cull) {
                case "debian":
                    iconRes = R.drawable.ic_platform_debian;
                    break;
                case "android":
                    iconRes = R.drawable.tv_android;
                    break;
                case "ubuntu":
                    iconRes = R.drawable.ic_platform_ubuntu;
                    break;
                case "linux":
                    iconRes = R.drawable.tv_linux;
                    break;
                case "apple":
                case "ios":
                case "mac":
                case "macos":
                case "ipados":
                    iconRes = R.drawable.tv_apple;
                    break;
                default:
                    iconRes = R.drawable.tv_windows;
            }

            Modifier.Companion base = Modifier.Companion;
            // An 85-square rounded tile with the icon centered in it.
            Modifier iconBoxModifier = UiKit.background(UiKit.size(base, 85.0F), UiKit.color(4280581375L), UiKit.roundedCorner(19.432F));
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getCenter(), false);
            int boxKey = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, iconBoxModifier);

            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            ComposeUpdater.set(setPolicy, composer, boxPolicy);
            ComposeUpdater.set(setLocals, composer, boxLocals);
            ComposeUpdater.setKeyHash(boxKey, composer, setKey, composer);
            ComposeUpdater.set(setModifier, composer, boxModifier);

            // The icon is drawn slightly larger (48.633 rather than 46.566) only when the platform
            // string is exactly "android".
            ImageKt.Image(PainterResources_androidKt.painterResource(iconRes, composer, 0), null, UiKit.size(base, platform.equals("android") ? 48.633F : 46.566F), null,
                    null, 0.0F, null, composer, 56, 120);
            // Closes the icon box, so the column below becomes the row's next child.
            composer.endNode();

            if (!(1.0F > 0.0)) {
                TvKit.fail("invalid weight; must be greater than zero");
            }

            // The column takes the rest of the row's width (weight 1, fill true) at a fixed height
            // of 86.
            Modifier columnModifier = UiKit.height(RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), 86.0F);
            // The name row and the title are stacked 3 apart and aligned to the start.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(UiKit.spacedBy(3.0F), androidx.compose.ui.Alignment.Companion.getStart(), composer, 6);
            int columnKey = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);

            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            ComposeUpdater.set(setPolicy, composer, columnPolicy);
            ComposeUpdater.set(setLocals, composer, columnLocals);
            ComposeUpdater.setKeyHash(columnKey, composer, setKey, composer);
            ComposeUpdater.set(setModifier, composer, columnMaterialized);

            // The name row spans the column's full width at a height of 45.
            Modifier nameRowModifier = UiKit.height(SizeKt.fillMaxWidth(base, 1.0F), 45.0F);
            MeasurePolicy nameRowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), alignment, composer, 48);
            int nameRowKey = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap nameRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier nameRowMaterialized = ComposedModifierKt.materializeModifier(composer, nameRowModifier);

            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            ComposeUpdater.set(setPolicy, composer, nameRowPolicy);
            ComposeUpdater.set(setLocals, composer, nameRowLocals);
            ComposeUpdater.setKeyHash(nameRowKey, composer, setKey, composer);
            ComposeUpdater.set(setModifier, composer, nameRowMaterialized);

            String name = this.item.getName();
            if (!(1.0F > 0.0)) {
                TvKit.fail("invalid weight; must be greater than zero");
            }

            // Weight with fill false lets the name take the free width while the icons after it
            // keep their size; shifting by 9 moves the color's change bits (4–6) into BodyText's
            // slot for its fifth argument (13–15).
            TvPairingScreenKt.BodyText(name, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, false), 36, androidx.compose.ui.text.font.FontWeight.Companion.getBold(),
                    accentColor, 0, 0, composer, changed2 << 9 & 0xe000 | 0xd80, 96);

            // The Steam icon shows when "steam_big_picture" is in the host's features or in
            // StreamHostUtils.desktopModes, since the two lists are joined before the check.
            if (CollectionsKt.plus((java.util.Collection) this.item.getFeatures(), (Iterable) StreamHostUtils.desktopModes).contains("steam_big_picture")) {
                composer.startReplaceGroup(-113102886);
                SpacerKt.Spacer(UiKit.width(base, 10.0F), composer, 0);
                ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.ic_steam, composer, 0), MediaUtils.getLocalizedString("steam_available"),
                        UiKit.size(base, 40.0F), null, null, 0.0F, null, composer, 392, 120);
                composer.endReplaceGroup();
            } else {
                // An empty group with its own key keeps the group layout stable when the icon is
                // absent.
                composer.startReplaceGroup(-112920296);
                composer.endReplaceGroup();
            }

            // Shown only for a driver that is present and installed, tinted in the accent color,
            // with its display string as the content description.
            if (gamepad != null && gamepad.installed) {
                composer.startReplaceGroup(-112848500);
                SpacerKt.Spacer(UiKit.width(base, 10.0F), composer, 0);
                ImageKt.Image(PainterResources_androidKt.painterResource(R.drawable.tv_gamepad, composer, 0), gamepad.toDisplayString(), UiKit.size(base, 39.0F), null, null,
                        0.0F, TvKit.tint(accentColor), composer, 392, 56);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-112590952);
                composer.endReplaceGroup();
            }
            // Closes the name row; the title below goes straight into the column.
            composer.endNode();

            Modifier modifier2 = UiKit.height(SizeKt.fillMaxWidth(base, 1.0F), 38.0F);

            // Offline or focused hosts show the title in the inactive color.
            long titleColor = this.item.getState() != HostState.ONLINE || this.focused ? TvColors.inactive : accentColor;

            TvPairingScreenKt.BodyText(this.title, modifier2, 30, null, titleColor, 0, 0, composer, 432, 104);

            // The first endNode closes the column, the second the outer row.
            composer.endNode();
            composer.endNode();
            if (!this.compact) {
                composer.startReplaceGroup(41278545);
                // Drawn last and sized to the parent, so it covers the whole card in black at 0.45
                // alpha.
                BoxKt.Box(UiKit.background(receiver.matchParentSize(Modifier.Companion), UiKit.withAlpha(0.45F, TvKit.BLACK), UiKit.roundedCorner(25.0F)), composer, 0);
            } else {
                composer.startReplaceGroup(1279731958);
            }

            composer.endReplaceGroup();
        } else {
            // Reuses the output of the previous composition without running the body.
            composer.skipToGroupEnd();
        }

        // Function4 must return a value, so the composable returns Unit.
        return Unit.INSTANCE;
    }
}
