/*
 * Builds an AdSizeParcelSignal that describes the requested ad sizes and the device screen. It
 * reports size names, a size list, density, pixel dimensions, manifest orientation, system insets
 * and rounded-corner radii. getFuture chains the executor's fetch through ClickSignalFunction on a
 * shared runner, and collectSignal gathers everything in one pass over the request and the current
 * Context. Most optional parts are gated by FlagConfig flags and by SDK level. A missing window
 * manager, resources or activity leaves the affected value at its fallback: -1, 0, null or the
 * starting inset value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.RoundedCorner;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

public final class AdSizeSignalCollector implements FutureSupplier {
    public final Context context;
    public final ExecutorService2 executor;
    /**
     * request supplies both the size specification read by collectSignal and the signalFlag copied
     * into the result.
     */
    public final AdRequestInfo request;
    public final SettingsProvider settings;

    public AdSizeSignalCollector(ExecutorService2 executor, AdRequestInfo adRequestInfo, Context context, SettingsProvider settingsProvider) {
        this.executor = executor;
        this.request = adRequestInfo;
        this.context = context;
        this.settings = settingsProvider;
    }

    // Converts a pixel length to density-independent units, rounding up; 0 when the density is unknown.
    public static final int pixelsToDp(float density, int pixels) {
        if (density == 0.0F) {
            return 0;
        }
        return (int) Math.ceil(pixels / density);
    }

    /**
     * Converts each of the four inset sides to dp with pixelsToDp's round-up rule. With density 0
     * it returns v21.e, the value collectSignal's insets start from, instead of dividing by zero,
     * which would give Infinity or NaN.
     */
    public static final v21 insetsToDp(v21 insets, float density) {
        if (density == 0.0F) {
            return v21.e;
        }
        return v21.b((int) Math.ceil(insets.a / density), (int) Math.ceil(insets.b / density),
                (int) Math.ceil(insets.c / density), (int) Math.ceil(insets.d / density));
    }

    @Override
    public final int getSourceId() {
        return 7;
    }

    @Override
    public final he1 getFuture() {
        // Nothing is computed here; the executor's fetch result is mapped through
        // ClickSignalFunction, built with 4 and this collector, running on
        // TaskRunner4.sharedRunner.
        return LauncherBase.transform(this.executor.fetch(), new ClickSignalFunction(4, this), TaskRunner4.sharedRunner);
    }

    /**
     * Runs on the calling thread and reads live window and display state, so the result reflects
     * the screen at the moment of the call.
     */
    public final AdSizeParcelSignal collectSignal() {
        AdRequestInfo request = this.request;
        AdSizeSpec adSize = request.adSize;
        AdSizeSpec[] sizes = adSize.sizes;
        String sizeName;
        boolean hasUnsized;
        // With a size list, sizeName is the name of the first sized entry, hasUnsized is set when
        // any entry is unsized, and the loop stops once both are found. For [unsized, 320x50,
        // 300x250] it sets hasUnsized at i = 0, takes the name of 320x50 at i = 1 and breaks. An
        // empty list leaves sizeName null and hasUnsized false.
        if (sizes != null) {
            hasUnsized = false;
            boolean foundSized = false;
            boolean foundUnsized = false;
            sizeName = null;
            for (int i = 0; i < sizes.length; i++) {
                AdSizeSpec size = sizes[i];
                boolean unsized = size.unsized;
                if (!unsized && !foundSized) {
                    sizeName = size.name;
                    foundSized = true;
                }
                if (unsized) {
                    if (!foundUnsized) {
                        hasUnsized = true;
                    }
                    foundUnsized = true;
                }
                if (foundSized && foundUnsized) {
                    break;
                }
            }
        } else {
            // Without a list, the single spec's own name and unsized flag are used.
            sizeName = adSize.name;
            hasUnsized = adSize.unsized;
        }
        Context context = this.context;
        Resources resources = context.getResources();
        // Orientation stays -1 unless there is a current activity and the manifest-orientation
        // flag is on; a failed lookup of the activity info is reported and also yields -1.
        Activity activity = AdRuntime.instance.activityTracker.getCurrentActivity();
        int screenOrientation;
        if (activity != null) {
            Flag orientationFlag = Flags.readOrientationFromManifest;
            if ((Boolean) FlagConfig.instance.values.get(orientationFlag)) {
                try {
                    screenOrientation = context.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation;
                } catch (PackageManager.NameNotFoundException e) {
                    AdRuntime.instance.errorReporter.report("AdSizeParcelSignal.Source.readOrientationFromManifest", e);
                    screenOrientation = -1;
                }
            } else {
                screenOrientation = -1;
            }
        } else {
            screenOrientation = -1;
        }
        DisplayMetrics displayMetrics;
        float density;
        int widthPixels;
        int heightPixels;
        String displayInfo;
        // Without resources or display metrics, density and both dimensions are 0 and displayInfo
        // is null; density 0 then disables every later pixel-to-dp conversion in this method.
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null) {
            density = displayMetrics.density;
            widthPixels = displayMetrics.widthPixels;
            heightPixels = displayMetrics.heightPixels;
            displayInfo = this.settings.getInfo().getDisplayName();
        } else {
            heightPixels = 0;
            widthPixels = 0;
            displayInfo = null;
            density = 0.0F;
        }
        Flag realSizeFlag = Flags.useRealScreenSize;
        // On SDK 28 through 34 with the real-size flag on, the dimensions are replaced: on 30 and
        // later by the current window bounds, on 28 and 29 by the default display's real size.
        // They stay unchanged when there is no window manager. These dimensions are reported and
        // also decide portrait versus landscape below.
        if ((Boolean) FlagConfig.instance.values.get(realSizeFlag)) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk <= 34 && sdk >= 28) {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                if (windowManager != null) {
                    if (sdk >= 30) {
                        WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
                        widthPixels = currentWindowMetrics.getBounds().width();
                        heightPixels = currentWindowMetrics.getBounds().height();
                    } else {
                        Point point = new Point();
                        windowManager.getDefaultDisplay().getRealSize(point);
                        widthPixels = point.x;
                        heightPixels = point.y;
                    }
                }
            }
        }
        // Sized entries are listed as "|"-separated width/height pairs; unsized entries only add a prefix.
        StringBuilder builder = new StringBuilder();
        AdSizeSpec[] allSizes = adSize.sizes;
        if (allSizes != null) {
            boolean skippedUnsized = false;
            for (int i = 0; i < allSizes.length; i++) {
                AdSizeSpec size = allSizes[i];
                if (size.unsized) {
                    skippedUnsized = true;
                } else {
                    if (builder.length() != 0) {
                        builder.append("|");
                    }
                    int width = size.width;
                    // A width of -1 is resolved from the spec's pixel width and truncated rather
                    // than rounded up, so 1080 px at density 2.75 gives 392. With density 0 the -1
                    // is written as is. Heights of -2 are handled the same way from heightPixels.
                    if (width == -1) {
                        if (density != 0.0F) {
                            width = (int) (size.widthPixels / density);
                        } else {
                            width = -1;
                        }
                    }
                    builder.append(width);
                    builder.append("");
                    int height = size.height;
                    if (height == -2) {
                        if (density != 0.0F) {
                            height = (int) (size.heightPixels / density);
                        } else {
                            height = -2;
                        }
                    }
                    builder.append(height);
                }
            }
            // When an unsized entry was skipped anywhere in the list and at least one pair was
            // written, a leading "|" is inserted, so the text starts with a separator.
            if (skippedUnsized) {
                if (builder.length() != 0) {
                    builder.insert(0, "|");
                }
                builder.insert(0, "");
            }
        }
        String sizeList = builder.toString();
        int sdkInt = Build.VERSION.SDK_INT;
        v21 insets = v21.e;
        v21 insetsDp;
        // Leaving this block early reports no insets.
        insetsBlock: {
            // On SDK 35 and later, insets are collected only when the system-bar or cutout flag is
            // on; otherwise insetsDp is null.
            if (sdkInt >= 35) {
                Flag systemBarsFlag = Flags.useSystemBarInsets;
                FlagValues flags = FlagConfig.instance.values;
                if ((Boolean) flags.get(systemBarsFlag) || (Boolean) flags.get(Flags.useCutoutInsets)) {
                    // With the window-bounds check on, a current window wider or taller than the
                    // display metrics yields null insets instead of a measurement.
                    if ((Boolean) flags.get(Flags.checkWindowBounds)) {
                        WindowManager windowManager = (WindowManager) context.getSystemService("window");
                        if (windowManager != null && sdkInt >= 30) {
                            WindowMetrics currentWindowMetrics = windowManager.getCurrentWindowMetrics();
                            int width = currentWindowMetrics.getBounds().width();
                            int height = currentWindowMetrics.getBounds().height();
                            Resources currentResources = context.getResources();
                            if (currentResources != null) {
                                DisplayMetrics currentMetrics = currentResources.getDisplayMetrics();
                                if (currentMetrics != null) {
                                    int displayWidth = currentMetrics.widthPixels;
                                    int displayHeight = currentMetrics.heightPixels;
                                    if (width > displayWidth || height > displayHeight) {
                                        insetsDp = null;
                                        break insetsBlock;
                                    }
                                }
                            }
                        }
                    }
                    WindowManager windowManager = (WindowManager) context.getSystemService("window");
                    if (windowManager != null) {
                        WindowInsets windowInsets = windowManager.getCurrentWindowMetrics().getWindowInsets();
                        // The system-bar flag wins when both flags are on. It takes the union of
                        // status bars, display cutout, navigation bars and caption bar, and the
                        // rounded-corner step below does not apply.
                        if ((Boolean) flags.get(systemBarsFlag)) {
                            insets = v21.c(windowInsets.getInsets(WindowInsets.Type.statusBars()
                                    | WindowInsets.Type.displayCutout() | WindowInsets.Type.navigationBars()
                                    | WindowInsets.Type.captionBar()));
                        } else if ((Boolean) flags.get(Flags.useCutoutInsets)) {
                            // Cutout-only mode may grow the cutout insets to cover rounded
                            // corners. getRoundedCorner positions are 0 top-left, 1 top-right, 2
                            // bottom-right and 3 bottom-left, and an absent corner counts as
                            // radius 0.
                            insets = v21.c(windowInsets.getInsets(WindowInsets.Type.displayCutout()));
                            int bottom = insets.d;
                            int right = insets.c;
                            int top = insets.b;
                            int left = insets.a;
                            if ((Boolean) flags.get(Flags.includeRoundedCorners)) {
                                WindowManager cornerWindowManager = (WindowManager) context.getSystemService("window");
                                if (cornerWindowManager != null) {
                                    WindowInsets cornerInsets = cornerWindowManager.getCurrentWindowMetrics()
                                            .getWindowInsets();
                                    RoundedCorner topLeft = cornerInsets.getRoundedCorner(0);
                                    int topLeftRadius;
                                    if (topLeft != null) {
                                        topLeftRadius = topLeft.getRadius();
                                    } else {
                                        topLeftRadius = 0;
                                    }
                                    RoundedCorner topRight = cornerInsets.getRoundedCorner(1);
                                    int topRightRadius;
                                    if (topRight != null) {
                                        topRightRadius = topRight.getRadius();
                                    } else {
                                        topRightRadius = 0;
                                    }
                                    RoundedCorner bottomLeft = cornerInsets.getRoundedCorner(3);
                                    int bottomLeftRadius;
                                    if (bottomLeft != null) {
                                        bottomLeftRadius = bottomLeft.getRadius();
                                    } else {
                                        bottomLeftRadius = 0;
                                    }
                                    RoundedCorner bottomRight = cornerInsets.getRoundedCorner(2);
                                    int bottomRightRadius;
                                    if (bottomRight != null) {
                                        bottomRightRadius = bottomRight.getRadius();
                                    } else {
                                        bottomRightRadius = 0;
                                    }
                                    // In portrait, which includes equal or zero dimensions, the
                                    // top and bottom insets are raised to the larger radius on
                                    // their edge; in landscape the left and right insets are. A
                                    // portrait cutout top of 80 with top corners of 100 and 90
                                    // becomes 100.
                                    if (heightPixels >= widthPixels) {
                                        int topRadius = Math.max(topLeftRadius, topRightRadius);
                                        int bottomRadius = Math.max(bottomLeftRadius, bottomRightRadius);
                                        insets = v21.b(left, Math.max(top, topRadius), right, Math.max(bottom, bottomRadius));
                                    } else {
                                        int leftRadius = Math.max(topLeftRadius, bottomLeftRadius);
                                        int rightRadius = Math.max(topRightRadius, bottomRightRadius);
                                        insets = v21.b(Math.max(left, leftRadius), top, Math.max(right, rightRadius), bottom);
                                    }
                                }
                            }
                        }
                    }
                    // In landscape with the mirror flag on, left and right both take the larger of
                    // the two, so 0 and 120 become 120 and 120. This applies after either the
                    // system-bar or the cutout branch.
                    if ((Boolean) flags.get(Flags.mirrorLandscapeInsets) && heightPixels < widthPixels) {
                        int horizontal = Math.max(insets.a, insets.c);
                        insets = v21.b(horizontal, insets.b, horizontal, insets.d);
                    }
                    insetsDp = insetsToDp(insets, density);
                } else {
                    insetsDp = null;
                }
            } else if (sdkInt <= 34 && sdkInt >= 28 && (Boolean) FlagConfig.instance.values.get(realSizeFlag)) {
                // On SDK 28 through 34, insets are gathered only with the real-size flag on. API
                // 30 and later use the same four-type union from the window metrics.
                if (sdkInt >= 30) {
                    WindowManager windowManager = (WindowManager) context.getSystemService("window");
                    if (windowManager != null) {
                        insets = v21.c(windowManager.getCurrentWindowMetrics().getWindowInsets()
                                .getInsets(WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout()
                                | WindowInsets.Type.navigationBars() | WindowInsets.Type.captionBar()));
                    }
                } else {
                    // On 28 and 29 the insets are read from the current activity's decor view.
                    // They stay at the starting value if the activity, window, view or root insets
                    // are missing.
                    Activity currentActivity = AdRuntime.instance.activityTracker.getCurrentActivity();
                    if (currentActivity != null) {
                        Window window = currentActivity.getWindow();
                        if (window != null) {
                            View decorView = window.getDecorView();
                            if (decorView != null) {
                                int insetTypes = ce3.a;
                                xg3 rootInsets = yd3.a(decorView);
                                if (rootInsets != null) {
                                    insets = rootInsets.a.h(647);
                                }
                            }
                        }
                    }
                }
                insetsDp = insetsToDp(insets, density);
            } else {
                // Below SDK 28, or on 28 through 34 with the real-size flag off, no insets are
                // reported.
                insetsDp = null;
            }
        }
        Flag cornerFlag = Flags.collectCornerRadii;
        CornerRadii cornerRadii;
        WindowManager windowManager;
        // Corner radii are collected only with the flag on, SDK 31 or later and a known density.
        // Each radius is rounded up to dp, so 120 px at density 2.75 becomes 44. Unlike the cutout
        // step, all four corners are kept separately.
        if ((Boolean) FlagConfig.instance.values.get(cornerFlag) && sdkInt >= 31 && density != 0.0F
                && (windowManager = (WindowManager) context.getSystemService("window")) != null) {
            WindowInsets windowInsets = windowManager.getCurrentWindowMetrics().getWindowInsets();
            RoundedCorner topLeft = windowInsets.getRoundedCorner(0);
            int topLeftRadius = topLeft != null ? topLeft.getRadius() : 0;
            RoundedCorner topRight = windowInsets.getRoundedCorner(1);
            int topRightRadius = topRight != null ? topRight.getRadius() : 0;
            RoundedCorner bottomLeft = windowInsets.getRoundedCorner(3);
            int bottomLeftRadius = bottomLeft != null ? bottomLeft.getRadius() : 0;
            RoundedCorner bottomRight = windowInsets.getRoundedCorner(2);
            int bottomRightRadius = bottomRight != null ? bottomRight.getRadius() : 0;
            int topLeftDp = pixelsToDp(density, topLeftRadius);
            int topRightDp = pixelsToDp(density, topRightRadius);
            int bottomLeftDp = pixelsToDp(density, bottomLeftRadius);
            int bottomRightDp = pixelsToDp(density, bottomRightRadius);
            cornerRadii = new CornerRadii();
            cornerRadii.topLeft = topLeftDp;
            cornerRadii.topRight = topRightDp;
            cornerRadii.bottomLeft = bottomLeftDp;
            cornerRadii.bottomRight = bottomRightDp;
        } else {
            cornerRadii = null;
        }
        // The request's signalFlag is passed through beside the collected values.
        boolean signalFlag = request.signalFlag;
        return new AdSizeParcelSignal(adSize, sizeName, hasUnsized, sizeList, density, widthPixels, heightPixels,
                displayInfo, screenOrientation, signalFlag, insetsDp, cornerRadii);
    }
}
