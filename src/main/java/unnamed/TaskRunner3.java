/*
 * Reads newline-terminated request lines from a ParcelFileDescriptor on a worker thread, runs each
 * on the listener's main handler and queues the reply. The worker waits up to five seconds for the
 * handler result, then up to five seconds to queue it. Reading stops at end of input, on an error,
 * or once the listener's outputDescriptor no longer matches this descriptor. On each exit it
 * interrupts the companion thread, posts a main-thread cleanup task and closes the descriptor.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.sun.stream.android.notifications.DesktopNotificationListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** App members of TaskRunner3 (variant 1: the notification listener's request reader); its other variants stay parked. */
public final class TaskRunner3 implements Runnable {
    /**
     * Selects the branch in run; only 1 is handled, and any other value throws
     * IllegalArgumentException.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.variant) {
                case 1: {
                    ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.first;
                    DesktopNotificationListener desktopNotificationListener = (DesktopNotificationListener) this.second;
                    ArrayBlockingQueue arrayBlockingQueue = (ArrayBlockingQueue) this.third;
                    Thread currentThread = (Thread) this.fourth;
                    DesktopNotificationListener sharedListener = DesktopNotificationListener.instance;
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    try {
                        // The descriptor is wrapped in an auto-closing stream read as UTF-8
                        // through an 8192-char buffer.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor), kotlin.text.Charsets.UTF_8), 8192);
                        readLoop:
                        while (desktopNotificationListener.outputDescriptor == parcelFileDescriptor) {
                            StringBuilder sb = new StringBuilder();
                            while (true) {
                                int read = bufferedReader.read();
                                // End of input leaves both loops and runs the normal cleanup after
                                // the try.
                                if (read == -1) {
                                    break readLoop;
                                } else if (read != 10) {
                                    // A line may hold at most 65536 characters; one more throws,
                                    // and the catch below treats that like end of input.
                                    if (sb.length() < 65536) {
                                        sb.append((char) read);
                                    } else {
                                        throw new IllegalStateException("Request too large");
                                    }
                                } else {
                                    // The handler runs the request on the main thread; this thread
                                    // blocks on the FutureTask for its String reply.
                                    FutureTask futureTask = new FutureTask(new BackgroundCallable(desktopNotificationListener, parcelFileDescriptor, 0, sb));
                                    desktopNotificationListener.mainHandler.post(futureTask);
                                    String response;
                                    try {
                                        response = (String) futureTask.get(5L, timeUnit);
                                    } catch (Exception e) {
                                        // On timeout or failure the task is cancelled without
                                        // interrupting it, and an encoded ERROR line is sent
                                        // instead.
                                        futureTask.cancel(false);
                                        response = "ERROR\t" + DesktopNotificationListener.encodeText("Notification request failed") + "\n";
                                    }
                                    // A full queue that stays full for five seconds throws, which
                                    // ends the loop through the catch below.
                                    if (!arrayBlockingQueue.offer(response, 5L, timeUnit)) {
                                        throw new IllegalStateException("Notification output stalled");
                                    }
                                    // One request line handled; start reading the next one.
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Cleanup below is the same as at the end of input.
                    } catch (Throwable th) {
                        // Any non-Exception Throwable gets the same cleanup, but it is rethrown
                        // afterwards.
                        currentThread.interrupt();
                        desktopNotificationListener.mainHandler.post(new MainThreadTask(7, desktopNotificationListener, parcelFileDescriptor));
                        try {
                            parcelFileDescriptor.close();
                        } catch (Throwable ignored) {
                        }
                        throw th;
                    }
                    // Interrupting the companion thread, which was passed in as fourth, ends its
                    // work as well as this reader's.
                    currentThread.interrupt();
                    desktopNotificationListener.mainHandler.post(new MainThreadTask(7, desktopNotificationListener, parcelFileDescriptor));
                    try {
                        parcelFileDescriptor.close();
                    } catch (Throwable ignored) {
                    }
                    return;
                }
                default:
                    throw new IllegalArgumentException("TaskRunner3 " + this.variant);
            }
        } catch (Throwable th) {
            // Lets run rethrow checked throwables, even though Runnable.run declares none.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The constructor fills all four slots without checks; a bad cast shows up only when run
     * executes.
     */
    public TaskRunner3(Object first, Object second, int variant, Object third, Object fourth) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
