package unnamed;

import android.os.SystemClock;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import org.json.JSONException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

// App members of CheckHelper (the host's command checks, the client's messages and their
// answers' check); its library internals stay parked
public final class CheckHelper {
    // Input device kinds, in the bit order used by the device masks
    public static final String[] INPUT_DEVICE_TYPES = {"mouse", "keyboard", "gamepad", "touchScreen"};

    /**
     * Bit n of the mask maps to INPUT_DEVICE_TYPES[n]. The mask must be in 0..15; for example 5
     * gives mouse and gamepad true, keyboard and touchScreen false.
     */
    public static final JSONObject inputDevicesToJson(int mask) {
        try {
            ProtocolValidator.require(mask >= 0 && mask < 16);
            JSONObject object = new JSONObject();
            for (int bit = 0; bit < 4; bit++) {
                object.put(INPUT_DEVICE_TYPES[bit], (1 << bit & mask) != 0);
            }
            return object;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final int readInputDevices(String key, JSONObject object) {
        try {
            JSONObject devices = object.getJSONObject(key);
            String[] types = INPUT_DEVICE_TYPES;
            // All four device keys are passed to requireKeys, so the object carries exactly this
            // set.
            ProtocolValidator.requireExactKeys(devices, Arrays.copyOf(types, 4));
            int mask = 0;
            for (int bit = 0; bit < 4; bit++) {
                if (ProtocolValidator.getBoolean(types[bit], devices)) {
                    // Inverse of inputDevicesToJson: {mouse:true, gamepad:true} with the other two
                    // false yields 5.
                    mask |= 1 << bit;
                }
            }
            return mask;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fails with PAIRING_CHANGED unless the pending request still matches the local record, the
     * address and the epoch, and has not expired.
     */
    public static final void validatePairingState(JSONObject pendingRequest, StreamPlayer localRecord,
                                                  String address, long epoch, long now) throws JSONException {
        // The deadline must be strictly after now, so a request whose deadline equals now counts
        // as expired. Once a nonce is present, the request must also be marked as committing.
        boolean matches = ProtocolValidator.getSafeString(pendingRequest, "targetId", 128).equals(localRecord.deviceId())
                && ProtocolValidator.getSafeString(pendingRequest, "targetKey", 64).equals(localRecord.peerFingerprint())
                && ProtocolValidator.getSafeString(pendingRequest, "pairId", 160)
                .equals(ProtocolValidator.getSafeString(localRecord.json, "pairId", 160))
                && ProtocolValidator.getSafeString(pendingRequest, "localRevision", 160).equals(localRecord.remoteRevision())
                && ProtocolValidator.getSafeString(pendingRequest, "address", 128).equals(address)
                && pendingRequest.getLong("epoch") == epoch && pendingRequest.getLong("deadline") > now
                && (!pendingRequest.has("nonce") || pendingRequest.optBoolean("committing"));

        if (matches) {
            return;
        }
        ErrorReporter.fail("PAIRING_CHANGED");
    }

    // Checks the keys and value formats of an outgoing local-access command
    public static final void validateCommand(JSONObject object) throws JSONException {
        // Base keys are allowed on every command. Each command then adds its own extra keys, and
        // the combined list is passed to requireKeys.
        List baseKeys = CollectionsKt.listOf(new String[]{"product", "version", "command", "requestId", "initiatorId",
                "initiatorRole", "targetId", "targetRole", "targetKey", "nonce"});
        // Product must be exactly "SUNStreamLocalAccess" and version must be exactly 4, matching
        // what buildCommandJson writes.
        ProtocolValidator.require(ProtocolValidator.getSafeString(object, "product", 160).equals("SUNStreamLocalAccess"));
        ProtocolValidator.getBoundedInt(object, "version", 4, 4);
        String command = ProtocolValidator.getSafeString(object, "command", 160);
        List sourceKeys = CollectionsKt.listOf(new String[]{"sourceId", "sourceGeneration", "sourceName", "sourceWidth",
                "sourceHeight"});
        List none = CollectionsKt.emptyList();
        List extraKeys;
        switch (command) {
            case "commitStream":
                extraKeys = none;
                break;
            case "requestFirstStream":
                // A host starting requestFirstStream also sends the five source keys. A player
                // sends only label, platform and inputDevices.
                extraKeys = CollectionsKt.plus(CollectionsKt.listOf(new String[]{"label", "platform", "inputDevices"}),
                        ProtocolValidator.getSafeString(object, "initiatorRole", 160).equals("host") ? sourceKeys : none);
                break;
            case "revokePairing":
                extraKeys = CollectionsKt.listOf(new String[]{"pairId", "revision"});
                break;
            case "cancelFirstStream":
                extraKeys = none;
                break;
            case "cancelPairing":
                extraKeys = none;
                break;
            case "requestStream":
                extraKeys = CollectionsKt.plus(CollectionsKt.listOf(new String[]{"pairId", "revision", "inputDevices"}), sourceKeys);
                break;
            case "desktop":
                extraKeys = CollectionsKt.listOf(new String[]{"pairId", "revision", "payload", "inputDevices", "streamIntent"});
                break;
            case "requestPairing":
                extraKeys = CollectionsKt.listOf(new String[]{"label", "platform", "inputDevices"});
                break;
            case "pairingStatus":
                extraKeys = none;
                break;
            case "inspect":
                extraKeys = none;
                break;
            // An unknown command is reported as LOCAL_CONTRACT_INVALID and nothing else is
            // checked.
            default:
                ErrorReporter.fail("LOCAL_CONTRACT_INVALID");
                return;
        }
        String[] allowedKeys = (String[]) CollectionsKt.plus(baseKeys, extraKeys).toArray(new String[0]);
        ProtocolValidator.requireExactKeys(object, Arrays.copyOf(allowedKeys, allowedKeys.length));
        // requestId and nonce must each be exactly 32 lowercase hex digits. Uppercase hex or any
        // other length fails.
        for (String key : (List<String>) CollectionsKt.listOf(new String[]{"requestId", "nonce"})) {
            String value = ProtocolValidator.getSafeString(object, key, 32);
            Pattern pattern = Pattern.compile("[0-9a-f]{32}");
            ProtocolValidator.require(pattern.matcher(value).matches());
        }
        ProtocolValidator.getSafeString(object, "initiatorId", 128);
        ProtocolValidator.require(object.get("targetId") instanceof String);
        String targetId = object.getString("targetId");
        // An empty targetId is accepted only for "inspect". Any other command must name a target
        // of at most 128 characters.
        if (targetId.length() > 0) {
            ProtocolValidator.getSafeString(object, "targetId", 128);
        } else {
            ProtocolValidator.require(command.equals("inspect"));
        }
        // Both roles must be "host" or "player" and must differ from each other.
        ProtocolValidator.require(SetsKt.setOf(new String[]{"host", "player"})
                .contains(ProtocolValidator.getSafeString(object, "initiatorRole", 160))
                && SetsKt.setOf(new String[]{"host", "player"})
                .contains(ProtocolValidator.getSafeString(object, "targetRole", 160))
                && !ProtocolValidator.getSafeString(object, "initiatorRole", 160)
                .equals(ProtocolValidator.getSafeString(object, "targetRole", 160)));
        String targetKey = ProtocolValidator.getSafeString(object, "targetKey", 64);
        ProtocolValidator.require(ProtocolValidator.sha256Pattern.matches(targetKey));
        // A pairId implies a revision. Both must be 32 lowercase hex digits.
        if (object.has("pairId")) {
            for (String key : (List<String>) CollectionsKt.listOf(new String[]{"pairId", "revision"})) {
                String value = ProtocolValidator.getSafeString(object, key, 32);
                Pattern pattern = Pattern.compile("[0-9a-f]{32}");
                ProtocolValidator.require(pattern.matcher(value).matches());
            }
        }
        if (object.has("inputDevices")) {
            readInputDevices("inputDevices", object);
        }
        // A label implies a platform string of at most 64 characters.
        if (object.has("label")) {
            ProtocolValidator.getSafeString(object, "label", 160);
            ProtocolValidator.getSafeString(object, "platform", 64);
        }
        // A sourceId implies all the other source fields. Width and height must each be in
        // 1..16384.
        if (object.has("sourceId")) {
            ProtocolValidator.getSafeString(object, "sourceId", 4096);
            ProtocolValidator.getSafeString(object, "sourceGeneration", 128);
            ProtocolValidator.getSafeString(object, "sourceName", 256);
            ProtocolValidator.getBoundedInt(object, "sourceWidth", 1, 16384);
            ProtocolValidator.getBoundedInt(object, "sourceHeight", 1, 16384);
        }
        // A desktop command needs a JSON object payload. Its streamIntent is either empty or 32
        // lowercase hex digits.
        if (command.equals("desktop")) {
            object.getJSONObject("payload");
            String streamIntent = object.getString("streamIntent");
            ProtocolValidator.require(streamIntent.length() == 0 || Pattern.matches("[0-9a-f]{32}", streamIntent));
        }
    }

    // Reads one newline-terminated pairing message within a four second window
    public static final String readPairingLine(InputStream stream, int maxLength) {
        try {
            if (4096 <= maxLength && maxLength < 1049601) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // The four second deadline uses elapsedRealtime, so wall-clock changes do not
                // affect it. It is tested before each byte is read.
                long deadline = SystemClock.elapsedRealtime() + 4000L;
                while (buffer.size() < maxLength && SystemClock.elapsedRealtime() < deadline) {
                    // Reads one byte at a time so that nothing past the newline is consumed from
                    // the stream.
                    int read = stream.read();
                    if (read < 0) {
                        throw new IllegalStateException("Pairing connection ended");
                    }
                    // A LF (10) ends the message. The LF is not included, and the collected bytes
                    // are decoded as UTF-8.
                    if (read == 10) {
                        String line = buffer.toString("UTF-8");
                        return StringsKt.removeSuffix(line, (CharSequence) "\r");
                    }
                    buffer.write(read);
                }
                // Reached when maxLength bytes arrive without a newline, or when the deadline
                // passes first.
                throw new IllegalStateException("Pairing message too large");
            }
            throw new IllegalArgumentException("Failed requirement.");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * requestId and nonce come from randomHexId. validateCommand accepts only 32 lowercase hex
     * digits for both.
     */
    public static JSONObject buildCommandJsonWithNonce(String command, String initiatorRole, String targetId,
                                                       String targetKey) {
        return buildCommandJson(command, initiatorRole, targetId, targetKey, ProtocolValidator.newRandomId(),
                ProtocolValidator.newRandomId());
    }

    /**
     * Builds the command envelope that validateCommand checks. The field names, product and
     * version here must stay in step with it.
     */
    public static final JSONObject buildCommandJson(String command, String initiatorRole, String targetId,
                                                    String targetKey, String requestId, String nonce) {
        try {
            JSONObject object = new JSONObject().put("product", "SUNStreamLocalAccess").put("version", 4)
                    .put("command", command).put("requestId", requestId);
            // targetRole is always the opposite side: "player" becomes "host", and any other role
            // becomes "player".
            return object.put("initiatorId", CertVerifier.localDeviceId()).put("initiatorRole", initiatorRole)
                    .put("targetId", targetId)
                    .put("targetRole", initiatorRole.equals("player") ? "host" : "player").put("targetKey", targetKey)
                    .put("nonce", nonce);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Checks a response against the request it answers; returns the pairing record when accepted
    public static final StreamPlayer validateResponse(JSONObject response, JSONObject request, String initiatorKey,
                                                      String targetKey) {
        // Validates a response against the request it answers. Only an "accepted" response returns
        // the pairing record; every other valid state returns null.
        try {
            String state = ProtocolValidator.getSafeString(response, "state", 160);
            String command = ProtocolValidator.getSafeString(request, "command", 160);
            int carriesDevices;
            // Only an accepted response may carry inputDevices. The next two checks allow it just
            // for requestFirstStream and pairingStatus, and make it mandatory for an accepted
            // requestFirstStream.
            if (state.equals("accepted") && response.has("inputDevices")) {
                carriesDevices = 1;
            } else {
                carriesDevices = 0;
            }
            ProtocolValidator.require(carriesDevices == 0 || command.equals("requestFirstStream")
                    || command.equals("pairingStatus"));
            ProtocolValidator.require(!command.equals("requestFirstStream") || !state.equals("accepted")
                    || carriesDevices != 0);
            List baseKeys = CollectionsKt.listOf(new String[]{"product", "version", "requestId", "nonce", "initiatorId",
                    "initiatorKey", "targetId", "targetKey", "targetRole", "targetPlatform", "state"});
            ProtocolValidator.getSafeString(response, "targetPlatform", 64);
            boolean accepted = state.equals("accepted");
            List extraKeys = CollectionsKt.emptyList();
            // The allowed key set grows with the state: "record" only when accepted, "payload" and
            // "inputDevices" when authorized, and "inputDevices" alone when an accepted reply
            // carries devices.
            List withRecord = CollectionsKt.plus(baseKeys, accepted ? CollectionsKt.listOf("record") : extraKeys);
            if (state.equals("authorized")) {
                extraKeys = CollectionsKt.listOf(new String[]{"payload", "inputDevices"});
            } else if (carriesDevices != 0) {
                extraKeys = CollectionsKt.listOf("inputDevices");
            }
            String[] allowedKeys = (String[]) CollectionsKt.plus(withRecord, extraKeys).toArray(new String[0]);
            ProtocolValidator.requireExactKeys(response, Arrays.copyOf(allowedKeys, allowedKeys.length));
            ProtocolValidator.require(ProtocolValidator.getSafeString(response, "product", 160)
                    .equals("SUNStreamLocalAccess") && ProtocolValidator.getBoundedInt(response, "version", 4, 4) == 4);
            // These four fields must echo the request exactly. A reply to a different request or
            // nonce is rejected as NATIVE_TARGET_CHANGED.
            for (String key : (List<String>) CollectionsKt.listOf(new String[]{"requestId", "nonce", "initiatorId", "targetRole"})) {
                if (Intrinsics.areEqual(response.get(key), request.get(key))) {
                    continue;
                }
                ErrorReporter.fail("NATIVE_TARGET_CHANGED");
                return null;
            }
            // Both keys must match the ones the caller expects before the target id is even
            // compared.
            if (ProtocolValidator.getSafeString(response, "initiatorKey", 64).equals(initiatorKey)
                    && ProtocolValidator.getSafeString(response, "targetKey", 64).equals(targetKey)) {
                String requestedTarget = request.getString("targetId");
                // An empty requested targetId (allowed only for "inspect") accepts any responding
                // target id.
                if (requestedTarget.length() == 0 || ProtocolValidator.getSafeString(response, "targetId", 128)
                        .equals(ProtocolValidator.getSafeString(request, "targetId", 128))) {
                    ProtocolValidator.require(ArraysKt.toSet(new String[]{"ready", "pending", "accepted", "committed",
                            "declined", "cancelled", "expired", "revoked", "authorized"}).contains(state));
                    // "authorized" is valid only for a desktop command, and may grant only devices
                    // that were requested. (granted & ~requested) == 0 is a subset test: granted 5
                    // with requested 7 passes, granted 8 fails.
                    if (state.equals("authorized")) {
                        ProtocolValidator.require(ProtocolValidator.getSafeString(request, "command", 160)
                                .equals("desktop") && (readInputDevices("inputDevices", response)
                                & ~readInputDevices("inputDevices", request)) == 0);
                    }
                    if (state.equals("accepted")) {
                        JSONObject record;
                        StreamPlayer pairing = new StreamPlayer(
                                Objects.requireNonNull(record = response.getJSONObject("record")));
                        // The record must describe the initiator as its peer, keep the request's
                        // roles in place and not be revoked. Otherwise the result is
                        // PAIRING_CHANGED.
                        if (pairing.deviceId().equals(ProtocolValidator.getSafeString(request, "initiatorId", 128))
                                && pairing.peerFingerprint().equals(initiatorKey)
                                && ProtocolValidator.getSafeString(record, "peerRole", 160)
                                .equals(ProtocolValidator.getSafeString(request, "initiatorRole", 160))
                                && pairing.role().equals(ProtocolValidator.getSafeString(request, "targetRole", 160))
                                && !ProtocolValidator.getBoolean("revoked", record)) {
                            if (carriesDevices != 0) {
                                int devices = readInputDevices("inputDevices", response);
                                // Granted devices must be a subset of what the pairing allows. For
                                // requestFirstStream they must also be a subset of what was
                                // requested.
                                ProtocolValidator.require((~pairing.inputMask() & devices) == 0);
                                if (command.equals("requestFirstStream")) {
                                    ProtocolValidator.require((devices & ~readInputDevices("inputDevices", request)) == 0);
                                }
                            }
                            return pairing;
                        }
                        ErrorReporter.fail("PAIRING_CHANGED");
                    }
                    // A valid non-accepted state such as pending or declined returns null without
                    // failing.
                    return null;
                }
            }
            ErrorReporter.fail("NATIVE_TARGET_CHANGED");
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
