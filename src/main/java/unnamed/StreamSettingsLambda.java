package unnamed;

import android.content.Context;

import com.sun.stream.android.media.MediaPolicy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class StreamSettingsLambda implements mr0
{
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object payload;
    
    public StreamSettingsLambda(final wq0 first, final wq0 second, final wq0 third, final StreamingSettings fourth, final StreamingSettings fifth, final JSONObject payload, final boolean flag) {
        this.kind = 0;
        this.first = first;
        this.flag = flag;
        this.fourth = fourth;
        this.fifth = fifth;
        this.payload = payload;
        this.second = second;
        this.third = third;
    }
    
    public StreamSettingsLambda(final jo0 first, final boolean flag, final Context second, final jo0 third, final JSONObject payload, final jo0 fourth, final ip1 fifth) {
        this.kind = 1;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.payload = payload;
        this.fourth = fourth;
        this.fifth = fifth;
    }
    
    public StreamSettingsLambda(final ip1 third, final ip1 fourth, final ArrayList fifth, final wq0 first, final wq0 second, final String payload, final boolean flag) {
        this.kind = 2;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
        this.second = second;
        this.payload = payload;
        this.flag = flag;
    }
    
    @Override
    public final Object d(final Object o, final Object o2, final Object o3) {
        switch (this.kind) {
            case 1: {
                final jo0 bitrateFocus = (jo0)this.first;
                final Context context = (Context)this.second;
                final jo0 sliderFocus = (jo0)this.third;
                final JSONObject config = (JSONObject)this.payload;
                final jo0 autoFocus = (jo0)this.fourth;
                final ip1 settingsState = (ip1)this.fifth;
                final ty scope = (ty)o;
                final gt0 composer = (gt0)o2;
                final int intValue = ((Integer)o3).intValue();
                final Integer zero = 0;
                scope.getClass();
                if (!composer.R(intValue & 1, (intValue & 0x11) != 0x10)) {
                    composer.U();
                }
                else {
                    composer.a0(191801614);
                    final List list = ListFactory.w(new lx1(zero, zero));
                    final ArrayList rows = rx.i0(rx.z0(list, MediaPolicy.getResolutions()), 3);
                    final sm1 modifier = sm1.a;
                    final th empty = z00.a;
                    for (final Object row : rows) {
                        final Iterable items = (List)row;
                        final sb2 measurePolicy = rb2.a(new bj(8.0f, new i6()), r5.w, composer, 6);
                        final int hashCode = Long.hashCode(composer.T);
                        final a02 locals = composer.l();
                        final vm1 materialized = v41.Q(composer, modifier);
                        t00.c.getClass();
                        composer.d0();
                        if (composer.S) {
                            composer.k(r91.b0);
                        }
                        else {
                            composer.n0();
                        }
                        li1.M(r5.N, composer, measurePolicy);
                        li1.M(r5.M, composer, locals);
                        li1.M(r5.O, composer, Integer.valueOf(hashCode));
                        li1.B(composer);
                        li1.M(r5.L, composer, materialized);
                        composer.a0(2101957760);
                        for (final lx1 pair : (Iterable<lx1>)items) {
                            final int width = ((Number)pair.m).intValue();
                            final int height = ((Number)pair.n).intValue();
                            // A zero width marks the automatic resolution entry
                            final boolean auto = width == 0;
                            final StreamingSettings copy;
                            if (auto) {
                                copy = StreamingSettings.copy((StreamingSettings)settingsState.getValue(), 1920, 1080, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, true, -4, 7);
                            }
                            else {
                                copy = StreamingSettings.copy((StreamingSettings)settingsState.getValue(), width, height, 0, 0, false, null, false, false, 0, false, 0, false, false, false, false, false, false, false, false, null, false, false, false, false, false, false, false, null, false, false, false, false, null, null, null, false, -4, 7);
                            }
                            final String resolutionLabel = copy.getResolutionLabel();
                            final boolean selected = ((StreamingSettings)settingsState.getValue()).autoResolution == auto && (auto || (((StreamingSettings)settingsState.getValue()).width == width && ((StreamingSettings)settingsState.getValue()).height == height));
                            final boolean enabled = auto || copy.canReuseFor((StreamingSettings)settingsState.getValue(), config);
                            final vm1 tagged = t7.Y(new ga1(1.0f, true).d(auto ? MediaUtils.k(modifier, autoFocus) : modifier), auto ? "resolution-auto" : ul0.h(width, "resolution-"));
                            final boolean changed = composer.h(copy);
                            Object onClick = composer.O();
                            if (changed || onClick == empty) {
                                onClick = new ResolutionClickLambda(copy, settingsState, 0);
                                composer.k0(onClick);
                            }
                            ComposeSettingsItems.SwitchItem(resolutionLabel, selected, enabled, tagged, false, (wq0)onClick, composer, 0, 16);
                        }
                        composer.p(false);
                        composer.p(true);
                    }
                    composer.p(false);
                    ComposeSettingsItems.SectionHeader("Frame rate", composer, 6);
                    final String unlockLabel = MediaUtils.localizedString("settings_unlock_fps");
                    final boolean unlockFps = ((StreamingSettings)settingsState.getValue()).unlockFps;
                    Object onUnlockChange = composer.O();
                    if (onUnlockChange == empty) {
                        onUnlockChange = new SettingsChangeLambda(settingsState, 0);
                        composer.k0(onUnlockChange);
                    }
                    ComposeSettingsItems.ToggleItem(24576, 12, (hr0)onUnlockChange, composer, null, unlockLabel, unlockFps, false);
                    final float density = ((sa0)composer.j(n10.h)).W();
                    float f;
                    if (density < 1.0f) {
                        f = 1.0f;
                    }
                    else {
                        f = density;
                    }
                    l93.a(tk2.e(modifier, 1.0f), null, r47.G(-910190760, new FrameRateContentLambda(96.0f * f, settingsState, config), composer), composer, 3078, 6);
                    ComposeSettingsItems.SectionHeader("Maximum bitrate", composer, 6);
                    final boolean automaticBitrate = ((StreamingSettings)settingsState.getValue()).automaticBitrate;
                    final vm1 autoTagged = t7.Y(MediaUtils.k(modifier, bitrateFocus), "automatic-bitrate");
                    Object onAutoChange = composer.O();
                    if (onAutoChange == empty) {
                        onAutoChange = new SettingsChangeLambda(settingsState, 1);
                        composer.k0(onAutoChange);
                    }
                    ComposeSettingsItems.ToggleItem(24582, 8, (hr0)onAutoChange, composer, autoTagged, "Automatic bitrate", automaticBitrate, false);
                    if (this.flag && context.getSharedPreferences("sun_internet_ui", 0).getBoolean("internet", false)) {
                        composer.a0(191910573);
                        ComposeSettingsItems.NoteText(ListFactory.variantString("rtc_auto_bitrate", !LanguageManager.isDefaultLanguage()), composer, 0);
                    }
                    else {
                        composer.a0(1654363296);
                    }
                    composer.p(false);
                    final int maxBitrate = ((StreamingSettings)settingsState.getValue()).maxBitrate;
                    int sliderValue = maxBitrate;
                    if (maxBitrate < 3) {
                        sliderValue = 3;
                    }
                    final q31 range = new q31(3, 100, 1);
                    final boolean sliderEnabled = !((StreamingSettings)settingsState.getValue()).automaticBitrate;
                    String valueText;
                    if (((StreamingSettings)settingsState.getValue()).automaticBitrate) {
                        valueText = "Auto";
                    }
                    else {
                        valueText = ((StreamingSettings)settingsState.getValue()).maxBitrate + "";
                    }
                    Object onBitrateChange = composer.O();
                    if (onBitrateChange == empty) {
                        onBitrateChange = new SettingsChangeLambda(settingsState, 2);
                        composer.k0(onBitrateChange);
                    }
                    ComposeSettingsItems.SliderItem(sliderValue, range, sliderEnabled, valueText, bitrateFocus, sliderFocus, (hr0)onBitrateChange, composer, 14376960);
                    final String bitrateError = ((StreamingSettings)settingsState.getValue()).getBitrateError();
                    if (bitrateError == null) {
                        composer.a0(1654946467);
                    }
                    else {
                        composer.a0(1654946468);
                        ComposeSettingsItems.NoteText(MediaUtils.localizedString(bitrateError), composer, 0);
                    }
                    composer.p(false);
                }
                return kb3.a;
            }
            default: {
                final jo2 currentScreen = (ip1)this.third;
                final jo2 targetScreen = (ip1)this.fourth;
                final ArrayList items = (ArrayList)this.fifth;
                final wq0 firstAction = (wq0)this.first;
                final wq0 secondAction = (wq0)this.second;
                final String title = (String)this.payload;
                final tc scope = (tc)o;
                final gt0 composer2 = (gt0)o2;
                ((Integer)o3).getClass();
                scope.getClass();
                if ((ScreenType)currentScreen.getValue() == ScreenType.PLAYER && (ScreenType)targetScreen.getValue() == (ScreenType)currentScreen.getValue()) {
                    composer2.a0(482680281);
                    i61.c(rk.a.a(scope.a), r47.G(-1600345788, new PlayerContentLambda(items, firstAction, secondAction, scope, title, this.flag), composer2), composer2, 56);
                    composer2.p(false);
                    return kb3.a;
                }
                composer2.a0(483264569);
                composer2.p(false);
                return kb3.a;
            }
            case 0: {
                final wq0 resetAction = (wq0)this.first;
                final StreamingSettings pending = (StreamingSettings)this.fourth;
                final StreamingSettings applied = (StreamingSettings)this.fifth;
                final JSONObject config = (JSONObject)this.payload;
                final wq0 applyAction = (wq0)this.second;
                final wq0 closeAction = (wq0)this.third;
                final jn0 scope = (jn0)o;
                final gt0 composer4 = (gt0)o2;
                final int intValue7 = ((Integer)o3).intValue();
                scope.getClass();
                if (!composer4.R(intValue7 & 0x1, (intValue7 & 0x11) != 0x10)) {
                    composer4.U();
                }
                else {
                    StreamActionButtons.ActionButtonRow(48, 4, resetAction, composer4, MediaUtils.localizedString("stream_reset"), "stream-reset", false);
                    StreamActionButtons.ActionButtonRow(48, 0, applyAction, composer4, MediaUtils.localizedString("stream_apply"), "stream-apply", !this.flag && !i61.m(pending, applied) && pending.canReuseFor(applied, config));
                    StreamActionButtons.ActionButtonRow(48, 4, closeAction, composer4, MediaUtils.localizedString("close"), "stream-close", false);
                }
                return kb3.a;
            }
        }
    }
}
