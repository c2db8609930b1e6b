/*
 * Runnable that calls a static EglThread method on the held thread: EglThread.d when kind is 0,
 * and EglThread.b for any other kind.
 */
package unnamed;

import org.webrtc.EglThread;

public final class EglThreadTask implements Runnable {
    public final int kind;
    public final EglThread thread;

    public EglThreadTask(EglThread thread, int kind) {
        this.kind = kind;
        this.thread = thread;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                EglThread eglThread = this.thread;
                EglThread.d(eglThread);
                return;
            default:
                EglThread eglThread2 = this.thread;
                EglThread.b(eglThread2);
                return;
        }
    }
}
