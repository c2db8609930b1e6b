package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The cases of the merged ComposeLambda2 in the build: 3, the gamepad test's button content (an
 * optional 20 dp icon and a 12 sp label, a row's content); 6, the stream settings dialog's display
 * rows (a column's content); 7, the games panel's header (GamesPanelHeader, a BoxWithConstraints'
 * content). The other cases stay parked (src/parked/java/unnamed/ComposeLambda2.java).
 */
public final class ComposeLambda2 implements Function3<Object, Composer, Integer, Unit>
{

	public final int id;
	public final Object first;
	public final Object second;

	public ComposeLambda2(int i, Object obj, Object obj2)
	{
		this.id = i;
		this.first = obj;
		this.second = obj2;
	}

	@Override
	public final Unit invoke(Object obj, Composer obj2, Integer obj3)
	{
		int id = this.id;
		Object ec = Composer.Companion.getEmpty();
		Unit u = Unit.INSTANCE;
		Object tb = this.second;
		Object ld = this.first;
		Modifier bs = Modifier.Companion;
		switch (id) {
			case 3: {
				Number il = (Integer) ld;
				String ls = (String) tb;
				RowScope lh1 = (RowScope) obj;
				Composer c = (Composer) obj2;
				int flags = ((Integer) obj3).intValue();
				lh1.getClass();
				if ((flags & 17) != 16 || !c.getSkipping()) {
					// Both branches open a replace group, each with its own key. A change between
					// null and non-null icon then replaces the group instead of reusing its slots.
					if (il == null) {
						c.startReplaceGroup(1557154300);
						c.endReplaceGroup();
					} else {
						c.startReplaceGroup(1557154301);
						int i6 = il.intValue();
						GamepadTestKit.icon(i6, UiKit.size(bs, 20.0f), 0L, c, 440, 8);
						GamepadTestKit.spacer(c, UiKit.padding(bs, 8.0f));
						c.endReplaceGroup();
					}

					GamepadTestKit.text(ls, null, 0L, UiKit.sp(12), FontWeight.Companion.getMedium(), null, 0L, 0L, 0, false, 1, 0, null, c, 1597440, 24576, 245678);
				} else {
					c.skipToGroupEnd();
				}
				return u;
			}
			case 6: {
				Context context = (Context) ld;
				MutableState mutableState = (MutableState) tb;
				ColumnScope lh2 = (ColumnScope) obj;
				Composer c = (Composer) obj2;
				int flags = ((Integer) obj3).intValue();
				lh2.getClass();
				if ((flags & 17) != 16 || !c.getSkipping()) {
					// The picture-in-picture switch appears only on API 26 and up when the device
					// reports the feature. Otherwise a caption replaces it in a separately keyed
					// group.
					if (Build.VERSION.SDK_INT >= 26
							&& context.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
						c.startReplaceGroup(176791674);
						String localizedString2 = MediaUtils.getLocalizedString("settings_pip");
						boolean z = ((StreamingSettings) mutableState.getValue()).pictureInPicture;
						Object mp = c.rememberedValue();
						if (mp == ec) {
							mp = new SettingCallback(mutableState, 23);
							c.updateRememberedValue(mp);
						}

						ComposeSettingsItems.HdrToggleRow(24576, 12, (Function1) mp, c, null, localizedString2, z, false);
						c.endReplaceGroup();
					} else {
						c.startReplaceGroup(-1241217836);
						ComposeSettingsItems.Caption(MediaUtils.getLocalizedString("settings_pip_unavailable"), c, 0);
						c.endReplaceGroup();
					}

					String localizedString3 = MediaUtils.getLocalizedString("settings_refresh");
					boolean z4 = ((StreamingSettings) mutableState.getValue()).reduceRefresh;
					// Remembered slots are matched by call order. These toggles must keep a fixed
					// sequence, each with its own callback created once.
					Object mp2 = c.rememberedValue();
					if (mp2 == ec) {
						mp2 = new SettingCallback(mutableState, 24);
						c.updateRememberedValue(mp2);
					}

					ComposeSettingsItems.HdrToggleRow(24576, 12, (Function1) mp2, c, null, localizedString3, z4, false);
					String localizedString4 = MediaUtils.getLocalizedString("settings_hide_warnings");
					boolean z6 = ((StreamingSettings) mutableState.getValue()).hideWarnings;
					Object mp3 = c.rememberedValue();
					if (mp3 == ec) {
						mp3 = new SettingCallback(mutableState, 25);
						c.updateRememberedValue(mp3);
					}

					ComposeSettingsItems.HdrToggleRow(24576, 12, (Function1) mp3, c, null, localizedString4, z6, false);
					String localizedString5 = MediaUtils.getLocalizedString("settings_latency_message");
					boolean messageEnabled = ((StreamingSettings) mutableState.getValue()).latencyMessage;
					Object messageCallback = c.rememberedValue();
					if (messageCallback == ec) {
						messageCallback = new SettingCallback(mutableState, 26);
						c.updateRememberedValue(messageCallback);
					}

					ComposeSettingsItems.HdrToggleRow(24576, 12, (Function1) messageCallback, c, null, localizedString5, messageEnabled, false);
					String localizedString6 = MediaUtils.getLocalizedString("settings_full_range");
					boolean colorRange = ((StreamingSettings) mutableState.getValue()).fullRange;
					boolean enabled = ((StreamingSettings) mutableState.getValue()).fullRange;
					Object rangeCallback = c.rememberedValue();
					if (rangeCallback == ec) {
						rangeCallback = new SettingCallback(mutableState, 27);
						c.updateRememberedValue(rangeCallback);
					}

					// Unlike the other switches, this one passes 4 and passes fullRange as the
					// last argument.
					ComposeSettingsItems.HdrToggleRow(24576, 4, (Function1) rangeCallback, c, null, localizedString6, colorRange, enabled);
					String localizedString7 = MediaUtils.getLocalizedString("settings_stretch");
					boolean stretchEnabled = ((StreamingSettings) mutableState.getValue()).stretch;
					Object stretchCallback = c.rememberedValue();
					if (stretchCallback == ec) {
						stretchCallback = new SettingCallback(mutableState, 28);
						c.updateRememberedValue(stretchCallback);
					}

					ComposeSettingsItems.HdrToggleRow(24576, 12, (Function1) stretchCallback, c, null, localizedString7, stretchEnabled, false);
					String localizedString8 = MediaUtils.getLocalizedString("settings_stats");
					boolean profilingEnabled = ((StreamingSettings) mutableState.getValue()).performanceStats;
					Object profilingCallback = c.rememberedValue();
					if (profilingCallback == ec) {
						profilingCallback = new SettingCallback(mutableState, 29);
						c.updateRememberedValue(profilingCallback);
					}

					ComposeSettingsItems.HdrToggleRow(24576, 12, (Function1) profilingCallback, c, null, localizedString8, profilingEnabled, false);
				} else {
					c.skipToGroupEnd();
				}
				return u;
			}
			case 7: {
				Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
				Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
				Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
				Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
				HostInfo data = (HostInfo) tb;
				Function2 cint = (Function2) ld;
				BoxWithConstraintsScope viewModel = (BoxWithConstraintsScope) obj;
				Composer c = (Composer) obj2;
				int flags = ((Integer) obj3).intValue();
				Alignment.Horizontal columnAlignment = Alignment.Companion.getStart();
				viewModel.getClass();
				Integer l = 6;
				// If the caller supplied no changed bits for viewModel, they are computed here: 4
				// if it changed, 2 if it is the same. The skip test below then uses mask 19.
				if ((flags & 6) == 0) {
					flags |= c.changed(viewModel) ? 4 : 2;
				}

				if ((flags & 19) != 18 || !c.getSkipping()) {
					// A width of at least 600 dp puts the title and content side by side in a row
					// inside the column. Narrower widths stack them, with the content in a
					// full-width box.
					int d = Float.compare(UiKit.maxWidth(viewModel), 600.0f);
					Function0 dc1 = ComposeUiNode.Companion.getConstructor();
					if (d >= 0) {
						c.startReplaceGroup(-1156272688);
						MeasurePolicy m = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), columnAlignment, c, 0);
						int hashKey = c.getCompoundKeyHash();
						CompositionLocalMap f4 = c.getCurrentCompositionLocalMap();
						Modifier nk = ComposedModifierKt.materializeModifier(c, bs);
						// A node is created while inserting and reused on recomposition. Its
						// measure policy, locals, key hash and modifier are then set on it.
						c.startReusableNode();
						if (c.getInserting()) {
							c.createNode(dc1);
						} else {
							c.useNode();
						}

						ComposeUpdater.set(setMeasurePolicy, c, m);
						ComposeUpdater.set(setLocalMap, c, f4);
						ComposeUpdater.setKeyHash(hashKey, c, setKeyHash, c);
						ComposeUpdater.set(setModifier, c, nk);
						Alignment.Vertical s = Alignment.Companion.getTop();
						MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), s, c, 48);
						int hashKey2 = c.getCompoundKeyHash();
						CompositionLocalMap s1 = c.getCurrentCompositionLocalMap();
						Modifier density = ComposedModifierKt.materializeModifier(c, bs);
						c.startReusableNode();
						if (c.getInserting()) {
							c.createNode(dc1);
						} else {
							c.useNode();
						}

						ComposeUpdater.set(setMeasurePolicy, c, rowPolicy);
						ComposeUpdater.set(setLocalMap, c, s1);
						ComposeUpdater.setKeyHash(hashKey2, c, setKeyHash, c);
						ComposeUpdater.set(setModifier, c, density);
						String libraryLabel = MediaUtils.getLocalizedString("steam_library");
						UiKit.text(libraryLabel, RowScopeInstance.INSTANCE.weight(bs, 1.0f, true), UiKit.CONTENT, UiKit.sp(23), FontWeight.Companion.getSemiBold(), null, 0L, 0, c, 0);
						cint.invoke(c, l);
						// Each endNode closes one started node, innermost first, and the final
						// endReplaceGroup closes the replace group. Adding or removing a node means
						// keeping these counts balanced.
						c.endNode();
						SpacerKt.Spacer(UiKit.height(bs, 5.0f), c, 0);
						UiKit.text(data.getName(), null, UiKit.MUTED, UiKit.sp(14), null, null, 0L, 0, c, 0);
						c.endNode();
						c.endReplaceGroup();
					} else {
						c.startReplaceGroup(-1155779850);
						MeasurePolicy model = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), columnAlignment, c, 0);
						int hashKey3 = c.getCompoundKeyHash();
						CompositionLocalMap s3 = c.getCurrentCompositionLocalMap();
						Modifier localScope = ComposedModifierKt.materializeModifier(c, bs);
						c.startReusableNode();
						if (c.getInserting()) {
							c.createNode(dc1);
						} else {
							c.useNode();
						}

						ComposeUpdater.set(setMeasurePolicy, c, model);
						ComposeUpdater.set(setLocalMap, c, s3);
						ComposeUpdater.setKeyHash(hashKey3, c, setKeyHash, c);
						ComposeUpdater.set(setModifier, c, localScope);
						String libraryLabel2 = MediaUtils.getLocalizedString("steam_library");
						UiKit.text(libraryLabel2, null, UiKit.CONTENT, UiKit.sp(23), FontWeight.Companion.getSemiBold(), null, 0L, 0, c, 0);
						UiKit.text(data.getName(), null, UiKit.MUTED, UiKit.sp(14), null, null, 0L, 0, c, 0);
						SpacerKt.Spacer(UiKit.height(bs, 10.0f), c, 0);
						Modifier childMods = SizeKt.fillMaxWidth(bs, 1.0f);
						MeasurePolicy key = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
						int hashKey4 = c.getCompoundKeyHash();
						CompositionLocalMap c3 = c.getCurrentCompositionLocalMap();
						Modifier localScope23 = ComposedModifierKt.materializeModifier(c, childMods);
						c.startReusableNode();
						if (c.getInserting()) {
							c.createNode(dc1);
						} else {
							c.useNode();
						}

						ComposeUpdater.set(setMeasurePolicy, c, key);
						ComposeUpdater.set(setLocalMap, c, c3);
						ComposeUpdater.setKeyHash(hashKey4, c, setKeyHash, c);
						ComposeUpdater.set(setModifier, c, localScope23);
						cint.invoke(c, l);
						c.endNode();
						c.endNode();
						c.endReplaceGroup();
					}
				} else {
					c.skipToGroupEnd();
				}

				return u;
			}
			default:
				return u;
		}
	}
}
