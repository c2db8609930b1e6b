package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The members of the merged ListFactory that the build calls: a native host's grant check, the
 * host's encoder query for a request's media (toCodecQuery) and the internet (RTC) texts in English or the other language. The rest of ListFactory stays parked (src/parked/java/unnamed/ListFactory.java).
 */
public final class ListFactory {
    private ListFactory() {
    }

    /**
     * A native host's grant for the local RTC session's request (createAcceptedGrant checks the one
     * a host pushes): its keys, target, media, request id, scopes and session, as the request made
     * them; each mismatch is reported with its code.
     */
    public static final void validateNativeGrant(JSONObject response, String expectedHostId, String expectedClientRequestId, String expectedRequestId, JSONObject expectedTarget, WebRtcMediaPolicy expectedCodec, int urlScopes, int scopes, boolean canApprove, JSONObject previousGrant) throws JSONException {
        expectedHostId.getClass();
        expectedClientRequestId.getClass();
        expectedRequestId.getClass();
        expectedTarget.getClass();
        ProtocolValidator.requireProductHello("SUN Stream Host", response);
        List result = CollectionsKt.listOf(new String[]{"product", "protocolVersion", "desktopVersion", "status", "hostId", "clientRequestId", "requestId", "sessionId", "authorizationGeneration", "transportToken", "enginePort", "expiresInMs", "grantedScopes", "source"});
        List result2;
        if (expectedCodec != null) {
            result2 = CollectionsKt.listOf(new String[]{"localEngine", "smartMedia"});
        } else {
            result2 = EmptyList.INSTANCE;
        }
        List plus1 = CollectionsKt.plus((Collection) result, (Iterable) result2);
        String[] array = (String[]) plus1.toArray(new String[0]);
        // The response must contain exactly these keys, plus localEngine and smartMedia when a
        // codec binding is expected.
        ProtocolValidator.requireExactKeys(response, Arrays.copyOf(array, array.length));
        boolean targetMatches = false;
        // Host, client request and source target must all match what was requested before anything
        // else is trusted.
        if (ProtocolValidator.getSafeString(response, "hostId", 160).equals(expectedHostId) && ProtocolValidator.getSafeString(response, "clientRequestId", 160).equals(expectedClientRequestId)) {
            JSONObject source = response.getJSONObject("source");
            source.getClass();
            if (JsonCanonicalizer.jsonToMap(source).equals(JsonCanonicalizer.jsonToMap(expectedTarget))) {
                targetMatches = true;
            }
        }
        if (!targetMatches) {
            ErrorReporter.report("NATIVE_TARGET_CHANGED");
            return;
        }
        JSONObject source = response.getJSONObject("source");
        source.getClass();
        ProtocolValidator.validateDisplay(source);
        // With an expected codec, the host must report the smart engine and exactly that media
        // policy.
        if (expectedCodec != null && !(ProtocolValidator.getSafeString(response, "localEngine", 160).equals("smart") && MediaUtils.parseVideoSpec(response.getJSONObject("smartMedia")).equals(expectedCodec))) {
            ErrorReporter.report("MEDIA_BINDING_INVALID");
            return;
        }
        String safeString = ProtocolValidator.getSafeString(response, "requestId", 160);
        // requestId must be 32 lowercase hex characters. An empty expected id accepts any
        // well-formed value.
        if (!(Pattern.matches("[0-9a-f]{32}", safeString) && (expectedRequestId.length() == 0 || ProtocolValidator.getSafeString(response, "requestId", 160).equals(expectedRequestId)))) {
            ErrorReporter.report("NATIVE_REQUEST_CHANGED");
            return;
        }
        // Called for their checks; the returned values are not kept.
        ProtocolValidator.getBoundedInt(response, "enginePort", 1, 65535);
        ProtocolValidator.getBoundedInt(response, "expiresInMs", 0, 60000);
        // Requested scopes must fit in three bits and be a subset of the URL scopes. With
        // urlScopes 5 (binary 101), scopes 4 passes and scopes 2 fails.
        if (!(scopes >= 0 && scopes < 8 && (~urlScopes & scopes) == 0)) {
            ErrorReporter.report("NATIVE_SCOPE_CHANGED");
            return;
        }
        JSONObject grantedScopes = response.getJSONObject("grantedScopes");
        grantedScopes.getClass();
        ProtocolValidator.requireExactKeys(grantedScopes, "video", "audio", "input");
        // Once a grant has been seen, the session, authorization generation, token, port and
        // granted scopes must stay identical. Requested scopes must also equal the URL scopes.
        if (previousGrant != null) {
            List grantKeys = CollectionsKt.listOf(new String[]{"sessionId", "authorizationGeneration", "transportToken", "enginePort"});
            if (!grantKeys.isEmpty()) {
                for (String grantKey : (List<String>) grantKeys) {
                    if (Intrinsics.areEqual(response.get(grantKey), previousGrant.get(grantKey))) {
                        continue;
                    }
                    ErrorReporter.report("NATIVE_GRANT_CHANGED");
                    return;
                }
            }
            if (scopes != urlScopes) {
                ErrorReporter.report("NATIVE_SCOPE_CHANGED");
                return;
            }
            Map grantedMap = JsonCanonicalizer.jsonToMap(grantedScopes);
            JSONObject previousScopes = previousGrant.getJSONObject("grantedScopes");
            previousScopes.getClass();
            if (!grantedMap.equals(JsonCanonicalizer.jsonToMap(previousScopes))) {
                ErrorReporter.report("NATIVE_SCOPE_CHANGED");
                return;
            }
        }
        String status = ProtocolValidator.getSafeString(response, "status", 160);
        String sessionId = response.getString("sessionId");
        String authorizationGeneration = response.getString("authorizationGeneration");
        ProtocolValidator.require(SetsKt.setOf(new String[]{"pending", "approved", "denied", "cancelled", "expired", "revoked", "failed", "stopped"}).contains(status));
        sessionId.getClass();
        String tokenText = "0";
        // No session yet: the generation must be empty, the token must be "0" and no scope may be
        // granted. Pending is accepted, and other statuses are accepted only if canApprove.
        if (sessionId.length() == 0) {
            authorizationGeneration.getClass();
            if (authorizationGeneration.length() == 0 && Intrinsics.areEqual(response.getString("transportToken"), "0")) {
                List scopeKeys = CollectionsKt.listOf(new String[]{"video", "audio", "input"});
                if (!scopeKeys.isEmpty()) {
                    Iterator iterator = scopeKeys.iterator();
                    while (iterator.hasNext()) {
                        if (ProtocolValidator.getBoolean((String) iterator.next(), grantedScopes)) {
                            ErrorReporter.report("NATIVE_GRANT_CHANGED");
                            return;
                        }
                    }
                }
                if (status.equals("pending") || canApprove) {
                    return;
                }
                ErrorReporter.report("HOST_DECLINED");
                return;
            }
            ErrorReporter.report("NATIVE_GRANT_CHANGED");
            return;
        }
        if (Pattern.matches("[0-9a-f]{32}", sessionId)) {
            authorizationGeneration.getClass();
            Pattern pattern = Pattern.compile("[0-9a-f]{32}");
            if (pattern.matcher(authorizationGeneration).matches()
                    && !SetsKt.setOf(new String[]{"pending", "denied", "cancelled", "expired"}).contains(status)) {
                String transportToken = ProtocolValidator.getSafeString(response, "transportToken", 20);
                Long parsedToken;
                try {
                    parsedToken = Long.parseUnsignedLong(transportToken);
                } catch (NumberFormatException notUnsigned) {
                    parsedToken = null;
                }
                boolean tokenValid;
                if (parsedToken != null) {
                    long raw = parsedToken;
                    if (raw != 0L) {
                        if (raw > 0L) {
                            tokenText = Long.toString(raw, 10);
                        } else {
                            // decimal text of the value read as unsigned
                            char[] digits = new char[64];
                            // Unsigned divide by ten: shifting right by one first makes the value
                            // non-negative, and halving then dividing by 5 equals an unsigned
                            // division by 10. For raw = -1 (unsigned 18446744073709551615), (raw
                            // >>> 1) is 9223372036854775807 and dividing by 5 gives
                            // 1844674407370955161.
                            long quotient = (raw >>> 1) / 5L;
                            // The last digit is raw minus ten times the quotient, in wrapping long
                            // arithmetic. For raw = -1, quotient * 10 wraps to -6, so the digit is
                            // -1 - (-6) = 5 and the full text becomes "18446744073709551615".
                            char lastDigit = Character.forDigit((int) (raw - quotient * 10L), 10);
                            int start = 63;
                            digits[63] = lastDigit;
                            for (; quotient > 0L; quotient /= 10L) {
                                start--;
                                digits[start] = Character.forDigit((int) (quotient % 10L), 10);
                            }
                            tokenText = new String(digits, start, 64 - start);
                        }
                        // The token is accepted only if its text equals the canonical decimal form
                        // of the parsed value. Any text that parses but renders differently, such
                        // as one with leading zeros, fails here.
                        tokenValid = Intrinsics.areEqual(tokenText, transportToken);
                    } else {
                        // A zero token is never valid once a session exists; "0" is accepted only
                        // in the no-session branch above.
                        tokenValid = false;
                    }
                } else {
                    tokenValid = false;
                }
                ProtocolValidator.require(tokenValid);
                // Video and audio must be granted, and input must be granted exactly when scopes
                // is non-zero. == binds tighter than &&, so only the input flag is compared.
                if (ProtocolValidator.getBoolean("video", grantedScopes) && ProtocolValidator.getBoolean("audio", grantedScopes)
                        && ProtocolValidator.getBoolean("input", grantedScopes) == (scopes != 0)) {
                    // Unless the caller can approve, the session must still be "approved".
                    if (canApprove || status.equals("approved")) {
                        return;
                    }
                    ErrorReporter.report("NATIVE_PERMISSION_ENDED");
                    return;
                }
                ErrorReporter.report("NATIVE_SCOPE_CHANGED");
                return;
            }
        }
        ErrorReporter.report("NATIVE_GRANT_CHANGED");
    }

    public static final CodecSpec toCodecQuery(WebRtcMediaPolicy policy, boolean highProfile) {
        String str = policy.codec;
        // The bitrate is converted from Mbps to bits per second. The "high" profile is set only
        // for H.264 when asked for.
        return new CodecSpec(new VideoFormat(policy.width, policy.height, policy.fps, policy.bitrateMbps * 1000000, 8, false, false, false, false), MimeTypes.forCodec(str), false, (highProfile && str.equals("h264")) ? "high" : "", true);
    }

    public static String localizedRtcText(String key, boolean english) {
        switch (key) {
            case "rtc_input_released":
                if (english) {
                    return "Connection restored. Enable Capture input to resume control.";
                }
                return "Koneksi pulih. Aktifkan Capture input untuk melanjutkan kendali.";
            case "rtc_bitrate":
                if (english) {
                    return "Maximum bitrate: {max} Mbps \u00b7 Adaptive";
                }
                return "Bitrate maksimum: {max} Mbps \u00b7 Adaptif";
            case "rtc_reconnecting_session":
                if (english) {
                    return "Reconnecting";
                }
                return "Menghubungkan ulang";
            case "rtc_reconnecting":
                if (english) {
                    return "Reconnecting \u00b7 {seconds} seconds remaining";
                }
                return "Menghubungkan ulang \u00b7 Sisa {seconds} detik";
            case "rtc_quality":
                if (english) {
                    return "For Internet, the profile sets the quality limits. Actual bitrate and FPS adapt to connection conditions within those limits.";
                }
                return "Untuk Internet, profil menentukan batas kualitas. Bitrate dan FPS aktual menyesuaikan kondisi koneksi hingga batas tersebut.";
            case "rtc_recovering":
                if (english) {
                    return "Recovering connection \u00b7 {seconds} seconds remaining";
                }
                return "Memulihkan koneksi \u00b7 Sisa {seconds} detik";
            case "rtc_codec_unavailable":
                if (english) {
                    return "The selected codec is not available for Internet on these devices. Choose another codec and try again.";
                }
                return "Codec yang dipilih belum tersedia untuk Internet pada pasangan perangkat ini. Pilih codec lain lalu coba lagi.";
            case "rtc_recovering_session":
                if (english) {
                    return "Recovering connection";
                }
                return "Memulihkan koneksi";
            case "rtc_auto_bitrate":
                if (english) {
                    return "Auto uses the profile limit; Off uses your limit. Bitrate/FPS adapt to the connection.";
                }
                return "Otomatis memakai batas profil; Nonaktif memakai batas Anda. Bitrate/FPS menyesuaikan koneksi.";
            default:
                break;
        }
        // Unknown keys come back unchanged. The {max} and {seconds} placeholders are left for the
        // caller to fill in.
        return key;
    }
}
