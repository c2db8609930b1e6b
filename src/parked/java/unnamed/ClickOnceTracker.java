/*
 * Reports one timed click through the event reporter when the weakly held view is clicked. It
 * sends the stored id, the milliseconds since the stored click time and a fixed message type, then
 * clears the id and time and detaches itself from the view.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ClickOnceTracker implements View.OnClickListener {
    public WeakReference clickedView;
    public final Clock clock;
    public String clickId;
    public Long clickTime;
    public TrackerConfig config;
    public TrackerSession session;
    public final EventReporter tracker;

    public ClickOnceTracker(EventReporter eventReporter, Clock clock) {
        this.tracker = eventReporter;
        this.clock = clock;
    }

    @Override
    public final void onClick(View view) {
        WeakReference weakReference = this.clickedView;
        // A click on any other view is ignored, and so is any click once the reference has been
        // cleared.
        if (weakReference != null && weakReference.get() == view) {
            // The report needs both the id and the time; the reset and detach below still run if
            // either is missing.
            if (this.clickId != null && this.clickTime != null) {
                HashMap hashMap = new HashMap();
                hashMap.put("id", this.clickId);
                this.clock.getClass();
                // Example: a stored time of 1000 and a current time of 1250 give "250".
                hashMap.put("time_interval", String.valueOf(System.currentTimeMillis() - this.clickTime.longValue()));
                hashMap.put("messageType", "onePointFiveClick");
                this.tracker.report(hashMap);
            }
            this.clickId = null;
            this.clickTime = null;
            // The view only reports a single click, then stops listening.
            WeakReference weakReference2 = this.clickedView;
            if (weakReference2 != null) {
                View view2 = (View) weakReference2.get();
                if (view2 != null) {
                    view2.setClickable(false);
                    view2.setOnClickListener(null);
                    // With the reference cleared, every later call fails the check at the top and
                    // does nothing.
                    this.clickedView = null;
                }
            }
        }
    }
}
