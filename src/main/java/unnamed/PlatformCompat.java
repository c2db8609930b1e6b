/*
 * Static helpers that route calls to Android framework APIs, most of them one-line forwards for
 * display cutouts, icons, text views, handlers, web views and job parameters. A few hold real
 * logic: finding the process name and isolation state, reading a display cutout through hidden
 * reflective calls, building a network request with adjusted default capabilities, adding
 * text-classification actions to a menu, serializing a numeric range, and painting a numbered test
 * frame onto a Surface. The only shared state is isolatedCache, filled by the first call to
 * isIsolatedProcess. Checked exceptions from file reads, reflection and pending intents leave
 * through sneakyThrow without being declared.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.app.job.JobParameters;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.StaticLayout;
import android.util.Log;
import android.util.Range;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewStructure;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.work.Logger;

import java.nio.charset.StandardCharsets;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlatformCompat {
   /**
    * Null until isIsolatedProcess first computes the answer; after that, isIsolatedProcess returns
    * this value without checking again. Being public, it can be preset by other code, or set back
    * to null to force a fresh check.
    */
   public static Boolean isolatedCache;

   public static boolean hasCapability(NetworkRequest request, int capability) {
      return request.hasCapability(capability);
   }

   public static boolean hasTransport(NetworkRequest request, int transport) {
      return request.hasTransport(transport);
   }

   /**
    * Reports whether the current process name ends with ":codec_probe". From API 28 the name comes
    * from Application.getProcessName; older releases read it from /proc/self/cmdline.
    */
   public static final boolean isCodecProbeProcess() {
      try {
         String processName;
         if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
         } else {
            FileInputStream stream = new FileInputStream(new File("/proc/self/cmdline"));
            try {
               // Only one read of at most 256 bytes is made, so a longer command line is cut off;
               // every NUL byte is then stripped, so a name with trailing NULs compares cleanly
               // with the suffix.
               byte[] buffer = new byte[256];
               int read = stream.read(buffer);
               // An empty file (read returns 0 or -1) counts as failure; the exception passes
               // through the outer catch to the caller.
               if (read <= 0) {
                  throw new IllegalArgumentException("Failed requirement.");
               }
               processName = new String(buffer, 0, read, StandardCharsets.UTF_8).replace("\0", "");
            } catch (Throwable e) {
               // The stream goes to closeFinally together with the exception before it propagates; close
               // at the end runs only on success.
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(stream, e);
               }
            }
            stream.close();
         }
         return processName.endsWith(":codec_probe");
      } catch (Throwable thrown) {
         // Rethrows whatever failed, IOException included, unchanged and unwrapped.
         throw sneakyThrow(thrown);
      }
   }

   public static int getCutoutBottomInset(DisplayCutout cutout) {
      return cutout.getSafeInsetBottom();
   }

   public static int getCutoutLeftInset(DisplayCutout cutout) {
      return cutout.getSafeInsetLeft();
   }

   public static int getCutoutRightInset(DisplayCutout cutout) {
      return cutout.getSafeInsetRight();
   }

   public static int getCutoutTopInset(DisplayCutout cutout) {
      return cutout.getSafeInsetTop();
   }

   public static void setBaselineTopHeight(TextView textView, int height) {
      textView.setFirstBaselineToTopHeight(height);
   }

   public static void setViewStructureMaxTextLength(ViewStructure structure, int length) {
      structure.setMaxTextLength(length);
   }

   public static void setAmbientShadowColor(View view, int color) {
      view.setOutlineAmbientShadowColor(color);
   }

   public static void setSpotShadowColor(View view, int color) {
      view.setOutlineSpotShadowColor(color);
   }

   public static void clearSemanticAction(Notification.Action.Builder builder) {
      builder.setSemanticAction(0);
   }

   public static final void enableLineSpacingFromFallbacks(StaticLayout.Builder builder) {
      builder.setUseLineSpacingFromFallbacks(true);
   }

   /**
    * Caches whether this process is isolated. API 28 and later ask Process.isIsolated directly;
    * older releases call the same hidden method by reflection, and any reflective failure counts
    * as not isolated.
    */
   public static boolean isIsolatedProcess() {
      Boolean isolated = isolatedCache;
      if (isolated == null) {
         if (Build.VERSION.SDK_INT >= 28) {
            isolated = android.os.Process.isIsolated();
         } else {
            try {
               Method method = android.os.Process.class.getDeclaredMethod("isIsolated", new Class[0]);
               Object result = method.invoke(null, new Object[0]);
               // A null result raises IllegalStateException, which the
               // ReflectiveOperationException catch does not cover, so it reaches the caller and
               // nothing is cached.
               if (result == null) {
                  throw new IllegalStateException("expected a non-null reference");
               }

               isolated = (Boolean) result;
            } catch (ReflectiveOperationException e) {
               // This fallback is cached too, so later calls do not retry the reflection.
               isolated = Boolean.FALSE;
            }
         }

         isolatedCache = isolated;
      }

      return isolated;
   }

   /**
    * Fires the action's PendingIntent. On API 34 and later it passes options that allow the send
    * to start an activity from the background; earlier releases send without options.
    * PendingIntent.CanceledException is checked, so it leaves through sneakyThrow.
    */
   public static void sendActionIntent(RemoteAction action) {
      try {
         PendingIntent actionIntent = action.getActionIntent();
         if (Build.VERSION.SDK_INT >= 34) {
            actionIntent.send(ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle());
         } else {
            actionIntent.send();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reads the cutout from the hidden DisplayInfo class: builds an empty instance, lets
    * Display.getDisplayInfo fill it, then reads its displayCutout field. Returns null when that
    * field holds no DisplayCutout, including when it is null.
    */
   public static final DisplayCutout getDisplayCutout(Display display) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
      try {
         Constructor<?> constructor = Class.forName("android.view.DisplayInfo").getConstructor(new Class[0]);
         constructor.setAccessible(true);
         Object displayInfo = constructor.newInstance();
         Class<?> displayClass = display.getClass();
         Class<?>[] parameterTypes = new Class<?>[]{displayInfo.getClass()};
         Method getDisplayInfo = displayClass.getDeclaredMethod("getDisplayInfo", parameterTypes);
         getDisplayInfo.setAccessible(true);
         getDisplayInfo.invoke(display, new Object[]{displayInfo});
         Field cutoutField = displayInfo.getClass().getDeclaredField("displayCutout");
         cutoutField.setAccessible(true);
         Object cutout = cutoutField.get(displayInfo);
         if (cutout instanceof DisplayCutout) {
            return (DisplayCutout) cutout;
         }
         return null;
      } catch (Exception e) {
         // Only the six listed reflection exceptions are logged and turned into null; any other
         // exception, for example an unchecked SecurityException, is rethrown as is.
         if (!(e instanceof ClassNotFoundException) && !(e instanceof NoSuchMethodException) && !(e instanceof NoSuchFieldException) && !(e instanceof IllegalAccessException) && !(e instanceof InvocationTargetException) && !(e instanceof InstantiationException)) {
            throw e;
         }

         Log.w("DisplayCutoutCompat", e);
         return null;
      }
   }

   /**
    * Adds one text-assist menu item. A negative actionIndex builds the item from the
    * classification's label and intent plus the given icon, set even if null, and starts that
    * intent through context on click; otherwise it uses the RemoteAction at that index with its
    * title, setting the icon only when non-null. Show-as-action 2 is
    * MenuItem.SHOW_AS_ACTION_ALWAYS and 0 is SHOW_AS_ACTION_NEVER.
    */
   public static void addTextAssistItem(Menu menu, int order, Context context, TextClassification classification, int actionIndex, Drawable icon) {
      if (actionIndex < 0) {
         MenuItem item = menu.add(android.R.id.textAssist, android.R.id.textAssist, order, classification.getLabel());
         item.setShowAsAction(2);
         item.setIcon(icon);
         item.setOnMenuItemClickListener(clicked -> { context.startActivity(classification.getIntent()); return true; });
      } else {
         // Only the first action is shown as the primary text-assist item
         boolean primary = actionIndex == 0;

         // An index past the end of getActions() throws IndexOutOfBoundsException here, before
         // anything is added to the menu.
         RemoteAction action = (RemoteAction) classification.getActions().get(actionIndex);
         // Items after the first get item id 0, so only index 0 carries the textAssist id.
         MenuItem item = menu.add(android.R.id.textAssist, primary ? android.R.id.textAssist : 0, order, action.getTitle());
         item.setShowAsAction(primary ? 2 : 0);
         if (icon != null) {
            item.setIcon(icon);
         }

         item.setOnMenuItemClickListener(clicked -> { sendActionIntent(action); return true; });
      }
   }

   public static final void clearClipboard(ClipboardManager manager) {
      manager.clearPrimaryClip();
   }

   public static Typeface createTypeface(Typeface family, int weight, boolean italic) {
      return Typeface.create(family, weight, italic);
   }

   /**
    * Handler.createAsync makes a handler whose messages are asynchronous, so synchronization
    * barriers in the looper do not hold them back.
    */
   public static Handler createHandler(Looper looper) {
      return Handler.createAsync(looper);
   }

   public static Handler createAsyncHandler(Looper looper) {
      return Handler.createAsync(looper);
   }

   public static Handler createAsyncHandlerFromLooper(Looper looper) {
      return Handler.createAsync(looper);
   }

   /**
    * Builds a NetworkRequest from the given capabilities and transports. Each capability the
    * builder rejects with IllegalArgumentException is logged and skipped instead of failing the
    * whole request.
    */
   public static NetworkRequest buildNetworkRequest(int[] capabilities, int[] transports) {
      NetworkRequest.Builder builder = new NetworkRequest.Builder();

      for (int capability : capabilities) {
         try {
            builder.addCapability(capability);
         } catch (IllegalArgumentException e) {
            Logger logger = Logger.get();
            String tag = Logger.tagWithPrefix("NetworkRequestCompat");
            String message = "Ignoring adding capability '" + capability + "'";
            // The logger writes warnings only at WARN or more verbose.
            logger.warning(tag, message, e);
         }
      }

      // Of these three values, each one absent from capabilities is removed from the builder's
      // defaults; e.g. capabilities {12} keeps 12 and removes 13 and 14, while an empty array
      // removes all three.
      int[] defaults = {12, 13, 14};

      for (int index = 0; index < 3; index++) {
         int capability = defaults[index];
         if (!ArraysKt.contains(capabilities, capability)) {
            try {
               builder.removeCapability(capability);
            } catch (IllegalArgumentException e) {
               Logger logger = Logger.get();
               String tag = Logger.tagWithPrefix("NetworkRequestCompat");
               String message = "Ignoring removing default capability '" + capability + "'";
               logger.warning(tag, message, e);
            }
         }
      }

      // Transports are added without a catch, so a rejected transport type makes the whole call
      // throw.
      for (int transport : transports) {
         builder.addTransportType(transport);
      }

      NetworkRequest request = builder.build();
      return Objects.requireNonNull(request);
   }

   /**
    * Ordinal 0 maps to "edittext" and 1 to "textview". Other values yield null,
    * and reordering the enum changes the mapping.
    */
   public static TextClassifier createTextClassifier(Context context, Enum<?> config) {
      TextClassificationManager manager = context.getSystemService(TextClassificationManager.class);
      String widgetType;
      switch (config.ordinal()) {
      case 0:
         widgetType = "edittext";
         break;
      case 1:
         widgetType = "textview";
         break;
      default:
         return null;
      }

      String packageName = context.getPackageName();
      return manager.createTextClassificationSession((new TextClassificationContext.Builder(packageName, widgetType)).build());
   }

   /**
    * Divides both bounds by divisor, e.g. a Range of 30 to 60 with divisor 1000 gives
    * {"min":0.03,"max":0.06}. Bounds must be Numbers or the cast fails; a divisor of 0 yields an
    * infinite or NaN double, which JSONObject.put rejects with JSONException.
    */
   public static final JSONObject rangeToJson(Range range, double divisor) throws JSONException {
      JSONObject json = (new JSONObject()).put("min", ((Number) range.getLower()).doubleValue() / divisor)
            .put("max", ((Number) range.getUpper()).doubleValue() / divisor);
      return json;
   }

   /**
    * Paints one synthetic frame over the whole surface: a background color derived from frame, a
    * white 80 by 200 block whose left edge moves 29 pixels per frame and wraps within 560, and a
    * black label numbered from 1. Frame 2 gives background rgb(62, 106, 158), a block from x 58 to
    * 138, and the text "SUN 3".
    */
   public static final void drawTestFrame(Surface surface, int frame) {
      Canvas canvas = surface.lockCanvas(null);

      try {
         canvas.drawColor(Color.rgb(frame * 31 % 255, frame * 53 % 255, frame * 79 % 255));
         Paint paint = new Paint();
         // -1 is opaque white (0xFFFFFFFF), and -16777216 below is opaque black (0xFF000000).
         paint.setColor(-1);
         paint.setTextSize(42.0F);
         int left = frame * 29 % 560;
         canvas.drawRect(left, 80.0F, left + 80, 280.0F, paint);
         paint.setColor(-16777216);
         canvas.drawText("SUN " + (frame + 1), 24.0F, 52.0F, paint);
      } finally {
         surface.unlockCanvasAndPost(canvas);
      }
   }

   public static List getCutoutBoundingRects(DisplayCutout cutout) {
      return cutout.getBoundingRects();
   }

   public static Network getJobNetwork(JobParameters parameters) {
      return parameters.getNetwork();
   }

   public static String getProcessName() {
      return Application.getProcessName();
   }

   /**
    * The Object is cast to Icon, so any other type throws ClassCastException; the same holds for
    * the other Icon getters here.
    */
   public static int getIconResId(Object icon) {
      return ((Icon) icon).getResId();
   }

   public static String getIconResPackage(Object icon) {
      return ((Icon) icon).getResPackage();
   }

   public static int getSafeBottomInset(DisplayCutout cutout) {
      return cutout.getSafeInsetBottom();
   }

   public static int getSafeLeftInset(DisplayCutout cutout) {
      return cutout.getSafeInsetLeft();
   }

   public static int getSafeRightInset(DisplayCutout cutout) {
      return cutout.getSafeInsetRight();
   }

   public static int getSafeTopInset(DisplayCutout cutout) {
      return cutout.getSafeInsetTop();
   }

   public static int getHoverSlop(ViewConfiguration configuration) {
      return configuration.getScaledHoverSlop();
   }

   public static int getIconType(Object icon) {
      return ((Icon) icon).getType();
   }

   public static Uri getIconUri(Object icon) {
      return ((Icon) icon).getUri();
   }

   public static ClassLoader getWebViewClassLoader() {
      return WebView.getWebViewClassLoader();
   }

   public static Looper getWebViewLooper(WebView webView) {
      return webView.getWebViewLooper();
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Type erasure makes this cast unchecked, so the original throwable, checked or not, is
      // thrown as is; the RuntimeException return type is never produced and only lets callers
      // write throw sneakyThrow(e) so the compiler sees the path end.
      throw (T) thrown;
   }
}
