/*
 * Gates camera streaming behind a single invitation that the user approves or denies after a
 * notification opens the app. requestAccess checks the request and answers "busy" while another
 * invitation is showing or the camera service is connecting, ready or streaming. Otherwise it
 * records the invitation, sets status to "pending", publishes it on stateFlow and posts the
 * notification. accept, deny and cancel then move status on, clear stateFlow and remove the
 * notification, and accept also starts CameraService. getStatus, isAccepted and checkAccess let
 * callers poll and confirm the outcome; every instance method synchronizes on INSTANCE while the
 * shared state sits in static fields.
 */
package unnamed;

import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import com.sun.stream.android.webcam.CameraService;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CameraAccessGate {
    public static final CameraAccessGate INSTANCE = new CameraAccessGate();
    /**
     * Holds the invitation the UI should show, or null. It is cleared on accept, deny, cancel and
     * time expiry, and it is set only while it is empty.
     */
    public static final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow stateView = FlowKt.asStateFlow(stateFlow);
    /**
     * One of "idle", "pending", "accepted", "denied", "cancelled" or "expired", describing
     * pendingRequest.
     */
    public static String status = "idle";
    /**
     * The latest invitation. Only a new request replaces it, and nothing here clears it, so
     * getStatus can still report how it ended.
     */
    public static CameraInvitation pendingRequest;
    /**
     * accept sets it from the user's choice and checkAccess acts on it; a new request or a failed
     * service start resets it to false.
     */
    public static boolean rememberApproval;
    /**
     * Application context kept by showRequestNotification so that cancelNotification can work
     * without a context; until a notification has been shown, cancelNotification does nothing.
     */
    public static Context appContext;

    // Tells what a camera request waits for: the screen, the camera permission or the user's approval.
    public static String cameraBlockReason(Context context) {
        // A screen that is off or locked gives "screen" before the permission is looked at; any
        // nonzero permission result counts as not granted.
        Object systemService = context.getSystemService("power");
        systemService.getClass();
        if (((PowerManager) systemService).isInteractive()) {
            Object systemService2 = context.getSystemService("keyguard");
            systemService2.getClass();
            if (!((KeyguardManager) systemService2).isKeyguardLocked()) {
                return ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0 ? "permission" : "approval";
            }
        }
        return "screen";
    }

    public static void cancelNotification() {
        Context context = appContext;
        if (context != null) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // 48304 is also the notify id and the PendingIntent request code, so this removes
                // the request notification.
                notificationManager.cancel(48304);
            }
        }
    }

    public static boolean hasMatchingRequest(String str, String str2, String str3) {
        // Static entry that matches only invitations whose expired flag is false.
        return INSTANCE.matchesRequest(str, false, str2, str3);
    }

    public static void showRequestNotification(Context context, CameraInvitation cameraInvitation) {
        appContext = context.getApplicationContext();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("sun_camera_requests", "Camera requests", 3));
        }
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent the method returns before notifying, so neither the notification
        // nor the delayed task below is set up; the request still stays pending until its
        // deadline.
        if (launchIntentForPackage == null) {
            return;
        }
        PendingIntent activity = PendingIntent.getActivity(context, 48304, launchIntentForPackage, 67108864 | 134217728);
        try {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "sun_camera_requests");
            notificationBuilder.setSmallIcon(android.R.drawable.ic_menu_camera);
            notificationBuilder.setContentTitle("SUN Camera");
            notificationBuilder.setContentText(cameraInvitation.name.concat(" requests camera access. Tap to approve or deny."));
            notificationBuilder.setContentIntent(activity);
            notificationBuilder.setAutoCancel(true);
            // The 60-second timeout equals the lifetime that requestAccess gives each invitation.
            notificationBuilder.setTimeoutAfter(60000L);
            notificationManager.notify(48304, notificationBuilder.build());
        } catch (Throwable th) {
            // The notification is best effort; the request stays open without it.
        }
        Looper mainLooper = Looper.getMainLooper();
        // After the same 60 seconds a TaskRunnable of kind 5 holding this invitation runs on the
        // main thread.
        new Handler(mainLooper).postDelayed(new TaskRunnable(5, cameraInvitation), 60000L);
    }

    public static String requestCamera(Context context, String str, String str2, String str3, String str4) {
        // Static entry for requests whose expired flag is false.
        return INSTANCE.requestAccess(context, str, str2, str3, str4, false);
    }

    // Remembered approvals, stored as fingerprint -> client name.
    public static Map loadRememberedPermissions(Context context) {
        context.getClass();
        // Reads the same preferences file that checkAccess writes. An entry is dropped if its key
        // is not exactly 64 lowercase hex characters or its value is not a string, so an uppercase
        // key or an int value is left out.
        Map<String, ?> all = context.getSharedPreferences("sun_camera_access", 0).getAll();
        all.getClass();
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : all.entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            str.getClass();
            Pattern compile = Pattern.compile("[0-9a-f]{64}");
            compile.getClass();
            Pair pair = compile.matcher(str).matches() && value instanceof String ? new Pair(str, value) : null;
            if (pair != null) {
                arrayList.add(pair);
            }
        }
        return MapsKt.toMap(arrayList);
    }

    public final synchronized void accept(final Context context, final CameraInvitation cameraInvitation, final CameraEntry cameraEntry, final CameraMode cameraMode, boolean z) {
        cameraInvitation.getClass();
        cameraEntry.getClass();
        // The invitation must still be the current one and getStatus must report "pending".
        // Because getStatus first expires a request that is past its deadline, a late accept
        // throws "Camera request expired".
        if (Intrinsics.areEqual(pendingRequest, cameraInvitation) && Intrinsics.areEqual(getStatus(cameraInvitation.host, cameraInvitation.token), "pending")) {
            // status and the remember choice are set before the service start so that the catch
            // below can restore them.
            status = "accepted";
            rememberApproval = z;
            try {
                final SharedPreferences sharedPreferences = context.getSharedPreferences("sun_camera_settings", 0);
                Intent putExtra = new Intent(context, (Class<?>) CameraService.class).putExtra("host", cameraInvitation.host).putExtra("code", cameraInvitation.token).putExtra("expectedHostFingerprint", cameraInvitation.fingerprint).putExtra("camera", cameraEntry.id).putExtra("width", cameraMode.width).putExtra("height", cameraMode.height).putExtra("fps", cameraMode.fps);
                putExtra.getClass();
                // Rotation and bitrate come from stored settings, with 0 as the default. The
                // stored profile index defaults to 1 and falls back to BALANCED when it is out of
                // range, for example 7 with fewer profiles, and only the profile's ordinal is
                // sent.
                Intent putExtra2 = putExtra.putExtra("rotation", sharedPreferences.getInt("rotation", 0)).putExtra("bitrate", sharedPreferences.getInt("bitrate", 0));
                ProfileList profiles = CameraProfile.PROFILES;
                int i = sharedPreferences.getInt("profile", 1);
                Intent putExtra3 = putExtra2.putExtra("qualityProfile", ((CameraProfile) (i >= 0 && i < profiles.size() ? profiles.get(i) : CameraProfile.BALANCED)).ordinal());
                putExtra3.getClass();
                ContextCompat.startForegroundService(context, putExtra3);
            } catch (Exception e) {
                // After a failed start the request returns to pending with no remembered approval,
                // so the user can try again before the deadline.
                status = "pending";
                rememberApproval = false;
                throw e;
            }
            // The prompt is cleared and the notification removed only after a successful start.
            stateFlow.setValue(null);
            cancelNotification();
        } else {
            throw new IllegalStateException("Camera request expired");
        }
    }

    public final synchronized void cancel(Context context, String str, String str2) {
        CameraInvitation cameraInvitation = pendingRequest;
        if (cameraInvitation == null) {
            return;
        }
        // A matching host and token end the request in any state, including an accepted one, and
        // stop CameraService.
        if (cameraInvitation.host.equals(str) && cameraInvitation.token.equals(str2)) {
            status = "cancelled";
            stateFlow.setValue(null);
            cancelNotification();
            context.stopService(new Intent(context, (Class<?>) CameraService.class));
        }
    }

    public final synchronized void checkAccess(Context context, String str, String str2, String str3) {
        CameraInvitation cameraInvitation = pendingRequest;
        if (cameraInvitation == null) {
            throw new IllegalStateException("Camera access revoked");
        }
        // Any mismatch, or a status other than "accepted", throws the same "Camera access revoked"
        // message as a missing request.
        if (!Intrinsics.areEqual(status, "accepted") || !cameraInvitation.host.equals(str) || !cameraInvitation.token.equals(str2) || !cameraInvitation.fingerprint.equals(str3)) {
            throw new IllegalStateException("Camera access revoked");
        }
        // When the user chose to remember and the invitation's expired flag is false, fingerprint
        // → client name is stored with commit, which writes synchronously. A failed write throws
        // instead of passing silently.
        if (rememberApproval && !cameraInvitation.expired && !context.getSharedPreferences("sun_camera_access", 0).edit().putString(str3, cameraInvitation.name).commit()) {
            throw new IllegalStateException("Cannot remember camera permission");
        }
    }

    public final synchronized void deny(CameraInvitation request) {
        // Only the current invitation can be denied; a stale one is ignored.
        if (Intrinsics.areEqual(pendingRequest, request)) {
            status = "denied";
            stateFlow.setValue(null);
            cancelNotification();
        }
    }

    public final synchronized boolean isAccepted(String str, String str2, String str3) {
        CameraInvitation cameraInvitation = pendingRequest;
        if (cameraInvitation == null || !Intrinsics.areEqual(status, "accepted")) {
            return false;
        }
        return cameraInvitation.host.equals(str) && cameraInvitation.token.equals(str2) && cameraInvitation.fingerprint.equals(str3);
    }

    public final synchronized boolean matchesRequest(String str, boolean z, String str2, String str3) {
        CameraInvitation cameraInvitation = pendingRequest;
        // z must equal the invitation's expired flag, so hasMatchingRequest never matches an
        // invitation created with the flag set.
        return cameraInvitation != null && cameraInvitation.host.equals(str) && cameraInvitation.token.equals(str2) && cameraInvitation.fingerprint.equals(str3) && cameraInvitation.expired == z;
    }

    public final synchronized String requestAccess(Context context, String str, String str2, String str3, String str4, boolean z) {
        // The client name must be 1 to 120 characters, the token 32 lowercase hex characters and
        // the fingerprint 64. Any other input throws IllegalArgumentException with "Failed
        // requirement.".
        if (str2.length() < 1 || str2.length() >= 121) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        Pattern compile = Pattern.compile("[0-9a-f]{32}");
        compile.getClass();
        if (compile.matcher(str3).matches()) {
            Pattern compile2 = Pattern.compile("[0-9a-f]{64}");
            compile2.getClass();
            if (compile2.matcher(str4).matches()) {
                // A repeated request for the current invitation only reports its status.
                CameraInvitation cameraInvitation = pendingRequest;
                if (cameraInvitation != null && cameraInvitation.token.equals(str3) && cameraInvitation.host.equals(str)) {
                    // Reusing a host and token with a different fingerprint or flag throws instead
                    // of reporting the status.
                    if (!cameraInvitation.fingerprint.equals(str4) || cameraInvitation.expired != z) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    return getStatus(str, str3);
                }
                CameraInvitation cameraInvitation2 = (CameraInvitation) stateFlow.getValue();
                // A shown invitation that is still before its deadline, or a service that is
                // connecting, ready or streaming, turns away new requests.
                if ((cameraInvitation2 != null && SystemClock.elapsedRealtime() < cameraInvitation2.expires) || CollectionsKt.listOf(new String[]{"Connecting", "Ready", "Streaming"}).contains(CameraService.STATUS_FLOW.getValue())) {
                    return "busy";
                }
                rememberApproval = false;
                // Each invitation expires 60,000 ms of elapsedRealtime after it is created; one
                // created at 5,000 ms stays pending until 65,000 ms.
                pendingRequest = new CameraInvitation(str, str2, str3, str4, SystemClock.elapsedRealtime() + 60000, z);
                status = "pending";
                // compareAndSet fills only an empty stateFlow, so an expired invitation still held
                // there is not replaced by this one.
                stateFlow.compareAndSet(null, pendingRequest);
                CameraInvitation cameraInvitation3 = pendingRequest;
                cameraInvitation3.getClass();
                showRequestNotification(context, cameraInvitation3);
                return status;
            }
            throw new IllegalArgumentException("Failed requirement.");
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    public final synchronized String getStatus(String str, String str2) {
        CameraInvitation cameraInvitation = pendingRequest;
        // With no request yet the answer is "expired"; a different host or token gets "unknown".
        if (cameraInvitation == null) {
            return "expired";
        }
        if (!cameraInvitation.host.equals(str) || !cameraInvitation.token.equals(str2)) {
            return "unknown";
        }
        // Expiry is applied lazily, only when the status is asked for.
        if (Intrinsics.areEqual(status, "pending") && SystemClock.elapsedRealtime() >= cameraInvitation.expires) {
            status = "expired";
            stateFlow.setValue(null);
            cancelNotification();
        }
        if (Intrinsics.areEqual(status, "accepted")) {
            StateFlow serviceStatus = CameraService.STATUS_FLOW;
            // An accepted request reports a failed service as "error:" plus the trimmed message.
            // For example, service status "Error: no camera" gives "error:no camera".
            if (StringsKt.startsWith((String) serviceStatus.getValue(), "Error:", false)) {
                return "error:" + StringsKt.trim(StringsKt.substringAfter((String) serviceStatus.getValue(), "Error:", (String) serviceStatus.getValue())).toString();
            }
        }
        return status;
    }
}
