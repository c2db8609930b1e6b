/*
 * Builds and checks the JSON messages of a local-access protocol between a host and a player, and
 * draws one diagnostics status row in Compose. buildCommandJson and buildCommandJsonWithNonce
 * produce a request that holds only the ten base keys. validateCommand checks a command's exact
 * key set, chosen by command name, and the format of each value. validateResponse checks an answer
 * against the request it answers and returns the pairing record only for an accepted state.
 * Input-device sets travel as JSON objects of four booleans and are held in between as a four-bit
 * mask. Failed checks go through ProtocolValidator.require or ErrorReporter.fail with a reason
 * string, and caught throwables are rethrown unchecked through sneakyThrow.
 */
package unnamed;

import android.os.SystemClock;

import androidx.compose.foundation.FocusableKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusChangedModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.TextUnitKt;

import com.sun.stream.R;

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
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

// App members of CheckHelper (the host's command checks, the client's messages and their
// answers' check, the diagnostics row); its library internals stay parked
public final class CheckHelper {
    // Input device kinds, in the bit order used by the device masks
    public static final String[] INPUT_DEVICE_TYPES = {"mouse", "keyboard", "gamepad", "touchScreen"};

    /**
     * Converts a mask in 0..15 to an object with one boolean per entry of INPUT_DEVICE_TYPES,
     * where bit k stands for entry k. Example: mask 5 (binary 0101) gives mouse true, keyboard
     * false, gamepad true and touchScreen false. Any throwable, including one from the range
     * check, is rethrown unchanged through sneakyThrow, so the signature declares no
     * JSONException.
     */
    public static final JSONObject inputDevicesToJson(int mask) {
        try {
            // The loop below reads only bits 0 to 3, so without this check the higher bits of a
            // larger mask would be dropped.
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

    /**
     * Inverse of inputDevicesToJson. It reads the nested object under key, which must hold exactly
     * the four device names, and sets bit k for each entry that reads true. Example: {mouse:false,
     * keyboard:true, gamepad:true, touchScreen:false} yields 2 | 4 = 6. validateCommand calls it
     * only for its checks and drops the mask; validateResponse uses the masks for subset tests.
     */
    public static final int readInputDevices(String key, JSONObject object) {
        try {
            JSONObject devices = object.getJSONObject(key);
            String[] types = INPUT_DEVICE_TYPES;
            // Arrays.copyOf passes a fresh copy to the varargs check, so nothing done to that
            // argument array can change the shared INPUT_DEVICE_TYPES.
            ProtocolValidator.requireExactKeys(devices, Arrays.copyOf(types, 4));
            int mask = 0;
            for (int bit = 0; bit < 4; bit++) {
                if (ProtocolValidator.getBoolean(types[bit], devices)) {
                    mask |= 1 << bit;
                }
            }
            return mask;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void validatePairingState(JSONObject pendingRequest, StreamPlayer localRecord,
                                                  String address, long epoch, long now) throws JSONException {
        // Target id and key must equal the record's deviceId and peerFingerprint, and pairId must
        // equal the record's own pairId. localRevision must equal the record's remoteRevision, the
        // stored address must equal address, and the epoch must match exactly. The && chain stops
        // at the first mismatch, so the later getLong reads, which throw JSONException for an
        // absent key, run only when the earlier fields matched. A request that carries a nonce
        // also needs committing set to true.
        boolean matches = ProtocolValidator.getSafeString(pendingRequest, "targetId", 128).equals(localRecord.deviceId())
                && ProtocolValidator.getSafeString(pendingRequest, "targetKey", 64).equals(localRecord.peerFingerprint())
                && ProtocolValidator.getSafeString(pendingRequest, "pairId", 160)
                .equals(ProtocolValidator.getSafeString(localRecord.json, "pairId", 160))
                && ProtocolValidator.getSafeString(pendingRequest, "localRevision", 160).equals(localRecord.remoteRevision())
                && ProtocolValidator.getSafeString(pendingRequest, "address", 128).equals(address)
                && pendingRequest.getLong("epoch") == epoch && pendingRequest.getLong("deadline") > now
                && (!pendingRequest.has("nonce") || pendingRequest.optBoolean("committing"));

        // The deadline test is strict, so a request whose deadline equals now already counts as
        // changed and reports PAIRING_CHANGED. Nothing is returned on success.
        if (matches) {
            return;
        }
        ErrorReporter.fail("PAIRING_CHANGED");
    }

    // Checks the keys and value formats of an outgoing local-access command
    public static final void validateCommand(JSONObject object) throws JSONException {
        // Every command carries these ten keys. buildCommandJson writes exactly this set, so its
        // output passes as built for the commands whose extra list is empty: commitStream,
        // cancelFirstStream, cancelPairing, pairingStatus and inspect.
        List baseKeys = CollectionsKt.listOf(new String[]{"product", "version", "command", "requestId", "initiatorId",
                "initiatorRole", "targetId", "targetRole", "targetKey", "nonce"});
        // Product and version are checked before the command name is read, so a message with
        // another product string or version is rejected whatever its command.
        ProtocolValidator.require(ProtocolValidator.getSafeString(object, "product", 160).equals("SUNStreamLocalAccess"));
        // Bounds of 4 to 4 admit only version 4.
        ProtocolValidator.getBoundedInt(object, "version", 4, 4);
        String command = ProtocolValidator.getSafeString(object, "command", 160);
        List sourceKeys = CollectionsKt.listOf(new String[]{"sourceId", "sourceGeneration", "sourceName", "sourceWidth",
                "sourceHeight"});
        List none = CollectionsKt.emptyList();
        List extraKeys;
        // Each command adds its own keys to the base set. requestFirstStream sent by a host also
        // carries the five source keys, but one sent by a player does not. requestStream always
        // carries them.
        switch (command) {
            case "commitStream":
                extraKeys = none;
                break;
            case "requestFirstStream":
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
            // An unknown command reports LOCAL_CONTRACT_INVALID and returns at once, so none of
            // the value checks below run for it.
            default:
                ErrorReporter.fail("LOCAL_CONTRACT_INVALID");
                return;
        }
        // The key set must match exactly, so a missing key and an extra key both fail here.
        // Example: requestPairing needs the 10 base keys plus label, platform and inputDevices, 13
        // keys in all.
        String[] allowedKeys = (String[]) CollectionsKt.plus(baseKeys, extraKeys).toArray(new String[0]);
        ProtocolValidator.requireExactKeys(object, Arrays.copyOf(allowedKeys, allowedKeys.length));
        // requestId and nonce must each be exactly 32 lowercase hexadecimal characters. Uppercase
        // letters or a shorter id fail the pattern.
        for (String key : (List<String>) CollectionsKt.listOf(new String[]{"requestId", "nonce"})) {
            String value = ProtocolValidator.getSafeString(object, key, 32);
            Pattern pattern = Pattern.compile("[0-9a-f]{32}");
            ProtocolValidator.require(pattern.matcher(value).matches());
        }
        ProtocolValidator.getSafeString(object, "initiatorId", 128);
        // targetId must be a JSON string. A non-empty one goes through the bounded read with limit
        // 128, and the empty string is accepted only for inspect.
        ProtocolValidator.require(object.get("targetId") instanceof String);
        String targetId = object.getString("targetId");
        if (targetId.length() > 0) {
            ProtocolValidator.getSafeString(object, "targetId", 128);
        } else {
            ProtocolValidator.require(command.equals("inspect"));
        }
        // Both roles must be host or player, and they must differ, so a host can address only a
        // player and a player only a host.
        ProtocolValidator.require(SetsKt.setOf(new String[]{"host", "player"})
                .contains(ProtocolValidator.getSafeString(object, "initiatorRole", 160))
                && SetsKt.setOf(new String[]{"host", "player"})
                .contains(ProtocolValidator.getSafeString(object, "targetRole", 160))
                && !ProtocolValidator.getSafeString(object, "initiatorRole", 160)
                .equals(ProtocolValidator.getSafeString(object, "targetRole", 160)));
        String targetKey = ProtocolValidator.getSafeString(object, "targetKey", 64);
        // The key check runs for every command, including inspect with an empty targetId, so a
        // target key is always required.
        ProtocolValidator.require(ProtocolValidator.sha256Pattern.matches(targetKey));
        // pairId and revision appear together in every command list that has either, so the
        // presence of pairId selects the check for both. Each must be 32 lowercase hex characters.
        if (object.has("pairId")) {
            for (String key : (List<String>) CollectionsKt.listOf(new String[]{"pairId", "revision"})) {
                String value = ProtocolValidator.getSafeString(object, key, 32);
                Pattern pattern = Pattern.compile("[0-9a-f]{32}");
                ProtocolValidator.require(pattern.matcher(value).matches());
            }
        }
        // The blocks below check values only for keys the exact-key check has already allowed for
        // this command.
        if (object.has("inputDevices")) {
            readInputDevices("inputDevices", object);
        }
        // label and platform appear together in both lists that contain label, so platform is
        // checked whenever label is present.
        if (object.has("label")) {
            ProtocolValidator.getSafeString(object, "label", 160);
            ProtocolValidator.getSafeString(object, "platform", 64);
        }
        // Source width and height must each lie in 1..16384.
        if (object.has("sourceId")) {
            ProtocolValidator.getSafeString(object, "sourceId", 4096);
            ProtocolValidator.getSafeString(object, "sourceGeneration", 128);
            ProtocolValidator.getSafeString(object, "sourceName", 256);
            ProtocolValidator.getBoundedInt(object, "sourceWidth", 1, 16384);
            ProtocolValidator.getBoundedInt(object, "sourceHeight", 1, 16384);
        }
        // desktop needs payload to be a JSON object, since getJSONObject throws JSONException
        // otherwise. streamIntent must be either empty or 32 lowercase hex characters.
        if (command.equals("desktop")) {
            object.getJSONObject("payload");
            String streamIntent = object.getString("streamIntent");
            ProtocolValidator.require(streamIntent.length() == 0 || Pattern.matches("[0-9a-f]{32}", streamIntent));
        }
    }

    // Reads one newline-terminated pairing message within a four second window
    public static final String readPairingLine(InputStream stream, int maxLength) {
        // maxLength must lie in 4096..1049600, and any other value ends in
        // IllegalArgumentException. Bytes are read one at a time. A newline (byte 10) ends the
        // message and is not stored. The collected bytes are decoded as UTF-8 with one trailing
        // carriage return removed, so LF and CRLF endings give the same text.
        try {
            if (4096 <= maxLength && maxLength < 1049601) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                long deadline = SystemClock.elapsedRealtime() + 4000L;
                // The loop ends when maxLength bytes are buffered without a newline or when the
                // deadline has passed, and both exits reach the same "Pairing message too large"
                // exception. Example: with maxLength 4096, a 5000-byte line fails after byte 4096.
                // The deadline is compared only between reads, so it does not cut short a single
                // read that blocks.
                while (buffer.size() < maxLength && SystemClock.elapsedRealtime() < deadline) {
                    int read = stream.read();
                    // read() returns -1 at end of stream, so a connection that closes before the
                    // newline fails here instead of returning a partial line.
                    if (read < 0) {
                        throw new IllegalStateException("Pairing connection ended");
                    }
                    if (read == 10) {
                        String line = buffer.toString("UTF-8");
                        return StringsKt.removeSuffix(line, (CharSequence) "\r");
                    }
                    buffer.write(read);
                }
                throw new IllegalStateException("Pairing message too large");
            }
            throw new IllegalArgumentException("Failed requirement.");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the first ProtocolValidator.newRandomId value as requestId and the second as nonce,
     * one fresh value for each.
     */
    public static JSONObject buildCommandJsonWithNonce(String command, String initiatorRole, String targetId,
                                                       String targetKey) {
        return buildCommandJson(command, initiatorRole, targetId, targetKey, ProtocolValidator.newRandomId(),
                ProtocolValidator.newRandomId());
    }

    /**
     * Writes the ten base keys. initiatorId comes from CertVerifier.localDeviceId. targetRole is
     * derived: "player" gives host, and any other initiatorRole gives player. For commands that
     * need extra keys, validateCommand rejects the object as built, because its exact key set
     * lacks them.
     */
    public static final JSONObject buildCommandJson(String command, String initiatorRole, String targetId,
                                                    String targetKey, String requestId, String nonce) {
        try {
            JSONObject object = new JSONObject().put("product", "SUNStreamLocalAccess").put("version", 4)
                    .put("command", command).put("requestId", requestId);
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
        // The response's state and the request's command decide all later checks. Once the checks
        // pass, every recognised state other than accepted returns null. Key and echo mismatches
        // report NATIVE_TARGET_CHANGED, and record mismatches report PAIRING_CHANGED. Each report
        // is followed by a null return.
        try {
            String state = ProtocolValidator.getSafeString(response, "state", 160);
            String command = ProtocolValidator.getSafeString(request, "command", 160);
            int carriesDevices;
            // carriesDevices is 1 only for an accepted response that includes inputDevices.
            if (state.equals("accepted") && response.has("inputDevices")) {
                carriesDevices = 1;
            } else {
                carriesDevices = 0;
            }
            // Such a response is allowed only for requestFirstStream and pairingStatus, and an
            // accepted answer to requestFirstStream must carry it. Example: an accepted answer
            // with inputDevices to requestStream fails the first check. An accepted answer without
            // inputDevices to requestFirstStream fails the second.
            ProtocolValidator.require(carriesDevices == 0 || command.equals("requestFirstStream")
                    || command.equals("pairingStatus"));
            ProtocolValidator.require(!command.equals("requestFirstStream") || !state.equals("accepted")
                    || carriesDevices != 0);
            // The allowed keys are these eleven, plus record when accepted. authorized adds
            // payload and inputDevices, and an accepted answer that carries devices adds
            // inputDevices alone. Example: an accepted answer to requestFirstStream must have
            // exactly the 11 base keys, record and inputDevices.
            List baseKeys = CollectionsKt.listOf(new String[]{"product", "version", "requestId", "nonce", "initiatorId",
                    "initiatorKey", "targetId", "targetKey", "targetRole", "targetPlatform", "state"});
            // targetPlatform is read with limit 64 before the exact-key check, and its value is
            // not kept.
            ProtocolValidator.getSafeString(response, "targetPlatform", 64);
            boolean accepted = state.equals("accepted");
            List extraKeys = CollectionsKt.emptyList();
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
            // These four base keys, already required by the exact-key check, must echo the
            // request. Intrinsics.areEqual compares with equals, so any altered value reports
            // NATIVE_TARGET_CHANGED.
            for (String key : (List<String>) CollectionsKt.listOf(new String[]{"requestId", "nonce", "initiatorId", "targetRole"})) {
                if (Intrinsics.areEqual(response.get(key), request.get(key))) {
                    continue;
                }
                ErrorReporter.fail("NATIVE_TARGET_CHANGED");
                return null;
            }
            // initiatorKey and targetKey must equal the two keys passed in. When the request's
            // targetId is empty, as inspect allows, the response may name any target; otherwise
            // its targetId must equal the request's.
            if (ProtocolValidator.getSafeString(response, "initiatorKey", 64).equals(initiatorKey)
                    && ProtocolValidator.getSafeString(response, "targetKey", 64).equals(targetKey)) {
                String requestedTarget = request.getString("targetId");
                if (requestedTarget.length() == 0 || ProtocolValidator.getSafeString(response, "targetId", 128)
                        .equals(ProtocolValidator.getSafeString(request, "targetId", 128))) {
                    // Nine states are recognised, and any other value fails even though every key
                    // matched.
                    ProtocolValidator.require(ArraysKt.toSet(new String[]{"ready", "pending", "accepted", "committed",
                            "declined", "cancelled", "expired", "revoked", "authorized"}).contains(state));
                    // authorized may only answer a desktop request and may grant only devices the
                    // request asked for, so response mask & ~request mask must be 0. Example:
                    // request 0b0011 with response 0b0001 gives 0 and passes; response 0b0100
                    // gives 4 and fails.
                    if (state.equals("authorized")) {
                        ProtocolValidator.require(ProtocolValidator.getSafeString(request, "command", 160)
                                .equals("desktop") && (readInputDevices("inputDevices", response)
                                & ~readInputDevices("inputDevices", request)) == 0);
                    }
                    if (state.equals("accepted")) {
                        JSONObject record;
                        // The record must describe the initiator as its peer and this side as the
                        // target. Its deviceId and peerFingerprint must equal the request's
                        // initiatorId and initiatorKey, its peerRole the initiatorRole, and its
                        // role the targetRole. It must not be revoked.
                        StreamPlayer pairing = new StreamPlayer(
                                Objects.requireNonNull(record = response.getJSONObject("record")));
                        if (pairing.deviceId().equals(ProtocolValidator.getSafeString(request, "initiatorId", 128))
                                && pairing.peerFingerprint().equals(initiatorKey)
                                && ProtocolValidator.getSafeString(record, "peerRole", 160)
                                .equals(ProtocolValidator.getSafeString(request, "initiatorRole", 160))
                                && pairing.role().equals(ProtocolValidator.getSafeString(request, "targetRole", 160))
                                && !ProtocolValidator.getBoolean("revoked", record)) {
                            // Granted devices must fit inside the record's inputMask. For
                            // requestFirstStream they must also fit inside the devices the request
                            // listed.
                            if (carriesDevices != 0) {
                                int devices = readInputDevices("inputDevices", response);
                                ProtocolValidator.require((~pairing.inputMask() & devices) == 0);
                                if (command.equals("requestFirstStream")) {
                                    ProtocolValidator.require((devices & ~readInputDevices("inputDevices", request)) == 0);
                                }
                            }
                            return pairing;
                        }
                        // A record that fails the comparison reports PAIRING_CHANGED and falls
                        // through to the null return below.
                        ErrorReporter.fail("PAIRING_CHANGED");
                    }
                    // Every recognised state other than accepted ends here with null after passing
                    // the checks.
                    return null;
                }
            }
            ErrorReporter.fail("NATIVE_TARGET_CHANGED");
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Draws one status card: a title row, then a subtitle and body in a column that scrolls within
     * a maximum height of 104 while expanded. With onClick, the title is 14 sp with a trailing
     * chevron and the card uses UiKit.clickable. Without onClick, the title is 11 sp, the card
     * gets a test tag, and it can take focus only while expanded. A remembered focus flag drives
     * the background and border, and a LaunchedEffect runs SectionScrollEffect. changed holds
     * three bits per parameter, and defaults holds one bit per omitted parameter (0x10 accent,
     * 0x20 modifier, 0x40 onClick).
     */
    public static final void statusRow(boolean expanded, String title, String subtitle, String body,
                                                long accent, Modifier modifier, Function0 onClick, Composer composer, int changed,
                                                int defaults) {
        composer.startRestartGroup(1539965177);
        int dirty0;
        // When the caller has not fixed a slot, the composer compares the argument with its last
        // value and stores 4 for changed or 2 for same. Slot 0 holds expanded, slot 1 title
        // (32/16), slot 2 subtitle (256/128), slot 3 body (2048/1024) and slot 4 accent
        // (16384/8192).
        if ((changed & 6) == 0) {
            dirty0 = (composer.changed(expanded) ? 4 : 2) | changed;
        } else {
            dirty0 = changed;
        }
        int dirty1 = ((changed & 0x30) == 0 ? dirty0 | (composer.changed(title) ? 32 : 16) : dirty0)
                | (composer.changed(subtitle) ? 256 : 128);
        if ((changed & 0xc00) == 0) {
            dirty1 |= composer.changed(body) ? 2048 : 1024;
        }
        int accentBits;
        // A defaulted accent is not compared, and its slot gets 8192, the same-value mark.
        if ((defaults & 0x10) == 0 && composer.changed(accent)) {
            accentBits = 16384;
        } else {
            accentBits = 8192;
        }
        int dirty2 = dirty1 | accentBits;
        int modifierDefault = defaults & 0x20;
        int dirty;
        Modifier actualModifier;
        if (modifierDefault != 0) {
            // A defaulted modifier or onClick gets both bits of its slot (0x30000 or 0x180000), so
            // later tests for the changed pattern 4 never match it.
            dirty = dirty2 | 0x30000;
            actualModifier = modifier;
        } else {
            actualModifier = modifier;
            dirty = dirty2 | (composer.changed(modifier) ? 131072 : 65536);
        }
        int onClickDefault = defaults & 0x40;
        Function0 actualOnClick;
        if (onClickDefault != 0) {
            dirty |= 0x180000;
            actualOnClick = onClick;
        } else if ((0x180000 & changed) == 0) {
            actualOnClick = onClick;
            dirty |= composer.changedInstance(onClick) ? 1048576 : 524288;
        } else {
            actualOnClick = onClick;
        }
        // 0x92493 selects bit 0 plus the bit that pattern 2 sets in each of slots 0 to 6. 599186
        // (0x92492) is the value when no slot reads changed and bit 0 is clear. The body is
        // skipped only in that case and only when the composer allows skipping.
        if ((dirty & 0x92493) != 599186 || !composer.getSkipping()) {
            composer.startDefaults();
            Modifier base = Modifier.Companion;
            // If bit 0 of changed is set and the defaults are still valid, the defaults group is
            // skipped and the passed values stand. Otherwise omitted parameters take their
            // defaults here: accent becomes UiKit.ACCENT, modifier the empty Modifier, and onClick
            // null.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 0x10) != 0) {
                    dirty &= ~0xe000;
                }
            } else {
                if ((defaults & 0x10) != 0) {
                    accent = UiKit.ACCENT;
                    dirty &= ~0xe000;
                }
                if (modifierDefault != 0) {
                    actualModifier = base;
                }
                if (onClickDefault != 0) {
                    actualOnClick = null;
                }
            }
            composer.endDefaults();
            // Remembered values are read by position. The focus requester, the focused flag and
            // the effect must stay in this order, because a remember call added between them would
            // read another value's slot.
            Object cachedRequester = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (cachedRequester == empty) {
                cachedRequester = new FocusRequester();
                composer.updateRememberedValue(cachedRequester);
            }
            FocusRequester requester = (FocusRequester) cachedRequester;
            Object cachedFocused = composer.rememberedValue();
            if (cachedFocused == empty) {
                cachedFocused = GamepadTestKit.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(cachedFocused);
            }
            Object[] keys = new Object[6];
            MutableState focused = (MutableState) cachedFocused;
            ScrollState scrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            // The effect restarts whenever any of these six keys changes, including the scroll
            // state's maximum value once the content has been measured.
            keys[0] = expanded;
            keys[1] = (Boolean) focused.getValue();
            keys[2] = subtitle;
            keys[3] = body;
            keys[4] = density;
            keys[5] = scrollState.getMaxValue();
            // The effect object is rebuilt when expanded or onClick reads changed in the dirty
            // bits, or when the scroll state, requester or density differ. Otherwise the cached
            // instance is reused.
            boolean effectInvalid = (dirty & 0xe) == 4 | composer.changed(scrollState) | composer.changedInstance(requester)
                    | (dirty & 0x380000) == 1048576 | composer.changed(density);
            Object cachedEffect = composer.rememberedValue();
            if (effectInvalid || cachedEffect == empty) {
                SectionScrollEffect effect = new SectionScrollEffect(scrollState, expanded, requester, actualOnClick, density, focused, null);
                composer.updateRememberedValue(effect);
                cachedEffect = effect;
            }
            EffectsKt.LaunchedEffect(keys, (Function2) cachedEffect, composer, 0);
            // highlighted needs both expansion and focus and switches the title to
            // BoxLayout.focusedContent. A focused but collapsed card changes only its border.
            boolean highlighted = expanded && (Boolean) focused.getValue();
            long contentColor = highlighted ? BoxLayout.focusedContent : accent;
            // The test tag is added only to cards without onClick and is keyed by title; for
            // example, title Network gives diagnostics-section-Network.
            Modifier focusable = FocusRequesterModifierKt.focusRequester(SizeKt.fillMaxWidth(actualModifier, 1.0F)
                    .then(actualOnClick == null ? TestTagKt.testTag(base, "diagnostics-section-".concat(title)) : base), requester);
            Object cachedFocusCallback = composer.rememberedValue();
            if (cachedFocusCallback == empty) {
                // The focus-change callback is created once over the remembered focused flag and
                // reused on every pass.
                cachedFocusCallback = new StateHolderAction(focused, 14);
                composer.updateRememberedValue(cachedFocusCallback);
            }
            Modifier withFocus = FocusChangedModifierKt.onFocusChanged(focusable, (Function1) cachedFocusCallback);
            Modifier interaction;
            // With onClick the card uses UiKit.clickable. Without it, focusable is enabled only
            // while expanded, so a collapsed card with no click action cannot take focus.
            if (actualOnClick != null) {
                interaction = UiKit.clickable(base, true, 0, actualOnClick);
            } else {
                interaction = FocusableKt.focusable(base, expanded, null);
            }
            // Background: BoxLayout.focusedContainer when highlighted, UiKit.ITEM when only
            // expanded, and a fixed colour otherwise. Border: width 2 when focused, else 1. Border
            // colour: focused container when highlighted, UiKit.ACCENT when focused but collapsed,
            // and accent at 0.28 alpha otherwise. The padding of 12 sits inside the border.
            Modifier card = UiKit.padding(UiKit.border(UiKit.background(withFocus.then(interaction),
                    highlighted ? BoxLayout.focusedContainer : expanded ? UiKit.ITEM : UiKit.color(4278849560L), UiKit.roundedCorner(16.0F)),
                    ((Boolean) focused.getValue()).booleanValue() ? 2.0F : 1.0F,
                    highlighted ? BoxLayout.focusedContainer : ((Boolean) focused.getValue()).booleanValue() ? UiKit.ACCENT : UiKit.withAlpha(0.28F, accent),
                    UiKit.roundedCorner(16.0F)), 12.0F);
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getStart();
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0);
            int compositeKey = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, card);
            ComposeUiNode.Companion.getClass();
            // Emits the outer column node, created while inserting and reused otherwise. Its
            // measure policy, locals, key hash and modifier are then set in that order before any
            // children run.
            composer.startReusableNode();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeUpdater.set(setPolicy, composer, columnPolicy);
            Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeUpdater.set(setLocals, composer, locals);
            Integer boxedKey = compositeKey;
            Function2 setKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
            ComposeUpdater.set(setKey, composer, boxedKey);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeUpdater.set(setModifier, composer, materialized);
            // The two branches use different group keys, so when onClick switches between null and
            // non-null the composer does not reuse one branch's slots for the other.
            if (actualOnClick != null) {
                composer.startReplaceGroup(-686673533);
                Modifier rowModifier = SizeKt.fillMaxWidth(base, 1.0F);
                Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                int rowKey = composer.getCompoundKeyHash();
                CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeUpdater.set(setPolicy, composer, rowPolicy);
                ComposeUpdater.set(setLocals, composer, rowLocals);
                ComposeUpdater.setKeyHash(rowKey, composer, setKey, composer);
                ComposeUpdater.set(setModifier, composer, rowMaterialized);
                long fontSize = UiKit.sp(14);
                FontWeight weight = FontWeight.Companion.getBold();
                long letterSpacing = TextUnitKt.getSp(0.7);
                // dirty >> 3 & 0xe moves title's bits from slot 1 into slot 0 of the text call,
                // whose first argument is title. The constant bits mark the slots of the fixed
                // arguments.
                DiagnosticsRows.text(title, RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true), contentColor, fontSize, weight, null, letterSpacing, null, 0L, 0,
                        false, 0, 0, null, null, composer, dirty >> 3 & 0xe | 0xc30c00, 0, 130896);
                StreamSettingsKt.IconImage(R.drawable.lucide_chevron_right, null, contentColor, composer, 0, 2);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-686661705);
                DiagnosticsRows.text(title, null, contentColor, UiKit.sp(11), FontWeight.Companion.getBold(), null, TextUnitKt.getSp(0.7), null, 0L, 0,
                        false, 0, 0, null, null, composer, dirty >> 3 & 0xe | 0xc30c00, 0, 130898);
                composer.endReplaceGroup();
            }
            GamepadTestKit.spacer(composer, UiKit.height(base, 5.0F));
            // Only an expanded card scrolls, using the remembered scrollState with the maximum
            // height of 104. Collapsed content gets no scroll or height cap.
            Modifier contentModifier = TestTagKt.testTag(base, "diagnostics-content-".concat(title))
                    .then(expanded ? UiKit.verticalScroll(UiKit.maxHeightIn(base, 104.0F), scrollState) : base);
            MeasurePolicy contentPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0);
            int contentKey = composer.getCompoundKeyHash();
            CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
            Modifier contentMaterialized = ComposedModifierKt.materializeModifier(composer, contentModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdater.set(setPolicy, composer, contentPolicy);
            ComposeUpdater.set(setLocals, composer, contentLocals);
            ComposeUpdater.setKeyHash(contentKey, composer, setKey, composer);
            ComposeUpdater.set(setModifier, composer, contentMaterialized);
            // An empty subtitle still opens and closes a group with its own key, so both outcomes
            // occupy a group at this position.
            if (subtitle.length() > 0) {
                composer.startReplaceGroup(694486418);
                // dirty >> 6 & 0xe carries subtitle's slot-2 bits into slot 0 of the text call.
                DiagnosticsRows.text(subtitle, null, highlighted ? BoxLayout.focusedContent : DiagnosticsRows.UNSPECIFIED, UiKit.sp(14), FontWeight.Companion.getSemiBold(), null, 0L, null, 0L, 0,
                        false, 0, 0, null, null, composer, dirty >> 6 & 0xe | 0x30c00, 0, 131026);
                GamepadTestKit.spacer(composer, UiKit.height(base, 3.0F));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(694681501);
                composer.endReplaceGroup();
            }
            // The body is left out only for a clickable card with an empty body, so a card without
            // onClick always shows it, even when empty. dirty >> 9 & 0xe carries body's slot-3
            // bits.
            if (actualOnClick != null && body.length() <= 0) {
                composer.startReplaceGroup(694840221);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(438053097);
                DiagnosticsRows.text(body, null, highlighted ? BoxLayout.focusedContent : UiKit.MUTED, UiKit.sp(12), null, null, 0L, null,
                        UiKit.sp(16), 0, false, 0, 0, null, null, composer, dirty >> 9 & 0xe | 0xc00, 6, 130034);
                composer.endReplaceGroup();
            }
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // If a restart scope exists, the resolved values and the original masks are stored so that
        // a later recomposition of this scope calls statusRow again with them.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            StatusRowRecompose recompose = new StatusRowRecompose(expanded, title, subtitle, body, accent, actualModifier, actualOnClick,
                    changed, defaults);
            endRestartGroup.updateScope(recompose);
        }
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it, because the cast to T
     * is erased. The RuntimeException return type lets callers write throw sneakyThrow(t), so the
     * compiler treats that branch as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
