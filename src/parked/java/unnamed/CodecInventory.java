/*
 * Keeps a store of codec probe reports keyed by query key, together with a plan (the list of
 * queries to check), a completeness flag and a generation number, and round-trips that state
 * through JSON. The constructor restores state from JSON on an all-or-nothing basis, and toJson
 * writes the same nine-key layout the constructor checks for. A report is accepted in two steps.
 * reserveGeneration hands out a numbered ticket for a query and records it in pending.
 * commitReport then stores the report only if it carries that same ticket. Every mutator
 * synchronizes on the instance, so these steps can run from different threads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CodecInventory {
    public final String context;
    /**
     * Insertion-ordered map from query key to report, capped at 256 entries by commitReport and by
     * the constructor.
     */
    public final LinkedHashMap reports;
    /**
     * Query key mapped to the ticket number most recently issued for it; only a commit carrying
     * this exact number is accepted.
     */
    public final LinkedHashMap pending;
    /**
     * Queries that must all have reports before the inventory counts as complete; restored from
     * the JSON "extensions" object and replaced by updatePlan.
     */
    public List plan;
    public boolean complete;
    /**
     * Persisted and restored from JSON, and must be non-negative; updatePlan raises it each time a
     * new plan still lacks reports.
     */
    public long generation;
    /**
     * Source of ticket numbers; it is not persisted, so tickets restart from 1 for every new
     * instance.
     */
    public long counter;

    public CodecInventory(String context, String json) {
        this.context = context;
        this.reports = new LinkedHashMap();
        this.pending = new LinkedHashMap();
        this.plan = kj0.m;
        // This check sits outside the try block, so a rejected context escapes the constructor
        // instead of falling back to empty state.
        if (!HashCombiner.isValid("", context)) {
            Logger2.requirementFailed("Failed requirement.");
            throw null;
        }
        try {
            if (json != null) {
                byte[] bytes = json.getBytes(yv.a);
                bytes.getClass();
                // 32 << 20 is 33,554,432 bytes. Larger input is skipped without an error, leaving
                // the initial empty state in place.
                if (bytes.length <= 32 << 20) {
                    JSONObject jSONObject = new JSONObject(json);
                    // Exactly nine top-level keys are required, with an integer schema of 3 and a
                    // format and context equal to the ones toJson writes. Any mismatch throws, and
                    // the catch below then resets the state.
                    if (jSONObject.length() != 9 || !(jSONObject.get("schema") instanceof Integer) || jSONObject.getInt("schema") != 3 || !i61.m(jSONObject.getString("format"), "sun-codec-inventory") || !i61.m(jSONObject.getString("context"), context)) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // The stored "state" text must agree with the "complete" flag, for example
                    // complete=true requires "Complete". A non-null "failure" value also rejects
                    // the document.
                    if (!jSONObject.isNull("failure") || !i61.m(jSONObject.getString("state"), jSONObject.getBoolean("complete") ? "Complete" : "Checking")) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    // Only an Integer or Long generation is accepted, so a fractional number is
                    // rejected before getLong could truncate it.
                    if (!(jSONObject.get("complete") instanceof Boolean) || !(jSONObject.get("generation") instanceof Integer) && !(jSONObject.get("generation") instanceof Long)) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    long j = jSONObject.getLong("generation");
                    this.generation = j;
                    if (j < 0) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    this.complete = jSONObject.getBoolean("complete");
                    JSONArray jSONArray = jSONObject.getJSONObject("extensions").getJSONArray("plan");
                    // The plan is limited to 256 queries, the same limit updatePlan enforces.
                    if (jSONArray.length() > 256) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    o31 intProgression = d35.X(0, jSONArray.length());
                    ArrayList arrayList = new ArrayList(sx.d0(intProgression));
                    Iterator it = intProgression.iterator();
                    while (((p31) it).o) {
                        int nextInt = ((j31) it).nextInt();
                        List e = CodecQuery.ALL;
                        JSONObject jSONObject2 = jSONArray.getJSONObject(nextInt);
                        jSONObject2.getClass();
                        arrayList.add(MiscUtils.parseCodecInfo(jSONObject2));
                    }
                    this.plan = arrayList;
                    // A plan whose size changes under rx.I0(rx.K0(...)) is rejected.
                    if (rx.I0(rx.K0(arrayList)).size() != this.plan.size()) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    JSONArray jSONArray2 = jSONObject.getJSONArray("reports");
                    if (jSONArray2.length() > 256) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    int length = jSONArray2.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jSONObject3 = jSONArray2.getJSONObject(i);
                        jSONObject3.getClass();
                        CodecFilter report = MediaUtil.parseReport(jSONObject3);
                        CodecQuery codecQuery = report.query;
                        // Two reports with the same query key reject the whole document rather
                        // than letting the later one overwrite the earlier.
                        if (this.reports.containsKey(codecQuery.key())) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        this.reports.put(codecQuery.key(), report);
                    }
                }
            }
            // A restored complete flag is trusted only if every plan query has a report. An empty
            // plan passes this check, unlike refreshComplete, which treats an empty plan as
            // incomplete.
            if (this.complete) {
                List list = this.plan;
                if (list == null || !list.isEmpty()) {
                    for (CodecQuery codecQuery2 : (List<CodecQuery>) list) {
                        if (!this.reports.containsKey(codecQuery2.key())) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    }
                }
            }
        } catch (Exception failure) {
            // Any failure while parsing or checking discards everything loaded so far. Partially
            // filled reports are cleared, and generation, complete and plan go back to their
            // initial values.
            this.reports.clear();
            this.generation = 0L;
            this.complete = false;
            this.plan = kj0.m;
        }
    }

    /**
     * Static shortcut for a non-forced reservation, so it yields null when the query already has a
     * pending ticket or a stored report.
     */
    public static final Long reserveGenerationFor(CodecInventory codecInventory, CodecQuery codecQuery) {
        return codecInventory.reserveGeneration(codecQuery, false);
    }

    /**
     * Reads the report values in insertion order while holding the lock.
     */
    public final synchronized List snapshotReports() {
        Collection values = reports.values();
        values.getClass();
        return rx.I0((Iterable) values);
    }

    /**
     * Returns a new ticket to pass to commitReport, or null when the query is already pending or
     * reported and z is false. With z true, a stored report is dropped and a fresh ticket replaces
     * any pending one, which makes earlier tickets for that key fail to commit.
     */
    public final Long reserveGeneration(CodecQuery codecQuery, boolean z) {
        synchronized (this) {
            codecQuery.getClass();
            if (z || !this.pending.containsKey(codecQuery.key()) && !this.reports.containsKey(codecQuery.key())) {
                if (z) {
                    this.reports.remove(codecQuery.key());
                }
                // Tickets come from a strictly increasing counter. For example, with counter at 4
                // this issues 5 and records key→5.
                long j = this.counter + 1;
                this.counter = j;
                this.pending.put(codecQuery.key(), Long.valueOf(j));
                return Long.valueOf(j);
            }
            return null;
        }
    }

    /**
     * Returns true only when a new plan was installed that still lacks at least one report,
     * meaning more probing is needed. An empty list, or one over 256 entries, throws.
     */
    public final synchronized boolean updatePlan(List list) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        List distinct = rx.I0(rx.K0(list));
        if (distinct.size() > 256) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // A complete inventory keeps its plan, and the call reports nothing to do.
        if (this.complete) {
            return false;
        }
        // The installed plan is ordered by the ThreadPoolHolder(13) comparator through rx.D0.
        List sorted = rx.D0(distinct, new ThreadPoolHolder(13));
        this.plan = sorted;
        if (!sorted.isEmpty()) {
            Iterator it = sorted.iterator();
            while (it.hasNext()) {
                // The first plan query without a report raises the generation and stops the scan.
                if (!this.reports.containsKey(((CodecQuery) it.next()).key())) {
                    this.generation++;
                    this.complete = false;
                    return true;
                }
            }
        }
        // Every planned query already has a report, so the plan is complete with no new work.
        this.complete = true;
        return false;
    }

    /**
     * Clearing pending invalidates every outstanding ticket, because commitReport finds no entry
     * for the key and returns false.
     */
    public final synchronized void bumpGeneration() {
        this.counter++;
        this.pending.clear();
    }

    /**
     * Sets complete to true only if the plan is non-empty and every plan query has a report. An
     * empty plan leaves the flag false.
     */
    public final synchronized void refreshComplete() {
        boolean z = false;
        if (!this.plan.isEmpty()) {
            List list = this.plan;
            if (list == null || !list.isEmpty()) {
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        z = true;
                        break;
                    } else if (!this.reports.containsKey(((CodecQuery) it.next()).key())) {
                        break;
                    }
                }
            }
        }
        this.complete = z;
    }

    /**
     * Returns false without storing anything when no ticket is pending for the report's key, or
     * when j is not the latest ticket issued for it.
     */
    public final boolean commitReport(CodecFilter codecFilter, long j) {
        synchronized (this) {
            String key = codecFilter.query.key();
            Long l = (Long) this.pending.get(key);
            if (l == null || l.longValue() != j) {
                return false;
            }
            // The old report is removed before putting the new one because a plain put on an
            // existing key keeps its old insertion position. Removing it first moves the fresh
            // report to the end.
            this.pending.remove(key);
            this.reports.remove(key);
            this.reports.put(key, codecFilter);
            // Enforces the 256-entry cap by repeatedly removing the key chosen by rx.n0 from the
            // key set.
            while (this.reports.size() > 256) {
                LinkedHashMap linkedHashMap = this.reports;
                Set keySet = linkedHashMap.keySet();
                keySet.getClass();
                linkedHashMap.remove(rx.n0((Iterable) keySet));
            }
            return true;
        }
    }

    public final synchronized CodecFilter getReport(CodecQuery codecQuery) {
        codecQuery.getClass();
        return (CodecFilter) this.reports.get(codecQuery.key());
    }

    /**
     * Produces the nine-key document the constructor accepts. state is derived from complete and
     * failure is always JSON null, so output restored by the same context passes the constructor's
     * checks.
     */
    public final synchronized String toJson() {
        try {
            JSONObject put = new JSONObject().put("schema", 3).put("format", "sun-codec-inventory").put("context", this.context).put("generation", this.generation).put("complete", this.complete).put("state", this.complete ? "Complete" : "Checking").put("failure", JSONObject.NULL);
            ArrayList planJson = new ArrayList(sx.d0(this.plan));
            for (CodecQuery codecQuery : (Iterable<CodecQuery>) this.plan) {
                planJson.add(codecQuery.toJson());
            }
            JSONObject put2 = new JSONObject().put("plan", new JSONArray(planJson));
            Collection values = this.reports.values();
            values.getClass();
            ArrayList reportsJson = new ArrayList(sx.d0((Iterable) values));
            for (CodecFilter codecFilter : (Iterable<CodecFilter>) values) {
                reportsJson.add(MediaUtil.reportToJson(codecFilter));
            }
            String jSONObject = put.put("extensions", put2).put("reports", new JSONArray(reportsJson)).toString();
            jSONObject.getClass();
            byte[] bytes = jSONObject.getBytes(yv.a);
            bytes.getClass();
            // Refuses to emit more than 32 MiB, the same limit the constructor applies when
            // reading.
            if (bytes.length > (32 << 20)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            return jSONObject;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchanged and unwrapped. The declared RuntimeException return type
     * lets callers write "throw sneakyThrow(...)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
