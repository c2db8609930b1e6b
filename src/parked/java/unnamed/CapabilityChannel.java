package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CapabilityChannel implements AutoCloseable {
    public long sequence;
    public boolean signedIn;
    public final Socket socket;
    public final String sourceGeneration;
    public final DataInputStream input;

    public CapabilityChannel(TlsSession session, String sourceGeneration) {
        this.socket = session;
        this.sourceGeneration = sourceGeneration;
        this.input = new DataInputStream(new InputWrapper(session));
    }

    /**
     * Accepts the epoch only if t61.g holds between the text and the unsigned decimal rebuilt from
     * its parsed payload; when parsing yields null, t61.g receives null.
     */
    public static String readOwnerEpoch(JSONObject jSONObject) {
        String stringRequired = JsonSchema.getStringRequired(jSONObject, "ownerEpoch", 20);
        TransportToken tokenValueOf = ResultHelper.toTokenValue(stringRequired);
        String decimal;
        if (tokenValueOf != null) {
            long value = tokenValueOf.payload;
            if (value == 0L) {
                decimal = "0";
            } else if (value > 0L) {
                decimal = Long.toString(value, 10);
            } else {
                // Unsigned decimal form of a value with the top bit set
                char[] digits = new char[64];
                // Shifting right once then dividing by 5 is the unsigned divide by 10. For -1
                // (2^64-1) the quotient is 1844674407370955161, and the wrapped subtraction leaves
                // the last digit 5.
                long quotient = (value >>> 1) / 5L;
                char lastDigit = Character.forDigit((int) (value - quotient * 10L), 10);
                // An unsigned long has at most 20 decimal digits, so 64 slots are ample; digits
                // fill from the end.
                int pos = 63;
                digits[63] = lastDigit;
                for (; quotient > 0L; quotient /= 10L) {
                    pos--;
                    digits[pos] = Character.forDigit((int) (quotient % 10L), 10);
                }
                decimal = new String(digits, pos, 64 - pos);
            }
        } else {
            decimal = null;
        }
        if (!t61.g(decimal, stringRequired)) {
            ErrorReporter.fail("INVALID_CAPABILITY_FRAME");
            return null;
        }
        return stringRequired;
    }

    @Override // java.lang.AutoCloseable
    public final void close() throws IOException {
        this.socket.close();
    }

    public final boolean handleCommand(String commandType, JSONArray params, RequestContext ctx) throws IOException, JSONException {
        int iHashCode = commandType.hashCode();
        // The hashCode match is confirmed with equals, so a colliding command string is rejected.
        if (iHashCode == 3529469) {
            if (commandType.equals("show")) {
                return requestSignIn(ctx);
            }
            return false;
        }
        if (iHashCode == 100358090) {
            if (!commandType.equals("input")) {
                return false;
            }
            JSONObject state = exchange(new JSONObject().put("op", "state"), false, ctx);
            boolean statusOk = JsonSchema.getStringRequired(state, "status", 160).equals("ok");
            String string = this.sourceGeneration;
            // Input is sent only while status is ok, the source generation still matches this
            // channel's, and showWindowsSignIn is true.
            if (!(statusOk && JsonSchema.getStringRequired(state, "sourceGeneration", 160).equals(string) && JsonSchema.getBooleanRequired("showWindowsSignIn", state))) {
                ErrorReporter.fail("NATIVE_PERMISSION_ENDED");
                return false;
            }
            String ownerEpoch;
            // An already enabled input reuses the reported owner epoch; otherwise a capture must
            // first produce one.
            if (JsonSchema.getBooleanRequired("inputEnabled", state)) {
                ownerEpoch = readOwnerEpoch(state);
            } else {
                ownerEpoch = requestCapture(ctx);
            }
            if (ownerEpoch == null) {
                return false;
            }
            JSONObject request = new JSONObject().put("op", "input").put("sourceGeneration", string).put("ownerEpoch", ownerEpoch).put("events", params);
            JSONObject result = exchange(request, true, ctx);
            // Success needs status applied and the echoed owner epoch equal to the one sent.
            return JsonSchema.getStringRequired(result, "status", 160).equals("applied") && readOwnerEpoch(result).equals(ownerEpoch);
        }
        if (iHashCode != 552585030 || !commandType.equals("capture")) {
            return false;
        }
        return requestCapture(ctx) != null;
    }

    public final void sendCapabilityGrant(String grantId, JSONObject uapGrant, RequestContext ctx) throws IOException, JSONException {
        JSONObject jSONObjectPut = new JSONObject().put("product", "SUNStreamDesktop").put("capabilityVersion", 2).put("receiverId", grantId).put("sessionId", JsonSchema.getStringRequired(uapGrant, "sessionId", 160)).put("authorizationGeneration", JsonSchema.getStringRequired(uapGrant, "authorizationGeneration", 160)).put("channel", "control").put("producer", "user");
        JSONObject response = exchange(jSONObjectPut, false, ctx);
        if (JsonSchema.getStringRequired(response, "status", 160).equals("ok") && JsonSchema.getStringRequired(response, "sourceGeneration", 160).equals(this.sourceGeneration)) {
            return;
        }
        ErrorReporter.fail("NATIVE_GRANT_CHANGED");
    }

    public final String requestCapture(RequestContext ctx) throws IOException, JSONException {
        if (!this.signedIn) {
            requestSignIn(ctx);
        }
        // Returns the owner epoch only when capture status is completed, otherwise null.
        JSONObject response = exchange(new JSONObject().put("op", "capture").put("actionId", JsonSchema.newActionId()).put("owner", "user"), false, ctx);
        if (JsonSchema.getStringRequired(response, "status", 160).equals("completed")) {
            return readOwnerEpoch(response);
        }
        return null;
    }

    public final boolean requestSignIn(RequestContext ctx) throws IOException, JSONException {
        JSONObject jSONObjectPut = new JSONObject().put("op", "showWindowsSignIn").put("actionId", JsonSchema.newActionId()).put("sourceGeneration", this.sourceGeneration);
        // signedIn keeps only the latest outcome, so a prompt that does not complete resets it to
        // false.
        return this.signedIn = JsonSchema.getStringRequired(exchange(jSONObjectPut, false, ctx), "status", 160).equals("completed");
    }

    public final JSONObject exchange(JSONObject jSONObject, boolean inputFrame, ActionCallback actionCallback) throws IOException, JSONException {
        byte[] bytes = jSONObject.toString().getBytes(ew.a);
        // Checking MAX_VALUE before incrementing keeps the sequence from wrapping.
        if (!((Boolean) actionCallback.isActive()).booleanValue() || this.sequence == Long.MAX_VALUE) {
            ErrorReporter.fail("NATIVE_PERMISSION_ENDED");
            return null;
        }
        if (bytes.length < 1 || bytes.length > 65536) {
            ErrorReporter.fail("INVALID_CAPABILITY_FRAME");
            return null;
        }
        // Incremented before framing, so the first frame carries sequence 1.
        this.sequence++;
        // 24-byte header: int marker, short version 2, short type (3 for input, else 1), int
        // length, int 0, long sequence, then the payload.
        byte[] bArrArray = ByteBuffer.allocate(bytes.length + 24).putInt(1396987953).putShort((short) 2).putShort((short) (inputFrame ? 3 : 1)).putInt(bytes.length).putInt(0).putLong(this.sequence).put(bytes).array();
        this.socket.getOutputStream().write(bArrArray);
        // Reply fields are read in the same order as the request header; the reply type must be
        // the request type plus one, 4 or 2.
        if (this.input.readInt() != 1396987953 || this.input.readUnsignedShort() != 2 || this.input.readUnsignedShort() != (inputFrame ? 4 : 2)) {
            ErrorReporter.fail("INVALID_CAPABILITY_FRAME");
            return null;
        }
        int length = this.input.readInt();
        // The reply must keep the 1 to 65536 length bound, the zero field, and echo this request's
        // sequence.
        if (length < 1 || length > 65536 || this.input.readInt() != 0 || this.input.readLong() != this.sequence) {
            ErrorReporter.fail("INVALID_CAPABILITY_FRAME");
            return null;
        }
        byte[] payload = new byte[length];
        this.input.readFully(payload);
        // The action is checked again after the blocking read, so a reply arriving after it ended
        // is not parsed.
        if (((Boolean) actionCallback.isActive()).booleanValue()) {
            return new JSONObject(new String(payload, ew.a));
        }
        ErrorReporter.fail("NATIVE_PERMISSION_ENDED");
        return null;
    }
}
