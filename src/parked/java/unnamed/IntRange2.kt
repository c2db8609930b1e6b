/*
 * Verifies an APK's v2 signature block, validates host-capability and encoder-configuration JSON,
 * and renders a Compose check-mark switch, alongside small helpers for text boundaries, packed
 * ranges and cached device features. APK checks run from getApkCertificates, which locates the ZIP
 * records and the signing block, through verifyApkSignatures and verifySigner, which check each
 * signer and gather content digests, to computeContentDigests, which re-hashes the file in 1 MiB
 * chunks. The length-prefixed readers and sliceBuffer advance the position of the ByteBuffer they
 * are given, so their calls must stay in order. The switch path runs Switch, then
 * SwitchComposable, then SwitchImpl; each builds a bitmask of changed arguments and remaps it for
 * the next call. The feature checks share lazily filled nullable Boolean caches declared at the
 * top.
 */
package unnamed

import android.content.Context
import android.text.Spanned
import android.util.Pair
import android.view.View
import com.sun.stream.android.media.MediaPolicy
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.security.DigestException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.InvalidKeySpecException
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.text.BreakIterator
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

/**
 * Each nullable Boolean caches one PackageManager feature query: null means not asked yet, and the
 * first caller fills it. Access is unsynchronized, so concurrent first calls may each query, but
 * they store the same answer.
 */
var watchFeature: Boolean? = null
var cnGoogleFeature: Boolean? = null
var servicesUpdaterFeature: Boolean? = null
var spareFeatureCache: Boolean? = null
var secondSpareFeatureCache: Boolean? = null
var thirdSpareFeatureCache: Boolean? = null

val baseWatchdog = BaseWatchdog(11)
val policyHolder = PolicyHolder()
val resultCache = ResultCache()
val schedulerHolder = SchedulerHolder(17)
val dispatcherHolder = DispatcherHolder(28)

/**
 * Turns two failure kinds into a HOST_CAPABILITIES_UNAVAILABLE report and a null result: a
 * SessionException whose code is CONTRACT_INVALID, and any JSONException from missing or mistyped
 * fields. Other SessionException codes, such as HOST_BUSY thrown by parseHostCapabilities for a
 * non-ok status, reach the caller unchanged.
 */
fun readHostCapabilities(hostId: String, json: JSONObject): HostCapabilities? {
    return try {
        parseHostCapabilities(hostId, json)
    } catch (e: SessionException) {
        if (e.code != "CONTRACT_INVALID") {
            throw e
        }
        CharcodeReporter.raise("HOST_CAPABILITIES_UNAVAILABLE")
        null
    } catch (e: JSONException) {
        CharcodeReporter.raise("HOST_CAPABILITIES_UNAVAILABLE")
        null
    }
}

/**
 * Validates an encoder negotiation object and builds an EncoderConfig. At the first broken rule it
 * reports "Failed requirement." and returns null. The JSON must carry exactly the six listed keys,
 * no more and no fewer. Each nested profile goes through parseStreamConfig, and the codec and
 * profile together must give a non-zero product mask from MediaPolicy.
 */
fun parseEncoderConfig(json: JSONObject): EncoderConfig? {
    val keys = json.keys().asSequence().toSet()
    if (keys != setOf("codec", "profile", "decoderProfile", "encoderGeneration", "decoderGeneration", "encoderUnavailableProperties")) {
        Logger.failRequirement("Failed requirement.")
        return null
    }
    val jsonArray = json.getJSONArray("encoderUnavailableProperties")
    if (jsonArray.length() > 3) {
        Logger.failRequirement("Failed requirement.")
        return null
    } else {
        val unavailableProperties = (0 until jsonArray.length()).map { jsonArray.getString(it) }
        // toSet keeps first-seen order, so the round trip equals the list only when no entry
        // repeats; for example ["DataRateLimits","DataRateLimits"] collapses to one item and is
        // rejected.
        if (unavailableProperties.toSet().toList() != unavailableProperties) {
            Logger.failRequirement("Failed requirement.")
            return null
        } else {
            if (unavailableProperties.isNotEmpty()) {
                for (property in unavailableProperties) {
                    if (!setOf(
                            "MaxFrameDelayCount",
                            "PrioritizeEncodingSpeedOverQuality",
                            "DataRateLimits"
                        ).contains(property)
                    ) {
                        Logger.failRequirement("Failed requirement.")
                        return null
                    }
                }
            }
            val codec: String = json.getString("codec")
            if (!listOf("h264", "hevc").contains(codec)) {
                Logger.failRequirement("Failed requirement.")
                return null
            }
            val profileJson: JSONObject = json.getJSONObject("profile")
            val decoderProfileJson: JSONObject = json.getJSONObject("decoderProfile")
            // parseStreamConfig requires the profile key set, 8-bit depth, no HDR, no chroma444
            // and a frame delay of 0..3; a null return fails the !! here.
            val profile: VideoSize = parseStreamConfig(profileJson)!!
            val decoderProfile: VideoSize = parseStreamConfig(decoderProfileJson)!!
            // The decoder profile may only differ from the encoder profile in bitrate and low latency.
            if (profile.copy(bitrate = decoderProfile.bitrate, lowLatency = decoderProfile.lowLatency) != decoderProfile) {
                Logger.failRequirement("Failed requirement.")
                return null
            } else {
                // Both values are read from the raw encoder profile JSON rather than from the
                // parsed VideoSize.
                val maxFrameDelay: Int = profileJson.getInt("maximumFrameDelayCount")
                val prioritizeSpeed: Boolean = profileJson.getBoolean("prioritizeEncodingSpeed")
                // A low-latency encoder profile must use zero frame delay and prioritize speed.
                // The decoder profile must do both in every case, whatever its lowLatency value.
                // Example: lowLatency true with maximumFrameDelayCount 1 is rejected.
                if (profile.lowLatency && (maxFrameDelay != 0 || !prioritizeSpeed)) {
                    Logger.failRequirement("Failed requirement.")
                    return null
                } else if (decoderProfileJson.getInt("maximumFrameDelayCount") != 0 || !decoderProfileJson.getBoolean(
                        "prioritizeEncodingSpeed"
                    )
                ) {
                    Logger.failRequirement("Failed requirement.")
                    return null
                } else {
                    val encoderGeneration: String = json.getString("encoderGeneration")
                    val decoderGeneration: String = json.getString("decoderGeneration")
                    // Both generation strings must hold 1 to 4096 characters; an empty string
                    // fails.
                    if (encoderGeneration.length in 1..4096) {
                        if (decoderGeneration.length !in 1..4096) {
                            Logger.failRequirement("Failed requirement.")
                            return null
                        } else if (MediaPolicy.INSTANCE.getProductMask(
                                CodecConfig(
                                    codec,
                                    "normal",
                                    profile.width,
                                    profile.height,
                                    profile.fps,
                                    profile.bitrate,
                                    profile.bitDepth,
                                    profile.lowLatency,
                                    profile.hdr,
                                    profile.chroma444,
                                    profile.extendedProfile
                                )
                            ) == 0
                        ) {
                            Logger.failRequirement("Failed requirement.")
                            return null
                        } else {
                            return EncoderConfig(
                                codec,
                                profile,
                                decoderProfile,
                                maxFrameDelay,
                                prioritizeSpeed,
                                encoderGeneration,
                                decoderGeneration
                            )
                        }
                    } else {
                        Logger.failRequirement("Failed requirement.")
                        return null
                    }
                }
            }
        }
    }
}

/**
 * Builds a VideoSize from a profile object whose key set equals EncoderConfig.PROFILE_KEYS
 * exactly. It then accepts only 8-bit, non-HDR, non-chroma444 streams with maximumFrameDelayCount
 * in 0..3. prioritizeEncodingSpeed is fetched through getBooleanField, but the result is discarded
 * and the returned profile never holds it. Every failure reports "Failed requirement." and returns
 * null.
 */
fun parseStreamConfig(json: JSONObject): VideoSize? {
    val keys = json.keys().asSequence().toSet()
    if (keys == EncoderConfig.PROFILE_KEYS) {
        val profile =
            VideoSize(
                getIntField("width", json),
                getIntField("height", json),
                getIntField("fps", json),
                getIntField("bitrate", json),
                getIntField("bitDepth", json),
                getBooleanField("lowLatency", json),
                getBooleanField("hdr", json),
                getBooleanField("chroma444", json)
            )
        if (profile.bitDepth == 8 && !profile.hdr && !profile.chroma444) {
            val maxFrameDelay: Int = getIntField("maximumFrameDelayCount", json)
            if (maxFrameDelay >= 0 && maxFrameDelay < 4) {
                getBooleanField("prioritizeEncodingSpeed", json)
                return profile
            }
            Logger.failRequirement("Failed requirement.")
            return null
        }
        Logger.failRequirement("Failed requirement.")
        return null
    }
    Logger.failRequirement("Failed requirement.")
    return null
}

/**
 * Binary-searches offsetTable.offsets, over the first entries.size slots taken as ascending, for
 * index + 1. An exact match returns its slot. Otherwise the loop ends with low.inv(), and the last
 * line turns that back into low, the slot where the target would be inserted. Example: offsets
 * [0,5,10] with index 6 give target 7; low moves to 2 and high to 1, so the result is 2. Index 4
 * gives target 5 and returns 1.
 */
fun currentRangeIndex(offsetTable: OffsetTable, index: Int): Int {
    var result: Int
    val target: Int = index + 1
    val offsets: IntArray = offsetTable.offsets
    var low = 0
    var high: Int = offsetTable.entries.size - 1
    while (true) {
        if (low > high) {
            result = low.inv()
            break
        }
        // The unsigned shift keeps the midpoint non-negative even if low + high overflows Int.
        result = (low + high) ushr 1
        val value: Int = offsets[result]
        if (value < target) {
            low = result + 1
        } else if (value <= target) {
            break
        } else {
            high = result - 1
        }
    }
    return if (result >= 0) result else result.inv()
}

/**
 * Formats the value into the text "PointerId(value=...)" and returns it; no conversion takes
 * place.
 */
fun localToGlobal(value: Long): String {
    return "PointerId(value=$value)"
}

/**
 * Returns the 52 stored fraction bits with the hidden leading bit restored. For exponent -1023,
 * which Math.getExponent gives for zero and subnormals, there is no hidden bit, so the fraction is
 * doubled instead. Example: 1.0 has fraction 0 and exponent 0, giving 0x10000000000000 (2^52); 1.5
 * gives 2^52 + 2^51. The isNormalDouble check runs first through SafeBitmap.check.
 */
fun getSignificand(value: Double): Long {
    SafeBitmap.check("not a normal value", isNormalDouble(value))
    val exponent = Math.getExponent(value)
    // The mask keeps the low 52 bits, the IEEE 754 fraction field.
    val bits = value.toRawBits() and 0xfffffffffffffL
    return if (exponent == -1023) bits + bits else bits or 0x10000000000000L
}

/**
 * Maps token codes 1..9 to their names; any other value, including 0, negatives and 10, falls to
 * END_DOCUMENT.
 */
fun tokenName(token: Int): String {
    return when (token) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        else -> "END_DOCUMENT"
    }
}

/**
 * Returns the first reason a view cannot be seen, checked in this order: detached from a window,
 * GONE (8), INVISIBLE (4), any other value that is not VISIBLE (0), then alpha exactly 0. Null
 * means attached, VISIBLE and not fully transparent. A view with alpha 0.01 still passes, and
 * parent visibility is not checked.
 */
fun viewVisibilityIssue(view: View): String? {
    if (!view.isAttachedToWindow) {
        return "notAttached"
    } else {
        val visibility = view.visibility
        if (visibility == 8) {
            return "viewGone"
        } else if (visibility == 4) {
            return "viewInvisible"
        } else if (visibility != 0) {
            return "viewNotVisible"
        } else if (view.alpha == 0.0f) {
            return "viewAlphaZero"
        } else {
            return null
        }
    }
}

/**
 * Tries to swap expected for update in the state's field. A failed compareAndSet is retried only
 * while the field still holds expected (identity comparison). Once another thread has stored a
 * different value, the function returns false without writing.
 */
fun loadResult(updater: AtomicReferenceFieldUpdater<FutureState, Any?>, state: FutureState, expected: Any?, update: Any?): Boolean {
    do {
        if (updater.compareAndSet(state, expected, update)) {
            return true
        }
    } while (updater.get(state) === expected || updater.get(state) === expected)
    return false
}

/**
 * Opens the file read-only and finds the ZIP End of Central Directory (EOCD). It checks that the
 * central directory ends exactly at the EOCD and reads the APK Signing Block, which must end right
 * before the central directory. It then walks the block's ID-value pairs until it meets the v2
 * signature block, which goes to verifyApkSignatures with the section offsets. Structural
 * problems, including a missing v2 block, throw ApkFormatException. The outer finally closes the
 * file on every path and swallows close errors.
 */
fun getApkCertificates(path: String): Array<Array<X509Certificate>?>? {
    val file = RandomAccessFile(path, "r")
    try {
        // 22 bytes is the minimum EOCD record size in the ZIP format, so shorter files skip the
        // search; findEocd is tried with 0 first and with 65535 only when that finds nothing.
        val eocd = if (file.length() < 22L) {
            null
        } else {
            ZipSections.findEocd(file, 0) ?: ZipSections.findEocd(file, 65535)
        }
        if (eocd == null) {
            val length = file.length()
            throw ApkFormatException("Not an APK file: ZIP End of Central Directory record not found in file with $length bytes")
        }
        val eocdBuffer = eocd.first as ByteBuffer
        val eocdOffset = eocd.second as Long
        // A ZIP64 End of Central Directory locator directly precedes the EOCD record.
        val zip64LocatorOffset = -20L + eocdOffset
        // When fewer than 20 bytes precede the EOCD there is no room for the locator, so the check
        // is skipped.
        if (zip64LocatorOffset >= 0L) {
            file.seek(zip64LocatorOffset)
            if (file.readInt() == 1347094023) {
                throw ApkFormatException("ZIP64 APK not supported")
            }
        }
        ZipSections.checkByteOrder(eocdBuffer)
        // In the ZIP EOCD record, offset 16 holds the central directory start and offset 12 its
        // size, both unsigned 32-bit; masking with 0xffffffffL keeps values above 2^31 positive.
        val centralDirOffset = eocdBuffer.getInt(eocdBuffer.position() + 16).toLong() and 0xffffffffL
        if (centralDirOffset >= eocdOffset) {
            throw ApkFormatException("ZIP Central Directory offset out of range: $centralDirOffset. ZIP End of Central Directory offset: $eocdOffset")
        }
        ZipSections.checkByteOrder(eocdBuffer)
        // Example: a central directory at 1000 with size 200 requires the EOCD at exactly 1200;
        // any gap or overlap is rejected.
        if ((eocdBuffer.getInt(eocdBuffer.position() + 12).toLong() and 0xffffffffL) + centralDirOffset != eocdOffset) {
            throw ApkFormatException("ZIP Central Directory is not immediately followed by End of Central Directory")
        }
        // 32 bytes is the smallest possible signing block: the leading 8-byte size plus the
        // 24-byte footer.
        if (centralDirOffset < 32L) {
            throw ApkFormatException("APK too small for APK Signing Block. ZIP Central Directory offset: $centralDirOffset")
        }
        // The 24-byte footer is an 8-byte block size followed by the 16-byte magic, read
        // little-endian from just before the central directory.
        val footer = ByteBuffer.allocate(24)
        val order = ByteOrder.LITTLE_ENDIAN
        footer.order(order)
        file.seek(centralDirOffset - footer.capacity())
        file.readFully(footer.array(), footer.arrayOffset(), footer.capacity())
        // Footer magic "APK Sig Block 42"
        if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
            throw ApkFormatException("No APK Signing Block before ZIP Central Directory")
        }
        val blockSize = footer.getLong(0)
        // The stored size excludes the leading 8-byte size field. Capping it at 2147483639 keeps 8
        // + size within Int, so the whole block fits one ByteBuffer. Example: size 4096 gives
        // totalSize 4104 and a block start of centralDirOffset - 4104.
        if (blockSize < footer.capacity() || blockSize > 2147483639L) {
            throw ApkFormatException("APK Signing Block size out of range: $blockSize")
        }
        val totalSize = (8L + blockSize).toInt()
        val blockOffset = centralDirOffset - totalSize
        if (blockOffset < 0L) {
            throw ApkFormatException("APK Signing Block offset out of range: $blockOffset")
        }
        val block = ByteBuffer.allocate(totalSize)
        block.order(order)
        file.seek(blockOffset)
        file.readFully(block.array(), block.arrayOffset(), block.capacity())
        val headerSize = block.getLong(0)
        // The size copy at the start of the block must equal the footer copy; a mismatch means the
        // footer does not belong to this block.
        if (headerSize != blockSize) {
            throw ApkFormatException("APK Signing Block sizes in header and footer do not match: $headerSize vs $blockSize")
        }
        val signingBlock = Pair.create(block, blockOffset)
        val signingBlockBuffer = signingBlock.first
        val signingBlockOffset = signingBlock.second
        if (signingBlockBuffer.order() != order) {
            throw IllegalArgumentException("ByteBuffer byte order must be little endian")
        }
        // The pair list lies between the 8-byte leading size (start 8) and the 24-byte footer (end
        // capacity - 24); these checks reject a block too short to hold both.
        val end = signingBlockBuffer.capacity() - 24
        if (end < 8) {
            throw IllegalArgumentException("end < start: $end < 8")
        }
        val capacity = signingBlockBuffer.capacity()
        if (end > signingBlockBuffer.capacity()) {
            throw IllegalArgumentException("end > capacity: $end > $capacity")
        }
        // Position and limit are restored in finally, so signingBlockBuffer is left as it was
        // whether or not slicing throws.
        val originalLimit = signingBlockBuffer.limit()
        val originalPosition = signingBlockBuffer.position()
        val pairs: ByteBuffer
        try {
            signingBlockBuffer.position(0)
            signingBlockBuffer.limit(end)
            signingBlockBuffer.position(8)
            pairs = signingBlockBuffer.slice()
            pairs.order(signingBlockBuffer.order())
        } finally {
            signingBlockBuffer.position(0)
            signingBlockBuffer.limit(originalLimit)
            signingBlockBuffer.position(originalPosition)
        }
        // Each pair is an 8-byte little-endian length, then a 4-byte ID and the value. The length
        // counts the ID plus the value, so it must be at least 4. Example: length 12 means an ID
        // and an 8-byte value, and the next pair starts 12 bytes after the length field.
        var entryCount = 0
        while (true) {
            if (!pairs.hasRemaining()) {
                throw ApkFormatException("No APK Signature Scheme v2 block in APK Signing Block")
            }
            entryCount++
            if (pairs.remaining() < 8) {
                throw ApkFormatException("Insufficient data to read size of APK Signing Block entry #$entryCount")
            }
            val entryLength = pairs.getLong()
            if (entryLength < 4L || entryLength > 2147483647L) {
                throw ApkFormatException("APK Signing Block entry #$entryCount size out of range: $entryLength")
            }
            val entryStart = pairs.position()
            var length = entryLength.toInt()
            val nextEntry = entryStart + length
            if (length > pairs.remaining()) {
                val remaining = pairs.remaining()
                throw ApkFormatException("APK Signing Block entry #$entryCount size out of range: $length, available: $remaining")
            }
            // ID of the APK Signature Scheme v2 block
            if (pairs.getInt() == 1896449818) {
                // The ID has already been read, so the value is 4 bytes shorter than the entry
                // length.
                length -= 4
                val signatureBlock = sliceBuffer(length, pairs)
                val info = SignatureBlockInfo(signatureBlock, signingBlockOffset, centralDirOffset, eocdOffset, eocdBuffer)
                val certificates = verifyApkSignatures(file.channel, info)
                file.close()
                return certificates
            }
            // Jumps to the next pair from the recorded start, whatever part of the value was read;
            // pairs with other IDs are ignored.
            pairs.position(nextEntry)
        }
    } finally {
        try {
            file.close()
        } catch (e: IOException) {
        }
    }
}

fun isNormalDouble(value: Double): Boolean {
    return Math.getExponent(value) <= 1023
}

/**
 * Verifies every signer in the v2 block and collects one content digest per digest algorithm
 * across all signers. It then recomputes those digests over three file regions and compares them:
 * everything before the signing block, the central directory, and an EOCD copy. Returns one
 * certificate chain per signer, in block order. Parse and verification failures become a
 * SecurityException naming the signer number.
 */
fun verifyApkSignatures(channel: FileChannel, info: SignatureBlockInfo): Array<Array<X509Certificate>?>? {
    val contentDigests = HashMap<Int, ByteArray?>()
    val signerCertificates = ArrayList<Array<X509Certificate>?>()
    val certificateFactory = try {
        CertificateFactory.getInstance("X.509")
    } catch (e: CertificateException) {
        FatalErrors.raise("Failed to obtain X.509 CertificateFactory", e)
        return null
    }
    val signers = try {
        readLengthPrefixedBuffer(info.signatureBlock as ByteBuffer)!!
    } catch (e: IOException) {
        throw SecurityException("Failed to read list of signers", e)
    }
    var signerCount = 0
    while (signers.hasRemaining()) {
        signerCount++
        try {
            // verifySigner stores each signer's digest in contentDigests and throws if two signers
            // claim different digests for the same algorithm.
            signerCertificates.add(verifySigner(readLengthPrefixedBuffer(signers)!!, contentDigests, certificateFactory))
        } catch (e: Exception) {
            if (e is IOException || e is BufferUnderflowException || e is SecurityException) {
                throw SecurityException("Failed to parse/verify signer #$signerCount block", e)
            }
            throw e
        }
    }
    // The loop only counts signers, so zero here means the signer list was empty.
    if (signerCount <= 0) {
        throw SecurityException("No signers found")
    }
    if (contentDigests.isEmpty()) {
        throw SecurityException("No content digests found")
    }
    val signingBlockOffset = info.signingBlockOffset
    val centralDirOffset = info.centralDirOffset
    val eocdOffset = info.eocdOffset
    val eocd = info.eocd as ByteBuffer
    if (contentDigests.isEmpty()) {
        throw SecurityException("No digests provided")
    }
    val beforeSigningBlock = ChunkedDigestRegion(channel, 0L, signingBlockOffset)
    val centralDir = ChunkedDigestRegion(channel, centralDirOffset, eocdOffset - centralDirOffset)
    // The digested EOCD points its central directory offset at the start of the signing block.
    val modifiedEocd = eocd.duplicate()
    modifiedEocd.order(ByteOrder.LITTLE_ENDIAN)
    ZipSections.checkByteOrder(modifiedEocd)
    val offsetField = modifiedEocd.position() + 16
    // The signing block offset must fit an unsigned 32-bit field, 0..4294967295, before it is
    // written as an Int.
    if (signingBlockOffset < 0L || signingBlockOffset > 4294967295L) {
        throw IllegalArgumentException("uint32 value of out range: $signingBlockOffset")
    }
    modifiedEocd.putInt(modifiedEocd.position() + offsetField, signingBlockOffset.toInt())
    val eocdSource = ByteBufferWindow(modifiedEocd)
    val size = contentDigests.size
    val digestAlgorithms = IntArray(size)
    var index = 0
    // Algorithm codes are copied in map key order; computeContentDigests returns digests in the
    // same order, so index i pairs each claimed digest with its computed one.
    for (algorithm in contentDigests.keys) {
        digestAlgorithms[index] = algorithm
        index++
    }
    val actualDigests = try {
        computeContentDigests(digestAlgorithms, arrayOf<DigestSource>(beforeSigningBlock, centralDir, eocdSource))
    } catch (e: DigestException) {
        throw SecurityException("Failed to compute digest(s) of contents", e)
    }
    for (i in 0 until size) {
        val algorithm = digestAlgorithms[i]
        // MessageDigest.isEqual compares the claimed and computed digests byte for byte.
        if (!MessageDigest.isEqual(contentDigests[algorithm], actualDigests!![i])) {
            throw SecurityException(getDigestAlgorithmString(algorithm)!! + " digest of contents did not verify")
        }
    }
    return signerCertificates.toTypedArray()
}

/**
 * Returns whether the device reports the system feature named in the call, asking PackageManager
 * once and caching the answer in cnGoogleFeature.
 */
fun sha256Obfuscated(context: Context): Boolean {
    if (cnGoogleFeature == null) {
        cnGoogleFeature = context.packageManager.hasSystemFeature("cn.google")
    }
    return cnGoogleFeature!!
}

/**
 * Reads one signer as three length-prefixed parts: signed data, signature records and the public
 * key. It picks the strongest supported signature and verifies it over the signed data with the
 * matching key type and JCA algorithm. It then parses the verified signed data for digests and
 * certificates. The digest is stored in contentDigests under its digest algorithm, and the
 * certificate chain is returned in listed order.
 */
fun verifySigner(signerBuffer: ByteBuffer, contentDigests: HashMap<Int, ByteArray?>, factory: CertificateFactory): Array<X509Certificate>? {
    val signedData = readLengthPrefixedBuffer(signerBuffer)!!
    val signatures = readLengthPrefixedBuffer(signerBuffer)!!
    val publicKeyBytes = readLengthPrefixedBytes(signerBuffer)
    val signatureAlgorithms = ArrayList<Int>()
    var contentDigest: ByteArray? = null
    var bestSignature: ByteArray? = null
    var bestAlgorithm = -1
    var signatureCount = 0
    while (signatures.hasRemaining()) {
        signatureCount++
        try {
            val record = readLengthPrefixedBuffer(signatures)!!
            // A record needs at least a 4-byte algorithm ID and a 4-byte signature length.
            if (record.remaining() < 8) {
                throw SecurityException("Signature record too short")
            }
            val algorithm = record.getInt()
            // Every ID is recorded, supported or not, because the list must later equal the digest
            // record IDs in the same order.
            signatureAlgorithms.add(algorithm)
            // Only the IDs mapped to key and JCA algorithms below are supported; other records are
            // skipped silently.
            if (algorithm != 513 && algorithm != 514 && algorithm != 769 && algorithm !in 257..260) {
                continue
            }
            // Example: records 259 then 260 keep 260, since 260 maps to digest 2 and 259 to digest
            // 1. Records 260 then 259 keep 260, and two digest-1 records keep the first.
            if (bestAlgorithm != -1) {
                val digestAlgorithm = getDigestAlgorithm(algorithm)
                val bestDigestAlgorithm = getDigestAlgorithm(bestAlgorithm)
                // Only replace a SHA-256 based choice with a SHA-512 based one.
                if (digestAlgorithm == 1 || bestDigestAlgorithm != 1) {
                    continue
                }
            }
            bestSignature = readLengthPrefixedBytes(record)
            bestAlgorithm = algorithm
        } catch (e: Exception) {
            if (e is IOException || e is BufferUnderflowException) {
                throw SecurityException("Failed to parse signature record #$signatureCount", e)
            }
            throw e
        }
    }
    // Distinguishes an empty signature list from one holding only unsupported algorithms.
    if (bestAlgorithm == -1) {
        if (signatureCount == 0) {
            throw SecurityException("No signatures found")
        }
        throw SecurityException("No supported signatures found")
    }
    val keyAlgorithm = when (bestAlgorithm) {
        513, 514 -> "EC"
        769 -> "DSA"
        257, 258, 259, 260 -> "RSA"
        else -> {
            Logger.failRequirement("Unknown signature algorithm: 0x" + java.lang.Long.toHexString(bestAlgorithm.toLong()))
            return null
        }
    }
    val signatureAlgorithm: Pair<String, AlgorithmParameterSpec?> = when (bestAlgorithm) {
        513 -> Pair.create("SHA256withECDSA", null)
        514 -> Pair.create("SHA512withECDSA", null)
        769 -> Pair.create("SHA256withDSA", null)
        // RSA-PSS parameters: salt length 32 for SHA-256 and 64 for SHA-512, with MGF1 using the
        // same hash and trailer field 1.
        257 -> Pair.create("SHA256withRSA/PSS", PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1))
        258 -> Pair.create("SHA512withRSA/PSS", PSSParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA512, 64, 1))
        259 -> Pair.create("SHA256withRSA", null)
        260 -> Pair.create("SHA512withRSA", null)
        else -> {
            Logger.failRequirement("Unknown signature algorithm: 0x" + java.lang.Long.toHexString(bestAlgorithm.toLong()))
            return null
        }
    }
    val jcaSignatureAlgorithm = signatureAlgorithm.first
    val algorithmParameterSpec = signatureAlgorithm.second
    val verified = try {
        val key = KeyFactory.getInstance(keyAlgorithm).generatePublic(X509EncodedKeySpec(publicKeyBytes))
        val signature = Signature.getInstance(jcaSignatureAlgorithm)
        signature.initVerify(key)
        if (algorithmParameterSpec != null) {
            signature.setParameter(algorithmParameterSpec)
        }
        // Signature.update(ByteBuffer) consumes signedData up to its limit, which is why it is
        // rewound below.
        signature.update(signedData)
        signature.verify(bestSignature)
    } catch (e: Exception) {
        if (e is NoSuchAlgorithmException || e is InvalidKeySpecException || e is InvalidKeyException ||
            e is InvalidAlgorithmParameterException || e is SignatureException
        ) {
            throw SecurityException("Failed to verify $jcaSignatureAlgorithm signature", e)
        }
        throw e
    }
    if (!verified) {
        throw SecurityException("$jcaSignatureAlgorithm signature did not verify")
    }
    // clear resets position to 0 and limit to capacity. signedData is a slice whose capacity
    // equals its length, so parsing restarts at its first byte.
    signedData.clear()
    val digests = readLengthPrefixedBuffer(signedData)!!
    val digestAlgorithms = ArrayList<Int>()
    var digestCount = 0
    while (digests.hasRemaining()) {
        digestCount++
        try {
            val record = readLengthPrefixedBuffer(digests)!!
            if (record.remaining() < 8) {
                throw IOException("Record too short")
            }
            val algorithm = record.getInt()
            digestAlgorithms.add(algorithm)
            // The digest comes from the record whose ID equals the chosen signature algorithm; if
            // several match, the last wins.
            if (algorithm == bestAlgorithm) {
                contentDigest = readLengthPrefixedBytes(record)
            }
        } catch (e: Exception) {
            if (e is IOException || e is BufferUnderflowException) {
                throw IOException("Failed to parse digest record #$digestCount", e)
            }
            throw e
        }
    }
    // List equality needs the same IDs in the same order in both sections.
    if (signatureAlgorithms != digestAlgorithms) {
        throw SecurityException("Signature algorithms don't match between digests and signatures records")
    }
    val digestAlgorithm = getDigestAlgorithm(bestAlgorithm)
    // put returns the digest an earlier signer stored for this algorithm, if any.
    val previous = contentDigests.put(digestAlgorithm, contentDigest)
    if (previous != null && !MessageDigest.isEqual(previous, contentDigest)) {
        throw SecurityException(getDigestAlgorithmString(digestAlgorithm)!! + " contents digest does not match the digest specified by a preceding signer")
    }
    val certificatesBuffer = readLengthPrefixedBuffer(signedData)!!
    val certificates = ArrayList<X509Certificate>()
    var certificateCount = 0
    while (certificatesBuffer.hasRemaining()) {
        certificateCount++
        val encoded = readLengthPrefixedBytes(certificatesBuffer)
        val certificate = try {
            // Certificates are decoded in listed order; EncodedCertificate pairs each parsed
            // certificate with its original encoded bytes.
            factory.generateCertificate(ByteArrayInputStream(encoded)) as X509Certificate
        } catch (e: CertificateException) {
            throw SecurityException("Failed to decode certificate #$certificateCount", e)
        }
        certificates.add(EncodedCertificate(certificate, encoded))
    }
    if (certificates.isEmpty()) {
        throw SecurityException("No certificates listed")
    }
    // The signer's public key bytes must equal the first certificate's encoded key exactly.
    if (!Arrays.equals(publicKeyBytes, certificates[0].publicKey.encoded)) {
        throw SecurityException("Public key mismatch between certificate and signature record")
    }
    return certificates.toTypedArray()
}

/**
 * Computes a two-level chunked digest for each requested algorithm over the three sources. Each
 * source is split into 1 MiB chunks. Every chunk is hashed after a 5-byte prefix (a fixed first
 * byte and the chunk length), and the results are written side by side into a per-algorithm buffer
 * that starts with another fixed byte and the chunk count. The digest of that buffer is returned
 * per algorithm, in the order of digestAlgorithms.
 */
fun computeContentDigests(digestAlgorithms: IntArray, sources: Array<DigestSource>): Array<ByteArray?>? {
    // Contents are digested in chunks of 1 MiB.
    var chunkCount = 0L
    for (i in 0 until 3) {
        // Rounds each source size up to whole chunks. Example: 3,000,000 bytes gives (3,000,000 +
        // 1,048,575) / 1,048,576 = 3 chunks, the last holding 902,848 bytes.
        chunkCount += (sources[i].size() + 1048575L) / 1048576L
    }
    // With at most 2097150 chunks, a 64-byte digest per chunk needs under 135 MB, so the buffer
    // size arithmetic below stays within Int.
    if (chunkCount >= 2097151L) {
        throw DigestException("Too many chunks: $chunkCount")
    }
    val digestsOfChunks = arrayOfNulls<ByteArray>(digestAlgorithms.size)
    for (i in digestAlgorithms.indices) {
        val count = chunkCount.toInt()
        // Layout: byte 0 fixed, bytes 1..4 the chunk count little-endian, then one digest per
        // chunk. Example: 3 chunks of SHA-256 need 3 * 32 + 5 = 101 bytes.
        val concatenated = ByteArray(getChunkDigestOutputSize(digestAlgorithms[i]) * count + 5)
        concatenated[0] = 90
        encodeLittleEndianLength(count, concatenated)
        digestsOfChunks[i] = concatenated
    }
    val length = digestAlgorithms.size
    val chunkPrefix = ByteArray(5)
    chunkPrefix[0] = -91
    val messageDigests = arrayOfNulls<MessageDigest>(length)
    for (i in digestAlgorithms.indices) {
        val algorithm = getDigestAlgorithmString(digestAlgorithms[i])
        try {
            messageDigests[i] = MessageDigest.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            FatalErrors.raise("$algorithm digest not supported", e)
            return null
        }
    }
    var chunkIndex = 0
    var sectionIndex = 0
    // chunkIndex keeps counting across all three sources, so each chunk digest lands in its own
    // slot; sectionIndex only appears in the error message.
    for (s in 0 until 3) {
        val source = sources[s]
        var remaining = source.size()
        var offset = 0L
        while (remaining > 0L) {
            val chunkSize = Math.min(remaining, 1048576L).toInt()
            // Only bytes 1..4 of chunkPrefix change per chunk; byte 0 keeps the value set above.
            encodeLittleEndianLength(chunkSize, chunkPrefix)
            for (d in 0 until length) {
                messageDigests[d]!!.update(chunkPrefix)
            }
            try {
                source.digestChunk(messageDigests, offset, chunkSize)
            } catch (e: IOException) {
                throw DigestException("Failed to digest chunk #$chunkIndex of section #$sectionIndex", e)
            }
            for (d in digestAlgorithms.indices) {
                val algorithm = digestAlgorithms[d]
                val concatenated = digestsOfChunks[d]
                val outputSize = getChunkDigestOutputSize(algorithm)
                val messageDigest = messageDigests[d]!!
                // digest(buf, offset, len) writes the hash into slot chunkIndex * outputSize + 5
                // and resets the MessageDigest, so the same instance serves the next chunk.
                val written = messageDigest.digest(concatenated, chunkIndex * outputSize + 5, outputSize)
                if (written != outputSize) {
                    val algorithmName = messageDigest.algorithm
                    throw RuntimeException("Unexpected output size of $algorithmName digest: $written")
                }
            }
            offset += chunkSize.toLong()
            remaining -= chunkSize.toLong()
            chunkIndex++
        }
        sectionIndex++
    }
    // New MessageDigest instances hash each concatenated buffer into the final per-algorithm
    // value.
    val result = arrayOfNulls<ByteArray>(digestAlgorithms.size)
    for (i in digestAlgorithms.indices) {
        val algorithm = getDigestAlgorithmString(digestAlgorithms[i])
        val messageDigest = try {
            MessageDigest.getInstance(algorithm)
        } catch (e: NoSuchAlgorithmException) {
            FatalErrors.raise("$algorithm digest not supported", e)
            return null
        }
        result[i] = messageDigest.digest(digestsOfChunks[i])
    }
    return result
}

/**
 * Maps a signature algorithm ID to its content digest code. The SHA-256 variants (513, 769, 257,
 * 259) give 1 and the SHA-512 ones (514, 258, 260) give 2, matching the JCA names in verifySigner.
 * Unknown IDs report a failed requirement and yield 0.
 */
fun getDigestAlgorithm(signature: Int): Int {
    return when (signature) {
        513 -> 1
        514 -> 2
        769 -> 1
        257, 259 -> 1
        258, 260 -> 2
        else -> {
            Logger.failRequirement(
                "Unknown signature algorithm: 0x" + java.lang.Long.toHexString(
                    signature.toLong()
                )
            )
            0
        }
    }
}

/**
 * Codes 1 and 2 name the JCA digests; any other code reports a failed requirement and returns
 * null.
 */
fun getDigestAlgorithmString(digestAlgorithm: Int): String? {
    if (digestAlgorithm == 1) {
        return "SHA-256"
    } else if (digestAlgorithm == 2) {
        return "SHA-512"
    } else {
        Logger.failRequirement("Unknown content digest algorthm: $digestAlgorithm")
        return null
    }
}

/**
 * Output length in bytes of the digest for codes 1 and 2; other codes report and return 0.
 */
fun getChunkDigestOutputSize(contentDigestAlgorithm: Int): Int {
    if (contentDigestAlgorithm == 1) {
        return 32
    }
    if (contentDigestAlgorithm == 2) {
        return 64
    }
    Logger.failRequirement("Unknown content digest algorthm: $contentDigestAlgorithm")
    return 0
}

/**
 * Returns a view of the next length bytes in the same byte order and advances the source past
 * them. The end < position test catches Int overflow of length + position. Example: position 10,
 * length 6 and limit 100 give a 6-byte slice and leave position 16. The limit is restored in
 * finally, even when slicing throws.
 */
fun sliceBuffer(length: Int, byteBuffer: ByteBuffer): ByteBuffer {
    val limit = byteBuffer.limit()
    val position = byteBuffer.position()
    val end: Int = length + position
    if (end < position || end > limit) {
        throw BufferUnderflowException()
    }
    byteBuffer.limit(end)
    return try {
        val slice = byteBuffer.slice()
        slice.order(byteBuffer.order())
        byteBuffer.position(end)
        slice
    } finally {
        byteBuffer.limit(limit)
    }
}

/**
 * Reads a 4-byte length in the buffer's byte order and slices that many following bytes through
 * sliceBuffer. Fewer than 4 bytes left, a negative length or a length beyond remaining is
 * reported, and null is returned; callers dereference the result with !!.
 */
fun readLengthPrefixedBuffer(byteBuffer: ByteBuffer): ByteBuffer? {
    if (byteBuffer.remaining() >= 4) {
        val length: Int = byteBuffer.getInt()
        if (length >= 0) {
            if (length <= byteBuffer.remaining()) {
                return sliceBuffer(length, byteBuffer)
            }
            val remaining = byteBuffer.remaining()
            ParseErrors.raise("Length-prefixed field longer than remaining buffer. Field length: $length, remaining: $remaining")
            return null
        }
        Logger.failRequirement("Negative length")
        return null
    }
    val remaining = byteBuffer.remaining()
    ParseErrors.raise("Remaining buffer too short to contain length of length-prefixed field. Remaining: $remaining")
    return null
}

/**
 * Unlike readLengthPrefixedBuffer, no 4-byte check comes before getInt, so a short buffer throws
 * BufferUnderflowException, which the catch blocks in verifySigner and verifyApkSignatures wrap.
 */
fun readLengthPrefixedBytes(byteBuffer: ByteBuffer): ByteArray? {
    val length: Int = byteBuffer.getInt()
    if (length >= 0) {
        if (length <= byteBuffer.remaining()) {
            val bytes = ByteArray(length)
            byteBuffer.get(bytes)
            return bytes
        }
        val remaining = byteBuffer.remaining()
        ParseErrors.raise("Underflow while reading length-prefixed value. Length: $length, available: $remaining")
        return null
    }
    ParseErrors.raise("Negative length")
    return null
}

/**
 * Writes value into bytes 1..4, least significant byte first, and leaves byte 0 for the caller's
 * marker. Example: 1,048,576 (0x00100000) writes 0x00, 0x00, 0x10, 0x00.
 */
fun encodeLittleEndianLength(value: Int, bytes: ByteArray) {
    bytes[1] = (value and 0xff).toByte()
    bytes[2] = ((value ushr 8) and 0xff).toByte()
    bytes[3] = ((value ushr 16) and 0xff).toByte()
    bytes[4] = (value shr 24).toByte()
}

/**
 * Wraps width and a SolidColorBrush of color in a TransformKmir.
 */
fun allSignatures(width: Float, color: Long): TransformKmir {
    return TransformKmir(width, SolidColorBrush(color))
}

/**
 * Records which arguments changed and fills defaults for enabled and colors. It turns checked into
 * a SwitchState, builds a remembered ToggleClick when onCheckedChange is given, and hands drawing
 * and input to SwitchComposable. In changed and dirty each parameter has a 3-bit slot, in argument
 * order from bit 1. A slot the caller left at 0 is filled from the composer's comparison result.
 */
fun Switch(
    checked: Boolean,
    onCheckedChange: Dispatcher?,
    modifier: vm1?,
    enabled: Boolean,
    colorScheme: aw?,
    composer: gt0,
    changed: Int,
    defaults: Int
) {
    var enabledValue = enabled
    composer.b0(-1406741137)
    // Example: with changed 0 the first slot becomes 4 or 2 depending on composer.g(checked); bits
    // a caller already set in mask 6 pass through unchanged.
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composer.g(checked)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onCheckedChange)) 32 else 16)
    }
    // 0x180 fills the modifier slot unconditionally; when defaults bit 8 asks for the enabled
    // default, 0xd80 also fills the enabled slot so it is not compared.
    var dirtyWithDefaults = dirty or 0x180
    val enabledDefault = defaults and 8
    if (enabledDefault != 0) {
        dirtyWithDefaults = dirty or 0xd80
    } else if ((changed and 0xc00) == 0) {
        dirtyWithDefaults = dirtyWithDefaults or (if (composer.g(enabledValue)) 2048 else 1024)
    }
    var colors: aw? = colorScheme
    if ((changed and 0x6000) == 0) {
        // When defaults bit 0x10 asks for default colors, the slot gets 8192 without comparing
        // colorScheme.
        val colorsFlag = if ((defaults and 0x10) == 0) {
            if (composer.f(colorScheme)) 16384 else 8192
        } else {
            8192
        }
        dirtyWithDefaults = dirtyWithDefaults or colorsFlag
    }
    // 0x30000 fills slot 5, which has no argument here and becomes SwitchComposable's last slot
    // after the shift below.
    var flags = dirtyWithDefaults or 0x30000
    val resolvedModifier: vm1?
    if (composer.R(flags and 1, (0x12493 and flags) != 74898)) {
        composer.W()
        if ((changed and 1) != 0 && !composer.A()) {
            composer.U()
            if ((defaults and 0x10) != 0) {
                // Clearing 0xe000 empties the colors slot, so SwitchComposable compares the
                // resolved colors itself.
                flags = flags and 0xe000.inv()
            }
            resolvedModifier = modifier
        } else {
            // This branch substitutes EmptyModifier.INSTANCE for modifier and sets enabled to true
            // when its default bit is set.
            if (enabledDefault != 0) {
                enabledValue = true
            }
            if ((defaults and 0x10) != 0) {
                colors = ComposeDefaults.colorsFor(composer.j(LocalPalette.provider) as ColorPalette)
                flags = flags and 0xe000.inv()
            }
            resolvedModifier = EmptyModifier.INSTANCE
        }
        composer.q()
        // Example: if dpToPx(2.0f) yields 5.5, floor makes the stroke width 5.0.
        val strokeWidth = Math.floor((composer.j(CompositionLocals.density) as ScreenDensity).dpToPx(2.0f).toDouble()).toFloat()
        val state = if (checked) SwitchState.On else SwitchState.Off
        val onClick: ActivityTask?
        if (onCheckedChange != null) {
            composer.a0(2066152950)
            // The handler is rebuilt when the onCheckedChange slot holds 32, the checked slot
            // holds 4, or the value from composer.O is ComposerSlots.EMPTY; otherwise the stored
            // ToggleClick is reused.
            val invalid = (if ((flags and 0x70) == 32) 1 else 0) or (if ((flags and 0xe) != 4) 0 else 1)
            var remembered = composer.O()
            if (invalid != 0 || remembered === ComposerSlots.EMPTY) {
                remembered = ToggleClick(onCheckedChange, checked, 0)
                composer.k0(remembered)
            }
            onClick = remembered as ActivityTask
            composer.p(false)
        } else {
            composer.a0(2066218639)
            composer.p(false)
            onClick = null
        }
        // flags shl 6 moves each slot up two places, so modifier, enabled, colors and slot 5 land
        // in SwitchComposable's slots 4 to 7; the 0x1ffe000 mask keeps only those.
        SwitchComposable(
            state,
            onClick,
            DpPair(strokeWidth, 0.0f, 2, 0, 26),
            DpPair(strokeWidth, 0.0f, 0, 0, 30),
            resolvedModifier,
            enabledValue,
            colors,
            composer,
            (flags shl 6) and 0x1ffe000
        )
    } else {
        composer.U()
        resolvedModifier = modifier
    }
    // When composer.t returns a scope, its block gets a SwitchRestart holding every original
    // argument, including the raw changed and defaults.
    val scope = composer.t()
    if (scope != null) {
        scope.block = SwitchRestart(checked, onCheckedChange, resolvedModifier, enabledValue, colors, changed, defaults)
    }
}

/**
 * Draws a 20 by 20 box with a border and an animated check mark. A transition on state drives two
 * fractions: the draw fraction is 0 for ordinal 1 and 1 otherwise, and the shift fraction is 1
 * only for ordinal 2. Box and border colors animate when enabled and change at once when disabled.
 * All inputs go into a remembered CheckDrawer, which CanvasComposable.draw uses and which is
 * rebuilt only when one of them changes.
 */
fun SwitchImpl(
    enabled: Boolean,
    state: SwitchState,
    modifier: vm1,
    colors: aw,
    checkmarkStroke: DpPair,
    outlineStroke: DpPair,
    composer: gt0,
    changed: Int
) {
    composer.b0(-891330208)
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composer.g(enabled)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.d(state.ordinal)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(colors)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(checkmarkStroke)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.h(outlineStroke)) 131072 else 65536)
    }
    if (composer.R(dirty and 1, (0x12493 and dirty) != 74898)) {
        val transition = ListFactory.transitionOf(state, composer, (dirty shr 3) and 0xe, 2)
        val targetState = transition.targetStateHolder
        var checkSpec: FloatAnimSpec = ComposeDefaults.springSpec(MotionToken.DefaultSpatial, composer)
        val converter = ComposeDefaults.floatConverter
        val currentState = transition.currentState() as SwitchState
        composer.a0(-768316570)
        val currentDraw: Float = when (currentState.ordinal) {
            0 -> 1.0f
            1 -> 0.0f
            2 -> 1.0f
            else -> {
                CharcodeReporter.unreachable()
                return
            }
        }
        composer.p(false)
        val targetValue = targetState.getValue() as SwitchState
        composer.a0(-768316570)
        val targetDraw: Float = when (targetValue.ordinal) {
            0 -> 1.0f
            1 -> 0.0f
            2 -> 1.0f
            else -> {
                CharcodeReporter.unreachable()
                return
            }
        }
        composer.p(false)
        val segment = transition.segment()
        composer.a0(1780794470)
        val off = SwitchState.Off
        // Leaving Off animates the draw fraction with the spring spec, entering Off uses
        // DelayedSnap(100), and any other change uses the spring spec.
        val drawSpec: FloatAnimSpec = if (segment.initial === off) checkSpec else if (segment.target === off) DelayedSnap(100) else checkSpec
        composer.p(false)
        val drawFraction = ListFactory.animateFloatValue(transition, currentDraw, targetDraw, drawSpec, converter, composer, 0)
        val currentShiftState = transition.currentState() as SwitchState
        composer.a0(1840054703)
        val currentShift: Float = when (currentShiftState.ordinal) {
            0, 1 -> 0.0f
            2 -> 1.0f
            else -> {
                CharcodeReporter.unreachable()
                return
            }
        }
        composer.p(false)
        val targetShiftState = targetState.getValue() as SwitchState
        composer.a0(1840054703)
        val targetShift: Float = when (targetShiftState.ordinal) {
            0, 1 -> 0.0f
            2 -> 1.0f
            else -> {
                CharcodeReporter.unreachable()
                return
            }
        }
        composer.p(false)
        val shiftSegment = transition.segment()
        composer.a0(630790831)
        // The shift uses DelayedSnap(0) when leaving Off and DelayedSnap(100) when entering Off;
        // checkSpec is reassigned only after drawSpec has taken its value.
        if (shiftSegment.initial === off) {
            checkSpec = DelayedSnap(0)
        } else if (shiftSegment.target === off) {
            checkSpec = DelayedSnap(100)
        }
        composer.p(false)
        val shiftFraction = ListFactory.animateFloatValue(transition, currentShift, targetShift, checkSpec, converter, composer, 0)
        // A CheckDrawCache is created once for this slot and passed to every later CheckDrawer.
        var remembered = composer.O()
        val empty = ComposerSlots.EMPTY
        if (remembered === empty) {
            remembered = CheckDrawCache()
            composer.k0(remembered)
        }
        val drawCache = remembered as CheckDrawCache
        // The check mark color is colors.b for Off and colors.a otherwise.
        val checkmarkColor = ColorAnimations.animate(if (state == off) colors.b else colors.a, aw.a(state, composer), composer)
        val boxColor: Long
        if (enabled) {
            // Enabled colors share fields between ordinals 0 and 2; disabled colors use a separate
            // field for each ordinal.
            boxColor = when (state.ordinal) {
                0 -> colors.c
                1 -> colors.d
                2 -> colors.c
                else -> {
                    CharcodeReporter.unreachable()
                    return
                }
            }
        } else {
            boxColor = when (state.ordinal) {
                0 -> colors.e
                1 -> colors.f
                2 -> colors.g
                else -> {
                    CharcodeReporter.unreachable()
                    return
                }
            }
        }
        val boxColorState = if (enabled) {
            composer.a0(496051715)
            val animated = ColorAnimations.animate(boxColor, aw.a(state, composer), composer)
            composer.p(false)
            animated
        } else {
            composer.a0(496141925)
            // Disabled colors are not animated; StateHelpers.updated wraps the new color value
            // directly.
            val updated = StateHelpers.updated(ColorValue(boxColor), composer)
            composer.p(false)
            updated
        }
        val borderColor: Long
        if (enabled) {
            borderColor = when (state.ordinal) {
                0 -> colors.h
                1 -> colors.i
                2 -> colors.h
                else -> {
                    CharcodeReporter.unreachable()
                    return
                }
            }
        } else {
            borderColor = when (state.ordinal) {
                0 -> colors.j
                1 -> colors.k
                2 -> colors.l
                else -> {
                    CharcodeReporter.unreachable()
                    return
                }
            }
        }
        val borderColorState = if (enabled) {
            composer.a0(633231558)
            val animated = ColorAnimations.animate(borderColor, aw.a(state, composer), composer)
            composer.p(false)
            animated
        } else {
            composer.a0(633321768)
            val updated = StateHelpers.updated(ColorValue(borderColor), composer)
            composer.p(false)
            updated
        }
        // The size is fixed at 20 in every constraint, whatever the incoming modifier asks for.
        val sizedModifier = SizeModifiers.wrapSize(modifier).d(SizeConstraint(20.0f, 20.0f, 20.0f, 20.0f, false))
        // Any changed input, or an empty slot, replaces the stored CheckDrawer; otherwise the
        // previous one is reused.
        val invalid = composer.f(boxColorState) or composer.f(borderColorState) or composer.h(outlineStroke) or
            composer.f(checkmarkColor) or composer.f(drawFraction) or composer.f(shiftFraction) or composer.h(checkmarkStroke)
        var onDraw = composer.O()
        if (invalid || onDraw === empty) {
            val drawer = CheckDrawer(boxColorState, borderColorState, outlineStroke, checkmarkColor, drawFraction, shiftFraction, checkmarkStroke, drawCache)
            composer.k0(drawer)
            onDraw = drawer
        }
        CanvasComposable.draw(sizedModifier, onDraw as Dispatcher, composer, 0)
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.block = SwitchImplRestart(enabled, state, modifier, colors, checkmarkStroke, outlineStroke, changed)
    }
}

/**
 * Packs start into the high 32 bits and end into the low 32 bits. Example: packRange(3, 7) is
 * 0x0000000300000007. Negative values are reported through StreamingUtils.reportError before
 * packing, and a negative start makes the whole Long negative.
 */
fun packRange(start: Int, end: Int): Long {
    if (start < 0 || end < 0) {
        StreamingUtils.reportError("start and end cannot be negative. [start: $start, end: $end]")
    }
    return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
}

/**
 * Adds click handling around SwitchImpl. When onClick is present, it chains InteractiveSize and a
 * tri-state toggle with a ripple of radius SwitchMetrics.size / 2 and SemanticRole(1), then pads
 * by 2 and passes the result as SwitchImpl's modifier. Without onClick both additions are
 * EmptyModifier.INSTANCE and no click handler is attached.
 */
fun SwitchComposable(
    state: SwitchState,
    onClick: ActivityTask?,
    checkmarkStroke: DpPair,
    outlineStroke: DpPair,
    modifier: vm1?,
    enabled: Boolean,
    colors: aw?,
    composer: gt0,
    changed: Int
) {
    composer.b0(-406243761)
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composer.d(state.ordinal)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(checkmarkStroke)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(outlineStroke)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(modifier)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.f(colors)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        // The last slot is filled by comparing null, matching the constant slot that Switch passes
        // in.
        dirty = dirty or (if (composer.f(null)) 8388608 else 4194304)
    }
    if (composer.R(dirty and 1, (0x492493 and dirty) != 4793490)) {
        composer.W()
        if ((changed and 1) != 0 && !composer.A()) {
            composer.U()
        }
        composer.q()
        var interactiveSize: vm1 = EmptyModifier.INSTANCE
        val toggleModifier: vm1 = if (onClick != null) {
            // modifier!! below and colors!! in the call fail on null, so both are required here.
            Toggleables.triState(state, Ripples.create(false, SwitchMetrics.size / 2.0f, 4), enabled, SemanticRole(1), onClick)
        } else {
            interactiveSize
        }
        if (onClick != null) {
            interactiveSize = InteractiveSize.INSTANCE
        }
        val paddedModifier = SafeBitmap.padding(modifier!!.d(interactiveSize).d(toggleModifier), 2.0f)
        // Remaps slots into SwitchImpl's argument order. Enabled moves from slot 5 to 0 (shr 15),
        // state from 0 to 1 (shl 3) and colors from 6 to 3 (shr 9). checkmarkStroke and
        // outlineStroke move from 2 and 3 to 4 and 5 (shl 6). SwitchImpl's modifier slot stays 0
        // because paddedModifier is built here.
        val shifted = dirty shl 6
        SwitchImpl(
            enabled,
            state,
            paddedModifier,
            colors!!,
            checkmarkStroke,
            outlineStroke,
            composer,
            ((dirty shr 15) and 0xe) or ((dirty shl 3) and 0x70) or ((dirty shr 9) and 0x1c00) or
                (0xe000 and shifted) or (shifted and 0x70000)
        )
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.block = SwitchComposableRestart(state, onClick, checkmarkStroke, outlineStroke, modifier, enabled, colors, changed)
    }
}

/**
 * True for NaN or any value strictly inside (-0.5, 0.5); 0.49f counts as near zero, -0.5f does
 * not.
 */
fun isNearZero(value: Float): Boolean {
    return value.isNaN() || Math.abs(value) < 0.5f
}

/**
 * While synchronized on registry.a, looks up the closeable stored in registry.b under the
 * saved-state tag and treats it as a SavedStateController. Nothing happens without a registry,
 * without an entry, or when the controller is already restored. Otherwise the controller is
 * attached. A state other than INITIALIZED that compares below STARTED adds a g90 observer and
 * returns; any other state runs registryOwner.t at once.
 */
fun attachSavedStateHandle(owner: SavedStateOwner, registryOwner: hn4, lifecycle: LifecycleOwnerState) {
    val registry = owner.registry
    val closeable: AutoCloseable? = if (registry != null) {
        synchronized(registry.a) {
            registry.b.get("androidx.lifecycle.savedstate.vm.tag") as AutoCloseable?
        }
    } else {
        null
    }
    val controller = closeable as SavedStateController?
    if (controller != null && !controller.isRestored) {
        controller.attach(lifecycle, registryOwner)
        val currentState = lifecycle.currentState
        if (currentState != LifecycleState.INITIALIZED && currentState < LifecycleState.STARTED) {
            lifecycle.addObserver(g90(lifecycle, registryOwner))
            return
        }
        registryOwner.t()
    }
}

/**
 * Defaults bit 2 substitutes ComposeDefaults.defaultShape for shape; the OffsetModifier gets color
 * 0, the brush and last argument 1, and is passed to d.
 */
fun vm1.brushBackground(
    brush: PaddingSpec?,
    shape: ShapeVariant?,
    defaults: Int
): vm1 {
    val resolvedShape: ScrollSpec? = if ((defaults and 2) != 0) ComposeDefaults.defaultShape else shape
    return this.d(OffsetModifier(0L, brush, resolvedShape, 1))
}

/**
 * Builds the same OffsetModifier with a color, no brush and last argument 2.
 */
fun offsetModifier(
    modifier: vm1,
    color: Long,
    shape: ScrollSpec?
): vm1 {
    return modifier.d(OffsetModifier(color, null, shape, 2))
}

fun offsetModifierDefault(color: Long, modifier: vm1): vm1 {
    return offsetModifier(modifier, color, ComposeDefaults.defaultShape)
}

/**
 * Unpacks a packRange value and clamps start and end each into 0..max. Returns the original Long
 * when nothing moved, otherwise a newly packed range. Example: start -2, end 15 with max 10 gives
 * packRange(0, 10); start 3, end 7 with max 10 returns range itself.
 */
fun clampRange(range: Long, max: Int): Long {
    val start = (range shr 32).toInt()
    var clampedStart = if (start < 0) 0 else start
    if (clampedStart > max) {
        clampedStart = max
    }
    val end = (0xffffffffL and range).toInt()
    var clampedEnd = 0
    if (end >= 0) {
        clampedEnd = end
    }
    if (clampedEnd > max) {
        clampedEnd = max
    }
    return if (clampedStart == start && clampedEnd == end) range else packRange(clampedStart, clampedEnd)
}

/**
 * Validates a host's connectionCapabilities reply against hostId and returns its five sections. A
 * hostId mismatch reports NATIVE_TARGET_CHANGED. A wrong command, a capabilityVersion other than 4
 * or an oversize message reports HOST_CAPABILITIES_UNAVAILABLE. A non-ok status throws
 * SessionException with a code mapped from the status. Otherwise the snapshot, media, section
 * headers, desktop source and codec evidence are cross-checked, each rule through
 * ProtocolValidator.ensure.
 */
fun parseHostCapabilities(hostId: String, json: JSONObject): HostCapabilities? {
    if (ProtocolValidator.requireString(json, "hostId", 160) == hostId) {
        ProtocolValidator.requireProduct("SUN Stream Host", json)
        val sameHost = ProtocolValidator.requireString(json, "hostId", 160) == hostId
        var errorCode = "HOST_CAPABILITIES_UNAVAILABLE"
        if (sameHost && ProtocolValidator.requireString(json, "command", 160) == "connectionCapabilities" &&
            ProtocolValidator.requireInt(json, "capabilityVersion", 4, 4) == 4
        ) {
            val status = ProtocolValidator.requireString(json, "status", 160)
            // An error reply may carry only the seven header keys. Unknown statuses keep the
            // HOST_CAPABILITIES_UNAVAILABLE code, and desktop_locked and desktop_not_ready both
            // map to HOST_DESKTOP_UNAVAILABLE.
            if (status != "ok") {
                ProtocolValidator.requireKeys(json, "product", "protocolVersion", "desktopVersion", "command", "capabilityVersion", "hostId", "status")
                when (status) {
                    "snapshot_changed" -> errorCode = "HOST_SNAPSHOT_CHANGED"
                    "codec_unverified" -> errorCode = "CODEC_UNVERIFIED"
                    "desktop_locked" -> errorCode = "HOST_DESKTOP_UNAVAILABLE"
                    "codec_pending" -> errorCode = "CODEC_PENDING"
                    "desktop_not_ready" -> errorCode = "HOST_DESKTOP_UNAVAILABLE"
                    "busy" -> errorCode = "HOST_BUSY"
                }
                throw SessionException(errorCode)
            }
            ProtocolValidator.requireKeys(
                json,
                "product",
                "protocolVersion",
                "desktopVersion",
                "command",
                "capabilityVersion",
                "hostId",
                "status",
                "desktop",
                "media",
                "codecEvidence",
                "extensions",
                "snapshot"
            )
            val text = json.toString()
            val bytes = text.toByteArray(Charsets.UTF_8)
            // The limit counts UTF-8 bytes of the serialized JSON, not characters, so multibyte
            // text reaches it sooner.
            if (bytes.size <= 65536) {
                val snapshot: JSONObject = json.getJSONObject("snapshot")
                ProtocolValidator.requireKeys(
                    snapshot,
                    "sourceGeneration",
                    "desktopBinding",
                    "inventoryContext",
                    "inventoryGeneration",
                    "encoderSettingsHash"
                )
                val sourceGeneration = ProtocolValidator.requireString(snapshot, "sourceGeneration", 32)
                // sourceGeneration must be exactly 32 lowercase hex digits; uppercase fails.
                val pattern = Pattern.compile("[0-9a-f]{32}")
                ProtocolValidator.ensure(pattern.matcher(sourceGeneration).matches())
                ProtocolValidator.requireString(snapshot, "desktopBinding", 512)
                val inventoryContext = ProtocolValidator.requireString(snapshot, "inventoryContext", 64)
                val hexPattern = ProtocolValidator.hexPattern
                ProtocolValidator.ensure(hexPattern.matches(inventoryContext))
                ProtocolValidator.ensure(hexPattern.matches(ProtocolValidator.requireString(snapshot, "encoderSettingsHash", 64)))
                val inventoryGeneration = ProtocolValidator.requireString(snapshot, "inventoryGeneration", 20)
                // inventoryGeneration is 0 or a decimal of up to 20 digits without a leading zero,
                // and must also parse as a Long; "007" fails the pattern.
                ProtocolValidator.ensure(
                    StringFormatter.matches("0|[1-9][0-9]{0,19}", inventoryGeneration) &&
                        PairingParser.parseLong(inventoryGeneration) != null
                )
                val desktop: JSONObject = json.getJSONObject("desktop")
                val media: JSONObject = json.getJSONObject("media")
                val extensions: JSONObject = json.getJSONObject("extensions")
                val streamEngines = setOf("native", "smart")
                // rtpCodecMask may use only the bits of 0x10a (266). Example: 10 (0xa) passes,
                // while 4 leaves a non-zero result after masking and fails.
                ProtocolValidator.ensure(
                    streamEngines.contains(ProtocolValidator.requireString(media, "streamEngine", 16)) &&
                        (ProtocolValidator.requireInt(media, "rtpCodecMask", 0, 266) and 0x10a.inv()) == 0
                )
                ProtocolValidator.requireBoolean("adaptiveFps", media)
                // Each of desktop, media and extensions must repeat the product, the same hostId
                // and an ok status.
                for (section in listOf(desktop, media, extensions)) {
                    ProtocolValidator.requireProduct("SUN Stream Host", section)
                    ProtocolValidator.ensure(
                        ProtocolValidator.requireString(section, "hostId", 160) == hostId &&
                            ProtocolValidator.requireString(section, "status", 160) == "ok"
                    )
                }
                val sources = ProtocolValidator.requireObjectList(desktop.getJSONArray("sources"), 1)
                // There must be exactly one source, and its generation must equal the snapshot's
                // sourceGeneration.
                ProtocolValidator.ensure(
                    sources.size == 1 &&
                        ProtocolValidator.requireString(sources.first() as JSONObject, "generation", 160) ==
                        ProtocolValidator.requireString(snapshot, "sourceGeneration", 160)
                )
                ProtocolValidator.validateSource(sources.first() as JSONObject)
                val codecEvidence: JSONObject = json.getJSONObject("codecEvidence")
                var evidenceValid: Boolean
                // Evidence is valid only when its hostId matches, capabilityVersion is 1, its
                // desktop state is ready and its desktop binding equals the snapshot's
                // desktopBinding; any failure sets evidenceValid to false, and ensure receives
                // false.
                if (ProtocolValidator.requireString(codecEvidence, "hostId", 160) == hostId) {
                    evidenceValid = true
                    if (ProtocolValidator.requireInt(codecEvidence, "capabilityVersion", 1, 1) == 1) {
                        val evidenceDesktop = codecEvidence.getJSONObject("desktop")
                        if (ProtocolValidator.requireString(evidenceDesktop, "state", 160) == "ready") {
                            val boundDesktop = codecEvidence.getJSONObject("desktop")
                            if (ProtocolValidator.requireString(boundDesktop, "binding", 512) !=
                                ProtocolValidator.requireString(snapshot, "desktopBinding", 512)
                            ) {
                                evidenceValid = false
                            }
                        } else {
                            evidenceValid = false
                        }
                    } else {
                        evidenceValid = false
                    }
                } else {
                    evidenceValid = false
                }
                ProtocolValidator.ensure(evidenceValid)
                ProtocolValidator.requireObjectList(codecEvidence.getJSONArray("mediaProfiles"), 64)
                return HostCapabilities(desktop, media, codecEvidence, extensions, snapshot)
            }
            CharcodeReporter.raise("HOST_CAPABILITIES_UNAVAILABLE")
            return null
        }
        CharcodeReporter.raise("HOST_CAPABILITIES_UNAVAILABLE")
        return null
    }
    CharcodeReporter.raise("NATIVE_TARGET_CHANGED")
    return null
}

/**
 * Draws each child in list order with the same paint, alpha, props, direction and context, and
 * after each one calls scope.n with 0 and that child's width.
 */
fun drawLayoutChildren(layout: LayoutChildren, scope: zu, paint: PaintBuilder, alpha: Float, props: PaintProps?, direction: LayoutDirection2?, context: MeasureContext?) {
    val children = layout.children
    val size = children.size
    for (index in 0 until size) {
        val child = children[index] as ChildEntry
        child.node.draw(scope, paint, alpha, props, direction, context)
        scope.n(0.0f, child.node.width)
    }
}

/**
 * Throws a FailedCollector's stored error before reading anything; otherwise emits each channel
 * element to collector in order. When consume is true, finally cancels the channel: with null
 * after normal completion, with the failure itself if it is a CancellationException, or with a new
 * CancellationException whose cause is the failure. A caught exception is always rethrown.
 */
suspend fun registerSinglePass(collector: FlowCollector2<Any?>, channel: ConsumableChannel, consume: Boolean) {
    if (collector is FailedCollector) {
        throw collector.error
    }
    var cause: Throwable? = null
    try {
        val iterator = channel.iterator()
        while (iterator.hasNext()) {
            collector.emit(iterator.next())
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        if (consume) {
            var cancellation: CancellationException? = null
            if (cause != null) {
                if (cause is CancellationException) {
                    cancellation = cause
                }
                if (cancellation == null) {
                    cancellation = CancellationException("Channel was consumed, consumer had failed")
                    cancellation.initCause(cause)
                }
            }
            channel.cancel(cancellation)
        }
    }
}

/**
 * Plain value equality of the two Long arguments.
 */
fun isSamePointerId(first: Long, second: Long): Boolean {
    return first == second
}

/**
 * Same equality test as isSamePointerId.
 */
fun isSamePointerValue(first: Long, second: Long): Boolean {
    return first == second
}

/**
 * Returns the next boundary after index in text. When the emoji instance is available, an
 * EmojiSpanMarker span covering index supplies its end. Otherwise the emoji processor scans 16
 * characters on each side with EmojiEndFinder(index). A result of -1, or no instance, falls back
 * to BreakIterator.following(index). Example: index 20 in a 30-character text scans 4..30.
 */
fun nextSession(index: Int, text: String): Int {
    val emoji = getEmojiCompatInstance()
    var boundary: Int? = null
    if (emoji != null) {
        // A c() value other than 1 reports "Not initialized yet" and returns 0 as the boundary.
        if (emoji.c() != 1) {
            Logger.failState("Not initialized yet")
            return 0
        }
        NullChecks.requireNonNull(text, "charSequence cannot be null")
        val processor = emoji.e.b
        var spanEnd = -1
        // An index outside the text leaves spanEnd at -1, so BreakIterator decides.
        if (index >= 0 && index < text.length) {
            val chars: CharSequence = text
            val spans = if (chars is Spanned) chars.getSpans(index, index + 1, EmojiSpanMarker::class.java) else null
            spanEnd = if (spans != null && spans.size > 0) {
                (chars as Spanned).getSpanEnd(spans[0])
            } else {
                (processor.process(
                    text, Math.max(0, index - 16), Math.min(text.length, index + 16), Int.MAX_VALUE, true,
                    EmojiEndFinder(index)
                ) as EmojiEndFinder).end
            }
        }
        if (spanEnd != -1) {
            boundary = spanEnd
        }
    }
    if (boundary != null) {
        return boundary
    }
    val characterInstance = BreakIterator.getCharacterInstance()
    characterInstance.setText(text)
    return characterInstance.following(index)
}

/**
 * Asks the emoji instance from one character before index (not below 0) and uses its answer unless
 * it is -1; without an instance or an answer it returns BreakIterator.preceding(index).
 */
fun previousSession(index: Int, text: String): Int {
    val emoji = getEmojiCompatInstance()
    var boundary: Int? = null
    if (emoji != null) {
        val start = emoji.b(text, Math.max(0, index - 1))
        if (start != -1) {
            boundary = start
        }
    }
    if (boundary != null) {
        return boundary
    }
    val characterInstance = BreakIterator.getCharacterInstance()
    characterInstance.setText(text)
    return characterInstance.preceding(index)
}

/**
 * Returns the shared wi0 instance only when wi0.d() is true and its c() equals 1, otherwise null.
 */
fun getEmojiCompatInstance(): wi0? {
    if (wi0.d()) {
        val instance = wi0.a()
        if (instance.c() == 1) {
            return instance
        }
    }
    return null
}

/**
 * Returns parentData only when it is a NodeData, otherwise null.
 */
fun MeasurableNode.getNodeDataOrNull(): NodeData? {
    val data = parentData()
    return if (data is NodeData) data else null
}

/**
 * Yields the stored value, or 0 when there is no NodeData.
 */
fun NodeData?.getNodeValueOrZero(): Float {
    return if (this != null) this.value else 0.0f
}

/**
 * True only when both system features named here are present; the combined answer is cached in
 * servicesUpdaterFeature after the first call.
 */
fun hasCnGoogleServices(context: Context): Boolean {
    if (servicesUpdaterFeature == null) {
        val packageManager = context.packageManager
        servicesUpdaterFeature = packageManager.hasSystemFeature("com.google.android.feature.services_updater") &&
            packageManager.hasSystemFeature("cn.google.services")
    }
    return servicesUpdaterFeature!!
}

fun isCnGoogleCompatible(context: Context): Boolean {
    val packageManager = context.packageManager
    if (watchFeature == null) {
        watchFeature = packageManager.hasSystemFeature("android.hardware.type.watch")
    }
    watchFeature!!
    return sha256Obfuscated(context) && (!BuildVersions.isAtLeastFirst() || BuildVersions.isAtLeastSecond())
}

/**
 * The holder is created first because it is passed as both of the first two arguments to
 * CoroutineStarts.createUnintercepted; the returned value is stored in holder.step.
 */
fun createStateHolder(block: SuspendBlock): StateHolder2 {
    val holder = StateHolder2()
    holder.step = CoroutineStarts.createUnintercepted(holder, holder, block)
    return holder
}

/**
 * Wraps the four arguments in a LayoutNodeKey and returns the result of d on the receiver.
 */
fun vm1.withShadowModifier(stats: NodeDistributionStats, selection: NodeSelection, type: NotificationType, enabled: Boolean): vm1 {
    return this.d(LayoutNodeKey(stats, selection, type, enabled))
}

/**
 * Returns the length left after padding, first subtracting one byte when bit 8 is set in flags.
 * Example: length 100, flags 8 and padding 10 give 89. Padding 100 with flags 8 exceeds 99, so a
 * PROTOCOL_ERROR is reported and 0 returned.
 */
fun readPaddingLength(length: Int, flags: Int, padding: Int): Int {
    var remaining = length
    if ((flags and 8) != 0) {
        remaining -= 1
    }
    if (padding <= remaining) {
        return remaining - padding
    }
    ParseErrors.raise("PROTOCOL_ERROR padding $padding > remaining length $remaining")
    return 0
}
