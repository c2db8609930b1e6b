/*
 * Result listener that reloads its target on each event and ignores the event's arguments.
 */
package unnamed;

public final class ReloadOnEventListener implements ResultListener {
    public final int mode;
    public final Reloadable target;

    public ReloadOnEventListener(Reloadable reloadable, int i) {
        this.mode = i;
        this.target = reloadable;
    }

    @Override
    public final void onEvent(String str, int i, String str2, boolean z) {
        int i2 = this.mode;
        Reloadable reloadable = this.target;
        // Every mode value leads to the same reload call, so mode does not change the outcome.
        switch (i2) {
            case 0:
                reloadable.reload();
                return;
            default:
                reloadable.reload();
                return;
        }
    }
}
