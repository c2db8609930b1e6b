/*
 * Static helpers with mostly unrelated jobs: they build ordered lists of video codec queries from
 * preset sizes, copy collections into arrays, find or start a shared class-loader thread, cache an
 * app set ID fetch, pack key/value pairs into a Bundle, drive composer-based UI state, walk
 * focus-node trees, read SQLite's change count, run small geometry hit tests and resume
 * continuations. The shared mutable state is the static fields. LOCK guards appSetIdClient and
 * appSetIdInfo. The synchronized getDynamiteClassLoader fills loaderThread and cachedClassLoader.
 * The focus helpers call each other: getAncestorFocusState delegates to findFocusedState and
 * getFocusExitState, and it recurses on ancestors. toObjectArray and toTypedArray share the same
 * grow-and-trim copy loop.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.sun.stream.R;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public abstract class MiscUtils implements HelperContract {
    public static final Dispatcherf DEFAULT_INSTANCE = new Dispatcherf(0);
    /**
     * Monitor held by initAppSetId while it reads or replaces appSetIdClient and appSetIdInfo, so
     * concurrent callers see one client and one current fetch.
     */
    public static final Object LOCK = new Object();
    public static TaskCallback appSetIdClient = null;
    public static AppSetIdInfo appSetIdInfo = null;
    /**
     * Filled by getDynamiteClassLoader; while it stays null, each call repeats the thread lookup.
     */
    public static ClassLoader cachedClassLoader = null;
    public static Method cachedMethod = null;
    public static boolean initialized = false;
    /**
     * The thread whose context class loader getDynamiteClassLoader reads; once set non-null it is
     * reused instead of searching the thread groups again.
     */
    public static Thread loaderThread = null;
    public static final byte[] MAGIC_BYTES = new byte[]{-75, 0, 60, 0, 1, 4};
    /**
     * Returned by toObjectArray for any empty collection, so such calls share one zero-length
     * instance instead of allocating.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final float DEFAULT_SCALE = 3.0f;
    public static final ContainerColor DEFAULT_SURFACE_CONTAINER = ContainerColor.SurfaceContainer;
    public static final CornerSize DEFAULT_CORNER = CornerSize.CornerExtraSmall;

    /**
     * Returns the queries grouped per preset, in VideoSize.presets order. Each group starts with
     * one query per mime type (12) and one "video/avc" query (4). When z is false it also adds a
     * bitrate-limited copy per mime type (8), an avc "high" query, and the unmodified profile per
     * mime type (8). With m mime types a group holds m+1 entries when z is true and 3m+2 when it
     * is false, e.g. 8 for m=2.
     */
    public static ArrayList buildCodecCandidates(boolean z) {
        ArrayList presets = VideoSize.presets;
        ArrayList arrayList = new ArrayList<>();
        int size = presets.size();
        int i = 0;
        while (i < size) {
            Object obj = presets.get(i);
            i++;
            VideoSize profile = (VideoSize) obj;
            Iterable iterable2 = CodecQuery.mimeTypes;
            ArrayList arrayList2 = new ArrayList<>(ListSizes.capacityFor(iterable2));
            for (String str : (Iterable<String>) iterable2) {
                arrayList2.add(new CodecQuery(profile, str, 12));
            }
            ArrayList concat = CollectionUtils2.concat(arrayList2, ListFactory.listOf(new CodecQuery(profile, "video/avc", 4)));
            Iterable extra;
            // Bitrate example for the limited copy: 1920x1080 at 30 fps gives 62,208,000/10 =
            // 6,220,800 and is kept, while 3840x2160 at 60 fps gives 49,766,400 and is clamped to
            // 12,000,000. The product is widened to long before multiplying.
            if (z) {
                extra = EmptyList.INSTANCE;
            } else {
                // Same profile with the bitrate derived from its pixel rate, kept between 4 and 12 Mbit/s
                VideoSize limitedProfile = VideoSize.copy$default(profile, 0, 0, 0,
                        (int) RangeUtils.coerceIn((long) profile.width * profile.height * profile.fps / 10L, 4000000L, 12000000L),
                        0, false, false, false, 503);
                Iterable iterable3 = CodecQuery.mimeTypes;
                ArrayList arrayList3 = new ArrayList<>(ListSizes.capacityFor(iterable3));
                for (String str2 : (Iterable<String>) iterable3) {
                    arrayList3.add(new CodecQuery(limitedProfile, str2, 8));
                }
                ArrayList withAvc = CollectionUtils2.concatWith(arrayList3, new CodecQuery(profile, "video/avc", true, "high"));
                Iterable iterable4 = CodecQuery.mimeTypes;
                ArrayList arrayList4 = new ArrayList<>(ListSizes.capacityFor(iterable4));
                for (String str3 : (Iterable<String>) iterable4) {
                    arrayList4.add(new CodecQuery(profile, str3, 8));
                }
                extra = CollectionUtils2.concat(withAvc, arrayList4);
            }
            // Base queries always precede the extra ones inside a preset's group, so consumers
            // walking the list meet the 12 and avc-4 queries first.
            ListHelper.addAllTo(CollectionUtils2.concat(concat, extra), arrayList);
        }
        return arrayList;
    }

    /**
     * Copies elements into an Object[] in iteration order. The array is sized from size() but the
     * loop trusts the iterator, so a collection that changes while being copied still yields
     * exactly the elements it iterated.
     */
    public static final Object[] toObjectArray(Collection collection) {
        int size = collection.size();
        if (size == 0) {
            return EMPTY_ARRAY;
        }
        Iterator it = collection.iterator();
        // A non-zero size with an iterator that is already exhausted is treated the same as an
        // empty collection.
        if (!it.hasNext()) {
            return EMPTY_ARRAY;
        }
        Object[] objArr = new Object[size];
        int i = 0;
        while (true) {
            int i2 = i + 1;
            objArr[i] = it.next();
            // The array is full. If the iterator still has elements, capacity grows by about half
            // plus one: (4*3+1)>>>1 = 6, so 4 slots become 6.
            if (i2 >= objArr.length) {
                if (!it.hasNext()) {
                    return objArr;
                }
                int i3 = ((i2 * 3) + 1) >>> 1;
                // For huge counts the multiplication wraps. For example, i2 = 2,000,000,000 gives
                // (1,705,032,705)>>>1 = 852,516,352, which is not larger than i2. Capacity then
                // jumps to 2147483645, and OutOfMemoryError is thrown once that limit is reached.
                // The unsigned shift keeps smaller wraps positive, e.g. 1,000,000,000 grows to
                // 1,500,000,000.
                if (i3 <= i2) {
                    if (i2 < 2147483645) {
                        i3 = 2147483645;
                    } else {
                        throw new OutOfMemoryError();
                    }
                }
                objArr = Arrays.copyOf(objArr, i3);
            } else if (!it.hasNext()) {
                // The iterator ended before the array filled, so the result is trimmed to the
                // number of elements actually read.
                return Arrays.copyOf(objArr, i2);
            }
            i = i2;
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract. The caller's array is filled when it is large
     * enough; otherwise a new array of the same component type is created by reflection, so the
     * runtime element type is kept.
     */
    public static final Object[] toTypedArray(Collection collection, Object[] objArr) {
        Object[] copyOf;
        int size = collection.size();
        if (size == 0) {
            // On an empty source the first slot is set to null, marking the end of the data in a
            // caller-supplied array.
            if (objArr.length > 0) {
                objArr[0] = null;
            }
            return objArr;
        }
        Iterator it = collection.iterator();
        if (!it.hasNext()) {
            if (objArr.length > 0) {
                objArr[0] = null;
            }
            return objArr;
        }
        if (size <= objArr.length) {
            copyOf = objArr;
        } else {
            // Array.newInstance uses objArr's component type, so a String[] argument yields a
            // String[] result rather than an Object[].
            Object newInstance = Array.newInstance(objArr.getClass().getComponentType(), size);
            newInstance.getClass();
            copyOf = (Object[]) newInstance;
        }
        int i = 0;
        while (true) {
            int i2 = i + 1;
            copyOf[i] = it.next();
            if (i2 >= copyOf.length) {
                if (!it.hasNext()) {
                    return copyOf;
                }
                int i3 = ((i2 * 3) + 1) >>> 1;
                if (i3 <= i2) {
                    if (i2 < 2147483645) {
                        i3 = 2147483645;
                    } else {
                        throw new OutOfMemoryError();
                    }
                }
                copyOf = Arrays.copyOf(copyOf, i3);
            } else if (!it.hasNext()) {
                // Fewer elements than the array holds. In the caller's own array, the slot right
                // after the last element is set to null as the end marker; i2 is in range here
                // because this branch only runs when i2 < length. A grown copy is trimmed instead.
                if (copyOf == objArr) {
                    objArr[i2] = null;
                    return objArr;
                }
                return Arrays.copyOf(copyOf, i2);
            }
            i = i2;
        }
    }

    /**
     * Maps 0..13 to 1..14 (for example 5 becomes 6), and maps every other value, including
     * negatives and 14, to 0.
     */
    public static int mapIndexToLevel(int sameIndex)
    {
        switch (sameIndex) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
        }
        return 0;
    }

    // Finds or starts the "GmsDynamite" thread and caches its context class loader.
    public static synchronized ClassLoader getDynamiteClassLoader() {
        // The cache only sticks once a loader was obtained; a null result from a failed lookup
        // leaves this null, so the next call tries again.
        if (cachedClassLoader == null) {
            Thread thread = loaderThread;
            ClassLoader loader = null;
            if (thread == null) {
                // Search starts from the main thread's group, so the "dynamiteLoader" group is
                // found or created as its child.
                ThreadGroup threadGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (threadGroup != null) {
                    // Locking Void.class makes the find-or-create of the group and thread
                    // exclusive among all code synchronizing on that same class object, which
                    // keeps two callers from starting two threads.
                    synchronized (Void.class) {
                        try {
                            int groupCount = threadGroup.activeGroupCount();
                            ThreadGroup[] threadGroupArr = new ThreadGroup[groupCount];
                            threadGroup.enumerate(threadGroupArr);
                            ThreadGroup loaderGroup = null;
                            for (int i = 0; i < groupCount; i++) {
                                if ("dynamiteLoader".equals(threadGroupArr[i].getName())) {
                                    loaderGroup = threadGroupArr[i];
                                    break;
                                }
                            }
                            // No existing group with that name means none of its threads can exist
                            // either, so the group is created and the thread search below will
                            // create the thread.
                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(threadGroup, "dynamiteLoader");
                            }
                            int threadCount = loaderGroup.activeCount();
                            Thread[] threadArr = new Thread[threadCount];
                            loaderGroup.enumerate(threadArr);
                            for (int i2 = 0; i2 < threadCount; i2++) {
                                if ("GmsDynamite".equals(threadArr[i2].getName())) {
                                    thread = threadArr[i2];
                                    break;
                                }
                            }
                            // The new LoaderThread starts with its context class loader cleared;
                            // the loader read below is whatever that thread's context class loader
                            // is at the time of the read.
                            if (thread == null) {
                                thread = new LoaderThread(loaderGroup, "GmsDynamite");
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                loaderThread = thread;
            }
            if (thread != null) {
                // The loader is read while holding the thread object's monitor, so it is ordered
                // with any code that updates it under the same lock.
                synchronized (thread) {
                    try {
                        loader = loaderThread.getContextClassLoader();
                    } catch (SecurityException e) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
                    }
                }
            }
            cachedClassLoader = loader;
        }
        return cachedClassLoader;
    }

    /**
     * Wraps the task in a ResultHolder and registers a listener that runs on the direct executor.
     * The listener is registered before start() is called, so it is already attached when the task
     * begins.
     */
    public static ResultHolder toFuture(AppSetIdInfo task) {
        ResultHolder rw = new ResultHolder();
        rw.source = task;
        SchemaWriter rh = new SchemaWriter(4, rw);
        task.getClass();
        ListenerBinding d = new ListenerBinding(DirectExecutor.INSTANCE, rh);
        task.listeners.addListener(d);
        task.start();
        return rw;
    }

    public static void initAppSetId(Context context, boolean z) {
        synchronized (LOCK) {
            // The client is created only on the first call. The context passed on later calls is
            // ignored.
            if (appSetIdClient == null) {
                appSetIdClient = new TaskCallback(context, 17);
            }
            AppSetIdInfo current = appSetIdInfo;
            // Fetch again when there is no result yet, when the last one failed, or when forced after completion
            boolean refresh = true;
            if (current != null) {
                boolean complete;
                // The completion flag is read under the task's own lock, since the fetch may
                // finish on another thread.
                synchronized (current.lock) {
                    complete = current.complete;
                }
                // Decision trace: with no prior task, a fetch runs. A finished failure refetches.
                // A pending task is never restarted, even when z is true. A finished success
                // refetches only when z is true.
                if (!complete || appSetIdInfo.isSuccessful()) {
                    if (!z) {
                        refresh = false;
                    } else {
                        AppSetIdInfo latest = appSetIdInfo;
                        boolean latestComplete;
                        synchronized (latest.lock) {
                            latestComplete = latest.complete;
                        }
                        if (!latestComplete) {
                            refresh = false;
                        }
                    }
                }
            }
            if (refresh) {
                try {
                    AppSetIdClient client = appSetIdClient;
                    CheckHelper.checkNotNull(client, "the appSetIdClient shouldn't be null");
                    appSetIdInfo = client.fetchAppSetId();
                } catch (RuntimeException e) {
                    Logger3.log("Failed to get app set ID info: " + e.getMessage());
                    final AppSetIdInfo appSetIdInfo2 = new AppSetIdInfo();
                    appSetIdInfo2.setError(e);
                    appSetIdInfo = appSetIdInfo2;
                }
            }
        }
    }

    /**
     * Flag value 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Earlier spans of the same class with
     * exactly the same bounds and that flag are removed first, so repeated calls don't stack
     * duplicate spans. Spans with other bounds or flags are kept.
     */
    public static void replaceSpan(SpannableStringBuilder spannableStringBuilder, Object obj, int i, int i2) {
        for (Object obj2 : spannableStringBuilder.getSpans(i, i2, obj.getClass())) {
            if (spannableStringBuilder.getSpanStart(obj2) == i && spannableStringBuilder.getSpanEnd(obj2) == i2 && spannableStringBuilder.getSpanFlags(obj2) == 33) {
                spannableStringBuilder.removeSpan(obj2);
            }
        }
        spannableStringBuilder.setSpan(obj, i, i2, 33);
    }

    /**
     * Checks only the first i entries and reports the first null found, with a message like "at
     * index 12"; later nulls are not reported and nothing is thrown here. The builder capacity is
     * 9 for "at index " plus the digit count, 11 for index 12.
     */
    public static void checkNoNullElements(Object[] objArr, int i) {
        int i2 = 0;
        while (i2 < i)
        {
            if (objArr[i2] == null){
                int length = String.valueOf(i2).length();
                SecurityLogger.report(HashCombiner.appendAndBuild(new StringBuilder(length + 9), "at index ", i2));
                break;
            }
            i2++;
        }
    }

    /**
     * Lengths are summed as long so an int overflow can be detected; checkArgument rejects totals
     * that don't fit. Arrays are copied back to back, e.g. lengths 2, 0 and 3 produce 5 elements
     * written at offsets 0, 2 and 2.
     */
    public static long[] concatLongArrays(long[]... lArr) {
        long j = 0;
        for (long[] jArr : lArr) {
            j += (long) jArr.length;
        }
        int i = (int) j;
        ModifierFactory.checkArgument(j == ((long) i), "the total number of elements (%s) in the arrays must fit in an int", j);
        long[] jArr2 = new long[i];
        int length = lArr.length;
        int i2 = 0;
        int i3 = 0;
        while (i2 < length) {
            long[] jArr3 = lArr[i2];
            int length2 = jArr3.length;
            System.arraycopy(jArr3, 0, jArr2, i3, length2);
            i2++;
            i3 += length2;
        }
        return jArr2;
    }

    /**
     * Composable body. Bits 0x6 of i carry the caller's change state for z, and bits 0x30 carry it
     * for action. When the caller has not set them, they are computed from composer.changed, with
     * 4/32 meaning changed and 2/16 meaning unchanged.
     */
    public static final void renderContent(boolean z, final ActivityTask action, Composer composer, int i) {
        int i2;
        action.getClass();
        composer.startRestartGroup(-793421920);
        if ((i & 6) == 0) {
            if (composer.changed(z)) {
                i2 = 4;
            } else {
                i2 = 2;
            }
            i2 |= i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changedInstance(action) ? 32 : 16;
        }
        // With both parameters flagged as unchanged and bit 0 clear, i2 & 19 equals 18, which lets
        // the composer skip the body.
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // The rememberedValue reads below are matched to slots purely by call order. Adding,
            // removing or reordering one shifts every later slot on recomposition.
            final MutableState sourceState = (MutableState) Utils.observeAsState(StateSources.source, composer);
            EmptyValueToken empty = ComposerSentinel.EMPTY;
            Object O = composer.rememberedValue();
            if (O == empty) {
                O = Utils.mutableStateOf("");
                composer.updateRememberedValue(O);
            }
            MutableState textState = (MutableState) O;
            Object O2 = composer.rememberedValue();
            if (O2 == empty) {
                O2 = Utils.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(O2);
            }
            final MutableState firstFlagState = (MutableState) O2;
            Object O3 = composer.rememberedValue();
            if (O3 == empty) {
                O3 = Utils.mutableStateOf(null);
                composer.updateRememberedValue(O3);
            }
            final MutableState valueState = (MutableState) O3;
            Object O4 = composer.rememberedValue();
            if (O4 == empty) {
                O4 = Utils.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(O4);
            }
            MutableState secondFlagState = (MutableState) O4;
            Object O5 = composer.rememberedValue();
            if (O5 == empty) {
                O5 = StartTimeUtils.rememberHolder(composer);
            }
            final CallbackHolder primaryHolder = (CallbackHolder) O5;
            Object O6 = composer.rememberedValue();
            if (O6 == empty) {
                O6 = StartTimeUtils.rememberHolder(composer);
            }
            final CallbackHolder secondaryHolder = (CallbackHolder) O6;
            Object O7 = composer.rememberedValue();
            if (O7 == empty) {
                O7 = StartTimeUtils.rememberHolder(composer);
            }
            final CallbackHolder tertiaryHolder = (CallbackHolder) O7;
            Density density = (Density) composer.consume(LocalDensity.current);
            Object O8 = composer.rememberedValue();
            if (O8 == empty) {
                O8 = new DispatcherFactory(2);
                composer.updateRememberedValue(O8);
            }
            final Dispatcher hr = (Dispatcher) O8;
            // Keyed on Unit, so this disposable effect is set up once and torn down only when the
            // composable leaves.
            EffectUtils.disposableEffect(Unit.INSTANCE, hr, composer);
            boolean z2 = ((Boolean) getBooleanValandleToggle(sourceState)).booleanValue();
            boolean f = composer.changed(sourceState);
            Object O9 = composer.rememberedValue();
            // The focus lambda is rebuilt when sourceState changes. The launched effect that runs
            // it restarts when the observed boolean z2 flips.
            if (f || O9 == empty) {
                O9 = new FocusLambda(primaryHolder, tertiaryHolder, sourceState, null, 0);
                composer.updateRememberedValue(O9);
            }
            EffectUtils.launchedEffect((ComposableFunction) O9, composer, z2);
            // True when the caller marked action as changed (bits 0x70 equal 0x20), so the dismiss
            // lambda is rebuilt to capture the new action.
            boolean z3 = (i2 & 112) == 32;
            Object O10 = composer.rememberedValue();
            if (z3 || O10 == empty) {
                O10 = new ContentLambda(0, action);
                composer.updateRememberedValue(O10);
            }
            PairingParser.dialog((ActivityTask) O10, new ActionConfig(false, false, false, false, 231),
                    ComposableLambdas.composableLambda(1667541865, new RenderContentLambda(primaryHolder, secondaryHolder, tertiaryHolder, action, secondFlagState, sourceState, textState, firstFlagState, valueState, density, z), composer),
                    composer, 432, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart scope is null when nothing read during composition can trigger a restart.
        // Otherwise it re-invokes this function with the same arguments.
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new RenderContentUpdate(z, action, i, 2);
        }
    }

    /**
     * The state must hold a non-null Boolean; a null value fails on unboxing.
     */
    public static final boolean getBooleanValandleToggle(MutableState state) {
        Boolean val = (Boolean) state.getValue();
        return val.booleanValue();
    }

    /**
     * True only when j is non-zero and j2 lies from 0 to 4,000,000,000 units after j. For example,
     * j=1000 and j2=5000 gives true, j2 < j gives false, and j=0 always gives false.
     */
    public static final boolean isTimestampRecent(long j, long j2) {
        if (j != 0) {
            long j3 = j2 - j;
            if (0 <= j3 && j3 < 4000000001L) {
                return true;
            }
        }
        return false;
    }

    /**
     * NaN and both infinities fail the abs <= MAX_VALUE test (NaN compares false), so they print
     * "N/A" like null. Locale.US keeps '.' as the decimal separator: 3.14159 with "%.2f" formats
     * as "3.14" before str2 is appended.
     */
    public static final String formatNullableDouble(Double d, String str, String str2) {
        if (d != null) {
            if (!(Math.abs(d.doubleValue()) <= Double.MAX_VALUE)) {
                d = null;
            }
            if (d != null) {
                Locale locale = Locale.US;
                Object[] objArr = new Object[1];
                objArr[0] = d.doubleValue();
                return HashCombiner.concat(String.format(locale, str, Arrays.copyOf(objArr, objArr.length)), str2);
            }
        }
        return "N/A";
    }

    public static final int clampToRange(int i, int i2, int i3, boolean z) {
        // An empty or inverted range (i2 >= i3) yields 0 when z is true and i3 - i2, which is zero
        // or negative, otherwise.
        if (i2 >= i3) {
            if (z) {
                return 0;
            }
            return i3 - i2;
        }
        // With z false: i >= i2 returns i - i2 (i2=10, i3=50, i=30 gives 20). Otherwise it returns
        // 0 if i3 - i2 <= i, or else i unchanged (i=5 gives 5). With z true: i < i3 - i2 returns i
        // unchanged (i=30 gives 30).
        if (!z ? i2 <= i : i3 - i2 > i) {
            if (!z) {
                return i - i2;
            }
        } else {
            // With z true and i >= i3 - i2: i < i2 returns i3 - i2 (i2=60, i3=100, i=45 gives 40),
            // otherwise i - i2 (i2=10, i3=50, i=45 gives 35).
            if (z ? i2 > i : i3 - i2 <= i) {
                if (!z) {
                    return 0;
                }
                return i3 - i2;
            }
            if (z) {
                return i - i2;
            }
        }
        return i;
    }

    /**
     * Each pair's first element is the key. Check order matters: Bundle before Parcelable,
     * String[] before CharSequence[], and Serializable near the end because many earlier types
     * also implement it. Any unsupported value logs an error and returns null, discarding the
     * whole bundle.
     */
    public static final Bundle toBundle(EpochCounter... epochCounterArr) {
        Bundle bundle = new Bundle(epochCounterArr.length);
        for (EpochCounter epochCounter : epochCounterArr) {
            String str = (String) epochCounter.first;
            Object obj = epochCounter.second;
            // A null value still creates the key, stored as a null String.
            if (obj == null) {
                bundle.putString(str, (String) null);
            } else if (obj instanceof Boolean) {
                bundle.putBoolean(str, ((Boolean) obj).booleanValue());
            } else if (obj instanceof Byte) {
                bundle.putByte(str, ((Number) obj).byteValue());
            } else if (obj instanceof Character) {
                bundle.putChar(str, ((Character) obj).charValue());
            } else if (obj instanceof Double) {
                bundle.putDouble(str, ((Number) obj).doubleValue());
            } else if (obj instanceof Float) {
                bundle.putFloat(str, ((Number) obj).floatValue());
            } else if (obj instanceof Integer) {
                bundle.putInt(str, ((Number) obj).intValue());
            } else if (obj instanceof Long) {
                bundle.putLong(str, ((Number) obj).longValue());
            } else if (obj instanceof Short) {
                bundle.putShort(str, ((Number) obj).shortValue());
            } else if (obj instanceof Bundle) {
                bundle.putBundle(str, (Bundle) obj);
            } else if (obj instanceof CharSequence) {
                bundle.putCharSequence(str, (CharSequence) obj);
            } else if (obj instanceof Parcelable) {
                bundle.putParcelable(str, (Parcelable) obj);
            } else if (obj instanceof boolean[]) {
                bundle.putBooleanArray(str, (boolean[]) obj);
            } else if (obj instanceof byte[]) {
                bundle.putByteArray(str, (byte[]) obj);
            } else if (obj instanceof char[]) {
                bundle.putCharArray(str, (char[]) obj);
            } else if (obj instanceof double[]) {
                bundle.putDoubleArray(str, (double[]) obj);
            } else if (obj instanceof float[]) {
                bundle.putFloatArray(str, (float[]) obj);
            } else if (obj instanceof int[]) {
                bundle.putIntArray(str, (int[]) obj);
            } else if (obj instanceof long[]) {
                bundle.putLongArray(str, (long[]) obj);
            } else if (obj instanceof short[]) {
                bundle.putShortArray(str, (short[]) obj);
            } else if (obj instanceof Object[]) {
                // Object arrays are classified by their runtime component type, not their
                // contents. A Parcelable[] goes in as a parcelable array, and other Serializable
                // element types are stored whole as one Serializable.
                Class<?> componentType = obj.getClass().getComponentType();
                componentType.getClass();
                if (Parcelable.class.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(str, (Parcelable[]) obj);
                } else if (String.class.isAssignableFrom(componentType)) {
                    bundle.putStringArray(str, (String[]) obj);
                } else if (CharSequence.class.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(str, (CharSequence[]) obj);
                } else if (Serializable.class.isAssignableFrom(componentType)) {
                    bundle.putSerializable(str, (Serializable) obj);
                } else {
                    final String str2 = "Illegal value array type ";
                    final String canonicalName = componentType.getCanonicalName();
                    final String str3 = " for key \"";
                    final String str4 = "\"";
                    Logger2.error(HashCombiner.concatAll(str2, canonicalName, str3, str, str4));
                    return null;
                }
            } else if (obj instanceof Serializable) {
                bundle.putSerializable(str, (Serializable) obj);
            } else if (obj instanceof IBinder) {
                bundle.putBinder(str, (IBinder) obj);
            } else if (obj instanceof Size) {
                bundle.putSize(str, (Size) obj);
            } else if (obj instanceof SizeF) {
                bundle.putSizeF(str, (SizeF) obj);
            } else {
                final String str5 = "Illegal value type ";
                final String canonicalName2 = obj.getClass().getCanonicalName();
                final String str6 = " for key \"";
                final String str7 = "\"";
                Logger2.error(HashCombiner.concatAll(str5, canonicalName2, str6, str, str7));
                return null;
            }
        }
        return bundle;
    }

    /**
     * Returns a remembered boolean state that starts false and is updated by a launched effect
     * keyed on modifierState. The effect is restarted whenever modifierState changes.
     */
    public static final MutableState rememberUpdatedBoolean(ModifierState modifierState, Composer composer, int i) {
        Object O = composer.rememberedValue();
        EmptyValueToken empty = ComposerSentinel.EMPTY;
        if (O == empty) {
            O = Utils.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(O);
        }
        MutableState state = (MutableState) O;
        // The effect lambda is rebuilt when the caller's bits 0x6 mark modifierState as changed
        // (value 4), or when those bits are undecided and composer.changed reports a change.
        boolean z = ((i & 14) ^ 6) > 4 && composer.changed(modifierState) || (i & 6) == 4;
        Object O2 = composer.rememberedValue();
        if (z || O2 == empty) {
            O2 = new IntSpringAnimation(modifierState, state, null, 1);
            composer.updateRememberedValue(O2);
        }
        EffectUtils.launchedEffect((ComposableFunction) O2, composer, modifierState);
        return state;
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Only runs before API 28 and always returns false from 28 on. The per-view manager lives in a
     * view tag and is created on first use.
     */
    public static boolean dispatchUnhandledKey(View view, KeyEvent keyEvent) {
        UnhandledKeyEventManager unhandledKeyEventManager;
        int i = InsetsType.value;
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList arrayList = UnhandledKeyEventManager.trackedViews;
            unhandledKeyEventManager = (UnhandledKeyEventManager) view.getTag(R.id.tag_unhandled_key_event_manager);
            if (unhandledKeyEventManager == null) {
                unhandledKeyEventManager = new UnhandledKeyEventManager();
                unhandledKeyEventManager.viewToHookMap = null;
                unhandledKeyEventManager.capturedKeys = null;
                unhandledKeyEventManager.lastDispatchedEvent = null;
                view.setTag(R.id.tag_unhandled_key_event_manager, unhandledKeyEventManager);
            }
            Reference reference = unhandledKeyEventManager.lastDispatchedEvent;
            // The same KeyEvent object arriving again returns false at once. A weak reference is
            // kept so the stored event does not hold memory.
            if (!(reference == null || reference.get() != keyEvent)) {
                return false;
            }
            unhandledKeyEventManager.lastDispatchedEvent = new WeakReference<>(keyEvent);
            WeakReference weakReference = null;
            if (unhandledKeyEventManager.capturedKeys == null) {
                unhandledKeyEventManager.capturedKeys = new SparseArray<>();
            }
            SparseArray capturedKeys = unhandledKeyEventManager.capturedKeys;
            // On key up (action 1), the captured entry for that key code is removed, so capture of
            // a key ends with its release. Other actions only look it up.
            if (keyEvent.getAction() == 1) {
                int indexOfKey = capturedKeys.indexOfKey(keyEvent.getKeyCode());
                if (indexOfKey >= 0) {
                    weakReference = (WeakReference) capturedKeys.valueAt(indexOfKey);
                    capturedKeys.removeAt(indexOfKey);
                }
            }
            if (weakReference == null) {
                weakReference = (WeakReference) capturedKeys.get(keyEvent.getKeyCode());
            }
            if (weakReference == null) {
                return false;
            }
            View view2 = (View) weakReference.get();
            // If the capturing view was collected or is detached, the event is reported as handled
            // without further dispatch.
            if (view2 == null || !view2.isAttachedToWindow()) {
                return true;
            }
            // An empty or missing listener list returns true. A non-empty list has its last entry
            // checked non-null, then ListenerDispatch.dispatchFailed() is called and false is
            // returned.
            ArrayList arrayList2 = (ArrayList) view2.getTag(R.id.tag_unhandled_key_listeners);
            if (arrayList2 != null) {
                int i2 = arrayList2.size() - 1;
                if (i2 >= 0) {
                    arrayList2.get(i2).getClass();
                    ListenerDispatch.dispatchFailed();
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Appends a pointer node wrapping the dispatcher after the existing modifiers. The two helpers
     * below do the same for key and focus nodes.
     */
    public static final LayoutModifier addPointerModifier(LayoutModifier layoutModifier, Dispatcher dispatcher) {
        return layoutModifier.then(new PointerDispatchNode(dispatcher));
    }

    public static final LayoutModifier addKeyModifier(LayoutModifier layoutModifier, Dispatcher dispatcher) {
        return layoutModifier.then(new KeyDispatchNode(dispatcher));
    }

    public static final LayoutModifier addFocusModifier(LayoutModifier layoutModifier, Dispatcher dispatcher) {
        return layoutModifier.then(new FocusDispatchNode(dispatcher));
    }

    /**
     * Both null gives true. Otherwise obj's own equals decides, so a null obj with a non-null obj2
     * gives false.
     */
    public static boolean equalsNullSafe(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    /**
     * SQLite's changes() counts rows modified by the most recent INSERT, UPDATE or DELETE on this
     * connection. The statement is closed on both paths; on failure it is closed with the
     * throwable attached and then rethrown. The long count is narrowed to int.
     */
    public static final int getChangesCount(Database database) {
        database.getClass();
        Statement statement = database.prepare("SELECT changes()");
        long j;
        try {
            statement.step();
            j = statement.getLong(0);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Utils.closeFinally(statement, th);
            }
        }
        Utils.closeFinally(statement, null);
        return (int) j;
    }

    /**
     * Tests a 0.01-wide square around (f, f2), for example 1.995..2.005 by 2.995..3.005 for the
     * point (2, 3). It is combined with the shape using mode 1, and the result counts as a hit
     * when the combined path is non-empty.
     */
    public static final boolean rectIntersectsShape(float f, float f2, PathHolder pathHolder) {
        float f3 = f - 0.005f;
        float f4 = f2 - 0.005f;
        float f5 = f + 0.005f;
        float f6 = f2 + 0.005f;
        PathHolder rectPath = PathPool.obtain();
        if (Float.isNaN(f3) || Float.isNaN(f4) || Float.isNaN(f5) || Float.isNaN(f6)) {
            PathPool.reportInvalid("Invalid rectangle, make sure no value is NaN");
        }
        if (rectPath.rectBounds == null) {
            rectPath.rectBounds = new RectF();
        }
        RectF rectF = rectPath.rectBounds;
        rectF.getClass();
        rectF.set(f3, f4, f5, f6);
        Path path = rectPath.path;
        final RectF rectF2 = rectPath.rectBounds;
        rectF2.getClass();
        path.addRect(rectF2, Path.Direction.CCW);
        PathHolder intersection = PathPool.obtain();
        intersection.combine(pathHolder, rectPath, 1);
        boolean z = !intersection.path.isEmpty();
        // The empty check is read before both pooled paths are recycled, since they may be reused
        // by the next obtain().
        intersection.recycle();
        rectPath.recycle();
        return z;
    }

    /**
     * j packs two floats: the high 32 bits are the horizontal radius and the low 32 bits the
     * vertical radius. The point is inside when (dx/rx)^2 + (dy/ry)^2 <= 1. For radii 4 and 2, the
     * offset (2, 1) gives 0.25 + 0.25 = 0.5, inside. A zero radius yields infinity or NaN and
     * therefore false.
     */
    public static final boolean isPointInEllipse(float f, float f2, float f3, float f4, long j) {
        float f5 = f - f3;
        float f6 = f2 - f4;
        float intBitsToFloat = Float.intBitsToFloat((int) (j >> 32));
        float intBitsToFloat2 = Float.intBitsToFloat((int) (j & 4294967295L));
        return ((f6 * f6) / (intBitsToFloat2 * intBitsToFloat2)) + ((f5 * f5) / (intBitsToFloat * intBitsToFloat)) <= 1.0f;
    }

    /**
     * Runs function2 in a CoroutineLambda with the given context and the DEFAULT dispatcher type.
     * The result is returned as the wrapper produced by MediaUtils.runWithResult.
     */
    public static ResolvableFutureWrapper asyncOnCoroutine(CoroutineContext coroutineContext, ComposableFunction function2) {
        coroutineContext.getClass();
        return MediaUtils.runWithResult(new CoroutineLambda(coroutineContext, CoroutineDispatcherType.DEFAULT, 1, function2));
    }

    /**
     * Ordinals 0 and 3 return None and ordinal 2 returns Cancelled. Ordinal 1, the case the log
     * calls ActiveParent, recurses into the active child. A child's None falls through to this
     * node's enter-handler check.
     */
    public static final FocusResult findFocusedState(FocusNode focusNode) {
        int ordinal = focusNode.getFocusState().ordinal();
        FocusResult u = FocusResult.None;
        if (ordinal != 0) {
            FocusResult u2 = null;
            FocusResult cancelled = FocusResult.Cancelled;
            if (ordinal == 1) {
                FocusNode focusedChild = EffectUtils.activeChild(focusNode);
                if (focusedChild != null) {
                    FocusResult childState = findFocusedState(focusedChild);
                    if (childState != u) {
                        u2 = childState;
                    }
                    if (u2 == null) {
                        // inEnterHandler blocks re-entry: a nested call made while the handler
                        // check is running returns None. The finally block always clears the flag,
                        // even when returning early or throwing.
                        if (!focusNode.inEnterHandler) {
                            focusNode.inEnterHandler = true;
                            try {
                                FocusTransactionState focusTransactionState = focusNode.fetchFocusProperties();
                                FocusOwner focusOwner = (FocusOwner) ((OwnerView) StreamUtilsKt.requireOwner(focusNode)).getFocusOwner();
                                FocusNode before = focusOwner.getActiveFocusNode();
                                focusTransactionState.enterHandler.getClass();
                                FocusNode after = focusOwner.getActiveFocusNode();
                                // The active node is compared before and after. An unchanged or
                                // null result gives None; a change gives Redirected or Cancelled,
                                // depending on whether CallbackHolder.activeFocus differs from
                                // CallbackHolder.unfocused.
                                if (before == after || after == null) {
                                    return u;
                                }
                                return CallbackHolder.activeFocus != CallbackHolder.unfocused ? FocusResult.Redirected : cancelled;
                            } finally {
                                focusNode.inEnterHandler = false;
                            }
                        }
                        return u;
                    }
                    return u2;
                }
                Logger2.error("ActiveParent with no focused child");
                return null;
            }
            if (ordinal == 2) {
                return cancelled;
            }
            if (ordinal != 3) {
                ErrorReporter.noBranchMatched();
                return null;
            }
        }
        return u;
    }

    /**
     * Mirrors the enter-handler check of findFocusedState, using the exit handler and the
     * inExitHandler re-entry flag. It returns None when re-entered or when the active node didn't
     * change.
     */
    public static final FocusResult getFocusExitState(FocusNode focusNode) {
        if (!focusNode.inExitHandler) {
            focusNode.inExitHandler = true;
            try {
                FocusTransactionState focusTransactionState = focusNode.fetchFocusProperties();
                FocusOwner focusOwner = (FocusOwner) ((OwnerView) StreamUtilsKt.requireOwner(focusNode)).getFocusOwner();
                FocusNode before = focusOwner.getActiveFocusNode();
                focusTransactionState.exitHandler.getClass();
                FocusNode after = focusOwner.getActiveFocusNode();
                if (before != after && after != null) {
                    return CallbackHolder.activeFocus != CallbackHolder.unfocused ? FocusResult.Redirected : FocusResult.Cancelled;
                }
            } finally {
                focusNode.inExitHandler = false;
            }
        }
        return FocusResult.None;
    }

    /**
     * Ordinals 0 and 2 return None and ordinal 1 defers to findFocusedState of the active child.
     * Ordinal 3 finds the nearest focus-node ancestor, then acts on its state. Its ordinal 0 gives
     * that ancestor's exit state, 1 recurses, and 2 is Cancelled. For 3, the ancestor's own
     * ancestor result is used unless it is None, in which case the exit state is used.
     */
    public static final FocusResult getAncestorFocusState(FocusNode focusNode) {
        int ordinal = focusNode.getFocusState().ordinal();
        FocusResult u = FocusResult.None;
        if (ordinal != 0) {
            FocusResult u2 = null;
            if (ordinal == 1) {
                FocusNode focusedChild = EffectUtils.activeChild(focusNode);
                if (focusedChild != null) {
                    return findFocusedState(focusedChild);
                }
                Logger2.error("ActiveParent with no focused child");
                return null;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    if (!focusNode.node.isAttached) {
                        StateChecks.fail("visitAncestors called on an unattached node");
                    }
                    // Walk up the node chain (and through delegating nodes) to the nearest focus node ancestor
                    ModifierNode parent = focusNode.node.parent;
                    LayoutNodeRef layoutNode = StreamUtilsKt.requireLayoutNode(focusNode);
                    ModifierNode found;
                    search:
                    while (true) {
                        if (layoutNode == null) {
                            found = null;
                            break;
                        }
                        // A layout node's chain is scanned only when its head's aggregate kinds
                        // include bit 1024, so chains with no such node are skipped whole.
                        if ((((ModifierNode) layoutNode.nodes.head).aggregateChildKindSet & 1024) != 0) {
                            for (; parent != null; parent = parent.parent) {
                                if ((parent.kindSet & 1024) != 0) {
                                    found = parent;
                                    NodeStack stack = null;
                                    while (found != null) {
                                        if (found instanceof FocusNode) {
                                            break search;
                                        }
                                        // A delegating node with exactly one matching delegate
                                        // continues with that delegate directly. With several
                                        // matches they all go onto a stack, created lazily with 16
                                        // slots, and are popped one at a time.
                                        if ((found.kindSet & 1024) != 0 && found instanceof DelegatingNode) {
                                            ModifierNode delegate = ((DelegatingNode) found).delegate;
                                            int count = 0;
                                            for (; delegate != null; delegate = delegate.child) {
                                                if ((delegate.kindSet & 1024) != 0) {
                                                    if (++count == 1) {
                                                        found = delegate;
                                                    } else {
                                                        if (stack == null) {
                                                            stack = new NodeStack(new ModifierNode[16]);
                                                        }
                                                        if (found != null) {
                                                            stack.add(found);
                                                            found = null;
                                                        }
                                                        stack.add(delegate);
                                                    }
                                                }
                                            }
                                            if (count == 1) {
                                                continue;
                                            }
                                        }
                                        found = StreamUtilsKt.popNode(stack);
                                    }
                                }
                            }
                        }
                        // After the chain is exhausted, the search moves to the parent layout node
                        // and starts again from its tail. Reaching the root without a match leaves
                        // found null, which returns None.
                        layoutNode = layoutNode.getParentNode();
                        if (layoutNode != null) {
                            NodeChain chain = layoutNode.nodes;
                            if (chain != null) {
                                parent = (TailNode) chain.tail;
                                continue;
                            }
                        }
                        parent = null;
                    }
                    FocusNode ancestor = (FocusNode) found;
                    if (ancestor == null) {
                        return u;
                    }
                    int ancestorOrdinal = ancestor.getFocusState().ordinal();
                    if (ancestorOrdinal != 0) {
                        if (ancestorOrdinal != 1) {
                            if (ancestorOrdinal != 2) {
                                if (ancestorOrdinal == 3) {
                                    FocusResult ancestorState = getAncestorFocusState(ancestor);
                                    if (ancestorState != u) {
                                        u2 = ancestorState;
                                    }
                                    if (u2 == null) {
                                        return getFocusExitState(ancestor);
                                    }
                                    return u2;
                                }
                                ErrorReporter.noBranchMatched();
                                return null;
                            }
                            return FocusResult.Cancelled;
                        }
                        return getAncestorFocusState(ancestor);
                    }
                    return getFocusExitState(ancestor);
                }
                ErrorReporter.noBranchMatched();
                return null;
            }
        }
        return u;
    }

    /**
     * Deactivates bottom-up: the active child chain is cleared before this node moves from
     * ActiveParent to Inactive. Ordinals 0 and 3 return true untouched and ordinal 2 returns z.
     * For a parent at 1 with a child at 2 and z false, nothing changes and false is returned.
     */
    public static final boolean deactivateParents(FocusNode focusNode, boolean z) {
        int ordinal = focusNode.getFocusState().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                FocusNode focusedChild = EffectUtils.activeChild(focusNode);
                if (focusedChild != null ? deactivateParents(focusedChild, z) : true) {
                    focusNode.updateFocusState(FocusState.ActiveParent, FocusState.Inactive);
                    return true;
                }
                return false;
            }
            if (ordinal == 2) {
                return z;
            }
            if (ordinal != 3) {
                ErrorReporter.noBranchMatched();
                return false;
            }
        }
        return true;
    }

    /**
     * Needs i + 1 < str.length(). The first char is shifted left 7 bits and the second is added,
     * e.g. "AB" gives 65*128 + 66 = 8386.
     */
    public static final int readCharPair(int i, String str) {
        return (str.charAt(i) << 7) + str.charAt(i + 1);
    }

    /**
     * The outcome comes from the resumable's current state: a failure is wrapped in FailureResult,
     * otherwise the stored result is used. When z is true, continuation must be an
     * InterceptedContinuation. Its thread context is installed before resuming and restored
     * afterwards, on both the normal and the exceptional path.
     */
    public static final void resumeWith(Resumable resumable, Continuation continuation, boolean z) {
        Object state = Resumable.stateUpdater.get(resumable);
        Throwable failure = resumable.getFailure(state);
        Object result;
        if (failure != null) {
            result = new FailureResult(failure);
        } else {
            result = resumable.getResult(state);
        }
        if (z) {
            continuation.getClass();
            final InterceptedContinuation interceptedContinuation = (InterceptedContinuation) continuation;
            final ResumableContinuation inner = interceptedContinuation.continuation;
            final Object countOrElement = interceptedContinuation.countOrElement;
            final CoroutineContext context = inner.getContext();
            Object oldState = ContextUtils.update(context, countOrElement);
            ThreadContextCoroutine coroutine;
            if (oldState != ContextUtils.NO_STATE) {
                coroutine = MediaUtils.findAndUpdateAncestor(inner, context, oldState);
            } else {
                coroutine = null;
            }
            try {
                inner.resumeWith(result);
            } catch (Throwable th) {
                // Restoring is skipped only when an owning coroutine exists and
                // clearThreadLocalState returns false.
                if (coroutine == null || coroutine.clearThreadLocalState()) {
                    ContextUtils.restore(context, oldState);
                }
                throw th;
            }
            if (coroutine != null && !coroutine.clearThreadLocalState()) {
                return;
            }
            ContextUtils.restore(context, oldState);
            return;
        }
        continuation.resumeWith(result);
    }

    /**
     * Appends a ToggleNode carrying both flags, the config and the action after the existing
     * modifiers.
     */
    public static LayoutModifier addToggleModifier(LayoutModifier layoutModifier, boolean z, boolean z2, ToggleConfig toggleConfig, ActivityTask action) {
        return layoutModifier.then(new ToggleNode(z, z2, toggleConfig, action));
    }

    /**
     * NaN leaves the paint untouched. Other values are clamped to 0..1 and scaled to 0..255 with
     * rounding: 0.5 gives 128, 1.7 gives 255 and -0.2 gives 0.
     */
    public static final void setTextAlpha(TextPaint paint, float f) {
        int intValue;
        if (!Float.isNaN(f)) {
            if (f < 0.0F) {
                f = 0.0F;
            }
            f = f > 1.0F ? 1.0F : f;
            intValue = Math.round(f * 255.0F);
            paint.setAlpha(intValue);
        }
    }
}
