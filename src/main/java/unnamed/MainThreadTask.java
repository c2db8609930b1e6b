/*
 * A Runnable whose index picks one job; its first and second fields are that job's arguments, cast
 * differently per case. Case 17 shows or withdraws the host-request notification from a published
 * state. Case 7 clears a notification listener's output descriptor. Case 12 loops reading sealed
 * gamepad packets, and case 20 shows a status message. Any other index throws
 * IllegalArgumentException when run, not when the task is built.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;
import java.io.IOException;

import com.sun.stream.android.androidhost.AndroidHostActivity;
import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import com.sun.stream.android.notifications.DesktopNotificationListener;

import unnamed.hostmanager.ConfigHolder;

/**
 * Work posted to the main thread, chosen by index. 17: HostManager published its state; while a
 * receiver's request waits for the capture to be allowed ("capture_permission"), the host
 * notification names the receiver and opens the host screen, and any other state withdraws it.
 * 12: the local RTC session's gamepad output (SecureInputChannel). 20: TaskRunner case 11's
 * message on the player's status line.
 */
public final class MainThreadTask implements Runnable {
    /**
     * A single fixed id, so each notify replaces the previous host-request notification and cancel
     * removes it.
     */
    public static final int HOST_REQUEST_NOTIFICATION = 48301;

    public final int index;
    public final Object first;
    public final Object second;

    public MainThreadTask(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (index) {
            case 17: {
                Context context = (Context) first;
                // StreamHostManager posts its SessionState here the same way.
                String status = second instanceof SessionState ? ((SessionState) second).status : ((ConfigHolder) second).status;
                // second must be a SessionState or a ConfigHolder; anything else throws
                // ClassCastException when read as a ConfigHolder.
                String receiverName = second instanceof SessionState ? ((SessionState) second).deviceName : ((ConfigHolder) second).receiverName;
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                // Without a NotificationManager the state change is ignored.
                if (manager == null) {
                    return;
                }
                // Every status except capture_permission, including null, withdraws the
                // notification.
                if (!"capture_permission".equals(status)) {
                    manager.cancel(HOST_REQUEST_NOTIFICATION);
                    return;
                }
                // Channels exist from API 26 onward. Creating an existing channel id again does
                // not make a second channel, so this can run on every published state.
                if (Build.VERSION.SDK_INT >= 26) {
                    manager.createNotificationChannel(new NotificationChannel("sun_android_host",
                            LocalizedStrings.get("host_request_title"), NotificationManager.IMPORTANCE_HIGH));
                }
                // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent for the host
                // screen. NEW_TASK lets it start from a non-activity context.
                PendingIntent open = PendingIntent.getActivity(context, 0,
                        new Intent(context, AndroidHostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                // The receiver's name is the only body text, and auto-cancel removes the
                // notification when it is tapped.
                manager.notify(HOST_REQUEST_NOTIFICATION, new NotificationCompat.Builder(context, "sun_android_host")
                        .setSmallIcon(android.R.drawable.ic_menu_share)
                        .setContentTitle(LocalizedStrings.get("host_request_title"))
                        .setContentText(receiverName)
                        .setContentIntent(open)
                        .setAutoCancel(true)
                        .build());
                return;
            }
            case 7: {
                // The desktop's request channel of the notification listener ended: it is
                // forgotten unless a newer one replaced it.
                DesktopNotificationListener listener = (DesktopNotificationListener) first;
                // This is a reference comparison, so only the same descriptor object is cleared
                // and a replacement stored meanwhile survives.
                if (listener.outputDescriptor == second) {
                    listener.outputDescriptor = null;
                }
                return;
            }
            case 12: {
                // SecureInputChannel's gamepad-output thread: the host's rumble and lights come over
                // the channel's TLS stream, each a u16 length and a packet sealed under the gamepad
                // key, and go to the player's listener. It ends with the stream.
                SecureInputChannel channel = (SecureInputChannel) first;
                DataInputStream input = (DataInputStream) second;
                try {
                    // closed is checked only between packets, so a blocked read ends by exception
                    // when the stream closes.
                    while (!channel.getClosed().get()) {
                        // The length prefix is unsigned 16-bit, so a packet is 0 to 65535 bytes.
                        // readFully blocks until all bytes arrive or throws at end of stream.
                        byte[] sealed = new byte[input.readUnsignedShort()];
                        input.readFully(sealed);
                        TraceSection cipher = channel.getGamepadCipher();
                        // The cipher and listener are read fresh for each packet. A packet is
                        // dropped when either is missing or decryption gives null.
                        byte[] data = cipher != null ? cipher.decrypt(sealed) : null;
                        RtcListener listener = channel.getPendingState();
                        if (data != null && listener != null) {
                            listener.onGamepadOutput(data);
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // The stream ended or the channel closed.
                }
                return;
            }
            case 20: {
                // The status view is made visible before its text is set, so a hidden status line
                // reappears with the new message.
                SunNativeStreamActivity activity = (SunNativeStreamActivity) first;
                activity.status.setVisibility(View.VISIBLE);
                activity.status.setText((String) second);
                return;
            }
            default:
                // An unknown index fails loudly here instead of silently doing nothing.
                throw new IllegalArgumentException("MainThreadTask " + index);
        }
    }
}
