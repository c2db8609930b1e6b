/*
 * Gathers unrelated static helpers under one abstract class: list builders and a binary search,
 * composer-based remember and animation helpers, codec selection, the JSON capability reply a
 * streaming host sends, and a header parser for the audio/vnd.dts formats. The capability path
 * runs from buildCapabilities through filterCodecs, codecSupportStatus, isCodecAllowed and
 * selectBestCodec, all keyed by the codec preference stored in shared preferences. The audio path
 * runs from refineFormat through syncWordType, coreFrameSize, bitReaderFor, parseHdHeader and
 * channelCountForMask. The composer helpers read and update remembered values in a fixed sequence
 * on each call and depend on that sequence staying the same between compositions.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DragEvent;

import com.sun.stream.android.internet.InternetRtcNative;
import com.sun.stream.android.media.MediaPolicy;

import java.io.IOException;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * createClient and createClientImpl are the only instance methods; every other method is static
 * and needs no instance.
 */
public abstract class ListFactory implements ValueWriter {
    public static StateCache stateCache;
    public static final int INITIAL_VALUE;
    public static Boolean cachedFlag;
    public static final Content CONTENT_3;
    public static final Content CONTENT_1;
    public static final Content CONTENT_2;
    public static final Content CONTENT_5;
    public static final Content CONTENT_11;
    public static final Content CONTENT_4;
    public static final Content CONTENT_7;
    public static final Content CONTENT_6;
    public static final Content CONTENT_15;
    public static final Content CONTENT_14;
    public static final Content CONTENT_9;
    public static final Content CONTENT_12;
    public static final Content CONTENT_13;
    public static final Content CONTENT_10;
    public static final Content CONTENT_8;
    public static final ShapeToken defaultCornerShape;
    public static final float largeSpacing;
    public static final float smallSpacing;
    /**
     * Sixteen channel counts, one for each index from 0 to 15.
     */
    public static final int[] CHANNELS_BY_MODE;
    /**
     * Sixteen entries; any code whose entry is -1 has no sample rate.
     */
    public static final int[] SAMPLE_RATES_BY_CODE;
    public static final int[] BITRATES_BY_CODE;
    /**
     * parseHdHeader indexes this with a 4-bit field, so its sixteen entries cover every value that
     * read can return.
     */
    public static final int[] HD_SAMPLE_RATES;
    /**
     * Each of the five width tables holds exactly four bit widths, which is what readVariableBits
     * needs, since it can index widths[0] through widths[3].
     */
    public static final int[] PAYLOAD_WIDTHS;
    public static final int[] METADATA_WIDTHS;
    public static final int[] CHUNK_ID_WIDTHS;
    public static final int[] CHUNK_SIZE_WIDTHS;
    public static final int[] HEADER_WIDTHS;
    public static final IndexedAction DEFAULT_ACTION;
    public static final IndexedCallback DEFAULT_CALLBACK;

    static {
        INITIAL_VALUE = 0;
        // Fifteen Content constants are built, each from an int key, false and a block. CONTENT_3
        // and CONTENT_14 wrap HeaderBlocks 3 and 4, and the rest wrap ContentBlocks 7 through 19.
        // The assignment order does not follow the numeric suffixes.
        HeaderBlocks headerBlock3 = new HeaderBlocks(3);
        CONTENT_3 = new Content(-660579668, false, headerBlock3);
        ContentBlocks block16 = new ContentBlocks(16);
        CONTENT_1 = new Content(1217548874, false, block16);
        ContentBlocks block17 = new ContentBlocks(17);
        CONTENT_2 = new Content(59476763, false, block17);
        ContentBlocks block18 = new ContentBlocks(18);
        CONTENT_5 = new Content(125320365, false, block18);
        ContentBlocks block19 = new ContentBlocks(19);
        CONTENT_11 = new Content(-1425207850, false, block19);
        ContentBlocks block7 = new ContentBlocks(7);
        CONTENT_4 = new Content(-130789003, false, block7);
        ContentBlocks block8 = new ContentBlocks(8);
        CONTENT_7 = new Content(-642347137, false, block8);
        ContentBlocks block9 = new ContentBlocks(9);
        CONTENT_6 = new Content(1348943091, false, block9);
        ContentBlocks block10 = new ContentBlocks(10);
        CONTENT_15 = new Content(-315888225, false, block10);
        HeaderBlocks headerBlock4 = new HeaderBlocks(4);
        CONTENT_14 = new Content(1156152080, false, headerBlock4);
        ContentBlocks block11 = new ContentBlocks(11);
        CONTENT_9 = new Content(-34109157, false, block11);
        ContentBlocks block12 = new ContentBlocks(12);
        CONTENT_12 = new Content(-731051965, false, block12);
        ContentBlocks block13 = new ContentBlocks(13);
        CONTENT_13 = new Content(540153874, false, block13);
        ContentBlocks block14 = new ContentBlocks(14);
        CONTENT_10 = new Content(-930281001, false, block14);
        ContentBlocks block15 = new ContentBlocks(15);
        CONTENT_8 = new Content(803904143, false, block15);
        defaultCornerShape = ShapeToken.CornerFull;
        largeSpacing = 8.0F;
        smallSpacing = 24.0F;
        CHANNELS_BY_MODE = new int[]{1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
        SAMPLE_RATES_BY_CODE = new int[]{-1, 8000, 16000, 32000, -1, -1, 11025, 22050, 44100, -1, -1, 12000, 24000,
                48000, -1, -1};
        BITRATES_BY_CODE = new int[]{64, 112, 128, 192, 224, 256, 384, 448, 512, 640, 768, 896, 1024, 1152, 1280,
                1536, 1920, 2048, 2304, 2560, 2688, 2816, 2823, 2944, 3072, 3840, 4096, 6144, 7680};
        HD_SAMPLE_RATES = new int[]{8000, 16000, 32000, 64000, 128000, 22050, 44100, 88200, 176400, 352800, 12000,
                24000, 48000, 96000, 192000, 384000};
        PAYLOAD_WIDTHS = new int[]{5, 8, 10, 12};
        METADATA_WIDTHS = new int[]{6, 9, 12, 15};
        CHUNK_ID_WIDTHS = new int[]{2, 4, 6, 8};
        CHUNK_SIZE_WIDTHS = new int[]{9, 11, 13, 16};
        HEADER_WIDTHS = new int[]{5, 8, 10, 12};
        DEFAULT_ACTION = new IndexedAction(9);
        DEFAULT_CALLBACK = new IndexedCallback(11);
    }

    public ListFactory() {}

    /**
     * The mode argument is ignored, so both constructors behave the same.
     */
    public ListFactory(int mode) {}

    /**
     * Chains through modifier.then, so the CallbackModifierElement comes after every element
     * already in the chain.
     */
    public static final LayoutModifier wrapModifier(LayoutModifier modifier, Dispatcher callback) {
        return modifier.then(new CallbackModifierElement(callback));
    }

    /**
     * Both listeners are cast to ClientCallback before delegation, so a listener that does not
     * also implement ClientCallback fails here with ClassCastException.
     */
    public PlatformClient createClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ClientListener clientListener, ClientFailureListener failureListener) {
        return createClientImpl(context, looper, clientSettings, options, (ClientCallback) clientListener, (ClientCallback) failureListener);
    }

    /**
     * The base version always throws, so any subclass used to create clients must override this
     * method.
     */
    public PlatformClient createClientImpl(Context context, Looper looper, ClientSettings clientSettings, Object optionValue, ClientCallback connectionCallbacks, ClientCallback onConnectionFailedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    /**
     * Uses the same chaining as wrapModifier, but the appended element is a ProducerFactory built
     * from callback.
     */
    public static final LayoutModifier wrapProducer(LayoutModifier modifier, Dispatcher callback) {
        return modifier.then(new ProducerFactory(callback));
    }

    /**
     * An empty input returns the shared EmptyList.INSTANCE. A one-element input returns a new
     * singleton holding list.get(0). Larger lists come back as the same instance, with no copy
     * made.
     */
    public static final List singletonOrList(List list) {
        int size = list.size();
        if (size == 0) {
            return EmptyList.INSTANCE;
        }
        if (size != 1) {
            return list;
        }
        return singletonList(list.get(0));
    }

    /**
     * Binary search over the whole list, assumed ascending under Utils.compareValues. It returns
     * the index of an element equal to key, or -(insertionPoint + 1) when key is absent. Example
     * with [1, 3, 5] and key 4: index 1 holds 3, so low becomes 2; index 2 holds 5, so high
     * becomes 1; the loop ends and returns -(2 + 1) = -3.
     */
    public static int binarySearchList(ArrayList list, Comparable key) {
        int result;
        int size = list.size();
        list.getClass();
        if (size < 0) {
            Logger2.reject(HashCombiner.formatRange(0, size, "fromIndex (", ") is greater than toIndex (", ")."));
            return 0;
        }
        int listSize = list.size();
        if (size <= listSize) {
            int low = 0;
            int high = size - 1;
            while (true) {
                if (low <= high) {
                    // The unsigned shift halves the sum correctly even when high + low overflows
                    // int.
                    int mid = (high + low) >>> 1;
                    int comparison = Utils.compareValues((Comparable) list.get(mid), key);
                    // The search stops at the first equal element it probes. With duplicates, the
                    // returned index can be any one of them, not necessarily the first.
                    if (comparison >= 0) {
                        if (comparison <= 0) {
                            result = mid;
                            break;
                        }
                        high = mid - 1;
                    } else {
                        low = mid + 1;
                    }
                } else {
                    result = -(low + 1);
                    break;
                }
            }
            return result;
        }
        Checks.indexOutOfBounds(HashCombiner.formatRange(size, listSize, "toIndex (", ") is greater than size (", ")."));
        return 0;
    }

    /**
     * Leaves groups until index lies strictly between currentGroup and currentGroupEnd. Each pass
     * closes the current group and then ends it. When the group being left is a node,
     * applier.moveUp keeps the applier in step with the reader. Reaching group 0 while index is 0
     * also ends the loop.
     */
    public static final void advanceCursor(GroupReader reader, NodeApplier applier, int index) {
        while (true) {
            int current = reader.currentGroup;
            if ((index <= current || index >= reader.currentGroupEnd) && (current != 0 || index != 0)) {
                reader.closeCurrent();
                if (reader.isNode(reader.currentGroup)) {
                    applier.moveUp();
                }
                reader.endGroup();
            } else {
                return;
            }
        }
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static void throwCountOverflow() {
        throw new ArithmeticException("Count overflow has happened.");
    }

    /**
     * Returns a remembered launcher and registers it with the owner's result registry through a
     * keyed side effect. The registration key comes from SaveableState.rememberSaveable. The owner
     * comes from RegistryOwnerLocals.OWNER, or failing that from the Context chain. When no owner
     * is found, a warning is logged and null is returned, so callers must handle null.
     */
    public static final ResultLauncher rememberResultLauncher(Icon2 contract, Dispatcher onResult, Composer composer, int changed) {
        // The updated state for contract is discarded. Only the state wrapping onResult is kept
        // and handed to RegisterLambda.
        Utils.rememberUpdated(contract, composer);
        MutableState currentOnResult = Utils.rememberUpdated(onResult, composer);
        Object[] inputs = new Object[0];
        // The key factory is remembered so the same ValueProducer instance reaches
        // rememberSaveable on every composition.
        Object keyFactory = composer.rememberedValue();
        EmptyMarker empty = ComposerSentinel.EMPTY;
        if (keyFactory == empty) {
            keyFactory = new ActivityLambdas(1);
            composer.updateRememberedValue(keyFactory);
        }
        String key = (String) SaveableState.rememberSaveable(inputs, (ValueProducer) keyFactory, composer, 48);
        ResultRegistryOwner owner = (ResultRegistryOwner) composer.consume(RegistryOwnerLocals.OWNER);
        if (owner == null) {
            // The two branches open replace groups with different keys, so each path gets its own
            // group. The endReplaceGroup below closes whichever group was opened.
            composer.startReplaceGroup(1213380307);
            Context context = (Context) composer.consume(CompositionLocals.CONTEXT);
            // Unwraps base contexts through ContextWrapper layers until one implements
            // ResultRegistryOwner. A context that is not a ContextWrapper ends the walk with null.
            // For example, a wrapper whose base is the owner takes one unwrap.
            while (true) {
                if (context instanceof ContextWrapper) {
                    if (!(context instanceof ResultRegistryOwner)) {
                        context = ((ContextWrapper) context).getBaseContext();
                        continue;
                    }
                } else {
                    context = null;
                }
                owner = (ResultRegistryOwner) context;
                break;
            }
        } else {
            composer.startReplaceGroup(1213379439);
        }
        composer.endReplaceGroup(false);
        if (owner != null) {
            // The owner is cast to HostActivity to reach resultRegistry, so an owner of any other
            // type throws ClassCastException here.
            ResultRegistry registry = ((HostActivity) owner).resultRegistry;
            // The holder, launcher and register are read from remembered values in this fixed
            // sequence. The holder and launcher are created only on the first pass and are reused
            // afterwards.
            Object holderValue = composer.rememberedValue();
            if (holderValue == empty) {
                holderValue = new LauncherHolder();
                composer.updateRememberedValue(holderValue);
            }
            LauncherHolder holder = (LauncherHolder) holderValue;
            Object launcherValue = composer.rememberedValue();
            if (launcherValue == empty) {
                launcherValue = new ResultLauncher(holder);
                composer.updateRememberedValue(launcherValue);
            }
            ResultLauncher launcher = (ResultLauncher) launcherValue;
            // Non-short-circuit | makes every change check run on each pass, instead of stopping
            // at the first true one.
            boolean inputsChanged = composer.changedInstance(holder) | composer.changedInstance(registry)
                    | composer.changed(key) | composer.changedInstance(contract) | composer.changed(currentOnResult);
            Object register = composer.rememberedValue();
            if (inputsChanged || register == empty) {
                register = new RegisterLambda(holder, registry, key, contract, currentOnResult, 0);
                composer.updateRememberedValue(register);
            }
            // Passing registry, key and contract as effect keys ties the registration to those
            // three values.
            SideEffects.keyedEffect(registry, key, contract, (Dispatcher) register, composer);
            return launcher;
        }
        Logger2.warn("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner");
        return null;
    }

    /**
     * Provides color as the content color, and the current style local merged with style, to
     * content. dirty records per parameter whether it changed: 4, 32 and 256 mark color, style and
     * content as changed, while 2, 16 and 128 mark them as unchanged.
     */
    public static final void renderTextStyled(final long color, final TextStyle style, final ComposableFunction content, Composer composer, final int changed) {
        composer.startRestartGroup(-684938728);
        int dirty = (composer.changedValue(color) ? 4 : 2) | changed | (composer.changed(style) ? 32 : 16);
        // The content slot is filled from the composer only when the caller left bits 0x180 clear.
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        // 0x93 keeps bit 0 and the low bit of each slot pair. The result equals 146 (0x92) only
        // when all three slots read unchanged, which is the one case that lets shouldExecute skip.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ProvidedValue[] providedValues = new ProvidedValue[2];
            CompositionLocalKey styleLocal = TextLocals.STYLE;
            TextStyle mergedStyle = ((TextStyle) composer.consume(styleLocal)).merge(style);
            providedValues[0] = ColorSpecs.CONTENT_COLOR.provides(new ColorUtils(color));
            providedValues[1] = styleLocal.provides(mergedStyle);
            // dirty >> 3 & 0x70 moves content's bits from 0x180 and 0x200 down to 0x30 and 0x40,
            // and | 8 sets one more fixed bit for provideValues.
            StreamUtilsKt.provideValues(providedValues, content, composer, dirty >> 3 & 0x70 | 8);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // DeferredCall captures the same arguments and the caller's changed value, so this
            // group can run again on restart.
            scope.updateBlock = new DeferredCall(color, style, content, changed, 0);
        }
    }

    /**
     * Builds every combination of codec, MediaPolicy resolution and frame rate as a "normal"
     * CodecConfig at 3,000,000 bps; for example, 3 codecs, 2 resolutions and 2 rates give 12
     * candidates. Candidates whose product mask shares no bit with mask are dropped. The survivor
     * that is greatest under the comparator wins, and ties keep the earlier one because best
     * changes only when the comparison is negative. With no survivor, the method calls
     * ErrorReporter.reportMissing and returns null.
     */
    public static final CodecConfig selectBestCodec(int mask) {
        MediaPolicy policy = MediaPolicy.INSTANCE;
        Iterable codecs = CodecNames.CODECS;
        ArrayList all = new ArrayList();
        for (String codecID : (Iterable<String>) codecs) {
            Iterable resolutions = MediaPolicy.resolutions();
            ArrayList fpsList = new ArrayList();
            for (EpochCounter resolution : (Iterable<EpochCounter>) resolutions) {
                int width = ((Number) resolution.first).intValue();
                int height = ((Number) resolution.second).intValue();
                Iterable frameRates = MediaPolicy.frameRates();
                ArrayList list2 = new ArrayList(ListSizes.sizeOrDefault(frameRates));
                for (Number fps : (Iterable<Number>) frameRates) {
                    list2.add(new CodecConfig(codecID, "normal", width, height, fps.intValue(), 3000000, 0, false, false, false, false, 1984));
                }
                ListOps.addAllTo(list2, fpsList);
            }
            ListOps.addAllTo(fpsList, all);
        }
        ArrayList filterAvailable = new ArrayList();
        for (CodecConfig config : (Iterable<CodecConfig>) all) {
            if ((policy.getProductMask(config) & mask) != 0) {
                filterAvailable.add(config);
            }
        }
        ChainedComparator comparator = Utils.compareBy(new ThreadBoundExecutor(6), new ThreadBoundExecutor(7));
        Iterator it = filterAvailable.iterator();
        if (it.hasNext()) {
            Object best = it.next();
            while (it.hasNext()) {
                Object candidate = it.next();
                if (comparator.compare(best, candidate) < 0) {
                    best = candidate;
                }
            }
            return (CodecConfig) best;
        }
        ErrorReporter.reportMissing();
        return null;
    }

    /**
     * Returns true only on API 29 or later, and only when the codec factory is not disabled, a
     * probe result exists, the native layer initializes, the host surface version is 2 and the
     * native codec mask is non-zero. The checks run in that order, so native queries happen only
     * after initialize has succeeded.
     */
    public static final boolean isInternetHostSupported(Context context) {
        context.getClass();
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        CodecFactory factory = CodecFactory.INSTANCE;
        if (CodecFactory.isDisabled(context)) return false;
        if (CodecFactory.probeResult() == null) return false;
        InternetRtcNative rtc = InternetRtcNative.INSTANCE;
        if (!rtc.initialize(context)) return false;
        Object surfaceCheck;
        try {
            // Any Throwable from the native version query is captured as a FailureResult and
            // becomes false below, instead of propagating.
            surfaceCheck = rtc.hostSurfaceVersion() == 2;
        } catch (Throwable e) {
            surfaceCheck = new FailureResult(e);
        }
        Boolean fallback = Boolean.FALSE;
        return (Boolean) (surfaceCheck instanceof FailureResult ? fallback : surfaceCheck)
                && InternetRtcNative.INSTANCE.codecMask() != 0;
    }

    public static final boolean isCodecAllowed(String str, String str2) {
        // "auto" allows every codec; any other preference allows only an exact, case-sensitive
        // match.
        return str.equals("auto") || str.equals(str2);
    }

    /**
     * Supported needs three things: the codec is allowed, the filter is Verified, and the
     * positiveInfinity1D test of hardware against TRUE holds. An allowed codec whose filter is
     * null or not Unsupported gives Unknown. Everything else gives Unsupported, so preference
     * "h264" with codec "hevc" always yields Unsupported. A null filter never reaches the hardware
     * test, because of short-circuit evaluation.
     */
    public static final String codecSupportStatus(String preference, String codec, CodecFilter filter) {
        if (isCodecAllowed(preference, codec)) {
            if ((filter != null ? filter.support : null) == CodecSupport.Verified
                    && StreamUtilsKt.positiveInfinity1D(filter.hardware, Boolean.TRUE)) {
                return "Supported";
            }
            if ((filter != null ? filter.support : null) != CodecSupport.Unsupported) {
                return "Unknown";
            }
        }
        return "Unsupported";
    }

    /**
     * Keeps enabled queries and preserves their order. Without smart, only entries with an empty
     * profileName pass. With smart, an entry passes if its mime type and profile pass the
     * positiveInfinity1D tests against "video/avc" and "high", or if its mime type is "video/hevc"
     * or "video/av01" with an empty profileName.
     */
    public static final ArrayList filterCodecs(List list, boolean smart) {
        ArrayList arrayList = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            CodecQuery query = ((CodecFilter) item).query;
            if (query.enabled && (smart
                    ? StreamUtilsKt.positiveInfinity1D(query.mimeType, "video/avc") && StreamUtilsKt.positiveInfinity1D(query.profileName, "high")
                    || listOfArgs(new String[]{"video/hevc", "video/av01"}).contains(query.mimeType) && query.profileName.length() == 0
                    : query.profileName.length() == 0)) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    /**
     * A desktop state is built only when all of these hold: the response hostId passes the
     * positiveInfinity1D test against hostId; desktop.version tests equal to 1; state is one of
     * the five listed values; binding is empty or matches [0-9a-f]{64}; and lockGeneration
     * (default "0") parses to a non-negative long. From that state, only "locked" or "ready" is
     * returned, and only when bound tests TRUE and binding is non-empty. Every other case,
     * including "no_display", gives null.
     */
    public static final String findHostDesktopBinding(String hostId, JSONObject response) {
        hostId.getClass();
        if (StreamUtilsKt.positiveInfinity1D(response.opt("hostId"), hostId)) {
            DesktopState desktopState = null;
            JSONObject optJSONObject = response.optJSONObject("desktop");
            if (optJSONObject != null ? StreamUtilsKt.positiveInfinity1D(optJSONObject.opt("version"), Integer.valueOf(1)) : false) {
                String string = optJSONObject.optString("state");
                if (ListFactory2.asSet(new String[]{"ready", "locked", "no_display", "capture_unavailable", "unknown"}).contains(string)) {
                    String string2 = optJSONObject.optString("binding");
                    string2.getClass();
                    if (string2.length() == 0 || HashCombiner.matches("[0-9a-f]{64}", string2)) {
                        String lockGeneration = optJSONObject.optString("lockGeneration", "0");
                        lockGeneration.getClass();
                        Long generation = Strings.toLongOrNull(lockGeneration);
                        if (generation != null) {
                            // A negative generation is dropped, which leaves desktopState null.
                            // For example, "-1" parses but fails here, while "abc" already fails
                            // parsing.
                            if (!(generation.longValue() >= 0L)) {
                                generation = null;
                            }
                            if (generation != null) {
                                long longValue = generation.longValue();
                                desktopState = new DesktopState(longValue, Objects.requireNonNull(string), string2,
                                        StreamUtilsKt.positiveInfinity1D(optJSONObject.opt("bound"), Boolean.TRUE));
                            }
                        }
                    }
                }
            }
            if (desktopState != null && desktopState.bound && desktopState.binding.length() != 0) {
                String state = desktopState.state;
                if (StreamUtilsKt.positiveInfinity1D(state, "locked") || StreamUtilsKt.positiveInfinity1D(state, "ready")) {
                    return state;
                }
            }
        }
        return null;
    }

    /**
     * Returns any value that is not a Typeface unchanged. Flag bit 1 allows weight synthesis,
     * which applies only when weight differs from the spec's weight, weight is at least BOLD, and
     * the spec's weight value is below BOLD's. Flag bit 2 allows style synthesis for any non-zero
     * fontStyle. When neither applies, value comes back as given.
     */
    public static final Object applyTypefaceStyle(int flags, Object value, TypefaceSpec spec, FontFamilyRef weight, int fontStyle) {
        if (!(value instanceof Typeface)) {
            return value;
        }
        int style = 0;
        boolean applyWeight;
        if ((flags & 1) != 0 && !StreamUtilsKt.positiveInfinity1D(spec.weight, weight)) {
            FontFamilyRef bold = FontFamilyRef.BOLD;
            applyWeight = weight.compareWith(bold) >= 0 && StreamUtilsKt.compareInts(spec.weight.value, bold.value) < 0;
        } else {
            applyWeight = false;
        }
        boolean applyStyle;
        if ((flags & 2) != 0) {
            spec.getClass();
            applyStyle = fontStyle != 0;
        } else {
            applyStyle = false;
        }
        if (!applyStyle && !applyWeight) {
            return value;
        }
        // Before API 28 only four fixed styles exist, so any applied weight becomes bold: 1 is
        // bold, 2 italic and 3 bold italic, matching Typeface.BOLD, ITALIC and BOLD_ITALIC. A
        // non-zero fontStyle other than 1 counts as styled but not italic, so without weight it
        // produces style 0.
        if (Build.VERSION.SDK_INT < 28) {
            boolean italic = applyStyle && fontStyle == 1;
            if (italic && applyWeight) {
                style = 3;
            } else if (applyWeight) {
                style = 1;
            } else if (italic) {
                style = 2;
            }
            return Typeface.create((Typeface) value, style);
        }
        // From API 28 the exact weight is passed, using the spec's own weight when weight
        // synthesis is off. The italic argument is true only for fontStyle 1 with style synthesis
        // on.
        int targetWeight = applyWeight ? weight.value : spec.weight.value;
        if (applyStyle) {
            if (fontStyle == 1) {
                style = 1;
            }
        } else {
            spec.getClass();
        }
        return PlatformCompat.createTypeface((Typeface) value, targetWeight, style != 0);
    }

    /**
     * Returns true only when str matches none of the eight listed names, ignoring case. For
     * example, "Content-Type" gives true and "keep-alive" gives false.
     */
    public static boolean isHopByHopHeader(String str) {
        return !"Connection".equalsIgnoreCase(str) && !"Keep-Alive".equalsIgnoreCase(str) && !"Proxy-Authenticate".equalsIgnoreCase(str) && !"Proxy-Authorization".equalsIgnoreCase(str) && !"TE".equalsIgnoreCase(str) && !"Trailers".equalsIgnoreCase(str) && !"Transfer-Encoding".equalsIgnoreCase(str) && !"Upgrade".equalsIgnoreCase(str);
    }

    /**
     * Assembles the connectionCapabilities reply for hostId from the current codec inventory, the
     * encoder request, the desktop source and the stored codec preference. Without an inventory it
     * returns at once with a pending or unverified status. When the transport is unavailable or
     * the codec mask is empty, it reports TRANSPORT_UNAVAILABLE and returns null. Otherwise it
     * adds desktop, media, codecEvidence, extensions and snapshot sections.
     */
    public static final JSONObject buildCapabilities(Context context, String hostId, JSONObject desktop, JSONObject encoder, boolean isSmart) throws IOException, NoSuchAlgorithmException, JSONException {
        context.getClass();
        hostId.getClass();
        // put is the reply object. The early return and the final result are both this same
        // instance, with fields added to it.
        JSONObject put = ProtocolValidator.buildHello("SUN Stream Host").put("command", "connectionCapabilities").put("capabilityVersion", 4).put("hostId", hostId);
        CodecFactory factory = CodecFactory.INSTANCE;
        LazyHolder inventory = CodecFactory.currentInventory();
        if (inventory == null) {
            JSONObject pending = put.put("status", CodecFactory.isProbePending() ? "codec_pending" : "codec_unverified");
            pending.getClass();
            return pending;
        }
        // The inventory triple supplies the context and generation echoed in snapshot, plus the
        // list of probed CodecFilter entries.
        String inventoryContext = (String) inventory.first;
        String inventoryGeneration = (String) inventory.second;
        List list = (List) inventory.third;

        // bitrateMbps is multiplied by 1,000,000, so 20 becomes 20,000,000 bits per second.
        VideoSize requestedSize = new VideoSize(
                ProtocolValidator.getBoundedInt(encoder, "sessionWidth", 2, 3840),
                ProtocolValidator.getBoundedInt(encoder, "sessionHeight", 2, 2160),
                ProtocolValidator.getBoundedInt(encoder, "sessionFps", 24, 1000),
                ProtocolValidator.getBoundedInt(encoder, "bitrateMbps", 3, 100) * 1000000,
                0,
                false,
                false,
                false,
                false,
                496
        );

        // Passes one combined result to ProtocolValidator.require: the request is 8-bit, low
        // latency, not HDR, not chroma444, and has codec "auto".
        ProtocolValidator.require(ProtocolValidator.getBoundedInt(encoder, "bitDepth", 8, 8) == 8 &&
                ProtocolValidator.getBoolean("lowLatency", encoder) &&
                !ProtocolValidator.getBoolean("hdr", encoder) &&
                !ProtocolValidator.getBoolean("chroma444", encoder) &&
                ProtocolValidator.getSafeString(encoder, "codec", 160).equals("auto"));

        // The desktop generation with an "android:" prefix forms the binding used in both
        // codecEvidence.desktop and snapshot.
        String desktopBinding = "android:".concat(ProtocolValidator.getSafeString(desktop, "generation", 160));
        boolean smartEngine = isSmart || StreamHostManager.getLocalEngine().equals("smart");
        // isSmart forces SmartWan; otherwise a local smart engine gives SmartLan, and anything
        // else gives NativeLan. In the code below, the profile is used only in the route bitrate
        // check of the profile ranking.
        NetworkProfile networkProfile = isSmart ? NetworkProfile.SmartWan : smartEngine ? NetworkProfile.SmartLan : NetworkProfile.NativeLan;

        JSONObject put2 = ProtocolValidator.buildHello("SUN Stream Host")
                .put("status", "ok")
                .put("hostId", hostId)
                .put("desktopConsentRequired", !isSmart)
                .put("busy", false)
                .put("sources", new JSONArray().put(desktop));

        // The native layer is initialized only for the smart engine, and this happens before
        // codecMask() is queried below.
        if (smartEngine && !InternetRtcNative.INSTANCE.initialize(context)) {
            ErrorReporter.report("TRANSPORT_UNAVAILABLE");
            return null;
        }

        String value = context.getSharedPreferences("sun_android_host", 0).getString("video_codec", "auto");
        value.getClass();
        int mask;
        // Maps the stored preference to codec bits: h264 is 2, hevc 8, av1 256, and auto is their
        // union 266 (2 + 8 + 256). Any other value gives 0, which leads below to
        // TRANSPORT_UNAVAILABLE.
        mask = switch (value) {
            case "auto" -> 266;
            case "h264" -> 2;
            case "hevc" -> 8;
            case "av1" -> 256;
            default -> 0;
        };

        // The smart engine narrows the mask to what the native layer reports, while the native
        // path keeps all three bits. Example: preference hevc (8) with a native mask of 2 | 256
        // gives 0 and a null result.
        int codecMask = mask & (smartEngine ? InternetRtcNative.INSTANCE.codecMask() : 266);
        if (codecMask == 0) {
            ErrorReporter.report("TRANSPORT_UNAVAILABLE");
            return null;
        }

        // candidates feeds two outputs: the codec matrix, after filtering to the exact requested
        // size, and the media profile list.
        ArrayList candidates = filterCodecs(list, smartEngine);
        ArrayList profileMatches = new ArrayList();
        for (Object item : candidates) {
            if (StreamUtilsKt.positiveInfinity1D(((CodecFilter) item).query.videoSize, requestedSize)) {
                profileMatches.add(item);
            }
        }

        // The LinkedHashMap keeps mime groups in first-seen order, and each group collects every
        // filter of that mime type matching the requested size.
        Map<String, List<CodecFilter>> byMime = new LinkedHashMap<>();
        for (Object item : profileMatches) {
            String mime = ((CodecFilter) item).query.mimeType;
            List<CodecFilter> bucket = byMime.get(mime);
            if (bucket == null) {
                bucket = new ArrayList<>();
                byMime.put(mime, bucket);
            }
            bucket.add((CodecFilter) item);
        }

        List matrixFamilies = listOfArgs(new String[]{"h264", "hevc", "av1"});
        ArrayList codecMatrix = new ArrayList(ListSizes.sizeOrDefault(matrixFamilies));
        for (String codecFamily : (Iterable<String>) matrixFamilies) {
            // A family counts as probed only when exactly one filter exists for its mime type.
            // Zero or several filters leave familyOption null, which yields Unknown or
            // Unsupported.
            List<CodecFilter> familyOptions = byMime.get(CodecNames.mimeForCodec(codecFamily));
            CodecFilter familyOption;
            if (familyOptions != null) {
                familyOption = familyOptions.size() == 1 ? familyOptions.get(0) : null;
            } else {
                familyOption = null;
            }
            String status = codecSupportStatus(value, codecFamily, familyOption);
            // Each matrix row starts as a copy of the requested size, made by re-parsing its JSON
            // string, with fullRange removed. Fixed mediacodec fields, the codec and its support
            // status are then added.
            JSONObject matrixEntry = new JSONObject(requestedSize.toJson().toString());
            matrixEntry.remove("fullRange");
            JSONObject described = matrixEntry.put("gpuId", "android-mediacodec").put("gpu", "android-mediacodec")
                    .put("backend", "mediacodec").put("codec", codecFamily).put("operation", "encode").put("support", status);
            String reason;
            // reason follows the same order as codecSupportStatus. Excluded families get the
            // policy text, and allowed ones take the probe's reason or "not_checked".
            if (isCodecAllowed(value, codecFamily)) {
                if (familyOption != null) {
                    reason = familyOption.reason;
                    if (reason == null) {
                        reason = "not_checked";
                    }
                } else {
                    reason = "not_checked";
                }
            } else {
                reason = "Disabled by Host codec policy";
            }
            // hardware is false when no single option exists. validated is 63 for Supported rows
            // and 0 for all others.
            codecMatrix.add(described.put("reason", reason)
                    .put("hardware", familyOption != null ? StreamUtilsKt.positiveInfinity1D(familyOption.hardware, Boolean.TRUE) : false)
                    .put("validated", status.equals("Supported") ? 63 : 0));
        }
        JSONArray codecSupport = new JSONArray(codecMatrix);

        // Only profiles whose bitrate is a whole number of megabits per second are kept, so a
        // 3,500,000 bps entry is left out.
        ArrayList matchingProfiles = new ArrayList();
        for (Object item : candidates) {
            if (((CodecFilter) item).query.videoSize.bitrate % 1000000 == 0) {
                matchingProfiles.add(item);
            }
        }

        // Grouping relies on VideoSize equality and hashing, and insertion order is kept going
        // into the sort.
        Map<VideoSize, List<CodecFilter>> profilesBySize = new LinkedHashMap<>();
        for (Object item : matchingProfiles) {
            VideoSize displaySize = ((CodecFilter) item).query.videoSize;
            List<CodecFilter> bucket = profilesBySize.get(displaySize);
            if (bucket == null) {
                bucket = new ArrayList<>();
                profilesBySize.put(displaySize, bucket);
            }
            bucket.add((CodecFilter) item);
        }

        ArrayList capabilityEntries = new ArrayList(ListSizes.sizeOrDefault(profilesBySize.entrySet()));
        for (Map.Entry<VideoSize, List<CodecFilter>> entry : profilesBySize.entrySet()) {
            VideoSize displaySize = entry.getKey();
            List<CodecFilter> options = entry.getValue();
            // matchCode takes the first rule that holds: 0 when displaySize passes the
            // positiveInfinity1D test against the request; 1 when a Supported codec's bitrate
            // equals the route bitrate for this network profile and resolution class; 2 when
            // width, height and fps equal the request; 3 when any codec is Supported; otherwise 4.
            int matchCode;
            if (StreamUtilsKt.positiveInfinity1D(displaySize, requestedSize)) {
                matchCode = 0;
            } else {
                boolean matchedMediaOnly = false;
                if (options != null) {
                    for (CodecFilter candidate : options) {
                        String codecName = CodecNames.codecForMime(candidate.query.mimeType);
                        CodecConfig codecConfig = new CodecConfig(codecName, "normal", displaySize.width, displaySize.height, displaySize.fps, displaySize.bitrate,
                                displaySize.variant, displaySize.hdr, displaySize.chroma444, displaySize.fullRange, false, 1024);
                        // routeBitrate is scaled by 1,000,000 before the comparison, so a size at
                        // 20,000,000 bps matches a route value of 20.
                        if (codecSupportStatus(value, codecName, candidate).equals("Supported")
                                && displaySize.bitrate == MediaPolicy.INSTANCE.routeBitrate(networkProfile.ordinal(), codecConfig.resolutionClass()) * 1000000) {
                            matchedMediaOnly = true;
                            break;
                        }
                    }
                }

                if (matchedMediaOnly) {
                    matchCode = 1;
                } else if (displaySize.width == requestedSize.width && displaySize.height == requestedSize.height && displaySize.fps == requestedSize.fps) {
                    matchCode = 2;
                } else {
                    boolean codecAvailableAtDisplaySize = false;
                    if (options != null) {
                        for (CodecFilter candidate : options) {
                            if (codecSupportStatus(value, CodecNames.codecForMime(candidate.query.mimeType), candidate).equals("Supported")) {
                                codecAvailableAtDisplaySize = true;
                                break;
                            }
                        }
                    }

                    matchCode = codecAvailableAtDisplaySize ? 3 : 4;
                }
            }

            EpochCounter indexedProfile = new EpochCounter(Integer.valueOf(matchCode), entry);
            capabilityEntries.add(indexedProfile);
        }

        // The entries are sorted with ThreadPoolHolder(19) as comparator and then passed to
        // CollectionUtils2.take with 64.
        Iterable sortedProfiles = CollectionUtils2.take(64, CollectionUtils2.sortedWith(capabilityEntries, new ThreadPoolHolder(19)));
        ArrayList encoderSupport = new ArrayList(ListSizes.sizeOrDefault(sortedProfiles));
        for (EpochCounter entry : (Iterable<EpochCounter>) sortedProfiles) {
            Map.Entry profile = (Map.Entry) entry.second;
            VideoSize size = (VideoSize) profile.getKey();
            List<CodecFilter> matchingOptions = (List<CodecFilter>) profile.getValue();

            JSONObject profileJson = new JSONObject(size.toJson().toString());
            profileJson.remove("fullRange");

            // The map capacity comes from mapCapacity and is never less than 16.
            int capacity = AppCodecs.mapCapacity(ListSizes.sizeOrDefault(matchingOptions));
            if (capacity < 16) {
                capacity = 16;
            }
            Map<String, CodecFilter> optionsByMime = new LinkedHashMap<>(capacity);
            // The map is keyed by codec name, so when two options share a mime type, the later one
            // replaces the earlier.
            for (CodecFilter option : matchingOptions) {
                optionsByMime.put(CodecNames.codecForMime(option.query.mimeType), option);
            }

            ArrayList listedCodecs = new ArrayList();
            for (Object codec : (Iterable) CodecNames.CODECS) {
                String codecName = (String) codec;
                // Lists each codec that has an option at this size, plus every codec the
                // preference excludes, so excluded codecs still appear, marked Unsupported.
                if (optionsByMime.containsKey(codecName) || !isCodecAllowed(value, codecName)) {
                    listedCodecs.add(codec);
                }
            }
            ArrayList optionStatuses = new ArrayList(ListSizes.sizeOrDefault(listedCodecs));
            for (Object codec : listedCodecs) {
                String codecName = (String) codec;
                optionStatuses.add(new JSONObject().put("codec", codecName)
                        .put("support", codecSupportStatus(value, codecName, optionsByMime.get(codecName))));
            }

            encoderSupport.add(
                    new JSONObject()
                            .put("profile", profileJson)
                            .put("encoders", new JSONArray(optionStatuses))
            );
        }

        JSONObject selectedEncoder = new JSONObject()
                .put("hostId", hostId)
                .put("capabilityVersion", 1)
                .put("probeComplete", true)
                .put("selectedGpuId", "android-mediacodec")
                .put("vendor", 0)
                .put("encoderPreference", "mediacodec")
                .put("videoCodecMatrix", codecSupport);

        JSONArray transportCodecs = new JSONArray();
        String[] transportFamilies = {"h264", "hevc", "av1"};

        for (int transportFamilyIndex = 0; transportFamilyIndex < 3; transportFamilyIndex++) {
            String codecFamily = transportFamilies[transportFamilyIndex];
            List<CodecFilter> matchingOptions = byMime.get(CodecNames.mimeForCodec(codecFamily));
            CodecFilter displayOption = null;
            if (matchingOptions != null && matchingOptions.size() == 1) {
                displayOption = matchingOptions.get(0);
            }

            // Uses the same single-option rule as the matrix. available is JSON null for Unknown;
            // otherwise it says whether the status is Supported.
            String status = codecSupportStatus(value, codecFamily, displayOption);
            transportCodecs.put(new JSONObject()
                    .put("codec", codecFamily)
                    .put("available", status.equals("Unknown") ? JSONObject.NULL : Boolean.valueOf(status.equals("Supported")))
                    .put("support", status)
                    .put("maxWidth", 0)
                    .put("maxHeight", 0));
        }

        JSONObject codecEvidence = selectedEncoder.put("encoders", transportCodecs)
                .put("mediaProfiles", new JSONArray(encoderSupport))
                .put("rtpH264High", true)
                .put("desktop", new JSONObject().put("state", "ready").put("binding", desktopBinding));
        codecEvidence.getClass();

        // The route chosen for codecMask supplies maxWidth, maxHeight, maxFps and fpsSanityLimit.
        CodecConfig topRoute = selectBestCodec(codecMask);
        int maxFps = topRoute.fps;

        JSONObject selectedMediaPolicy = ProtocolValidator.buildHello("SUN Stream Host")
                .put("status", "ok")
                .put("hostId", hostId)
                .put("maxWidth", topRoute.width)
                .put("maxHeight", topRoute.height)
                .put("maxFps", maxFps)
                .put("maxBitrateMbps", 100)
                .put("rtpCodecMask", codecMask)
                .put("mediaPolicyVersion", 1)
                .put("uncapped", false)
                .put("fpsSanityLimit", maxFps)
                .put("adaptiveFps", false)
                .put("streamEngine", smartEngine ? "smart" : "native");

        JSONObject transportFeatures = ProtocolValidator.buildHello("SUN Stream Host")
                .put("status", "ok")
                .put("hostId", hostId)
                .put("availableScopes", ProtocolValidator.buildScopes(false))
                .put("gamepadAvailable", false)
                .put("capabilityVersion", 2)
                .put("capabilityPort", 0)
                .put("limits", new JSONObject().put("frameBytes", 65536).put("normalDesktopOnly", true));

        // The settings hash is SHA-256 over a fixed prefix plus the stored preference in UTF-8.
        // Only the preference varies, so hosts with the same preference produce the same hash.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] selectedEncoderDigest = digest.digest("android-surface-avc-hevc-av1-v3/".concat(value).getBytes(Charsets.UTF_8));
        selectedEncoderDigest.getClass();
        StringBuilder settingsHash = new StringBuilder();
        ((Appendable)settingsHash).append((CharSequence) "");
        int index = 0;

        // %02x turns each byte into two lowercase hex digits, so byte -1 becomes "ff" and 32 bytes
        // give 64 characters. Every separator and affix appended here is an empty string, so the
        // result is a plain concatenation.
        for (byte currentByte : selectedEncoderDigest) {
            index++;
            if (index > 1) ((Appendable)settingsHash).append((CharSequence)"");

            ((Appendable)settingsHash).append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(currentByte)}, 1)));
        }

        ((Appendable)settingsHash).append((CharSequence) "");
        String encoderSettingsHash = settingsHash.toString();
        // The final reply reuses put. snapshot echoes the desktop generation next to the binding,
        // the inventory context and generation, and the settings hash.
        JSONObject resultPayload = put.put("status", "ok").put("desktop", put2).put("media", selectedMediaPolicy).put("codecEvidence", codecEvidence)
                .put("extensions", transportFeatures).put("snapshot", new JSONObject().put("sourceGeneration", ProtocolValidator.getSafeString(desktop, "generation", 160))
                        .put("desktopBinding", desktopBinding).put("inventoryContext", inventoryContext).put("inventoryGeneration", inventoryGeneration).put("encoderSettingsHash", encoderSettingsHash));
        resultPayload.getClass();
        return resultPayload;
    }

    /**
     * Collections.singletonList gives an immutable one-element list that rejects add and set.
     */
    public static List singletonList(Object o) {
        List list = Collections.singletonList(o);
        list.getClass();
        return list;
    }

    /**
     * No arguments yield the shared EmptyList.INSTANCE. Otherwise Arrays.asList gives a fixed-size
     * list backed by elements, so later writes to the array show through.
     */
    public static List listOfArgs(Object... elements) {
        if (elements.length <= 0) {
            return EmptyList.INSTANCE;
        }
        List list = Arrays.asList(elements);
        list.getClass();
        return list;
    }

    /**
     * Copies the arguments in order and skips nulls. The result is always a new mutable list, and
     * it is empty when every argument is null.
     */
    public static ArrayList nonNullListOf(Object... objArr) {
        ArrayList listBuilder = new ArrayList();
        for (Object obj : objArr) {
            if (obj != null) {
                listBuilder.add(obj);
            }
        }
        return listBuilder;
    }

    /**
     * The deferred value is cast to String, and TextUtils.isEmpty skips both null and "".
     */
    public static void addIfNotEmpty(ArrayList list, Deferred deferred) {
        String str = (String) deferred.get();
        if (!TextUtils.isEmpty(str)) {
            list.add(str);
        }
    }

    /**
     * No arguments give a fresh empty list. Otherwise objArr is wrapped in ArrayCollection and
     * passed to the ArrayList copy constructor.
     */
    public static ArrayList arrayListOf(Object... objArr) {
        if (objArr.length == 0) {
            return new ArrayList();
        }
        return new ArrayList(new ArrayCollection(objArr, true));
    }

    /**
     * Same body as arrayListOf.
     */
    public static ArrayList mutableListOf(Object... objArr) {
        if (objArr.length == 0) {
            return new ArrayList();
        }
        return new ArrayList(new ArrayCollection(objArr, true));
    }

    /**
     * Links a DeferredTask to a ResolvableFutureWrapper through a ResolveCallback registered on
     * task. The state holds the future before registration, so the callback finds it set whenever
     * it runs. If registration throws, the future is completed with that exception and still
     * returned.
     */
    public static ResolvableFutureWrapper asListenableFuture(final DeferredTask task) {
        final ResolverState futureWrapper = new ResolverState();
        futureWrapper.resolver = new ResolverRef();
        final ResolvableFutureWrapper resolvableFutureWrapper = new ResolvableFutureWrapper(futureWrapper);
        futureWrapper.future = resolvableFutureWrapper;
        // tag switches to the label only after invokeOnCompletion returns normally; on failure it
        // keeps StringBuilders.class.
        futureWrapper.tag = StringBuilders.class;
        try {
            task.invokeOnCompletion(new ResolveCallback(0, futureWrapper, task));
            futureWrapper.tag = "Deferred.asListenableFuture";
        } catch (Exception e) {
            resolvableFutureWrapper.setException(e);
        }
        return resolvableFutureWrapper;
    }

    /**
     * Packs the drag position with the raw float bits of x in the high 32 bits and y in the low 32
     * bits. Example: x 1.0f (0x3F800000) and y 2.0f (0x40000000) give 0x3F80000040000000. The
     * 0xFFFFFFFFL mask stops a negative y from sign-extending over x.
     */
    public static final long packDragPosition(ProtoMessage message) {
        DragEvent dragEvent = (DragEvent) message.event;
        float x = dragEvent.getX();
        float y = dragEvent.getY();
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    /**
     * Returns encoderName only when all four checks hold: the query is enabled, filter.query
     * passes the positiveInfinity1D test against query, support is Verified, and hardware passes
     * the test against TRUE. Otherwise it returns null, as it does for a null filter.
     */
    public static final String verifiedEncoderName(CodecQuery query, CodecFilter filter) {
        if (filter != null) {
            if (!query.enabled || !StreamUtilsKt.positiveInfinity1D(filter.query, query) || filter.support != CodecSupport.Verified
                    || !StreamUtilsKt.positiveInfinity1D(filter.hardware, Boolean.TRUE)) {
                filter = null;
            }
            if (filter != null) {
                return filter.encoderName;
            }
        }
        return null;
    }

    /**
     * Scans the array under key str2 and returns effective_ad_unit_id from the first entry whose
     * including patterns match str and whose excluding patterns do not. An entry without an
     * including array never matches, while a missing excluding array excludes nothing. No object,
     * no array or no match gives "", and so does a matched entry that lacks the id.
     */
    public static String findEffectiveAdUnit(JSONObject jSONObject, String str, String str2) {
        if (jSONObject != null) {
            JSONArray optJSONArray = jSONObject.optJSONArray(str2);
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        JSONArray optJSONArray2 = optJSONObject.optJSONArray("including");
                        JSONArray optJSONArray3 = optJSONObject.optJSONArray("excluding");
                        if (appendToList(optJSONArray2, str) && !appendToList(optJSONArray3, str)) {
                            return optJSONObject.optString("effective_ad_unit_id", "");
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Returns true when any pattern matches the start of str via lookingAt, so "ad" matches
     * "adunit" but not "myad". The flag selects flag 2, which is Pattern.CASE_INSENSITIVE. A
     * pattern that fails to compile is reported and skipped, and the scan goes on. A null array or
     * null str gives false.
     */
    public static boolean appendToList(JSONArray jSONArray, String str) {
        if (jSONArray != null && str != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                String optString = jSONArray.optString(i);
                try {
                    FlagKey flagKey = FlagKeys.REGEX_CASE_INSENSITIVE;
                    if ((((Boolean) FlagHolder.current.flags.get(flagKey)).booleanValue() ? Pattern.compile(optString, 2) : Pattern.compile(optString))
                            .matcher(str).lookingAt()) {
                        return true;
                    }
                } catch (PatternSyntaxException e) {
                    Components.INSTANCE.errorLog.reportException("RtbAdapterMap.hasAtleastOneRegexMatch", e);
                }
            }
        }
        return false;
    }

    /**
     * The comparison is exact, so a type with parameters such as ";profile=lbr" gives false.
     */
    public static boolean isDtsMimeType(String mimeType) {
        return Objects.equals(mimeType, "audio/vnd.dts") || Objects.equals(mimeType, "audio/vnd.dts.hd");
    }

    /**
     * Classifies a 32-bit sync word as 1 to 4, or 0 when it is not listed. Class 1 accepts four
     * words and the other classes two each. refineFormat steps over a class 1 frame and parses the
     * header of a class 2 frame with parseHdHeader.
     */
    public static int syncWordType(int word) {
        if (word != 2147385345 && word != -25230976 && word != 536864768 && word != -14745368) {
            if (word != 1683496997 && word != 622876772) {
                if (word != 1078008818 && word != -233094848) {
                    if (word != 1908687592 && word != -398277519) {
                        return 0;
                    }
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }

    /**
     * Reads a 14-bit frame-size field from a 10-byte core header and adds 1. The first byte
     * selects the layout. -2 and the default case take the low bits from the top nibble of their
     * third byte. -1 and 31 take them from bits 2 to 5 and mark the frame as packed.
     */
    public static int coreFrameSize(byte[] header) {
        boolean packed = false;
        byte first = header[0];
        int frameSize;
        if (first != -2) {
            if (first != -1) {
                if (first != 31) {
                    // Example: header[5] = 0x01, header[6] = 0x02 and header[7] = 0x30 give (1 <<
                    // 12) | (2 << 4) | 3 = 4131, plus 1 makes 4132.
                    int high = (header[5] & 3) << 12;
                    int mid = (header[6] & 0xff) << 4;
                    byte low = header[7];
                    frameSize = ((low & 0xf0) >> 4 | (high | mid)) + 1;
                } else {
                    int high = (header[6] & 3) << 12;
                    int mid = (header[7] & 0xff) << 4;
                    byte low = header[8];
                    frameSize = ((low & 0x3c) >> 2 | (high | mid)) + 1;
                    // For packed layouts the integer scaling truncates: a field result of 4132
                    // returns 4132 * 16 / 14 = 4722.
                    packed = true;
                }
            } else {
                int high = (header[7] & 3) << 12;
                int mid = (header[6] & 0xff) << 4;
                byte low = header[9];
                frameSize = ((low & 0x3c) >> 2 | (high | mid)) + 1;
                packed = true;
            }
        } else {
            int high = (header[4] & 3) << 12;
            int mid = (header[7] & 0xff) << 4;
            byte low = header[6];
            frameSize = ((low & 0xf0) >> 4 | (high | mid)) + 1;
        }
        // 14-bit packed streams store 16 bits of data in every 14
        return packed ? frameSize * 16 / 14 : frameSize;
    }

    /**
     * The direct executor is returned as is; any other executor is wrapped in a ContextExecutor
     * together with callback.
     */
    public static Executor wrapExecutor(Executor executor, WrappedCallback callback) {
        executor.getClass();
        if (executor == DirectExecutorHolder.INSTANCE) {
            return executor;
        }
        return new ContextExecutor(executor, callback);
    }

    /**
     * Reads a header bit by bit into mime type, channel count, sample rate, frame size and
     * duration. Fields are consumed strictly in stream order, so each skip must match the field
     * widths, and one wrong width shifts every later read. Without the static-fields flag only
     * frameSize is read, and the other fields get fixed values. More than one presentation or
     * asset, an unknown coding mode, or an unknown clock code throws MalformedDataException.
     */
    public static AudioFormatInfo parseHdHeader(byte[] header) throws MalformedDataException {
        BitReader reader = bitReaderFor(header);
        reader.skipBits(40);
        int extensionIndex = reader.readBits(2);
        boolean wideHeader = reader.readBit();
        int sizeBits;
        if (!wideHeader) {
            sizeBits = 16;
        } else {
            sizeBits = 20;
        }
        // An 8 or 12-bit field is skipped here, depending on wideHeader. The frame-size field that
        // follows is 16 or 20 bits wide and stores the size minus 1.
        reader.skipBits(!wideHeader ? 8 : 12);
        int frameSize = reader.readBits(sizeBits) + 1;
        boolean staticFieldsPresent = reader.readBit();
        int clockCode;
        boolean mixMetadataEnabled;
        int[] mixerChannelCounts;
        int durationUnits;
        if (staticFieldsPresent) {
            clockCode = reader.readBits(2);
            // durationCode is stored minus 1 and later multiplied by 512, so a field of 7 gives
            // 4096 clock units.
            int durationCode = reader.readBits(3) + 1;
            if (reader.readBit()) {
                reader.skipBits(36);
            }
            int presentations = reader.readBits(3) + 1;
            int assets = reader.readBits(3) + 1;
            // More than one presentation or asset is rejected before any later field is read.
            if (presentations != 1 || assets != 1) {
                throw MalformedDataException.unsupported("Multiple audio presentations or assets not supported");
            }
            // The mask has extensionIndex + 1 bits. After it, 8 bits are skipped per set bit, so a
            // mask of 0b101 skips 16.
            int extensionCount = extensionIndex + 1;
            int activeMask = reader.readBits(extensionCount);
            for (int index = 0; index < extensionCount; index++) {
                if ((activeMask >> index & 1) == 1) {
                    reader.skipBits(8);
                }
            }
            mixMetadataEnabled = reader.readBit();
            if (mixMetadataEnabled) {
                reader.skipBits(2);
                // The mask width is (field + 1) * 4 because + binds tighter than <<, so a field of
                // 3 gives 16-bit masks. Each mask becomes a channel count that is kept for the
                // mixing section below.
                int maskBits = reader.readBits(2) + 1 << 2;
                int configCount = reader.readBits(2) + 1;
                mixerChannelCounts = new int[configCount];
                for (int index = 0; index < configCount; index++) {
                    mixerChannelCounts[index] = channelCountForMask(reader.readBits(maskBits));
                }
            } else {
                mixerChannelCounts = null;
            }
            durationUnits = durationCode * 512;
        } else {
            mixMetadataEnabled = false;
            durationUnits = 0;
            clockCode = -1;
            mixerChannelCounts = null;
        }
        // One more field of the frame-size width and a fixed 12 bits follow in both cases, so
        // these skips run whether or not static fields were present.
        reader.skipBits(sizeBits);
        reader.skipBits(12);
        int channelCount;
        String mimeType;
        int sampleRate;
        if (staticFieldsPresent) {
            if (reader.readBit()) {
                reader.skipBits(4);
            }
            if (reader.readBit()) {
                reader.skipBits(24);
            }
            if (reader.readBit()) {
                // The 10-bit field counts bytes, stored minus 1, so skipBytes is used rather than
                // skipBits.
                reader.skipBytes(reader.readBits(10) + 1);
            }
            reader.skipBits(5);
            // The 4-bit index always falls inside the sixteen-entry HD_SAMPLE_RATES; index 12
            // gives 48000.
            sampleRate = HD_SAMPLE_RATES[reader.readBits(4)];
            channelCount = reader.readBits(8) + 1;
            boolean pairFlag;
            boolean wideFlag;
            // pairFlag is read only above 2 channels and wideFlag only above 6; both then shape
            // the layout list of the mixing section.
            if (reader.readBit()) {
                if (channelCount > 2) {
                    pairFlag = reader.readBit();
                } else {
                    pairFlag = false;
                }
                wideFlag = channelCount > 6 ? reader.readBit() : false;
                int maskBits;
                if (reader.readBit()) {
                    maskBits = reader.readBits(2) + 1 << 2;
                    reader.skipBits(maskBits);
                } else {
                    maskBits = 0;
                }
                int maskCount = reader.readBits(3);
                int[] masks = new int[maskCount];
                for (int index = 0; index < maskCount; index++) {
                    masks[index] = reader.readBits(maskBits);
                }
                for (int index = 0; index < maskCount; index++) {
                    int channels = channelCountForMask(masks[index]);
                    int coefficientBits = reader.readBits(5) + 1;
                    for (int channel = 0; channel < channels; channel++) {
                        // Each coefficient mask costs 5 bits per set bit, so a mask with three
                        // bits set skips 15.
                        reader.skipBits(Integer.bitCount(reader.readBits(coefficientBits)) * 5);
                    }
                }
            } else {
                reader.skipBits(3);
                pairFlag = false;
                wideFlag = false;
            }
            boolean gainPresent = reader.readBit();
            if (gainPresent) {
                reader.skipBits(8);
            }
            if (reader.readBit()) {
                reader.skipBits(5);
            }
            if (gainPresent && pairFlag) {
                reader.skipBits(8);
            }
            // mixerChannelCounts is always set when mixMetadataEnabled is true, since both are
            // assigned in the same static-field branch.
            if (mixMetadataEnabled && reader.readBit()) {
                mixerChannelCounts.getClass();
                reader.skipBits(7);
                if (reader.readBits(2) < 3) {
                    reader.skipBits(3);
                } else {
                    reader.skipBits(8);
                }
                boolean perChannel = reader.readBit();
                int mixerCount = mixerChannelCounts.length;
                for (int index = 0; index < mixerCount; index++) {
                    int mixerChannels = mixerChannelCounts[index];
                    if (perChannel) {
                        reader.skipBits(mixerChannels * 6);
                    } else {
                        reader.skipBits(6);
                    }
                }
                // The mixed layouts are the main channel count, then 6 when wideFlag is set, then
                // 2 when pairFlag is set. For example, 8 channels with both flags give {8, 6, 2}.
                int[] layoutChannels = new int[3];
                layoutChannels[0] = channelCount;
                int layoutCount;
                if (wideFlag) {
                    layoutChannels[1] = 6;
                    layoutCount = 2;
                } else {
                    layoutCount = 1;
                }
                if (pairFlag) {
                    layoutChannels[layoutCount] = 2;
                    layoutCount++;
                }
                int mixerTotal = mixerChannelCounts.length;
                for (int index = 0; index < mixerTotal; index++) {
                    int mixerChannels = mixerChannelCounts[index];
                    for (int layout = 0; layout < layoutCount; layout++) {
                        int channels = layoutChannels[layout];
                        for (int channel = 0; channel < channels; channel++) {
                            // Each layout channel reads a mask as wide as the mixer's channel
                            // count and skips 6 bits per set bit.
                            reader.skipBits(Integer.bitCount(reader.readBits(mixerChannels)) * 6);
                        }
                    }
                }
            }
            // Mode 0 reads 12 more bits and switches to the lbr profile when bit 0x100 is set.
            // Mode 1 keeps plain audio/vnd.dts.hd, mode 2 always gives the lbr profile, and mode 3
            // throws.
            int codingMode = reader.readBits(2);
            mimeType = "audio/vnd.dts.hd";
            if (codingMode != 0) {
                if (codingMode != 1) {
                    if (codingMode != 2) {
                        int length = String.valueOf(codingMode).length();
                        throw MalformedDataException.malformed(null,
                                new StringBuilder(length + 42).append("Unsupported coding mode in DTS HD header: ")
                                .append(codingMode).toString());
                    }
                    mimeType = "audio/vnd.dts.hd;profile=lbr";
                }
            } else if ((reader.readBits(12) & 0x100) != 0) {
                mimeType = "audio/vnd.dts.hd;profile=lbr";
            }
        } else {
            // Without static fields, sampleRate is Integer.MIN_VALUE + 1, channelCount is -1 and
            // mimeType is null. refineFormat replaces a null mime type with audio/vnd.dts.hd.
            sampleRate = -2147483647;
            mimeType = null;
            channelCount = -1;
        }
        long durationUs;
        if (staticFieldsPresent) {
            int clockRate;
            // Clock codes 0, 1 and 2 select 32000, 44100 and 48000, and code 3 throws.
            if (clockCode != 0) {
                if (clockCode != 1) {
                    if (clockCode != 2) {
                        int length = String.valueOf(clockCode).length();
                        throw MalformedDataException.malformed(null,
                                new StringBuilder(length + 51)
                                .append("Unsupported reference clock code in DTS HD header: ").append(clockCode).toString());
                    }
                    clockRate = 48000;
                } else {
                    clockRate = 44100;
                }
            } else {
                clockRate = 32000;
            }
            // Duration is units * 1,000,000 / clockRate rounded down, so 4096 units at 48000 give
            // 85333 microseconds. Without static fields it is Long.MIN_VALUE + 1.
            durationUs = MathUtil.scaleLargeValue(durationUnits, 1000000L, clockRate, RoundingMode.DOWN);
        } else {
            durationUs = -9223372036854775807L;
        }
        return new AudioFormatInfo(mimeType, channelCount, sampleRate, frameSize, durationUs);
    }

    /**
     * Peeks up to length bytes and then resets the peek, so the caller still reads from the same
     * place. A leading class 1 sync word means the core frame is stepped over to the next word. If
     * that word is class 2, its header is parsed, and format gets a new sample mime type when the
     * parsed one differs. In every other case, including a failed peek, the same format object is
     * returned.
     */
    public static TrackFormat refineFormat(ExtractorInput input, int length, TrackFormat format) throws IOException {
        ParsableBytes bytes = new ParsableBytes(length);
        if (input.peekFully(bytes.data, 0, length, true)) {
            input.resetPeek();
            int syncWord = bytes.readInt();
            if (syncWordType(syncWord) == 1) {
                if (bytes.bytesLeft() < 10) {
                    return format;
                }
                byte[] coreHeader = new byte[10];
                bytes.readBytes(coreHeader, 0, 10);
                int coreSize = coreFrameSize(coreHeader);
                // Four bytes past the core frame are needed for the next sync word, so a 4132-byte
                // core frame needs a limit of at least 4136.
                if (bytes.limit < coreSize + 4) {
                    return format;
                }
                bytes.setPosition(coreSize);
                syncWord = bytes.readInt();
            }
            if (syncWordType(syncWord) == 2 && bytes.bytesLeft() >= 7) {
                // The 7-byte prefix is read and then the position is restored, so the full header
                // read below starts where the prefix did.
                int position = bytes.position;
                byte[] prefix = new byte[7];
                bytes.readBytes(prefix, 0, 7);
                bytes.setPosition(position);
                BitReader reader = bitReaderFor(prefix);
                reader.skipBits(42);
                // The header size is an 8 or 12-bit field chosen by the flag bit and stored minus
                // 1, so a field of 99 gives a 100-byte header.
                int headerSize = reader.readBits(!reader.readBit() ? 8 : 12) + 1;
                if (headerSize > 0 && bytes.bytesLeft() >= headerSize) {
                    byte[] hdHeader = new byte[headerSize];
                    bytes.readBytes(hdHeader, 0, headerSize);
                    String mimeType = parseHdHeader(hdHeader).mimeType;
                    String currentMimeType = format.sampleMimeType;
                    if (mimeType == null) {
                        mimeType = "audio/vnd.dts.hd";
                    }
                    // A new format is built only when the mime type differs, so an unchanged
                    // stream keeps the caller's instance.
                    if (!Objects.equals(currentMimeType, mimeType)) {
                        TrackFormatBuilder builder = new TrackFormatBuilder(format);
                        builder.setSampleMimeType(mimeType);
                        return new TrackFormat(builder);
                    }
                }
            }
        }
        return format;
    }

    /**
     * Sums channels over the low 16 bits. Bits 0x1, 0x8, 0x10, 0x80, 0x100, 0x1000 and 0x4000
     * count one channel each, and the other nine bits count two. Example: 0x0F gives 1 + 2 + 2 + 1
     * = 6, and all sixteen bits give 25. Higher bits are ignored.
     */
    public static int channelCountForMask(int mask) {
        int count = mask & 1;
        if ((mask & 2) != 0) {
            count += 2;
        }
        if ((mask & 4) != 0) {
            count += 2;
        }
        if ((mask & 8) != 0) {
            count++;
        }
        if ((mask & 0x10) != 0) {
            count++;
        }
        if ((mask & 0x20) != 0) {
            count += 2;
        }
        if ((mask & 0x40) != 0) {
            count += 2;
        }
        if ((mask & 0x80) != 0) {
            count++;
        }
        if ((mask & 0x100) != 0) {
            count++;
        }
        if ((mask & 0x200) != 0) {
            count += 2;
        }
        if ((mask & 0x400) != 0) {
            count += 2;
        }
        if ((mask & 0x800) != 0) {
            count += 2;
        }
        if ((mask & 0x1000) != 0) {
            count++;
        }
        if ((mask & 0x2000) != 0) {
            count += 2;
        }
        if ((mask & 0x4000) != 0) {
            count++;
        }
        return (mask & 0x8000) != 0 ? count + 2 : count;
    }

    /**
     * Counts up to three leading 1 bits as a class, then reads widths[class] bits and adds
     * 2^widths[i] for each lower class, so the classes never overlap. With {5, 8, 10, 12}: prefix
     * 0 reads 5 bits; prefix 10 reads 8 bits plus 32; prefix 111 reads 12 bits plus 32 + 256 +
     * 1024 = 1312. A third 1 ends the prefix without a terminating 0.
     */
    public static int readVariableBits(BitReader reader, int[] widths) {
        int index = 0;
        int prefixCount = 0;
        for (int step = 0; step < 3 && reader.readBit(); step++) {
            prefixCount++;
        }
        int offset = 0;
        for (; index < prefixCount; index++) {
            offset += 1 << widths[index];
        }
        return reader.readBits(widths[prefixCount]) + offset;
    }

    /**
     * When the first byte is one of the four listed values, the reader wraps data directly.
     * Otherwise data is copied with Arrays.copyOf, so the caller's array is left as is. The copy
     * has its byte pairs swapped for the five listed lead bytes, and a copy that then starts with
     * 31 has its 14-bit words packed together.
     */
    public static BitReader bitReaderFor(byte[] data) {
        byte first = data[0];
        if (first != 127 && first != 100 && first != 64 && first != 113) {
            byte[] copy = Arrays.copyOf(data, data.length);
            byte lead = copy[0];
            if (lead == -2 || lead == -1 || lead == 37 || lead == -14 || lead == -24) {
                // little-endian stream: swap each byte pair
                for (int i = 0; i < copy.length - 1; i += 2) {
                    // The loop stops at length - 1, so an odd final byte has no partner and stays
                    // where it is.
                    byte swap = copy[i];
                    int next = i + 1;
                    copy[i] = copy[next];
                    copy[next] = swap;
                }
            }
            int length = copy.length;
            BitReader reader = new BitReader(length, copy);
            // This test runs on the swapped copy, so a byte-swapped 14-bit stream is repacked as
            // well.
            if (copy[0] == 31) {
                // 14-bit stream: pack the 14 payload bits of every 16-bit word together
                BitReader source = new BitReader(length, copy);
                // source reads and reader writes the same copy. Each pass reads 16 bits and writes
                // 14, so the write position stays behind the read position and no unread bits are
                // overwritten. Passes end when fewer than 16 bits remain, so a partial final word
                // is dropped.
                while (source.bitsLeft() >= 16) {
                    source.skipBits(2);
                    int word = source.readBits(14);
                    // The first write fills the rest of the current byte, which is 8 - bitOffset
                    // bits and never more than 8. The mask keeps the byte's top bitOffset bits and
                    // clears the rest before the high bits of word are ORed in.
                    int firstBits = Math.min(8 - reader.bitOffset, 14);
                    int bitOffset = reader.bitOffset;
                    int shift = 8 - bitOffset - firstBits;
                    byte[] buffer = reader.data;
                    int byteOffset = reader.byteOffset;
                    byte masked = buffer[byteOffset] = (byte) ((65280 >> bitOffset | (1 << shift) - 1) & buffer[byteOffset]);
                    int remaining = 14 - firstBits;
                    int bits = word & 0x3fff;
                    buffer[byteOffset] = (byte) (masked | bits >>> remaining << shift);
                    int index = byteOffset + 1;
                    byte[] target;
                    while (true) {
                        target = reader.data;
                        // Whole middle bytes are written while more than 8 bits remain. Since the
                        // first write took 1 to 8 bits of the 14, this runs at most once.
                        if (remaining <= 8) {
                            break;
                        }
                        remaining -= 8;
                        target[index] = (byte) (bits >>> remaining);
                        index++;
                    }
                    // The tail places the last remaining bits at the top of the next byte and
                    // keeps its lower 8 - remaining bits. Starting at bitOffset 0, for example,
                    // remaining is 6 and the byte's low 2 bits survive.
                    int tailShift = 8 - remaining;
                    target[index] = (byte) ((bits & (1 << remaining) - 1) << tailShift | (target[index] &= (1 << tailShift) - 1));
                    reader.skipBits(14);
                    reader.checkBounds();
                }
            }
            // After repacking, the reader is rewound to bit 0 of the copy with the copy's full
            // length as its limit.
            int copyLength = copy.length;
            reader.data = copy;
            reader.byteOffset = 0;
            reader.bitOffset = 0;
            reader.byteLimit = copyLength;
            return reader;
        }
        return new BitReader(data.length, data);
    }

    /**
     * Reads from bundle when it is non-null and otherwise from bundle2; only one of them is read.
     * With both null, a holder with an empty ValueMap is returned. Otherwise the class loader is
     * set before any value is read, so values needing this class's loader can unparcel. Every key
     * is then copied with its value into an ArrayMapBuilder sized to the bundle.
     */
    public static final BundleHolder mergeBundles(Bundle bundle, Bundle bundle2) {
        Bundle bundle3;
        if (bundle != null) {
            bundle3 = bundle;
        } else {
            bundle3 = bundle2;
        }
        if (bundle3 == null) {
            BundleHolder emptyHolder = new BundleHolder();
            new LinkedHashMap();
            emptyHolder.values = new ValueMap(EmptyState.INSTANCE);
            return emptyHolder;
        }
        ClassLoader classLoader = BundleHolder.class.getClassLoader();
        classLoader.getClass();
        bundle3.setClassLoader(classLoader);
        int size = bundle3.size();
        ArrayMapBuilder builder = new ArrayMapBuilder(size);
        for (String key : bundle3.keySet()) {
            key.getClass();
            builder.put(key, bundle3.get(key));
        }
        ArrayMapBuilder built = builder.build();
        BundleHolder holder = new BundleHolder();
        new LinkedHashMap();
        holder.values = new ValueMap(built);
        return holder;
    }

    public static RingBuffer newRingBuffer() {
        return new RingBuffer(10);
    }

    /**
     * An empty list gives -1.
     */
    public static int lastIndexOf(List list) {
        list.getClass();
        return list.size() - 1;
    }

    /**
     * Marks the buffer read-only after checkMutable. An empty buffer is replaced by the shared
     * RingBuffer.EMPTY, so callers must use the returned value rather than the argument.
     */
    public static RingBuffer markDone(RingBuffer buffer) {
        buffer.checkMutable();
        buffer.readOnly = true;
        if (buffer.size > 0) {
            return buffer;
        }
        return RingBuffer.EMPTY;
    }

    /**
     * Reads a positive int property. The range is 1 to 2,097,150, or up to Integer.MAX_VALUE when
     * flags has bit 8 set. Both upper bounds keep the long result within int range, so the cast
     * cannot wrap.
     */
    public static int readIntProperty(String name, int defaultValue, int flags) {
        return (int) readLongProperty(name, defaultValue, 1L, (flags & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }

    /**
     * Returns defaultValue unchecked against the range when the property is missing or reading it
     * throws SecurityException. A present value must parse as a long within min..max inclusive;
     * otherwise an IllegalStateException names the property and the value. For example, "0" with
     * min 1 fails the range check, and "12k" fails parsing.
     */
    public static final long readLongProperty(String name, long defaultValue, long min, long max) {
        int marker = PropertyConstants.MARKER;
        String value = null;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {}
        if (value == null) {
            return defaultValue;
        }
        Long parsed = Strings.toLongOrNull(value);
        if (parsed == null) {
            String message = ("System property '" + name + "' has unrecognized value '" + value + "'").toString();
            throw new IllegalStateException(message);
        }
        long longValue = parsed;
        if (min <= longValue && longValue <= max) {
            return longValue;
        }
        StringBuilder sb = new StringBuilder("System property '");
        sb.append(name);
        sb.append("' should be in range ");
        sb.append(min);
        StringBuilders.appendLongBetween(sb, "..", max, ", but is '");
        String message = sb.append(longValue).append('\'').toString().toString();
        throw new IllegalStateException(message);
    }

    /**
     * An empty collection gives the range 0 to -1, which holds no indices.
     */
    public static IntRange indicesOf(Collection collection) {
        collection.getClass();
        return new IntRange(0, collection.size() - 1, 1);
    }

    /**
     * Remembers one AnimationPair, seeded with the first currentState, and calls animateTo with
     * the latest state on every composition. The disposer is remembered separately and passed with
     * the pair to SideEffects.effect.
     */
    public static final AnimationPair rememberAnimationPair(final Enum currentState, Composer composer, int changed, int defaults) {
        Object remembered = composer.rememberedValue();
        EmptyMarker sentinel = ComposerSentinel.EMPTY;
        if (remembered == sentinel) {
            remembered = new AnimationPair(new EnumValueHolder(currentState));
            composer.updateRememberedValue(remembered);
        }
        AnimationPair definitionBase = (AnimationPair) remembered;
        definitionBase.animateTo(currentState, composer, changed & 14 | (changed & 8 | 48));
        Object disposer = composer.rememberedValue();
        if (disposer == sentinel) {
            disposer = new TransitionDisposer(definitionBase, 1);
            composer.updateRememberedValue(disposer);
        }
        SideEffects.effect(definitionBase, (Dispatcher) disposer, composer);
        return definitionBase;
    }

    /**
     * The AnimatedFloat is created on first use or whenever pair changes, and updated with the
     * latest states on every composition. The effect dispatcher is rebuilt whenever pair or the
     * animated value changes.
     */
    public static final AnimatedFloat rememberAnimated(AnimationPair pair, Object initialState, Object targetState, ColorProvider provider, SpringSpec springSpec, Composer composer, int changed) {
        boolean pairChanged = composer.changed(pair);
        Object remembered = composer.rememberedValue();
        EmptyMarker sentinel = ComposerSentinel.EMPTY;
        if (pairChanged || remembered == sentinel) {
            // Construction runs between discardSnapshot and writeRecordValue, with the previous
            // snapshot and its read observer captured. The finally block calls writeRecordValue
            // even when conversion throws.
            SnapshotState snapshot = MediaUtils.currentSnapshot();
            Dispatcher observer = snapshot != null ? snapshot.readObserver() : null;
            SnapshotState parent = MediaUtils.discardSnapshot(snapshot);
            try {
                // The converted vector is reset before the new AnimatedFloat takes it.
                Holder definition = (Holder) springSpec.converter.convertToVector(targetState);
                definition.reset();
                remembered = new AnimatedFloat(pair, initialState, definition, springSpec);
            } finally {
                MediaUtils.writeRecordValue(snapshot, parent, observer);
            }
            // The new value is stored only after the finally block has run, so a conversion
            // failure stores nothing.
            composer.updateRememberedValue(remembered);
        }
        AnimatedFloat animatedVal = (AnimatedFloat) remembered;
        updateAnimatedState(pair, animatedVal, initialState, targetState, provider, composer, 0);
        boolean inputsChanged = composer.changed(pair) | composer.changed(animatedVal);
        Object dispatcher = composer.rememberedValue();
        if (inputsChanged || dispatcher == sentinel) {
            dispatcher = new CallbackDispatcher(20, pair, animatedVal);
            composer.updateRememberedValue(dispatcher);
        }
        SideEffects.effect(animatedVal, (Dispatcher) dispatcher, composer);
        return animatedVal;
    }

    /**
     * Pushes initialState, targetState and provider into animated. While pair.isActive is true,
     * the target and spec are set, and the animation is re-seeded only if its endpoints differ.
     * Otherwise a new target or a pending seek restarts the animation from the snapped value or
     * the target, after which the seek is cleared.
     */
    public static final void updateAnimatedState(AnimationPair pair, final AnimatedFloat animated, Object initialState, Object targetState, ColorProvider provider, Composer composer, int changed) {
        composer.startRestartGroup(867041821);
        int dirty;
        // Each parameter owns a two-bit slot in dirty: 0x6, 0x30, 0x180, 0xC00 and 0x6000. A slot
        // is filled from the composer only when the caller left it clear. 4, 32, 256, 2048 and
        // 16384 mark a change; 2, 16, 128, 1024 and 8192 mark none.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(pair) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(animated) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // The bit just above each slot, 0x200, 0x1000 or 0x8000, switches the comparison to
            // identity through changedInstance.
            dirty |= ((changed & 0x200) == 0 ? composer.changed(initialState) : composer.changedInstance(initialState)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= ((changed & 0x1000) == 0 ? composer.changed(targetState) : composer.changedInstance(targetState)) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= ((0x8000 & changed) == 0 ? composer.changed(provider) : composer.changedInstance(provider)) ? 16384 : 8192;
        }
        boolean snapToTarget = true;
        // 0x2493 keeps bit 0 and every slot. The result equals 9362 (0x2492) only when all five
        // slots read unchanged, which is the one case where shouldExecute may skip.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            if ((Boolean) pair.isActive.getValue()) {
                animated.targetState.setValue(targetState);
                animated.specState.setValue(provider);
                // Re-seeds only when the current animation's initial or goal state fails the
                // positiveInfinity1D test against the new values, so compositions with the same
                // states leave it running.
                if (!StreamUtilsKt.positiveInfinity1D(animated.currentAnimation().initialState, initialState)
                        || !StreamUtilsKt.positiveInfinity1D(animated.currentAnimation().goalState, targetState)) {
                    animated.updateInitialAndTarget(initialState, false);
                }
            } else {
                AnimationSource seek = animated.seekFraction;
                AnimatedValue pendingSnap = animated.pendingSnap;
                AnimatedValue target = animated.targetState;
                AnimatedValue snapValue = animated.snapTarget;
                // Proceeds when the stored target fails the positiveInfinity1D test against
                // targetState or seekFraction is not -1. A stored -1 with the same target changes
                // nothing.
                if ((!animated.resetPending || !targetState.equals(null))
                        && (!StreamUtilsKt.positiveInfinity1D(target.getValue(), targetState) || seek.floatValue() != -1.0F)) {
                    target.setValue(targetState);
                    animated.specState.setValue(provider);
                    // With seekFraction -3, the animation starts from targetState and pendingSnap
                    // becomes true. Any other value starts from the current snapTarget and passes
                    // the negation of pendingSnap.
                    animated.updateInitialAndTarget(seek.floatValue() == -3.0F ? targetState : snapValue.getValue(), !(Boolean) pendingSnap.getValue());
                    pendingSnap.setValue(seek.floatValue() != -3.0F ? false : snapToTarget);
                    // A non-negative seek sets snapTarget to the animation's value at that
                    // fraction of its duration, so 0.5 of 300,000,000 ns reads the value at
                    // 150,000,000 ns.
                    if (seek.floatValue() >= 0.0F) {
                        long duration = animated.currentAnimation().durationNanos();
                        snapValue.setValue(animated.currentAnimation().valueAt((long) (seek.floatValue() * duration)));
                    } else if (seek.floatValue() == -3.0F) {
                        snapValue.setValue(targetState);
                    }
                    // Clearing resetPending and storing -1 makes the seek apply only once; the
                    // next composition with the same target skips this block.
                    animated.resetPending = false;
                    animated.seekFraction.setFloatValue(-1.0F);
                }
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scope = composer.endRestartGroup();
        if (scope != null) {
            // AnimationFrame captures the same arguments and changed, so this group can run again
            // on restart.
            scope.updateBlock = new AnimationFrame(pair, animated, initialState, targetState, provider, changed, 1);
        }
    }
}
