/*
 * Holds a JSON payload, a Date header and two nanosecond readings, and uses them to check how long
 * a session or request binding stays valid against the server clock. parseDateHeader checks the
 * header's fixed layout and weekday and turns it into UTC epoch milliseconds. Each expiry check
 * adds one second and the elapsed time since startedNs (rounded up to whole milliseconds) to that
 * value, subtracts the result from an "expires_at" instant, and requires the remainder to lie in a
 * window. findBindingForRequest picks the binding to check, from either an "access_requests" array
 * or a single top-level binding. Failures either throw SessionException("EXPIRED") or pass
 * CONTRACT_INVALID to ErrorReporter and fall back to 0.
 */
package unnamed;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

public final class SessionBinding {
    /**
     * Every method casts this to JSONObject, so it must be one.
     */
    public final Object json;
    /**
     * Expected layout: three-letter weekday, comma, two-digit day, three-letter month, four-digit
     * year, hh:mm:ss, then GMT.
     */
    public final String dateHeader;
    /**
     * Nanosecond reading; parseDateHeader requires 0 <= startedNs <= receivedNs <= the caller's
     * timeoutNs.
     */
    public final long startedNs;
    public final long receivedNs;

    public SessionBinding(Object json, String dateHeader, long startedNs, long receivedNs) {
        this.json = json;
        this.dateHeader = dateHeader;
        this.startedNs = startedNs;
        this.receivedNs = receivedNs;
    }

    /**
     * timeoutNs is used only for the ordering check on the three nanosecond readings. A null
     * header or any parse failure is reported as CONTRACT_INVALID, and 0 is returned.
     */
    public final long parseDateHeader(long timeoutNs) {
        ProtocolValidator.require(this.startedNs >= 0 && this.receivedNs >= this.startedNs && timeoutNs >= this.receivedNs);
        if (this.dateHeader == null) {
            ErrorReporter.report("CONTRACT_INVALID");
            return 0L;
        }
        ProtocolValidator.require(Pattern.compile("[A-Z][a-z]{2}, [0-9]{2} [A-Z][a-z]{2} [0-9]{4} [0-9]{2}:[0-9]{2}:[0-9]{2} GMT").matcher(this.dateHeader).matches());
        try {
            String dateHeader = this.dateHeader;
            // Fixed offsets: day at 5-7, month at 8-11, year at 12-16, then hour, minute and
            // second. An unknown month name gives indexOf -1, so month 0, which LocalDateTime.of
            // rejects; the catch below handles it.
            LocalDateTime dateTime = LocalDateTime.of(Integer.parseInt(dateHeader.substring(12, 16)), MONTH_NAMES.indexOf(dateHeader.substring(8, 11)) + 1, Integer.parseInt(dateHeader.substring(5, 7)), Integer.parseInt(dateHeader.substring(17, 19)), Integer.parseInt(dateHeader.substring(20, 22)), Integer.parseInt(dateHeader.substring(23, 25)));
            int dayOfWeek = dateTime.getDayOfWeek().getValue();
            String weekdayHeader = this.dateHeader.substring(0, 3);
            // getValue runs from 1 (Monday) to 7 (Sunday), so subtracting 1 indexes WEEKDAY_NAMES;
            // a header naming the wrong weekday for its date fails here.
            ProtocolValidator.require(weekdayHeader.equals(WEEKDAY_NAMES.get(dayOfWeek - 1)));
            return dateTime.toInstant(ZoneOffset.UTC).toEpochMilli();
        } catch (Exception exception) {
            ErrorReporter.report("CONTRACT_INVALID");
            return 0L;
        }
    }

    /**
     * date_ms is 0 when the header could not be parsed and the report returned normally.
     */
    public final JSONObject toJson(long timeoutNs) {
        try {
            long dateMs = this.parseDateHeader(timeoutNs);
            JSONObject json = new JSONObject();
            json.put("date_ms", dateMs);
            json.put("started_ns", this.startedNs);
            json.put("received_ns", this.receivedNs);
            return json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final long checkExpiry(long timeoutNs) {
        try {
            long deadlineMs = this.parseDateHeader(timeoutNs);
            try {
                long elapsedNs = timeoutNs - this.startedNs;
                // Ceiling division for non-negative elapsed time: any remainder adds 1, so
                // 1,500,000 ns gives 2 ms and 2,000,000 ns gives exactly 2 ms.
                long elapsedMs = elapsedNs / 1000000L + (((elapsedNs % 1000000L) > 0L ? 1 : ((elapsedNs % 1000000L) == 0L ? 0 : -1)) == 0 ? 0 : 1);
                // addExact throws ArithmeticException on overflow, which the generic catch below
                // turns into CONTRACT_INVALID.
                long nowMs = Math.addExact(Math.addExact(deadlineMs, 1000L), elapsedMs);
                // expires_at is read with a 160-character limit and must be an ISO date-time with
                // an offset.
                long expiresAt = OffsetDateTime.parse(ProtocolValidator.getSafeString((JSONObject) this.json, "expires_at", 160)).toInstant().toEpochMilli();
                long remainingMs = Math.subtractExact(expiresAt, nowMs);
                // Inclusive window of 1 to 122000 ms: a remainder of 0 or less, or of 122001, both
                // count as expired.
                if (!(1L <= remainingMs && remainingMs <= 122000)) {
                    throw new SessionException("EXPIRED");
                }
                return remainingMs;
            } catch (SessionException exception) {
                throw exception;
            } catch (Exception exception2) {
                ErrorReporter.report("CONTRACT_INVALID");
                return 0L;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same computation as checkExpiry, with the accepted remainder widened to 1 to 302000 ms.
     */
    public final long checkExpiry302(long timeoutNs) {
        try {
            long deadlineMs = this.parseDateHeader(timeoutNs);
            try {
                long elapsedNs = timeoutNs - this.startedNs;
                long elapsedMs = elapsedNs / 1000000L + (((elapsedNs % 1000000L) > 0L ? 1 : ((elapsedNs % 1000000L) == 0L ? 0 : -1)) == 0 ? 0 : 1);
                long nowMs = Math.addExact(Math.addExact(deadlineMs, 1000L), elapsedMs);
                long expiresAt = OffsetDateTime.parse(ProtocolValidator.getSafeString((JSONObject) this.json, "expires_at", 160)).toInstant().toEpochMilli();
                long remainingMs = Math.subtractExact(expiresAt, nowMs);
                if (!(1L <= remainingMs && remainingMs <= 302000)) {
                    throw new SessionException("EXPIRED");
                }
                return remainingMs;
            } catch (SessionException exception) {
                throw exception;
            } catch (Exception exception2) {
                ErrorReporter.report("CONTRACT_INVALID");
                return 0L;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * maxSeenMs is the inclusive upper bound of the window and must be exactly 62000 or 902000;
     * this is checked before the header is parsed.
     */
    public final long checkExpiryBounded(long maxSeenMs, long timeoutNs) {
        try {
            boolean validBound = true;
            if (!(maxSeenMs == 62000 || maxSeenMs == 902000)) {
                validBound = false;
            }
            ProtocolValidator.require(validBound);
            long deadlineMs = this.parseDateHeader(timeoutNs);
            try {
                long elapsedNs = timeoutNs - this.startedNs;
                long elapsedMs = elapsedNs / 1000000L + (((elapsedNs % 1000000L) > 0L ? 1 : ((elapsedNs % 1000000L) == 0L ? 0 : -1)) == 0 ? 0 : 1);
                long nowMs = Math.addExact(Math.addExact(deadlineMs, 1000L), elapsedMs);
                long expiresAt = OffsetDateTime.parse(ProtocolValidator.getSafeString((JSONObject) this.json, "expires_at", 160)).toInstant().toEpochMilli();
                long remainingMs = Math.subtractExact(expiresAt, nowMs);
                boolean inRange = false;
                if (1 <= remainingMs && remainingMs <= maxSeenMs) {
                    inRange = true;
                }
                if (!inRange) {
                    throw new SessionException("EXPIRED");
                }
                return remainingMs;
            } catch (SessionException exception) {
                throw exception;
            } catch (Exception exception2) {
                ErrorReporter.report("CONTRACT_INVALID");
                return 0L;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null when the array has no entry or several entries for reqId. Otherwise it returns
     * that entry's session_binding, or null if the entry lacks it. Without the array, it returns a
     * copy of the top-level binding or fails.
     */
    public final JSONObject findBindingForRequest(String reqId) {
        try {
            if (((JSONObject) this.json).has("access_requests")) {
                JSONArray requestArray = ((JSONObject) this.json).getJSONArray("access_requests");
                // At most 100 entries are accepted, as passed to toJsonObjectList.
                ArrayList<?> requests = ProtocolValidator.toJsonObjectList(requestArray, 100);
                Iterator<?> it = requests.iterator();
                Object match = null;
                boolean found = false;
                // the request id has to match exactly one entry, otherwise there is no match
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (ProtocolValidator.getSafeString((JSONObject) next, "request_id", 160).equals(reqId)) {
                            // A second match clears the result and stops scanning, so a duplicate
                            // id ends the same way as no match.
                            if (found) {
                                match = null;
                                break;
                            }
                            match = next;
                            found = true;
                        }
                    } else {
                        break;
                    }
                }
                JSONObject currentReq = (JSONObject) match;
                if (currentReq == null) {
                    return null;
                }
                return currentReq.optJSONObject("session_binding");
            }
            // Without an access_requests array, the payload must carry exactly these four keys.
            ProtocolValidator.requireExactKeys((JSONObject) this.json, "phase", "binding", "binding_digest", "host_session_grant");
            boolean matchReq = false;
            // Only a payload whose host_session_grant is false, whose phase is "active" and whose
            // binding.access_request_id equals reqId passes the require below.
            if (!ProtocolValidator.getBoolean("host_session_grant", (JSONObject) this.json)) {
                String phase = ProtocolValidator.getSafeString((JSONObject) this.json, "phase", 160);
                if (phase.equals("active") && ProtocolValidator.getSafeString(((JSONObject) this.json).getJSONObject("binding"), "access_request_id", 160).equals(reqId)) {
                    matchReq = true;
                }
            }
            ProtocolValidator.require(matchReq);
            // The toString round trip builds a separate object, so removing host_session_grant
            // leaves this.json unchanged; the copy keeps phase, binding and binding_digest.
            JSONObject clone = new JSONObject(((JSONObject) this.json).toString());
            clone.remove("host_session_grant");
            return clone;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * nowMs is fixed before the lookup. A null binding throws IllegalArgumentException, which the
     * generic catch reports as CONTRACT_INVALID. expires_at is then read from the nested "binding"
     * object and checked against the 122000 ms window.
     */
    public final long checkExpiryForRequest(long timeoutNs, String reqId) {
        try {
            long deadlineMs = this.parseDateHeader(timeoutNs);
            try {
                long elapsedNs = timeoutNs - this.startedNs;
                long elapsedMs = elapsedNs / 1000000L + (((elapsedNs % 1000000L) > 0L ? 1 : ((elapsedNs % 1000000L) == 0L ? 0 : -1)) == 0 ? 0 : 1);
                long nowMs = Math.addExact(Math.addExact(deadlineMs, 1000L), elapsedMs);
                JSONObject binding = this.findBindingForRequest(reqId);
                if (binding == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                JSONObject bindingObj = binding.getJSONObject("binding");
                long expiresAt = OffsetDateTime.parse(ProtocolValidator.getSafeString(bindingObj, "expires_at", 160)).toInstant().toEpochMilli();
                long remainingMs = Math.subtractExact(expiresAt, nowMs);
                if (!(1L <= remainingMs && remainingMs <= 122000)) {
                    throw new SessionException("EXPIRED");
                }
                return remainingMs;
            } catch (SessionException exception) {
                throw exception;
            } catch (Exception exception2) {
                ErrorReporter.report("CONTRACT_INVALID");
                return 0L;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Monday-first order matches DayOfWeek.getValue() - 1; MONTH_NAMES index + 1 gives the month
     * number.
     */
    public static final List<String> WEEKDAY_NAMES;
    public static final List<String> MONTH_NAMES;

    static {
        List<String> immutableListOf = CollectionsKt.listOf(new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"});
        WEEKDAY_NAMES = immutableListOf;
        List<String> immutableListOf19 = CollectionsKt.listOf(new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"});
        MONTH_NAMES = immutableListOf19;
    }

    // rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
