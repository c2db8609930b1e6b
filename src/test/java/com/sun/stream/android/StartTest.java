/*
 * Checks MainActivity under Robolectric. After a full setup the activity must be resumed with a
 * Compose view as its content root. Its resumeCounter must count only returns to the foreground,
 * not the first resume.
 */
package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.Lifecycle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class StartTest {
    @Test
    public void mainActivityResumesWithItsContent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ComposeView);
    }

    @Test
    public void resumeCounterCountsReturnsToTheForeground() {
        // Keeping the controller, not just the activity, lets the test drive later lifecycle steps
        // on the same instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // setup has already passed through one resume, so a count of 0 shows that the first resume
        // is not counted.
        assertEquals(0, activity.resumeCounter.getIntValue());

        // A full stop and restart cycle adds one, taking the count from 0 to 1.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, activity.resumeCounter.getIntValue());

        // A pause with no stop also counts, taking the count from 1 to 2.
        controller.pause().resume();
        assertEquals(2, activity.resumeCounter.getIntValue());
    }
}
