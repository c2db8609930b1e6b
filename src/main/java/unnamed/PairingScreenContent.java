/*
 * A Box content lambda that renders the TV home at a fixed 1920×1080 design size and fits it to
 * any screen by shrinking the density. It reads the current configuration and density and computes
 * one scale factor. It then provides a scaled LocalDensity to DashboardScreen along with all its
 * stored arguments. Finally, in its own replace group, it overlays the trusted devices page while
 * the session's trustedDevicesOpen flag is true. Closing that page clears the same flag, so the
 * page's visibility lives in a single place on the session.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DensityKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The TV home's content: the 1920×1080 dashboard (DashboardScreen) scaled to the screen, its
 * density multiplied by the frame's scale so the whole frame fits; over it, the trusted devices
 * page while the controller's secondary action has it open.
 */
public final class PairingScreenContent implements Function3<BoxScope, Composer, Integer, Unit> {
    /**
     * May be null; then the trusted devices page never shows.
     */
    public final ControllerSession session;
    public final String localAddress;
    public final String label;
    public final boolean connecting;
    public final String subtitle;
    public final boolean autoConnect;
    public final ArrayList hosts;
    public final boolean refreshing;
    public final String connectingId;
    public final ProUpgradeState uiState;
    public final Function0 onRefresh;
    public final Function0 onDiagnostics;
    public final Function1 onHostSelected;
    public final long scanStartedAt;
    public final String statusMessage;
    public final Function0 onBuyPro;
    public final Function0 onSecondaryAction;
    public final boolean autoFocus;

    public PairingScreenContent(ControllerSession session, String localAddress, String label, boolean connecting,
            String subtitle, boolean autoConnect, ArrayList hosts, boolean refreshing, String connectingId,
            ProUpgradeState uiState, Function0 onRefresh, Function0 onDiagnostics, Function1 onHostSelected,
            long scanStartedAt, String statusMessage, Function0 onBuyPro, Function0 onSecondaryAction, boolean autoFocus) {
        this.session = session;
        this.localAddress = localAddress;
        this.label = label;
        this.connecting = connecting;
        this.subtitle = subtitle;
        this.autoConnect = autoConnect;
        this.hosts = hosts;
        this.refreshing = refreshing;
        this.connectingId = connectingId;
        this.uiState = uiState;
        this.onRefresh = onRefresh;
        this.onDiagnostics = onDiagnostics;
        this.onHostSelected = onHostSelected;
        this.scanStartedAt = scanStartedAt;
        this.statusMessage = statusMessage;
        this.onBuyPro = onBuyPro;
        this.onSecondaryAction = onSecondaryAction;
        this.autoFocus = autoFocus;
    }

    @Override
    public Unit invoke(BoxScope scope, Composer composer, Integer changed) {
        // When changed's masked bits equal 16 and the composer is skipping, nothing this body
        // reads has changed, so the last output is reused; otherwise the whole body runs again.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            Configuration configuration = (Configuration) composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            // Takes the smaller axis ratio so the whole frame fits. A 960×540 dp screen gives
            // min(0.5, 0.5) = 0.5. A 1280×800 dp screen gives min(0.667, 0.741) = 0.667, which
            // leaves vertical slack.
            float scale = Math.min(configuration.screenWidthDp / 1920.0F, configuration.screenHeightDp / 1080.0F);
            // Multiplying the density by the scale makes 1920 dp of dashboard layout span the
            // screen's width in dp. The font scale is kept, so sp text shrinks with the density as
            // well.
            ProvidedValue scaled = CompositionLocalsKt.getLocalDensity().provides(
                    DensityKt.Density(density.getDensity() * scale, density.getFontScale()));
            // DashboardScreen receives the scale twice and every stored argument unchanged; only
            // the provided density differs from the caller's.
            CompositionLocalKt.CompositionLocalProvider(scaled, (Function2) new DashboardScreen(scale, scale, session,
                    localAddress, label, connecting, subtitle, autoConnect, hosts, refreshing, connectingId, uiState,
                    onRefresh, onDiagnostics, onHostSelected, scanStartedAt, statusMessage, onBuyPro, onSecondaryAction,
                    autoFocus), composer, ProvidedValue.$stable);
            // The trusted devices page, opened by the controller's secondary action (TrustedContent's button).
            composer.startReplaceGroup(-1503122570);
            // The page is shown only while a session exists and its trustedDevicesOpen value is
            // true.
            if (session != null && session.getTrustedDevicesOpen().getValue()) {
                // The close callback only clears the session flag; the page goes away on the next
                // composition that reads the flag as false.
                TrustedDevicesPageKt.TrustedDevicesPage(true, () -> {
                    session.getTrustedDevicesOpen().setValue(false);
                    return Unit.INSTANCE;
                }, composer, 6);
            }
            // The end call sits outside the if, so the replace group stays balanced whether or not
            // the page was emitted.
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
