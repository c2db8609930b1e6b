/*
 * Runs one of two start-up actions on a StartController, chosen by kind.
 */
package unnamed;

import java.io.IOException;

public final class DelayedStartTask implements Runnable {
    public final int kind;
    public final StartController owner;

    public DelayedStartTask(StartController controller, int i) {
        this.kind = i;
        this.owner = controller;
    }

    @Override
    public final void run() {
        int i = this.kind;
        StartController controller = this.owner;
        switch (i) {
            case 0:
                // Kind 0 opens a TimedSession on the target only if none exists and the controller
                // is enabled. A failure leaves session null, so the next kind-0 run tries again.
                try {
                    if (controller.session == null && controller.enabled) {
                        TimedSession session = new TimedSession(controller.target, 30000L, false);
                        session.setActive(true);
                        controller.session = session;
                    }
                } catch (SessionException | IOException e) {
                    controller.session = null;
                }
                return;
            default:
                // Any other kind releases the controller's target through FlagKeys.
                FlagKeys.release(controller.target);
                return;
        }
    }
}
