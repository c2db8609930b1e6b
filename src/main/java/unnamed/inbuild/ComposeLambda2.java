package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * The stream settings dialog's display rows (case 6 of the merged ComposeLambda2); the other
 * cases stay parked (src/parked/java/unnamed/ComposeLambda2.java).
 */
public final class ComposeLambda2 implements Function3<ColumnScope, Composer, Integer, Unit>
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
	public final Unit invoke(ColumnScope obj, Composer obj2, Integer obj3)
	{
		int id = this.id;
		Object ec = Composer.Companion.getEmpty();
		Unit u = Unit.INSTANCE;
		Object tb = this.second;
		Object ld = this.first;
		switch (id) {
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
			default:
				return u;
		}
	}
}
