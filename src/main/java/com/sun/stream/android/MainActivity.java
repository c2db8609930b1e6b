/*
 * Hosts the app's single Compose screen edge-to-edge, hands the system splash screen to listeners,
 * and counts returns to the foreground. onCreate installs the splash exit listener where the
 * platform supports it, sets the root composable, and attaches a draw listener to the window's
 * decor view. onResume notifies AppState on every resume and bumps a Compose int state only on
 * resumes after the first, so the UI can react to the activity coming back.
 */
package com.sun.stream.android;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.window.SplashScreenView;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.view.WindowCompat;
import kotlin.jvm.functions.Function2;
import unnamed.RootComposable;
import unnamed.SplashDrawListener;
import unnamed.SplashExitListener;
import unnamed.AppState;

public final class MainActivity extends ComponentActivity {
    /**
     * Assigned in the static block rather than in its declaration, so it is not a compile-time
     * constant and other classes read it at run time instead of inlining it.
     */
    public static final int DEFAULT_MODE;
    public boolean resumed;
    /**
     * Compose snapshot state that starts at 0. Composables reading it recompose whenever onResume
     * increments it.
     */
    public final MutableIntState resumeCounter = SnapshotIntStateKt.mutableIntStateOf(0);

    static {
        DEFAULT_MODE = 0;
    }

    public static void dismissSplash(SplashScreenView view) {
        // getClass() serves as a null check: a null view throws NullPointerException before
        // remove() is reached.
        view.getClass();
        view.remove();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // getSplashScreen exists only from API level 31, so older devices skip the exit-animation
        // listener.
        if (Build.VERSION.SDK_INT >= 31) {
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener());
        }

        // With false, content is laid out behind the system bars, and the composables must handle
        // the insets themselves.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // The integer is the composable's group key, and true marks it as tracked. The root
        // composable receives this activity.
        ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(-1018870350, true,
                new RootComposable(this, 0));
        ComponentActivityKt.setContent(this, null, (Function2) content);

        View decorView = getWindow().getDecorView();
        decorView.getClass();
        // The draw listener receives both the decor view and this activity, so it can act on the
        // screen from the view's draw callbacks.
        decorView.getViewTreeObserver().addOnDrawListener(new SplashDrawListener(decorView, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState appState = AppState.INSTANCE;
        // Runs on every resume, including the first, before the counter logic.
        AppState.onActivityResumed();
        // The first resume of this instance only sets the flag. Later resumes raise the counter,
        // so the sequence of values is 0, 0, 1, 2, and a recreated activity starts over at 0.
        if (this.resumed) {
            MutableIntState state = this.resumeCounter;
            state.setValue(state.getValue() + 1);
        } else {
            this.resumed = true;
        }
    }
}
