/*
 * Gathers static helpers that call Android platform APIs for the rest of the program: autofill
 * values and view structures, notification builder settings, canvas clip-out, bitmap configs and
 * color spaces, and tooltips. Several methods check Build.VERSION.SDK_INT and fall back, or return
 * null, on older platforms. A small on-screen key grid is built with addRow, addKeyRow and
 * createKeyButton, and sendKeySequence turns one scan code into JSON key events dispatched through
 * an EventQueue. isInstantApp2 keeps a one-entry cache in the two static fields. Checked
 * exceptions from JSON and PendingIntent calls are rethrown unchecked through sneakyThrow.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.StateListDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.view.textclassifier.TextClassification;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.sun.stream.android.androidhost.AndroidHostActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AndroidCompat {
    /**
     * With appContext, forms the one-entry cache of isInstantApp2: the stored answer is reused
     * only while the same application context comes in, and null means nothing is stored yet.
     */
    public static Boolean instantAppCache;
    /**
     * Application context that the stored instantAppCache answer belongs to; isInstantApp2 reads
     * and writes both fields under the class lock.
     */
    public static Context appContext;

    /**
     * Passes the text through TextValueUtil.toPlainString before wrapping it; unlike
     * createTextAutofillValue there is no SDK check here.
     */
    public static AutofillValue createTextValue(String text) {
        return AutofillValue.forText(TextValueUtil.toPlainString(text));
    }

    public static AutofillValue forToggle(boolean toggled) {
        return AutofillValue.forToggle(toggled);
    }

    public static void clearBadgeIconType(Notification.Builder builder) {
        builder.setBadgeIconType(0);
    }

    public static void setDataIsSensitive(ViewStructure viewStructure, boolean sensitive) {
        viewStructure.setDataIsSensitive(sensitive);
    }

    public static void setGroupAlertBehaviorAll(Notification.Builder builder) {
        builder.setGroupAlertBehavior(0);
    }

    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    public static void setTimeoutAfter(Notification.Builder builder, long timeoutAfter) {
        builder.setTimeoutAfter(timeoutAfter);
    }

    public static Icon createAdaptiveIcon(Bitmap bmp) {
        return Icon.createWithAdaptiveBitmap(bmp);
    }

    public static void setAutofillHints(ViewStructure viewStructure, String[] hints) {
        viewStructure.setAutofillHints(hints);
    }

    public static void setAutofillId(ViewStructure viewStructure, AutofillId parentId, int virtualId) {
        viewStructure.setAutofillId(parentId, virtualId);
    }

    public static void setAutofillType(ViewStructure viewStructure, int type) {
        viewStructure.setAutofillType(type);
    }

    public static void setAutofillValue(ViewStructure viewStructure, AutofillValue autofillValue) {
        viewStructure.setAutofillValue(autofillValue);
    }

    // 129 = text class with password variation
    public static void setPasswordInputType(ViewStructure viewStructure) {
        viewStructure.setInputType(129);
    }

    /**
     * Below SDK 26 there is no platform tooltip, so the tooltip is emulated through the static
     * hover and long-click TooltipHandler instances.
     */
    public static void setTooltip(ImageView imageView, String tip) {
        if (Build.VERSION.SDK_INT >= 26) {
            imageView.setTooltipText(tip);
            return;
        }
        // Any hover tooltip anchored to this view is cleared first, whether the new text is empty
        // or not.
        TooltipHandler hover = TooltipHandler.hoverTooltip;
        if (hover != null && hover.anchorView == imageView) {
            TooltipHandler.setHoverTooltip(null);
        }
        // Empty or null text removes the tooltip: a long-click tooltip anchored to this view is
        // hidden and the view's long-click and hover listeners are removed.
        if (TextUtils.isEmpty(tip)) {
            TooltipHandler longClick = TooltipHandler.longClickTooltip;
            if (longClick != null && longClick.anchorView == imageView) {
                longClick.hide();
            }
            imageView.setOnLongClickListener(null);
            imageView.setLongClickable(false);
            imageView.setOnHoverListener(null);
            return;
        }
        // The constructed handler is not kept here; for non-empty text this is the only step after
        // the hover cleanup.
        new TooltipHandler(imageView, tip);
    }

    public static PackageInfo getCurrentWebViewPackage() {
        return WebView.getCurrentWebViewPackage();
    }

    public static WebViewClient getWebViewClient(WebView webView) {
        return webView.getWebViewClient();
    }

    public static AutofillId getAutofillId(View view) {
        return view.getAutofillId();
    }

    public static float getHorizontalScrollFactor(ViewConfiguration config) {
        return config.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration config) {
        return config.getScaledVerticalScrollFactor();
    }

    public static float getHorizontalScrollFactorCompat(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactorCompat(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    /**
     * Reports the view to its parent as both the child and the invalidated descendant; a view with
     * no parent is left alone.
     */
    public static void invalidateDescendants(InvalidatableView view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.onDescendantInvalidated(view, view);
        }
    }

    /**
     * Returns null below SDK 26, so callers must handle a missing value; otherwise the text goes
     * through TextValueUtil.toPlainString as in createTextValue.
     */
    public static final AutofillValueWrapper createTextAutofillValue(CharSequence value) {
        if (Build.VERSION.SDK_INT >= 26) {
            return new AutofillValueWrapper(AutofillValue.forText(TextValueUtil.toPlainString(value)));
        }
        return null;
    }

    /**
     * Same SDK rule as createTextAutofillValue: null below 26, a wrapped toggle value otherwise.
     */
    public static final AutofillValueWrapper createToggleAutofillValue(boolean selected) {
        if (Build.VERSION.SDK_INT >= 26) {
            return new AutofillValueWrapper(AutofillValue.forToggle(selected));
        }
        return null;
    }

    public static final void setJustificationMode(StaticLayout.Builder builder, int mode) {
        builder.setJustificationMode(mode);
    }

    /**
     * Creates one key button, appends it to row and returns it. Width 0 with weight 1 gives each
     * of n buttons an equal 1/n share of the row. The background uses the ColorResources surface
     * color when the state matches focusedState and a fixed color otherwise, both with 8dp
     * corners. Clicks are routed through ClickActionHandler to onActivate.
     */
    public static final Button createKeyButton(Context context, ButtonSlot buttonSlot, ColorStateList textColor, int[] focusedState, LinearLayout row, String label, ActionCallback onActivate) {
        Button button = new Button(context);
        button.setText(label);
        button.setTextSize(14.0f);
        button.setAllCaps(false);
        button.setFocusableInTouchMode(true);
        button.setSaveEnabled(false);
        button.setMinimumWidth(0);
        button.setMinWidth(0);
        button.setPadding(0, 0, 0, 0);
        button.setTextColor(textColor);
        StateListDrawable stateListDrawable = new StateListDrawable();
        int focusedColor = ScopeContext.resolveColor(ColorResources.surfaceColor);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(focusedColor);
        gradientDrawable.setCornerRadius(dpToPx(context, 8));
        // The focused entry must be added before the empty state set: StateListDrawable uses the
        // first matching entry and an empty set matches every state, so the reverse order would
        // never show the focused look.
        stateListDrawable.addState(focusedState, gradientDrawable);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(-14404274);
        gradientDrawable2.setCornerRadius(dpToPx(context, 8));
        stateListDrawable.addState(new int[0], gradientDrawable2);
        button.setBackground(stateListDrawable);
        // On SDK 26+ the platform's default focus highlight is turned off, so it is not drawn over
        // the focused background.
        if (Build.VERSION.SDK_INT >= 26) {
            button.setDefaultFocusHighlightEnabled(false);
        }
        button.setOnClickListener(new ClickActionHandler(4, onActivate));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        // Only buttons after the first in a row get a 4dp start margin, giving gaps between keys
        // but none at the leading edge.
        if (row.getChildCount() > 0) {
            layoutParams.setMarginStart(dpToPx(context, 4));
        }
        row.addView(button, layoutParams);
        // buttonSlot keeps the first button created through it; later calls leave it unchanged.
        if (buttonSlot.button == null) {
            buttonSlot.button = button;
        }
        return button;
    }

    /**
     * Adds a row and one button per character of labels. altLabels is read at the same index, so
     * it must be at least as long as labels or charAt throws. Each key's action index is
     * firstIndex plus its position: firstIndex 10 with labels "abc" gives 10, 11 and 12. Every
     * button is also appended to keyButtons with its main and alternate characters.
     */
    public static final LinearLayout addKeyRow(Context context, LinearLayout parent, ArrayList<KeyButtonBinding> keyButtons, SelectionState selectionState, KeyInputTarget target, PopupWindow popupWindow, ButtonSlot buttonSlot, ColorStateList textColor, int[] focusedState, int firstIndex, String labels, String altLabels) {
        LinearLayout row = addRow(context, parent);
        for (int i = 0; i < labels.length(); i++) {
            char label = labels.charAt(i);
            char altLabel = altLabels.charAt(i);
            Button button = createKeyButton(context, buttonSlot, textColor, focusedState, row, String.valueOf(label),
                    new KeyPressAction(firstIndex + i, target, selectionState, popupWindow, keyButtons));
            keyButtons.add(new KeyButtonBinding(button, selectionState, altLabel, label));
        }
        return row;
    }

    /**
     * Adds a full-width row 48dp tall; every row after the first gets a 4dp top margin. At density
     * 2.75 that is 132px tall with an 11px gap.
     */
    public static final LinearLayout addRow(Context context, LinearLayout parent) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dpToPx(context, 48));
        if (parent.getChildCount() > 0) {
            layoutParams.topMargin = dpToPx(context, 4);
        }
        parent.addView(linearLayout, layoutParams);
        return linearLayout;
    }

    /**
     * Sends one key press as a JSON array of events. Without shift the array is [scan down, scan
     * up]; with shift it is wrapped by events for code 42, e.g. scanCode 30 gives [42 down, 30
     * down, 30 up, 42 up], so code 42 is held across the key.
     */
    public static final void sendKeySequence(EventQueue eventQueue, PopupWindow popupWindow, SelectionState selectionState, List<ActionCallback> refreshers, int scanCode, boolean shift) {
        JSONArray jSONArray = new JSONArray();
        if (shift) {
            jSONArray.put(buildKeyEventJson(42, true));
        }
        jSONArray.put(buildKeyEventJson(scanCode, true));
        jSONArray.put(buildKeyEventJson(scanCode, false));
        if (shift) {
            jSONArray.put(buildKeyEventJson(42, false));
        }
        // The popup is dismissed only when dispatch returns an InputResult; any other result
        // leaves it open.
        if (eventQueue.dispatch(jSONArray) instanceof InputResult) {
            popupWindow.dismiss();
        }
        // After a shifted key the selection's locked flag is cleared and each refresher runs in
        // list order, so they see the cleared flag.
        if (shift) {
            selectionState.locked = false;
            Iterator<ActionCallback> it = refreshers.iterator();
            while (it.hasNext()) {
                it.next().run();
            }
        }
    }

    /**
     * Builds one event such as {"kind":"key","scan":30,"extended":false,"down":true}.
     * JSONObject.put declares the checked JSONException, which is rethrown unchecked.
     */
    public static final JSONObject buildKeyEventJson(int scanCode, boolean down) {
        try {
            return new JSONObject().put("kind", "key").put("scan", scanCode).put("extended", false).put("down", down);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Multiplies dp by the display density and rounds with MathUtils.roundToInt: 8dp at density
     * 2.75 gives 22px.
     */
    public static final int dpToPx(Context context, int dp) {
        return MathUtils.roundToInt(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Creates a bitmap in the requested config and color space, with alpha enabled and no display
     * metrics. configType goes through toBitmapConfig, so unknown codes become ARGB_8888.
     */
    public static final Bitmap createBitmap(int width, int height, int configType, ColorSpaceSpec cs) {
        ColorSpace colorSpace;
        Bitmap.Config bitmapConfig = toBitmapConfig(configType);
        // Each known space is matched with Equality.areEqual against a ColorSpaces constant and
        // mapped to the platform's named ColorSpace of the same name.
        if (Equality.areEqual(cs, ColorSpaces.SRGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        } else if (Equality.areEqual(cs, ColorSpaces.ACES)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.ACES);
        } else if (Equality.areEqual(cs, ColorSpaces.ACESCG)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.ACESCG);
        } else if (Equality.areEqual(cs, ColorSpaces.ADOBE_RGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.ADOBE_RGB);
        } else if (Equality.areEqual(cs, ColorSpaces.BT2020)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.BT2020);
        } else if (Equality.areEqual(cs, ColorSpaces.BT709)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.BT709);
        } else if (Equality.areEqual(cs, ColorSpaces.CIE_LAB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.CIE_LAB);
        } else if (Equality.areEqual(cs, ColorSpaces.CIE_XYZ)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.CIE_XYZ);
        } else if (Equality.areEqual(cs, ColorSpaces.DCI_P3)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.DCI_P3);
        } else if (Equality.areEqual(cs, ColorSpaces.DISPLAY_P3)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        } else if (Equality.areEqual(cs, ColorSpaces.EXTENDED_SRGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB);
        } else if (Equality.areEqual(cs, ColorSpaces.LINEAR_EXTENDED_SRGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB);
        } else if (Equality.areEqual(cs, ColorSpaces.LINEAR_SRGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.LINEAR_SRGB);
        } else if (Equality.areEqual(cs, ColorSpaces.NTSC_1953)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.NTSC_1953);
        } else if (Equality.areEqual(cs, ColorSpaces.PRO_PHOTO_RGB)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB);
        } else if (Equality.areEqual(cs, ColorSpaces.SMPTE_C)) {
            colorSpace = ColorSpace.get(ColorSpace.Named.SMPTE_C);
        } else {
            // Unmatched spaces go first to the SDK 34 helper, then to the SDK 36 helper; each runs
            // only on a platform at least that new and only while no space has been found.
            colorSpace = null;
            if (Build.VERSION.SDK_INT >= 34) {
                colorSpace = ColorSpaceApi34.toColorSpace(cs);
            }
            if (colorSpace == null && Build.VERSION.SDK_INT >= 36) {
                colorSpace = ColorSpaceApi36.toColorSpace(cs);
            }
            if (colorSpace == null) {
                // A non-RGB space that no helper maps falls back to sRGB.
                if (!(cs instanceof RgbColorSpaceSpec)) {
                    colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
                } else {
                    String name = cs.name;
                    RgbColorSpaceSpec rgbColorSpaceSpec = (RgbColorSpaceSpec) cs;
                    float[] whitePoint = rgbColorSpaceSpec.whitePoint.toArray();
                    TransferParams transferParams = rgbColorSpaceSpec.transferParams;
                    ColorSpace.Rgb.TransferParameters transferParameters = transferParams != null ? new ColorSpace.Rgb.TransferParameters(transferParams.a, transferParams.b, transferParams.c, transferParams.d, transferParams.e, transferParams.f, transferParams.gamma) : null;
                    float[] transform = rgbColorSpaceSpec.transform;
                    // Without parametric transfer data the space is built from the spec's oetf and
                    // eotf functions and its min/max range.
                    if (transferParameters == null) {
                        colorSpace = new ColorSpace.Rgb(name, rgbColorSpaceSpec.primaries, whitePoint, new TransferFunction(rgbColorSpaceSpec.oetf, 0), new TransferFunction(rgbColorSpaceSpec.eotf, 1), rgbColorSpaceSpec.min, rgbColorSpaceSpec.max);
                    } else {
                        ColorSpace.Rgb rgb = new ColorSpace.Rgb(name, rgbColorSpaceSpec.primaries, whitePoint, transferParameters);
                        // With transfer parameters, the space derived from primaries and white
                        // point is kept when the spec has no transform (first entry NaN) or the
                        // derived transform matches; otherwise it is rebuilt from the spec's
                        // transform.
                        colorSpace = (Float.isNaN(transform[0]) || Arrays.equals(rgb.getTransform(), transform)) ? rgb : new ColorSpace.Rgb(name, transform, transferParameters);
                    }
                }
            }
        }
        return Bitmap.createBitmap(null, width, height, bitmapConfig, true, colorSpace);
    }

    /**
     * Inverse of toBitmapConfig for codes 1 to 4. ARGB_8888, ARGB_4444 and any unlisted config map
     * to 0, so ARGB_4444 comes back as ARGB_8888 after a round trip.
     */
    public static final int fromBitmapConfig(Bitmap.Config config) {
        if (config == Bitmap.Config.ALPHA_8) {
            return 1;
        }
        if (config == Bitmap.Config.RGB_565) {
            return 2;
        }
        if (config != Bitmap.Config.ARGB_4444) {
            // The two SDK 26 configs come from Checks and are compared by identity.
            if (Build.VERSION.SDK_INT >= 26 && config == Checks.rgbaF16Config()) {
                return 3;
            }
            if (Build.VERSION.SDK_INT >= 26 && config == Checks.rgba1010102Config()) {
                return 4;
            }
        }
        return 0;
    }

    /**
     * Codes 0 to 2 work on every SDK, 3 and 4 only on SDK 26+. Any other code, or 3 and 4 on older
     * platforms, yields ARGB_8888.
     */
    public static final Bitmap.Config toBitmapConfig(int type) {
        if (type == 0) {
            return Bitmap.Config.ARGB_8888;
        }
        if (type == 1) {
            return Bitmap.Config.ALPHA_8;
        }
        if (type == 2) {
            return Bitmap.Config.RGB_565;
        }
        if (Build.VERSION.SDK_INT >= 26 && type == 3) {
            return Checks.rgbaF16Config();
        }
        if (Build.VERSION.SDK_INT >= 26 && type == 4) {
            return Checks.rgba1010102Config();
        }
        return Bitmap.Config.ARGB_8888;
    }

    /**
     * Reads display 0 from the DisplayManager and returns true only when that display reports HDR
     * and its supported types include 1; a missing manager, display or capabilities object yields
     * false.
     */
    public static boolean supportsHdr(Context ctx) {
        Display display;
        DisplayManager displayManager = (DisplayManager) ctx.getSystemService("display");
        if (displayManager != null) {
            display = displayManager.getDisplay(0);
        } else {
            display = null;
        }
        if (display == null || !display.isHdr()) {
            return false;
        }
        Display.HdrCapabilities hdrCapabilities = display.getHdrCapabilities();
        if (hdrCapabilities == null) {
            return false;
        }
        int[] supportedHdrTypes = hdrCapabilities.getSupportedHdrTypes();
        for (int hdrType : supportedHdrTypes) {
            if (hdrType == 1) {
                return true;
            }
        }
        return false;
    }

    public static Notification.Builder newNotificationBuilder(Context ctx, String channelId) {
        return new Notification.Builder(ctx, channelId);
    }

    /**
     * Posts or cancels notification 48304 from the current ConfigHolder in SessionRegistry2's
     * state flow. The argument's id is used only to check it still matches that value. The
     * notification is posted when the ids match and the current value is enabled; otherwise it is
     * cancelled.
     */
    public static void showInvitationNotification(Context ctx, ConfigHolder holder) {
        ConfigHolder value = (ConfigHolder) SessionRegistry2.stateHolder.stateFlow.getValue();
        NotificationManager notificationManager = ctx.getSystemService(NotificationManager.class);
        if (Equality.areEqual(value.id, holder.id) && value.enabled) {
            // On SDK 33+ without the notification permission the method returns without posting or
            // cancelling.
            if (Build.VERSION.SDK_INT >= 33 && ctx.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 26) {
                // The channel is created before each post on SDK 26+; the builder below uses the
                // same channel id.
                notificationManager.createNotificationChannel(new NotificationChannel("sun_host_invitations", "SUN Stream Host", 4));
            }
            Intent intent = new Intent(ctx, AndroidHostActivity.class).addFlags(805306368);
            NotificationCompatBuilder notificationCompatBuilder = new NotificationCompatBuilder(ctx, "sun_host_invitations");
            notificationCompatBuilder.notification.icon = android.R.drawable.ic_menu_share;
            notificationCompatBuilder.contentTitle = NotificationCompatBuilder.styleText("SUN Stream Host");
            notificationCompatBuilder.contentText = NotificationCompatBuilder.styleText(value.text);
            // The pending intent reuses the notification id 48304 as its request code.
            notificationCompatBuilder.contentIntent = PendingIntent.getActivity(ctx, 48304, intent, 201326592);
            notificationCompatBuilder.setFlag(16);
            notificationManager.notify(48304, notificationCompatBuilder.build());
            return;
        }
        // Cancel must use the same id 48304 as notify to remove the posted notification.
        notificationManager.cancel(48304);
    }

    /**
     * Answers whether the app runs as an instant app, caching per application context. A cached
     * answer is returned only when an answer is stored and the same application context as last
     * time is passed; otherwise the cache is cleared and recomputed. The method is synchronized on
     * the class, so the two static fields change together.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context cachedContext = appContext;
        if (cachedContext != null) {
            Boolean cached = instantAppCache;
            if (cached != null && cachedContext == applicationContext) {
                return cached.booleanValue();
            }
        }
        instantAppCache = null;
        // When Delay.isSupported() is true the package manager answers; otherwise the named
        // runtime class on the context's class loader decides: found gives true,
        // ClassNotFoundException gives false.
        if (Delay.isSupported()) {
            instantAppCache = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                instantAppCache = Boolean.FALSE;
            }
        }
        appContext = applicationContext;
        return instantAppCache.booleanValue();
    }

    /**
     * Returns the wrapped bitmap; only a null argument fails the instanceof check and throws
     * UnsupportedOperationException.
     */
    public static final Bitmap toBitmap(BitmapWrapper wrapper) {
        if (!(wrapper instanceof BitmapWrapper)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Bitmap");
        }
        return wrapper.bitmap;
    }

    /**
     * Wraps the classification's intent in a PendingIntent whose request code is the text's hash
     * code, or 0 for null text, so each text gets its own code unless hashes collide. On SDK 34+
     * it is sent through ColorSpaceApi34.sendWithBal instead of send(). Any failure, including the
     * checked PendingIntent.CanceledException, is rethrown unchecked.
     */
    public static void sendTextClassificationIntent(Context context, TextClassification textClassification) {
        try {
            String text = textClassification.getText();
            PendingIntent activity = PendingIntent.getActivity(context, text != null ? text.hashCode() : 0, textClassification.getIntent(), 201326592);
            if (Build.VERSION.SDK_INT >= 34) {
                ColorSpaceApi34.sendWithBal(activity);
            } else {
                activity.send();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * startForegroundService exists only on SDK 26+, so this helper is for those platforms.
     */
    public static void startService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /**
     * Does nothing when the context's entry map is empty; otherwise each incoming value is checked
     * by its autofill type.
     */
    public static void fillAutofill(AutofillContext autofillContext, SparseArray<AutofillValue> sparseArray) {
        SparseValueMap sparseValueMap = autofillContext.values;
        if (!sparseValueMap.entries.isEmpty()) {
            for (int i = 0; i < sparseArray.size(); i++) {
                int keyAt = sparseArray.keyAt(i);
                AutofillValue value = sparseArray.get(keyAt);
                if (value.isText()) {
                    value.getTextValue().toString();
                    if (sparseValueMap.entries.get(keyAt) != null) {
                        TypeChecks.throwClassCast();
                        return;
                    }
                } else if (value.isDate()) {
                    throw new NotImplementedException("An operation is not implemented: b/138604541: Add onFill() callback for date");
                } else {
                    if (value.isList()) {
                        throw new NotImplementedException("An operation is not implemented: b/138604541: Add onFill() callback for list");
                    }
                    if (value.isToggle()) {
                        throw new NotImplementedException("An operation is not implemented: b/138604541:  Add onFill() callback for toggle");
                    }
                }
            }
        }
    }

    /**
     * The clipOut helpers subtract the given shape from the canvas clip and return the canvas's
     * boolean result.
     */
    public static boolean clipOutPath(Canvas canvas, Path path) {
        return canvas.clipOutPath(path);
    }

    public static boolean clipOutFloatRect(Canvas canvas, float left, float top, float right, float bottom) {
        return canvas.clipOutRect(left, top, right, bottom);
    }

    public static boolean clipOutIntRect(Canvas canvas, int left, int top, int right, int bottom) {
        return canvas.clipOutRect(left, top, right, bottom);
    }

    public static boolean clipOutRect(Canvas canvas, Rect rect) {
        return canvas.clipOutRect(rect);
    }

    public static boolean clipOutRectF(Canvas canvas, RectF rectF) {
        return canvas.clipOutRect(rectF);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates unchanged; callers
        // write throw sneakyThrow(...) so the compiler sees that branch end.
        throw (T) thrown;
    }
}
