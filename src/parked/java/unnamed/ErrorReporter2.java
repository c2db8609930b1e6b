package unnamed;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executor;

/**
 * Builds error and event reports and queues them on the result task.
 */
public class ErrorReporter2 {

    public static volatile int reportVersion = 1;

    public final Context context;
    public final Executor executor;
    public final PendingTask resultSource;
    public final boolean enabled;

    public ErrorReporter2(Context context, Executor executor, PendingTask resultSource, boolean enabled) {
        this.context = context;
        this.executor = executor;
        this.resultSource = resultSource;
        this.enabled = enabled;
    }

    /**
     * Creates an instance of the ErrorReporter.
     *
     * @param context          The application context
     * @param executor         The executor the setup work runs on
     * @param uploadingEnabled A value indicating whether reports are built.
     * @return The new ErrorReporter.
     */
    public static ErrorReporter2 create(Context context, Executor executor, boolean uploadingEnabled) {
        TaskSource loadSource = new TaskSource();

        if (uploadingEnabled) {
            executor.execute(new DualArgTask(22, context, loadSource));
        } else {
            executor.execute(new SwitchTask(28, loadSource));
        }

        PendingTask loadTask = loadSource.task;
        return new ErrorReporter2(context, executor, loadTask, uploadingEnabled);
    }

    /**
     * Reports an event for logging.
     *
     * @param timestampSeconds The time the event took place.
     * @param eventId          The identifier for the event.
     */
    public void reportEvent(long timestampSeconds, int eventId) {
        reportInternal(eventId, timestampSeconds, null, null, null);
    }

    public void reportException(int eventId, long timestampSeconds, Exception ex) {
        reportInternal(eventId, timestampSeconds, ex, null, null);
    }

    /**
     * Reports a custom error message for logging.
     *
     * @param eventId The identifier for the event.
     * @param message The error message to report.
     */
    public void reportMessage(int eventId, String message) {
        reportInternal(eventId, 0, null, null, message);
    }

    public final PendingTask reportInternal(
            int eventId,
            long timestampSeconds,
            Exception ex,
            String encodedPayload,
            String message) {
        if (!this.enabled) {
            PendingTask source = this.resultSource;
            PendingTask result = new PendingTask();
            ContinuationListener listener = new ContinuationListener(this.executor, KeyFactory2.INSTANCE, result, 0);
            source.listeners.add(listener);
            source.notifyIfComplete();
            return result;
        }

        Context applicationContext = this.context;
        var builder = ErrorEventProto.newBuilder();
        String packageName = applicationContext.getPackageName();
        builder.copyOnWrite();
        ((ErrorEventProto) builder.instance).setPackageName(packageName);
        builder.copyOnWrite();
        ((ErrorEventProto) builder.instance).setTimestamp(timestampSeconds);
        int version = reportVersion;
        builder.copyOnWrite();
        ((ErrorEventProto) builder.instance).setVersion(version);

        if (ex != null) {
            StringWriter stackTraceWriter = new StringWriter();
            ex.printStackTrace(new PrintWriter(stackTraceWriter));
            String stackTrace = stackTraceWriter.toString();
            builder.copyOnWrite();
            ((ErrorEventProto) builder.instance).setStackTrace(stackTrace);
            String exceptionClass = ex.getClass().getName();
            builder.copyOnWrite();
            ((ErrorEventProto) builder.instance).setExceptionName(exceptionClass);
        }

        if (message != null) {
            builder.copyOnWrite();
            ((ErrorEventProto) builder.instance).setMessage(message);
        }

        if (encodedPayload != null) {
            builder.copyOnWrite();
            ((ErrorEventProto) builder.instance).setPayload(encodedPayload);
        }

        PendingTask source = this.resultSource;
        IntArgTask continuation = new IntArgTask(builder, eventId, 17);
        PendingTask result = new PendingTask();
        ContinuationListener listener = new ContinuationListener(this.executor, continuation, result, 0);
        source.listeners.add(listener);
        source.notifyIfComplete();
        return result;
    }
}
