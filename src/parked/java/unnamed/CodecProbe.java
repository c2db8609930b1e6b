/*
 * Converts one codec probe result between its evidence object and a nested deep-probe report JSON,
 * and builds the list of codec configurations to probe for a screen size. toReportJson and
 * fromReportJson are inverses. The first wraps a single profile inside one device, one MediaCodec
 * backend and one operation. The second checks that exact shape key by key before rebuilding the
 * evidence. buildCandidates joins size-fitted encoder candidates with route candidates from
 * MediaPolicy and drops duplicates, while isValidSize bounds a size by 3840x2160.
 */
package unnamed;

import com.sun.stream.android.media.MediaPolicy;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CodecProbe {
    /**
     * Moves check, state, hardware and reason out of the evidence JSON into the profile. The
     * remaining fields, plus codecProfile, fullRange and an optional nativeHevcRateOverride, stay
     * in the profile's extensions, where fromReportJson looks for them.
     */
    public static final JSONObject toReportJson(CodecEvidence evidence) throws JSONException {
        CodecSpec codecSpec = evidence.check;
        JSONObject extensions = evidence.toJson();
        for (String key : (List<String>) ListUtilsKt.asList(new String[]{"check", "state", "hardware", "reason"})) {
            extensions.remove(key);
        }
        extensions.put("codecProfile", codecSpec.codecProfile);
        VideoFormat videoFormat = codecSpec.format;
        extensions.put("fullRange", videoFormat.fullRange);
        // Written only when true; fromReportJson reads an absent key as false.
        if (evidence.nativeHevcRateOverride) {
            extensions.put("nativeHevcRateOverride", true);
        }
        JSONObject codecJson = videoFormat.toJson();
        // fullRange moves to extensions and bitrate is re-emitted in megabits as bitrateMbps, so
        // neither stays in the format part.
        codecJson.remove("fullRange");
        codecJson.remove("bitrate");
        String status;
        // The Verified state is reported as the word supported, and fromReportJson maps it back.
        switch (evidence.state) {
            case Unknown:
                status = "unknown";
                break;
            case Verified:
                status = "supported";
                break;
            case Unsupported:
                status = "unsupported";
                break;
            default:
                Failures.unexpectedBranch();
                return null;
        }
        // BigDecimal.valueOf(bitrate, 6) treats the bitrate as millionths, so 8000000 bps becomes
        // 8.000000 Mbps. A missing hardware value is written as JSON null so the key is still
        // present.
        JSONObject profile = codecJson.put("bitrateMbps", BigDecimal.valueOf(videoFormat.bitrate, 6)).put("status", status).put("reason", evidence.reason).put("validated", JSONObject.NULL).put("hardware", evidence.hardware == null ? JSONObject.NULL : evidence.hardware).put("extensions", extensions);
        JSONObject operation = new JSONObject().put("operation", codecSpec.encoder ? "encode" : "decode").put("codecs", new JSONObject().put(CodecMimes.toCodecKey(codecSpec.mime), new JSONArray().put(profile)));
        JSONObject backend = new JSONObject().put("backend", "MediaCodec").put("operations", new JSONArray().put(operation));
        JSONObject device = new JSONObject().put("deviceId", "").put("device", "").put("backends", new JSONArray().put(backend));
        // Empty deviceId, device, status and message, plus probeComplete true, are exactly what
        // fromReportJson demands back.
        JSONObject report = new JSONObject().put("probingType", "deep").put("devices", new JSONArray().put(device)).put("status", "").put("message", "").put("probeComplete", true).put("extensions", new JSONObject());
        return new JSONObject().put("report", report).put("extensions", new JSONObject());
    }

    /**
     * Every level must carry exactly the keys toReportJson writes: 2 at the top, 6 in report, 3 in
     * the device, 2 in backend and in operation, 1 codec key, and 13 in the profile. Any deviation
     * goes to Requirements.fail.
     */
    public static final CodecEvidence fromReportJson(JSONObject json) {
        try {
            if (json.length() != 2 || json.getJSONObject("extensions").length() != 0) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            JSONObject report = json.getJSONObject("report");
            if (report.length() != 6 || !Objects2.equal(report.getString("probingType"), "deep") || !Objects2.equal(report.get("probeComplete"), Boolean.TRUE)) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            String string = report.getString("status");
            if (string.length() != 0) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            String string2 = report.getString("message");
            if (string2.length() != 0 || report.getJSONObject("extensions").length() != 0) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            JSONObject device = singleObject(report.getJSONArray("devices"));
            if (device.length() != 3) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            String string3 = device.getString("deviceId");
            if (string3.length() != 0) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            String string4 = device.getString("device");
            if (string4.length() != 0) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            JSONObject backend = singleObject(device.getJSONArray("backends"));
            if (backend.length() != 2 || !Objects2.equal(backend.getString("backend"), "MediaCodec")) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            JSONObject operation = singleObject(backend.getJSONArray("operations"));
            String string5 = operation.getString("operation");
            if (operation.length() != 2 || !ListUtilsKt.asList(new String[]{"encode", "decode"}).contains(string5)) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            JSONObject codecs = operation.getJSONObject("codecs");
            if (codecs.length() != 1) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            // codecs has exactly one key here, the codec key that toMimeType maps back to a mime
            // type.
            String key = (String) codecs.keys().next();
            String mimeType = CodecMimes.toMimeType(key);
            JSONObject profile = singleObject(codecs.getJSONArray(key));
            // 13 is the seven format fields copied below plus bitrateMbps, status, reason,
            // validated, hardware and extensions.
            if (profile.length() != 13 || profile.get("validated") != JSONObject.NULL) {
                Requirements.fail("Failed requirement.");
                return null;
            }
            JSONObject formatJson = new JSONObject();
            for (String field : (List<String>) ListUtilsKt.asList(new String[]{"width", "height", "fps", "bitDepth", "lowLatency", "hdr", "chroma444"})) {
                formatJson.put(field, profile.get(field));
            }
            Object obj = profile.get("bitrateMbps");
            if (obj instanceof Number) {
                // Reverses the megabit scaling, so 8.000000 becomes 8000000. intValueExact throws
                // if a fraction remains or the value exceeds an int.
                formatJson.put("bitrate", new BigDecimal(obj.toString()).movePointRight(6).intValueExact());
                JSONObject extensions2 = profile.getJSONObject("extensions");
                // remove returns the value and also strips it, so extensions2 ends up holding only
                // the evidence's own leftover fields.
                formatJson.put("fullRange", extensions2.remove("fullRange"));
                JSONObject json2 = new JSONObject().put("profile", formatJson).put("mime", mimeType).put("encode", Objects2.equal(string5, "encode")).put("codecProfile", extensions2.remove("codecProfile"));
                String string6 = profile.getString("status");
                if (string6 == null) {
                    Requirements.warn("Invalid inventory codec status");
                    return null;
                }
                CodecState codecState;
                switch (string6) {
                    case "supported":
                        codecState = CodecState.Verified;
                        break;
                    case "unknown":
                        codecState = CodecState.Unknown;
                        break;
                    case "unsupported":
                        codecState = CodecState.Unsupported;
                        break;
                    default:
                        Requirements.warn("Invalid inventory codec status");
                        return null;
                }
                // An absent key means false, matching toReportJson, which writes it only when
                // true.
                Object nativeOverride = extensions2.remove("nativeHevcRateOverride");
                if (nativeOverride == null) {
                    nativeOverride = Boolean.FALSE;
                }
                if (nativeOverride instanceof Boolean) {
                    // Puts back the four fields that toReportJson moved out, so CodecEvidenceJson
                    // can parse the object, then sets the override flag on the result.
                    return CodecEvidence.copy$default(CodecEvidenceJson.fromJson(extensions2.put("check", json2).put("state", codecState.name()).put("hardware", profile.get("hardware")).put("reason", profile.get("reason"))), null, (Boolean) nativeOverride, 1023);
                }
                Requirements.fail("Failed requirement.");
                return null;
            }
            Requirements.fail("Failed requirement.");
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Requires an array of exactly one element and returns that element as an object.
     */
    public static final JSONObject singleObject(JSONArray array) throws JSONException {
        if (array.length() == 1) {
            return array.getJSONObject(0);
        }
        Requirements.fail("Failed requirement.");
        return null;
    }

    /**
     * Candidates come first as size-fitted specs for both orientations, then as route specs.
     * De-duplication keeps the first occurrence of each identity, so earlier entries win.
     */
    public static final ArrayList<CodecSpec> buildCandidates(int i, int i2) {
        Integer fps60 = 60;
        Integer fps30 = 30;
        // Sides below 2 are raised to 2 before scaling.
        int width = i < 2 ? 2 : i;
        int height = i2 < 2 ? 2 : i2;
        // Fit within 1920x1080 in either orientation without upscaling, keeping even dimensions.
        double scale = Math.min(1.0, Math.min(1920.0 / Math.max(width, height), 1080.0 / Math.min(width, height)));
        // Example: 2400x1080 gives scale min(1, 1920/2400 = 0.8, 1080/1080 = 1) = 0.8, so
        // 1920x864. Odd results drop by one through /2*2, so 1001 becomes 1000.
        int evenWidth = (int) (width * scale) / 2 * 2;
        int scaledWidth = evenWidth < 2 ? 2 : evenWidth;
        int evenHeight = (int) (height * scale) / 2 * 2;
        int scaledHeight = evenHeight >= 2 ? evenHeight : 2;
        Integer boxedWidth = Objects2.box(scaledWidth);
        Integer boxedHeight = Objects2.box(scaledHeight);
        // Both orientations are tried; for a square size they are equal, and the duplicates are
        // removed at the end.
        IntPair[] orientations = new IntPair[2];
        orientations[0] = new IntPair(boxedWidth, boxedHeight);
        orientations[1] = new IntPair(boxedHeight, boxedWidth);
        Iterable unmodifiable = CollectionUtilsKt.unmodifiable(CollectionUtilsKt.toList(ListUtilsKt.asList(orientations)));
        ArrayList arrayList = new ArrayList<>();
        for (IntPair pair : (Iterable<IntPair>) unmodifiable) {
            int pairWidth = ((Number) pair.first).intValue();
            int pairHeight = ((Number) pair.second).intValue();
            ArrayList arrayList2 = new ArrayList<>();
            for (Number fpsNumber : (Iterable<Number>) ListUtilsKt.asList(new Integer[]{fps30, fps60})) {
                int fps = fpsNumber.intValue();
                // The base bitrate is pixels times fps divided by 10, computed in long, then
                // clamped to 4 to 12 Mbps. For 1920x1080 at 30 fps this gives 6220800, and at 60
                // fps 12441600 clamps to 12000000.
                CodecSpec codecSpec = new CodecSpec(new VideoFormat(pairWidth, pairHeight, fps, (int) RangeUtils.clamp((long) pairWidth * pairHeight * fps / 10L, 4000000L, 12000000L), 0, false, false, false, false, 496), "video/avc", 8);
                ArrayList arrayList3 = new ArrayList<>();
                // Each candidate mime yields three specs: one with the base bitrate, one with the
                // policy's automatic bitrate, and that second one again with profile high for
                // video/avc or an empty profile otherwise.
                for (String mime : (Iterable<String>) CodecSpec.CANDIDATE_MIMES) {
                    CodecSpec withMime = CodecSpec.copy$default(codecSpec, null, mime, null, 13);
                    // The policy value is multiplied by 1000000 to match the bits-per-second
                    // bitrate that toReportJson divides back into Mbps.
                    int automaticBitrate = MediaPolicy.INSTANCE.automaticBitrate(pairWidth, pairHeight, fps) * 1000000;
                    CodecSpec withBitrate = CodecSpec.copy$default(withMime, VideoFormat.copy$default(withMime.format, 0, 0, 0, automaticBitrate, 0, false, false, false, 503), null, null, 14);
                    CollectionAddKt.addAllTo(ListUtilsKt.asList(new CodecSpec[]{withMime, withBitrate, CodecSpec.copy$default(withBitrate, null, null, Objects2.equal(mime, "video/avc") ? "high" : "", 7)}), arrayList3);
                }
                CollectionAddKt.addAllTo(CollectionUtilsKt.unmodifiable(CollectionUtilsKt.toList(arrayList3)), arrayList2);
            }
            CollectionAddKt.addAllTo(arrayList2, arrayList);
        }
        // Uses the raw arguments, not the clamped or scaled sizes.
        int maxSide = Math.max(i, i2);
        int minSide = Math.min(i, i2);
        Iterable resolutions = MediaPolicy.resolutions();
        ArrayList arrayList4 = new ArrayList<>();
        for (Object obj4 : resolutions) {
            IntPair intPair = (IntPair) obj4;
            int resolutionWidth = ((Number) intPair.first).intValue();
            int resolutionHeight = ((Number) intPair.second).intValue();
            // Keeps resolutions at least 720 high whose width fits the long side and whose height
            // fits the short side. For 2400x1080, entries 1920x1080 or 1280x720 would pass and
            // 3840x2160 would not.
            if (resolutionHeight >= 720 && resolutionWidth <= maxSide && resolutionHeight <= minSide) {
                arrayList4.add(obj4);
            }
        }
        ArrayList arrayList5 = new ArrayList<>();
        for (Object obj5 : arrayList4) {
            IntPair intPair = (IntPair) obj5;
            int routeWidth = ((Number) intPair.first).intValue();
            int routeHeight = ((Number) intPair.second).intValue();
            ArrayList arrayList7 = new ArrayList<>();
            for (Number fpsNumber : (Iterable<Number>) ListUtilsKt.asList(new Integer[]{fps30, fps60, 120})) {
                int routeFps = fpsNumber.intValue();
                ArrayList arrayList8 = new ArrayList<>();
                for (String codecKey : (Iterable<String>) CodecMimes.CODEC_KEYS) {
                    // The profile is built only to obtain the route key for the bitrate lookup
                    // below.
                    PlaybackProfile playbackProfile = new PlaybackProfile(codecKey, "normal", routeWidth, routeHeight, routeFps, 3000000, 0, false, false, false, false, 1984);
                    ArrayList arrayList9 = new ArrayList<>();
                    EnumEntryList entries = NetworkMode.entries;
                    IndexedIterator iterator = new IndexedIterator(0, entries);
                    while (iterator.hasNext()) {
                        NetworkMode networkMode = (NetworkMode) iterator.next();
                        // A route bitrate of 0 adds no spec; any other value is in Mbps and is
                        // scaled to bits per second.
                        int routeBitrate = MediaPolicy.INSTANCE.routeBitrate(networkMode.ordinal(), playbackProfile.getRouteKey());
                        // h264 gets profile high in every network mode except NativeLan; other
                        // codec keys get an empty profile.
                        CodecSpec codecSpec2 = routeBitrate == 0 ? null : new CodecSpec(new VideoFormat(routeWidth, routeHeight, routeFps, routeBitrate * 1000000, 0, false, false, false, false, 496), CodecMimes.toMimeType(codecKey), true, codecKey.equals("h264") && networkMode != NetworkMode.NativeLan ? "high" : "");
                        if (codecSpec2 != null) {
                            arrayList9.add(codecSpec2);
                        }
                    }
                    CollectionAddKt.addAllTo(arrayList9, arrayList8);
                }
                CollectionAddKt.addAllTo(arrayList8, arrayList7);
            }
            CollectionAddKt.addAllTo(arrayList7, arrayList5);
        }
        ArrayList concat = CollectionUtilsKt.plus(arrayList, arrayList5);
        HashSet hashSet = new HashSet<>();
        ArrayList<CodecSpec> arrayList10 = new ArrayList<>();
        for (Object obj : concat) {
            CodecSpec codecSpec3 = (CodecSpec) obj;
            // HashSet.add returns false for an identity already seen, so only the first spec with
            // each identity is kept, in order.
            if (hashSet.add(codecSpec3.identity())) {
                arrayList10.add(codecSpec3);
            }
        }
        return arrayList10;
    }

    public static final boolean isValidSize(int i, int i2) {
        // Requires a short side of at least 2 and at most 2160, a long side of at most 3840, and
        // an area of at most 8294400 (3840x2160), multiplied in long.
        return Math.min(i, i2) >= 2 && Math.max(i, i2) <= 3840 && Math.min(i, i2) <= 2160 && (long) i * i2 <= 8294400L;
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
