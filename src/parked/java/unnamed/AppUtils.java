/*
 * Static helpers for several unrelated jobs, sharing no state beyond the constants set up in the
 * static initializer. One group supports a composition runtime: remembering values through a
 * Composer, restart groups driven by changed bitmasks, slot-table bookkeeping, and an ObjectMap
 * whose values are either a single object or a ValueBucket of several. Another group encodes
 * durations as longs whose low bit tells a nanosecond form (0) from a saturated millisecond form
 * (1). The rest cover lenient string formatting, WAV chunk header checks, an SQLite table of
 * offline signals and its statistics, recursive work cancellation, WebView provider loading and
 * classification of attached input devices.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.os.Build;
import android.view.InputDevice;
import android.view.inputmethod.ExtractedText;
import android.webkit.WebView;

import androidx.work.impl.WorkDatabase;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract base that also holds the static helpers; createOrientedLayout is the factory here, and
 * it returns an OrientedLayout instance.
 */
public abstract class AppUtils implements ResultHolder, ValueWriter {

    public static final int DEFAULT_FLAGS;

    public static final Content DefaultPolicy;

    public static final Content StructuralPolicy;

    public static final SharedBufferPool SharedBuffer;

    /**
     * Shared by every ModifierTracer that selectModifier builds when tracing is requested.
     */
    public static final DpTouchBoundsExpansion Hasher;

    public static final byte[] HEADER_BYTES_A;

    public static final byte[] HEADER_BYTES_B;

    public static final DispatcherHolder Pool14;

    public static final LruCache Cache14;

    static {
        DEFAULT_FLAGS = 0;
        DefaultPolicy = new Content(-1571120048, false, new IdentityPolicy());
        StructuralPolicy = new Content(-1455401925, false, new HashPolicy(8));
        SharedBuffer = new SharedBufferPool(2);
        Hasher = new DpTouchBoundsExpansion();
        HEADER_BYTES_A = new byte[]{0, 0, 0, 0, 16, 0, -128, 0, 0, -86, 0, 56, -101, 113};
        HEADER_BYTES_B = new byte[]{0, 0, 33, 7, -45, 17, -122, 68, -56, -63, -54, 0, 0, 0};
        Pool14 = new DispatcherHolder(14);
        Cache14 = new LruCache(14);
    }

    public AppUtils(CanvasDrawer canvasDrawer) {
        new Rect();
    }

    /**
     * Composable-style helper that returns the current list of input-device entries held in
     * remembered state. It pulls the Context and the lifecycle registry from composition locals,
     * then runs three remember steps in fixed order: the InputManager keyed on the context, a
     * MutableState that starts as an empty list, and a DeviceScanCallback keyed on both the
     * manager and the registry. Each rememberedValue call reads the next remembered slot, so these
     * steps must keep this order and must not be skipped conditionally.
     */
    public static final List rememberInputDevices(Composer composer) {
        Context context = (Context) composer.consume(CompositionLocals.localContext);
        WindowListenerRegistry registry = ((LifecycleHost) composer.consume(LifecycleLocal.local)).getRegistry();
        boolean contextChanged = composer.changed(context);
        Object remembered = composer.rememberedValue();
        EmptyValueToken emptyValueToken = ComposerSentinel.EMPTY;
        // EMPTY means nothing was remembered yet, so the manager is fetched on the first run and
        // again whenever the context differs from the previous composition.
        if (contextChanged || remembered == emptyValueToken) {
            remembered = (InputManager) context.getSystemService(InputManager.class);
            composer.updateRememberedValue(remembered);
        }
        InputManager inputManager = (InputManager) remembered;
        Object rememberedState = composer.rememberedValue();
        // No key here: the state survives a context change, so a newly obtained InputManager
        // reports into the same list.
        if (rememberedState == emptyValueToken) {
            rememberedState = Utils.createState(EmptyList.INSTANCE);
            composer.updateRememberedValue(rememberedState);
        }
        State state = (MutableState) rememberedState;
        // The non-short-circuit | makes both changedInstance calls run on every pass, even when
        // the first already reports a change.
        boolean inputsChanged = composer.changedInstance(inputManager) | composer.changedInstance(registry);
        Object rememberedCallback = composer.rememberedValue();
        if (inputsChanged || rememberedCallback == emptyValueToken) {
            // The callback is given the same state object, so whatever it stores there is what
            // this function returns.
            rememberedCallback = new DeviceScanCallback(inputManager, registry, 19, state);
            composer.updateRememberedValue(rememberedCallback);
        }
        GamepadObserver.observe(inputManager, registry, (Dispatcher) rememberedCallback, composer);
        return (List) state.getValue();
    }

    /**
     * Removes component2 from the values stored under component and reports whether anything was
     * removed. A ValueBucket value delegates to the bucket and drops the key once the bucket is
     * empty; a single value is removed only when equals matches, unlike removeValueFromAll, which
     * compares single values by identity. A missing key returns false without touching the map.
     */
    public static final boolean removeValueFrom(ObjectMap map, Object component, Object component2) {
        Object current = map.get(component);
        if (current == null) {
            return false;
        }
        if (current instanceof ValueBucket) {
            ValueBucket valueBucket = (ValueBucket) current;
            boolean remove = valueBucket.remove(component2);
            if (remove && valueBucket.isEmpty()) {
                map.remove(component);
            }
            return remove;
        }
        if (!current.equals(component2)) {
            return false;
        }
        map.remove(component);
        return true;
    }

    /**
     * The slot at group i's data index is set to the EMPTY sentinel before the check, so it is
     * cleared even when the stored object is not componentToRelease; that identity mismatch is
     * then reported through Diagnostics.fail.
     */
    public static final void releaseSlot(SlotTable slotTable, int i, Object componentToRelease) {
        int index = slotTable.dataIndex(i);
        Object componentInTable = slotTable.slots[index];
        slotTable.slots[index] = ComposerSentinel.EMPTY;
        if (componentToRelease != componentInTable) {
            Diagnostics.fail("Slot table is out of sync (expected " + componentToRelease + ", got " + componentInTable + ")");
        }
    }

    /**
     * Removes componentToRemove from every entry of the map by walking its metadata directly
     * instead of looking up keys. Each long of metadata packs eight control bytes, one per slot,
     * and a byte below 128 marks a slot in use. Bucket values lose the component and are removed
     * once empty; single values are removed only when they are the same object. Each group is read
     * into a local long, so removeValueAt during the walk does not change which bytes are
     * inspected.
     */
    public static final void removeValueFromAll(ObjectMap map, final Object componentToRemove) {
        long[] metadata = map.metadata;
        // lastIndex is the last group visited; a metadata array of length 1 gives -1 and nothing
        // is scanned.
        int lastIndex = metadata.length - 2;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                long slotGroup = metadata[i];
                // Per byte, the mask bit survives only when the byte's top bit is set and its
                // lowest bit is clear, as for 0x80 or 0xFE; a group equal to the full mask
                // therefore has no byte below 128 and is skipped whole.
                if ((((~slotGroup) << 7) & slotGroup & -9187201950435737472L) != -9187201950435737472L) {
                    // Gives 8 for every group before lastIndex and 7 for the group at lastIndex:
                    // with i equal to lastIndex, ~0 is -1 and -1 >>> 31 is 1, while any earlier i
                    // gives ~(negative) >= 0 and a shift result of 0.
                    int groupSize = 8 - ((~(i - lastIndex)) >>> 31);
                    for (int j = 0; j < groupSize; j++) {
                        // a control byte below 0x80 marks an occupied slot
                        if ((slotGroup & 255) < 128) {
                            // Group i covers slots 8i to 8i+7, so j picks the slot within it; e.g.
                            // group 2, byte 3 is slot 19.
                            int index = (i << 3) + j;
                            Object key = map.keys[index];
                            Object stored = map.values[index];
                            boolean shouldRemove;
                            if (stored instanceof ValueBucket) {
                                ValueBucket valueBucket = (ValueBucket) stored;
                                valueBucket.remove(componentToRemove);
                                shouldRemove = valueBucket.isEmpty();
                            } else {
                                shouldRemove = stored == componentToRemove;
                            }
                            if (shouldRemove) {
                                map.removeValueAt(index);
                            }
                        }
                        // Brings the next slot's control byte into the low eight bits, which is
                        // all the test above reads.
                        slotGroup >>= 8;
                    }
                    // Only the group at lastIndex has size 7, so the walk ends right after it.
                    if (groupSize != 8) {
                        return;
                    }
                }
                // Also reached for groups the mask test skipped, so a fully unused last group
                // still ends the loop here.
                if (i == lastIndex) {
                    return;
                }
                i++;
            }
        }
    }

    /**
     * Returns BoxScope.INSTANCE unchanged unless condition is true and DebugFlags.enabled is set.
     * Otherwise a ConditionTracer for accessor is chained after either a ModifierTracer using the
     * shared Hasher, when shouldTrace is true, or BoxScope.INSTANCE itself.
     */
    public static final LayoutModifier selectModifier(final ActivityTask accessor, final boolean condition, boolean shouldTrace) {
        LayoutModifier result = BoxScope.INSTANCE;
        if (!condition || !DebugFlags.enabled) {
            return result;
        }
        return (shouldTrace ? new ModifierTracer(Hasher) : result).then(new ConditionTracer(accessor));
    }

    /**
     * Encodes a whole number of seconds as nanoseconds shifted left by one, leaving the low bit 0.
     * The unit compares equal to itself, so the first branch is always taken; e.g. 3 s becomes
     * 3,000,000,000 ns and is returned as 6,000,000,000. The int range keeps this in bounds: even
     * Integer.MAX_VALUE seconds is about 2.1e18 ns, which shifts to about 4.3e18 without overflow.
     */
    public static final long secondsToDuration(int i) {
        DurationUnit durationUnit = DurationUnit.SECONDS;
        if (durationUnit.compareTo(durationUnit) <= 0) {
            long convert = TimeUnit.NANOSECONDS.convert(i, TimeUnit.SECONDS);
            EmptyValueToken companion = DurationSentinel.companion;
            int offset = DurationBits.offset;
            return convert << 1;
        }
        return toDurationValue(i, durationUnit);
    }

    /**
     * Encodes a duration given in durationUnit into the same long form. Values whose nanosecond
     * count fits within ±4611686018426999999 are stored as nanoseconds with low bit 0. Larger ones
     * go through encodeDuration as milliseconds with low bit 1, saturating at
     * ±4611686018427387903. Units below milliseconds reach the last line instead, converting to
     * milliseconds and clamping.
     */
    public static final long toDurationValue(long duration, DurationUnit durationUnit) {
        TimeUnit unit = durationUnit.timeUnit;
        TimeUnit nanoseconds = TimeUnit.NANOSECONDS;
        // The nanosecond limit expressed in the caller's unit; for days it truncates to 53,375, so
        // 100,000 days skips the first branch.
        long convert = unit.convert(4611686018426999999L, nanoseconds);
        if (-convert <= duration && duration <= convert) {
            long nanos = nanoseconds.convert(duration, unit);
            EmptyValueToken companion = DurationSentinel.companion;
            int offset = DurationBits.offset;
            return nanos << 1;
        }
        if (durationUnit.compareTo(DurationUnit.MILLISECONDS) >= 0) {
            long sign = Long.signum(duration);
            // Long.MIN_VALUE is lifted by one first, because Math.abs of it stays negative.
            long abs = Math.abs(duration < -9223372036854775807L ? -9223372036854775807L : duration);
            // Ordinals 2 to 6 pick the multipliers for milliseconds up to days; any other ordinal
            // is reported through CoroutineDispatcher.fail.
            int ordinal = durationUnit.ordinal();
            long saturated = 0L;
            long multiplier;
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                CoroutineDispatcher.fail(durationUnit, "Wrong unit for millisMultiplier: ");
                                return 0L;
                            }
                            multiplier = 86400000L;
                        } else {
                            multiplier = 3600000L;
                        }
                    } else {
                        multiplier = 60000L;
                    }
                } else {
                    multiplier = 1000L;
                }
            } else {
                multiplier = 1L;
            }
            // Saturating multiply of abs by the multiplier, capped at 4611686018427387903; a zero
            // abs stays zero because saturated is still 0 in the else branch.
            if (abs != 0L) {
                saturated = 4611686018427387903L;
                if (abs == 1L) {
                    if (multiplier <= 4611686018427387903L) {
                        abs = multiplier;
                    } else {
                        abs = saturated;
                    }
                } else if (multiplier == 1L) {
                    if (abs > 4611686018427387903L) {
                        abs = saturated;
                    }
                } else {
                    // bit length of the product decides whether it can overflow
                    int productBits = 128 - Long.numberOfLeadingZeros(abs) - Long.numberOfLeadingZeros(multiplier);
                    // A p-bit number times a q-bit number has p+q-1 or p+q bits. Below 63 it
                    // cannot overflow; at exactly 63 it fits in a long but may exceed the cap;
                    // above 63 it has at least 63 bits, so it is at least 2^62 and always over the
                    // cap. E.g. 100,000 days: 17 + 27 = 44 bits, so abs becomes 8,640,000,000,000
                    // ms.
                    if (productBits < 63) {
                        abs *= multiplier;
                    } else if (productBits <= 63) {
                        abs *= multiplier;
                        if (abs > 4611686018427387903L) {
                            abs = saturated;
                        }
                    } else {
                        abs = saturated;
                    }
                }
            } else {
                abs = saturated;
            }
            // Reapplies the sign; e.g. -100,000 days encodes as (-8,640,000,000,000 << 1) + 1.
            return encodeDuration(sign * abs);
        }
        // Reached only for units below milliseconds whose nanosecond form did not fit.
        return encodeDuration(Ranges.coerceIn(TimeUnit.MILLISECONDS.convert(duration, unit), -4611686018427387903L, 4611686018427387903L));
    }

    /**
     * Fills ExtractedText with the whole text of the field: startOffset 0 and partialStartOffset
     * -1 report it as the full text rather than a partial change. flags becomes 1, the single-line
     * flag, only when the text has no newline. Selection start and end are unpacked from the long
     * selection by BitWidth.
     */
    public static final ExtractedText toExtractedText(TextFieldValue textFieldValue) {
        ExtractedText extractedText = new ExtractedText();
        extractedText.text = textFieldValue.annotatedString.text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = extractedText.text.length();
        extractedText.partialStartOffset = -1;
        long j = textFieldValue.selection;
        extractedText.selectionStart = BitWidth.getStart(j);
        extractedText.selectionEnd = BitWidth.getEnd(j);
        extractedText.flags = !TextChecks.contains(textFieldValue.annotatedString.text, '\n') ? 1 : 0;
        return extractedText;
    }

    /**
     * Builds a plural resource key from kind.resourceKey plus "_one" for exactly one entry or
     * "_many" otherwise, so an empty list also uses "_many". The list size is passed as the single
     * named argument "count".
     */
    public static final String formatPluralKey(final DeviceKind kind, List list) {
        String str = kind.resourceKey;
        String str2 = list.size() == 1 ? "one" : "many";
        EpochCounter[] counters = new EpochCounter[1];
        Integer count = list.size();

        counters[0] = new EpochCounter("count", count);
        return MediaUtils.formatTemplate(str + "_" + str2, counters);
    }

    /**
     * Checks a WAV-style header: the first chunk id must be one of two accepted values, and the
     * next four peeked bytes must hold the expected form type. Everything is read through peeks
     * into one 8-byte ByteCursor. A wrong form type is logged as a warning and returns false; a
     * wrong chunk id returns false silently.
     */
    public static boolean isWavFile(ExtractorInput extractorInput) throws IOException {
        ByteCursor byteCursor = new ByteCursor(8);
        ChunkHeader chunkHeader = ChunkHeader.peek(extractorInput, byteCursor);
        int i = chunkHeader.id;
        if (i != 1380533830 && i != 1380333108) {
            return false;
        }
        extractorInput.peekFully(byteCursor.data, 0, 4);
        // The cursor still holds header bytes from ChunkHeader.peek; rewinding to 0 makes readInt
        // see the four bytes just copied in.
        byteCursor.setPosition(0);
        int formType = byteCursor.readInt();
        if (formType != 1463899717) {
            // StringBuilder capacities count characters exactly: 23 is the length of "Unsupported
            // form type: ".
            int length = String.valueOf(formType).length();
            CharChecks.warn("WavHeaderReader", (new StringBuilder(length + 23)).append("Unsupported form type: ").append(formType).toString());
            return false;
        }
        return true;
    }

    /**
     * Substitutes arguments for %s placeholders left to right, stopping when either runs out, then
     * copies the rest of the template. Leftover arguments are appended in brackets and unused
     * placeholders stay literal: ("x=%s", 1, 2) gives "x=1 [2]", and ("%s+%s", 1) gives "1+%s".
     * Other % sequences are copied unchanged and null arguments become "null". The capacity
     * assumes 16 characters per argument.
     */
    public static String lenientFormat(String str, Object... objArr) {
        int length = objArr.length;
        int length2 = str.length();
        StringBuilder sb = new StringBuilder(length2 + length * 16);
        int i = 0;
        int i2 = 0;
        while (true) {
            if (i >= objArr.length) {
                break;
            }
            int index = str.indexOf("%s", i2);
            if (index == -1) {
                break;
            }
            sb.append(str, i2, index);
            sb.append(lenientToString(objArr[i]));
            i2 = index + 2;
            i++;
        }
        sb.append(str, i2, str.length());
        if (i < objArr.length) {
            // The first leftover gets " [" and each later one ", ", so three extras read " [a, b,
            // c]".
            String str2 = " [";
            while (i < objArr.length) {
                sb.append(str2);
                sb.append(lenientToString(objArr[i]));
                i++;
                str2 = ", ";
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Reads the integer "value" of one statistic row; type 2 returns 0 without querying. An empty
     * result also gives 0, only the first row is read if several match, and the cursor is closed
     * before returning.
     */
    public static int readStatistic(SQLiteDatabase sQLiteDatabase, int statisticType) {
        int i = 0;
        if (statisticType == 2) {
            return 0;
        }
        Cursor cursorQueryStatistic = queryStatistic(sQLiteDatabase, statisticType);
        if (cursorQueryStatistic.getCount() > 0) {
            cursorQueryStatistic.moveToNext();
            i = cursorQueryStatistic.getInt(cursorQueryStatistic.getColumnIndexOrThrow("value"));
        }
        cursorQueryStatistic.close();
        return i;
    }

    /**
     * Same substitution rules and output as lenientFormat; each argument is rendered through
     * lenientToStringDetailed instead.
     */
    public static String lenientFormatSafe(String str, Object... objArr) {
        int length = objArr.length;
        int length2 = str.length();
        StringBuilder sb = new StringBuilder(length2 + length * 16);
        int i = 0;
        int i2 = 0;
        while (true) {
            if (i >= objArr.length) {
                break;
            }
            int index = str.indexOf("%s", i2);
            if (index == -1) {
                break;
            }
            sb.append(str, i2, index);
            sb.append(lenientToStringDetailed(objArr[i]));
            i2 = index + 2;
            i++;
        }
        sb.append(str, i2, str.length());
        if (i < objArr.length) {
            String str2 = " [";
            while (i < objArr.length) {
                sb.append(str2);
                sb.append(lenientToStringDetailed(objArr[i]));
                i++;
                str2 = ", ";
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Steps past chunks until one with id i is found and returns that chunk's header. For each
     * other chunk the header is peeked, a log line is written and the whole chunk is skipped; the
     * loop runs until the id appears or the input throws.
     */
    public static ChunkHeader skipToChunk(int i, ExtractorInput extractorInput, ByteCursor byteCursor) throws IOException {
        ChunkHeader chunkHeader = ChunkHeader.peek(extractorInput, byteCursor);
        while (chunkHeader.id != i) {
            int chunkId = chunkHeader.id;
            int length = String.valueOf(chunkId).length();
            HashCombiner.appendLog(new StringBuilder(length + 28), "Ignoring unknown WAV chunk: ", chunkId, "WavHeaderReader");
            long j = chunkHeader.size;
            // chunks are padded to an even size
            long j2 = j + 8;
            // The 8 covers the id and size fields; an odd size adds one padding byte, so a chunk
            // of size 5 skips 14 bytes.
            if ((1 & j) != 0) {
                j2 = j + 9;
            }
            // skipFully takes an int, so a total above Integer.MAX_VALUE throws a malformed-input
            // error rather than being truncated.
            if (j2 > 2147483647L) {
                throw ParserErrors.malformed((new StringBuilder(length + 40)).append("Chunk is too large (~2GB+) to skip; id: ").append(chunkId).toString());
            }
            extractorInput.skipFully((int) j2);
            chunkHeader = ChunkHeader.peek(extractorInput, byteCursor);
        }
        return chunkHeader;
    }

    /**
     * Calls toString, and when it throws an Exception, logs a warning with it and returns
     * "<ClassName@hexIdentity threw ExceptionClass>" instead. Errors are not caught. The identity
     * hash avoids calling the object's own hashCode.
     */
    public static String lenientToString(final Object obj) {
        if (obj == null) {
            return "null";
        }
        try {
            return obj.toString();
        } catch (Exception e) {
            String concat = HashCombiner.concat3(obj.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(obj)));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(concat), (Throwable) e);
            return HashCombiner.concat5("<", concat, " threw ", e.getClass().getName(), ">");
        }
    }

    /**
     * Writes one offline signal keyed by timestamp: rows whose timestamp matches are updated with
     * the new data, and a row is inserted only when no row matched. The timestamp enters the where
     * clause as its decimal string.
     */
    public static void upsertSignal(SQLiteDatabase sQLiteDatabase, long j, byte[] bArr) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(j));
        contentValues.put("serialized_proto_data", bArr);
        if (sQLiteDatabase.update("offline_signal_contents", contentValues, "timestamp = ?", new String[]{String.valueOf(j)}) == 0) {
            sQLiteDatabase.insert("offline_signal_contents", null, contentValues);
        }
    }

    /**
     * Same result as lenientToString; only the StringBuilder sizing differs: name, "@" and the hex
     * hash for the identity, then 1 for "<", 7 for " threw " and 1 for ">" around the identity and
     * the exception name.
     */
    public static String lenientToStringDetailed(final Object obj) {
        if (obj == null) {
            return "null";
        }
        try {
            return obj.toString();
        } catch (Exception e) {
            String name = obj.getClass().getName();
            String hexString = Integer.toHexString(System.identityHashCode(obj));
            int nameLength = name.length();
            int length = String.valueOf(hexString).length();
            String string = HashCombiner.build(new StringBuilder(nameLength + 1 + length), name, "@", hexString);
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(string), (Throwable) e);
            String name2 = e.getClass().getName();
            StringBuilder sb2 = new StringBuilder(string.length() + 8 + name2.length() + 1);
            Strings.appendAll(sb2, "<", string, " threw ", name2);
            sb2.append(">");
            return sb2.toString();
        }
    }

    /**
     * Maps the statistic type to a row name: 0 failed_requests, 1 total_requests, 2
     * last_successful_request_time, any other value completed_requests. Returns a cursor over the
     * "value" column of matching rows, which the caller must close.
     */
    public static Cursor queryStatistic(SQLiteDatabase sQLiteDatabase, int i) {
        String[] strArr = {"value"};
        String str;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    str = "completed_requests";
                } else {
                    str = "last_successful_request_time";
                }
            } else {
                str = "total_requests";
            }
        } else {
            str = "failed_requests";
        }
        return sQLiteDatabase.query("offline_signal_statistics", strArr, "statistic_name = ?", new String[]{str}, null, null, null);
    }

    /**
     * Sets value to 0 on the named row; no row is created if the name is absent.
     */
    public static void resetStatistic(SQLiteDatabase sQLiteDatabase, String str) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", 0);
        sQLiteDatabase.update("offline_signal_statistics", contentValues, "statistic_name = ?", new String[]{str});
    }

    /**
     * Adds a new row with value 0; this method does not check whether the name already exists.
     */
    public static void insertStatistic(SQLiteDatabase sQLiteDatabase, String str) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("statistic_name", str);
        contentValues.put("value", 0);
        sQLiteDatabase.insert("offline_signal_statistics", null, contentValues);
    }

    /**
     * Restartable composable that renders content with a modifier built from stateRenderer. Each
     * parameter owns a bit field in changed: mask 6 for stateRenderer, 48 for content. When the
     * caller left a field at 0, the argument is compared and the field set to 4 or 32 when it
     * changed, 2 or 16 when it did not.
     */
    public static final void RenderState(final RenderModel stateRenderer, final Content content, final Composer composer, final int changed) {
        composer.startRestartGroup(1533506138);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(stateRenderer) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        // 19 keeps bit 0 and both unchanged bits; the second argument is false only when the
        // result is 18, meaning both arguments are marked unchanged and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            composer.startReplaceGroup(-885604480);
            // A disabled renderer gets BoxScope.INSTANCE instead of the combined flows; dirty &
            // 112 forwards only content's bit field.
            JsonCanonicalizer.render(!stateRenderer.isEnabled() ? BoxScope.INSTANCE : CharChecks.combine(PairingParser.wrap(new ModelFlowA(stateRenderer, null, 0)), stateRenderer.events, new ModelProducer(stateRenderer, null, 2), new ModelFlowB(stateRenderer, null, 0), new ModelFlowC(stateRenderer, 2)), content, composer, dirty & 112);
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        // When a restart scope exists, it keeps a RenderCallback holding the original arguments
        // and the original changed value, not dirty.
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RenderCallback(stateRenderer, content, changed, 0);
        }
    }

    /**
     * Provides a color scheme, content style, content colors and contentProvider to content
     * through composition locals. The parameter bit fields in changed are 6, 48, 384 and 3072;
     * contentStyle always gets its unchanged bit 16 without a comparison, so it never forces
     * execution on its own.
     */
    public static final void RenderInputState(ColorScheme colorScheme, ContentStyle contentStyle, ContentProvider contentProvider, Content content, Composer composer, int changed) {
        ContentStyle contentStyle2;
        composer.startRestartGroup(383110729);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(colorScheme) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composer.changed(contentProvider) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composer.changedInstance(content) ? 2048 : 1024;
        }
        // 1171 keeps bit 0 and the four unchanged bits 2, 16, 128 and 1024; a result of 1170 means
        // every argument is marked unchanged and bit 0 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            composer.startDefaults();
            // The passed contentStyle is kept only when bit 0 of changed is set and the defaults
            // are still valid; otherwise it is replaced by the value of ContentStyleLocal.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                contentStyle2 = contentStyle;
            } else {
                contentStyle2 = (ContentStyle) composer.consume(ContentStyleLocal.local);
            }
            composer.endDefaults();
            Object remembered = composer.rememberedValue();
            EmptyValueToken emptyValueToken = ComposerSentinel.EMPTY;
            // The scheme copy is built once and kept; the calls below then write each of the 29
            // current colors into it on every execution, so the provided scheme keeps its identity
            // while its values follow the argument.
            if (remembered == emptyValueToken) {
                ColorScheme colorScheme2 = new ColorScheme(((ColorValue) colorScheme.color1.getValue()).value, ((ColorValue) colorScheme.color2.getValue()).value, ((ColorValue) colorScheme.color3.getValue()).value, ((ColorValue) colorScheme.color4.getValue()).value, ((ColorValue) colorScheme.color5.getValue()).value, ((ColorValue) colorScheme.color6.getValue()).value, ((ColorValue) colorScheme.color7.getValue()).value, ((ColorValue) colorScheme.color8.getValue()).value, ((ColorValue) colorScheme.color9.getValue()).value, ((ColorValue) colorScheme.color10.getValue()).value, ((ColorValue) colorScheme.color11.getValue()).value, ((ColorValue) colorScheme.color12.getValue()).value, ((ColorValue) colorScheme.color13.getValue()).value, ((ColorValue) colorScheme.color14.getValue()).value, ((ColorValue) colorScheme.color15.getValue()).value, colorScheme.getColor16(), colorScheme.getColor17(), colorScheme.getColor18(), ((ColorValue) colorScheme.color19.getValue()).value, ((ColorValue) colorScheme.color20.getValue()).value, ((ColorValue) colorScheme.color21.getValue()).value, ((ColorValue) colorScheme.color22.getValue()).value, ((ColorValue) colorScheme.color23.getValue()).value, ((ColorValue) colorScheme.color24.getValue()).value, ((ColorValue) colorScheme.color25.getValue()).value, ((ColorValue) colorScheme.color26.getValue()).value, ((ColorValue) colorScheme.color27.getValue()).value, ((ColorValue) colorScheme.color28.getValue()).value, ((ColorValue) colorScheme.color29.getValue()).value);
                composer.updateRememberedValue(colorScheme2);
                remembered = colorScheme2;
            }
            ColorScheme colorScheme3 = (ColorScheme) remembered;
            SchemeKey schemeKey = SchemeLocal.local;
            HashCombiner.setColor(((ColorValue) colorScheme.color1.getValue()).value, colorScheme3.color1);
            HashCombiner.setColor(((ColorValue) colorScheme.color2.getValue()).value, colorScheme3.color2);
            HashCombiner.setColor(((ColorValue) colorScheme.color3.getValue()).value, colorScheme3.color3);
            HashCombiner.setColor(((ColorValue) colorScheme.color4.getValue()).value, colorScheme3.color4);
            HashCombiner.setColor(((ColorValue) colorScheme.color5.getValue()).value, colorScheme3.color5);
            HashCombiner.setColor(((ColorValue) colorScheme.color6.getValue()).value, colorScheme3.color6);
            HashCombiner.setColor(((ColorValue) colorScheme.color7.getValue()).value, colorScheme3.color7);
            HashCombiner.setColor(((ColorValue) colorScheme.color8.getValue()).value, colorScheme3.color8);
            HashCombiner.setColor(((ColorValue) colorScheme.color9.getValue()).value, colorScheme3.color9);
            HashCombiner.setColor(((ColorValue) colorScheme.color10.getValue()).value, colorScheme3.color10);
            HashCombiner.setColor(((ColorValue) colorScheme.color11.getValue()).value, colorScheme3.color11);
            HashCombiner.setColor(((ColorValue) colorScheme.color12.getValue()).value, colorScheme3.color12);
            HashCombiner.setColor(((ColorValue) colorScheme.color13.getValue()).value, colorScheme3.color13);
            HashCombiner.setColor(((ColorValue) colorScheme.color14.getValue()).value, colorScheme3.color14);
            colorScheme3.color15.setValue(new ColorValue(((ColorValue) colorScheme.color15.getValue()).value));
            colorScheme3.color16.setValue(new ColorValue(colorScheme.getColor16()));
            colorScheme3.color17.setValue(new ColorValue(colorScheme.getColor17()));
            HashCombiner.setColor(colorScheme.getColor18(), colorScheme3.color18);
            HashCombiner.setColor(((ColorValue) colorScheme.color19.getValue()).value, colorScheme3.color19);
            HashCombiner.setColor(((ColorValue) colorScheme.color20.getValue()).value, colorScheme3.color20);
            HashCombiner.setColor(((ColorValue) colorScheme.color21.getValue()).value, colorScheme3.color21);
            HashCombiner.setColor(((ColorValue) colorScheme.color22.getValue()).value, colorScheme3.color22);
            HashCombiner.setColor(((ColorValue) colorScheme.color23.getValue()).value, colorScheme3.color23);
            HashCombiner.setColor(((ColorValue) colorScheme.color24.getValue()).value, colorScheme3.color24);
            HashCombiner.setColor(((ColorValue) colorScheme.color25.getValue()).value, colorScheme3.color25);
            HashCombiner.setColor(((ColorValue) colorScheme.color26.getValue()).value, colorScheme3.color26);
            HashCombiner.setColor(((ColorValue) colorScheme.color27.getValue()).value, colorScheme3.color27);
            HashCombiner.setColor(((ColorValue) colorScheme.color28.getValue()).value, colorScheme3.color28);
            HashCombiner.setColor(((ColorValue) colorScheme.color29.getValue()).value, colorScheme3.color29);
            // Content colors are keyed on the first color's long value: the pair holds that color
            // and the same color at alpha 0.4, rebuilt only when it changes.
            long j = ((ColorValue) colorScheme3.color1.getValue()).value;
            boolean colorChanged = composer.changedLong(j);
            Object rememberedColors = composer.rememberedValue();
            if (colorChanged || rememberedColors == emptyValueToken) {
                rememberedColors = new ContentColors(j, ColorValue.withAlpha(0.4f, j));
                composer.updateRememberedValue(rememberedColors);
            }
            ContentColors contentColors = (ContentColors) rememberedColors;
            StreamUtilsKt.provideValues(new ProvidedValue[]{SchemeLocal.local.provides(colorScheme3), ContentStyleLocal.local.provides(contentStyle2), ContentColorsLocal.local.provides(contentColors), ContentProviderLocal.local.provides(contentProvider)}, ComposableLambdas.rememberLambda(1230193033, new ContentLambda(17, contentProvider, content), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
            contentStyle2 = contentStyle;
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The update block receives contentStyle2, the style resolved above, rather than the
            // argument as passed.
            scopeUpdate.block = new SchemeUpdater(colorScheme, contentStyle2, contentProvider, content, changed, 3);
        }
    }

    /**
     * Adds two values on the scale where ±4611686018427387903 mark saturated durations. A finite
     * value plus a saturated one gives the saturated one; two finite values are summed and
     * clamped, e.g. the cap minus 10 plus 20 returns the cap. Both finite values are below 2^62 in
     * size, so the raw sum cannot overflow a long before clamping. A saturated j stays unchanged
     * unless j2 is saturated with the opposite sign, in which case 9223372036854759646 is
     * returned.
     */
    public static final long addDurations(long j, long j2) {
        if (j != 4611686018427387903L && j != -4611686018427387903L) {
            return (j2 == 4611686018427387903L || j2 == -4611686018427387903L) ? j2 : Ranges.coerceIn(j + j2, -4611686018427387903L, 4611686018427387903L);
        }
        if (-4611686018427387903L < j2 && j2 < 4611686018427387903L || (j2 ^ j) >= 0L) {
            return j;
        }
        return 9223372036854759646L;
    }

    /**
     * Returns the position of alignmentLine for a lookahead-measured node, or Integer.MIN_VALUE
     * when unknown. A line already in the node's measure result is returned directly, and a key
     * mapped to null falls through to MIN_VALUE. Otherwise the child's own position for the line
     * is used, offset by where the child was placed.
     */
    public static final int calculateAlignment(final MeasuredNode lookaheadMeasuredNode, final BaseHolder alignmentLine) {
        final MeasuredNode child = lookaheadMeasuredNode.getChild();
        if (child == null) {
            Assertions.fail("Child of " + lookaheadMeasuredNode + " cannot be null when calculating alignment line");
        }
        if (lookaheadMeasuredNode.getMeasureResult().getAlignmentLines().containsKey(alignmentLine)) {
            Integer num = (Integer) lookaheadMeasuredNode.getMeasureResult().getAlignmentLines().get(alignmentLine);
            if (num != null) {
                return num.intValue();
            }
        } else {
            // For a HorizontalLine the child's y, the low 32 bits, is added, otherwise its x; e.g.
            // a line at 10 in a child placed at y 5 gives 15.
            int position = child.getAlignmentPosition(alignmentLine);
            if (position != Integer.MIN_VALUE) {
                // Saves both flags, places the children with shallow and alignment placement
                // switched on so the child's position is up to date, then restores the flags
                // before that position is read.
                boolean wasShallowPlacing = lookaheadMeasuredNode.shallowPlacing;
                boolean wasPlacingForAlignment = lookaheadMeasuredNode.placingForAlignment;
                child.shallowPlacing = true;
                lookaheadMeasuredNode.placingForAlignment = true;
                lookaheadMeasuredNode.placeChildren();
                child.shallowPlacing = wasShallowPlacing;
                lookaheadMeasuredNode.placingForAlignment = wasPlacingForAlignment;
                // the position packs x in the high and y in the low 32 bits
                return position + ((int) (alignmentLine instanceof HorizontalLine ? child.getPosition() & 4294967295L : child.getPosition() >> 32));
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * True when the role property differs from noneRole and either the primary or the secondary
     * action property is present.
     */
    public static final boolean shouldShowHint(SemanticsState semanticsState) {
        return !StreamUtilsKt.areEqual(semanticsState.properties.get(SemanticsKeys.role), CompositionKeys.noneRole) && (semanticsState.properties.contains(SemanticsFlags.primaryAction) || semanticsState.properties.contains(SemanticsFlags.secondaryAction));
    }

    /**
     * Logs at FINE, so nothing appears unless the logger is enabled for that level; the line is
     * the prefix, a space, the tag left-aligned and padded to 22 characters, ": " and the message
     * text.
     */
    public static final void logFormatted(Logger logger, final LogMessage message, final LogHeader logHeader, final String tag) {
        logger.fine(logHeader.prefix + " " + String.format("%-22s", Arrays.copyOf(new Object[]{tag}, 1)) + ": " + message.text);
    }

    /**
     * Removes entries with time in [i, i2) from a list sorted by ascending time. When no entry has
     * time i, the start is the first entry after i; from there entries are removed while their
     * time is below i2, so i2 <= i removes nothing.
     */
    public static final void removeRange(List list, int i, int i2) {
        int index = binarySearchIndex(i, list);
        if (index < 0) {
            // A negative result -(p+1) encodes insertion point p; e.g. -3 becomes 2.
            index = -(index + 1);
        }
        while (index < list.size() && ((TimedEntry) list.get(index)).time < i2) {
            list.remove(index);
        }
    }

    /**
     * Builds exactly the same fields as toExtractedText.
     */
    public static final ExtractedText toExtractedTextSnapshot(TextFieldValue textFieldValue) {
        ExtractedText extractedText = new ExtractedText();
        extractedText.text = textFieldValue.annotatedString.text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = extractedText.text.length();
        extractedText.partialStartOffset = -1;
        long j = textFieldValue.selection;
        extractedText.selectionStart = BitWidth.getStart(j);
        extractedText.selectionEnd = BitWidth.getEnd(j);
        extractedText.flags = !TextChecks.contains(textFieldValue.annotatedString.text, '\n') ? 1 : 0;
        return extractedText;
    }

    /**
     * Adds componentToStore under key componentToAdd, turning a single value into a ValueBucket
     * when a different object arrives. findInsertIndex returns the slot of an existing key, or the
     * bitwise complement of the slot to fill, so -4 means slot 3. Storing the same object again
     * keeps one value, compared by identity; a second, different object yields a bucket holding
     * both, and an existing bucket gains one more.
     */
    public static final void addValue(ObjectMap map, Object componentToAdd, Object componentToStore) {
        int index = map.findInsertIndex(componentToAdd);
        boolean absent = index < 0;

        Object obj = null;
        if (!absent) {
            obj = map.values[index];
        }

        if (obj != null) {
            if (obj instanceof ValueBucket) {
                ((ValueBucket) obj).add(componentToStore);
                componentToStore = obj;
            } else {
                if (obj != componentToStore) {
                    ValueBucket bucket = new ValueBucket();
                    bucket.add(obj);
                    bucket.add(componentToStore);
                    componentToStore = bucket;
                } else {
                    componentToStore = obj;
                }
            }
        }
        if (absent) {
            int i = ~index;
            map.keys[i] = componentToAdd;
            map.values[i] = componentToStore;
        } else {
            map.values[index] = componentToStore;
        }
    }

    /**
     * Binary search in an ascending array, returning the index of j or -(insertion point + 1). For
     * [10, 20, 30], 25 ends with i = 2 and returns -3. With duplicates any matching index may be
     * returned. The unsigned shift keeps the midpoint correct even if i + length overflows.
     */
    public static final int binarySearchLong(long j, long[] jArr) {
        int length = jArr.length - 1;
        int i = 0;
        while (i <= length) {
            int i2 = (i + length) >>> 1;
            long j2 = jArr[i2];
            long value = Long.valueOf(j).longValue();
            long value2 = Long.valueOf(j2).longValue();

            if (value > value2) {
                i = i2 + 1;
            } else {
                if (value < value2) {
                    length = i2 - 1;
                } else {
                    return i2;
                }
            }
        }
        return -(i + 1);
    }

    /**
     * Cancels workSpecId and every work that depends on it, walking the dependency graph
     * depth-first from an explicit stack. Each visited id whose state is neither SUCCEEDED nor
     * FAILED has WorkStateReset run in a transaction; dependents are queued whatever the state.
     * Afterwards only the root id is marked cancelled in the processor, its worker removed under
     * the processor lock and interrupted outside it, and each scheduler is asked to cancel it.
     */
    public static final void cancelWorkRecursive(CancelContext context, String workSpecId) {
        WorkDatabase workDatabase = context.workDatabase;
        WorkSpecDao workSpecDao = workDatabase.v();
        DependencyDao dependencyDao = workDatabase.q();
        ArrayList pendingIds = ListFactory.mutableListOf(new String[]{workSpecId});
        while (!pendingIds.isEmpty()) {
            String workSpecId2 = (String) ListUtils.removeLast(pendingIds);
            WorkState workState = WorkState.SUCCEEDED;
            WorkState workState2 = workSpecDao.getState(workSpecId2);
            if (workState2 != workState && workState2 != WorkState.FAILED) {
                Number workStateValue = (Number) TypefaceFactory.runInTransaction(workSpecDao.database, false, true, new WorkStateReset(workSpecId2, 18));
                workStateValue.intValue();
            }
            // No visited set is kept, so an id reachable along several dependency paths is
            // processed once per path.
            pendingIds.addAll(dependencyDao.getDependentWorkIds(workSpecId2));
        }
        Processor processor = context.processor;
        WorkerWrapper workerWrapper;
        synchronized (processor.lock) {
            WorkLogger.get().debug(Processor.TAG, "Processor cancelling " + workSpecId);
            processor.cancelledIds.add(workSpecId);
            workerWrapper = processor.removeWorker(workSpecId);
        }
        Processor.interrupt(workSpecId, workerWrapper, 1);
        for (Scheduler scheduler : (List<Scheduler>) context.schedulers) {
            scheduler.cancel(workSpecId);
        }
    }

    /**
     * Adds the nodes reachable from group i to appNode in order; a group that is itself a node is
     * added and its children are not searched.
     */
    public static final void collectLeafNodes(NodeTree slotTable, ArrayList appNode, int i) {
        boolean isNode = slotTable.isNode(i);
        int[] groups = slotTable.groups;
        if (isNode) {
            appNode.add(slotTable.nodeAt(i));
            return;
        }
        // each group takes five ints; the fourth holds its size
        int i2 = groups[(i * 5) + 3] + i;
        // Each step jumps over a whole child subtree by adding the child's size, so i3 visits only
        // direct children; e.g. a group at 0 of size 6 with a child of size 3 at 1 visits 1 and
        // then 4.
        for (int i3 = i + 1; i3 < i2; i3 += groups[(i3 * 5) + 3]) {
            collectLeafNodes(slotTable, appNode, i3);
        }
    }

    public static ObjectMap createEmptyMap() {
        long[] emptyMetadata = EmptyArrays.EMPTY_METADATA;
        return new ObjectMap();
    }

    /**
     * toIndex equal to size passes; only a larger value is rejected.
     */
    public static final void checkRange(int toIndex, int size) {
        if (toIndex > size) {
            Preconditions.illegalArgument(HashCombiner.formatRange(toIndex, size, "toIndex (", ") is greater than size (", ")."));
        }
    }

    /**
     * Orientations 0 and 1 both return a new OrientedLayout for drawer; any other value is
     * reported as an illegal argument, with null returned if that call does not throw.
     */
    public static AppUtils createOrientedLayout(CanvasDrawer drawer, int orientation) {

        if (orientation != 0) {

            if (orientation != 1) {
                Reporter.illegalArgument("invalid orientation");
                return null;
            }

            return new OrientedLayout(drawer);
        }

        return new OrientedLayout(drawer);
    }

    /**
     * Stores a millisecond count shifted left by one with the low bit set, which tells it apart
     * from the nanosecond form; e.g. 1,500 becomes 3,001. toDurationValue keeps its input within
     * ±4611686018427387903 first, so the shift cannot overflow.
     */
    public static final long encodeDuration(long j) {
        EmptyValueToken companion = DurationSentinel.companion;
        int offset = DurationBits.offset;
        return (j << 1) + 1;
    }

    /**
     * Obtains the WebView provider factory as an InvocationHandler. From API 28 the WebView class
     * loader comes from PlatformCompat; earlier, the static WebView.getFactory is called by
     * reflection and its result's class loader is used. The glue class is loaded from that loader
     * without running its static initializer, and its static createWebViewProviderFactory is
     * invoked. Reflection failures on the older path are wrapped in RuntimeException; the later
     * ones propagate as declared.
     */
    public static InvocationHandler loadProviderFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Object obj;
        ClassLoader classLoader;
        if (Build.VERSION.SDK_INT >= 28) {
            classLoader = PlatformCompat.getWebViewClassLoader();
        } else {
            try {
                Method method = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
                method.setAccessible(true);
                obj = method.invoke(null, new Object[0]);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
            classLoader = obj.getClass().getClassLoader();
        }
        return (InvocationHandler) Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, classLoader).getDeclaredMethod("createWebViewProviderFactory", new Class[0]).invoke(null, new Object[0]);
    }


    /**
     * Same search contract as binarySearchLong, over the time field of TimedEntry elements, which
     * must be in ascending time order.
     */
    public static final int binarySearchIndex(int i, List list) {
        int size = list.size() - 1;
        int i2 = 0;
        while (i2 <= size) {
            int i3 = (i2 + size) >>> 1;
            int comparison = StreamUtilsKt.compare(((TimedEntry) list.get(i3)).time, i);
            if (comparison < 0) {
                i2 = i3 + 1;
            } else {
                if (comparison <= 0) {
                    return i3;
                }
                size = i3 - 1;
            }
        }
        return -(i2 + 1);
    }

    /**
     * Formats nanoseconds in the unit that keeps the number below 1000, rounded half away from
     * zero and right-aligned to width 6. Cut-offs sit at 999,500 and 999,500,000 so a value that
     * would round to 1000 moves to the next unit: 999,499 gives "999 µs" and 999,500 gives "1 ms".
     * Negatives mirror this, e.g. -1,500 gives "-2 µs", and zero gives "0 µs". Seconds carry a
     * trailing space to line up with the two-letter units.
     */
    public static final String formatDuration(long timestampNs) {
        return String.format("%6s", Arrays.copyOf(new Object[]{timestampNs <= -999500000 ? ((timestampNs - 500000000) / 1000000000) + " s " : timestampNs <= -999500 ? ((timestampNs - 500000) / 1000000) + " ms" : timestampNs <= 0 ? ((timestampNs - 500) / 1000) + " µs" : timestampNs < 999500 ? ((timestampNs + 500) / 1000) + " µs" : timestampNs < 999500000 ? ((timestampNs + 500000) / 1000000) + " ms" : ((timestampNs + 500000000) / 1000000000) + " s "}, 1));
    }

    /**
     * Reports a coroutine failure, first unwrapping a WrappedException to the exception it
     * carries. A handler found in the context under exceptionHandlerKey receives the exception and
     * nothing more happens. Without a handler, or when looking it up or running it throws,
     * ModifierFactory.handleUncaught receives it instead.
     */
    public static final void handleCoroutineException(final CoroutineContext context, Throwable th) {
        if (th instanceof WrappedException) {
            th = ((WrappedException) th).original;
        }
        try {
            ExceptionHandler exceptionHandler = (ExceptionHandler) context.get(CompositionKeys.exceptionHandlerKey);
            if (exceptionHandler != null) {
                exceptionHandler.handleException(context, th);
                return;
            }
        } catch (Throwable handlerError) {
            // A different exception from the handler is wrapped with the original attached as
            // suppressed, so neither is lost; a handler rethrowing the same object passes it on
            // unchanged.
            if (th != handlerError) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                JsonCanonicalizer.addSuppressed(wrapped, th);
                th = wrapped;
            }
            ModifierFactory.handleUncaught(context, th);
            return;
        }
        ModifierFactory.handleUncaught(context, th);
    }

    /**
     * Appends a BackgroundNode; mask bit 4 replaces alignment with
     * CompositionKeys.defaultAlignment and bit 16 replaces f with 1.0, while the other arguments
     * pass through as given.
     */
    public static LayoutModifier backgroundModifier(final LayoutModifier modifier, final InteractionSource interactionSource, final AlignmentSource alignment, final EmptyValueToken emptyValueToken, final float f, ClickAction clickAction, final int mask) {
        final AlignmentSource resolvedAlignment = ((mask & 4) != 0) ? CompositionKeys.defaultAlignment : alignment;
        final float n = ((mask & 16) != 0) ? 1.0f : f;
        return modifier.then(new BackgroundNode(interactionSource, resolvedAlignment, emptyValueToken, n, clickAction));
    }

    /**
     * Returns the connected external input devices classified as gamepad, keyboard or mouse,
     * keeping per physical device only the entries of its highest-ranked kind.
     */
    public static final List getGamepadDevices(InputManager inputManager) {
        int[] ids;
        // A null manager or a null id array is treated as no devices, which leads to an empty
        // result.
        if (inputManager == null || (ids = inputManager.getInputDeviceIds()) == null) {
            ids = new int[0];
        }
        final ArrayList arrayList = new ArrayList<>(ids.length);
        // Every id adds one element, null when the device is missing, not external or left
        // unclassified; the nulls are dropped further down.
        for (int deviceId : ids) {
            DeviceEntry deviceEntry = null;
            if (inputManager != null) {
                InputDevice inputDevice = inputManager.getInputDevice(deviceId);
                if (inputDevice != null && CameraEnumerator.isExternal(inputDevice)) {
                    // hasKeys returns one flag per listed key code, in the same order.
                    boolean[] keyPresence = inputDevice.hasKeys(96, 97, 99, 100, 177, 166, 167);
                    int sources = inputDevice.getSources();
                    boolean alphabetic = inputDevice.getKeyboardType() == 2;
                    boolean virtual = inputDevice.isVirtual();
                    List keyList = BooleanArrays.toList(keyPresence);
                    int supportedKeys;
                    if (keyList.isEmpty()) {
                        supportedKeys = 0;
                    } else {
                        Iterator iterator = keyList.iterator();
                        supportedKeys = 0;
                        while (iterator.hasNext()) {
                            if ((Boolean) iterator.next() && ++supportedKeys < 0) {
                                ListFactory.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // manyKeys needs at least two of the seven keys; anyKey below needs at least
                    // one.
                    boolean manyKeys = supportedKeys >= 2;
                    List keyFlags = BooleanArrays.asList(keyPresence);
                    boolean anyKey = false;
                    if (!keyFlags.isEmpty()) {
                        Iterator iterator = keyFlags.iterator();
                        while (iterator.hasNext()) {
                            if ((Boolean) iterator.next()) {
                                anyKey = true;
                                break;
                            }
                        }
                    }
                    InputDevice.MotionRange xRange = inputDevice.getMotionRange(0, 16777232);
                    InputDevice.MotionRange yRange;
                    // hasStick requires a positive range on both axis 0 and axis 1 for that
                    // source; the second axis is only queried when the first qualifies.
                    boolean hasStick = xRange != null && xRange.getRange() > 0.0F
                            && (yRange = inputDevice.getMotionRange(1, 16777232)) != null
                            && yRange.getRange() > 0.0F;
                    String name = inputDevice.getName();
                    DeviceKind kind;
                    // Order of tests: virtual devices are never classified, gamepad detection
                    // comes first, then devices whose name contains "remote" in any case are
                    // dropped, as are non-alphabetic devices reporting any of the keys.
                    if (!virtual) {
                        if (CameraEnumerator.isGamepad(sources, virtual, manyKeys, anyKey, hasStick, name)) {
                            kind = DeviceKind.GAMEPAD;
                        } else if (!TextChecks.containsText(name, "remote", true) && (alphabetic || !anyKey)) {
                            // source masks: keyboard, mouse, touchpad, stylus
                            if (alphabetic && (sources & 0x101) == 257) {
                                // An alphabetic device lacking either bit of 0x101 is not a
                                // keyboard but can still qualify as a mouse.
                                kind = DeviceKind.KEYBOARD;
                            } else if ((sources & 0x2002) == 8194
                                    && (sources & 0x100008) != 1048584
                                    && (sources & 0x4002) != 16386) {
                                kind = DeviceKind.MOUSE;
                            } else {
                                kind = null;
                            }
                        } else {
                            kind = null;
                        }
                    } else {
                        kind = null;
                    }
                    if (kind != null) {
                        String descriptor = inputDevice.getDescriptor();
                        // The entry keeps the trimmed name and the descriptor exactly as reported.
                        String trimmedName = TextChecks.trim(inputDevice.getName()).toString();
                        deviceEntry = new DeviceEntry(deviceId, descriptor, trimmedName, kind);
                    }
                }
            }
            arrayList.add(deviceEntry);
        }
        List present = new ArrayList();
        for (Object obj : arrayList) {
            if (obj != null) {
                present.add(obj);
            }
        }
        final HashSet hashSet = new HashSet();
        List unique = new ArrayList();
        for (Object obj2 : present) {
            // Keeps only the first entry for each id.
            if (hashSet.add(((DeviceEntry) obj2).id)) {
                unique.add(obj2);
            }
        }
        // LinkedHashMap keeps the groups in the order their first entry appeared.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object obj3 : unique) {
            DeviceEntry deviceEntry = (DeviceEntry) obj3;
            String str = deviceEntry.descriptor;
            // A blank descriptor is replaced by a key built from "id:" and the id, so such devices
            // are grouped by id rather than merged together.
            if (TextChecks.isBlank(str)) {
                str = HashCombiner.prefixed(deviceEntry.id, "id:");
            }
            Object group = linkedHashMap.get(str);
            if (group == null) {
                group = new ArrayList();
                linkedHashMap.put(str, group);
            }
            ((List) group).add(obj3);
        }
        final ArrayList result = new ArrayList();
        Iterator it = linkedHashMap.values().iterator();
        while (it.hasNext()) {
            List group = (List) it.next();
            Iterator it2 = group.iterator();
            if (!it2.hasNext()) {
                Iterations.noSuchElement();
                return null;
            }
            // Finds the smallest kind ordinal in the group and keeps every entry with it; e.g. ids
            // 5 and 6 sharing one descriptor as GAMEPAD and KEYBOARD keep only the entry whose
            // kind has the lower ordinal, or both if the kinds are equal.
            int ordinal = ((DeviceEntry) it2.next()).kind.ordinal();
            while (it2.hasNext()) {
                int ordinal2 = ((DeviceEntry) it2.next()).kind.ordinal();
                if (ordinal > ordinal2) {
                    ordinal = ordinal2;
                }
            }
            ArrayList matching = new ArrayList();
            for (Object obj5 : group) {
                if (((DeviceEntry) obj5).kind.ordinal() == ordinal) {
                    matching.add(obj5);
                }
            }
            ListUtils.appendTo(matching, result);
        }
        return Sorting.sortedWith(result, new ThreadPoolHolder(24));
    }
}
