/*
 * Collects unrelated static helpers that share no state apart from the mutable level field. The
 * flow helpers collect a stream until its first value, or change its buffer and then collect it.
 * The preference readers turn a "file/key" spec or a JSON list into values, and the file helpers
 * write, create parents or move with a copy fallback. The rest converts matrix arrays, works on
 * floats packed into a Long, picks colors and labels, and validates and negotiates media profiles.
 * Calls between helpers are short chains: collectAndDiscard goes through withBufferSize,
 * mergeTextStyle falls back on resolveTypography, and the NegotiationFailure returned by
 * selectMediaProfiles is the type describeCodecLimit labels.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Matrix
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log

import com.sun.stream.android.media.MediaPolicy

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.coroutineContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class SharedUtils {
    companion object {
        /**
         * Mutable and shared by the whole process; no method in this object reads it.
         */
        @JvmField
        var level = 2

        @JvmField
        val entryZero = yi(0)

        @JvmField
        val entryOne = yi(1)

        /**
         * A zero-length array has no elements to change, so this one instance, like emptyLongs and
         * emptyObjects, can go to every caller without a new allocation.
         */
        @JvmField
        val emptyInts = IntArray(0)

        @JvmField
        val emptyLongs = LongArray(0)

        @JvmField
        val emptyObjects = arrayOfNulls<Any>(0)

        @JvmField
        val lambdaFive = ye(5)

        @JvmField
        val lambdaTwo = zw0(2)

        @JvmField
        val pairThreeTwenty = k93(s63(3), s63(20))

        @JvmField
        val pairFourFive = k93(s63(4), s63(5))

        @JvmField
        val pairSixSeven = k93(s63(6), s63(7))

        @JvmField
        val pairEightNine = k93(s63(8), s63(9))

        @JvmField
        val pairTenEleven = k93(s63(10), s63(11))

        @JvmField
        val pairTwelveThirteen = k93(s63(12), s63(13))

        @JvmField
        val pairFourteenFifteen = k93(s63(14), s63(15))

        @JvmField
        val pairSixteenSeventeen = k93(s63(16), s63(17))

        @JvmField
        val pairEighteenNineteen = k93(s63(18), s63(19))

        @JvmField
        val lambdaSixteen = z84(16)

        @JvmField
        val lambdaTwentySix = d55(26)

        /**
         * The label comes from the position of rejection.limit in its enum, so reordering that
         * enum's constants changes the labels. Ordinals 3, 4, 5 and 9 have fixed labels. Any other
         * ordinal gives CODEC_UNVERIFIED when support is CodecSupport.Unverified and
         * VIDEO_PROFILE_UNAVAILABLE otherwise; for example ordinal 7 with another support gives
         * VIDEO_PROFILE_UNAVAILABLE.
         */
        @JvmStatic
        fun describeCodecLimit(rejection: NegotiationFailure): String = when (rejection.limit.ordinal) {
            3 -> "VIDEO_TRANSPORT_LIMIT"

            4 -> "VIDEO_SOURCE_LIMIT"

            5 -> "VIDEO_DISPLAY_LIMIT"

            9 -> "VIDEO_BITRATE_LIMIT"

            else -> if (rejection.support == CodecSupport.Unverified) "CODEC_UNVERIFIED" else "VIDEO_PROFILE_UNAVAILABLE"
        }

        /**
         * Ordinals 0 to 5 map to the matching in1 value; any later ordinal calls u21.e() and
         * returns null, so callers must handle null.
         */
        @JvmStatic
        fun selectContentColor(variant: jn1, composer: gt0): tn2? {
            // The value read here is not kept. Only the cast is checked, and it throws
            // ClassCastException if the value is not an in1.
            composer.j(ki1.a) as in1
            return when (variant.ordinal) {
                0 -> in1.b
                1 -> in1.c
                2 -> in1.d
                3 -> in1.e
                4 -> in1.f
                5 -> in1.g
                else -> {
                    u21.e()
                    null
                }
            }
        }


        @JvmStatic
        fun applyClipModifier(vm: vm1, v: Float, b: Long, gc: yi2): vm1 {
            val brush = hn2(b)
            return vm.d(ip(v, brush, gc))
        }


        @JvmStatic
        fun applyBlurModifier(vm: vm1, pe: pe): vm1 {
            return vm.d(g22(pe))
        }


        /** Splits "file/key" (or just "key" for the default preferences file) into a preference reference. */
        @JvmStatic
        fun parsePreferencesSpec(context: Context, str: String?): xc4? {
            var withName: String
            var classSpec: String
            if (!TextUtils.isEmpty(str)) {
                // Splitting on every slash means "a/b/c" gives three parts and returns null.
                // "/key" or "file/" gives an empty part, which the emptiness check below rejects.
                val split = str!!.split("/")
                if (split.size == 1) {
                    // A bare key uses the package name plus "_preferences", the file Android's
                    // PreferenceManager uses for default preferences. So "volume" means key volume
                    // in that file.
                    withName = context.packageName + "_preferences"
                    classSpec = split[0]
                } else {
                    if (split.size != 2) {
                        return null
                    }
                    withName = split[0]
                    classSpec = split[1]
                }
                if (!TextUtils.isEmpty(withName) && !TextUtils.isEmpty(classSpec)) {
                    return xc4(withName, classSpec)
                }
            }
            return null
        }

        /**
         * Collects [ln] into [fm] and returns the upstream exception, or null when collection completed.
         * Exceptions coming from the downstream collector or from cancellation are rethrown.
         */
        @JvmStatic
        suspend fun withSuspendCatch(ln: ln0, fm: fm0): Throwable? {
            // Whatever re0 leaves in this holder's m field is later compared with the caught
            // exception to tell where the failure came from.
            val downstreamHolder = c82(0)
            val thrown: Throwable
            try {
                ln.a(re0(fm, downstreamHolder))
                return null
            } catch (th: Throwable) {
                thrown = th
            }
            // If the caught exception is the very object in the holder, the final throw rethrows
            // it unchanged.
            val th2 = downstreamHolder.m as Throwable?
            if (th2 == null || th2 != thrown) {
                // The same happens when the current job is cancelled and its r() is the caught
                // exception, so that cancellation is never returned as an upstream result.
                val joinHandle = coroutineContext[r5.p0] as d71?
                val r = if (joinHandle != null && joinHandle.isCancelled) joinHandle.r() else null
                if (r == null || r != thrown) {
                    // An empty holder is the only path that returns a non-null result: the caught
                    // exception is returned instead of thrown.
                    if (th2 == null) {
                        return thrown
                    }
                    // Both exceptions exist and differ. A caught CancellationException gives way
                    // to the holder's exception, which is thrown after v41.A(th2, thrown);
                    // otherwise the caught one is thrown after v41.A(thrown, th2).
                    if (thrown is CancellationException) {
                        v41.A(th2, thrown)
                        throw th2
                    }
                    v41.A(thrown, th2)
                    throw thrown
                }
            }
            throw thrown
        }


        @JvmStatic
        fun clearOfflineStorage(context: Context?) {
            // The database is deleted only when the flag read through d54 is true and a context
            // exists. The try block runs whatever the flag says and receives the context even when
            // it is null.
            val useAnalyticsServices = d54.e.c.a(uc4.e7) as Boolean
            if (useAnalyticsServices && context != null) {
                context.deleteDatabase("OfflineUpload.db")
            }
            try {
                val mw = nw5.f(context)
                val ow = ow5.f(context)
                val pw = pw5.V(context)
                // Both calls lock on the nw5 class object, with c(false) before c(true). Each call
                // has its own lock, so other code holding that lock may run between them.
                synchronized(nw5::class.java) {
                    mw.c(false)
                }
                synchronized(nw5::class.java) {
                    mw.c(true)
                }
                ow.g()
                pw.q0()
            } catch (e: IOException) {
                g67.C.h.d("clearStorageOnIdlessMode", e)
            }
        }


        /**
         * Searches the first size elements of ls, which must be sorted ascending. It returns the
         * index of a match or the complement of the insertion point, which is negative. Example:
         * ls = [1, 3, 5], key 4. Mid 1 holds 3 < 4, so lo becomes 2; mid 2 holds 5 > 4, so hi
         * becomes 1. The loop stops and lo.inv() gives -3, and -(-3) - 1 = 2 recovers the
         * insertion index. With duplicates any matching index may come back.
         */
        @JvmStatic
        fun binarySearchLong(ls: LongArray, size: Int, key: Long): Int {
            var hi = size - 1
            var lo = 0
            while (lo <= hi) {
                // The unsigned shift halves the sum correctly even when lo + hi overflows Int.
                val mid = (lo + hi) ushr 1
                val midVal = ls[mid]
                if (midVal < key) {
                    lo = mid + 1
                } else if (midVal > key) {
                    hi = mid - 1
                } else {
                    return mid
                }
            }
            return lo.inv()
        }


        /**
         * Same algorithm and return convention as binarySearchLong; size 0 skips the loop and
         * returns -1, meaning insert at 0.
         */
        @JvmStatic
        fun binarySearchInt(arr: IntArray, size: Int, key: Int): Int {
            var hi = size - 1
            var lo = 0
            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val midVal = arr[mid]
                if (midVal < key) {
                    lo = mid + 1
                } else if (midVal > key) {
                    hi = mid - 1
                } else {
                    return mid
                }
            }
            return lo.inv()
        }


        @JvmStatic
        @Throws(IOException::class)
        fun writeBytesToFile(file: File, data: ByteArray) {
            val options = g56.m(arrayOf<c76>())
            // Append mode is used only if the set built from an empty option array contains
            // c76.APPEND. use closes the stream even when write throws.
            val stream: OutputStream = FileOutputStream(file, options.contains(c76.APPEND))
            stream.use {
                it.write(data)
            }
        }


        @JvmStatic
        @Throws(IOException::class)
        fun ensureParentDirectory(file: File) {
            // The canonical form resolves relative paths and "..", so a bare name such as
            // "out.txt" still has a parent directory.
            val canonicalFile = file.getCanonicalFile()
            val mkdirs = canonicalFile.getParentFile()
            if (mkdirs != null) {
                // The result of mkdirs is ignored because it is false when the directory already
                // exists. isDirectory decides success, and ds.l runs only when the directory is
                // still missing.
                mkdirs.mkdirs()
                if (!mkdirs.isDirectory()) {
                    ds.l("Unable to create parent directories of $file")
                }
            }
        }


        /**
         * Negative sizes other than -1 and -2 make it call i6.g and return null. -1 becomes
         * capacity 0 with DROP_OLDEST, while -2 and non-negative sizes keep their value with
         * SUSPEND. Examples: 64 gives (64, SUSPEND), -1 gives (0, DROP_OLDEST) and -3 gives null.
         * An xr0 takes the new settings through its own b; any other em0 is wrapped in ov.
         */
        @JvmStatic
        fun withBufferSize(em: em0, bufferSize: Int): em0? {
            var capacity = bufferSize
            if (capacity < 0 && capacity != -2 && capacity != -1) {
                i6.g(ul0.h(capacity, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was "))
                return null
            }
            val intOverflow: zq
            if (capacity == -1) {
                capacity = 0
                intOverflow = zq.DROP_OLDEST
            } else {
                intOverflow = zq.SUSPEND
            }
            if (em is xr0) {
                return em.b(ij0.m, capacity, intOverflow)
            }
            return ov(em, ij0.m, capacity, intOverflow)
        }


        @JvmStatic
        fun logVerbose(message: String) {
            // Level 2 is Log.VERBOSE; the message is written only when that level is enabled for
            // the InstallReferrerClient tag.
            if (Log.isLoggable("InstallReferrerClient", 2)) {
                Log.v("InstallReferrerClient", message)
            }
        }


        /**
         * Copies selected shared preference values into a bundle. Each JSON entry names the bundle key ("bk"),
         * the preference ("sk", optionally prefixed with "file/") and the value type (0 string, 1 number, 2 boolean).
         */
        @JvmStatic
        fun readPreferenceBundle(context: Context, str: String?): Bundle {
            val array: JSONArray?
            if (!TextUtils.isEmpty(str)) {
                array = try {
                    JSONArray(str)
                } catch (e: JSONException) {
                    ma5.e("JSON parsing error", e)
                    null
                }
            } else {
                array = null
            }
            // Empty or unparsable input returns the shared, immutable Bundle.EMPTY, so callers
            // must copy it before adding values.
            if (array == null) {
                return Bundle.EMPTY
            }
            val bundle = Bundle()
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i)
                val bundleKey = item.optString("bk")
                val prefKey = item.optString("sk")
                // JSON types 0, 1 and 2 become codes 1, 2 and 3, which leaves 0 for a missing or
                // unknown type. An entry with code 0, or with an empty bk or sk, is skipped.
                val type = when (item.optInt("type", -1)) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 0
                }
                if (!TextUtils.isEmpty(bundleKey) && !TextUtils.isEmpty(prefKey) && type != 0) {
                    // A spec that splits into more than two parts, or into none, yields no value.
                    // One part reads the default preferences. Two parts name the file and the key,
                    // so "settings/theme" reads key theme from file settings, opened in mode 0
                    // (MODE_PRIVATE).
                    val parts = d42.h(t26('/')).t(prefKey)
                    val value: Any?
                    if (parts.size <= 2 && !parts.isEmpty()) {
                        val preferences: SharedPreferences
                        val name: String
                        if (parts.size == 1) {
                            preferences = PreferenceManager.getDefaultSharedPreferences(context)
                            name = parts[0] as String
                        } else {
                            preferences = context.getSharedPreferences(parts[0] as String, 0)
                            name = parts[1] as String
                        }
                        // getAll avoids the ClassCastException a typed getter throws when the
                        // stored type differs; the type is checked below instead.
                        value = preferences.getAll()[name]
                    } else {
                        value = null
                    }
                    if (value != null) {
                        // A value whose runtime type does not fit the code is dropped silently.
                        // Code 1 takes only String, code 2 takes Int, Long or Float, and code 3
                        // takes only Boolean.
                        when (type) {
                            1 -> if (value is String) {
                                bundle.putString(bundleKey, value)
                            }

                            2 -> if (value is Int) {
                                bundle.putInt(bundleKey, value)
                            } else if (value is Long) {
                                bundle.putLong(bundleKey, value)
                            } else if (value is Float) {
                                bundle.putFloat(bundleKey, value)
                            }

                            else -> if (value is Boolean) {
                                bundle.putBoolean(bundleKey, value)
                            }
                        }
                    }
                }
            }
            return bundle
        }


        @JvmStatic
        fun logWarning(message: String) {
            // Same gating as logVerbose, at level 5 (Log.WARN).
            if (Log.isLoggable("InstallReferrerClient", 5)) {
                Log.w("InstallReferrerClient", message)
            }
        }


        /** Renames [file] to [file1], falling back to copy and delete when renaming fails. */
        @JvmStatic
        fun moveFile(file: File, file1: File) {
            // Identical files go straight to i6.k with the message. Otherwise renameTo is tried
            // first, and only when it fails is the content copied and the source deleted.
            if (file != file1) {
                if (file.renameTo(file1).not()) {
                    if (file != file1) {
                        val str = g56.m(arrayOf<c76>())
                        val b76 = b76()
                        val streams = b76.m
                        try {
                            val fileInputStream: InputStream = FileInputStream(file)
                            // Each stream is registered with b76 as soon as it opens, so
                            // b76.close() covers it on both paths, including when the output fails
                            // to open after the input opened.
                            streams.addFirst(fileInputStream)
                            val fileOutputStream: OutputStream = FileOutputStream(file1, str.contains(c76.APPEND))
                            streams.addFirst(fileOutputStream)
                            // Copies in 8192-byte chunks until read returns -1. write is given the
                            // count because the last chunk may be shorter.
                            val bArr = ByteArray(8192)
                            while (true) {
                                val read = fileInputStream.read(bArr)
                                if (read == -1) {
                                    break
                                }
                                fileOutputStream.write(bArr, 0, read)
                            }
                        } catch (thrown: Throwable) {
                            try {
                                // The failure is stored in b76 before closing. IOException and
                                // RuntimeException are rethrown as they are, Errors are rethrown,
                                // any other throwable is wrapped in RuntimeException, and finally
                                // closes the streams in every case.
                                b76.n = thrown
                                if (thrown is IOException) {
                                    throw thrown
                                }
                                if (thrown is RuntimeException) {
                                    throw thrown
                                }
                                if (thrown !is Error) {
                                    throw RuntimeException(thrown)
                                }
                                throw thrown
                            } finally {
                                b76.close()
                            }
                        }
                        // The streams are closed before the source is deleted.
                        b76.close()
                        // If the source cannot be deleted, the copy is deleted too, so the data is
                        // not left in two places. ds.l then names the copy if that delete also
                        // fails, or names the source otherwise.
                        if (file.delete().not()) {
                            if (file1.delete().not()) {
                                ds.l("Unable to delete $file1")
                                return
                            }
                            ds.l("Unable to delete $file")
                            return
                        }
                    } else {
                        i6.k(q16.M("Source %s and destination %s must be different", file, file1))
                    }
                }
                return
            }
            i6.k(q16.M("Source %s and destination %s must be different", file, file1))
        }


        @JvmStatic
        fun unitScale(): va0 {
            return va0(1.0f, 1.0f)
        }


        /**
         * b packs two floats as raw bits, x in the high 32 bits and y in the low 32. Unpacking and
         * repacking returns the same pair, so all four corners get b's radius and the bounds f to
         * f4 pass through unchanged.
         */
        @JvmStatic
        fun createRoundRect(f: Float, f2: Float, f3: Float, f4: Float, b: Long): gb2 {
            val x = Float.fromBits((b shr 32).toInt())
            val y = Float.fromBits((b and 4294967295L).toInt())
            val radius = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L)
            return gb2(f, f2, f3, f4, radius, radius, radius, radius)
        }


        /** Creates a pool of two to four threads, leaving one processor free where possible. */
        @JvmStatic
        fun newWorkerPool(isDaemon: Boolean): ExecutorService {
            // Examples: 8 processors give min(7, 4) = 4 threads, 3 processors give 2, and 1 gives
            // max(2, 0) = 2.
            val factory = w10(isDaemon)
            return Executors.newFixedThreadPool(
                Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)),
                factory
            )
        }


        /**
         * ':', 'g' and 'G' are the characters just after '9', 'f' and 'F', so each range includes
         * its last digit. Subtracting 48, 87 or 55 maps '0' to 0 and 'a' or 'A' to 10; for example
         * 'c' (99) gives 12.
         */
        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            if ('0' <= c && c < ':') {
                return c.code - 48
            }
            if ('a' <= c && c < 'g') {
                return c.code - 87
            }
            if ('A' <= c && c < 'G') {
                return c.code - 55
            }
            throw IllegalArgumentException("Unexpected hex digit: $c")
        }


        /**
         * Reads values as a 4x4 matrix stored column by column (index column * 4 + row). Rows 0, 1
         * and 3 of columns 0, 1 and 3 go into Android's row-major 3x3, so values[12] and
         * values[13] become the translations and values[15] the last perspective entry. values
         * needs at least 16 elements, and its first nine are borrowed for setValues and restored
         * afterwards.
         */
        @JvmStatic
        fun transposeMatrixValues(matrix: Matrix, values: FloatArray) {
            val offer = values[0]
            val mean = values[1]
            val toFloat = values[2]
            val median = values[3]
            val first = values[4]
            val peek = values[5]
            val indexOf = values[6]
            val indexOf2 = values[7]
            val toInt8 = values[8]
            val scatter0 = values[12]
            val input = values[13]
            values[15].also {
                values[0] = offer
                values[1] = first
                values[2] = scatter0
                values[3] = mean
                values[4] = peek
                values[5] = input
                values[6] = median
                values[7] = indexOf2
                values[8] = it
            }
            matrix.setValues(values)
            values[0] = offer
            values[1] = mean
            values[2] = toFloat
            values[3] = median
            values[4] = first
            values[5] = peek
            values[6] = indexOf
            values[7] = indexOf2
            values[8] = toInt8
        }


        /**
         * The reverse of transposeMatrixValues. It reads the row-major 3x3 into the first nine
         * slots, then spreads it column-major over all 16. Translations go to 12 and 13, the
         * perspective terms to 3, 7 and 15, index 10 gets 1, and the other z slots get 0. values
         * needs at least 16 elements.
         */
        @JvmStatic
        fun toMatrix4x4Values(matrix: Matrix, values: FloatArray) {
            matrix.getValues(values)
            val peek = values[0]
            val indexOf = values[1]
            val indexOf2 = values[2]
            val take = values[3]
            val mean = values[4]
            val peek2 = values[5]
            val distinct = values[6]
            val takeLast = values[7]
            val filterTo = values[8]
            values[0] = peek
            values[1] = take
            values[2] = 0.0f
            values[3] = distinct
            values[4] = indexOf
            values[5] = mean
            values[6] = 0.0f
            values[7] = takeLast
            values[8] = 0.0f
            values[9] = 0.0f
            values[10] = 1.0f
            values[11] = 0.0f
            values[12] = indexOf2
            values[13] = peek2
            values[14] = 0.0f
            values[15] = filterTo
        }


        /**
         * Roles 2 and 4, and any value outside 0 to 7, return null.
         */
        @JvmStatic
        fun widgetClassName(role: Int): String? {
            return when (role) {
                0 -> "android.widget.Button"
                1 -> "android.widget.CheckBox"
                3 -> "android.widget.RadioButton"
                5 -> "android.widget.ImageView"
                6 -> "android.widget.Spinner"
                7 -> "android.widget.NumberPicker"
                else -> null
            }
        }


        /**
         * Returns a value only when the k2 under bh2.a has an hr0 whose e(list) returns true. The
         * first list element is then cast to v23, so true with an empty list throws
         * IndexOutOfBoundsException; every other case returns null.
         */
        @JvmStatic
        fun findFirstResult(ch: ch2): v23? {
            val list = ArrayList<Any?>()
            val k2 = ch.m.g(bh2.a) as k2?
            if (k2 != null) {
                val action = k2.b as hr0?
                if (action != null && action.e(list) as Boolean) {
                    return list[0] as v23
                }
            }
            return null
        }


        @JvmStatic
        fun launchStateFlow(
            i: i30,
            o: o40,
            co: co2,
            v: Float?
        ): q62 {
            val cl1 = hn4(13, i, ij0.m)
            // This holder is created from v before the launch, and the same instance is passed to
            // x8 and wrapped in the returned q62.
            val latestStateFlow = no2.a(v)
            xj3.H(
                o,
                cl1.o as p50,
                if (co == qj2.a) b60.DEFAULT else b60.UNDISPATCHED,
                x8(co, cl1.n as em0, latestStateFlow, v, null, 12)
            )
            return q62(latestStateFlow)
        }


        /** Builds the color set, substituting the theme defaults for every unspecified (16L) color. */
        @JvmStatic
        fun mergeTextStyle(i1: Long, i2: Long,
                           i3: Long, i4: Long, i5: Long, c: gt0): aw {
            // i10 and i11 are xx constants, not arguments, so slots 2, 4 and 6 take xx.h and slots
            // 7 and 12 take xx.i unless those constants equal 16L. i1 fills slots 3 and 8 and i4
            // slots 5 and 10, while i2, i3 and i5 fill one slot each. Example: i3 = 16L makes slot
            // 1 the default a.
            val i10: Long = xx.i
            // Runs on every call, even when no argument is 16L.
            val resolveTypography = resolveTypography(c.j(hy.a) as ey)
            val i11: Long = xx.h
            return aw(
                if (i3 != 16L) i3 else resolveTypography.a,
                if (i11 != 16L) i11 else resolveTypography.b,
                if (i1 != 16L) i1 else resolveTypography.c,
                if (i11 != 16L) i11 else resolveTypography.d,
                if (i4 != 16L) i4 else resolveTypography.e,
                if (i11 != 16L) i11 else resolveTypography.f,
                if (i10 != 16L) i10 else resolveTypography.g,
                if (i1 != 16L) i1 else resolveTypography.h,
                if (i2 != 16L) i2 else resolveTypography.i,
                if (i4 != 16L) i4 else resolveTypography.j,
                if (i5 != 16L) i5 else resolveTypography.k,
                if (i10 != 16L) i10 else resolveTypography.l
            )
        }


        /** Returns the default colors cached on [ey1], creating them on first use. */
        @JvmStatic
        fun resolveTypography(ey1: ey): aw {
            // Built on the first call and kept in ey1.Y. Later calls return that instance, so the
            // colors do not follow later changes to ey1.
            val cached = ey1.Y
            if (cached == null) {
                val created = aw(
                    hy.a(ey1, dw.c),
                    xx.h,
                    hy.a(ey1, dw.a),
                    xx.h,
                    xx.c(0.38f, hy.a(ey1, dw.b)),
                    xx.h,
                    xx.c(0.38f, hy.a(ey1, dw.b)),
                    hy.a(ey1, dw.a),
                    hy.a(ey1, dw.f),
                    xx.c(0.38f, hy.a(ey1, dw.b)),
                    xx.c(0.38f, hy.a(ey1, dw.e)),
                    xx.c(0.38f, hy.a(ey1, dw.b))
                )
                ey1.Y = created
                return created
            }
            return cached
        }


        @JvmStatic
        fun containsPoint(u: u72, f: Float, f2: Float): Boolean {
            // Inclusive on every edge: f must lie in [u.a, u.c] and f2 in [u.b, u.d]. With u = (0,
            // 0, 10, 5), the point (10, 5) is inside and (10.1, 5) is not.
            return f <= u.c && u.a <= f && f2 <= u.d && u.b <= f2
        }


        @JvmStatic
        fun clampPackedSizes(f: Float, b: Long): Long {
            // Subtracts f from both packed floats, raises negatives to 0 and repacks them in the
            // same halves. Example: (10, 3) with f = 5 gives (5, 0).
            return ((maxOf(
                0.0f,
                Float.fromBits((b shr 32).toInt()) - f
            ).toRawBits().toLong() shl 32) or (maxOf(
                0.0f,
                Float.fromBits((b and 4294967295L).toInt()) - f
            ).toRawBits().toLong() and 4294967295L))
        }


        @JvmStatic
        fun distinctFlow(em: em0): em0 {
            // A ko2 or an se0 is returned as it is, so repeated calls never add a second wrapper.
            if (em is ko2) {
                return em
            }
            if (em is se0) {
                return em
            }
            return se0(em)
        }


        @JvmStatic
        fun indexOfNextLine(sequence: CharSequence, fromIndex: Int): Int {
            val len = sequence.length
            // Returns the first '\n' at or after fromIndex, or the length when there is none,
            // which makes the result the exclusive end of the line. A fromIndex at or past the
            // length returns the length.
            for (i in fromIndex until len) {
                if (sequence[i] == '\n') {
                    return i
                }
            }
            return sequence.length
        }


        @JvmStatic
        fun indexOfLineStart(sequence: CharSequence, fromIndex: Int): Int {
            // Returns the index just after the nearest '\n' before fromIndex, or 0. Example: in
            // "ab\ncd" with fromIndex 4 it checks 'c' at 3, then '\n' at 2, and returns 3. A '\n'
            // at fromIndex itself is not checked, so a newline belongs to the line it ends.
            for (i in fromIndex downTo 1) {
                if (sequence[i - 1] == '\n') {
                    return i
                }
            }
            return 0
        }


        /** Returns the first value of [flow]; fails when the flow completes without emitting. */
        @JvmStatic
        suspend fun awaitFirst(flow: i30): Any? {
            val result = c82(0)
            // The sentinel ks1.a lets a flow that emits null be told apart from a flow that emits
            // nothing.
            result.m = ks1.a
            val collector = um0(result, 0)
            try {
                flow.a(collector)
            } catch (abort: e) {
                // Only an abort whose m is this collector is swallowed. An abort meant for another
                // collector is rethrown so that its own caller stops too.
                if (abort.m !== collector) {
                    throw abort
                }
                l93.s(coroutineContext)
            }
            val value = result.m
            // Compared by identity, so a null first element still counts as found.
            if (value !== ks1.a) {
                return value
            }
            // An empty flow goes to i6.h; the null below is returned only if that call returns
            // normally.
            i6.h("Expected at least one element")
            return null
        }


        /** Returns the first value of [flow] accepted by [predicate]; fails when there is none. */
        @JvmStatic
        suspend fun awaitFirstMatching(flow: em0, predicate: lr0): Any? {
            val result = c82(0)
            result.m = ks1.a
            // Same sentinel and abort handling as awaitFirst, with predicate passed to wm0.
            val collector = wm0(0, predicate, result)
            try {
                flow.a(collector)
            } catch (abort: e) {
                if (abort.m !== collector) {
                    throw abort
                }
                l93.s(coroutineContext)
            }
            val value = result.m
            if (value !== ks1.a) {
                return value
            }
            i6.h("Expected at least one element matching the predicate")
            return null
        }


        /** Returns the first value of [flow], or null when it completes without emitting. */
        @JvmStatic
        suspend fun awaitFirstOrNull(flow: i30): Any? {
            val result = c82(0)
            // Without a sentinel, an empty flow and a null first element give the same null
            // result.
            val collector = um0(result, 1)
            try {
                flow.a(collector)
            } catch (abort: e) {
                if (abort.m !== collector) {
                    throw abort
                }
                l93.s(coroutineContext)
            }
            return result.m
        }


        @JvmStatic
        fun isUniformRoundRect(gb: gb2): Boolean {
            // True only when the first corner's two halves have equal bits and the other three
            // corners hold the same Long. Since bits are compared, 0.0f and -0.0f count as
            // different.
            return (gb.e ushr 32) == (gb.e and 4294967295L) && gb.e == gb.f && gb.e == gb.g && gb.e == gb.h
        }


        @JvmStatic
        suspend fun collectAndDiscard(em: em0, lr: lr0) {
            // 0 is a valid size, so withBufferSize does not return null here. The sv stream, built
            // with -2 and SUSPEND, is passed through it with capacity 0 and SUSPEND before being
            // collected into zr1.m.
            withBufferSize(
                sv(jc(lr, null, 1), em, ij0.m, -2, zq.SUSPEND),
                0
            )!!.a(zr1.m)
        }


        @JvmStatic
        fun getTotalPaddingForDirection(tb: tb1, z: Boolean): Int {
            return if (z
            ) tb.o + tb.q
            else {
                tb.n + tb.p
            }
        }


        @JvmStatic
        fun rememberPressState(c: gt0): b33 {
            val vo = c.j(n10.k) as vo0
            val heightSp = c.j(n10.h) as sa0
            val direction = c.j(n10.n) as b91
            // The non-short-circuit or runs all four check calls on every pass; with ||, a true
            // result would skip the calls after it.
            val c2 = (c.f(vo) or c.f(heightSp) or c.d(direction.ordinal) or c.d(8))
            var remembered = c.O()
            // A new b33 is built and stored when any check is true or the slot still holds z00.a;
            // otherwise the stored instance is reused.
            if (c2 || remembered === z00.a) {
                remembered = b33(vo, heightSp, direction)
                c.k0(remembered)
            }
            return remembered as b33
        }


        @JvmStatic
        fun invalidateHolderAt(pg1: pg, i: Int) {
            // Matches on the key's n field and uses only the first match. ds.e() runs only when
            // that entry's value is non-null, and nothing happens when no key matches.
            val entry =
                pg1.getLayoutNodeToHolder().entries.find { (it.key as r91).n == i }
            if (entry != null && entry.value != null) {
                ds.e()
            }
        }


        @JvmStatic
        fun extractBits5(value: Int, shift: Int): Int {
            // Takes the five bits starting at bit shift. Example: 864 with shift 5 gives 27. The
            // sign bits that shr brings in fall inside the mask only when shift is above 27.
            return (value shr shift) and 0x1f
        }


        /**
         * Validates the host's "mediaProfiles" description and builds the candidate settings for every
         * profile and encoder that fit the current configuration, then negotiates among them.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun selectMediaProfiles(
            gp: StreamingSettings, object1: JSONObject, object2: JSONObject, mj: NetworkProfile,
            c1: Int, c2: Int, c3: Int, c4: Int, hr: hr0, c5: Int
        ): lx1? {
            val f = gp.fpsMode
            val config = gp.getBitrateConfig()
            val positiveInfinity = config.codec
            val isAuto = config.resolutionMode == ResolutionMode.Auto
            val jSONArray = object2.getJSONArray("mediaProfiles")
            // More than 64 profiles, like every failed check below, goes to i6.k and returns null
            // before any negotiation.
            if (jSONArray.length() <= 64) {
                val mutableMapOf = LinkedHashMap<CodecConfig, Map<String, EncoderSupport>>()
                var i = 0
                val length = jSONArray.length()
                while (i < length) {
                    val jSONObject = jSONArray.getJSONObject(i)
                    // Key sets must match exactly, so a missing key and an extra key both fail.
                    if (jSONObject.keys().asSequence().toSet() == setOf("profile", "encoders")) {
                        val jSONObject2 = jSONObject.getJSONObject("profile")
                        val mkey = jSONObject2.keys()
                        if (mkey.asSequence().toSet() == setOf("width", "height", "fps", "bitDepth", "bitrate", "lowLatency", "hdr", "chroma444")) {
                            for (name in listOf("width", "height", "fps", "bitDepth", "bitrate")) {
                                // get must yield an Int. A number org.json reads as a Double or
                                // Long, such as 1.5 or a value outside Int range, fails.
                                if (jSONObject2.get(name) !is Int) {
                                    i6.k("Failed requirement.")
                                    return null
                                }
                            }
                            for (name in listOf("lowLatency", "hdr", "chroma444")) {
                                if (jSONObject2.get(name) !is Boolean) {
                                    i6.k("Failed requirement.")
                                    return null
                                }
                            }
                            val jSONArray2 = jSONObject.getJSONArray("encoders")
                            // Up to three encoders per profile, each named h264, hevc or av1. A
                            // repeated codec makes put return the earlier value, which fails.
                            if (jSONArray2.length() <= 3) {
                                val mutableMapOf2 = LinkedHashMap<String, EncoderSupport>()
                                var i2 = 0
                                val length2 = jSONArray2.length()
                                while (i2 < length2) {
                                    val jSONObject3 = jSONArray2.getJSONObject(i2)
                                    val mkey2 = jSONObject3.keys()
                                    if (mkey2.asSequence().toSet() == setOf("codec", "support")) {
                                        val string = jSONObject3.getString("codec")
                                        if (listOf("h264", "hevc", "av1").contains(string)) {
                                            val keyCode = when (jSONObject3.getString("support")) {
                                                "Supported" -> EncoderSupport.Verified
                                                "Unsupported" -> EncoderSupport.Unsupported
                                                "Unknown" -> EncoderSupport.Unverified
                                                else -> {
                                                    i6.k("Invalid encoder evidence")
                                                    return null
                                                }
                                            }
                                            if (mutableMapOf2.put(string, keyCode) != null) {
                                                i6.k("Failed requirement.")
                                                return null
                                            }
                                            i2++
                                        } else {
                                            i6.k("Failed requirement.")
                                            return null
                                        }
                                    } else {
                                        i6.k("Failed requirement.")
                                        return null
                                    }
                                }
                                // put returns non-null when an equal CodecConfig is already
                                // present, so duplicate profiles fail. The LinkedHashMap keeps the
                                // JSON order for the steps below.
                                if (mutableMapOf.put(
                                        CodecConfig(
                                            "auto",
                                            "normal",
                                            jSONObject2.getInt("width"),
                                            jSONObject2.getInt("height"),
                                            jSONObject2.getInt("fps"),
                                            jSONObject2.getInt("bitrate"),
                                            jSONObject2.getInt("bitDepth"),
                                            jSONObject2.getBoolean("lowLatency"),
                                            jSONObject2.getBoolean("hdr"),
                                            jSONObject2.getBoolean("chroma444")
                                        ), mutableMapOf2
                                    ) != null
                                ) {
                                    i6.k("Failed requirement.")
                                    return null
                                }
                                i++
                            } else {
                                i6.k("Failed requirement.")
                                return null
                            }
                        } else {
                            i6.k("Failed requirement.")
                            return null
                        }
                    } else {
                        i6.k("Failed requirement.")
                        return null
                    }
                }
                val flatMap = ArrayList<StreamingSettings>()
                for ((key, value) in mutableMapOf) {
                    val bitrate = key.bitrate
                    // Candidates come only from profiles whose bitrate is whole megabits and at
                    // most c5 Mbps, with bitDepth 8 and chroma444 off. The size must match config
                    // unless the resolution mode is Auto, and fps must match when the fps mode is
                    // normal. Example: with c5 = 20, 15000000 passes as 15 Mbps, while 15500000
                    // fails.
                    val candidates: Iterable<StreamingSettings> =
                        if (bitrate % 1_000_000 == 0 && key.bitDepth == 8 && !key.chroma444 && bitrate <= (c5 * 1_000_000) &&
                            (isAuto || key.width == config.width && key.height == config.height) &&
                            (f != "normal" || key.fps == config.fps)
                        ) {
                            // One copy of gp per listed codec, whatever its support value, kept
                            // only when config.codec is auto or that codec. The bitrate is passed
                            // in Mbps.
                            value.keys.filter {
                                positiveInfinity == "auto" || positiveInfinity == it
                            }.map { shardId ->
                                gp.copy(
                                    key.width,
                                    key.height,
                                    key.fps,
                                    key.bitrate / 1_000_000,
                                    false,
                                    shardId,
                                    key.hdr,
                                    fpsModeGate = if (f == "uncapped") "uncapped" else "normal"
                                )
                            }
                        } else {
                            emptyList()
                        }
                    flatMap.addAll(candidates)
                }
                // The catalog passed on holds every validated profile, including ones that
                // produced no candidate.
                val network = NegotiationContext(mj, isAuto, config.colorMode == ColorMode.Auto)
                val negotiatedSettings = gp.chooseSettings(
                    object1, ProfileCatalog(mutableMapOf), c1, c2, c3, c4,
                    hr, flatMap, network, c5, 64
                )
                return lx1(
                    negotiatedSettings.m as NegotiationFailure,
                    (negotiatedSettings.n as StreamingSettings?)?.copy(enhancedGate = false)
                )
            }
            i6.k("Failed requirement.")
            return null
        }


        @JvmStatic
        fun isCompatibleVideoProfile(wd: HostInfo, gp: StreamingSettings, e: SessionRequest, oj: CodecCandidate, object1: JSONObject): Boolean {
            val gate = oj.gate
            val f: String = gp.maskGate
            val v = gp.fpsGate
            // Host and client ids must match, oj must match e, e.fps must equal gp.fpsGate, and
            // maskGate must be auto or equal oj.gate.
            if (e.hostId == wd.hostId && e.clientId == wd.clientId && oj.matches(e) && e.fps == v && (f == "auto" || f == gate)) {
                val dp = oj.dp
                val e2 = dp.height
                val f2 = dp.width
                // With spatialGate, size is checked regardless of orientation, so a 1080x1920
                // candidate fits a 1920x1080 limit. A missing width or height reads as 0 and
                // rejects every positive size. Without spatialGate the size must equal imguiGate
                // by inputGate exactly.
                if (gp.spatialGate) {
                    val maxWidth = object1.optInt("width")
                    val maxHeight = object1.optInt("height")
                    if (Math.max(f2, e2) > Math.max(maxWidth, maxHeight) || Math.min(f2, e2) > Math.min(maxWidth, maxHeight)) {
                        return false
                    }
                } else {
                    if (f2 != gp.imguiGate || e2 != gp.inputGate) {
                        return false
                    }
                }
                // Only a finite refresh rate above 1 Hz is trusted; otherwise 60 Hz is assumed.
                val d: Double? = object1.optDouble("maxRefreshRate").takeIf { Math.abs(it) <= Double.MAX_VALUE && it > 1.0 }

                // optDouble gives NaN for a missing or non-numeric value, and NaN fails both
                // tests, so it falls back to 60 just as infinity does.
                val e3 = d ?: 60.0
                // fps may exceed the refresh rate by at most 1 unless nitrinoLibraryLoader is set,
                // so at 60 Hz fps 61 passes and 62 fails. The bitrate must be whole Mbps from 3 to
                // 100 and at most MediaPolicy.routeBitrate when libraGate is set, or gp.vibro
                // otherwise.
                return ((gp.nitrinoLibraryLoader || v <= e3 + 1.0) && dp.bitrate in 3_000_000..100_000_000 && dp.bitrate % 1_000_000 == 0) && (dp.bitrate / 1_000_000) <= if (gp.libraGate) MediaPolicy.routeBitrate(
                    0,
                    CodecConfig(gate, "normal", dp.width, dp.height, dp.fps, dp.bitrate).encode()
                ) else gp.vibro
            } else {
                return false
            }
        }

    }
}
