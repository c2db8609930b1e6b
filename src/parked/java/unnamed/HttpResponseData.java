/*
 * Holds an HTTP response's status, body, cacheable flag and headers, keeping the headers both as a
 * list of HeaderPair and as a case-insensitive name-to-value map. The four-argument constructor
 * derives the map from the list, and toHeaderList converts the other way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class HttpResponseData {

    public final int statusCode;

    public final byte[] body;

    public final Map headers;

    public final List headerList;

    public final boolean cacheable;

    /**
     * Null stays null and an empty list gives the shared empty map. Duplicate names collapse into
     * one entry holding the last value under the first spelling: "Set-Cookie: a" then "set-cookie:
     * b" maps "Set-Cookie" to b.
     */
    private static Map caseInsensitiveHeaders(List list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return Collections.EMPTY_MAP;
        }
        TreeMap treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (HeaderPair header : (List<HeaderPair>) list) {
            treeMap.put(header.name, header.value);
        }
        return treeMap;
    }

    public static List toHeaderList(Map map) {
        if (map == null) {
            return null;
        }
        if (map.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        // Pairs follow the map's iteration order.
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            arrayList.add(new HeaderPair((String) entry.getKey(), (String) entry.getValue()));
        }
        return arrayList;
    }

    public HttpResponseData(int statusCode, byte[] body, Map headers, List list, boolean cacheable) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        // An unmodifiable view rather than a copy; the headers map is stored as given.
        this.headerList = list == null ? null : Collections.unmodifiableList(list);
        this.cacheable = cacheable;
    }

    public HttpResponseData(int statusCode, byte[] body, boolean cacheable, List list) {
        this(statusCode, body, caseInsensitiveHeaders(list), list, cacheable);
    }
}
