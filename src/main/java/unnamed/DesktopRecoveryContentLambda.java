/*
 * Compose lambda that renders the recovery card for one host, picked by switchCase. Case 0 wraps a
 * case-1 instance in RecoveryTheme. Case 1 reads the activity's uiState, and when it holds a
 * StatusFlag, remembers four callbacks and passes them with the flag's fields to
 * DesktopRecoveryCard. The remembered callbacks are rebuilt only when their captured PlaybackState
 * or activity changes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** The player's card of a Windows desktop's recovery (case 0 its theme, case 1 the card). */
public final class DesktopRecoveryContentLambda implements Function2 {
    public final PlaybackState callbacks;
    public final SunNativeStreamActivity activity;
    public final HostInfo state;
    /**
     * 0 selects the themed wrapper; every other value selects the card body.
     */
    public final int switchCase;

    @Override
    public final Object invoke(Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        PlaybackState callbacks = this.callbacks;
        SunNativeStreamActivity activity = this.activity;
        switch (this.switchCase) {
            case 0: {
                Composer composer1 = (Composer) composer;
                int changedFlags = (Integer) changed;
                if ((changedFlags & 3) != 2 || !composer1.getSkipping()) {
                    // The card body is a new DesktopRecoveryContentLambda with case 1 and the same
                    // activity, host and callbacks, held by rememberComposableLambda under a fixed
                    // key so the theme receives a stable content lambda across recompositions.
                    DesktopRecoveryCardKt.RecoveryTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-655202853, true, new DesktopRecoveryContentLambda(activity, this.state, callbacks, 1), composer1, 0), composer1, 6);
                } else {
                    composer1.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer1 = (Composer) composer;
                int changedFlags = (Integer) changed;
                if ((changedFlags & 3) != 2 || !composer1.getSkipping()) {
                    // uiState must hold a StatusFlag or null; any other type throws
                    // ClassCastException here.
                    StatusFlag status = (StatusFlag) activity.uiState.getValue();
                    // With no status, an empty group is emitted and nothing is drawn; the two
                    // group keys keep that empty branch and the card branch in separate slots.
                    if (status == null) {
                        composer1.startReplaceableGroup(1478236689);
                        composer1.endReplaceableGroup();
                    } else {
                        composer1.startReplaceableGroup(1478236690);
                        boolean largeScreen = activity.isLargeScreen();
                        String label = status.label;
                        boolean highlighted = status.active;
                        boolean visible = status.recoverable;
                        boolean callbacksChanged = composer1.changed(callbacks);
                        // Each changed() and rememberedValue() call consumes its own slot, in
                        // order. These four remember blocks must stay the same in number and order
                        // on every composition, or a later one reads a neighbour's stored lambda.
                        Object firstRemembered = composer1.rememberedValue();
                        if (callbacksChanged || firstRemembered == Composer.Companion.getEmpty()) {
                            // FlagSetterTask(callbacks, 0) becomes the card's onResume; it is
                            // rebuilt only on first composition or when callbacks changed.
                            firstRemembered = new FlagSetterTask(callbacks, 0);
                            composer1.updateRememberedValue(firstRemembered);
                        }
                        Function0 firstTask = (Function0) firstRemembered;
                        boolean callbacksChangedAgain = composer1.changed(callbacks);
                        Object secondRemembered = composer1.rememberedValue();
                        if (callbacksChangedAgain || secondRemembered == Composer.Companion.getEmpty()) {
                            // FlagSetterTask(callbacks, 1) becomes onEnd.
                            secondRemembered = new FlagSetterTask(callbacks, 1);
                            composer1.updateRememberedValue(secondRemembered);
                        }
                        Function0 secondTask = (Function0) secondRemembered;
                        boolean activityChanged = composer1.changed(activity);
                        Object thirdRemembered = composer1.rememberedValue();
                        if (activityChanged || thirdRemembered == Composer.Companion.getEmpty()) {
                            // ActivityUiTask(6, activity) becomes the card's onExit, rebuilt only
                            // when the activity instance changes.
                            thirdRemembered = new ActivityUiTask(6, activity);
                            composer1.updateRememberedValue(thirdRemembered);
                        }
                        Function0 activityInvitationPresenter = (Function0) thirdRemembered;
                        boolean activityChangedAgain = composer1.changed(activity);
                        Object fourthRemembered = composer1.rememberedValue();
                        if (activityChangedAgain || fourthRemembered == Composer.Companion.getEmpty()) {
                            // ActivityUiTask(0, activity) becomes onClose.
                            fourthRemembered = new ActivityUiTask(0, activity);
                            composer1.updateRememberedValue(fourthRemembered);
                        }
                        Function0 fourthTask = (Function0) fourthRemembered;
                        // status.active drives the End button and status.recoverable the Resume
                        // button, so the card's content follows the StatusFlag each time uiState
                        // changes.
                        DesktopRecoveryCardKt.DesktopRecoveryCard(largeScreen, this.state, label, highlighted, visible, firstTask, secondTask, activityInvitationPresenter, fourthTask, composer1, 64);
                        composer1.endReplaceableGroup();
                    }
                } else {
                    composer1.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Parameter order differs from the field order: callers pass the activity, the host, the
     * callbacks and then the case.
     */
    public DesktopRecoveryContentLambda(SunNativeStreamActivity activity, HostInfo state, PlaybackState callbacks, int switchCase) {
        super();
        this.switchCase = switchCase;
        this.activity = activity;
        this.state = state;
        this.callbacks = callbacks;
    }


}
