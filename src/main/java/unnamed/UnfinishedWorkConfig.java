/*
 * Holds a one-hour interval in milliseconds and a prefixed log tag.
 */
package unnamed;

import androidx.work.Logger;

public abstract class UnfinishedWorkConfig {
    public static final long INTERVAL_MILLIS = 3600000L;
    public static final String TAG = Logger.tagWithPrefix("UnfinishedWorkListener");
}
