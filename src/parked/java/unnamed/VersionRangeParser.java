/*
 * Extracts a major and a minor version from metadata text. parse tries the version records in
 * order and stops at the first whose text parses. Only if none parse does it try the fallback
 * records in the same way. Results land in the major and minor fields, which stay -1 until some
 * description parses.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VersionRangeParser {
    public static final Pattern PATTERN = Pattern.compile("");
    public int major = -1;
    public int minor = -1;

    public final void parse(MetadataSource metadataSource) {
        ImmutableArray records = metadataSource.getEntries(VersionRecord.class, RecordFilter.VERSION_RECORDS);
        VersionRecord versionRecord = null;
        int size = records.size;
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            VersionRecord versionRecord2 = (VersionRecord) records.get(i);
            if (parseDescription(versionRecord2.text2)) {
                versionRecord = versionRecord2;
                break;
            }
            i++;
        }
        // the fallback records are only consulted when no version record matched
        if (versionRecord != null) {
            return;
        }
        ImmutableArray fallbackRecords = metadataSource.getEntries(FallbackRecord.class, RecordFilter.FALLBACK_RECORDS);
        int size2 = fallbackRecords.size;
        boolean found = false;
        // The loop stops at the first fallback record that parses; unlike the version scan, it
        // does not keep which record matched.
        for (int i2 = 0; i2 < size2 && !found; i2++) {
            found = parseDescription(((FallbackRecord) fallbackRecords.get(i2)).data);
        }
    }

    public final boolean parseDescription(String description) {
        // Only the first match is used. Groups 1 and 2 are read as hexadecimal, so "1a" gives 26
        // and "10" gives 16.
        Matcher matcher = PATTERN.matcher(description);
        if (matcher.find()) {
            try {
                String majorStr = matcher.group(1);
                String constants = Constants.LABEL;
                int major = Integer.parseInt(majorStr, 16);
                int minor = Integer.parseInt(matcher.group(2), 16);
                // Both values being zero is rejected, which leaves the fields unchanged so the
                // next description can still be tried.
                if (major > 0 || minor > 0) {
                    this.major = major;
                    this.minor = minor;
                    return true;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }
}
