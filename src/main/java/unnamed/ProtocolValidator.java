/*
 * Static checks and helpers for the JSON messages of a pairing and streaming protocol. Validators
 * read fields through getSafeString, getBoundedInt or getBoolean, and pass most failed conditions
 * to require, which reports CONTRACT_INVALID through ErrorReporter; other paths report their own
 * codes with check or ErrorReporter.report and return null or false. Composite validators such as
 * validatePairing call smaller ones (requireExactKeys, requireUuid, validateDisplay) in a fixed
 * order, so the first failing field decides what is reported. Methods wrapped in try/catch pass
 * any exception, checked or not, up unchanged through rethrowUnchecked.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class ProtocolValidator {
    /**
     * Kotlin Regex.matches needs the whole input to match, so only exactly 64 lowercase hex digits
     * pass; uppercase digits fail.
     */
    public static final Regex sha256Pattern = new Regex("[0-9a-f]{64}");

    /**
     * Standard (non-URL) Base64 with '=' padding; decodeBase64 re-encodes through this to accept
     * only canonical input.
     */
    public static final String toBase64(byte[] bytes) {
        bytes.getClass();
        String encoded = Base64.getEncoder().encodeToString(bytes);
        encoded.getClass();
        return encoded;
    }

    /**
     * Key set and key order are checked first, so an extra, missing or reordered key fails before
     * any value is read.
     */
    public static final void validatePairing(JSONObject object) {
        try {
            requireExactKeys(object,
                    "id",
                    "pairing_id",
                    "generation",
                    "host_id",
                    "player_id",
                    "host_native_id",
                    "player_native_id",
                    "host_fingerprint",
                    "player_fingerprint",
                    "source",
                    "input_devices",
                    "state",
                    "access_id",
                    "expires_at");
            String[] uuidFields = new String[]{
                    "id",
                    "pairing_id",
                    "host_id",
                    "player_id"
            };
            for (String key : (List<String>) CollectionsKt.listOf(uuidFields)) {
                requireUuid(getSafeString(object, key, 160));
            }
            // Host and player must be different ids; both have already passed the UUID check
            // above.
            require(!getSafeString(object, "host_id", 160).equals(getSafeString(object, "player_id", 160)));
            String[] nativeFields = new String[]{
                    "host_native_id",
                    "player_native_id"
            };
            for (String key : (List<String>) CollectionsKt.listOf(nativeFields)) {
                requireNativeId(getSafeString(object, key, 128));
            }
            String[] fingerprintFields = new String[]{
                    "host_fingerprint",
                    "player_fingerprint"
            };
            for (String key : (List<String>) CollectionsKt.listOf(fingerprintFields)) {
                // The 64-byte cap fits exactly one 64-hex-character string, and the regex then
                // rejects anything shorter or non-hex.
                String value = getSafeString(object, key, 64);
                require(sha256Pattern.matches(value));
            }
            getBoundedInt(object, "generation", 1, Integer.MAX_VALUE);
            // 0..7 allows any combination of three device bits, the same bound
            // validateInputDevices applies before its mask test.
            getBoundedInt(object, "input_devices", 0, 7);
            JSONObject source = object.getJSONObject("source");
            source.getClass();
            validateDisplay(source);
            // State must be one of these seven exact lowercase names; any other non-empty string
            // fails require.
            require(ArraysKt.asList(new String[]{
                    "pending",
                    "accepted",
                    "declined",
                    "cancelled",
                    "expired",
                    "invalidated",
                    "consumed"
            }).contains(getSafeString(object, "state", 160)));
            // JSON null skips the UUID check, but the key itself must still be present because of
            // requireExactKeys.
            if (!object.isNull("access_id")) {
                requireUuid(getSafeString(object, "access_id", 160));
            }
            // Parsed only for validation; OffsetDateTime.parse throws DateTimeParseException when
            // the text is not ISO-8601 with an offset, and the catch passes it on unchanged.
            OffsetDateTime.parse(getSafeString(object, "expires_at", 160));
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this throw is never reached; it only tells the
            // compiler the method ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Accepts a pairing reply only when it answers requestId, its state is "paired" and
     * host_session_grant is false; the parsed PairingInfo must then name the reply's target_id and
     * be granted. Failing those later checks reports PAIRING_CHANGED and returns null rather than
     * a contract error.
     */
    public static final PairingInfo matchPairing(JSONObject object, String requestId, String localId) {
        try {
            requestId.getClass();
            boolean requestMatches = getSafeString(object, "request_id", 160).equals(requestId);
            // Short-circuit: with a different request_id, state and host_session_grant are not
            // read; getBoolean needs a real boolean, so a missing grant flag also fails.
            boolean armed = requestMatches
                    && getSafeString(object, "state", 160).equals("paired")
                    && !getBoolean("host_session_grant", object);
            require(armed);
            JSONObject pairingJson = object.getJSONObject("pairing");
            pairingJson.getClass();
            PairingInfo pairing = PairingInfo.parse(localId, pairingJson);
            boolean accepted = false;
            // A null result from PairingInfo.parse counts as not accepted; target_id is read and
            // UUID-checked only when a pairing was parsed.
            if (pairing != null) {
                String targetId = getSafeString(object, "target_id", 160);
                requireUuid(targetId);
                accepted = pairing.targetId.equals(targetId) && pairing.granted;
            }
            if (!accepted) {
                ErrorReporter.report("PAIRING_CHANGED");
                return null;
            } else {
                if (pairing == null) {
                    throw new IllegalArgumentException("Required value was null.");
                } else {
                    return pairing;
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Compares the key list and keys as lists, so equality needs the same count, the same names
     * and the same iteration order; a duplicated argument can never match, because JSON object
     * keys are unique.
     */
    public static final void requireExactKeys(JSONObject object, String... keys) {
        object.getClass();
        Iterator<String> iterator = object.keys();
        iterator.getClass();
        boolean matches = SequencesKt.toList(SequencesKt.asSequence(iterator)).equals(ArraysKt.asList(keys));
        require(matches);
    }

    /**
     * Key comes first, object second; opt yields null for a missing key, which fails the
     * instanceof test just like a string "true" or a number would.
     */
    public static final boolean getBoolean(String key, JSONObject object) {
        object.getClass();
        key.getClass();
        Object value = object.opt(key);
        require(value instanceof Boolean);
        value.getClass();
        return ((Boolean) value).booleanValue();
    }

    /**
     * The scope must have exactly the keys video, audio, input, with video and audio true as
     * buildScopes sets them. Example: {video:true, audio:false, input:false} differs from the
     * expected audio:true and reports NATIVE_SCOPE_CHANGED. A matching scope returns its input
     * flag.
     */
    public static final boolean validateNativeScope(JSONObject object, boolean allowInput) throws JSONException {
        requireExactKeys(object, "video", "audio", "input");
        boolean inputEnabled = getBoolean("input", object);
        if (inputEnabled && !allowInput) {
            ErrorReporter.report("NATIVE_SCOPE_CHANGED");
            return false;
        }
        JSONObject expectedScopes = buildScopes(inputEnabled);
        Iterator keys = expectedScopes.keys();
        keys.getClass();
        // Input always matches itself here, because expectedScopes was built from the same flag;
        // the loop decides on video and audio.
        for (Iterator iterator = SequencesKt.asSequence(keys).iterator(); iterator.hasNext();) {
            String key = (String) iterator.next();
            key.getClass();
            if (getBoolean(key, object) != getBoolean(key, expectedScopes)) {
                ErrorReporter.report("NATIVE_SCOPE_CHANGED");
                return false;
            }
        }
        return inputEnabled;
    }

    /**
     * Reads the camelCase key inputDevices (0..7) and, when sessionId is non-empty, requires
     * grantedScopes.input to be true exactly when some device bit is set; an empty sessionId skips
     * the grantedScopes lookup.
     */
    public static final int validateInputDevices(JSONObject object, int allowedMask) throws JSONException {
        object.getClass();
        int inputDevices = getBoundedInt(object, "inputDevices", 0, 7);
        // ~allowedMask & inputDevices keeps the bits requested but not allowed. Example:
        // allowedMask 5 (101) with inputDevices 2 (010) gives 2, so NATIVE_SCOPE_CHANGED is
        // reported; inputDevices 4 gives 0 and passes.
        check("NATIVE_SCOPE_CHANGED", (~allowedMask & inputDevices) == 0);
        String sessionId = object.getString("sessionId");
        sessionId.getClass();
        if (sessionId.length() > 0) {
            boolean expectedInput = inputDevices != 0;
            JSONObject grantedScopes = object.getJSONObject("grantedScopes");
            grantedScopes.getClass();
            boolean matchesScope = expectedInput == getBoolean("input", grantedScopes);
            check("NATIVE_SCOPE_CHANGED", matchesScope);
        }
        return inputDevices;
    }

    /**
     * Reads single bytes until '\n' (10) and decodes the bytes before it as UTF-8; the newline is
     * dropped, and a '\r' would be kept. The loop ends once more than maxLength bytes are
     * buffered. Example with maxLength 3: "abc\n" returns "abc", while "abcd" reports FRAME_LIMIT
     * after its fourth byte. End of stream reports STREAM_CLOSED and discards any partial line.
     */
    public static final String readFrameLine(InputStream stream, int maxLength) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int size = 0;
        while (size <= maxLength) {
            int value = stream.read();
            boolean available = value >= 0;
            if (!available) {
                ErrorReporter.report("STREAM_CLOSED");
                return null;
            }
            if (value == 10) {
                String text = line.toString("UTF-8");
                text.getClass();
                return text;
            }
            line.write(value);
            size = line.size();
        }
        ErrorReporter.report("FRAME_LIMIT");

        return null;
    }

    /**
     * Maps a status-only reply (no requestId) to an error code. optString gives "" for a missing
     * status, which falls to default and returns null. A recognised status must still come with a
     * valid host hello and exactly the keys product, protocolVersion, desktopVersion, status; for
     * example, "not_found" maps to POLICY_CHANGED.
     */
    public static final String mapStatusToError(JSONObject object) {
        String result;
        if (!object.has("requestId")) {
            String status = object.optString("status");
            if (status != null) {
                switch (status) {
                    case "feature_not_ready":
                        result = "FEATURE_NOT_READY";
                        break;
                    case "invalid_request":
                        result = "NATIVE_REQUEST_FAILED";
                        break;
                    case "not_found":
                        result = "POLICY_CHANGED";
                        break;
                    case "busy":
                        result = "HOST_BUSY";
                        break;
                    case "codec_unverified":
                        result = "CODEC_UNVERIFIED";
                        break;
                    case "failed":
                        result = "NATIVE_REQUEST_FAILED";
                        break;
                    case "unsupported":
                        result = "HOST_SNAPSHOT_CHANGED";
                        break;
                    default:
                        return null;
                }
                // The hello is validated after the mapping, so an unknown status returns null
                // without these checks running.
                requireProductHello("SUN Stream Host", object);
                requireExactKeys(object, "product", "protocolVersion", "desktopVersion", "status");

                return result;
            }
        }
        return null;
    }

    /**
     * These version numbers are the only values requireProductHello accepts (protocol 3, desktop
     * 2).
     */
    public static final JSONObject buildHello(String product) throws JSONException {
        return new JSONObject()
                .put("product", product)
                .put("protocolVersion", 3)
                .put("desktopVersion", 2);
    }

    /**
     * Length 1..128 in chars, then either a plain token of letters, digits and _:.- or a
     * brace-wrapped 8-4-4-4-12 hex GUID in either letter case.
     */
    public static final void requireNativeId(String nativeId) {
        boolean validation = 1 <= nativeId.length() && nativeId.length() < 129 && (new Regex("[A-Za-z0-9_:.-]+").matches(nativeId) || new Regex("\\{[0-9A-Fa-f]{8}(-[0-9A-Fa-f]{4}){3}-[0-9A-Fa-f]{12}\\}").matches(nativeId));
        require(validation);
    }

    public static final JSONObject buildScopes(boolean inputEnabled) throws JSONException {
        JSONObject scopes = new JSONObject();
        String[] scopeKeys = new String[]{
                "video",
                "audio",
                "input"
        };
        for (String key : (List<String>) CollectionsKt.listOf(scopeKeys)) {
            // Video and audio are always true; input is true only when inputEnabled.
            scopes.put(key, ArraysKt.asList(new String[]{"video", "audio"}).contains(key) || Intrinsics.areEqual(key, "input") && inputEnabled);
        }
        return scopes;
    }

    /**
     * The display id must be the literal "default" and its generation must be 32 lowercase hex
     * digits; x and y lie within ±1048576 (2^20), width and height in 1..16384, dpi in 48..768.
     */
    public static final void validateDisplay(JSONObject object) {
        object.getClass();
        requireExactKeys(object, "id", "generation", "name", "x", "y", "width", "height", "dpi", "rotation");
        boolean validation = getSafeString(object, "id", 160).equals("default") && new Regex("[0-9a-f]{32}").matches(getSafeString(object, "generation", 32));
        require(validation);
        // Read only for its checks: non-empty, at most 256 UTF-8 bytes, and no control characters.
        getSafeString(object, "name", 256);
        getBoundedInt(object, "x", -1048576, 1048576);
        getBoundedInt(object, "y", -1048576, 1048576);
        getBoundedInt(object, "width", 1, 16384);
        getBoundedInt(object, "height", 1, 16384);
        getBoundedInt(object, "dpi", 48, 768);
        // The range check comes first, then the value must be a multiple of 90, which leaves 0,
        // 90, 180 or 270; 45 fails the second require.
        boolean rotationValia = getBoundedInt(object, "rotation", 0, 270) % 90 == 0;
        require(rotationValia);
    }

    /**
     * With bounds 3..3 and 2..2, getBoundedInt already rejects other versions; && short-circuits,
     * so a wrong product skips the version reads.
     */
    public static final void requireProductHello(String product, JSONObject object) {
        object.getClass();
        boolean validation = getSafeString(object, "product", 160).equals(product) && (getBoundedInt(object, "protocolVersion", 3, 3) == 3) && (getBoundedInt(object, "desktopVersion", 2, 2) == 2);
        require(validation);
    }

    public static void requireHostHello(JSONObject object) {
        requireProductHello("SUN Stream Host", object);
    }

    /**
     * Only Integer or Long pass, so 3.0 or "3" fails; bounds are inclusive, and because they are
     * ints the final cast keeps the value. JSONObject.get throws JSONException for a missing key,
     * and the catch passes it on.
     */
    public static final int getBoundedInt(JSONObject object, String key, int min, int max) {
        try {
            object.getClass();
            Object value = object.get(key);
            boolean isValid = value instanceof Integer || value instanceof Long;
            require(isValid);
            value.getClass();
            long longValue = ((Number) value).longValue();
            require(longValue <= max && (min <= longValue));
            return (int) longValue;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The size is checked before any element is read; getJSONObject throws JSONException for an
     * element that is not an object.
     */
    public static final ArrayList toJsonObjectList(JSONArray array, int maxSize) {
        try {
            boolean valid = array.length() <= maxSize;
            require(valid);
            ArrayList list = new ArrayList(array.length());
            int i = 0;
            for (int size = array.length(); i < size; i++) {
                list.add(array.getJSONObject(i));
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Uppercases with Locale.ROOT so the device locale has no effect, removes spaces and hyphens,
     * then requires exactly 12 characters from an alphabet without I, O, 0 and 1. Example:
     * "abcd-efgh-jkmn" becomes "ABCDEFGHJKMN"; "abcd efgh ijkl" fails on I, reports
     * PAIRING_CODE_INVALID and returns null.
     */
    public static final String normalizePairingCode(String code) {
        code.getClass();
        Locale locale = Locale.ROOT;
        locale.getClass();
        String upper = code.toUpperCase(locale);
        upper.getClass();
        String trimmedSpaces = StringsKt.replace(upper, " ", "", false);
        String digitsOnly = StringsKt.replace(trimmedSpaces, "-", "", false);
        if (new Regex("[ABCDEFGHJKLMNPQRSTUVWXYZ23456789]{12}").matches(digitsOnly)) {
            return digitsOnly;
        }
        ErrorReporter.report("PAIRING_CODE_INVALID");
        return null;
    }

    /** The text a failed answer shows (JsonUtils.errorResult in CallbackDispatcher): the error's code. */
    public static final String errorResult(String code) {
        return code;
    }

    /**
     * Random UUID text without its hyphens: 32 lowercase hex characters.
     */
    public static final String newRandomId() {
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        return StringsKt.replace(uuid, "-", "", false);
    }

    /**
     * On false, hands code to ErrorReporter.report; on true, does nothing.
     */
    public static final void check(String code, boolean condition) {
        if (condition) return;
        ErrorReporter.report(code);
    }

    /**
     * The shared failure path for malformed fields, reported as CONTRACT_INVALID.
     */
    public static void require(boolean condition) {
        check("CONTRACT_INVALID", condition);
    }

    /**
     * Every element must be a String; comparing the set size with the array length rejects
     * duplicates, for example ["a","a"] gives a set of 1 against a length of 2.
     */
    public static final Set toStringSet(JSONArray array, int maxSize) {
        try {
            boolean valid = array.length() <= maxSize;
            require(valid);
            ArrayList list = new ArrayList(array.length());
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                require(value instanceof String);
                value.getClass();
                String item = (String) value;
                list.add(item);
            }
            Set set = CollectionsKt.toSet(list);
            boolean sizeValid = set.size() == array.length();
            require(sizeValid);
            return set;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * A value passes only if it is a non-empty String, at most maxBytes once encoded as UTF-8, and
     * free of characters below U+0020 and of DEL (127). The limit is in bytes, not chars: "é"
     * counts as 2, so a 160-byte cap allows 80 of them.
     */
    public static final String getSafeString(JSONObject object, String key, int maxBytes) {
        try {
            object.getClass();
            key.getClass();
            // JSONObject.get throws JSONException for a missing key; JSON null arrives as
            // JSONObject.NULL, which is not a String and fails.
            Object value = object.get(key);

            boolean pass = value instanceof String;
            if (pass) {
                CharSequence string = (CharSequence) value;
                pass = string.length() > 0;
                if (pass) {
                    pass = ((String) value).getBytes(Charsets.UTF_8).length <= maxBytes;
                    if (pass) {
                        for (int i = 0; i < string.length(); i++) {
                            char code = string.charAt(i);
                            if (code < ' ' || code == 127) {
                                pass = false;
                                break;
                            }
                        }
                    }
                }
            }
            require(pass);
            value.getClass();
            return (String) value;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static String getPairingString(String key, JSONObject object) {
        return getSafeString(object, key, 160);
    }

    /**
     * Input must be 4..16384 characters; Base64.getDecoder throws IllegalArgumentException on
     * characters outside the standard alphabet. Re-encoding and comparing rejects non-canonical
     * text: "QUJDRA" decodes to ABCD but re-encodes as "QUJDRA==", so the unpadded form fails.
     */
    public static final byte[] decodeBase64(String encoded) {
        int length = encoded.length();
        require(4 <= length && length < 16385);
        byte[] bytes = Base64.getDecoder().decode(encoded);
        bytes.getClass();
        boolean isSafeEqual = toBase64(bytes).equals(encoded);
        require(isSafeEqual);
        return bytes;
    }

    /**
     * Only the lowercase, hyphenated 8-4-4-4-12 form matches, so uppercase or unhyphenated UUIDs
     * fail; the pattern is compiled anew on each call.
     */
    public static final void requireUuid(String uuid) {
        Pattern pattern = Pattern.compile("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}");
        pattern.getClass();
        Matcher matcher = pattern.matcher(uuid);
        boolean matches = matcher.matches();
        require(matches);
    }

    /**
     * Rethrows thrown as itself: T is inferred as an unchecked type at each call site, so checked
     * exceptions such as JSONException pass through without wrapping or a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
