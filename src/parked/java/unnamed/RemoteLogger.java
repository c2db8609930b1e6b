/*
 * Sends log events from the application as serialized LogEvent messages through a shared static
 * EventSink. The constructor hands a startup task to the config's executor. Every logEvent call
 * blocks on the static initialized condition until it is opened, then does nothing unless enabled
 * is true and a client is set. Each event carries the package name and timestamp, plus the message
 * and, for an exception, its full stack trace and class name. The tag becomes the request's type,
 * and any failure while building or sending is swallowed so that logging never throws into the
 * caller.
 */
package unnamed;

import android.os.ConditionVariable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public final class RemoteLogger {
    public volatile Boolean enabled;
    public final RemoteLoggerConfig app;
    public static volatile EventSink client = null;
    public static volatile Random random = null;
    /**
     * Static, so the first opening releases the waiting callers of every RemoteLogger instance.
     */
    public static final ConditionVariable initialized = new ConditionVariable();

    public RemoteLogger(RemoteLoggerConfig config) {
        this.app = config;
        config.executor.execute(new TaskRunner2(19, this));
    }

    public final void logEvent(int tag, int registers, long timestamp, String message, Exception exception) {
        try {
            RemoteLogger.initialized.block();
            if (!enabled || client == null) return;
            ContextWrapperBase contextWrapperBase = LogEvent.newBuilder();
            String packageName = app.context.getPackageName();
            contextWrapperBase.clear();
            ((LogEvent) contextWrapperBase.message).setPackageName(packageName);
            contextWrapperBase.clear();
            ((LogEvent) contextWrapperBase.message).setTimestamp(timestamp);
            if (message != null) {
                contextWrapperBase.clear();
                ((LogEvent) contextWrapperBase.message).setText(message);
            }
            if (exception != null) {
                StringWriter sw = new StringWriter();
                // printStackTrace into a StringWriter gives the same multi-line trace that would
                // go to stderr, including causes.
                exception.printStackTrace(new PrintWriter(sw));
                String trace = sw.toString();
                contextWrapperBase.clear();
                ((LogEvent) contextWrapperBase.message).setStackTrace(trace);
                String name = exception.getClass().getName();
                contextWrapperBase.clear();
                ((LogEvent) contextWrapperBase.message).setExceptionName(name);
            }
            // The client is read once into a local, so the check above and the request below use
            // the same sink even if the static field is replaced meanwhile.
            EventSink client = RemoteLogger.client;
            byte[] byteArray = ((LogEvent) contextWrapperBase.build()).toByteArray();
            EventRequest eventRequest = new EventRequest(client, byteArray);
            eventRequest.type = tag;
            // -1 means no code, so the request keeps its default code.
            if (registers != -1) {
                eventRequest.code = registers;
            }
            eventRequest.send();
        } catch (Exception ignored) {}
    }
}
