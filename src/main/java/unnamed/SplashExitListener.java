/*
 * Forwards the splash screen's exit-animation callback, together with its view, to
 * MainActivity.dismissSplash.
 */
package unnamed;

import android.window.SplashScreen;
import android.window.SplashScreenView;

import com.sun.stream.android.MainActivity;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
    @Override
    public final void onSplashScreenExit(final SplashScreenView view) {
        MainActivity.dismissSplash(view);
    }
}
