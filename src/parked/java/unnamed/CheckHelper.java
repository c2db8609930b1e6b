/*
 * Gathers independent static helpers that share almost no state: colour maths, URL percent
 * encoding and decoding, coroutine builders, gradient stop expansion below API 26, a least-squares
 * fit, pointer velocity feeding, a FLAC frame header check, native ABI detection, byte-buffer
 * number readers, thread and argument checks, and Compose functions for a diagnostics screen. Most
 * helpers call only nearby members: percentEncode uses isPercentEncodedAt and HEX_DIGITS,
 * checkFrameHeader uses readBlockSize, detectArch uses reportArch, polynomialFit uses dot, and
 * readUInt64 uses readUInt32. DiagnosticsScreen drives the Compose part, calling ControllerRow,
 * ToggleButton and rememberFlowState and returning after the first visible dialog. Several methods
 * take a defaults mask whose bits replace omitted arguments with fixed values.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Base64;
import android.view.InputDevice;

import com.sun.stream.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

// Utility class providing various helper functions
public abstract class CheckHelper {
    public static q01 current;

    /**
     * Row-major 3x3 matrix, like the other float[][] tables in this class.
     */
    public static final float[][] CAM16_RGB_TO_XYZ = {
            {1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F},
            {-0.0158415F, -0.03412294F, 1.0499644F}
    };

    /**
     * White point on a scale where Y is 100. lstarToArgb multiplies its relative X, Y and Z by
     * these three values.
     */
    public static final float[] WHITE_POINT_D65 = {95.047F, 100.0F, 108.883F};

    /**
     * Row-major. The middle row holds the luminance weights 0.2126, 0.7152 and 0.0722, which sum
     * to 1, so equal linear channels give Y equal to that channel value.
     */
    public static final float[][] SRGB_TO_XYZ = {
            {0.41233894F, 0.35762063F, 0.18051042F},
            {0.2126F, 0.7152F, 0.0722F},
            {0.01932141F, 0.11916382F, 0.9503448F}
    };

    public static final float SCALE = 1.0F;


    /**
     * Uppercase digits, so percentEncode writes escapes such as %2F rather than %2f.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'};

    public static final z84 sharedHolder = new z84(28);

    // Checks if characters at `index` form a percent-encoded sequence
    public static final boolean isPercentEncodedAt(String text, int index, int length) {
        text.getClass();
        int i = index + 2;
        return i < length && text.charAt(index) == '%' &&
                ak3.k(text.charAt(index + 1)) != -1 &&
                ak3.k(text.charAt(i)) != -1;
    }

    // Returns the boxed Java class for a class reference
    public static final Class getBoxedClass(mw classReference) {
        // Non-primitive classes are returned as they are. A primitive is mapped by name to its
        // wrapper, so int becomes Integer.class and void becomes Void.class.
        Class type = classReference.a();
        if (!type.isPrimitive()) {
            return type;
        }
        String name = type.getName();

        // The switch on name.hashCode() only narrows the choice. Each case still compares the full
        // name with equals, and a name with no matching case falls through to return the primitive
        // class itself.
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals("double")) {
                    return Double.class;
                }
                break;
            case 104431:
                if (name.equals("int")) {
                    return Integer.class;
                }
                break;
            case 3039496:
                if (name.equals("byte")) {
                    return Byte.class;
                }
                break;
            case 3052374:
                if (name.equals("char")) {
                    return Character.class;
                }
                break;
            case 3327612:
                if (name.equals("long")) {
                    return Long.class;
                }
                break;
            case 3625364:
                if (name.equals("void")) {
                    return Void.class;
                }
                break;
            case 64711720:
                if (name.equals("boolean")) {
                    return Boolean.class;
                }
                break;
            case 97526364:
                if (name.equals("float")) {
                    return Float.class;
                }
                break;
            case 109413500:
                if (name.equals("short")) {
                    return Short.class;
                }
                break;
        }

        return type;
    }

    /**
     * Raises ArithmeticException when a value would need rounding under a mode that forbids it. A
     * true argument returns silently.
     */
    public static void checkRoundingNecessary(boolean isValid) {
        if (!isValid) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    public static final float[][] XYZ_TO_CAM16_RGB = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    // Relative luminance (Y) for an L* of 50
    public static float midGrayLuminance() {
        // 0.5689655... is (50 + 16) / 116. Cubing gives about 0.18419, and scaling by 100 yields Y
        // ≈ 18.42.
        return (float) Math.pow(0.5689655172413793, 3.0) * 100.0F;
    }

    public static final il5 pool = new il5(4);

    /**
     * Composable that chooses between two content calls depending on enabled, each under its own
     * group key. changed1 gets 4 or 2 for enabled and 32 or 16 for onClick. changed1 >> 3 & 14
     * moves onClick's bits into slot 0 of the chosen call. A restart callback holding enabled,
     * onClick and the original flags replays the call.
     */
    public static final void ToggleButton(boolean enabled, wq0 onClick, gt0 composer, int flags) {
        composer.b0(-865289848);
        int changed1 = (flags & 6) == 0 ? flags | (composer.g(enabled) ? 4 : 2) : flags;
        if ((flags & 48) == 0) {
            changed1 |= composer.h(onClick) ? 32 : 16;
        }
        // 19 selects bit 0 and the same-value bit of both slots. 18 means both slots read same, so
        // the second argument is true whenever a slot changed or was left for comparison.
        if (composer.R(changed1 & 1, (changed1 & 19) != 18)) {
            if (enabled) {
                composer.a0(1680114371);
                wd6.f(onClick, composer, (changed1 >> 3) & 14);
            } else {
                composer.a0(1680115431);
                i61.h(onClick, composer, (changed1 >> 3) & 14);
            }
            composer.p(false);
        } else {
            composer.U();
        }
        i72 endRestartGroup = composer.t();
        if (endRestartGroup != null) {
            endRestartGroup.d = new l(enabled, onClick, flags, 6);
        }
    }

    /**
     * Both pack helpers convert to float first, so integers beyond float precision are rounded:
     * packIntBits(16777217) stores 16777216.0f.
     */
    public static final long packDoubleBits(double d) {
        return packFloatBits((float) d, 4294967296L);
    }

    public static final long packIntBits(int i) {
        return packFloatBits((float) i, 4294967296L);
    }

    /**
     * Puts the raw float bits in the low 32 bits and ORs j into the upper part. With j = 1 << 32
     * from the two helpers above, packIntBits(2) gives 0x1_4000_0000, because 2.0f has raw bits
     * 0x40000000. Such values pass requireSpecifiedType, which looks at bits 32 to 39.
     */
    public static final long packFloatBits(float f, long j) {
        long v = j | (Float.floatToRawIntBits(f) & 0xFFFFFFFFL);
        r33[] a = q33.b;
        return v;
    }

    /**
     * Turns each dialog-visibility state into a click callback created once in a cached slot,
     * reads the counter, and passes everything to l93.b together with the current revokeTarget
     * value. The seven oc0 slots and the pc0 slot are read in this fixed order, and reordering
     * them would give each call site another callback. The callbacks are never rebuilt, so they
     * stay bound to the state objects passed on first composition.
     */
    public static final void ControllerRow(wq0 onBack, boolean enabled, String label, boolean showHeader,
                                           lr0 content, ip1 revokeTarget, ip1 firstDialogVisible,
                                           ip1 secondDialogVisible, ip1 thirdDialogVisible, ip1 detailsVisible,
                                           ip1 revokeDialogVisible, ip1 fourthDialogVisible,
                                           ip1 fifthDialogVisible, wx1 counter, gt0 composer) {
        String value = (String) revokeTarget.getValue();
        th empty = z00.a;
        Object slot0 = composer.O();
        if (slot0 == empty) {
            slot0 = new oc0(firstDialogVisible, 1);
            composer.k0(slot0);
        }
        wq0 onFirst = (wq0) slot0;
        Object slot1 = composer.O();
        if (slot1 == empty) {
            slot1 = new oc0(secondDialogVisible, 2);
            composer.k0(slot1);
        }
        wq0 onSecond = (wq0) slot1;
        Object slot2 = composer.O();
        if (slot2 == empty) {
            slot2 = new oc0(thirdDialogVisible, 3);
            composer.k0(slot2);
        }
        wq0 onThird = (wq0) slot2;
        Object slot3 = composer.O();
        if (slot3 == empty) {
            slot3 = new oc0(detailsVisible, 4);
            composer.k0(slot3);
        }
        wq0 onDetails = (wq0) slot3;
        Object slot4 = composer.O();
        if (slot4 == empty) {
            slot4 = new oc0(revokeDialogVisible, 6);
            composer.k0(slot4);
        }
        wq0 onRevoke = (wq0) slot4;
        Object slot5 = composer.O();
        if (slot5 == empty) {
            slot5 = new oc0(fourthDialogVisible, 7);
            composer.k0(slot5);
        }
        wq0 onFourth = (wq0) slot5;
        Object slot6 = composer.O();
        if (slot6 == empty) {
            slot6 = new oc0(fifthDialogVisible, 8);
            composer.k0(slot6);
        }
        wq0 onFifth = (wq0) slot6;
        int count = counter.g();
        Object slot7 = composer.O();
        if (slot7 == empty) {
            slot7 = new pc0(counter, 0);
            composer.k0(slot7);
        }
        l93.b(value, onFirst, onSecond, onThird, onDetails, onRevoke, onFourth, onFifth, onBack, enabled, count,
                (hr0) slot7, label, showHeader, content, composer, 14380464);
    }

    /**
     * Values below 1 return -16777216 (bit pattern 0xFF000000) and values above 99 return -1
     * (0xFFFFFFFF) without calling ny.a. Otherwise fy = (L* + 16) / 116. Y is fy cubed above L* 8
     * and L* / 903.2963 at or below it. X and Z take fy cubed when that exceeds 0.008856452, else
     * (116 fy - 16) / 903.2963, which equals L* / 903.2963. Example: L* 50 gives fy ≈ 0.5690 and
     * cube ≈ 0.1842, so X, Y and Z are about 17.51, 18.42 and 20.06 after white-point scaling.
     */
    public static int lstarToArgb(float lstar) {
        if (lstar < 1.0F) {
            return -16777216;
        }

        if (lstar > 99.0F) {
            return -1;
        }

        float fy = (lstar + 16.0f) / 116.0f;
        float y = lstar > 8.0F ? fy * fy * fy : lstar / 903.2963f;
        float cube = fy * fy * fy;
        boolean cubeAboveEpsilon = cube > 0.008856452f;
        float x = cubeAboveEpsilon ? cube : ((fy * 116.0f) - 16.0f) / 903.2963f;
        float z = !cubeAboveEpsilon ? ((fy * 116.0f) - 16.0f) / 903.2963f : cube;

        float[] whitePoint = WHITE_POINT_D65;
        return ny.a(x * whitePoint[0], y * whitePoint[1], z * whitePoint[2]);
    }

    /**
     * Chains three modifier elements onto modifier. The first is an ei3.p element chosen by
     * orientation. The second is a we2 element given the state's field e, the orientation, enabled
     * and true. The third is an if2 element bound to scrollState and vertical. Passing false for
     * vertical produces the horizontal variant of all three.
     */
    public static vm1 applyDiagnosticsModifier(vm1 modifier, ve2 scrollState, boolean enabled, boolean vertical) {
        xv1 verticalOrientation = xv1.Vertical;
        xv1 orientation = vertical ? verticalOrientation : xv1.Horizontal;
        lo1 nestedScrollConnection = scrollState.e;
        sm1 base = sm1.a;

        return modifier.d(orientation == verticalOrientation ? ei3.p(base, zw0.c) : ei3.p(base, zw0.b))
                .d(new we2(null, null, null, nestedScrollConnection, orientation, scrollState, enabled, true))
                .d(new if2(scrollState, vertical));
    }

    /**
     * A null value goes to e53.j with the fixed message "null reference"; any other value returns
     * at once.
     */
    public static void requireNonNull(Object value) {
        if (value != null) {
            return;
        }
        e53.j("null reference");
    }

    /**
     * Compares the calling thread's Looper with the handler's. On a mismatch it throws
     * IllegalStateException naming both threads, using "null current looper" when the calling
     * thread has none. Example: "Must be called on main thread, but got worker."
     */
    public static void requireHandlerThread(Handler handler) {
        Looper looper = Looper.myLooper();
        if (looper != handler.getLooper()) {
            String currentName;
            if (looper != null) {
                currentName = looper.getThread().getName();
            } else {
                currentName = "null current looper";
            }
            String threadName = handler.getLooper().getThread().getName();
            int length = String.valueOf(threadName).length();
            // The capacity adds both names to 35, the combined length of "Must be called on " (18)
            // and " thread, but got " (17), plus 1 for the final period.
            int capacity = String.valueOf(currentName).length() + (length + 35) + 1;
            StringBuilder sb = new StringBuilder(capacity);
            l50.z(sb, "Must be called on ", threadName, " thread, but got ", currentName);
            String string = sb.append(".").toString();
            throw new IllegalStateException(string);
        }
    }

    /**
     * A negative fromIndex or a toIndex past size throws IndexOutOfBoundsException with all three
     * values. An inverted pair then goes to i6.k. Example: 3, 2, 5 passes the first test and fails
     * the second. 0, 5, 5 passes both, since toIndex may equal size.
     */
    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(ul0.r(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: ")
                    .append(size).toString());
        }

        if (fromIndex <= toIndex) {
            return;
        }
        i6.k(l50.l("fromIndex: ", fromIndex, toIndex, " > toIndex: "));
    }

    /**
     * Merges the scope with ij0.m, creates a ja1 for LAZY and a y90 otherwise, starts it through
     * m0 with the block, and returns it. Bit 2 of i replaces startMode with DEFAULT.
     */
    public static y90 createScopedState(y50 coroutineScope, b60 startMode, lr0 block, int i) {
        if ((i & 2) != 0) {
            startMode = b60.DEFAULT;
        }
        p50 mergedContext = bi5.w(coroutineScope, ij0.m);

        y90 coroutine;
        if (startMode == b60.LAZY) {
            coroutine = new ja1(mergedContext, block);
        } else {
            coroutine = new y90(mergedContext, true);
        }
        coroutine.m0(startMode, coroutine, block);
        return coroutine;
    }

    /**
     * Same flow as createScopedState, but with an explicit context and the cc1 and wn2 classes.
     * The coroutine is returned right after m0.
     */
    public static final wn2 createLazyState(y50 coroutineScope, p50 context, b60 startMode, lr0 block) {
        p50 mergedContext = bi5.w(coroutineScope, context);

        wn2 coroutine;
        if (startMode == b60.LAZY) {
            coroutine = new cc1(mergedContext, block);
        } else {
            coroutine = new wn2(mergedContext, true);
        }
        coroutine.m0(startMode, coroutine, block);
        return coroutine;
    }

    /**
     * Bit 1 of i replaces context with ij0.m, and bit 2 replaces startMode with DEFAULT, before
     * delegating to the four-argument overload.
     */
    public static wn2 createLazyState(y50 coroutineScope, p50 context, b60 startMode, lr0 function, int i) {
        return createLazyState(coroutineScope, (i & 1) != 0 ? ij0.m : context,
                (i & 2) != 0 ? b60.DEFAULT : startMode, function);
    }

    /**
     * Branches on the value za2.u gives for za2.t(measurable). Exactly zero measures with
     * constraints, hands the placeable to onPlaceable, then calls e0 and d0 on it. Any other value
     * only calls measurable.X with measurable.n(Integer.MAX_VALUE). scope.getClass() throws
     * NullPointerException for a null scope on both paths.
     */
    public static final void layoutWithCallback(oi1 measurable, in0 scope, long constraints, hr0 onPlaceable) {
        float minIntrinsicHeight = za2.u(za2.t(measurable));
        if (minIntrinsicHeight == 0.0f) {
            za2.t(measurable);
            t02 placeable = measurable.x(constraints);
            onPlaceable.e(placeable);
            scope.getClass();
            placeable.e0();
            placeable.d0();
            return;
        }
        scope.getClass();
        measurable.X(measurable.n(Integer.MAX_VALUE));
    }

    /**
     * Fails through g21.a when bits 32 to 39 of j are all zero. Example: 0x1_4000_0000 has 0x01
     * there and passes, while a plain 0x40000000 fails.
     */
    public static final void requireSpecifiedType(long j) {
        r33[] units = q33.b;
        if ((j & 0xFF00000000L) == 0L) {
            g21.a("Cannot perform operation for Unspecified type.");
        }
    }

    /**
     * Without explicit stops a gradient needs at least two colours, so a list of one or none goes
     * to i6.k.
     */
    public static final void requireColorStops(List list) {
        if (list.size() >= 2) {
            return;
        }
        i6.k("colors must have length of at least 2 if colorStops is omitted.");
    }

    /**
     * A false condition goes to a72.d().
     */
    public static void checkState(boolean z) {
        if (z) {
            return;
        }
        a72.d();
    }

    // Number of fully transparent inner stops that need an extra entry before API 26
    public static final int countGrayStops(List list) {
        // Only interior stops count, since a transparent first or last stop adds no extra entry in
        // buildGradientIntStops. Example below API 26: [red, transparent, transparent, blue] gives
        // 2, and [transparent, red, blue] gives 0. From API 26 on the result is always 0, which
        // makes buildGradientFloatStops return null.
        int count = 0;
        if (Build.VERSION.SDK_INT >= 26) {
            return 0;
        }
        int lastIndex = list.size() - 1;
        for (int i = 1; i < lastIndex; i++) {
            if (xx.e(((xx) list.get(i)).a) == 0.0f) {
                count++;
            }
        }

        return count;
    }

    /**
     * From API 26 each colour converts one to one.
     */
    public static final int[] buildGradientIntStops(int grayStops, List list) {
        if (Build.VERSION.SDK_INT >= 26) {
            int size = list.size();
            int[] colors = new int[size];
            for (int i = 0; i < size; i++) {
                colors[i] = d35.R(((xx) list.get(i)).a);
            }
            return colors;
        }
        // The array has list.size() + grayStops entries, so grayStops must be countGrayStops of
        // the same list. Each interior transparent stop writes two entries, while a transparent
        // first or last stop writes one. Example: [red, transparent, blue] with grayStops 1 gives
        // 4 entries: red, red with alpha 0, blue with alpha 0, blue.
        int[] array = new int[list.size() + grayStops];
        int lastIndex = list.size() - 1;
        int size = list.size();
        int out = 0;
        for (int i = 0; i < size; i++) {
            long color = ((xx) list.get(i)).a;
            if (xx.e(color) == 0.0f) {
                // Transparent stops take the neighbouring colors with zero alpha
                if (i == 0) {
                    array[out++] = d35.R(xx.c(0.0f, ((xx) list.get(1)).a));
                } else if (i != lastIndex) {
                    array[out++] = d35.R(xx.c(0.0f, ((xx) list.get(i - 1)).a));
                    array[out++] = d35.R(xx.c(0.0f, ((xx) list.get(i + 1)).a));
                } else {
                    array[out++] = d35.R(xx.c(0.0f, ((xx) list.get(i - 1)).a));
                }
            } else {
                array[out++] = d35.R(color);
            }
        }

        return array;
    }

    /**
     * Returns null when grayStops is 0. Otherwise positions run in even steps of i / (n - 1), and
     * a transparent interior stop gets its position twice, matching its two colour entries.
     * Example: three stops with a transparent middle give [0, 0.5, 0.5, 1].
     */
    public static final float[] buildGradientFloatStops(int grayStops, List list) {
        if (grayStops == 0) {
            return null;
        }
        float[] array = new float[list.size() + grayStops];
        array[0] = 0.0f;
        int size = list.size() - 1;
        int i = 1;
        for (int i2 = 1; i2 < size; i2++) {
            long color = ((xx) list.get(i2)).a;
            float position = (float) i2 / (list.size() - 1);
            int i3 = i + 1;
            array[i] = position;
            if (xx.e(color) == 0.0f) {
                array[i3] = position;
                i += 2;
            } else {
                i = i3;
            }
        }

        array[i] = 1.0f;
        return array;
    }

    /**
     * Runs block with coroutineContext added to the caller's context and returns its result, or
     * COROUTINE_SUSPENDED. An unchanged context runs block in place through an he2 coroutine. A
     * differing interceptor entry starts a yd0 coroutine and settles a race on its decision field.
     * Otherwise block runs in an eb3 coroutine between v33.c and v33.a, with the old state
     * restored in finally even when block throws.
     */
    public static final Object withContextSuspend(p50 coroutineContext, lr0 block, p40 continuation) {
        try {
            p50 context = continuation.getContext();
            p50 combinedContext;
            // The fold with f00(26) decides how the contexts combine: false adds coroutineContext
            // through J, and true goes through bi5.l.
            if (!(Boolean) coroutineContext.t(new f00(26), Boolean.FALSE)) {
                combinedContext = context.J(coroutineContext);
            } else {
                combinedContext = bi5.l(context, coroutineContext, false);
            }
            l93.s(combinedContext);
            Object result;
            if (combinedContext == context) {
                he2 scopeCoroutine = new he2(continuation, combinedContext);
                result = v41.W(scopeCoroutine, true, scopeCoroutine, block);
            } else {
                r5 interceptorKey = r5.U;
                if (!i61.m(combinedContext.L(interceptorKey), context.L(interceptorKey))) {
                    n0 dispatchedCoroutine = new yd0(continuation, combinedContext);
                    try {
                        xd0.a(i61.A(i61.u(dispatchedCoroutine, dispatchedCoroutine, block)), kb3.a);
                    } catch (Throwable th) {
                        Throwable originalCause = th;
                        if (originalCause instanceof vd0) {
                            originalCause = ((vd0) originalCause).m;
                        }
                        dispatchedCoroutine.f(g80.h(originalCause));
                        throw originalCause;
                    }
                    // The decision field is settled by compare-and-set. Changing 0 to 1 marks this
                    // call as suspended and returns COROUTINE_SUSPENDED. Finding 2 means the block
                    // already finished, so its state is unwrapped and returned, or thrown when it
                    // is a kz failure. Any other value goes to i6.l.
                    AtomicIntegerFieldUpdater decision = yd0.q;
                    do {
                        int state = decision.get(dispatchedCoroutine);
                        if (state != 0) {
                            if (state == 2) {
                                result = m71.a(l71.m.get(dispatchedCoroutine));
                                if (result instanceof kz) {
                                    throw ((kz) result).a;
                                }
                                return result;
                            }
                            i6.l("Already suspended");
                            return null;
                        }
                    } while (!decision.compareAndSet(dispatchedCoroutine, 0, 1));
                    return z50.COROUTINE_SUSPENDED;
                }
                eb3 threadContextCoroutine = new eb3(continuation, combinedContext);
                p50 context2 = threadContextCoroutine.o;
                Object oldState = v33.c(context2, null);
                try {
                    result = v41.W(threadContextCoroutine, true, threadContextCoroutine, block);
                } finally {
                    v33.a(context2, oldState);
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Resolves the defaults (modifier to sm1.a, alignment to r5.w) and forwards to ColumnPanel
     * with overflow r5.g0. ColumnPanel keeps overflow in slot 6 and content in slot 7, so 0x180000
     * fills the overflow slot and dirty << 3 & 0x1c00000 moves content's bits from slot 6 to slot
     * 7.
     */
    public static final void Panel(vm1 modifier, aj horizontalArrangement, dj verticalArrangement, lo alignment,
                                   int maxItemsInEachRow, int maxLines, c00 content, gt0 composer, int changed,
                                   int default0) {
        composer.b0(-1303174015);
        int modifierDefault = default0 & 1;
        int changed1;
        if (modifierDefault != 0) {
            changed1 = changed | 6;
        } else if ((changed & 6) == 0) {
            changed1 = (composer.f(modifier) ? 4 : 2) | changed;
        } else {
            changed1 = changed;
        }

        if ((changed & 0x30) == 0) {
            changed1 |= composer.f(horizontalArrangement) ? 32 : 16;
        }

        if ((changed & 0x180) == 0) {
            changed1 |= composer.f(verticalArrangement) ? 256 : 128;
        }

        int alignmentDefault = default0 & 8;
        if (alignmentDefault != 0) {
            changed1 |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            changed1 |= composer.f(alignment) ? 2048 : 1024;
        }

        // The slots of maxItemsInEachRow and maxLines get both bits (0x6000 | 0x30000), the same
        // mark this method uses for a defaulted modifier or alignment, so they are never compared.
        int dirty = changed1 | 0x36000;
        if ((changed & 0x180000) == 0) {
            dirty |= composer.h(content) ? 1048576 : 524288;
        }

        vm1 actualModifier;
        lo actualAlignment;
        if (composer.R(dirty & 1, (0x92493 & dirty) != 599186)) {
            actualModifier = modifierDefault != 0 ? sm1.a : modifier;
            if (alignmentDefault != 0) {
                actualAlignment = r5.w;
            } else {
                actualAlignment = alignment;
            }
            ColumnPanel(actualModifier, horizontalArrangement, verticalArrangement, actualAlignment, r5.g0, content,
                    composer, 0x180000 | dirty & 0xe | dirty & 0x70 | dirty & 0x380 | dirty & 0x1c00
                    | 0xe000 & dirty | 0x70000 & dirty | dirty << 3 & 0x1c00000);
            // After a run, the restart callback stores Integer.MAX_VALUE for both counts, the
            // constant ColumnPanel compares in those slots.
            maxItemsInEachRow = Integer.MAX_VALUE;
            maxLines = Integer.MAX_VALUE;
        } else {
            composer.U();
            actualModifier = modifier;
            actualAlignment = alignment;
        }

        i72 scopeUpdate = composer.t();
        if (scopeUpdate != null) {
            scopeUpdate.d = new dn0(actualModifier, horizontalArrangement, verticalArrangement, actualAlignment,
                    maxItemsInEachRow, maxLines, content, changed, default0);
        }
    }

    /**
     * Builds and caches, in a fixed order, an overflow state, an in0 measure policy from the
     * arrangements' spacing, the alignment and that state, a content list wrapping content, and a
     * tn1 wrapper around the policy. It then emits one layout node and invokes the combined
     * content lambda inside it. Each cache is rebuilt only when a slot it depends on reads changed
     * (pattern 4), or when the cache is still empty.
     */
    public static final void ColumnPanel(vm1 modifier, aj horizontalArrangement, dj verticalArrangement,
                                         lo alignment, r5 overflow, c00 content, gt0 composer, int i) {
        composer.b0(-1956591841);
        int changed;
        if ((i & 6) == 0) {
            changed = (composer.f(modifier) ? 4 : 2) | i;
        } else {
            changed = i;
        }

        if ((i & 0x30) == 0) {
            changed |= composer.f(horizontalArrangement) ? 32 : 16;
        }

        if ((i & 0x180) == 0) {
            changed |= composer.f(verticalArrangement) ? 256 : 128;
        }

        if ((i & 0xc00) == 0) {
            changed |= composer.f(alignment) ? 2048 : 1024;
        }

        if ((i & 0x6000) == 0) {
            changed |= composer.d(Integer.MAX_VALUE) ? 16384 : 8192;
        }

        if ((0x30000 & i) == 0) {
            changed |= composer.d(Integer.MAX_VALUE) ? 131072 : 65536;
        }

        if ((0x180000 & i) == 0) {
            changed |= composer.f(overflow) ? 1048576 : 524288;
        }

        int dirty = (i & 0xc00000) == 0 ? changed | (composer.h(content) ? 8388608 : 4194304) : changed;

        // 0x492493 selects bit 0 plus the same-value bit of all eight slots, and 4793490
        // (0x492492) is the all-same value with bit 0 clear.
        if (composer.R(dirty & 1, (dirty & 0x492493) != 4793490)) {
            int overflowBits = dirty & 0x380000;
            int overflowChanged = overflowBits == 1048576 ? 1 : 0;
            Object cachedState = composer.O();
            th empty = z00.a;
            // A changed overflow (slot 6 reading 0x100000) recreates gn0; otherwise the cached
            // instance carries over.
            if (overflowChanged != 0 || cachedState == empty) {
                overflow.getClass();
                cachedState = new gn0();
                composer.k0(cachedState);
            }
            gn0 overflowState = (gn0) cachedState;
            int shifted = dirty >> 3;
            // Each clause tests one parameter: it is true when that slot already reads changed, or
            // when the slot is open and the composer reports a new value. The non-short-circuit |
            // makes every comparison run, so each records its value.
            boolean arrangementChanged = ((shifted & 0xe ^ 6) > 4 && composer.f(horizontalArrangement)
                    || (shifted & 6) == 4)
                    | ((shifted & 0x70 ^ 0x30) > 32 && composer.f(verticalArrangement) || (shifted & 0x30) == 32)
                    | ((shifted & 0x380 ^ 0x180) > 256 && composer.f(alignment) || (shifted & 0x180) == 256)
                    | ((shifted & 0x1c00 ^ 0xc00) > 2048 && composer.d(Integer.MAX_VALUE)
                    || (shifted & 0xc00) == 2048);
            boolean policyInvalid = ((0xe000 & shifted ^ 0x6000) > 16384 && composer.d(Integer.MAX_VALUE)
                    || (shifted & 0x6000) == 16384) | arrangementChanged | composer.f(overflowState);
            Object cachedPolicy = composer.O();
            if (policyInvalid || cachedPolicy == empty) {
                float mainSpacing = horizontalArrangement.a();
                j60 crossAlignment = new j60(alignment);
                float crossSpacing = verticalArrangement.a();
                in0 policy = new in0(horizontalArrangement, verticalArrangement, mainSpacing, crossAlignment,
                        crossSpacing, overflowState);
                composer.k0(policy);
                cachedPolicy = policy;
            }
            in0 policy = (in0) cachedPolicy;
            // The content list is rebuilt when overflow, content (slot 7 reading 0x800000) or the
            // second count slot reads changed.
            int contentsInvalid = (overflowBits == 1048576 ? 1 : 0) | ((dirty & 0x1c00000) == 8388608 ? 1 : 0)
                    | ((dirty & 0x70000) == 131072 ? 1 : 0);
            Object cachedContents = composer.O();
            if (contentsInvalid != 0 || cachedContents == empty) {
                ArrayList contents = new ArrayList<>();
                cachedContents = contents;
                i itemContent = new i(content, 2);
                contents.add(new c00(-1192950673, true, itemContent));
                overflow.getClass();
                composer.k0(cachedContents);
            }
            List list = (List) cachedContents;
            ia combined = new ia(list, 1, (byte) 0);
            c00 lambda2 = new c00(1271844412, true, combined);
            boolean policyChanged = composer.f(policy);
            Object cachedMeasure = composer.O();
            if (policyChanged || cachedMeasure == empty) {
                cachedMeasure = new tn1(policy);
                composer.k0(cachedMeasure);
            }
            ti1 measurePolicy = (ti1) cachedMeasure;
            int compositeKey = Long.hashCode(composer.T);
            a02 contextRef = composer.l();
            vm1 composed = v41.Q(composer, modifier);
            t00.c.getClass();
            composer.d0();

            // A new node is created while inserting and reused otherwise. Policy, locals, key hash
            // and modifier are then set in that order before the children run.
            if (composer.S) {
                composer.k(r91.b0);
            } else {
                composer.n0();
            }

            li1.M(r5.N, composer, measurePolicy);
            li1.M(r5.M, composer, contextRef);
            Integer boxedKey = compositeKey;
            li1.M(r5.O, composer, boxedKey);
            li1.B(composer);
            li1.M(r5.L, composer, composed);

            lambda2.k(composer, 0);
            composer.p(true);
        } else {
            composer.U();
        }

        i72 scopeUpdate = composer.t();
        if (scopeUpdate != null) {
            scopeUpdate.d = new a00(modifier, horizontalArrangement, verticalArrangement, alignment, overflow,
                    content, i);
        }
    }

    /**
     * Writes a 1 followed by the object's own data, or a lone 0 for null. A reader must read that
     * int first to know whether an object follows.
     */
    public static void writeParcelable(Parcel parcel, Parcelable writeToParcel) {
        if (writeToParcel != null) {
            parcel.writeInt(1);
            writeToParcel.writeToParcel(parcel, 0);
            return;
        }

        parcel.writeInt(0);
    }

    /**
     * Acts only when the zd4.a flag is true and the global development_settings_enabled setting is
     * non-zero. A failure while reading the setting is logged and ends the call. px6.c is read
     * under the px6.b lock, and only while it is false is an update started through
     * wm4(context).y1(), with the future handed to i61.Q under a fixed label.
     */
    public static void enableAdDebugLogging(Context context) {
        Object lock = px6.b;
        if ((Boolean) zd4.a.w()) {
            int developmentEnabled;
            try {
                developmentEnabled = Settings.Global.getInt(context.getContentResolver(),
                        "development_settings_enabled", 0);
            } catch (Exception e) {
                ma5.j("Fail to determine debug setting.", e);
                return;
            }
            if (developmentEnabled != 0) {
                boolean updated;
                synchronized (px6.b) {
                    updated = px6.c;
                }
                if (!updated) {
                    he1 future = new wm4(context).y1();
                    int logLevel = ma5.b;
                    ma5.h("Updating ad debug logging enablement.");
                    i61.Q(future, "AdDebugLogUpdater.updateEnablement", rq4.h);
                }
            }
        }
    }

    // Handles back navigation: closes an open section, then the details view, else calls onBack
    public static final void updateInputSelection(jo0 networkFocus, jo0 hardwareFocus, boolean openDetails,
                                                  wq0 onBack, ip1 openSection, ip1 focusTarget,
                                                  ip1 detailsVisible) {
        // An open section gives focus back to the control that opened it: the network focus when
        // the section is "network", the hardware focus for any other name. The section is then
        // cleared to the empty string.
        if (((String) openSection.getValue()).length() > 0) {
            focusTarget.setValue(!i61.m((String) openSection.getValue(), "network") ? hardwareFocus : networkFocus);
            openSection.setValue("");
            return;
        }

        // The details view closes here only when openDetails is false. When the screen was opened
        // on details, back goes straight to onBack. Each step handles one back press.
        if ((Boolean) detailsVisible.getValue() && !openDetails) {
            detailsVisible.setValue(Boolean.FALSE);
            return;
        }
        onBack.a();
    }

    /**
     * Reads u7.a, then resolves id against the resources of the Context that u7.b holds in the
     * composer.
     */
    public static final String stringResource(int id, gt0 composer) {
        composer.j(u7.a);
        return ((Context) composer.j(u7.b)).getResources().getString(id);
    }

    /**
     * Codes are matched exactly, so "en-US" or "pt" fall to the default, which is the bi5.C text
     * for the key automatic.
     */
    public static final String languageDisplayName(String code) {
        switch (code) {
            case "zh-CN":
                return "\u7b80\u4f53\u4e2d\u6587";
            case "pt-BR":
                return "Portugu\u00eas (Brasil)";
            case "ko":
                return "\ud55c\uad6d\uc5b4";
            case "ja":
                return "\u65e5\u672c\u8a9e";
            case "id":
                return "Bahasa Indonesia";
            case "fr":
                return "Fran\u00e7ais";
            case "es":
                return "Espa\u00f1ol";
            case "en":
                return "English";
            case "de":
                return "Deutsch";
            default:
                return bi5.C("automatic");
        }
    }

    // Linearized sRGB channel scaled to 0..100
    public static float linearized(int component) {
        // Example: 10 gives 10/255 ≈ 0.0392, below 0.04045, so 0.0392 / 12.92 × 100 ≈ 0.30. 128
        // gives 0.502, above it, so ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.2159 and the result is about
        // 21.59. 255 gives 100.
        float normalized = component / 255.0F;
        return (normalized <= 0.04045F ? normalized / 12.92F
                : (float) Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316)) * 100.0F;
    }

    /**
     * Decodes input[pos, limit). Bits 1 and 2 of defaults replace pos with 0 and limit with
     * input.length(), and bit 4 stops '+' from becoming a space. A first scan looks for a '%' or a
     * special '+'. If there is none, the substring returns without a buffer. Otherwise the prefix
     * is copied and the rest is processed code point by code point. Example with '+' as space:
     * "a%20b+c" gives "a b c".
     */
    public static String percentDecode(String input, int pos, int limit, int defaults) {
        int plusIsSpace = 0;
        if ((defaults & 1) != 0) {
            pos = 0;
        }
        if ((defaults & 2) != 0) {
            limit = input.length();
        }
        if ((defaults & 4) == 0) {
            plusIsSpace = 1;
        }
        int index = pos;
        while (index < limit) {
            char charAt = input.charAt(index);
            if (charAt != '%' && (charAt != '+' || plusIsSpace == 0)) {
                index++;
                continue;
            }
            xq buffer = new xq();
            buffer.Y(input, pos, index);
            while (index < limit) {
                int codePoint = input.codePointAt(index);
                int lowIndex;
                // An escape needs two characters after '%' inside limit, and ak3.k must map
                // neither to -1. The pair becomes one byte, (high << 4) + low; for example, '4'
                // and '1' give 0x41. A '%' without such a pair, as at the end of the range, is
                // copied literally.
                if (codePoint == 37 && (lowIndex = index + 2) < limit) {
                    int high = ak3.k(input.charAt(index + 1));
                    int low = ak3.k(input.charAt(lowIndex));
                    if (high != -1 && low != -1) {
                        buffer.L((high << 4) + low);
                        // Character.charCount is 1 for '%', so the index moves to lowIndex + 1,
                        // just past the escape.
                        index = Character.charCount(codePoint) + lowIndex;
                        continue;
                    }
                } else if (codePoint == 43 && plusIsSpace != 0) {
                    buffer.L(32);
                    index++;
                    continue;
                }
                buffer.Z(codePoint);
                index += Character.charCount(codePoint);
            }
            return buffer.w();
        }
        return input.substring(pos, limit);
    }

    // Least-squares polynomial fit (degree at most 2) using QR decomposition
    public static final void polynomialFit(float[] x, float[] y, int sampleCount, float[] coefficients) {
        if (sampleCount == 0) {
            e21.a("At least one point must be provided");
        }
        int degree = 2;
        if (2 >= sampleCount) {
            degree = sampleCount - 1;
        }
        int terms = degree + 1;
        float[][] powers = new float[terms][];
        for (int row = 0; row < terms; row++) {
            powers[row] = new float[sampleCount];
        }
        for (int sample = 0; sample < sampleCount; sample++) {
            powers[0][sample] = 1.0F;
            for (int row = 1; row < terms; row++) {
                powers[row][sample] = powers[row - 1][sample] * x[sample];
            }
        }
        float[][] orthonormal = new float[terms][];
        for (int row = 0; row < terms; row++) {
            orthonormal[row] = new float[sampleCount];
        }
        float[][] upper = new float[terms][];
        for (int row = 0; row < terms; row++) {
            upper[row] = new float[terms];
        }
        for (int row = 0; row < terms; row++) {
            float[] current = orthonormal[row];
            System.arraycopy(powers[row], 0, current, 0, sampleCount);
            for (int previous = 0; previous < row; previous++) {
                float[] basis = orthonormal[previous];
                float projection = dot(current, basis);
                for (int sample = 0; sample < sampleCount; sample++) {
                    current[sample] -= basis[sample] * projection;
                }
            }
            float norm = (float) Math.sqrt(dot(current, current));
            // A norm below 1e-6 is raised to 1e-6 so the division stays finite. This happens when
            // a power row depends on earlier ones; for example, x = 2, 2, 2 makes the x row a
            // multiple of the constant row.
            if (norm < 1e-06F) {
                norm = 1e-06F;
            }
            float inverse = 1.0F / norm;
            for (int sample = 0; sample < sampleCount; sample++) {
                current[sample] *= inverse;
            }
            float[] upperRow = upper[row];
            for (int column = 0; column < terms; column++) {
                upperRow[column] = column < row ? 0.0F : dot(current, powers[column]);
            }
        }
        // Back substitution runs from the highest coefficient down. It subtracts the already
        // solved higher terms before dividing by the diagonal entry.
        for (int row = degree; -1 < row; row--) {
            float sum = dot(orthonormal[row], y);
            float[] upperRow = upper[row];
            int next = row + 1;
            if (next <= degree) {
                int column = degree;
                while (true) {
                    sum -= upperRow[column] * coefficients[column];
                    if (column == next) {
                        break;
                    }
                    column--;
                }
            }
            coefficients[row] = sum / upperRow[row];
        }
    }

    /**
     * The sw1(8) initializer is created once and rebuilt only if composer.d(0) reports a change.
     * It is passed with no inputs and ve2.k to t7.V, and the resulting ve2 is returned.
     */
    public static final ve2 rememberFlowState(gt0 composer) {
        Object[] inputs = new Object[0];
        boolean changed = composer.d(0);
        Object cached = composer.O();
        if (changed || cached == z00.a) {
            cached = new sw1(8);
            composer.k0(cached);
        }
        wq0 init = (wq0) cached;
        return (ve2) t7.V(inputs, ve2.k, init, composer, 0);
    }

    /**
     * Sets array[from] through array[to - 1] to null. An empty or inverted range changes nothing.
     */
    public static final void clearRange(Object[] array, int from, int to) {
        for (; from < to; from++) {
            array[from] = null;
        }
    }

    // Runs the block on the current thread, parking until it completes
    public static final Object runBlocking(p50 context, lr0 block) {
        // Without an interceptor in context, a new event loop from x33.a() is added. With one, the
        // thread's current loop, possibly null, is only read from x33.a. Either way ce0.a is added
        // when the merged context still lacks an interceptor entry. The loop counter is raised
        // with b0(false) and lowered with Z(false) in finally, so it is restored even when parking
        // ends in an exception.
        try {
            Thread thread = Thread.currentThread();
            r5 interceptorKey = r5.U;
            r50 interceptor = (r50) context.L(interceptorKey);
            ij0 emptyContext = ij0.m;
            fk0 eventLoop;
            p50 newContext;
            if (interceptor == null) {
                eventLoop = x33.a();
                newContext = bi5.l(emptyContext, context.J(eventLoop), true);
                j90 defaultDispatcher = ce0.a;
                if (newContext != defaultDispatcher && newContext.L(interceptorKey) == null) {
                    newContext = newContext.J(defaultDispatcher);
                }
            } else {
                eventLoop = (fk0) x33.a.get();
                newContext = bi5.l(emptyContext, context, true);
                j90 defaultDispatcher = ce0.a;
                if (newContext != defaultDispatcher && newContext.L(interceptorKey) == null) {
                    newContext = newContext.J(defaultDispatcher);
                }
            }
            zo coroutine = new zo(newContext, thread, eventLoop);
            coroutine.m0(b60.DEFAULT, coroutine, block);
            fk0 loop = coroutine.q;
            if (loop != null) {
                int loopState = fk0.r;
                loop.b0(false);
            }
            try {
                while (true) {
                    // The park time comes from the loop's c0(), or is Long.MAX_VALUE without a
                    // loop. The completion check comes before each park, so a block that has
                    // already finished never parks.
                    long parkNanos = loop != null ? loop.c0() : Long.MAX_VALUE;
                    if (coroutine.V()) {
                        break;
                    }
                    LockSupport.parkNanos(coroutine, parkNanos);
                    // Thread.interrupted() clears the flag, and the coroutine is cancelled with an
                    // InterruptedException through z. The loop then keeps waiting for the
                    // coroutine to finish.
                    if (Thread.interrupted()) {
                        coroutine.z(new InterruptedException());
                    }
                }
            } finally {
                if (loop != null) {
                    int loopState = fk0.r;
                    loop.Z(false);
                }
            }
            // A kz final state carries a failure that is thrown to the caller; any other state is
            // returned as the result.
            Object state = m71.a(l71.m.get(coroutine));
            kz failure;
            if (state instanceof kz) {
                failure = (kz) state;
            } else {
                failure = null;
            }
            if (failure != null) {
                throw failure.a;
            }
            return state;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Clears any pending interrupt first. Otherwise the first park in runBlocking would return at
     * once and cancel the block. Runs the r60 wrapper with the empty context ij0.m.
     */
    public static final Object runBlockingClearingInterrupt(lr0 block) {
        Thread.interrupted();
        r60 wrapped = new r60(block, null, 7);
        return runBlocking(ij0.m, wrapped);
    }

    /**
     * Wraps the value ei3.x derives from the string in a c8. toStringArray reads that c8's b field
     * back as a collection.
     */
    public static final c8 fromString(String value) {
        return new c8(ei3.x(value));
    }

    // Copies styled text to a clip, encoding span styles as annotations
    public static final dx toClipEntry(lh text) {
        // Without span styles the plain text goes to the clip unchanged. Otherwise each style
        // range becomes one Annotation whose value is the Base64 of a Parcel. A tag byte from 1 to
        // 12 comes before each field that is set, in a fixed order, and unset fields are left out.
        // A reader must read tag by tag with the same types: longs for colours, g for text units,
        // e for floats, ints for weight and decoration, and a string for feature settings.
        List spanStyles = text.o;
        kj0 emptyList = kj0.m;
        List styles = spanStyles == null ? emptyList : spanStyles;
        CharSequence content = text.n;
        if (!styles.isEmpty()) {
            SpannableString spannable = new SpannableString(content);
            eb2 encoder = new eb2(5, false);
            encoder.n = Parcel.obtain();
            if (spanStyles == null) {
                spanStyles = emptyList;
            }
            int size = spanStyles.size();
            for (int index = 0; index < size; index++) {
                kh range = (kh) spanStyles.get(index);
                nn2 style = (nn2) range.a;
                int start = range.b;
                int end = range.c;
                ((Parcel) encoder.n).recycle();
                // A fresh Parcel per range keeps one range's bytes out of the next range's
                // annotation; the previous Parcel is recycled first.
                encoder.n = Parcel.obtain();
                h23 foreground = style.a;
                long background = style.l;
                long letterSpacing = style.h;
                long fontSize = style.b;
                long color = foreground.b();
                long unspecifiedColor = xx.i;
                if (!xx.d(color, unspecifiedColor)) {
                    encoder.a((byte) 1);
                    long colorValue = style.a.b();
                    ((Parcel) encoder.n).writeLong(colorValue);
                }
                long unspecifiedUnit = q33.c;
                boolean fontSizeUnspecified = q33.a(fontSize, unspecifiedUnit);
                int synthesis = 2;
                if (!fontSizeUnspecified) {
                    encoder.a((byte) 2);
                    encoder.g(fontSize);
                }
                xp0 fontWeight = style.c;
                if (fontWeight != null) {
                    encoder.a((byte) 3);
                    int weight = fontWeight.m;
                    ((Parcel) encoder.n).writeInt(weight);
                }
                tp0 fontStyle = style.d;
                if (fontStyle != null) {
                    int value = fontStyle.a;
                    encoder.a((byte) 4);
                    // Style 1 writes byte 1; 0 and any other value write 0.
                    encoder.a(value == 0 || value != 1 ? (byte) 0 : (byte) 1);
                }
                up0 fontSynthesis = style.e;
                if (fontSynthesis != null) {
                    int value = fontSynthesis.a;
                    encoder.a((byte) 5);
                    // Synthesis mapping: 0 gives 0, 65535 gives 1, 1 keeps the initial 2, 2 gives
                    // 3, and anything else gives 0.
                    if (value != 0) {
                        if (value == 65535) {
                            synthesis = 1;
                        } else if (value != 1) {
                            if (value == 2) {
                                synthesis = 3;
                            } else {
                                synthesis = 0;
                            }
                        }
                    } else {
                        synthesis = 0;
                    }
                    encoder.a((byte) synthesis);
                }
                String featureSettings = style.g;
                if (featureSettings != null) {
                    encoder.a((byte) 6);
                    ((Parcel) encoder.n).writeString(featureSettings);
                }
                if (!q33.a(letterSpacing, unspecifiedUnit)) {
                    encoder.a((byte) 7);
                    encoder.g(letterSpacing);
                }
                kn baselineShift = style.i;
                if (baselineShift != null) {
                    float shift = baselineShift.a;
                    encoder.a((byte) 8);
                    encoder.e(shift);
                }
                i23 geometricTransform = style.j;
                if (geometricTransform != null) {
                    encoder.a((byte) 9);
                    encoder.e(geometricTransform.a);
                    encoder.e(geometricTransform.b);
                }
                if (!xx.d(background, unspecifiedColor)) {
                    encoder.a((byte) 10);
                    ((Parcel) encoder.n).writeLong(background);
                }
                t03 decoration = style.m;
                if (decoration != null) {
                    encoder.a((byte) 11);
                    int mask = decoration.a;
                    ((Parcel) encoder.n).writeInt(mask);
                }
                vi2 shadow = style.n;
                if (shadow != null) {
                    encoder.a((byte) 12);
                    long shadowColor = shadow.a;
                    ((Parcel) encoder.n).writeLong(shadowColor);
                    // The packed offset holds one float's bits in the upper 32 bits and another's
                    // in the lower 32. Both are written as floats, followed by the field c.
                    long offset = shadow.b;
                    encoder.e(Float.intBitsToFloat((int) (offset >> 32)));
                    encoder.e(Float.intBitsToFloat((int) (offset & 0xffffffffL)));
                    encoder.e(shadow.c);
                }
                String encoded = Base64.encodeToString(((Parcel) encoder.n).marshall(), 0);
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the annotation does not grow
                // when text is inserted at either edge.
                spannable.setSpan(new Annotation("androidx.compose.text.SpanStyle", encoded), start, end, 33);
            }
            content = spannable;
        }
        // The clip's label is "plain text", and its content keeps the annotations when spans were
        // present.
        ClipData data = ClipData.newPlainText("plain text", content);
        return new dx(data);
    }

    /**
     * Decides on each pass what to show. An active screen not opened on details first composes a
     * ControllerRow. Then at most one dialog is shown, checked in the order identity, revoke,
     * fifth, second, first, third, fourth, and the method returns right after it. With no dialog
     * and details closed, only an inactive screen composes a ControllerRow. Otherwise it shows the
     * open section or the details view. Every exit stores a restart callback with a distinct tag
     * from 0 to 9.
     */
    public static final void DiagnosticsScreen(boolean active, List peers, wq0 onNetworkAction, wq0 onBack,
                                               boolean openDetails, String title, boolean showHeader,
                                               lr0 extraContent, gt0 composer, int changed, int defaults) {
        kj0 emptyList = kj0.m;
        String busyLabel = "";
        th empty = z00.a;
        composer.b0(899197134);
        int dirty;
        // Slot bits: active 4/2, peers 32/16, onNetworkAction 256/128, onBack 2048/1024,
        // openDetails 16384/8192, title 131072/65536, showHeader 1048576/524288, content
        // 8388608/4194304. Defaulted slots get both bits.
        if ((changed & 6) == 0) {
            dirty = (composer.g(active) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.h(peers) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onNetworkAction) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.h(onBack) ? 2048 : 1024;
        }
        int openDetailsDefault = defaults & 0x10;
        if (openDetailsDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.g(openDetails) ? 16384 : 8192;
        }
        int titleDefault = defaults & 0x20;
        String actualTitle;
        if (titleDefault != 0) {
            dirty |= 0x30000;
            actualTitle = title;
        } else {
            actualTitle = title;
            if ((changed & 0x30000) == 0) {
                dirty |= composer.f(title) ? 131072 : 65536;
            }
        }
        int showHeaderDefault = defaults & 0x40;
        if (showHeaderDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composer.g(showHeader) ? 1048576 : 524288;
        }
        int contentDefault = defaults & 0x80;
        lr0 actualContent;
        if (contentDefault != 0) {
            dirty |= 0xc00000;
            actualContent = extraContent;
        } else {
            actualContent = extraContent;
            if ((changed & 0xc00000) == 0) {
                dirty |= composer.h(extraContent) ? 8388608 : 4194304;
            }
        }
        i72 scope;
        mc0 update;
        body: {
            if (composer.R(dirty & 1, (dirty & 0x492493) != 4793490)) {
                if (openDetailsDefault != 0) {
                    openDetails = false;
                }
                if (titleDefault != 0) {
                    actualTitle = "Settings";
                }
                if (showHeaderDefault != 0) {
                    showHeader = true;
                }
                if (contentDefault != 0) {
                    actualContent = null;
                }
                Context context = (Context) composer.j(u7.b);
                // As with the remembered values in statusRow, these cached reads depend on call
                // order, so every read on this path must keep its place.
                Object cachedScope = composer.O();
                if (cachedScope == empty) {
                    cachedScope = v44.v(composer);
                    composer.k0(cachedScope);
                }
                y50 coroutineScope = (y50) cachedScope;
                mb0 probe = mb0.a;
                jo2 probeState = q26.l(mb0.q, composer);
                String locale = qi.a();
                long probeVersion = ((Number) probeState.getValue()).longValue();
                // The codec summary is rebuilt when the locale from qi.a() or the probe version
                // held in mb0.q changes.
                boolean codecInvalid = composer.f(locale) | composer.e(probeVersion);
                Object cachedCodec = composer.O();
                if (codecInvalid || cachedCodec == empty) {
                    Iterable results = mb0.j();
                    ArrayList codecs = new ArrayList<>(sx.d0(results));
                    for (lx result : (Iterable<lx>) results) {
                        codecs.add(result.a);
                    }
                    List knownCodecs = kx.e;
                    ArrayList withDevice = rx.z0(codecs, u44.A(mb0.w(context)));
                    List knownProfiles = gp2.K;
                    ArrayList allCodecs = rx.z0(withDevice, mb0.d(i61.C(context)));
                    int capacity = fi1.i0(sx.d0(allCodecs));
                    // Codecs are keyed by c(). A later duplicate replaces the earlier value, but
                    // LinkedHashMap keeps the first insertion's position. The capacity never drops
                    // below 16.
                    LinkedHashMap byName = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
                    int size = allCodecs.size();
                    int index = 0;
                    while (index < size) {
                        Object codec = allCodecs.get(index);
                        index++;
                        byName.put(((kx) codec).c(), codec);
                    }
                    Iterable distinct = (Iterable) byName.values();
                    boolean verified = false;
                    // The status is Supported when any distinct codec's mb0.i result has b equal
                    // to px.Verified. An empty set stays Unsupported.
                    if (!(distinct instanceof Collection) || !((Collection) distinct).isEmpty()) {
                        for (Object codec : distinct) {
                            lx result = mb0.i((kx) codec);
                            if ((result != null ? result.b : null) == px.Verified) {
                                verified = true;
                                break;
                            }
                        }
                    }
                    String support = verified ? "Supported" : "Unsupported";
                    // The details list the distinct codecs one per line through s70(3), followed
                    // by the bi5.C text for codec_probe_note.
                    String details = ul0.l(rx.v0(distinct, "\n", null, null, new s70(3, (byte) 0), 30), "\n",
                            bi5.C("codec_probe_note"));
                    c73 summary = new c73(support, details, verified);
                    composer.k0(summary);
                    cachedCodec = summary;
                }
                c73 codecSummary = (c73) cachedCodec;
                Object cachedNetworkFocus = composer.O();
                jo0 networkFocus = (jo0) (cachedNetworkFocus == empty ? l50.j(composer) : cachedNetworkFocus);
                Object cachedHardwareFocus = composer.O();
                jo0 hardwareFocus = (jo0) (cachedHardwareFocus == empty ? l50.j(composer) : cachedHardwareFocus);
                ve2 scrollState = rememberFlowState(composer);
                Object cachedSection = composer.O();
                if (cachedSection == empty) {
                    cachedSection = q26.D("");
                    composer.k0(cachedSection);
                }
                ip1 openSection = (ip1) cachedSection;
                // The controller summary is keyed on the locale alone, so while the locale stays
                // the same, devices attached later are not read again.
                boolean controllersInvalid = composer.f(qi.a());
                Object cachedControllers = composer.O();
                if (controllersInvalid || cachedControllers == empty) {
                    InputManager inputManager = context.getSystemService(InputManager.class);
                    int[] deviceIds;
                    // A missing InputManager or a null id array counts as no devices.
                    if (inputManager == null || (deviceIds = inputManager.getInputDeviceIds()) == null) {
                        deviceIds = new int[0];
                    }
                    ArrayList controllers = new ArrayList<>();
                    int length = deviceIds.length;
                    for (int index = 0; index < length; index++) {
                        int deviceId = deviceIds[index];
                        if (inputManager != null) {
                            InputDevice inputDevice = inputManager.getInputDevice(deviceId);
                            if (inputDevice != null && j6.s(inputDevice)) {
                                controllers.add(inputDevice);
                            }
                        }
                    }
                    String status;
                    if (controllers.isEmpty()) {
                        status = bi5.C("android_64");
                    } else {
                        int size = controllers.size();
                        // The count shown is capped at 4, like the list of names below; six
                        // controllers still show 4.
                        int shown = size > 4 ? 4 : size;
                        lx1[] args = new lx1[1];
                        Integer count = shown;
                        args[0] = new lx1("count", count);
                        status = bi5.D("controllers_found", args);
                    }
                    String names = rx.v0(rx.E0(4, controllers), "\n", null, null, new s70(2, (byte) 0), 30);
                    StringBuilder builder = new StringBuilder();
                    builder.append(bi5.C("android_65"));
                    if (!yp2.i0(names)) {
                        builder.append("\n".concat(names));
                    }
                    String text = builder.append(bi5.C("android_66")).toString();
                    cachedControllers = new c73(status, text, !controllers.isEmpty());
                    composer.k0(cachedControllers);
                }
                c73 controllerSummary = (c73) cachedControllers;
                Object cachedMeasuring = composer.O();
                if (cachedMeasuring == empty) {
                    cachedMeasuring = q26.D(Boolean.FALSE);
                    composer.k0(cachedMeasuring);
                }
                ip1 measuring = (ip1) cachedMeasuring;
                Object cachedSpeedResults = composer.O();
                if (cachedSpeedResults == empty) {
                    cachedSpeedResults = q26.D(emptyList);
                    composer.k0(cachedSpeedResults);
                }
                ip1 speedResults = (ip1) cachedSpeedResults;
                Object cachedHostResults = composer.O();
                if (cachedHostResults == empty) {
                    cachedHostResults = q26.D(emptyList);
                    composer.k0(cachedHostResults);
                }
                ip1 hostResults = (ip1) cachedHostResults;
                Object cachedSpeedStatus = composer.O();
                if (cachedSpeedStatus == empty) {
                    cachedSpeedStatus = q26.D("not_tested");
                    composer.k0(cachedSpeedStatus);
                }
                ip1 speedStatus = (ip1) cachedSpeedStatus;
                Object cachedRevokeDialog = composer.O();
                if (cachedRevokeDialog == empty) {
                    cachedRevokeDialog = q26.D(Boolean.FALSE);
                    composer.k0(cachedRevokeDialog);
                }
                ip1 revokeDialogVisible = (ip1) cachedRevokeDialog;
                Object cachedRevokeTarget = composer.O();
                if (cachedRevokeTarget == empty) {
                    cachedRevokeTarget = q26.D(null);
                    composer.k0(cachedRevokeTarget);
                }
                ip1 revokeTarget = (ip1) cachedRevokeTarget;
                Object cachedIdentityVisible = composer.O();
                if (cachedIdentityVisible == empty) {
                    cachedIdentityVisible = q26.D(Boolean.FALSE);
                    composer.k0(cachedIdentityVisible);
                }
                ip1 identityVisible = (ip1) cachedIdentityVisible;
                Object cachedIdentityFocus = composer.O();
                jo0 identityFocus = (jo0) (cachedIdentityFocus == empty ? l50.j(composer) : cachedIdentityFocus);
                Object cachedFourth = composer.O();
                if (cachedFourth == empty) {
                    cachedFourth = q26.D(Boolean.FALSE);
                    composer.k0(cachedFourth);
                }
                ip1 fourthDialogVisible = (ip1) cachedFourth;
                Object cachedFifth = composer.O();
                if (cachedFifth == empty) {
                    cachedFifth = q26.D(Boolean.FALSE);
                    composer.k0(cachedFifth);
                }
                ip1 fifthDialogVisible = (ip1) cachedFifth;
                Object cachedSecond = composer.O();
                if (cachedSecond == empty) {
                    cachedSecond = q26.D(Boolean.FALSE);
                    composer.k0(cachedSecond);
                }
                ip1 secondDialogVisible = (ip1) cachedSecond;
                Object cachedFirst = composer.O();
                if (cachedFirst == empty) {
                    cachedFirst = q26.D(Boolean.FALSE);
                    composer.k0(cachedFirst);
                }
                ip1 firstDialogVisible = (ip1) cachedFirst;
                Object cachedThird = composer.O();
                if (cachedThird == empty) {
                    cachedThird = q26.D(Boolean.FALSE);
                    composer.k0(cachedThird);
                }
                ip1 thirdDialogVisible = (ip1) cachedThird;
                Object cachedDetails = composer.O();
                if (cachedDetails == empty) {
                    // detailsVisible takes openDetails only on first composition, so later changes
                    // to openDetails do not reset it.
                    cachedDetails = q26.D(openDetails);
                    composer.k0(cachedDetails);
                }
                ip1 detailsVisible = (ip1) cachedDetails;
                Object cachedCounter = composer.O();
                if (cachedCounter == empty) {
                    cachedCounter = new wx1(1);
                    composer.k0(cachedCounter);
                }
                wx1 counter = (wx1) cachedCounter;
                Object cachedFocusTarget = composer.O();
                if (cachedFocusTarget == empty) {
                    cachedFocusTarget = q26.D(null);
                    composer.k0(cachedFocusTarget);
                }
                ip1 focusTarget = (ip1) cachedFocusTarget;
                // This ControllerRow is composed before the dialog checks, so it is present
                // together with whichever dialog follows.
                if (active && !openDetails) {
                    composer.a0(840154076);
                    ControllerRow(onBack, active, actualTitle, showHeader, actualContent, revokeTarget,
                            firstDialogVisible, secondDialogVisible, thirdDialogVisible, detailsVisible,
                            revokeDialogVisible, fourthDialogVisible, fifthDialogVisible, counter, composer);
                } else {
                    composer.a0(274986036);
                }
                composer.p(false);
                // The identity text is computed once. If describe() throws, the error is wrapped
                // in y92 and null is cached, so the dialog receives a null text.
                if ((Boolean) identityVisible.getValue()) {
                    composer.a0(275046207);
                    Object cachedIdentity = composer.O();
                    if (cachedIdentity == empty) {
                        Object identity;
                        try {
                            identity = LocalIdentity.INSTANCE.describe();
                        } catch (Throwable e) {
                            identity = new y92(e);
                        }
                        cachedIdentity = (String) (!(identity instanceof y92) ? identity : null);
                        composer.k0(cachedIdentity);
                    }
                    String identityText = (String) cachedIdentity;
                    Object cachedDialogFocus = composer.O();
                    jo0 dialogFocus = (jo0) (cachedDialogFocus == empty ? l50.j(composer) : cachedDialogFocus);
                    Object cachedDismiss = composer.O();
                    if (cachedDismiss == empty) {
                        cachedDismiss = new vc(identityFocus, identityVisible, focusTarget);
                        composer.k0(cachedDismiss);
                    }
                    wq0 dismiss = (wq0) cachedDismiss;
                    pp.e(dismiss, null, r47.G(-623436617, new cv2(4, identityText, dismiss, dialogFocus, active),
                            composer), composer, 390, 2);
                    composer.p(false);
                    i72 identityScope = composer.t();
                    if (identityScope != null) {
                        identityScope.d = new mc0(active, peers, onNetworkAction, onBack, openDetails, actualTitle,
                                showHeader, actualContent, changed, defaults, 2);
                    }
                    return;
                }
                composer.a0(276265716);
                composer.p(false);
                // The confirm callback is rebuilt when the context changes; the cancel callback is
                // created once.
                if ((Boolean) revokeDialogVisible.getValue()) {
                    composer.a0(276301707);
                    String dialogTitle = bi5.C("device_trust_revoke_title");
                    String dialogBody = bi5.C("device_trust_revoke_body");
                    String confirmLabel = bi5.C("device_trust_revoke_confirm");
                    boolean contextChanged = composer.h(context);
                    Object cachedConfirm = composer.O();
                    if (contextChanged || cachedConfirm == empty) {
                        cachedConfirm = new mt(context, revokeTarget, revokeDialogVisible, 1);
                        composer.k0(cachedConfirm);
                    }
                    wq0 confirm = (wq0) cachedConfirm;
                    Object cachedCancel = composer.O();
                    if (cachedCancel == empty) {
                        cachedCancel = new f(revokeDialogVisible, 24);
                        composer.k0(cachedCancel);
                    }
                    qv2.b(active, dialogTitle, dialogBody, confirmLabel, confirm, (wq0) cachedCancel, false, null, true,
                            false, false, 0, null, false, false, 0, null, false, null, composer,
                            dirty & 0xe | 0x180000, 6, 0, 2096008);
                    composer.p(false);
                    scope = composer.t();
                    if (scope != null) {
                        update = new mc0(active, peers, onNetworkAction, onBack, openDetails, actualTitle, showHeader,
                                actualContent, changed, defaults, 3);
                        break body;
                    }
                    return;
                }
                composer.a0(276802388);
                composer.p(false);
                if ((Boolean) fifthDialogVisible.getValue()) {
                    composer.a0(276823592);
                    Object cachedClose = composer.O();
                    if (cachedClose == empty) {
                        cachedClose = new f(fifthDialogVisible, 26);
                        composer.k0(cachedClose);
                    }
                    lw0.b(active, (wq0) cachedClose, composer, dirty & 0xe | 0x30);
                    composer.p(false);
                    scope = composer.t();
                    if (scope != null) {
                        update = new mc0(active, peers, onNetworkAction, onBack, openDetails, actualTitle, showHeader,
                                actualContent, changed, defaults, 4);
                        break body;
                    }
                    return;
                }
                composer.a0(276896628);
                composer.p(false);
                if ((Boolean) secondDialogVisible.getValue()) {
                    composer.a0(276922513);
                    Object cachedClose = composer.O();
                    if (cachedClose == empty) {
                        cachedClose = new f(secondDialogVisible, 27);
                        composer.k0(cachedClose);
                    }
                    g80.b(active, (wq0) cachedClose, composer, dirty & 0xe | 0x30);
                    composer.p(false);
                    scope = composer.t();
                    if (scope != null) {
                        update = new mc0(active, peers, onNetworkAction, onBack, openDetails, actualTitle, showHeader,
                                actualContent, changed, defaults, 5);
                        break body;
                    }
                    return;
                }
                composer.a0(276986900);
                composer.p(false);
                if ((Boolean) firstDialogVisible.getValue()) {
                    composer.a0(277013622);
                    Object cachedClose = composer.O();
                    if (cachedClose == empty) {
                        cachedClose = new f(firstDialogVisible, 25);
                        composer.k0(cachedClose);
                    }
                    tp2.g(active, (wq0) cachedClose, composer, dirty & 0xe | 0x30, 0);
                    composer.p(false);
                    scope = composer.t();
                    if (scope != null) {
                        update = new mc0(active, peers, onNetworkAction, onBack, openDetails, actualTitle, showHeader,
                                actualContent, changed, defaults, 6);
                        break body;
                    }
                    return;
                }
                composer.a0(277103956);
                composer.p(false);
                if ((Boolean) thirdDialogVisible.getValue()) {
                    composer.a0(277129376);
                    Object cachedClose = composer.O();
                    if (cachedClose == empty) {
                        cachedClose = new oc0(thirdDialogVisible, 5);
                        composer.k0(cachedClose);
                    }
                    ToggleButton(active, (wq0) cachedClose, composer, dirty & 0xe | 0x30);
                    composer.p(false);
                    scope = composer.t();
                    if (scope != null) {
                        update = new mc0(active, peers, onNetworkAction, onBack, openDetails, actualTitle, showHeader,
                                actualContent, changed, defaults, 7);
                        break body;
                    }
                    return;
                }
                composer.a0(277210100);
                composer.p(false);
                if ((Boolean) fourthDialogVisible.getValue()) {
                    composer.a0(277232358);
                    Object cachedClose = composer.O();
                    if (cachedClose == empty) {
                        cachedClose = new oc0(fourthDialogVisible, 9);
                        composer.k0(cachedClose);
                    }
                    ei3.b(active, (wq0) cachedClose, composer, dirty & 0xe | 0x180);
                    composer.p(false);
                    scope = composer.t();
                    if (scope != null) {
                        update = new mc0(active, peers, onNetworkAction, onBack, openDetails, actualTitle, showHeader,
                                actualContent, changed, defaults, 8);
                        break body;
                    }
                    return;
                }
                composer.a0(277307316);
                composer.p(false);
                // Only an inactive screen composes ControllerRow here. An active one did so above,
                // and only when openDetails was false.
                if (!(Boolean) detailsVisible.getValue()) {
                    composer.a0(277644596);
                    if (!active) {
                        composer.a0(840241148);
                        ControllerRow(onBack, active, actualTitle, showHeader, actualContent, revokeTarget,
                                firstDialogVisible, secondDialogVisible, thirdDialogVisible, detailsVisible,
                                revokeDialogVisible, fourthDialogVisible, fifthDialogVisible, counter, composer);
                    } else {
                        composer.a0(277685268);
                    }
                    composer.p(false);
                    composer.p(false);
                    scope = composer.t();
                    if (scope != null) {
                        update = new mc0(active, peers, onNetworkAction, onBack, openDetails, actualTitle, showHeader,
                                actualContent, changed, defaults, 9);
                        break body;
                    }
                    return;
                }
                composer.a0(277706100);
                composer.p(false);
                composer.a0(840243620);
                StringBuilder report = new StringBuilder();
                List speedList = (List) speedResults.getValue();
                Object cachedSpeedFormat = composer.O();
                if (cachedSpeedFormat == empty) {
                    cachedSpeedFormat = new s70(4, (byte) 0);
                    composer.k0(cachedSpeedFormat);
                }
                // Speed and host lines are separated by a newline only when both lists are
                // non-empty. A blank report is replaced by the bi5.C text for speed_test_hint.
                report.append(rx.v0(speedList, "\n", null, null, (hr0) cachedSpeedFormat, 30));
                if (!((List) speedResults.getValue()).isEmpty() && !((List) hostResults.getValue()).isEmpty()) {
                    report.append('\n');
                }
                List hostList = (List) hostResults.getValue();
                Object cachedHostFormat = composer.O();
                if (cachedHostFormat == empty) {
                    cachedHostFormat = new s70(5, (byte) 0);
                    composer.k0(cachedHostFormat);
                }
                String networkDetails = report.append(rx.v0(hostList, "\n", null, null, (hr0) cachedHostFormat, 30))
                        .toString();
                composer.p(false);
                if (yp2.i0(networkDetails)) {
                    networkDetails = bi5.C("speed_test_hint");
                }
                // Good when every speed result passed or any host result is present
                boolean networkOk = false;
                if (!((List) speedResults.getValue()).isEmpty()) {
                    networkOk = true;
                    for (Object result : (List) speedResults.getValue()) {
                        if (!((xb0) result).d) {
                            networkOk = false;
                            break;
                        }
                    }
                }
                if (!networkOk) {
                    for (Object result : (List) hostResults.getValue()) {
                        if (((qn2) result).c != null) {
                            networkOk = true;
                            break;
                        }
                    }
                }
                // The network colour is t33.d when the results count as good and t33.a otherwise.
                long networkColor = networkOk ? t33.d : t33.a;
                // An open section shows a single-section view. "network" uses the speed-test
                // state, and any other name uses the codec summary.
                if (((String) openSection.getValue()).length() > 0) {
                    composer.a0(278488106);
                    boolean network = i61.m((String) openSection.getValue(), "network");
                    String sectionTitle = bi5.C(network ? "diagnostics_network_title" : "diagnostics_hardware_title");
                    String sectionStatus;
                    if (network) {
                        // While measuring, both the status and the action label use
                        // measuring_speed, and the network action is disabled.
                        sectionStatus = bi5.C(((Boolean) measuring.getValue()).booleanValue() ? "measuring_speed"
                                : (String) speedStatus.getValue());
                    } else {
                        sectionStatus = (String) codecSummary.m;
                    }
                    String sectionDetails = !network ? (String) codecSummary.n : networkDetails;
                    String actionLabel;
                    if (network) {
                        actionLabel = bi5.C(((Boolean) measuring.getValue()).booleanValue() ? "measuring_speed"
                                : "speed_test");
                    } else {
                        mb0 probeInstance = mb0.a;
                        actionLabel = mb0.k() ? "Checking" : bi5.C("codec_probe_recheck");
                    }
                    boolean actionEnabled;
                    if (network) {
                        actionEnabled = !(Boolean) measuring.getValue();
                    } else {
                        // The hardware action is enabled only when mb0.k() is false and the
                        // pending set mb0.f, read under the mb0.b lock, is empty. A non-empty set
                        // also fills busyLabel with codec_probe_busy.
                        mb0 probeInstance = mb0.a;
                        if (mb0.k()) {
                            actionEnabled = false;
                        } else {
                            boolean idle;
                            synchronized (mb0.b) {
                                Set pending = mb0.f;
                                idle = ((Collection) pending).isEmpty();
                            }
                            actionEnabled = idle;
                        }
                    }
                    if (!network) {
                        mb0 probeInstance = mb0.a;
                        boolean idle;
                        synchronized (mb0.b) {
                            Set pending = mb0.f;
                            idle = ((Collection) pending).isEmpty();
                        }
                        if (!idle) {
                            busyLabel = bi5.C("codec_probe_busy");
                        }
                    }
                    String sectionTag = network ? "diagnostics-network" : "diagnostics-hardware";
                    // The action is rebuilt when the section kind, onNetworkAction (slot 2 reading
                    // 256), the scope, peers or the context change.
                    boolean actionInvalid = composer.g(network) | (dirty & 0x380) == 256 | composer.h(coroutineScope)
                            | composer.h(peers) | composer.h(context);
                    Object cachedAction = composer.O();
                    if (actionInvalid || cachedAction == empty) {
                        kc0 action = new kc0(network, context, onNetworkAction, coroutineScope, measuring, speedResults,
                                hostResults, peers, speedStatus);
                        composer.k0(action);
                        cachedAction = action;
                    }
                    wq0 action = (wq0) cachedAction;
                    // The back callback captures openDetails and onBack, so it is rebuilt when
                    // slot 4 reads 16384 or slot 3 reads 2048.
                    int backInvalid = ((dirty & 0xe000) == 16384 ? 1 : 0) | ((dirty & 0x1c00) != 2048 ? 0 : 1);
                    Object cachedBack = composer.O();
                    if (backInvalid != 0 || cachedBack == empty) {
                        cachedBack = new lc0(networkFocus, hardwareFocus, openDetails, onBack, openSection, focusTarget,
                                detailsVisible, 0);
                        composer.k0(cachedBack);
                    }
                    ei3.c(active, sectionTitle, sectionStatus, sectionDetails, actionLabel, actionEnabled, busyLabel,
                            sectionTag, action, (wq0) cachedBack, composer, dirty & 0xe);
                    composer.p(false);
                    scope = composer.t();
                    if (scope != null) {
                        update = new mc0(active, peers, onNetworkAction, onBack, openDetails, actualTitle, showHeader,
                                actualContent, changed, defaults, 0);
                        break body;
                    }
                    return;
                }
                composer.a0(279481780);
                composer.p(false);
                int backInvalid = ((dirty & 0xe000) == 16384 ? 1 : 0) | ((dirty & 0x1c00) != 2048 ? 0 : 1);
                Object cachedBack = composer.O();
                if (backInvalid != 0 || cachedBack == empty) {
                    cachedBack = new lc0(networkFocus, hardwareFocus, openDetails, onBack, openSection, focusTarget,
                            detailsVisible, 1);
                    composer.k0(cachedBack);
                }
                // The details view gets the back callback, an ad0 built from !active, and a
                // content lambda holding every state and summary it reads.
                pp.e((wq0) cachedBack, new ad0(3, !active),
                        r47.G(1567892325,
                                new nc0(active, focusTarget, scrollState, detailsVisible, context, networkColor,
                                        networkFocus, codecSummary, hardwareFocus, controllerSummary, measuring,
                                        speedStatus, openSection, speedResults, identityFocus, openDetails, onBack,
                                        identityVisible), composer), composer, 384, 0);
            } else {
                composer.U();
            }
            scope = composer.t();
            if (scope == null) {
                return;
            }
            update = new mc0(active, peers, onNetworkAction, onBack, openDetails, actualTitle, showHeader,
                    actualContent, changed, defaults, 1);
        }
        scope.d = update;
    }

    /**
     * Bit 2 of defaults forces enabled to true, and the orientation is always vertical.
     */
    public static vm1 verticalScrollModifier(vm1 modifier, ve2 scrollState, boolean enabled, int defaults) {
        return applyDiagnosticsModifier(modifier, scrollState, (defaults & 2) != 0 ? true : enabled, true);
    }

    /**
     * getInt reads a signed int in the buffer's byte order, and negatives get 2^32 added. Example:
     * FF FF FF FF reads as -1 and returns 4294967295.
     */
    public static long readUInt32(ByteBuffer buffer) {
        long value = buffer.getInt();
        return value < 0L ? value + 4294967296L : value;
    }

    /**
     * Example: value -3 with name "count" throws IllegalArgumentException "count (-3) must be >=
     * 0".
     */
    public static void checkNonNegative(long value, String name) {
        if (value < 0L) {
            int capacity = String.valueOf(value).length() + 17;
            String message = new StringBuilder(capacity).append(name).append(" (").append(value)
                    .append(") must be >= 0").toString();
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Formats array[offset .. offset + length) as a bracketed, comma-separated list. An element
     * that is collection itself prints as (this Collection) instead of calling its own toString.
     * Example: length 2 over "a" and 7 gives [a, 7].
     */
    public static final String collectionToString(Object[] array, int offset, int length, v0 collection) {
        StringBuilder builder = new StringBuilder(length * 3 + 2);
        builder.append("[");
        for (int index = 0; index < length; index++) {
            if (index > 0) {
                builder.append(", ");
            }
            Object element = array[offset + index];
            if (element == collection) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }
        return builder.append("]").toString();
    }

    /**
     * True for ordinals 1 through 5 of b84 and false for every other constant.
     */
    public static boolean isSupportedArch(b84 arch) {
        int ordinal = arch.ordinal();
        return ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4 || ordinal == 5;
    }

    // Feeds a pointer change into the velocity trackers, resetting them on a new gesture or a pause
    public static final void trackVelocity(cf3 tracker, l22 change) {
        // A pressed change clears both trackers' arrays and counters and zeroes state.a before any
        // sample is added. While li1.i is false, each historical sample and then the current one
        // are added with their uptime and the value at1.e gives. When li1.i is true and more than
        // 40 ms passed since state.a, both trackers are cleared again. state.a is compared before
        // it is overwritten with this uptime at the end, so the gap is measured from the previous
        // change.
        lh1 state = (lh1) tracker.n;
        bd3 yTracker = (bd3) state.c;
        bd3 xTracker = (bd3) state.b;
        boolean pressed = li1.g(change);
        long uptime = change.b;
        if (pressed) {
            pj.l0(xTracker.d, null);
            xTracker.e = 0;
            pj.l0(yTracker.d, null);
            yTracker.e = 0;
            state.a = 0L;
        }
        if (!li1.i(change)) {
            List history = change.b();
            int size = history.size();
            for (int index = 0; index < size; index++) {
                nw0 historical = (nw0) history.get(index);
                state.a(historical.a, at1.e(historical.e, 0L));
            }
            state.a(uptime, at1.e(change.n, 0L));
        }
        if (li1.i(change) && uptime - state.a > 40L) {
            pj.l0(xTracker.d, null);
            xTracker.e = 0;
            pj.l0(yTracker.d, null);
            yTracker.e = 0;
            state.a = 0L;
        }
        state.a = uptime;
    }

    // Validates a FLAC frame header at the current position
    public static boolean checkFrameHeader(gi5 data, rq3 streamInfo, int frameStartMarker, pq3 sampleNumberHolder) {
        // Reads the header word through data.P() and returns false at the first mismatch with
        // streamInfo. The value above bit 16 must equal frameStartMarker, and its low bit is kept
        // as isBlockSizeVariable. The checks then cover channel assignment (bits 4 to 7), sample
        // size (bits 1 to 3), reserved bit 0, the coded sample number, block size (bits 12 to 15),
        // sample rate (bits 8 to 11), the CRC and the first subframe. data's position advances
        // through every read, so a false result leaves it partway through the header.
        int frameStartPosition = data.b;
        long frameHeaderBytes = data.P();
        long syncCode = frameHeaderBytes >>> 16;
        if (syncCode == frameStartMarker) {
            int isBlockSizeVariable = (syncCode & 1L) == 1L ? 1 : 0;
            long blockSizeKeyBits = frameHeaderBytes >> 12;
            long sampleRateKeyBits = frameHeaderBytes >> 8;
            long bitsPerSampleBits = frameHeaderBytes >> 1;
            long reservedBit = frameHeaderBytes & 1L;
            int channelAssignment = (int) (frameHeaderBytes >> 4 & 0xfL);
            // Assignments 0 to 7 must equal streamInfo.g - 1. Assignments 8 to 10 need
            // streamInfo.g == 2. 11 and above fail.
            if (channelAssignment <= 7 ? channelAssignment == streamInfo.g - 1
                    : channelAssignment <= 10 && streamInfo.g == 2) {
                int bitsPerSampleKey = (int) (bitsPerSampleBits & 7L);
                // Sample size code 0 passes, and any other code must equal streamInfo.i. A set
                // reserved bit fails.
                if ((bitsPerSampleKey == 0 || bitsPerSampleKey == streamInfo.i) && reservedBit != 1L) {
                    long sampleNumber;
                    try {
                        // A NumberFormatException from data.o() ends in false.
                        sampleNumber = data.o();
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    if (isBlockSizeVariable == 0) {
                        // For a fixed block size the number read is multiplied by streamInfo.b.
                        // Example: 10 with streamInfo.b 4096 gives 40960.
                        sampleNumber *= (long) streamInfo.b;
                    }
                    long totalSamples = streamInfo.j;
                    // A streamInfo.j of 0 disables this bound.
                    if (totalSamples == 0L || sampleNumber <= totalSamples) {
                        sampleNumberHolder.m = sampleNumber;
                        int blockSize = readBlockSize((int) (blockSizeKeyBits & 0xfL), data);
                        long total = streamInfo.j;
                        // isLastFrame holds when the total is 0 or when this block reaches or
                        // passes it, and only such a frame may be shorter than streamInfo.a. The
                        // size may never exceed streamInfo.b, and -1 from readBlockSize fails.
                        boolean isLastFrame = !(total != 0L && sampleNumber + blockSize < total);
                        if (blockSize != -1 && (isLastFrame || blockSize >= streamInfo.a)
                                && blockSize <= streamInfo.b) {
                            int sampleRate = streamInfo.e;
                            int sampleRateKey = (int) (sampleRateKeyBits & 0xfL);
                            // Rate code 0 skips the check, and codes 1 to 11 must equal
                            // streamInfo.f. Code 12 reads a value through K() times 1000, code 13
                            // one through L() used as is, and code 14 the L() value times 10, each
                            // compared with streamInfo.e. Code 15 fails. Example: code 12 with
                            // value 44 matches only 44000.
                            if (sampleRateKey != 0) {
                                if (sampleRateKey <= 11) {
                                    if (sampleRateKey != streamInfo.f) {
                                        return false;
                                    }
                                } else if (sampleRateKey == 12) {
                                    if (data.K() * 1000 != sampleRate) {
                                        return false;
                                    }
                                } else {
                                    if (sampleRateKey > 14) {
                                        return false;
                                    }
                                    int rate = data.L();
                                    if ((sampleRateKey == 14 ? rate * 10 : rate) != sampleRate) {
                                        return false;
                                    }
                                }
                            }
                            // The CRC runs through the to5.i lookup table over the bytes from
                            // frame start up to position - 1, which leaves out the CRC byte just
                            // read.
                            int crc = data.K();
                            int position = data.b;
                            byte[] bytes = data.a;
                            int end = position - 1;
                            int computed = 0;
                            for (; frameStartPosition < end; frameStartPosition++) {
                                computed = to5.i[computed ^ bytes[frameStartPosition] & 0xff];
                            }
                            String crcTag = to5.a;
                            if (crc == computed) {
                                // When data.B() is non-zero, the next value from data.I() is
                                // checked as the first subframe header. A set top bit fails, and a
                                // type in 2 to 7 or 13 to 31 is logged and fails. Example: 0x04
                                // gives (0x04 & 0x7e) >> 1 = 2 and is rejected; 0x00 gives type 0
                                // and passes.
                                if (data.B() != 0) {
                                    int subframeHeader = data.I();
                                    if ((subframeHeader & 0x80) != 0) {
                                        return false;
                                    }
                                    int subframeType = (subframeHeader & 0x7e) >> 1;
                                    if (subframeType >= 2 && subframeType <= 7
                                            || subframeType >= 13 && subframeType <= 31) {
                                        int length = String.valueOf(subframeType).length();
                                        h61.b0("FlacFrameReader",
                                                new StringBuilder(length + 57)
                                                        .append("Ignoring frame where first subframe has a reserved type: ")
                                                        .append(subframeType).toString());
                                        return false;
                                    }
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    // Detects the native ABI from the first bundled .so, falling back to the device ABI
    public static final b84 detectArch(Context context, yt5 logger) {
        // Looks for files ending in .so in the app's lib directory; flag 2 makes the match
        // case-insensitive. Only the first 20 bytes of one library are read. Byte 5 equal to 2 is
        // rejected. Otherwise bytes 18 and 19 form a little-endian number: 3 gives X86, 40 ARM7,
        // 62 X86_64, 183 ARM64 and 243 RISCV64. Any other number, a short read or an IOException
        // gives UNSUPPORTED. With no directory or no library the result is UNKNOWN, and system
        // properties decide instead. The result is logged with code 5018 when a logger is given.
        File libDir = new File(new File(context.getApplicationInfo().dataDir), "lib");
        boolean exists = libDir.exists();
        b84 result = b84.X86;
        b84 arm7 = b84.ARM7;
        b84 x86_64 = b84.X86_64;
        b84 arm64 = b84.ARM64;
        b84 riscv64 = b84.RISCV64;
        b84 unknown = b84.UNKNOWN;
        b84 unsupported = b84.UNSUPPORTED;
        b84 detected;
        if (!exists) {
            if (logger != null) {
                logger.d(5017, "No lib/");
            } else {
                logger = null;
            }
            detected = unknown;
        } else {
            File[] libraries = libDir.listFiles(new d76(Pattern.compile(".*\\.so$", 2)));
            if (libraries != null && libraries.length != 0) {
                // listFiles guarantees no order, so with several libraries the one inspected
                // depends on the file system.
                try (FileInputStream stream = new FileInputStream(libraries[0])) {
                    byte[] header = new byte[20];
                    if (stream.read(header) != 20) {
                        detected = unsupported;
                    } else {
                        byte[] machine = {0, 0};
                        if (header[5] == 2) {
                            reportArch(header, null, logger);
                            detected = unsupported;
                        } else {
                            machine[0] = header[19];
                            // The two bytes are swapped into machine so that ByteBuffer's
                            // big-endian getShort reads them as little-endian. Example: header[18]
                            // = 0xB7 and header[19] = 0x00 give 183.
                            machine[1] = header[18];
                            short type = ByteBuffer.wrap(machine).getShort();
                            if (type == 3) {
                                detected = b84.X86;
                            } else if (type == 40) {
                                detected = arm7;
                            } else if (type == 62) {
                                detected = x86_64;
                            } else if (type == 183) {
                                detected = arm64;
                            } else if (type == 243) {
                                detected = riscv64;
                            } else {
                                reportArch(header, null, logger);
                                detected = unsupported;
                            }
                        }
                    }
                } catch (IOException e) {
                    reportArch(null, e.toString(), logger);
                    detected = unsupported;
                }
            } else {
                if (logger != null) {
                    logger.d(5017, "No .so");
                } else {
                    logger = null;
                }
                detected = unknown;
            }
        }
        if (detected == unknown) {
            // os.arch is used only when it is one of the two names in knownArchs. Otherwise the
            // first SUPPORTED_ABIS entry is read by reflection, and only when that is missing or
            // empty do CPU_ABI and then CPU_ABI2 apply.
            HashSet knownArchs = new HashSet<>(Arrays.asList(new String[]{"i686", "armv71"}));
            String arch = System.getProperty("os.arch");
            lookup: {
                if (TextUtils.isEmpty(arch) || !knownArchs.contains(arch)) {
                    try {
                        String[] abis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
                        if (abis != null && abis.length > 0) {
                            arch = abis[0];
                            break lookup;
                        }
                    } catch (NoSuchFieldException e) {
                        if (logger != null) {
                            logger.c(2024, 0L, e);
                        }
                    } catch (IllegalAccessException e) {
                        if (logger != null) {
                            logger.c(2024, 0L, e);
                        }
                    }
                    arch = Build.CPU_ABI;
                    if (arch == null) {
                        arch = Build.CPU_ABI2;
                    }
                }
            }
            if (TextUtils.isEmpty(arch)) {
                reportArch(null, "Empty dev arch", logger);
                result = unsupported;
            } else if (!arch.equalsIgnoreCase("i686") && !arch.equalsIgnoreCase("x86")) {
                if (arch.equalsIgnoreCase("x86_64")) {
                    result = x86_64;
                } else if (arch.equalsIgnoreCase("arm64-v8a")) {
                    result = arm64;
                } else if (arch.equalsIgnoreCase("armeabi-v7a") || arch.equalsIgnoreCase("armv71")) {
                    result = arm7;
                } else if (arch.equalsIgnoreCase("riscv64")) {
                    result = riscv64;
                } else {
                    reportArch(null, arch, logger);
                    result = unsupported;
                }
            }
        } else {
            result = detected;
        }
        if (logger != null) {
            logger.d(5018, result.name());
        }
        return result;
    }

    /**
     * Escapes input[pos, limit) against encodeSet. Bits 1 and 2 of defaults replace pos and limit.
     * Bit 8 turns off letting existing escapes through, 0x10 turns off their strict check, 0x20
     * stops treating '+' specially, and 0x40 forces code points of 128 and above to be escaped. A
     * first scan returns the substring untouched when every code point may stay; otherwise the
     * prefix is copied and the rest is rewritten.
     */
    public static String percentEncode(int pos, int limit, int defaults, String input, String encodeSet) {
        int unicodeAllowed = 0;
        if ((defaults & 1) != 0) {
            pos = 0;
        }
        if ((defaults & 2) != 0) {
            limit = input.length();
        }
        int alreadyEncoded;
        if ((defaults & 8) != 0) {
            alreadyEncoded = 0;
        } else {
            alreadyEncoded = 1;
        }
        int strict;
        if ((defaults & 0x10) != 0) {
            strict = 0;
        } else {
            strict = 1;
        }
        int plusIsSpace;
        if ((defaults & 0x20) != 0) {
            plusIsSpace = 0;
        } else {
            plusIsSpace = 1;
        }
        if ((defaults & 0x40) == 0) {
            unicodeAllowed = 1;
        }
        int index = pos;
        while (index < limit) {
            int codePoint = input.codePointAt(index);
            // A code point stays when it is at least 32, is not 127, and is ASCII or allowed as
            // unicode. It must also be outside encodeSet, not a '+' while '+' is special, and not
            // a '%' unless escapes are let through and, in strict mode, isPercentEncodedAt
            // confirms it. Example: in strict mode a '%' at the last position fails that check and
            // becomes %25.
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed != 0)
                    && !yp2.c0(encodeSet, (char) codePoint)
                    && (codePoint != 37 || alreadyEncoded != 0 && (strict == 0 || isPercentEncodedAt(input, index, limit)))
                    && (codePoint != 43 || plusIsSpace == 0)) {
                index += Character.charCount(codePoint);
                continue;
            }
            xq out = new xq();
            out.Y(input, pos, index);
            xq utf8 = null;
            int current;
            for (; index < limit; index += Character.charCount(current)) {
                current = input.codePointAt(index);
                // When existing escapes are let through, tab, LF, FF and CR (9, 10, 12, 13) are
                // dropped from the output instead of being escaped.
                if (alreadyEncoded == 0 || current != 9 && current != 10 && current != 12 && current != 13) {
                    String plus = "+";
                    // == compares references, so the space-to-'+' rule applies only when the
                    // caller passes this same string constant. With any other encodeSet, space
                    // follows the general rules.
                    if (current == 32 && encodeSet == " !\"#$&'()+,/:;<=>?@[\\]^`{|}~") {
                        out.X("+");
                    } else if (current == 43 && plusIsSpace != 0) {
                        // When escapes are let through, a '+' is written as '+'; otherwise it is
                        // written as %2B.
                        if (alreadyEncoded == 0) {
                            plus = "%2B";
                        }
                        out.X(plus);
                    } else if (current >= 32 && current != 127 && (current < 128 || unicodeAllowed != 0)
                            && !yp2.c0(encodeSet, (char) current)
                            && (current != 37 || alreadyEncoded != 0 && (strict == 0 || isPercentEncodedAt(input, index, limit)))) {
                        out.Z(current);
                    } else {
                        // Each code point that must be escaped is written into a reusable buffer,
                        // which is drained byte by byte as '%' plus two HEX_DIGITS, high nibble
                        // first. Example: byte 0xA9 becomes %A9.
                        if (utf8 == null) {
                            utf8 = new xq();
                        }
                        utf8.Z(current);
                        while (!utf8.g()) {
                            byte readByte = utf8.readByte();
                            out.L(37);
                            char[] hexDigits = HEX_DIGITS;
                            out.L(hexDigits[(readByte & 0xff) >> 4 & 0xf]);
                            out.L(hexDigits[readByte & 0xf]);
                        }
                    }
                }
            }
            return out.w();
        }
        return input.substring(pos, limit);
    }

    /**
     * Code 1 gives 192. Codes 2 to 5 give 576 shifted by code - 2 (576, 1152, 2304, 4608). Codes 6
     * and 7 read a value through K() or L() and add one, which advances data. Codes 8 to 15 give
     * 256 shifted by code - 8 (256 up to 32768). Code 0 and any other value give -1, which
     * checkFrameHeader rejects.
     */
    public static int readBlockSize(int blockSizeKey, gi5 data) {
        switch (blockSizeKey) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << blockSizeKey - 2;
            case 6:
                return data.K() + 1;
            case 7:
                return data.L() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << blockSizeKey - 8;
            default:
                return -1;
        }
    }

    /**
     * With no logger nothing is built. The report joins os.arch, SUPPORTED_ABIS when reflection
     * finds it, CPU_ABI and CPU_ABI2, then the header bytes and the detail text when given, each
     * item ending in ';'. It is logged with code 4007. A failed reflective lookup just leaves that
     * part out.
     */
    public static final void reportArch(byte[] header, String detail, yt5 logger) {
        if (logger == null) {
            return;
        }
        StringBuilder builder = new StringBuilder("os.arch:");
        builder.append(System.getProperty("os.arch"));
        builder.append(";");
        try {
            String[] abis = (String[]) Build.class.getField("SUPPORTED_ABIS").get(null);
            if (abis != null) {
                builder.append("supported_abis:");
                builder.append(Arrays.toString(abis));
                builder.append(";");
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {}
        builder.append("CPU_ABI:");
        builder.append(Build.CPU_ABI);
        builder.append(";CPU_ABI2:");
        builder.append(Build.CPU_ABI2);
        builder.append(";");
        if (header != null) {
            builder.append("ELF:");
            builder.append(Arrays.toString(header));
            builder.append(";");
        }
        if (detail != null) {
            builder.append("dbg:");
            builder.append(detail);
            builder.append(";");
        }
        logger.d(4007, builder.toString());
    }

    /**
     * The first word becomes the high half. A high word of 2^31 or more makes the shifted value
     * negative, which goes to ds.g and returns 0. Example: words 1 and 5 give 4294967301.
     */
    public static long readUInt64(ByteBuffer buffer) {
        long high = readUInt32(buffer) << 32;
        if (high >= 0L) {
            return readUInt32(buffer) + high;
        }
        ds.g("I don't know how to deal with UInt64! long is not sufficient and I don't want to use BigInt");
        return 0L;
    }

    /**
     * The message goes to i6.l whenever the caller is not on the main thread.
     */
    public static void checkMainThread(String message) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return;
        }
        i6.l(message);
    }

    /**
     * Assembles a signed big-endian 32-bit value from four bytes and divides it by 65536, giving
     * 16 integer and 16 fraction bits. Example: 00 01 80 00 is 98304, which gives 1.5. A first
     * byte of FF or any value of 0x80 and above makes the result negative.
     */
    public static double readFixedPoint1616(ByteBuffer buffer) {
        byte[] bytes = new byte[4];
        buffer.get(bytes);
        return (bytes[0] << 24 & ~0xffffff | bytes[1] << 16 & 0xff0000 | 0xff00 & bytes[2] << 8 | bytes[3] & 0xff)
                / 65536.0;
    }

    /**
     * The message goes to i6.l when the caller is on the main thread.
     */
    public static void checkNotMainThread(String message) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        i6.l(message);
    }

    /**
     * Same assembly divided by 2^30, which leaves 2 integer bits. Example: 40 00 00 00 gives 1.0,
     * and C0 00 00 00 gives -1.0.
     */
    public static double readFixedPoint0230(ByteBuffer buffer) {
        byte[] bytes = new byte[4];
        buffer.get(bytes);
        return (bytes[0] << 24 & ~0xffffff | bytes[1] << 16 & 0xff0000 | 0xff00 & bytes[2] << 8 | bytes[3] & 0xff)
                / 1.073741824E09;
    }

    /**
     * Same as the one-argument requireNonNull, but passes the caller's message to e53.j.
     */
    public static void requireNonNull(Object value, String message) {
        if (value != null) {
            return;
        }
        e53.j(message);
    }

    /**
     * Sums pairwise products over first's length. second must be at least as long, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static final float dot(float[] first, float[] second) {
        int length = first.length;
        float sum = 0.0F;
        for (int index = 0; index < length; index++) {
            sum += first[index] * second[index];
        }
        return sum;
    }

    /**
     * Casts values to c8 and copies its b collection into a new String array.
     */
    public static final String[] toStringArray(f40 values) {
        return (String[]) ((Collection) ((c8) values).b).toArray(new String[0]);
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it. The RuntimeException
     * return type lets callers write throw sneakyThrow(t) so that the branch ends for the
     * compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
