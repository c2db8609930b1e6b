package unnamed;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

public final class ContentLambda implements ComposableFunction {
    public final PlaybackState callbacks;
    public final SunNativeStreamActivity activity;
    public final HostInfo state;
    public final int switchCase;

    @Override
    public final Object invoke(Object composer, Object changed) {
        UnitValue unit = UnitValue.INSTANCE;
        PlaybackState callbacks = this.callbacks;
        SunNativeStreamActivity activity = this.activity;
        switch (this.switchCase) {
            case 0: {
                UiComposer composer1 = (UiComposer) composer;
                int changedFlags = (Integer) changed;
                if (composer1.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    DriverWrapper.renderContent(ComposableLambdas.composableLambda(-655202853, new ContentLambda(activity, this.state, callbacks, 1), composer1), composer1, 6);
                } else {
                    composer1.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                UiComposer composer1 = (UiComposer) composer;
                int changedFlags = (Integer) changed;
                if (composer1.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    StatusFlag status = (StatusFlag) activity.uiState.getValue();
                    if (status == null) {
                        composer1.startReplaceableGroup(1478236689);
                        composer1.endGroup(false);
                    } else {
                        composer1.startReplaceableGroup(1478236690);
                        boolean largeScreen = activity.isLargeScreen();
                        String label = status.label;
                        boolean highlighted = status.highlighted;
                        boolean visible = status.visible;
                        boolean callbacksChanged = composer1.changed(callbacks);
                        Object firstRemembered = composer1.rememberedValue();
                        if (callbacksChanged || firstRemembered == ComposerSentinel.EMPTY) {
                            firstRemembered = new FlagSetterTask(callbacks, 0);
                            composer1.updateRememberedValue(firstRemembered);
                        }
                        ActivityTask firstTask = (ActivityTask) firstRemembered;
                        boolean callbacksChangedAgain = composer1.changed(callbacks);
                        Object secondRemembered = composer1.rememberedValue();
                        if (callbacksChangedAgain || secondRemembered == ComposerSentinel.EMPTY) {
                            secondRemembered = new FlagSetterTask(callbacks, 1);
                            composer1.updateRememberedValue(secondRemembered);
                        }
                        ActivityTask secondTask = (ActivityTask) secondRemembered;
                        boolean activityChanged = composer1.changed(activity);
                        Object thirdRemembered = composer1.rememberedValue();
                        if (activityChanged || thirdRemembered == ComposerSentinel.EMPTY) {
                            thirdRemembered = new ActivityUiTask(6, activity);
                            composer1.updateRememberedValue(thirdRemembered);
                        }
                        ActivityTask activityInvitationPresenter = (ActivityTask) thirdRemembered;
                        boolean activityChangedAgain = composer1.changed(activity);
                        Object fourthRemembered = composer1.rememberedValue();
                        if (activityChangedAgain || fourthRemembered == ComposerSentinel.EMPTY) {
                            fourthRemembered = new ActivityUiTask(0, activity);
                            composer1.updateRememberedValue(fourthRemembered);
                        }
                        ActivityTask fourthTask = (ActivityTask) fourthRemembered;
                        ComposeUpdater.update(largeScreen, this.state, label, highlighted, visible, firstTask, secondTask, activityInvitationPresenter, fourthTask, composer1, 64);
                        composer1.endGroup(false);
                    }
                } else {
                    composer1.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    public ContentLambda(SunNativeStreamActivity activity, HostInfo state, PlaybackState callbacks, int switchCase) {
        super();
        this.switchCase = switchCase;
        this.activity = activity;
        this.state = state;
        this.callbacks = callbacks;
    }


}
