/*
 * Collects one ResponseInfoEntry per ad response for a named adapter, keeping each entry both at a
 * position in a list and in a map keyed by getCacheKey. addEntryAt builds an entry at a chosen
 * position from the response's credentials and source fields. updateEntry later fills in latency
 * and error for a known key, and selectEntry picks an entry and clears the results of every entry
 * after it. Both collections are synchronized wrappers, and addEntryAt also locks the collector.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdapterResponseInfoCollector
{
    public final String adapterName;
    public RequestInfo currentRequest;
    public AdResponse currentResponse;
    public ResponseInfoEntry lastEntry;
    public final Map entriesByKey;
    public final List entries;
    
    public AdapterResponseInfoCollector(final String adapterName) {
        this.currentRequest = null;
        this.currentResponse = null;
        this.lastEntry = null;
        this.entriesByKey = Collections.synchronizedMap((Map<Object, Object>)new HashMap<Object, Object>());
        this.entries = Collections.synchronizedList(new ArrayList<ResponseInfoEntry>());
        this.adapterName = adapterName;
    }
    
    public static String getCacheKey(final AdResponse response) {
        String key;
        // A flag chooses the key: responseKey when it is set, adapterKey otherwise. The flag must
        // stay the same across calls, or lookups miss entries added earlier.
        if (((Boolean)FlagHolder.INSTANCE.flags.get(FlagKeys.USE_RESPONSE_KEY)).booleanValue()) {
            key = response.responseKey;
        }
        else {
            key = response.adapterKey;
        }
        return key;
    }
    
    public final void selectEntry(final AdResponse response) {
        final String cacheKey = getCacheKey(response);
        final Map entriesByKey = this.entriesByKey;
        final int indexOf = this.entries.indexOf(entriesByKey.get(cacheKey));
        int n;
        // Falls back to lastEntry when the response has no entry, and checks indices against the
        // map's size. Example: with entries A, B and C and the response keyed to B, B becomes
        // lastEntry and C's latency and error are reset.
        if ((n = indexOf) < 0 || (n = indexOf) >= entriesByKey.size()) {
            n = this.entries.indexOf(this.lastEntry);
        }
        if (n < 0 || n >= entriesByKey.size()) {
            return;
        }
        this.lastEntry = (ResponseInfoEntry) this.entries.get(n);
        for (int i = n + 1; i < this.entries.size(); ++i) {
            final ResponseInfoEntry entry = (ResponseInfoEntry) this.entries.get(i);
            entry.latencyMillis = 0L;
            entry.error = null;
        }
    }
    
    public final synchronized void addEntryAt(final AdResponse response, int index) {
        final Map entriesByKey = this.entriesByKey;
        final String cacheKey = getCacheKey(response);
        // A key already present is skipped, so each key maps to a single entry.
        if (entriesByKey.containsKey(cacheKey)) {
            return;
        }
        final Bundle bundle = new Bundle();
        final JSONObject v = response.credentials;
        final Iterator<String> keys = v.keys();
        while (keys.hasNext()) {
            final String s = keys.next();
            try {
                bundle.putString(s, v.getString(s));
            }
            catch (JSONException ex) {}
        }
        final String sourceName = response.sourceName;
        final String sourceId = response.sourceId;
        final String instanceName = response.instanceName;
        final String instanceId = response.instanceId;
        final ResponseInfoEntry entry = new ResponseInfoEntry(response.adapterClassName, 0L, null, bundle, sourceName, sourceId, instanceName, instanceId);
        try {
            this.entries.add(index, entry);
        }
        catch (IndexOutOfBoundsException ex2) {
            // An out-of-range index is reported rather than thrown. The key is still stored in the
            // map, so later calls for it return early.
            Components.INSTANCE.errorReporter.report("AdapterResponseInfoCollector.addAdapterResponseInfoEntryAtLocation", ex2);
        }
        this.entriesByKey.put(cacheKey, entry);
    }
    
    public final void updateEntry(final AdResponse response, final long n, final ResponseError error, final boolean b) {
        final String cacheKey = getCacheKey(response);
        final Map entriesByKey = this.entriesByKey;
        if (entriesByKey.containsKey(cacheKey)) {
            // Only the first updated response is kept as currentResponse.
            if (this.currentResponse == null) {
                this.currentResponse = response;
            }
            final ResponseInfoEntry entry = (ResponseInfoEntry) entriesByKey.get(cacheKey);
            entry.latencyMillis = n;
            entry.error = error;
            // lastEntry moves only when the flag is on and the caller passes true. An unknown key
            // changes nothing.
            if (((Boolean)FlagHolder.INSTANCE.flags.get(FlagKeys.TRACK_LAST_ENTRY)) && b) {
                this.lastEntry = entry;
            }
        }
    }
}
