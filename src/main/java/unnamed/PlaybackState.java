/*
 * Per-playback bookkeeping that several threads read and write. Volatile fields expose the retry
 * count, status, liveness and end flag, while synchronized methods expire a status past its
 * deadline and record how playback finished.
 */
package unnamed;

public final class PlaybackState {
    public volatile int retryCount;
    public volatile StatusFlag status;
    public String url;
    public Long startTime;
    public long deadline;
    public volatile Boolean live;
    public boolean paused;
    public boolean pending;
    public boolean committed;
    public boolean notified;
    public volatile boolean ended;

    public synchronized void reset() {
        this.ended = true;
        this.pending = false;
        this.committed = false;
        this.notified = false;
    }

    public synchronized StatusFlag resolveStatus(long currentTime) {
        // Expires an active, non-terminal status once the clock reaches the deadline: with a
        // deadline of 5000, any call at 5000 or later swaps in an "unknown" status that keeps the
        // active flag.
        if (this.status.active && currentTime >= this.deadline && !this.status.terminal) {
            StatusFlag previous = this.status;
            boolean active = previous.active;
            this.status = new StatusFlag("unknown", active, false, true);
        }
        return this.status;
    }

    public int getCount() {
        return this.retryCount;
    }

    public StatusFlag getStatus() {
        return this.status;
    }

    public synchronized void finish(boolean reuse) {
        boolean z = true;
        // Once reset has set ended, finish does nothing, so the flags that reset cleared stay
        // cleared.
        if (!this.ended) {
            this.pending = true;
            this.committed = reuse && this.status.recoverable;
            if (!this.status.terminal) {
                z = false;
            }
            this.notified = z;
        }
    }
}
