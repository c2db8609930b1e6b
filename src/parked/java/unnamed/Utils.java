/*
 * Static helpers called directly by the rest of the program. They convert between org.json trees,
 * Android JsonReader/JsonWriter streams and Bundles, and do arithmetic on values packed into a
 * long: two floats, two ints, layout constraints, or a color carrying a six-bit space id. They
 * also provide coroutine scope and continuation helpers and several Compose functions that build
 * screens from remembered state. The JSON readers and writers recurse into each other for nested
 * containers. The composable functions read composer remember slots in a fixed order on every
 * pass, so adding, removing or reordering a rememberedValue call changes which stored value each
 * later read receives.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import android.view.View;
import android.view.Window;
import android.widget.EdgeEffect;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Utils {
    /**
     * Never assigned in this class, so it holds null until other code sets it; being public and
     * non-final, any caller can replace it.
     */
    public static SharedState sharedState;
    public static final Content primaryCache;
    public static final Content secondaryCache;
    public static final CallbackTable defaultCallback;
    public static final SelectorTable defaultSelector;
    public static final MapperTable defaultMapper;
    public static final TransformTable defaultTransform;

    static {
        // Both caches and the four default tables are built once, when the class is first loaded,
        // and every later read sees those same instances.
        ContentLambda firstContent = new ContentLambda(0);
        primaryCache = new Content(636288403, false, firstContent);
        ContentLambda secondContent = new ContentLambda(1);
        secondaryCache = new Content(-1357803046, false, secondContent);
        defaultCallback = new CallbackTable(20);
        defaultSelector = new SelectorTable(0);
        defaultMapper = new MapperTable(15);
        defaultTransform = new TransformTable(15);
    }

    /**
     * Turns each time index that has items into a batch lasting until the next time index.
     * Example: times 0, 100, 100, 250 with items at the first three give batches starting at 0
     * (length 100) and at 100 (length 150); the middle index has a zero gap and emits nothing.
     */
    public static void emitGaps(IndexedSource source, FlowCollector flowCollector) {
        for (int i = 0; i < source.size(); i++) {
            long time = source.timeAt(i);
            ArrayList list = source.itemsAt(time);
            if (!list.isEmpty()) {
                // The last index has no successor to measure a duration against, so items there
                // count as an invalid state and emission stops.
                if (i == source.size() - 1) {
                    Checks.invalidState();
                    return;
                }
                long duration = source.timeAt(i + 1) - source.timeAt(i);
                // Zero or negative gaps, from repeated or decreasing times, are not emitted.
                if (duration > 0L) {
                    flowCollector.emit(new TimedBatch(list, time, duration));
                }
            }
        }
    }

    /**
     * For Horizontal the four bounds are repacked unchanged; for any other orientation, width and
     * height swap places so the first pair always describes the main axis. Example: width 10..50
     * and height 0..80 under a vertical orientation becomes width 0..80 and height 10..50.
     */
    public static long offsetByOrientation(long constraints, Orientation orientation) {
        Orientation horizontal = Orientation.Horizontal;
        return ConstraintBuilder.create(
                orientation == horizontal ? ConstraintValues.minWidth(constraints) : ConstraintValues.minHeight(constraints),
                orientation == horizontal ? ConstraintValues.maxWidth(constraints) : ConstraintValues.maxHeight(constraints),
                orientation == horizontal ? ConstraintValues.minHeight(constraints) : ConstraintValues.minWidth(constraints),
                orientation == horizontal ? ConstraintValues.maxHeight(constraints) : ConstraintValues.maxWidth(constraints));
    }

    /**
     * A scope whose context has no job cannot be cancelled, so it is reported as active; otherwise
     * the job's own state decides.
     */
    public static final boolean isScopeActive(CoroutineScope coroutineScope) {
        JobHandle jobHandle = (JobHandle) coroutineScope.getCoroutineContext().get(SharedKeys.JOB_KEY);
        if (jobHandle != null) {
            return jobHandle.isActive();
        }
        return true;
    }

    /**
     * Writes elements in order, recursing through writeJsonObject and itself for nested
     * containers. Strings, numbers and booleans are written directly; any other element aborts
     * with a JSONException, which is rethrown as IOException.
     */
    public static void writeJsonArray(JsonWriter jsonWriter, JSONArray jSONArray) throws IOException {
        try {
            jsonWriter.beginArray();
            for (int i = 0; i < jSONArray.length(); ++i) {
                Object obj = jSONArray.get(i);
                if (obj instanceof String) {
                    jsonWriter.value((String) obj);
                } else if (obj instanceof Number) {
                    jsonWriter.value((Number) obj);
                } else if (obj instanceof Boolean) {
                    jsonWriter.value(((Boolean) obj).booleanValue());
                } else if (obj instanceof JSONObject) {
                    Utils.writeJsonObject(jsonWriter, (JSONObject) obj);
                } else {
                    if (!(obj instanceof JSONArray)) {
                        String string = String.valueOf(obj);
                        // 23 is exactly the length of the fixed prefix, so the builder holds the
                        // prefix plus the value without growing.
                        StringBuilder stringBuilder = new StringBuilder(string.length() + 23);
                        stringBuilder.append("unable to write field: ");
                        stringBuilder.append(string);
                        throw new JSONException(stringBuilder.toString());
                    }
                    Utils.writeJsonArray(jsonWriter, (JSONArray) obj);
                }
            }
            jsonWriter.endArray();
        } catch (JSONException jSONException) {
            throw new IOException(jSONException);
        }
    }

    /**
     * Appends every element as a string to the given list, or to a new list when none is passed. A
     * null array leaves the list as it was, so jsonArrayToStrings(null, null) returns an empty
     * list.
     */
    public static List jsonArrayToStrings(JSONArray jSONArray, ArrayList list) {
        try {
            if (list == null) {
                list = new ArrayList<>();
            }
            if (jSONArray != null) {
                for (int i = 0; i < jSONArray.length(); ++i) {
                    list.add(jSONArray.getString(i));
                }
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Keeps space ids 0 to 15 as they are and shifts every higher usable id down by one. The
     * unsupported id, and ids that need a newer platform level than the device runs, are converted
     * to the default space instead.
     */
    public static final long adjustSizeForStyle(long l) {
        // The low six bits hold the color space id.
        long spaceBits = 0x3fL & l;
        int spaceId = (int) spaceBits;
        if (spaceId <= 15) {
            return l;
        }
        if (spaceId == ColorSpaces.UNSUPPORTED.id) {
            return ColorFactory.convertToDefault(l);
        }
        // The two API34 ids pass only on SDK 34 or later, and the API36 id only on 36 or later;
        // every other id above 15 passes.
        if (spaceId != ColorSpaces.API34_FIRST.id && spaceId != ColorSpaces.API34_SECOND.id || Build.VERSION.SDK_INT >= 34) {
            if (spaceId == ColorSpaces.API36.id && Build.VERSION.SDK_INT < 36) {
                return ColorFactory.convertToDefault(l);
            }
            // Precedence makes this (l with the id bits cleared) OR (id minus one), so an id of 20
            // becomes 19 while every other bit is kept.
            return l & ~0x3fL | spaceBits - 1L;
        }
        return ColorFactory.convertToDefault(l);
    }

    /**
     * From API 30 on, the work goes to DecorFitsHelper. Older releases edit the decor view's
     * system UI flags directly, clearing them when the window fits system windows and setting them
     * otherwise; unrelated flags are left untouched.
     */
    public static void setLightStatusBars(Window window, boolean decorFitsSystemWindows) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 35) {
            DecorFitsHelper.applyApi35(window, decorFitsSystemWindows);
            return;
        }
        if (sdk >= 30) {
            DecorFitsHelper.applyApi30(window, decorFitsSystemWindows);
            return;
        }
        View view = window.getDecorView();
        int systemUiVisibility = view.getSystemUiVisibility();
        // 0x700 covers the layout-stable, layout-hide-navigation and layout-fullscreen flags.
        view.setSystemUiVisibility(decorFitsSystemWindows ? systemUiVisibility & ~0x700 : systemUiVisibility | 0x700);
    }

    /**
     * Walks the semantics tree below the node with an explicit stack and reports every visible,
     * non-empty node that can scroll, together with its nesting depth. Children of a reported node
     * are handled by a recursive call at depth plus one. Children of other visible nodes go onto
     * the same stack. Hidden nodes, nodes invisible to the user and zero-area nodes are dropped
     * together with their whole subtrees.
     */
    public static final void collectSemanticsChildren(SemanticsNode semanticsNode, int depth, SemanticsCollector collector) {
        // Initial capacity 16; this one stack serves every node handled at this depth.
        NodeStack nodeStack = new NodeStack(new SemanticsNode[16]);
        List list = semanticsNode.children(false, false);
        while (true) {
            // Pushing at the current size and popping the last entry makes the walk depth-first,
            // taking the most recently pushed children first.
            nodeStack.addAll(nodeStack.size, list);
            while (true) {
                int size = nodeStack.size;
                if (size == 0) {
                    return;
                }
                size--;
                SemanticsNode child = (SemanticsNode) nodeStack.removeAt(size);
                boolean hidden = ComposeEffects.isHidden(child);
                SemanticsConfig config = child.config;
                PropertyMap properties = config.properties;
                if (!hidden && !properties.containsKey(SemanticsKeys.INVISIBLE_TO_USER)) {
                    LayoutCoordinates coordinates = child.coordinator();
                    // A visible node must have a coordinator to measure bounds, so a missing one
                    // throws instead of silently skipping the node.
                    if (coordinates == null) {
                        throw ComposeSupport.illegalState("Expected semantics node to have a coordinator.");
                    }
                    // Bounds are rounded to whole pixels in root coordinates. A rectangle whose
                    // right is not greater than its left, or whose bottom is not greater than its
                    // top, counts as empty.
                    IntRect bounds = ResultFactory.roundToIntRect(LayoutUtils.boundsInRoot(coordinates, true));
                    if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                        ScrollingLayoutElement scrollingLayoutElement = SemanticsActions.SCROLL_BY;
                        Object scrollByValue = config.properties.get(scrollingLayoutElement);
                        Object rangeValue = null;
                        if (scrollByValue == null) {
                            scrollByValue = null;
                        }
                        Function2 scrollBy = (Function2) scrollByValue;
                        Object range = properties.get(SemanticsKeys.SCROLL_RANGE);
                        if (range != null) {
                            rangeValue = range;
                        }
                        ScrollRange scrollRange = (ScrollRange) rangeValue;
                        // A node counts as scrollable only when it offers the scroll-by action and
                        // its range's maximum is above zero; a max of 0 means there is nothing to
                        // scroll.
                        if (scrollBy != null && scrollRange != null && ((Number) scrollRange.maxValue.invoke()).floatValue() > 0.0F) {
                            int childDepth = 1 + depth;
                            collector.add(new ScrollableNodeInfo(child, childDepth, bounds, coordinates));
                            // continue pops the next entry without pushing this node's children,
                            // because the recursive call has already covered them.
                            collectSemanticsChildren(child, childDepth, collector);
                            continue;
                        }
                        // Breaking out to the outer loop pushes these children before popping
                        // again.
                        list = child.children(false, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The getClass calls throw NullPointerException for a null scope or source before anything is
     * created; the session is then launched with the UNDISPATCHED start mode.
     */
    public static final void launchUndispatched(CoroutineScope coroutineScope, EventSource eventSource, Function2 function2) {
        coroutineScope.getClass();
        eventSource.getClass();
        NativeCaptureSession nativeCaptureSession = new NativeCaptureSession(eventSource, function2, null);
        CheckHelper.launch(coroutineScope, CoroutineStartMode.UNDISPATCHED, nativeCaptureSession, 1);
    }

    /**
     * toAndroidRectF, toAndroidRect and fromAndroidRectF copy the four edges one to one, with no
     * rounding or reordering.
     */
    public static final RectF toAndroidRectF(Rect2 rect2) {
        return new RectF(rect2.left, rect2.top, rect2.right, rect2.bottom);
    }

    public static final Rect toAndroidRect(IntRect rect) {
        return new Rect(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Because T is erased, the cast is unchecked and the throwable leaves as it is, which lets
     * checked exceptions escape methods that do not declare them. The RuntimeException return type
     * lets callers write throw rethrowUnchecked(e) so flow analysis sees the branch end; the
     * method itself never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Mirrors writeJsonArray: each key is written with its value, nested objects and arrays
     * recurse between the two writers, and any other value type aborts with a JSONException
     * rethrown as IOException.
     */
    public static void writeJsonObject(JsonWriter jsonWriter, JSONObject jSONObject) throws IOException {
        try {
            jsonWriter.beginObject();
            Iterator<String> iterator = jSONObject.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                Object obj = jSONObject.get(name);
                if (obj instanceof String) {
                    jsonWriter.name(name).value((String) obj);
                    continue;
                }
                if (obj instanceof Number) {
                    jsonWriter.name(name).value((Number) obj);
                    continue;
                }
                if (obj instanceof Boolean) {
                    jsonWriter.name(name).value(((Boolean) obj).booleanValue());
                    continue;
                }
                if (obj instanceof JSONObject) {
                    // name() returns the same writer, so the nested object is written as this
                    // key's value.
                    Utils.writeJsonObject(jsonWriter.name(name), (JSONObject) obj);
                    continue;
                }
                if (!(obj instanceof JSONArray)) {
                    String text = String.valueOf(obj);
                    StringBuilder stringBuilder = new StringBuilder(text.length() + 23);
                    stringBuilder.append("unable to write field: ");
                    stringBuilder.append(text);
                    throw new JSONException(stringBuilder.toString());
                }
                Utils.writeJsonArray(jsonWriter.name(name), (JSONArray) obj);
            }
            jsonWriter.endObject();
        } catch (JSONException jSONException) {
            throw new IOException(jSONException);
        }
    }

    /**
     * Suppliers that are already wrapped come back unchanged, so wrapping twice adds no layer.
     * Serializable suppliers go into SerializableMemoSupplier and all others into MemoSupplier.
     */
    public static ValueSupplier wrapSerializable(ValueSupplier supplier) {
        if (supplier instanceof MemoSupplier) {
            return supplier;
        }
        if (supplier instanceof SerializableMemoSupplier) {
            return supplier;
        }
        if (supplier instanceof Serializable) {
            return new SerializableMemoSupplier(supplier);
        }
        return new MemoSupplier(supplier);
    }

    /**
     * The first long holds two floats, x in the high 32 bits and y in the low 32, and the offset
     * holds two ints in the same layout. Each int is added to its float and the sums are repacked.
     * Example: x 1.5 plus 2 gives 3.5.
     */
    public static final long addPackedVectors(long packed, long offset) {
        float x = Float.intBitsToFloat((int) (packed >> 32)) + (int) (offset >> 32);
        float y = Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL)) + (int) (offset & 0xFFFFFFFFL);
        // Masking y keeps its sign bit from spreading into the high half and overwriting x.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
    }

    /**
     * A fraction of 0 gives start, 1 gives stop, and values outside 0..1 extrapolate. Example:
     * lerp(10, 20, 0.25) = 5 + 7.5 = 12.5.
     */
    public static final float lerp(float start, float stop, float fraction) {
        return fraction * stop + (1.0f - fraction) * start;
    }

    /**
     * Converts two packed floats to two packed ints with Math.round, which rounds halves toward
     * positive infinity: x 2.5 becomes 3 and y -1.5 becomes -1.
     */
    public static final long roundPackedVector(long packed) {
        int x = Math.round(Float.intBitsToFloat((int) (packed >> 32)));
        // The mask stops a negative y from filling the high half with ones.
        return Math.round(Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL))) & 0xFFFFFFFFL | (long) x << 32;
    }

    /**
     * Looks up a position through findIndexOf and returns the item at that position. When no
     * position is found, or the item is null, direction 0 gives DEFAULT and any other direction
     * gives FALLBACK.
     */
    public static final StreamSource findGroupItem(ArrayList groups, List items, int value, int offset, int direction) {
        Number number = Utils.findIndexOf(groups, value, offset, direction);
        if (number != null) {
            StreamSource item = (StreamSource) items.get(number.intValue());
            if (item != null) {
                return item;
            }
        }
        if (direction == 0) {
            return StreamSource.DEFAULT;
        }
        return StreamSource.FALLBACK;
    }

    /**
     * getJSONObject throws both when the key is missing and when its value is not an object.
     * Either case ends with a new empty object stored under the name, replacing any non-object
     * value.
     */
    public static JSONObject getOrCreateJsonObject(String name, JSONObject jSONObject) throws JSONException {
        try {
            return jSONObject.getJSONObject(name);
        } catch (JSONException jSONException) {
            JSONObject created = new JSONObject();
            jSONObject.put(name, created);
            return created;
        }
    }

    /**
     * Follows every key except the last and returns the object reached, or null once a step is
     * missing or is not an object. Example: keys a, b, c return the object at a.b and never look
     * up c; a single-key array returns the input itself.
     */
    public static JSONObject optNestedObject(JSONObject jSONObject, String[] stringArray) {
        for (int i = 0; i < stringArray.length - 1; ++i) {
            if (jSONObject == null) {
                return null;
            }
            jSONObject = jSONObject.optJSONObject(stringArray[i]);
        }
        return jSONObject;
    }

    /**
     * Adds a new job when the context has none, so the resulting scope can later be cancelled
     * through cancelScope.
     */
    public static final ContextScope createScope(CoroutineContext coroutineContext) {
        return new ContextScope(coroutineContext.get(SharedKeys.JOB_KEY) == null
                ? coroutineContext.plus(ComposerKt.newJob()) : coroutineContext);
    }

    /**
     * Finds the first group containing the value and maps its position into the group at
     * groupIndex + direction. With direction 0, offset moves the position within the same group;
     * otherwise offset is ignored and the position is clamped to the target's last index. Example:
     * groups [1,2,3] and [4,5], value 3, direction 1: position 2 is clamped to 1, so 5 is
     * returned.
     */
    public static final Integer findIndexOf(ArrayList groups, int value, int offset, int direction) {
        int size = groups.size();
        int groupIndex = 0;
        int i = 0;
        while (true) {
            if (i >= size) {
                groupIndex = -1;
                break;
            }
            Object group = groups.get(i);
            i++;
            // contains boxes the int, so only Integer elements can match. groupIndex advances only
            // past groups that miss, so at the break it is the matching group's index.
            if (((List) group).contains(value)) {
                break;
            }
            groupIndex++;
        }
        if (groupIndex >= 0) {
            int indexOf = ((List) groups.get(groupIndex)).indexOf(value);
            // When getOrNull yields no target group, the lookup ends with null.
            List target = (List) CollectionUtils2.getOrNull(groupIndex + direction, groups);
            if (target != null) {
                if (direction == 0) {
                    // Example: value 2 in [1,2,3] with offset 1 moves from position 1 to 2 and
                    // returns 3.
                    indexOf += offset;
                } else {
                    int last = target.size() - 1;
                    if (indexOf > last) {
                        indexOf = last;
                    }
                }
                return (Integer) CollectionUtils2.getOrNull(indexOf, target);
            }
        }
        return null;
    }

    /**
     * At least one callback is required; an empty call reports the failed requirement through
     * Checks.illegalArgument instead of building a comparator.
     */
    public static SelectorComparator combineConstraints(Callback... callbackArray) {
        if (callbackArray.length > 0) {
            return new SelectorComparator(callbackArray);
        }
        Checks.illegalArgument("Failed requirement.");
        return null;
    }

    public static final LayoutModifier clipContent(LayoutModifier layoutModifier, Callback callback) {
        return layoutModifier.then(new ContentModifierElement(callback));
    }

    public static final void cancelJob(NodeModifier node) {
        Objects2.requireNode(node).invalidate();
    }

    /**
     * Reads one JSON array of strings. JsonReader.nextString also accepts numbers and returns
     * their text; any other element type throws, and the exception is rethrown unchanged.
     */
    public static ArrayList readStringList(JsonReader jsonReader) {
        try {
            ArrayList arrayList = new ArrayList<>();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                arrayList.add(jsonReader.nextString());
            }
            jsonReader.endArray();
            return arrayList;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds a JSONObject from the next object in the stream, recursing through readJsonArray and
     * itself for nested containers. Every number is read with nextDouble, so 3 comes back as the
     * Double 3.0, and jsonToBundle then stores it with putDouble rather than putInt.
     */
    public static JSONObject readJsonObject(JsonReader jsonReader) {
        try {
            JSONObject object = new JSONObject();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                JsonToken token = jsonReader.peek();
                if (JsonToken.BEGIN_ARRAY.equals(token)) {
                    object.put(name, readJsonArray(jsonReader));
                    continue;
                }
                if (JsonToken.BEGIN_OBJECT.equals(token)) {
                    object.put(name, readJsonObject(jsonReader));
                    continue;
                }
                if (JsonToken.BOOLEAN.equals(token)) {
                    object.put(name, jsonReader.nextBoolean());
                    continue;
                }
                if (JsonToken.NUMBER.equals(token)) {
                    object.put(name, jsonReader.nextDouble());
                    continue;
                }
                // Any other token, a JSON null included, logs a warning and makes this call return
                // null instead of an object.
                if (!JsonToken.STRING.equals(token)) {
                    Checks.warn("unexpected json token: ".concat(String.valueOf(token)));
                    return null;
                }
                object.put(name, jsonReader.nextString());
            }
            jsonReader.endObject();
            return object;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Same token handling as readJsonObject, applied to arrays: nested containers recurse, numbers
     * become Double, and an unexpected token such as null logs a warning and returns null.
     */
    public static JSONArray readJsonArray(JsonReader jsonReader) {
        try {
            JSONArray array = new JSONArray();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                JsonToken token = jsonReader.peek();
                if (JsonToken.BEGIN_ARRAY.equals(token)) {
                    array.put(readJsonArray(jsonReader));
                    continue;
                }
                if (JsonToken.BEGIN_OBJECT.equals(token)) {
                    array.put(readJsonObject(jsonReader));
                    continue;
                }
                if (JsonToken.BOOLEAN.equals(token)) {
                    array.put(jsonReader.nextBoolean());
                    continue;
                }
                if (JsonToken.NUMBER.equals(token)) {
                    array.put(jsonReader.nextDouble());
                    continue;
                }
                if (!JsonToken.STRING.equals(token)) {
                    Checks.warn("unexpected json token: ".concat(String.valueOf(token)));
                    return null;
                }
                array.put(jsonReader.nextString());
            }
            jsonReader.endArray();
            return array;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Dividing the raw bit pattern by 3 divides the exponent part by about three, which gives the
     * first guess roughly the right size. No branch treats zero, negative or special values
     * separately.
     */
    public static final float fastCbrt(float f) {
        // Bit-level initial estimate followed by two Newton steps.
        float estimate = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(f) & 0x1ffffffffL) / 3L) + 709952852);
        // Each step is Newton's method for y³ = f, written as y − (y − f/y²)/3, which roughly
        // doubles the correct digits; for f = 8 the result lands very close to 2.
        float refined = estimate - (estimate - f / (estimate * estimate)) * 0.33333334F;
        return refined - (refined - f / (refined * refined)) * 0.33333334F;
    }

    /**
     * Returns a new snapshot state on each call. Composables keep one across passes by storing it
     * in a remember slot, as produceState and rememberValueState do.
     */
    public static SnapshotMutableState createState(Object value) {
        EqualityPolicy equalityPolicy = EqualityPolicy.STRUCTURAL_EQUALITY;
        return new SnapshotMutableState(value, equalityPolicy);
    }

    /**
     * Uses two consecutive remember slots. The first holds the state, created once from
     * initialValue; the second holds the producer effect, rebuilt whenever a different producer
     * instance is passed. The effect goes to launchedEffect with key1 and key2, and the same state
     * object is returned on every pass, so readers keep a single reference.
     */
    public static final MutableState produceState(Object initialValue, Object key1, Object key2, Function2 producer,
            Composer composer, int changed) {
        Object remembered = composer.rememberedValue();
        EmptyValueToken empty = EmptyValueSentinel.EMPTY;
        // EMPTY marks a slot that has never been written, which happens on the first composition
        // of this call site.
        if (remembered == empty) {
            remembered = createState(initialValue);
            composer.updateRememberedValue(remembered);
        }
        MutableState state = (MutableState) remembered;
        boolean producerChanged = composer.changedInstance(producer);
        Object effect = composer.rememberedValue();
        if (producerChanged || effect == empty) {
            effect = new ProduceStateLambda(producer, state, null, 1);
            composer.updateRememberedValue(effect);
        }
        ComposeEffects.launchedEffect(key1, key2, (Function2) effect, composer);
        return state;
    }

    public static final MutableState rememberValueState(Object object, Composer composer) {
        Object remembered = composer.rememberedValue();
        if (remembered == EmptyValueSentinel.EMPTY) {
            remembered = Utils.createState(object);
            composer.updateRememberedValue(remembered);
        }
        MutableState state = (MutableState) remembered;
        // Writing on every pass keeps the returned state holding the latest argument, while its
        // identity stays fixed across recompositions.
        state.setValue(object);
        return state;
    }

    /**
     * Lists the gamepads among the remembered input devices in a scrollable, focusable box,
     * followed by two action rows for the gamepad test and accessory settings. Layout nodes open
     * with startReusableNode and close with end(true) in reverse order (list, column, row);
     * replace and movable groups close with end(false). These pairs must stay balanced or the
     * composer's group structure no longer matches. The restart lambda stored at the end lets the
     * runtime re-run this function with the same arguments.
     */
    public static final void GamepadTestContent(Condition onTestGamepad, Composer composer, int changed) {
        onTestGamepad.getClass();
        composer.startRestartGroup(179875514);
        // When shouldExecute returns false, the body is skipped and the composer jumps to the
        // group end.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
            Iterable devices = InputDevices.rememberDevices(composer);
            // Only devices whose type is GAMEPAD are kept, in the order the device list gives
            // them; their count later appears in the title.
            ArrayList gamepads = new ArrayList<>();
            for (Object device : devices) {
                if (((InputDeviceInfo) device).type == DeviceType.GAMEPAD) {
                    gamepads.add(device);
                }
            }
            ScrollState scrollState = CheckHelper.rememberScroll(composer);
            Object rememberedFocus = composer.rememberedValue();
            EmptyValueToken emptyValueToken = EmptyValueSentinel.EMPTY;
            // Focus starts false and lives in its own slot, so it survives recompositions; it
            // drives both the list background and the item text color.
            if (rememberedFocus == emptyValueToken) {
                rememberedFocus = createState(Boolean.FALSE);
                composer.updateRememberedValue(rememberedFocus);
            }
            MutableState focused = (MutableState) rememberedFocus;
            Object rememberedScope = composer.rememberedValue();
            if (rememberedScope == emptyValueToken) {
                rememberedScope = ComposeEffects.rememberScope(composer);
                composer.updateRememberedValue(rememberedScope);
            }
            CoroutineScope coroutineScope = (CoroutineScope) rememberedScope;
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            float weight = 1.0F;
            LayoutModifier rowModifier = LayoutUtils.padding(SizeModifiers.fillMaxWidth(modifier, 1.0F), 0.0F, 0.0F, 0.0F, 12.0F, 7);
            VerticalAlignment centerVertically = SharedKeys.CENTER_VERTICALLY;
            // Row children are spaced 8 apart and centered vertically.
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(new SpacedArrangement(8.0F, new Checks()), centerVertically, composer, 54);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
            LayoutModifier rowMaterialized = RuntimeHelpers.materialize(composer, rowModifier);
            // Every layout node below follows the same pattern: create the node on first
            // insertion, reuse it otherwise, then write measure policy, locals, key hash and
            // modifier in that order.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory nodeFactory = NodeConstructors.LAYOUT_NODE;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = SharedKeys.SET_MEASURE_POLICY;
            FloatUtils.set(setMeasurePolicy, composer, rowPolicy);
            NodeSetter setLocalMap = SharedKeys.SET_LOCAL_MAP;
            FloatUtils.set(setLocalMap, composer, rowLocals);
            Integer rowKey = rowKeyHash;
            NodeSetter setKeyHash = SharedKeys.SET_KEY_HASH;
            FloatUtils.set(setKeyHash, composer, rowKey);
            FloatUtils.updateKeyHash(composer);
            NodeSetter setModifier = SharedKeys.SET_MODIFIER;
            FloatUtils.set(setModifier, composer, rowMaterialized);
            if (!(1.0F > 0.0)) {
                Requirements.illegalArgument("invalid weight; must be greater than zero");
            }
            LayoutWeightElement weightElement = new LayoutWeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true);
            HorizontalAlignment start = SharedKeys.START;
            VerticalArrangement top = Arrangements.TOP;
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
            LayoutModifier columnMaterialized = RuntimeHelpers.materialize(composer, weightElement);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            FloatUtils.set(setMeasurePolicy, composer, columnPolicy);
            FloatUtils.set(setLocalMap, composer, columnLocals);
            ComposeSupport.setKeyHash(columnKeyHash, composer, setKeyHash, composer);
            FloatUtils.set(setModifier, composer, columnMaterialized);
            // The title is the label looked up from Strings plus the count in parentheses, e.g.
            // "<label> (2)" for two gamepads.
            String title = Strings.get("ui_1924b2fb8e51") + " (" + gamepads.size() + ")";
            LayoutModifier titleModifier = TestTags.tag(modifier, "connected-gamepads");
            long titleColor = ColorValues.TEXT;
            FontFamily fontFamily = Fonts.DEFAULT;
            TextComponents.text(title, titleModifier, titleColor, CheckHelper.sp(14), FontWeights.EMPHASIS, fontFamily, 0L, 0L, 0,
                    false, 0, 0, null, composer, 14180784, 0, 261928);
            // The list height is bounded between 0 and 80; anything beyond that is reached by
            // scrolling through scrollState.
            LayoutModifier listModifier = SizeModifiers.heightIn(modifier, 0.0F, 80.0F, 1);
            Object focusCallback = composer.rememberedValue();
            MutableState focusedState;
            // The focus callback is built once around the focused state and then reused on every
            // pass.
            if (focusCallback == emptyValueToken) {
                focusCallback = new StateSetterLambda(focusedState = focused, 15);
                composer.updateRememberedValue(focusCallback);
            } else {
                focusedState = focused;
            }
            LayoutModifier backgroundModifier = BackgroundModifier.background(
                    ComposeHelpers.onFocusChanged(listModifier, (Callback) focusCallback),
                    ((Boolean) focusedState.getValue()).booleanValue() ? AccentColors.FOCUSED_BACKGROUND : ColorValues.SURFACE,
                    Shapes.rounded(8.0F));
            // Using | rather than || makes both changed checks run on every pass. The key handler
            // is rebuilt only when the scroll state or the scope instance changes.
            boolean scrollInputsChanged = composer.changed(scrollState) | composer.changedInstance(coroutineScope);
            Object keyHandler = composer.rememberedValue();
            if (scrollInputsChanged || keyHandler == emptyValueToken) {
                keyHandler = new ScrollOnKeyLambda(scrollState, coroutineScope, 1);
                composer.updateRememberedValue(keyHandler);
            }
            // The list can take focus only when at least one gamepad is listed, so an empty list
            // is not a focus stop.
            LayoutModifier listScrollable = CheckHelper.scrollable(
                    LayoutUtils.focusable(UiHelpers.onPreviewKey(backgroundModifier, (Callback) keyHandler), !gamepads.isEmpty(), null, 2),
                    scrollState, false, 14);
            ColumnMeasurePolicy listPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0);
            int listKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap listLocals = composer.currentCompositionLocalMap();
            LayoutModifier listMaterialized = RuntimeHelpers.materialize(composer, listScrollable);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            FloatUtils.set(setMeasurePolicy, composer, listPolicy);
            FloatUtils.set(setLocalMap, composer, listLocals);
            ComposeSupport.setKeyHash(listKeyHash, composer, setKeyHash, composer);
            FloatUtils.set(setModifier, composer, listMaterialized);
            // The replace group wraps the item loop, so a changing number of items stays contained
            // in one group.
            composer.startReplaceGroup(-1536029736);
            int size = gamepads.size();
            int index = 0;
            while (index < size) {
                Object item = gamepads.get(index);
                index++;
                InputDeviceInfo gamepad = (InputDeviceInfo) item;
                // Each item sits in a movable group keyed by the device id, so items keep their
                // identity when devices come, go or change order.
                composer.startMovableGroup(-418620709, gamepad.id);
                String name = gamepad.name;
                // Test tags join a fixed prefix with the device id; a device with id 7 gets
                // "connected-gamepad-7".
                LayoutModifier itemModifier = TestTags.tag(modifier, "connected-gamepad-" + gamepad.id);
                // While the list is focused, items use the accent content color; otherwise they
                // use a fixed ARGB color.
                long itemColor = ((Boolean) focusedState.getValue()).booleanValue() ? AccentColors.FOCUSED_CONTENT
                        : ColorFactory.fromArgb(4290430421L);
                FontFamily itemFont = Fonts.DEFAULT;
                TextComponents.text(name, itemModifier, itemColor, CheckHelper.sp(12), null, itemFont, 0L, 0L, 0, false, 0, 0,
                        null, composer, 12607488, 0, 261992);
                composer.end(false);
            }
            // Closes the replace group, then the list node and the column node; the row node
            // closes only after the action rows.
            composer.end(false);
            composer.end(true);
            composer.end(true);
            SettingsItems.actionRow(3120, 4, onTestGamepad, composer, Strings.get("input_test_gamepad"), "tv-gamepad-test", false);
            String accessoriesTitle = Strings.get("input_accessories");
            // The accessories action captures the context, so it is rebuilt whenever a different
            // context instance arrives.
            boolean contextChanged = composer.changedInstance(context);
            Object openAccessories = composer.rememberedValue();
            if (contextChanged || openAccessories == emptyValueToken) {
                openAccessories = new ContextAction(context, 4);
                composer.updateRememberedValue(openAccessories);
            }
            SettingsItems.actionRow(48, 4, (Condition) openAccessories, composer, accessoriesTitle, "tv-accessories-settings", false);
            // Closes the row node, the first one opened.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.onRecompose = new GamepadTestRestart(changed, onTestGamepad);
        }
    }

    /**
     * Resolves a color from the spec's value, converts a zero offset to pixels with the current
     * density, and builds a ShadowModifier from shape, offset and color.
     */
    public static final LayoutModifier rememberOffsetAnimationHelper(Shape shape, MotionSpec animatedEnterExitMotionSpec, Composer composer) {
        long color = MotionColors.resolveColor(animatedEnterExitMotionSpec.value, 0.0F, composer);
        float offset = ((Density) composer.consume(CompositionLocals.LOCAL_DENSITY)).toPx(0.0F);
        return new ShadowModifier(shape, offset, color);
    }

    /**
     * Drops the minimum width to 0 and keeps the minimum height only when bit 4 of mask is set;
     * both maximums pass through. Example: width 10..100 and height 20..200 give 0..100 by 20..200
     * with mask 4, and 0..100 by 0..200 with mask 0.
     */
    public static long padPlacement(long constraints, int mask) {
        return ConstraintBuilder.create(0, ConstraintValues.maxWidth(constraints),
                (mask & 4) != 0 ? ConstraintValues.minHeight(constraints) : 0, ConstraintValues.maxHeight(constraints));
    }

    /**
     * Estimates how far a fling at this velocity would travel, using a log/exp curve driven by
     * FlingConstants and the screen density. That distance is compared with the edge effect's
     * current distance scaled by size. When the fling would not get past it, the edge absorbs the
     * rounded velocity and the full velocity is returned; otherwise 0 is returned and nothing is
     * absorbed.
     */
    public static float getEdgeAbsorbVelocity(EdgeEffect edgeEffect, float velocity, float size, Density density) {
        float inflexion = FlingConstants.INFLEXION;
        double friction = density.getDensity() * 386.0878F * 160.0F * 0.84F;
        double scaledVelocity = Math.abs(velocity) * 0.35F;
        double base = FlingConstants.INFLEXION * friction;
        double log = Math.log(scaledVelocity / base);
        float distance = (float) (Math.exp(FlingConstants.RATE_NUMERATOR / FlingConstants.RATE_DENOMINATOR * log) * base);
        int sdk = Build.VERSION.SDK_INT;
        // Below API 31 there is no readable stretch distance, so it counts as zero and only a
        // non-positive computed distance passes.
        if (distance <= (sdk >= 31 ? EdgeEffectApi31.getDistance(edgeEffect) : 0.0F) * size) {
            int roundedVelocity = FloatUtils.roundToInt(velocity);
            if (sdk >= 31) {
                edgeEffect.onAbsorb(roundedVelocity);
                return velocity;
            }
            // On older releases onAbsorb is called only on a finished effect, yet the velocity is
            // returned either way.
            if (edgeEffect.isFinished()) {
                edgeEffect.onAbsorb(roundedVelocity);
            }
            return velocity;
        }
        return 0.0F;
    }

    /**
     * Colors in the three listed spaces are first converted to the conversion target; every value
     * then passes through adjustSizeForStyle, which renumbers its space id or falls back to the
     * default space.
     */
    public static final long normalizeSizeFlags(long l) {
        int spaceId = (int) (0x3fL & l);
        if (spaceId != ColorSpaces.API36.id && spaceId != ColorSpaces.CONVERTED_FIRST.id
                && spaceId != ColorSpaces.CONVERTED_SECOND.id) {
            return Utils.adjustSizeForStyle(l);
        }
        return Utils.adjustSizeForStyle(ColorValues.convert(l, ColorSpaces.CONVERSION_TARGET));
    }

    /**
     * Upper-cases with Locale.ROOT so the result does not depend on the device language, then
     * removes spaces and hyphens. Example: "usb-c hub" becomes "USBCHUB".
     */
    public static final String normalizeKey(String string) {
        Locale locale = Locale.ROOT;
        locale.getClass();
        String upper = string.toUpperCase(locale);
        upper.getClass();
        return StringUtils.replace(StringUtils.replace(upper, " ", ""), "-", "");
    }

    public static final Rect2 fromAndroidRectF(RectF rectF) {
        return new Rect2(rectF.left, rectF.top, rectF.right, rectF.bottom);
    }

    /**
     * Cancels through the scope's job. A scope without a job cannot be cancelled and is reported
     * through ErrorLogger.fail instead; scopes from createScope always carry a job.
     */
    public static final void cancelScope(CoroutineScope coroutineScope, NamedEnumValue cause) {
        JobHandle jobHandle = (JobHandle) coroutineScope.getCoroutineContext().get(SharedKeys.JOB_KEY);
        if (jobHandle != null) {
            jobHandle.cancel(cause);
            return;
        }
        ErrorLogger.fail(coroutineScope, "Scope cannot be cancelled because it does not have a job: ");
    }

    public static final FlowFromLambda createMutator(Condition condition) {
        FlowBuilder flowBuilder = new FlowBuilder(condition, null, 6);
        return new FlowFromLambda(1, flowBuilder);
    }

    /**
     * Only the distance is rounded, so fraction 0 always returns start exactly. Example: 10 to 13
     * at 0.5 adds round(1.5) = 2, giving 12; 13 to 10 at 0.5 adds round(-1.5) = -1, also giving
     * 12.
     */
    public static final int lerpInt(float fraction, int start, int stop) {
        return start + (int) Math.round((double) (stop - start) * fraction);
    }

    /**
     * Orders null before any value; the same reference, including two nulls, compares equal
     * without calling compareTo.
     */
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    /**
     * Runs the block in a ScopeCoroutine tied to the caller's continuation and context, started
     * through startUndispatched.
     */
    public static final Object runInView(Function2 function2, Continuation continuation) {
        ScopeCoroutine coroutine = new ScopeCoroutine(continuation, continuation.getContext());
        return RuntimeHelpers.startUndispatched(coroutine, true, coroutine, function2);
    }

    /**
     * Created empty on first use and stored in LocalStacks.STACK, so later calls get the same
     * stack back.
     */
    public static final NodeStack currentStack() {
        ThreadLocalValue holder = LocalStacks.STACK;
        NodeStack stack = (NodeStack) holder.get();
        if (stack == null) {
            stack = new NodeStack(new StackEntry[0]);
            holder.set(stack);
        }
        return stack;
    }

    /**
     * Only the callback is captured; the DisposableCallback is built with null as its second
     * argument.
     */
    public static final DisposableCallback wrapCallback(Condition callback) {
        ThreadLocalValue callbacks = LocalStacks.CALLBACKS;
        return new DisposableCallback(callback, null);
    }

    /**
     * Returns null both for a null wrapper and when writing fails, in which case the failure is
     * logged rather than thrown. The writer is closed before the buffer is read, so the complete
     * document is in it.
     */
    public static String toJsonString(JsonWrapper value) {
        if (value == null) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        try {
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            writeJsonValue(jsonWriter, value);
            jsonWriter.close();
        } catch (IOException e) {
            int level = Logger3.LEVEL;
            Logger3.error("Error when writing JSON.", e);
            return null;
        }
        return stringWriter.toString();
    }

    /**
     * Opens a dialog whose content receives the event, countdown, activity and onFinish, together
     * with a remembered focus handle and a remembered shown flag that starts false.
     */
    public static final void WaitingScreen(int countdown, Activity activity, InputEvent event, Condition onFinish, Composer composer,
            int changed) {
        event.getClass();
        onFinish.getClass();
        composer.startRestartGroup(1900370707);
        int dirty;
        // Each parameter owns two bits of changed: countdown 0x6, activity 0x30, event 0x180,
        // onFinish 0xc00. When the caller left a pair at zero, the argument is compared here,
        // setting the upper bit when it changed and the lower bit when it did not, e.g. 4 or 2 for
        // countdown.
        if ((changed & 6) == 0) {
            dirty = (composer.changedInt(countdown) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(activity) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(event) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onFinish) ? 2048 : 1024;
        }
        // Masking with 0x493 keeps bit 0 and the lower bit of each pair. The result equals 0x492
        // only when all four pairs say unchanged and bit 0 is clear, the one case where the body
        // may be skipped.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Object remembered = composer.rememberedValue();
            EmptyValueToken emptyValueToken = EmptyValueSentinel.EMPTY;
            // The focus handle comes from the slot when one is stored; otherwise rememberHandle
            // supplies it.
            StreamSource focusRequester = (StreamSource) (remembered == emptyValueToken ? ComposeSupport.rememberHandle(composer) : remembered);
            Object rememberedState = composer.rememberedValue();
            if (rememberedState == emptyValueToken) {
                rememberedState = createState(Boolean.FALSE);
                composer.updateRememberedValue(rememberedState);
            }
            MutableState shown = (MutableState) rememberedState;
            // The dismiss lambda is built on the first pass and reused afterwards.
            Object dismiss = composer.rememberedValue();
            if (dismiss == emptyValueToken) {
                dismiss = new DismissLambda(4);
                composer.updateRememberedValue(dismiss);
            }
            UiHelpers.dialog((Condition) dismiss, new DialogProperties(false, false, false, false, 228),
                    ComposableLambdas.rememberLambda(-1672101348,
                            new WaitingContent(event, focusRequester, shown, activity, onFinish, countdown, 0), composer),
                    composer, 438, 0);
        } else {
            composer.skipToGroupEnd();
        }
        // The stored WaitingScreenRestart holds the same arguments and the original changed bits
        // for re-running this function.
        RecomposeScope recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.onRecompose = new WaitingScreenRestart(countdown, activity, event, onFinish, changed);
        }
    }

    /**
     * Writes any supported value and recurses through maps and lists. Unlike writeJsonObject, it
     * never fails on an unknown type; such values are written as JSON null.
     */
    public static void writeJsonValue(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        if (value instanceof Number) {
            writer.value((Number) value);
            return;
        }
        if (value instanceof Boolean) {
            writer.value(((Boolean) value).booleanValue());
            return;
        }
        if (value instanceof String) {
            writer.value((String) value);
            return;
        }
        if (value instanceof JsonWrapper) {
            writeJsonObject(writer, ((JsonWrapper) value).json);
            return;
        }
        if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                Object key = entry.getKey();
                // Entries with non-string keys are skipped silently, so a map with only Integer
                // keys becomes {}.
                if (key instanceof String) {
                    Object entryValue = entry.getValue();
                    writeJsonValue(writer.name((String) key), entryValue);
                }
            }
            writer.endObject();
            return;
        }
        if (value instanceof List) {
            writer.beginArray();
            for (Object element : (List) value) {
                writeJsonValue(writer, element);
            }
            writer.endArray();
            return;
        }
        writer.nullValue();
    }

    /**
     * Branches on the observed wait status. While waiting, it shows WaitingScreen with the current
     * countdown and latest event; otherwise it opens the input-state dialog. The waiting branch
     * closes the restart group itself and returns, so the final endRestartGroup runs only on the
     * other paths.
     */
    public static final void InputStateScreen(Activity activity, Composer composer, int changed) {
        composer.startRestartGroup(-1785428134);
        // Only activity is tracked here: bit 4 when its instance changed, bit 2 otherwise.
        int dirty = (composer.changedInstance(activity) ? 4 : 2) | changed;
        RecomposeScope recomposeScope;
        InputStateRestart restart;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ReadableState waitState = rememberStateOf(WaitStateStore.STATE, composer);
            ReadableState eventState = rememberStateOf(InputEventStore.EVENTS, composer);
            WaitStatus status = ((WaitState) waitState.getValue()).status;
            WaitStatus waiting = WaitStatus.WAITING;
            EmptyValueToken emptyValueToken = EmptyValueSentinel.EMPTY;
            if (status == waiting) {
                composer.startReplaceGroup(-814344580);
                int countdown = ((WaitState) waitState.getValue()).countdown;
                InputEvent event = (InputEvent) eventState.getValue();
                boolean activityChanged = composer.changedInstance(activity);
                Object finish = composer.rememberedValue();
                if (activityChanged || finish == emptyValueToken) {
                    finish = new ActivityAction(activity, 4);
                    composer.updateRememberedValue(finish);
                }
                // Shifting by 3 moves this function's activity bits (0x6) into WaitingScreen's
                // activity slot (0x30). The other slots arrive as zero, so WaitingScreen compares
                // those arguments itself.
                WaitingScreen(countdown, activity, event, (Condition) finish, composer, dirty << 3 & 0x70);
                composer.end(false);
                recomposeScope = composer.endRestartGroup();
                if (recomposeScope != null) {
                    restart = new InputStateRestart(activity, changed, 0);
                    recomposeScope.onRecompose = restart;
                    return;
                }
                return;
            }
            // An empty replace group keeps the group layout parallel to the waiting branch, which
            // opens a group of its own at this point.
            composer.startReplaceGroup(-814179288);
            composer.end(false);
            Object remembered = composer.rememberedValue();
            StreamSource focusRequester = (StreamSource) (remembered == emptyValueToken ? ComposeSupport.rememberHandle(composer) : remembered);
            Object dismiss = composer.rememberedValue();
            if (dismiss == emptyValueToken) {
                dismiss = new DismissLambda(4);
                composer.updateRememberedValue(dismiss);
            }
            UiHelpers.dialog((Condition) dismiss, new DialogProperties(3, false),
                    ComposableLambdas.rememberLambda(1509642851, new InputStateContent(focusRequester, waitState, 0, activity), composer),
                    composer, 438, 0);
        } else {
            composer.skipToGroupEnd();
        }
        recomposeScope = composer.endRestartGroup();
        if (recomposeScope == null) {
            return;
        }
        restart = new InputStateRestart(activity, changed, 1);
        recomposeScope.onRecompose = restart;
    }

    /**
     * Closes the resource while giving an earlier failure priority. With a cause, an error from
     * closing is attached to that cause as suppressed and is not thrown. Without a cause, close
     * runs directly and any failure is rethrown unchanged through rethrowUnchecked. A null
     * resource is ignored.
     */
    public static final void closeFinally(AutoCloseable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause != null) {
                    try {
                        HashCombiner.close(closeable);
                        return;
                    } catch (Throwable closeError) {
                        RuntimeHelpers.addSuppressed(cause, closeError);
                        return;
                    }
                }
                if (closeable instanceof AutoCloseable) {
                    closeable.close();
                } else if (closeable instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) closeable;
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            int interrupted = 0;
                            while (!terminated) {
                                try {
                                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException interruptedException) {
                                    if (interrupted == 0) {
                                        executorService.shutdownNow();
                                        interrupted = 1;
                                    }
                                }
                            }
                            if (interrupted != 0) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (closeable instanceof TypedArray) {
                    ((TypedArray) closeable).recycle();
                } else if (closeable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) closeable).release();
                } else {
                    if (!(closeable instanceof MediaDrm)) {
                        LightUtils.unsupported();
                        return;
                    }
                    ((MediaDrm) closeable).release();
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Bit 2 of defaults selects the empty context instead of the argument. The collector lambda is
     * rebuilt whenever a different context or flow instance arrives, and both are passed to
     * produceState as its keys; only the 0x380 bits of changed are forwarded.
     */
    public static final MutableState rememberDerivedState(ValueFlow flow, Object initialValue, CoroutineContext coroutineContext,
            Composer composer, int changed, int defaults) {
        CoroutineContext context = (defaults & 2) != 0 ? CoroutineDispatcherHolder.EMPTY : coroutineContext;
        boolean inputsChanged = composer.changedInstance(context) | composer.changedInstance(flow);
        Object collector = composer.rememberedValue();
        if (inputsChanged || collector == EmptyValueSentinel.EMPTY) {
            collector = new CollectLambda(context, flow, null, 24);
            composer.updateRememberedValue(collector);
        }
        return produceState(initialValue, flow, context, (Function2) collector, composer, changed & 0x380);
    }

    /**
     * Uses the flow's current value as the initial value, so the first pass shows the flow's
     * present value rather than a placeholder.
     */
    public static final MutableState rememberStateOf(StateValueFlow flow, Composer composer) {
        return Utils.rememberDerivedState(flow, flow.getValue(), CoroutineDispatcherHolder.EMPTY, composer, 0, 0);
    }

    /**
     * Copies each supported value into a Bundle under the same key. Null values are skipped,
     * nested objects become nested Bundles, and unsupported types are logged and left out. A null
     * object gives null, not an empty Bundle.
     */
    public static Bundle jsonToBundle(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        Iterator<String> iterator = jSONObject.keys();
        Bundle bundle = new Bundle();
        while (iterator.hasNext()) {
            String string = iterator.next();
            Object object = jSONObject.opt(string);
            if (object != null) {
                if (object instanceof Boolean) {
                    bundle.putBoolean(string, (Boolean) object);
                    continue;
                }
                // Double is tested before Integer and Long, and numbers read through
                // readJsonObject are Doubles, so whole numbers from that path land in putDouble.
                if (object instanceof Double) {
                    bundle.putDouble(string, (Double) object);
                    continue;
                }
                if (object instanceof Integer) {
                    bundle.putInt(string, (Integer) object);
                    continue;
                }
                if (object instanceof Long) {
                    bundle.putLong(string, (Long) object);
                    continue;
                }
                if (object instanceof String) {
                    bundle.putString(string, (String) object);
                    continue;
                }
                // An empty array is skipped silently; otherwise the first non-null element decides
                // the array type used for every element.
                if (object instanceof JSONArray) {
                    JSONArray jSONArray = (JSONArray) object;
                    if (jSONArray.length() != 0) {
                        int length = jSONArray.length();
                        int i = 0;
                        Object first = null;
                        // isNull also matches JSONObject.NULL, so explicit JSON nulls are passed
                        // over when finding the first element.
                        for (int j = 0; first == null && j < length; j++) {
                            if (!jSONArray.isNull(j)) {
                                first = jSONArray.opt(j);
                            } else {
                                first = null;
                            }
                        }
                        if (first == null) {
                            String keyText = String.valueOf(string);
                            int level = Logger3.LEVEL;
                            Logger3.warn("Expected JSONArray with at least 1 non-null element for key:".concat(keyText));
                            continue;
                        }
                        // Example: [null, {}] becomes a two-element Bundle array whose first entry
                        // is null.
                        if (first instanceof JSONObject) {
                            Bundle[] bundles = new Bundle[length];
                            for (; i < length; i++) {
                                bundles[i] = !jSONArray.isNull(i) ? Utils.jsonToBundle(jSONArray.optJSONObject(i)) : null;
                            }
                            bundle.putParcelableArray(string, bundles);
                            continue;
                        }
                        // Null or non-numeric entries come out as NaN. Example: [null, 1, 2] gives
                        // {NaN, 1.0, 2.0}.
                        if (first instanceof Number) {
                            double[] doubles = new double[jSONArray.length()];
                            for (; i < length; i++) {
                                doubles[i] = jSONArray.optDouble(i);
                            }
                            bundle.putDoubleArray(string, doubles);
                            continue;
                        }
                        // Null entries stay null: ["a", null, "b"] gives {"a", null, "b"}.
                        if (first instanceof CharSequence) {
                            String[] strings = new String[length];
                            for (; i < length; i++) {
                                strings[i] = !jSONArray.isNull(i) ? jSONArray.optString(i) : null;
                            }
                            bundle.putStringArray(string, strings);
                            continue;
                        }
                        // optBoolean turns null and unreadable entries into false.
                        if (first instanceof Boolean) {
                            boolean[] booleans = new boolean[length];
                            for (; i < length; i++) {
                                booleans[i] = jSONArray.optBoolean(i);
                            }
                            bundle.putBooleanArray(string, booleans);
                            continue;
                        }
                        // Any other element type, such as a nested array, is logged and the key is
                        // left out.
                        String message = "JSONArray with unsupported type " + first.getClass().getCanonicalName() + " for key:"
                                + string;
                        int level = Logger3.LEVEL;
                        Logger3.warn(message);
                    }
                    continue;
                }
                if (object instanceof JSONObject) {
                    bundle.putBundle(string, Utils.jsonToBundle((JSONObject) object));
                    continue;
                }
                String keyText = String.valueOf(string);
                int level = Logger3.LEVEL;
                Logger3.warn("Unsupported type for key:".concat(keyText));
            }
        }
        return bundle;
    }

    /**
     * Repacks the four bounds through ConstraintBuilder.create in min width, max width, min
     * height, max height order, the same order offsetByOrientation uses for Horizontal.
     */
    public static final long toConstraintsPacked(long constraints) {
        return ConstraintBuilder.create(ConstraintValues.minWidth(constraints), ConstraintValues.maxWidth(constraints),
                ConstraintValues.minHeight(constraints), ConstraintValues.maxHeight(constraints));
    }

    /**
     * Hands out a CancellableTask for the continuation, reusing one parked in the DispatchedTask's
     * REUSABLE field when possible. A plain continuation always gets a new task built with 1. A
     * dispatched one claims the field by putting the CLAIMED marker in it, and gets a new task
     * built with 2 when nothing reusable was found.
     */
    public static final CancellableTask reusableContinuation(Continuation continuation) {
        if (!(continuation instanceof DispatchedTask)) {
            return new CancellableTask(1, continuation);
        }
        DispatchedTask dispatched = (DispatchedTask) continuation;
        AtomicReferenceFieldUpdater reusable = DispatchedTask.REUSABLE;
        CancellableTask result;
        CancellableTask claimed;
        claim: while (true) {
            Object state = reusable.get(dispatched);
            result = null;
            Marker claimedMarker = DispatchMarkers.CLAIMED;
            // An empty field is claimed with a plain set, leaving nothing to reuse.
            if (state == null) {
                reusable.set(dispatched, claimedMarker);
                claimed = null;
                break;
            }
            // compareAndSet keeps two threads from taking the same task. After a failed attempt
            // the swap is retried while the field still holds this task; otherwise the outer loop
            // re-reads the new state.
            if (state instanceof CancellableTask) {
                do {
                    if (reusable.compareAndSet(dispatched, state, claimedMarker)) {
                        claimed = (CancellableTask) state;
                        break claim;
                    }
                } while (reusable.get(dispatched) == state);
                continue;
            }
            // While the field holds CLAIMED or a Throwable, the loop keeps re-reading; any other
            // value is reported as an inconsistent state and null is returned.
            if (state != claimedMarker && !(state instanceof Throwable)) {
                ErrorLogger.fail(state, "Inconsistent state ");
                return null;
            }
        }
        if (claimed != null) {
            AtomicReferenceFieldUpdater stateUpdater = CancellableTask.STATE;
            Object current = stateUpdater.get(claimed);
            // A task whose state is a completed result with a token is released and not reused;
            // otherwise its decision and state are reset to their active values and the task is
            // returned.
            if (current instanceof CompletedResult && ((CompletedResult) current).token != null) {
                claimed.release();
            } else {
                CancellableTask.DECISION.set(claimed, 536870911);
                stateUpdater.set(claimed, ActiveState.INSTANCE);
                result = claimed;
            }
            if (result != null) {
                return result;
            }
        }
        return new CancellableTask(2, continuation);
    }

    /**
     * Each set bit of defaults swaps one argument for its default: 0x4 alpha 1, 0x20 elevation 0,
     * 0x100 rotation 0, 0x400 centered origin, 0x800 rectangle, 0x1000 no clip, 0x4000 and 0x8000
     * the default shadow colors. Example: 0x804 gives full alpha with a rectangle shape; the
     * remaining layer parameters are fixed.
     */
    public static LayoutModifier withLayer(LayoutModifier modifier, float alpha, float shadowElevation, float rotation,
            long transformOrigin, Shape shape, boolean clip, long ambientShadowColor, long spotShadowColor, int defaults) {
        float alphaValue = (defaults & 4) != 0 ? 1.0F : alpha;
        float elevationValue = (defaults & 0x20) != 0 ? 0.0F : shadowElevation;
        float rotationValue = (defaults & 0x100) != 0 ? 0.0F : rotation;
        long originValue = (defaults & 0x400) != 0 ? TransformOrigins.CENTER : transformOrigin;
        Shape shapeValue = (defaults & 0x800) != 0 ? ShapeDefaults.RECTANGLE : shape;
        boolean clipValue = (defaults & 0x1000) != 0 ? false : clip;
        long ambientValue = (defaults & 0x4000) != 0 ? ShadowDefaults.COLOR : ambientShadowColor;
        long spotValue = (defaults & 0x8000) != 0 ? ShadowDefaults.COLOR : spotShadowColor;
        LayerStrategy strategy = LayerStrategy.AUTO;
        return modifier.then(new LayerElement(1.0F, 1.0F, alphaValue, 0.0F, 0.0F, elevationValue, 0.0F, 0.0F, rotationValue, 8.0F,
                originValue, shapeValue, clipValue, ambientValue, spotValue, 0, 3, null, strategy));
    }

    /**
     * True when any MarkedAnnotation range meets the span from 0 to the text length, as judged by
     * RangeUtils.intersects; null annotations, or none that qualify, give false.
     */
    public static final boolean hasMarkedRange(AnnotatedText annotatedText) {
        int length = annotatedText.text.length();
        List annotations = annotatedText.annotations;
        if (annotations != null) {
            int size = annotations.size();
            for (int i = 0; i < size; i++) {
                AnnotationRange range = (AnnotationRange) annotations.get(i);
                if (range.item instanceof MarkedAnnotation && RangeUtils.intersects(0, length, range.start, range.end)) {
                    return true;
                }
            }
        }
        return false;
    }
}
