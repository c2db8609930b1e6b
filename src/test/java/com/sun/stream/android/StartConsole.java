/*
 * Runs the app interactively inside Robolectric. main sets system properties and runs the single
 * test method through JUnitCore, exiting 0 only if it passed. run prepares the device (codecs,
 * camera, gamepad, mobile-only connectivity) and launches the launcher activity. It then loops,
 * taking stdin lines from a daemon reader thread and calling idle about every 50 ms, so the main
 * looper and the app's started activities and services advance even while nobody types. activities
 * is a stack whose top is the activity in front, and services a list of live controllers; on quit,
 * activities are torn down top first, then services.
 */
package com.sun.stream.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.sun.stream.android.androidhost.ScreenCapture;
import com.sun.stream.android.engine.sun.Decoders;
import com.sun.stream.android.internet.RtcTransportFixtureKt;
import com.sun.stream.android.webcam.CameraTestDevice;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: the app in its host, Robolectric. The application is created (Robolectric
 * creates the one the manifest names), the launcher activity is taken through its lifecycle, and
 * what the screen shows is printed. Then typed lines do the host's part:
 *
 * <pre>
 * screen                         print what the screen shows
 * tap TEXT                       tap what shows TEXT (text or content description)
 * back                           the back key
 * am start [-a A] [-n PKG/CLS] [-d URI] [--es K V] [--ei K N] [--ez K B]
 * am startservice ... | am start-foreground-service ... | am stopservice ... | am broadcast ...
 * content query --uri URI        as adb's content command (caller is the shell, uid 2000)
 * content call --uri URI --method M [--arg A]
 * pm grant PKG PERMISSION        as adb's pm grant (the user allows a runtime permission)
 * svc wifi enable                the device joins a Wi-Fi network (this machine's loopback)
 * quit
 * </pre>
 *
 * Activities and services that the app starts itself are started as the host would start them.
 * Servers the app starts keep running until quit. Run, after a build, with:
 * {@code mvn -B -o -q exec:java -Dexec.mainClass=com.sun.stream.android.StartConsole -Dexec.classpathScope=test}
 */
@RunWith(AppTestRunner.class)
@Config(shadows = {StartConsoleScreen.Codec.class, StartConsoleScreen.Camera.class, StartConsoleScreen.Projection.class,
        StartConsoleScreen.Audio.class})
public class StartConsole {
    // Set as the calling uid for the span of one content command and restored afterwards.
    private static final int SHELL_UID = 2000;

    // The back stack of activity controllers; peek is the front activity, the one idle refreshes
    // and gives surfaces to.
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    // Nano time of the last idle; the gap since then is how far the main looper's clock is moved,
    // so that clock keeps pace with real time.
    private long lastIdle = System.nanoTime();
    // The screen text last printed; printScreen repeats it only when it changes unless asked to.
    private String lastScreen = "";
    // Toasts already reported, so each new one is printed once.
    private int shownToasts;
    // SurfaceViews already given a surface, so no view gets surfaceCreated twice; weak keys let
    // views that leave the screen be collected.
    private final Set<View> surfaced = Collections.newSetFromMap(new WeakHashMap<>());

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // A service the app binds before the console offers it (the codec probe, bound from the
        // application's start) is created by the host and its binder handed over, as the system does.
        System.setProperty("robolectric.bindRealServices", "true");
        // The host search asks this machine alone (the hosts' control port on loopback) unless the
        // command line names other targets; it never goes to the network's broadcast addresses.
        if (System.getProperty("sun.discovery.targets") == null) {
            System.setProperty("sun.discovery.targets", "127.0.0.1:48301");
        }
        // JUnitCore runs the class so AppTestRunner builds the Robolectric environment; failures
        // print their traces, and the exit status is 0 only on success.
        org.junit.runner.Result result = JUnitCore.runClasses(StartConsole.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // With a backend set (-Dsun.backend.url), the device as its enrollment there left it (the
        // account's step, which this code has not): its record in the host side's preferences, and the
        // line that tells the stand-in backend (standin.InternetBackend) the device and its key.
        if (System.getProperty("sun.backend.url") != null) {
            // A fresh random device id goes into the host preferences with the identity's
            // fingerprint; the printed line carries that id, nativeId and the base64 public key.
            unnamed.InternetIdentity identity = unnamed.CertVerifier.INSTANCE.internetHostIdentity();
            String deviceId = java.util.UUID.randomUUID().toString();
            app.getSharedPreferences("sun_internet_host", 0).edit().putString("device_id", deviceId)
                    .putString("fingerprint", identity.fingerprint).commit();
            System.out.println("backend: device " + deviceId + " " + identity.nativeId + " "
                    + java.util.Base64.getEncoder().encodeToString(identity.publicKey));
        }
        // The device's codecs, as the tests' device has them (the codec probe lists them once its
        // worker is bound; the player decodes and the host encodes with them), its back camera,
        // a gamepad and its features.
        RtcTransportFixtureKt.addAvcCodecs(Decoders.avcHigh51());
        RtcTransportFixtureKt.addOpusEncoder();
        // Each codec copies its input buffer to its output unchanged; 65536 is the size of both
        // its input and output buffers.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
        // The codec probe makes its decoder by name and feeds it the whole sample in one buffer.
        ShadowMediaCodec.addDecoder("c2.hw.avc.decoder", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
        // Its hardware encoder's buffers hold a frame of the screen (StartConsoleScreen encodes what a
        // virtual display shows); the codec shadow finds a codec made by name under its name.
        ShadowMediaCodec.addEncoder("c2.hw.avc.encoder", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20, (in, out) -> out.put(in)));
        StartConsoleScreen.silentAudio();
        offerBoundServices(app);
        CameraTestDevice.addCamera();
        StartConsoleScreen.connectGamepad();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // It is on mobile data alone (Robolectric's default device also lists an idle Wi-Fi network).
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        for (Network network : connectivity.getAllNetworks()) {
            if (!network.equals(connectivity.getActiveNetwork())) {
                shadowOf(connectivity).removeNetwork(network);
            }
        }
        // Frames wait for the clock: an open popup asks for a frame on every frame.
        ShadowChoreographer.setPaused(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The first activity matching the launcher intent is launched; finding none, or a class
        // that is not built, is printed instead of thrown, so the console still starts.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            System.out.println("no launcher activity in the manifest");
        } else {
            launcher.setClassName(app, found.get(0).activityInfo.name);
            try {
                launch(launcher);
            } catch (ClassNotFoundException e) {
                System.out.println("launcher activity not built: " + e.getMessage());
            }
        }
        // Half a second of idling lets the launch settle before the first screen is printed in
        // full.
        settle(500);
        printScreen(true);

        // stdin is read on its own daemon thread into a queue, so the loop never blocks on input;
        // at end of input or on a read error the thread queues quit, so closing stdin ends the
        // console.
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
            }
            lines.add("quit");
        }, "start-console-stdin");
        reader.setDaemon(true);
        reader.start();
        System.out.print("> ");
        System.out.flush();
        while (true) {
            // Waits at most 50 ms for a line, then idles whether one came or not, so timers and
            // posted work run while the user is idle.
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            idle();
            if (line == null) {
                continue;
            }
            line = line.trim();
            // Lines are trimmed first; quit or exit ends the loop, and a blank line only prints
            // the prompt again.
            if (line.equals("quit") || line.equals("exit")) {
                break;
            }
            if (!line.isEmpty()) {
                try {
                    // Any Throwable from a command is printed and the loop goes on; 300 ms of
                    // settling follows, then the screen is printed in full for screen and
                    // otherwise only if it changed.
                    command(line);
                } catch (Throwable e) {
                    System.out.println("error: " + e);
                }
                settle(300);
                printScreen(line.equals("screen"));
            }
            System.out.print("> ");
            System.out.flush();
        }
        // Teardown takes the top activity first through pause, stop and destroy, then destroys
        // each service still listed.
        while (!activities.isEmpty()) {
            activities.pop().pause().stop().destroy();
        }
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
    }

    private void command(String line) throws Exception {
        // run passes only nonblank lines, so split always yields at least one word, and verb is
        // never out of range.
        List<String> words = split(line);
        String verb = words.get(0);
        switch (verb) {
            case "screen":
                return;
            case "tap":
                // tap takes the raw text after its three letters, not the split words, so inner
                // spaces and any quotes stay as typed.
                tap(line.substring(3).trim());
                return;
            case "back":
                back();
                return;
            case "am":
                am(words.subList(1, words.size()));
                return;
            case "content":
                content(words.subList(1, words.size()));
                return;
            case "pm":
                // As adb's pm grant: the user's yes to a runtime permission, given from outside the app.
                if (words.size() == 4 && words.get(1).equals("grant") && words.get(2).equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(words.get(3));
                    return;
                }
                break;
            case "input":
                // As adb's input keyevent: a key of the device's remote or keyboard (DPAD_DOWN, 20...).
                if (words.size() == 3 && words.get(1).equals("keyevent")) {
                    // A numeric argument such as 20 is the key code as it stands; a name gets the
                    // KEYCODE_ prefix when it lacks one, so DPAD_DOWN and KEYCODE_DPAD_DOWN both
                    // resolve through keyCodeFromString.
                    String code = words.get(2).startsWith("KEYCODE_") ? words.get(2) : "KEYCODE_" + words.get(2);
                    key(words.get(2).matches("\\d+") ? Integer.parseInt(words.get(2)) : android.view.KeyEvent.keyCodeFromString(code));
                    return;
                }
                break;
            case "svc":
                if (words.size() == 3 && words.get(1).equals("wifi") && words.get(2).equals("enable")) {
                    unnamed.ShellNetworkKt.joinWifi(RuntimeEnvironment.getApplication());
                    return;
                }
                break;
            default:
                break;
        }
        // Reached by every break above: an unknown verb, or a malformed pm, input or svc command.
        System.out.println("unknown \"" + line + "\"; commands: screen, tap TEXT, back, am start|startservice|start-foreground-service|"
                + "stopservice|broadcast ..., content query|call --uri URI ..., pm grant PKG PERMISSION, svc wifi enable, input keyevent KEY, quit");
    }

    // ---- the host's part: activities, services, broadcasts, content ----

    private void launch(Intent intent) throws Exception {
        // The class is loaded through this class's loader and must be an Activity; a class that is
        // not there throws ClassNotFoundException, which run catches only for the launcher.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName(), true,
                getClass().getClassLoader()).asSubclass(Activity.class);
        for (ActivityController<? extends Activity> running : activities) {
            // A non-finishing activity of the same class is reused: everything above it is popped
            // and destroyed, and it gets onNewIntent between pause and resume, so a class is never
            // pushed twice while such an instance lives.
            if (running.get().getClass() == type && !running.get().isFinishing()) {
                // An activity already running gets the intent as a new one (single task).
                while (activities.peek() != running) {
                    activities.pop().pause().stop().destroy();
                }
                running.pause().newIntent(intent).resume();
                return;
            }
        }
        // The old top is paused before the new activity is set up and stopped only after it, the
        // order in which one activity covers another.
        ActivityController<? extends Activity> top = activities.peek();
        if (top != null) {
            top.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (top != null) {
            top.stop();
        }
        // Pushed after setup, so the new controller becomes the top that idle refreshes and gives
        // surfaces to.
        activities.push(controller);
        System.out.println("activity: " + type.getName());
    }

    private void startService(Intent intent) throws Exception {
        Class<? extends Service> type = Class.forName(intent.getComponent().getClassName(), true,
                getClass().getClassLoader()).asSubclass(Service.class);
        for (ServiceController<? extends Service> running : services) {
            // A running service of the same class gets another onStartCommand with the new intent
            // instead of a second instance; flags 0 and start id 1 are passed each time.
            if (running.get().getClass() == type) {
                running.withIntent(intent).startCommand(0, 1);
                return;
            }
        }
        // A new service is created, recorded so idle and quit can destroy it, and then started.
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
        services.add(controller);
        System.out.println("service: " + type.getName());
        controller.startCommand(0, 1);
    }

    /**
     * A service the app binds is created when the app first uses the binder it was handed, as the
     * host creates a bound service: each declared service gets a binder that does so.
     */
    private void offerBoundServices(Application app) throws Exception {
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES);
        // GET_SERVICES fills info.services; when no service is declared it is null, and nothing is
        // offered.
        if (info.services == null) {
            return;
        }
        for (android.content.pm.ServiceInfo service : info.services) {
            ComponentName component = new ComponentName(app, service.name);
            // Each declared service gets its own lazy binder, registered for its component with
            // the application shadow, so a bindService for that component receives it.
            shadowOf(app).setComponentNameAndServiceForBindService(component, new android.os.Binder() {
                private android.os.IBinder bound;

                @Override
                public android.os.IInterface queryLocalInterface(String descriptor) {
                    // The service is built and bound on the first queryLocalInterface only; later
                    // calls reuse the IBinder from onBind, so one service instance serves every
                    // caller.
                    if (bound == null) {
                        try {
                            Class<? extends Service> type = Class.forName(service.name, true,
                                    StartConsole.class.getClassLoader()).asSubclass(Service.class);
                            ServiceController<? extends Service> controller = Robolectric.buildService(type,
                                    new Intent().setComponent(component)).create();
                            services.add(controller);
                            System.out.println("service bound: " + service.name);
                            bound = controller.get().onBind(new Intent().setComponent(component));
                        } catch (ClassNotFoundException e) {
                            // A declared service whose class is not there reaches the caller of
                            // queryLocalInterface as IllegalStateException.
                            throw new IllegalStateException(e);
                        }
                    }
                    // An onBind that returned null gives null here too; otherwise the lookup goes
                    // to the service's own binder.
                    return bound == null ? null : bound.queryLocalInterface(descriptor);
                }
            });
        }
    }

    private void stopService(Intent intent) {
        String name = intent.getComponent().getClassName();
        // Matched by class name alone, so every running controller of that class is destroyed and
        // dropped; an intent naming no running service changes nothing.
        services.removeIf(running -> {
            if (running.get().getClass().getName().equals(name)) {
                running.destroy();
                System.out.println("service stopped: " + name);
                return true;
            }
            return false;
        });
    }

    /** Does for the app what the host would: starts what it asked for and drops what finished. */
    private void idle() throws Exception {
        long now = System.nanoTime();
        // Milliseconds since the previous idle, at least 1: after 120 ms of waiting the looper's
        // clock moves 120 ms, and two back-to-back calls still move it 1 ms.
        long elapsed = Math.max(1, (now - lastIdle) / 1_000_000);
        lastIdle = now;
        ShadowLooper.idleMainLooper(elapsed, TimeUnit.MILLISECONDS);
        // The screen shadow is refreshed with the front activity, or with null when none is
        // running.
        StartConsoleScreen.refresh(activities.isEmpty() ? null : activities.peek().get());
        Application app = RuntimeEnvironment.getApplication();
        // Each activity intent the app started since the last pass is taken off the shadow's
        // queue: one aimed at com.android.systemui, while an activity runs, is answered as a
        // granted capture; anything else that resolves is launched.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals("com.android.systemui") && !activities.isEmpty()) {
                // The system's screen-capture consent (no such activity in the host): the user
                // starts the capture, and the asking activity gets the system's grant.
                System.out.println("system: screen capture started for " + app.getPackageName());
                // The front activity receives RESULT_OK for that same intent, with the projection
                // grant as its data.
                shadowOf(activities.peek().get()).receiveResult(next, Activity.RESULT_OK, ScreenCapture.projectionGrant());
            } else if (resolveActivity(next)) {
                launch(next);
            }
        }
        // Services the app started or stopped are drained the same way; an intent that resolves to
        // nothing is printed and dropped.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (resolveService(next)) {
                startService(next);
            }
        }
        for (Intent next; (next = shadowOf(app).getNextStoppedService()) != null; ) {
            if (resolveService(next)) {
                stopService(next);
            }
        }
        // Services that stopped themselves are destroyed and dropped from the list.
        services.removeIf(running -> {
            if (shadowOf(running.get()).isStoppedBySelf()) {
                running.destroy();
                return true;
            }
            return false;
        });
        // Finishing activities are popped from the top; the one beneath is restarted and resumed,
        // and the loop repeats in case it is finishing too.
        while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
            activities.pop().pause().stop().destroy();
            System.out.println("activity finished");
            if (!activities.isEmpty()) {
                activities.peek().restart().resume();
            }
        }
        if (!activities.isEmpty()) {
            // Surfaces go only to the front activity's window.
            giveSurfaces(activities.peek().get().getWindow().getDecorView());
        }
    }

    /**
     * As a device's window does once it is attached and laid out: each SurfaceView it shows gets
     * its surface (created, then sized to the view).
     */
    private void giveSurfaces(View view) {
        // A SurfaceView qualifies once it is attached and laid out with a nonzero width;
        // surfaced.add comes last, so a view not yet ready is retried on a later idle instead of
        // being marked done.
        if (view instanceof SurfaceView && view.isAttachedToWindow() && view.getWidth() > 0 && surfaced.add(view)) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            // Each callback registered on the shadow's fake holder gets surfaceCreated, then
            // surfaceChanged with RGBA_8888 and the view's size.
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void settle(long millis) throws Exception {
        // Idles at least once, then every 20 ms until the time is up, so settle(300) makes roughly
        // fifteen idle passes.
        long end = System.currentTimeMillis() + millis;
        do {
            idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private boolean resolveActivity(Intent intent) {
        // An explicit intent passes unchanged; an implicit one is resolved through the package
        // manager and made explicit in place, so launch can load its class, and no match prints
        // and returns false.
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity for " + intent);
                return false;
            }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        return true;
    }

    private boolean resolveService(Intent intent) {
        // The same rule for services: an implicit intent is made explicit in place from
        // resolveService, and no match prints and returns false.
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            if (info == null) {
                System.out.println("no service for " + intent);
                return false;
            }
            intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        return true;
    }

    /** The back key, to the window on top (a dialog over its activity, else the activity). */
    private void back() {
        key(android.view.KeyEvent.KEYCODE_BACK);
    }

    private void key(int code) {
        View top = null;
        // rootViews lists windows bottom first, so the last shown root is the topmost window, a
        // dialog over its activity when one is open.
        for (View root : rootViews()) {
            if (root.isShown()) {
                top = root;
            }
        }
        if (top == null) {
            System.out.println("no window");
            return;
        }
        long now = android.os.SystemClock.uptimeMillis();
        // A down and then an up, with the same time and repeat 0, make one press; both go straight
        // to the root view's dispatchKeyEvent.
        top.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, code, 0));
        top.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, code, 0));
    }

    private void am(List<String> args) throws Exception {
        if (args.isEmpty()) {
            System.out.println("am start|startservice|start-foreground-service|stopservice|broadcast ...");
            return;
        }
        // The options after the subcommand are turned into an intent before the subcommand is
        // looked at.
        Intent intent = intent(args.subList(1, args.size()));
        switch (args.get(0)) {
            case "start":
                // start adds FLAG_ACTIVITY_NEW_TASK and launches only an intent that resolves to
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (resolveActivity(intent)) {
                    launch(intent);
                }
                break;
            case "startservice":
            case "start-service":
            case "start-foreground-service":
                if (resolveService(intent)) {
                    startService(intent);
                }
                break;
            case "stopservice":
            case "stop-service":
                if (resolveService(intent)) {
                    stopService(intent);
                }
                break;
            case "broadcast":
                // A broadcast goes out through the application's sendBroadcast; intent() has
                // already confined it to this package when it has an action but no component.
                RuntimeEnvironment.getApplication().sendBroadcast(intent);
                System.out.println("Broadcast sent: " + intent);
                break;
            default:
                System.out.println("unknown am command " + args.get(0));
        }
    }

    /** An intent from am's options: -a, -d, -t, -c, -n, -f, --es, --ei, --el, --ez, --ef. */
    private Intent intent(List<String> args) {
        Intent intent = new Intent();
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        for (int i = 0; i < args.size(); i++) {
            String option = args.get(i);
            switch (option) {
                // Each option that takes a value consumes the next word with ++i; such an option
                // at the end of the line throws IndexOutOfBoundsException, which run prints as an
                // error.
                case "-a": intent.setAction(args.get(++i)); break;
                case "-d": intent.setData(Uri.parse(args.get(++i))); break;
                case "-t": intent.setType(args.get(++i)); break;
                case "-c": intent.addCategory(args.get(++i)); break;
                // Integer.decode takes decimal, 0x hex or leading-0 octal, so -f 0x10000000 works.
                case "-f": intent.addFlags(Integer.decode(args.get(++i))); break;
                case "-n": {
                    String name = args.get(++i);
                    // A name in PKG/CLS form is used as is; a name without that form becomes a
                    // class name within this app's package.
                    ComponentName component = ComponentName.unflattenFromString(name);
                    intent.setComponent(component != null ? component : new ComponentName(packageName, name));
                    break;
                }
                // --es and the other extra options take two words, a key and a value, consumed in
                // that order.
                case "--es": intent.putExtra(args.get(++i), args.get(++i)); break;
                case "--ei": intent.putExtra(args.get(++i), Integer.parseInt(args.get(++i))); break;
                case "--el": intent.putExtra(args.get(++i), Long.parseLong(args.get(++i))); break;
                case "--ef": intent.putExtra(args.get(++i), Float.parseFloat(args.get(++i))); break;
                case "--ez": intent.putExtra(args.get(++i), Boolean.parseBoolean(args.get(++i))); break;
                default:
                    // A bare word is the component, as "am start PKG/CLS".
                    ComponentName component = ComponentName.unflattenFromString(option);
                    if (component != null) {
                        intent.setComponent(component);
                    }
            }
        }
        // An action without a component is confined to this app's package, so implicit intents
        // resolve only to the app's own components.
        if (intent.getComponent() == null && intent.getAction() != null) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    private void content(List<String> args) {
        String uri = null;
        String method = null;
        String arg = null;
        // Options are scanned from the second word on, the first being query or call; unknown
        // words are skipped.
        for (int i = 1; i < args.size(); i++) {
            switch (args.get(i)) {
                case "--uri": uri = args.get(++i); break;
                case "--method": method = args.get(++i); break;
                case "--arg": arg = args.get(++i); break;
                default:
            }
        }
        // Without a subcommand or a --uri, only the usage line is printed.
        if (args.isEmpty() || uri == null) {
            System.out.println("content query --uri URI | content call --uri URI --method M [--arg A]");
            return;
        }
        // The calling uid becomes the shell's for the provider call and is restored in finally,
        // even when the provider throws.
        int uid = android.os.Binder.getCallingUid();
        ShadowBinder.setCallingUid(SHELL_UID);
        try {
            // Only call is told apart; any other subcommand runs a query with no projection,
            // selection or sort order.
            if (args.get(0).equals("call")) {
                Bundle result = RuntimeEnvironment.getApplication().getContentResolver()
                        .call(Uri.parse(uri), method, arg, null);
                System.out.println("Result: " + (result == null ? "null" : bundleText(result)));
            } else {
                try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                        .query(Uri.parse(uri), null, null, null, null)) {
                    if (cursor == null) {
                        System.out.println("No result found.");
                        return;
                    }
                    int row = 0;
                    while (cursor.moveToNext()) {
                        // Rows are numbered from 0 and printed as Row: N col=value, col=value, one
                        // line each.
                        StringBuilder text = new StringBuilder("Row: " + row++);
                        for (int c = 0; c < cursor.getColumnCount(); c++) {
                            text.append(c == 0 ? " " : ", ").append(cursor.getColumnName(c)).append('=')
                                    .append(cursor.getString(c));
                        }
                        System.out.println(text);
                    }
                }
            }
        } finally {
            ShadowBinder.setCallingUid(uid);
        }
    }

    private static String bundleText(Bundle bundle) {
        StringBuilder text = new StringBuilder("Bundle[{");
        for (String key : bundle.keySet()) {
            // The separator is added only once the text is longer than the 8 characters of
            // Bundle[{, that is after the first key: keys a and b give Bundle[{a=1, b=2}].
            text.append(text.length() > 8 ? ", " : "").append(key).append('=').append(bundle.get(key));
        }
        return text.append("}]").toString();
    }

    // ---- the screen ----

    /** Prints the texts of the windows' views and Compose nodes; "* " marks what a tap reaches. */
    private void printScreen(boolean always) {
        StringBuilder text = new StringBuilder();
        // Only shown roots are described, bottom window first, so a dialog's texts follow those of
        // its activity.
        for (View root : rootViews()) {
            if (root.isShown()) {
                describe(root, text);
            }
        }
        String screen = text.toString();
        // Printed when asked or when the text differs from the last one; lastScreen is updated
        // either way.
        if (always || !screen.equals(lastScreen)) {
            System.out.println("---- screen ----");
            System.out.print(screen.isEmpty() ? "(nothing shown)\n" : screen);
            System.out.println("----------------");
        }
        lastScreen = screen;
        // A toast shows over whatever is on screen, and stays after its activity has gone.
        if (ShadowToast.shownToastCount() > shownToasts) {
            shownToasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void describe(View view, StringBuilder out) {
        // Views that are not visible are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewRootForTest) {
            // Compose measures in the draw pass, which the host does not run: lazy lists compose
            // their items while measured.
            ((ViewRootForTest) view).measureAndLayoutForTest();
            // A Compose root is described through its unmerged semantics tree, so each text node
            // shows on its own; the root's Android children are not visited.
            describe(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), 0, out);
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only nonempty TextViews print, starred when the view itself is clickable, while tap
            // also accepts a clickable ancestor.
            out.append(view.isClickable() ? "* " : "  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private void describe(SemanticsNode node, int depth, StringBuilder out) {
        String label = label(node.getConfig());
        // Indentation grows only under nodes with a label, so unlabeled layout nodes add no depth:
        // a label under two unlabeled wrappers prints one level below its labeled parent.
        int next = depth;
        if (label != null) {
            out.append("  ".repeat(depth)).append(clickTarget(node) != null ? "* " : "  ").append(label).append('\n');
            next = depth + 1;
        }
        for (SemanticsNode child : node.getChildren()) {
            describe(child, next, out);
        }
    }

    private static String label(SemanticsConfiguration config) {
        List<String> parts = new ArrayList<>();
        // Editable text comes first in brackets, then the text parts; the content description, in
        // parentheses, is used only when neither is present, and with no part at all the result is
        // null and the node prints nothing.
        if (config.contains(SemanticsProperties.INSTANCE.getEditableText())) {
            parts.add("[" + config.get(SemanticsProperties.INSTANCE.getEditableText()) + "]");
        }
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString part : config.get(SemanticsProperties.INSTANCE.getText())) {
                parts.add(part.getText());
            }
        }
        if (parts.isEmpty() && config.contains(SemanticsProperties.INSTANCE.getContentDescription())) {
            parts.add("(" + String.join(", ", config.get(SemanticsProperties.INSTANCE.getContentDescription())) + ")");
        }
        return parts.isEmpty() ? null : String.join(" ", parts);
    }

    /** The node's own click action, or its nearest ancestor's. */
    private static Function0<Boolean> clickTarget(SemanticsNode node) {
        // Walks up through getParent until a node has an OnClick action, so a text inside a
        // clickable row reports the row's action; reaching past the root gives null.
        for (SemanticsNode at = node; at != null; at = at.getParent()) {
            SemanticsConfiguration config = at.getConfig();
            if (config.contains(SemanticsActions.INSTANCE.getOnClick())) {
                AccessibilityAction<Function0<Boolean>> action = config.get(SemanticsActions.INSTANCE.getOnClick());
                return action.getAction();
            }
        }
        return null;
    }

    private void tap(String wanted) {
        List<Object> exact = new ArrayList<>();
        List<Object> partial = new ArrayList<>();
        for (View root : rootViews()) {
            if (root.isShown()) {
                find(root, wanted, exact, partial);
            }
        }
        // Exact matches, ignoring case, win; partial matches count only when there is no exact
        // one.
        List<Object> hits = exact.isEmpty() ? partial : exact;
        if (hits.isEmpty()) {
            System.out.println("nothing shows \"" + wanted + "\"");
            return;
        }
        // The last hit is the one drawn on top (a dialog over its screen).
        Object hit = hits.get(hits.size() - 1);
        if (hit instanceof View) {
            ((View) hit).performClick();
        } else {
            ((Function0<?>) hit).invoke();
        }
    }

    private void find(View view, String wanted, List<Object> exact, List<Object> partial) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewRootForTest) {
            find(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), wanted, exact, partial);
            return;
        }
        if (view instanceof TextView) {
            View target = view;
            // The hit is the text's nearest clickable view, itself or an ancestor; a text with
            // none cannot be tapped and is not collected.
            while (target != null && !target.isClickable()) {
                target = target.getParent() instanceof View ? (View) target.getParent() : null;
            }
            String text = ((TextView) view).getText().toString();
            if (target != null) {
                if (text.equalsIgnoreCase(wanted)) {
                    exact.add(target);
                } else if (text.toLowerCase().contains(wanted.toLowerCase())) {
                    partial.add(target);
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), wanted, exact, partial);
            }
        }
    }

    private void find(SemanticsNode node, String wanted, List<Object> exact, List<Object> partial) {
        String label = label(node.getConfig());
        Function0<Boolean> click = clickTarget(node);
        if (label != null && click != null) {
            // One leading [ or ( and one trailing ] or ) are stripped for the exact match only, so
            // tap Search matches a node printed as (Search); partial matching uses the raw label.
            String plain = label.replaceAll("^[\\[(]|[\\])]$", "");
            if (plain.equalsIgnoreCase(wanted)) {
                exact.add(click);
            } else if (label.toLowerCase().contains(wanted.toLowerCase())) {
                partial.add(click);
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            find(child, wanted, exact, partial);
        }
    }

    /** Every window's root view (activities, dialogs, popups), bottom first. */
    @SuppressWarnings("unchecked")
    private static List<View> rootViews() {
        try {
            // The window list is read reflectively from WindowManagerGlobal's private mViews field
            // and copied, so callers iterate over a snapshot while windows open or close.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Splits a line into words; double quotes group words. */
    private static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        boolean any = false;
        for (char c : line.toCharArray()) {
            // A quote toggles quoting and marks a word as begun, so an empty pair "" yields an
            // empty word; the quote characters themselves are never kept.
            if (c == '"') {
                quoted = !quoted;
                any = true;
            } else if (Character.isWhitespace(c) && !quoted) {
                // Whitespace outside quotes ends a word only if one has begun, so runs of spaces
                // give no empty words: tap "Start now" splits into tap and Start now.
                if (any) {
                    words.add(word.toString());
                    word.setLength(0);
                    any = false;
                }
            } else {
                word.append(c);
                any = true;
            }
        }
        if (any) {
            words.add(word.toString());
        }
        return words;
    }
}
