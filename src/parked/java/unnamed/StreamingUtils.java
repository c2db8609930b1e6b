/*
 * Stateless static helpers grouped in one abstract class, which also declares a few abstract tree
 * and node callbacks. The helpers cover stream, file and transaction closing, Android API-level
 * compatibility branches, index and number range checks, string-to-int parsing, a binary
 * seek-index reader and a media-start intent builder. A set of composable helpers keeps values in
 * composer slots that are read and written in a fixed order on every composition. Another set
 * chains layout modifiers. The I/O helpers rethrow checked exceptions unchanged through
 * sneakyThrow, so callers need not declare them.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.autofill.AutofillId;

import com.sun.stream.android.androidhost.DirectMediaHostService;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class StreamingUtils  {

    public static final SizeF defaultSize = new SizeF(1.0f, 1.0f);
    public static final Object lock = new Object();
    public static final TelemetryTag clientTelemetryTag = new TelemetryTag("CLIENT_TELEMETRY");
    /**
     * Holds only clientTelemetryTag, so code iterating this array sees that single tag.
     */
    public static final TelemetryTag[] telemetryTags = new TelemetryTag[]{clientTelemetryTag};
    public static final SchedulerHolder defaultPool = new SchedulerHolder(29);
    public static final RetryCounter retryCounter = new RetryCounter(5);

    /**
     * Color goes through Color2.lerpColor and stroke width is interpolated linearly. The offset is
     * interpolated per axis: it packs x as float bits in the high 32 bits and y in the low 32.
     * Example: offsets (0,0) and (10,20) at fraction 0.5 unpack to those pairs, interpolate to
     * (5,10) and are repacked.
     */
    public static final PaintProps lerpValues(PaintProps from, PaintProps to, float numberFraction) {
        long newColor = Color2.lerpColor(from.color, to.color, numberFraction);
        long firstOffset = from.offset;
        long secondOffset = to.offset;
        float newX = Utils.lerp(Float.intBitsToFloat((int) (firstOffset >> 32)), Float.intBitsToFloat((int) (secondOffset >> 32)), numberFraction);
        float newY = Utils.lerp(Float.intBitsToFloat((int) (firstOffset & 4294967295L)), Float.intBitsToFloat((int) (secondOffset & 4294967295L)), numberFraction);
        // The y bits are masked after widening, so a negative float's sign-extended int cannot
        // overwrite x in the high word.
        long newOffset = ((long) Float.floatToRawIntBits(newX) << 32) | (((long) Float.floatToRawIntBits(newY)) & 4294967295L);
        float newStroke = Utils.lerp(from.strokeWidth, to.strokeWidth, numberFraction);
        return new PaintProps(newColor, newOffset, newStroke);
    }

    /**
     * Reads two consecutive remembered slots: first the holder, then its callback. Both are bound
     * through InteropUtils, and the holder is returned.
     */
    public static final ViewInteropHolder rememberViewInteropHandler(ActivityTask task, Composer composer, int arg) {
        View view = (View) composer.consume(CompositionLocals.ViewLocal);
        boolean changed = composer.changed(view);
        Object current = composer.rememberedValue();
        EmptyValueToken empty = ComposerSentinel.EMPTY;
        // The holder is rebuilt when the local View differs from the last composition, or on first
        // composition, when the slot still holds EMPTY.
        if (changed || current == empty) {
            current = new ViewInteropHolder(view, null, task);
            composer.updateRememberedValue(current);
        }
        ViewInteropHolder holder = (ViewInteropHolder) current;
        boolean keyChanged = composer.changedInstance(holder);
        // This second rememberedValue call returns the callback slot, not the holder, so the two
        // reads must keep this order.
        Object callback = composer.rememberedValue();
        // A new holder instance forces a new callback, so the callback never points at a stale
        // holder.
        if (keyChanged || callback == empty) {
            callback = new InteropCallback(holder, 3);
            composer.updateRememberedValue(callback);
        }
        InteropUtils.bindCallback(holder, (Dispatcher) callback, composer);
        return holder;
    }


    /**
     * Builds base, then alignment shape, then OrientedModifier. Vertical mode uses LEFT_SHAPE and
     * any other mode uses TOP_SHAPE. The last constructor argument is always false here.
     */
    public static final LayoutModifier applyOrientedModifier(LayoutModifier basePadding, OrientedConfig config, OrientationMode flipV, OverscrollState flipH, boolean reverseEdge, ScrollState verticalArrangement, InteractionSource horizontalArrangement, PointerState border) {
        OrientationMode vertical = OrientationMode.Vertical;
        BoxScope scope = BoxScope.INSTANCE;
        // Pick the shape to combine with based on the orientation
        LayoutModifier alignmentModifier = (flipV == vertical) ? CollectionUtils.combineWithShape(scope, Alignment.LEFT_SHAPE) : CollectionUtils.combineWithShape(scope, Alignment.TOP_SHAPE);

        // Then apply the oriented modifier
        LayoutModifier padding = new OrientedModifier(flipH, border, verticalArrangement, horizontalArrangement, flipV, config, reverseEdge, false);
        // The chain order matters: the base modifier is applied first and the oriented padding
        // last.
        return basePadding.then(alignmentModifier).then(padding);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        // The foreground-start call exists from API 26. Older releases fall back to a plain
        // startService.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            Api26.startForegroundService(context, intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Builds an explicit intent for DirectMediaHostService. URI, MIME type and title go in as
     * string extras. The device list is serialized as a JSON array string under "targets"; an
     * empty list gives "[]".
     */
    public static Intent createMediaStartIntent(Context context, Uri uri, String extraType, String title, ArrayList deviceDialog) throws JSONException {
        // Fails fast with a NullPointerException when uri is null.
        uri.getClass();
        Intent intent = new Intent(context, DirectMediaHostService.class);
        intent.setAction("com.sun.stream.android.media.START");
        intent.putExtra("uri", uri.toString());
        intent.putExtra("mime", extraType);
        intent.putExtra("title", title);

        JSONArray array = new JSONArray();
        for (Object item : deviceDialog) {
            // Every element must be a DeviceTarget whose config is a ClientConfig, otherwise a
            // ClassCastException escapes.
            DeviceTarget target = (DeviceTarget) item;
            JSONObject json = new JSONObject();
            Object device = target.config;

            array.put(json
                    .put("name", ((ClientConfig) device).name)
                    .put("address", ((ClientConfig) device).address)
                    .put("port", ((ClientConfig) device).port)
                    .put("id", ((ClientConfig) device).id));
        }

        intent.putExtra("targets", array.toString());
        return intent;
    }

    public static final void throwSqlError(int errorCode, String arg) {
        // Always throws. Example: code 5 with "busy" gives "Error code: 5, message: busy". A null
        // arg makes concat throw a NullPointerException instead.
        String msg = "Error code: " + errorCode + ", message: ".concat(arg);
        throw new SQLException(msg);
    }

    public static int checkedIntValue(long value) {
        int i = (int) value;
        // The narrowing cast round-trips only for values within int range. Example: 2147483648
        // casts to -2147483648, so the check receives false.
        ModifierFactory.checkArgument(i == value, "Out of range: %s", Long.valueOf(value));
        return i;
    }

    public abstract void onThreadEvent(Node node, Thread thread);

    public abstract boolean onCompareDirectional(Tree tree, Direction direction1, Direction direction2);

    public abstract void onPairChanged(Node node1, Node node2);

    public abstract boolean onCompareValues(Tree tree, Object obj1, Object obj2);

    public abstract boolean onCompareNodes(Tree tree, Node node1, Node node2);

    /**
     * Walks the chain after the head sentinel and returns the first node whose kindMask shares a
     * bit with predicate. Null means there is no match.
     */
    public static final ModifierNode findModifierNode(DelegatableNode body, int predicate) {
        ModifierNode node = ((ModifierNode) body).head.next;
        if (node == null) return null;
        // aggregateMask on the first node lets the walk be skipped when no node in the chain can
        // match.
        if (!((node.aggregateMask & predicate) != 0)) return null;

        while (node != null) {
            // A node carrying bit 2 ends the search with null, even if a later node would match.
            if ((node.kindMask & 2) != 0) return null;
            if ((node.kindMask & predicate) != 0) return node;
            node = node.next;
        }
        return null;
    }

    /**
     * Each index from 1 to 15 comes from exactly one key code, and every other key code yields
     * null, so callers must handle null.
     */
    public static Integer mapButtonToIndex(int keyCode) {
        switch (keyCode) {
            case 96: return 1;     // KEYCODE_BUTTON_A
            case 97: return 2;     // KEYCODE_BUTTON_B
            case 99: return 3;     // KEYCODE_BUTTON_X
            case 100: return 4;    // KEYCODE_BUTTON_Y
            case 102: return 5;    // KEYCODE_BUTTON_L1
            case 103: return 6;    // KEYCODE_BUTTON_R1
            case 106: return 10;   // KEYCODE_BUTTON_THUMBL
            case 107: return 11;   // KEYCODE_BUTTON_THUMBR
            case 108: return 8;    // KEYCODE_BUTTON_START
            case 109: return 7;    // KEYCODE_BUTTON_SELECT
            case 110: return 9;    // KEYCODE_BUTTON_MODE
            case 19:  return 12;   // KEYCODE_DPAD_UP
            case 20:  return 13;   // KEYCODE_DPAD_DOWN
            case 21:  return 14;   // KEYCODE_DPAD_LEFT
            case 22:  return 15;   // KEYCODE_DPAD_RIGHT
            default:  return null;
        }
    }

    /**
     * Returns true for a path that does not exist. Children are deleted before the directory
     * itself, because delete fails on a non-empty directory.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) return true;

        File[] files = file.listFiles();
        boolean success = true;
        if (files != null) {
            for (File child : files) {
                // A failed child does not stop the loop: the remaining siblings are still
                // attempted, and only the result becomes false.
                if (child == null || !deleteRecursively(child)) {
                    success = false;
                }
            }
        }
        // file.delete() is always attempted, even after a child failed.
        return file.delete() && success;
    }


    /**
     * Valid range is 0 to size-1. checkPositionIndex below also accepts index == size.
     */
    public static final void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            IndexFailure.fail(Strings.format("index: ", index, size, ", size: "));
        }
    }

    public static void requireNotNull(Object obj, String message) {
        if (obj == null) {
            SecurityLogger.fail(message);
        }
    }

    /**
     * Before API 33, POST_NOTIFICATIONS is not a runtime permission, so the notification-enabled
     * setting stands in. The result is 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED), the same
     * codes checkPermission returns.
     */
    public static int checkPermissionCompat(Context context, String permission) {
        if (android.os.Build.VERSION.SDK_INT < 33 &&
                TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            boolean enabled = new NotificationHelper(context).manager.areNotificationsEnabled();
            return enabled ? 0 : -1;
        } else {
            int pid = android.os.Process.myPid();
            int uid = android.os.Process.myUid();
            return context.checkPermission(permission, pid, uid);
        }
    }

    /**
     * With no prior error, a close failure propagates unchecked. With a prior error, the close
     * failure is attached to it as suppressed and not thrown, so the original error stays primary.
     */
    public static final void closeFinally(Closeable resource, Throwable error) {
        try {
            if (resource != null) {
                if (error == null) {
                    resource.close();
                } else {
                    try {
                        resource.close();
                    } catch (Throwable t) {
                        JsonCanonicalizer.addSuppressedSafe(error, t);
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only IOException is swallowed; runtime exceptions from close still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Copies in 1024-byte chunks and returns the byte count. When autoClose is set, both streams
     * are closed in finally, even after a failed read or write. Any IOException is rethrown
     * unchecked.
     */
    public static long copyStream(InputStream source, OutputStream target, boolean autoClose) {
        try {
            byte[] buffer = new byte[1024];
            long total = 0;
            try {
                int bytesRead;
                while ((bytesRead = source.read(buffer, 0, buffer.length)) != -1) {
                    total += bytesRead;
                    target.write(buffer, 0, bytesRead);
                }
            } finally {
                if (autoClose) {
                    closeQuietly(source);
                    closeQuietly(target);
                }
            }
            return total;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns false on any IOException, including failure to open the file. The stream is closed
     * in every case.
     */
    public static boolean writeBytesToFile(File file, byte[] data) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (android.os.Build.VERSION.SDK_INT >= 34) {
                // The read-only flag is set after the stream is opened, so the write below goes
                // through the already open stream.
                file.setReadOnly();
            }
            fos.write(data);
            fos.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(fos);
        }
    }

    public static File ensureSubdirectory(File parent, String name) {
        // A null or empty name yields null without touching the filesystem.
        if (TextUtils.isEmpty(name)) return null;

        File result = new File(parent, name);
        // With isShared false, nothing is deleted; the directory is only created when missing.
        prepareDirectory(result, false);
        return result;
    }

    /**
     * When isShared is set, a regular file occupying the path is removed first so mkdirs can
     * create a directory there. The results of delete and mkdirs are ignored.
     */
    public static void prepareDirectory(File dir, boolean isShared) {
        if (isShared && dir.exists() && !dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean isEmulator() {
        // The fingerprint and hardware checks apply only from API 31; older releases test only the
        // device name prefix.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            String fingerprint = android.os.Build.FINGERPRINT;
            return fingerprint.contains("generic") ||
                    fingerprint.contains("emulator") ||
                    android.os.Build.HARDWARE.contains("ranchu");
        } else {
            return android.os.Build.DEVICE.startsWith("generic");
        }
    }

    public static final long currentThreadId() {
        Thread currentThread = Thread.currentThread();
        return currentThread.getId();
    }


    /**
     * Opens a labelled transaction, executes it and closes it exactly once on either path. A null
     * database throws a NullPointerException before anything starts.
     */
    public static final void runWithTransaction(Database database, String label) {
        database.getClass();
        Transaction transaction = database.beginTransaction(label);
        try {
            transaction.execute();
        } catch (Throwable t) {
            try {
                // The failure is rethrown unchanged, and closeFinally in finally attaches any
                // close error to it as suppressed.
                throw t;
            } finally {
                Utils.closeFinally(transaction, t);
            }
        }
        Utils.closeFinally(transaction, null);
    }

    /**
     * Layout read here: one skipped byte, a 4-byte block length, then 18-byte entries of an 8-byte
     * offset, an 8-byte length and 2 skipped bytes. An offset of -1 ends the list early.
     */
    public static LifecycleOwner readSeekIndex(ByteCursor data) {
        data.skipBytes(1);
        int totalBytes = data.readInt();
        long start = data.position;
        // Example: a block length of 36 allows 2 entries. A remainder such as 40 % 18 = 4 is not
        // parsed but is skipped at the end.
        int count = totalBytes / 18;
        long[] offsets = new long[count];
        long[] lengths = new long[count];

        for (int i = 0; i < count; i++) {
            long offset = data.readLong();
            if (offset == -1) {
                // The arrays are trimmed to the i entries already read, so a sentinel in the first
                // slot gives empty arrays.
                offsets = Arrays.copyOf(offsets, i);
                lengths = Arrays.copyOf(lengths, i);
                break;
            }
            offsets[i] = offset;
            lengths[i] = data.readLong();
            data.skipBytes(2);
        }

        long end = start + totalBytes;
        long skip = end - data.position;
        // Skips whatever remains of the block, such as the sentinel entry's unread tail, so the
        // cursor ends exactly at start + totalBytes.
        data.skipBytes((int) skip);

        return new LifecycleOwner(19, offsets, lengths);
    }

    public static AutofillHolder createAutofillHolder(View view) {
        // Autofill ids exist from API 26; older releases get null.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            AutofillId id = Api26.getAutofillId(view);
            return new AutofillHolder(id);
        }
        return null;
    }

    public static byte[] encodeHeader() {
        int remainder = 1037127828 % 1034949299;
        int intValue = (~1070575321 & 0x335e857 | 0x2c3293b0) + (0x3fcfaed9 & 0x63476a4f | 0x68d20698) - 1358657052 ^ 1555319301 % 382697713;
        int shortValue = (~1529195746 & 0x70a0790 | 0x330b0e) + (0x5b25ace2 & 0x27280493 | 0x30f56b4f) - 940522761 ^ remainder;

        int[] values = {350322227, 1077471394, 1759186290, 18931840, 769005128, 1847857001, 24413078, 1982275856, 1275373743};
        int size = SizeUtil.combine(
                values[1] & ~values[0] | values[2],
                values[0] & values[3] | values[4],
                values[5],
                values[6]
        ) ^ (values[7] % values[8]);

        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // Bytes are written little-endian, the short first and then the int, from index 0. The
        // returned array is the whole backing array, so any bytes beyond these six stay zero.
        buffer.putShort((short) shortValue);
        buffer.putInt(intValue);
        return buffer.array();
    }

    public static int bytesToInt(byte byte32, byte byte33, byte byte34, byte b4) {
        // Big-endian assembly. Masking the lower three bytes stops sign extension: (byte)0xFF
        // becomes 255, not -1. The top byte needs no mask because << 24 discards its extended
        // bits. Example: 0x12, 0x34, 0x56, 0x78 gives 0x12345678.
        return (byte32 << 24) | ((byte33 & 0xFF) << 16) | ((byte34 & 0xFF) << 8) | ((b4 & 0xFF));
    }

    public static Object getParcelableCompat(Bundle bundle, String key, Class clazz) {
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            return Api33.getParcelable(bundle, key, clazz);
        }

        Parcelable parcelable = bundle.getParcelable(key);
        // Below the typed-getter path, a value of the wrong class is returned as null instead of
        // failing a cast.
        return clazz.isInstance(parcelable) ? parcelable : null;
    }

    public static final boolean isMediaKeyEvent(KeyEvent event) {
        // The event is packed once and compared against four media keys; any single match is
        // enough.
        long key = InteropUtils.packKeyEvent(event);
        return MediaKeys.matches(key, MediaKeys.PLAY_PAUSE) ||
                MediaKeys.matches(key, MediaKeys.STOP) ||
                MediaKeys.matches(key, MediaKeys.NEXT) ||
                MediaKeys.matches(key, MediaKeys.PREVIOUS);
    }

    /**
     * Instantiates through the declared no-argument constructor. A missing constructor,
     * InstantiationException or IllegalAccessException is logged and returns null.
     */
    public static SavedStateOwner createInstanceOf(Class type) {
        try {
            Constructor<?> constructor;
            try {
                constructor = type.getDeclaredConstructor();
            } catch (NoSuchMethodException ex) {
                LightUtils.logError("Cannot create an instance of ", type, ex);
                return null;
            }

            // A non-public constructor throws instead of returning null.
            if (!Modifier.isPublic(constructor.getModifiers())) {
                throw new RuntimeException("Cannot create an instance of " + type);
            }

            try {
                Object instance = constructor.newInstance();
                return (SavedStateOwner) instance;
            } catch (InstantiationException ex) {
                LightUtils.logError("Cannot create an instance of ", type, ex);
                return null;
            } catch (IllegalAccessException ex) {
                LightUtils.logError("Cannot create an instance of ", type, ex);
                return null;
            }

        } catch (Throwable ex) {
            // Other failures, such as an exception thrown by the constructor or a failed cast to
            // SavedStateOwner, are rethrown unchanged.
            throw sneakyThrow(ex);
        }
    }

    /**
     * Saturates instead of wrapping. Example: 3000000000 gives Integer.MAX_VALUE, where a plain
     * cast would give -1294967296.
     */
    public static int clampToInt(long value) {
        if (value > Integer.MAX_VALUE) return Integer.MAX_VALUE;
        if (value < Integer.MIN_VALUE) return Integer.MIN_VALUE;
        return (int) value;
    }

    public static int[] toIntArray(AbstractCollection collection) {
        if (collection instanceof IntArrayView) {
            IntArrayView array = (IntArrayView) collection;
            // Fast path: copies only the view's start to end window of its backing array.
            return Arrays.copyOfRange(array.data, array.start, array.end);
        }

        Object[] arr = collection.toArray();
        int[] result = new int[arr.length];

        for (int i = 0; i < result.length; i++) {
            Object element = arr[i];
            // A null element throws a NullPointerException here. Non-integral Numbers are
            // truncated by intValue.
            element.getClass();
            result[i] = ((Number) element).intValue();
        }

        return result;
    }

    public static File resolveChildFile(String dirName, String fileName, File root) {
        // Both names must be non-empty, otherwise the result is null. As a side effect, the
        // subdirectory is created under root.
        return !TextUtils.isEmpty(dirName) && !TextUtils.isEmpty(fileName) ? new File(ensureSubdirectory(root, dirName), fileName) : null;
    }

    public static List asIntList(int... values) {
        // No arguments gives the shared Collections.EMPTY_LIST; otherwise the result is an
        // IntArrayView over the whole varargs array.
        return (values.length == 0) ? Collections.EMPTY_LIST : new IntArrayView(values, 0, values.length);
    }

    /**
     * Returns null for empty input, a lone "-", any character whose table value is not 0 to 9,
     * long overflow, or a value outside int range. A null input throws a NullPointerException.
     */
    public static Integer parseIntOrNull(String input) {
        input.getClass();
        Long parsed;
        parse: {
            if (!input.isEmpty()) {
                int index = 0;
                char first = input.charAt(0);
                if (first == '-') {
                    index = 1;
                }
                if (index != input.length()) {
                    int next = index + 1;
                    char firstDigitChar = input.charAt(index);
                    // Characters at or above 0x80 count as -1 and are rejected without a table
                    // lookup.
                    byte firstDigit = firstDigitChar < '\u0080' ? DigitTable.VALUES[firstDigitChar] : -1;
                    if (firstDigit >= 0 && firstDigit < 10) {
                        // Accumulate as a negative value so that Long.MIN_VALUE stays representable
                        long accumulator = -firstDigit;
                        while (true) {
                            if (next >= input.length()) {
                                // Example: "-12" accumulates -1 then -12 and is returned as is.
                                // "12" also reaches -12 and is negated to 12.
                                if (first == '-') {
                                    parsed = accumulator;
                                    break parse;
                                }
                                // Long.MIN_VALUE cannot be negated, so an unsigned
                                // "9223372036854775808" falls through to null.
                                if (accumulator == Long.MIN_VALUE) {
                                    break;
                                }
                                parsed = -accumulator;
                                break parse;
                            }
                            char digitChar = input.charAt(next);
                            next++;
                            byte digit = digitChar < '\u0080' ? DigitTable.VALUES[digitChar] : -1;
                            // The bound is Long.MIN_VALUE / 10. Any accumulator below it would
                            // overflow when multiplied by 10.
                            if (digit < 0 || digit >= 10 || accumulator < -922337203685477580L) {
                                break;
                            }
                            long scaled = accumulator * 10L;
                            // Second overflow guard: subtracting this digit must not go below
                            // Long.MIN_VALUE.
                            if (scaled < Long.MIN_VALUE + digit) {
                                break;
                            }
                            accumulator = scaled - digit;
                        }
                    }
                }
            }
            parsed = null;
        }
        // Narrows to int only when the value survives the round trip. Example: "2147483648" parses
        // as a long but gives null.
        return (parsed != null && parsed.longValue() == parsed.intValue())
                ? parsed.intValue()
                : null;
    }

    /**
     * A negative from-index or a to-index above the size throws IndexOutOfBoundsException. An
     * inverted but in-bounds pair, such as (3, 1, 5), is only passed to Logger2.error here.
     */
    public static final void checkRangeBounds(int a, int b, int c) {
        if (a >= 0 && b <= c) {
            if (a > b) {
                Logger2.error(Strings.format("fromIndex: ", a, b, " > toIndex: "));
            }
        } else {
            StringBuilder msg = HashCombiner.rangeMessage(a, b, "fromIndex: ", ", toIndex: ", ", size: ");
            msg.append(c);
            throw new IndexOutOfBoundsException(msg.toString());
        }
    }

    public static final void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            IndexFailure.fail(Strings.format("index: ", index, size, ", size: "));
        }
    }

    /**
     * Bits under mask 6 carry the state parameter's change status and bits under 48 the
     * callback's. When the caller leaves them at zero, they are filled from the composer: 4 or 32
     * for changed, 2 or 16 for unchanged.
     */
    public static final void showComposable(LayoutModifier state, Content callback, Composer composer, int flags) {
        composer.startRestartGroup(2064964257);
        int shift = flags;
        if ((flags & 6) == 0) {
            shift |= composer.changed(state) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            shift |= composer.changedInstance(callback) ? 32 : 16;
        }
        // (shift & 19) == 18 means both parameters are known unchanged and bit 0 is clear, which
        // lets the body be skipped.
        if (composer.shouldExecute((shift & 1), (shift & 19) != 18)) {
            // Forwards state's bits under 14, sets 48 for the inner null slot, and shifts the
            // callback's bits left by 3 into mask 896. Example: changed state and unchanged
            // callback give shift 20, which is forwarded as 4 | 48 | 128 = 180.
            showComposableInner(state, callback, composer, (shift & 14) | 48 | ((shift << 3) & 896));
        } else {
            composer.skipToGroupEnd();
        }

        // The update block captures the original arguments and flags for a rerun of this group.
        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new ShowComposableUpdate(state, callback, flags, 0);
        }
    }

    public static final void showComposableInner(LayoutModifier state, Content callback, Composer composer, int flags) {
        composer.startRestartGroup(771959668);
        int shift = flags;
        if ((flags & 6) == 0) {
            shift |= composer.changed(state) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            shift |= composer.changedInstance(null) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            shift |= composer.changedInstance(callback) ? 256 : 128;
        }
        // 146 is "all three parameters unchanged" (2 | 16 | 128). Unlike the outer function, the
        // middle slot is always checked against null.
        if (composer.shouldExecute((shift & 1), (shift & 147) != 146)) {
            // Three slots are read in fixed order: the value state, the condition built on it,
            // then the interop holder. Reordering them would pair values with the wrong slots.
            Object value = composer.rememberedValue();
            EmptyValueToken empty = ComposerSentinel.EMPTY;
            if (value == empty) {
                value = new AnimatedValue(null, ImmutableEquality.ALWAYS);
                composer.updateRememberedValue(value);
            }
            MutableState validState = (MutableState) value;

            value = composer.rememberedValue();
            if (value == empty) {
                value = new MutableStateCondition(validState, 13);
                composer.updateRememberedValue(value);
            }
            // The remembered condition is the task passed to the holder, so it shares validState
            // with the content lambda.
            ViewInteropHolder callbackHolder = rememberViewInteropHandler((ActivityTask) value, composer, 0);

            StreamUtilsKt.showContent(ViewInteropProvider.DEFAULT.create(callbackHolder),
                    ComposableLambdas.composableLambda(-291176396, new ShowContentLambda(state, validState, 2, callback), composer),
                    composer, 56);
        } else {
            composer.skipToGroupEnd();
        }

        ScopeUpdate update = composer.endRestartGroup();
        if (update != null) {
            update.block = new ShowComposableUpdate(state, callback, flags, 1);
        }
    }

    /**
     * The Boolean state starts false and is kept across compositions. The effect built on it is
     * recreated only when the interaction source counts as changed.
     */
    public static final MutableState rememberDerivedState(InteractionSource interactionSource, Composer composer, int flags) {
        Object current = composer.rememberedValue();
        EmptyValueToken empty = ComposerSentinel.EMPTY;
        if (current == empty) {
            current = Utils.createState(Boolean.FALSE);
            composer.updateRememberedValue(current);
        }

        MutableState state = (MutableState) current;
        boolean changed;
        // Example: flags 0 gives 0 ^ 6 = 6 > 4, so the composer is asked. Flags 4 means known
        // changed. Flags 2 gives 4 ^ 6 = 4, which is known unchanged and skips the check.
        if ((flags & 14 ^ 6) > 4 && composer.changed(interactionSource) || (flags & 6) == 4) {
            changed = true;
        } else {
            changed = false;
        }

        Object effect = composer.rememberedValue();
        if (changed || effect == empty) {
            effect = new InteractionEffect(interactionSource, state, null, 0);
            composer.updateRememberedValue(effect);
        }

        InteropUtils.bindEffect((ComposableFunction) effect, composer, interactionSource);
        return state;
    }

    public static LayoutModifier applyPointerInput(LayoutModifier modifier, InteractionSource interactionSource, ActivityTask task) {
        return modifier.then(new PointerInputModifier(task, interactionSource));
    }

    public static LayoutModifier addSelectableModifier(
            LayoutModifier modifier,
            InteractionSource interactionSource,
            Indication indication,
            boolean enabled,
            ActionHandler handler,
            ActivityTask task,
            int defaults
    ) {
        // Bit 4 of defaults forces enabled to true and bit 16 clears the handler, whatever was
        // passed in.
        if ((defaults & 4) != 0) {
            enabled = true;
        }
        if ((defaults & 16) != 0) {
            handler = null;
        }

        LayoutModifier result;
        // The indication is passed only when non-null; either way a non-clickable
        // FocusableModifier is built with the same source, handler and task.
        if (indication != null) {
            result = new FocusableModifier(interactionSource, indication, false, enabled, null, handler, task);
        } else if (indication == null) {
            result = new FocusableModifier(interactionSource, null, false, enabled, null, handler, task);
        } else {
            BoxScope scope = BoxScope.INSTANCE;
            if (interactionSource != null) {
                LayoutModifier indicated = IndicationHelper.create(scope, interactionSource, indication);
                result = indicated.then(new FocusableModifier(interactionSource, null, false, enabled, null, handler, task));
            } else {
                ClickableNode node = new ClickableNode(indication, enabled, handler, task);
                result = JsonCanonicalizer.withClickHandler(scope, node);
            }
        }

        return modifier.then(result);
    }

    public static LayoutModifier addNamedModifier(
            LayoutModifier modifier,
            boolean enabled,
            String label,
            ActionHandler handler,
            ActivityTask task,
            int defaults
    ) {
        // Defaults bits 1, 2 and 4 reset enabled to true, and label and handler to null,
        // respectively. This modifier is built with the third flag true and no interaction source.
        if ((defaults & 1) != 0) {
            enabled = true;
        }
        if ((defaults & 2) != 0) {
            label = null;
        }
        if ((defaults & 4) != 0) {
            handler = null;
        }

        return modifier.then(new FocusableModifier(null, null, true, enabled, label, handler, task));
    }

    /**
     * Generic erasure turns the cast into a no-op, so any Throwable is rethrown unwrapped without
     * a throws clause. Callers write "throw sneakyThrow(t)" so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
