/*
 * Keeps the one active session request in a singleton and the open player activity in a volatile
 * static field. startHosting records a request and launches the player, and register lets the
 * player attach only while its request is still active. replaceSession, endSession and
 * playerClosed clear both when a session ends. requestTakeover blocks its caller for up to 30 s on
 * a latch while the player's UI thread asks, so calling it on that thread stalls that thread.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

/**
 * The player's one active session: the request being played and the activity playing it. Starting
 * a session launches SunNativeStreamActivity; ending it closes that activity's session.
 */
public final class SessionRegistry {
    public static final SessionRegistry INSTANCE = new SessionRegistry();
    public static volatile SunNativeStreamActivity activity;
    private SessionRequest active;

    private SessionRegistry() {
    }

    public synchronized SessionRequest getActive() {
        return active;
    }

    /** Makes request the active session and starts the player on it. */
    public static void startHosting(Context context, SessionRequest request) {
        // Locked on INSTANCE, the same monitor the synchronized methods use, so getActive,
        // register and replaceSession see the new request.
        synchronized (INSTANCE) {
            INSTANCE.active = request;
        }
        context.startActivity(new Intent(context, SunNativeStreamActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(SunNativeStreamActivity.EXTRA_HOST, request.host)
                .putExtra(SunNativeStreamActivity.EXTRA_PORT, request.port));
    }

    /**
     * Asks the person at the player whether request may take over the stream: TRUE or FALSE as
     * answered (FALSE when no answer comes within 30 s), null when no player is open to ask.
     */
    public static Boolean requestTakeover(SessionRequest request) {
        SunNativeStreamActivity player = activity;
        if (player == null) {
            return null;
        }
        // The answer starts as FALSE, so a timeout or an interrupt without a reply reads as a
        // refusal.
        AtomicReference<Boolean> answer = new AtomicReference<>(Boolean.FALSE);
        AtomicReference<AlertDialog> dialog = new AtomicReference<>();
        CountDownLatch answered = new CountDownLatch(1);
        player.runOnUiThread(new SunWorkerRunnable(player, answered, dialog, request, answer, 1));
        try {
            // On timeout, the dialog that the UI thread stored is handed to SwitchRunnable on that
            // thread; this method returns without waiting for it.
            if (!answered.await(30L, TimeUnit.SECONDS)) {
                player.runOnUiThread(new SwitchRunnable(0, dialog));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer.get();
    }

    /**
     * Registers the player on request while it is the active session and runs attach, the player's
     * attach to the session; false when another session is active.
     */
    public boolean register(SessionRequest request, Function0 attach) {
        // Only the identity check holds the lock; attach runs after the lock is released, so
        // attach does not hold up the other registry calls.
        synchronized (this) {
            if (active != request) {
                return false;
            }
        }
        attach.invoke();
        return true;
    }

    /** Ends expected if it is still the active session; false when another one is active. */
    public synchronized boolean replaceSession(SessionRequest expected, Object reason) {
        // Identity comparison: a different request object with the same content does not count as
        // active.
        if (active != expected) {
            return false;
        }
        active = null;
        SunNativeStreamActivity player = activity;
        if (player != null) {
            // The closing player no longer holds the registry: its end must not clear a session
            // started after this one.
            activity = null;
            SunNativeStreamActivity.closeSession(player, null, expected, 1);
        }
        return true;
    }

    /** Ends request's session when it is the active one. */
    public static void endSession(SessionRequest request, Object reason) {
        INSTANCE.replaceSession(request, reason);
    }

    /** Called by the player as it goes: the session it played is over. */
    public static void playerClosed(SunNativeStreamActivity player) {
        synchronized (INSTANCE) {
            // Only the player still registered clears the registry, so a player that is no longer
            // the registered one leaves the current session alone.
            if (activity == player) {
                activity = null;
                INSTANCE.active = null;
            }
        }
    }
}
