/*
 * Drives DesktopNotificationListener over a request/answer channel, as a desktop would. The test
 * posts two active notifications, connects the listener and creates a FIFO for requests and a
 * plain file for answers. It then writes one request line at a time and reads the matching answer.
 * nextAnswer runs the main looper, where the listener answers, and keeps an offset into the answer
 * file, so each call returns only new text up to the given terminator. The sequence covers a
 * snapshot read, a dismissal answered PENDING, a changes request after removal, and an unknown
 * request answered with ERROR.
 */
package com.sun.stream.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.service.notification.StatusBarNotification;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationListenerService;

import com.sun.stream.android.AppTestRunner;

/**
 * A desktop's request channel to the connected listener: a request pipe (a FIFO, so the reader
 * blocks between requests as on a socket) and an answer file.
 */
@RunWith(AppTestRunner.class)
public class DesktopNotificationsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File answers;
    /**
     * consumed is the character offset of the first answer text that no call has returned yet; the
     * answer file only grows.
     */
    private int consumed;

    /** Runs the main looper (where requests are answered) until the next answer has arrived. */
    private String nextAnswer(String end) throws Exception {
        // Waits up to 10 s, idling the main looper and rereading the whole file every 20 ms.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            String all = new String(Files.readAllBytes(answers.toPath()), StandardCharsets.UTF_8);
            // The search starts at consumed, so a terminator from an earlier answer is never
            // matched again.
            int at = all.indexOf(end, consumed);
            if (at >= 0) {
                String answer = all.substring(consumed, at + end.length());
                // For example, with a file holding "PENDING\n" and consumed 0, end "\n" is found
                // at 7, so the call returns characters 0 to 7 and sets consumed to 8.
                consumed = at + end.length();
                return answer;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer");
    }

    /**
     * Builds a notification on the "chat" channel with a small icon, title and text; the title and
     * text are what the snapshot entries carry.
     */
    private static Notification notification(Context context, String title, String text) {
        return new Notification.Builder(context, "chat").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(text).build();
    }

    @Test
    public void readDismissAndBadRequest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DesktopNotificationListener listener = Robolectric.buildService(DesktopNotificationListener.class).create().get();
        ShadowNotificationListenerService system = shadowOf(listener);
        String first = system.addActiveNotification("com.example.chat", 1, notification(context, "Ann", "See you at 8"));
        String second = system.addActiveNotification("com.example.mail", 2, notification(context, "Inbox", "2 new"));
        // Both notifications are active before the listener connects, so the first snapshot
        // already holds them.
        listener.onListenerConnected();

        File requests = new File(folder.getRoot(), "requests");
        // mkfifo exits with 0 on success. The request pipe is a FIFO, so reading it blocks between
        // requests.
        assertEquals(0, new ProcessBuilder("mkfifo", requests.getPath()).start().waitFor());
        answers = folder.newFile("answers");
        // Opening a FIFO for reading blocks until a writer opens it, so the read end is opened on
        // another thread. The FileOutputStream below then opens the write end and unblocks both.
        FutureTask<ParcelFileDescriptor> opening = new FutureTask<>(() -> ParcelFileDescriptor.open(requests, ParcelFileDescriptor.MODE_READ_ONLY));
        new Thread(opening).start();
        try (FileOutputStream desktop = new FileOutputStream(requests)) {
            // opening.get() returns once the write end is open; the listener then holds the read
            // end of the pipe and a write-only descriptor on the answers file.
            listener.openChannel(opening.get(), ParcelFileDescriptor.open(answers, ParcelFileDescriptor.MODE_WRITE_ONLY));

            desktop.write("read\n".getBytes(StandardCharsets.UTF_8));
            // The snapshot runs up to END: a header line, one line per notification and the END
            // line, which makes 4 lines for the two notifications.
            String[] snapshot = nextAnswer("END\n").split("\n");
            assertEquals(4, snapshot.length);
            assertEquals("SNAPSHOT\t" + listener.sessionId + "\t" + listener.sequence, snapshot[0]);
            String[] entry = snapshot[1].split("\t");
            assertEquals(DesktopNotificationListener.encodeText(first), entry[1]);
            assertEquals(DesktopNotificationListener.encodeText("com.example.chat"), entry[2]);
            assertEquals(DesktopNotificationListener.encodeText("Ann"), entry[3]);
            assertEquals(DesktopNotificationListener.encodeText("See you at 8"), entry[4]);
            assertEquals("1", entry[5]);
            assertTrue(snapshot[2].contains(DesktopNotificationListener.encodeText(second)));

            // Dismissing names the snapshot's session and the entry's revision; once the system
            // has removed it, the next changes request gets a snapshot without it.
            long sequence = listener.sequence;
            desktop.write(("dismiss\t" + listener.sessionId + "\t" + entry[0] + ":" + entry[1] + "\n").getBytes(StandardCharsets.UTF_8));
            // A dismissal is answered PENDING at once; the entry only disappears when the system
            // removes the notification.
            assertEquals("PENDING\n", nextAnswer("\n"));
            StatusBarNotification posted = listener.notifications.get(first).notification;
            // The removal is reported by hand, standing in for the system confirming the
            // dismissal.
            listener.onNotificationRemoved(posted);
            // changes names the sequence read before the dismissal, so the answer must reflect the
            // removal made since then.
            desktop.write(("changes\t" + listener.sessionId + "\t" + sequence + "\n").getBytes(StandardCharsets.UTF_8));
            String after = nextAnswer("END\n");
            assertFalse(after.contains(DesktopNotificationListener.encodeText(first)));
            assertTrue(after.contains(DesktopNotificationListener.encodeText(second)));

            desktop.write("forward\tall\n".getBytes(StandardCharsets.UTF_8));
            // The error text goes through encodeText, just as snapshot fields do.
            assertEquals("ERROR\t" + DesktopNotificationListener.encodeText("Unknown notification request") + "\n", nextAnswer("\n"));
        }
    }
}
