/*
 * Holds the suspended state of PreviewUtils.runHostDiscovery between suspension points, with its
 * locals such as the context, discovery client, UI states and caught error kept in fields.
 * resumeWith records the incoming result and re-enters runHostDiscovery with this object as its
 * continuation.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public final class ConfigChangeContinuation extends ResumableContinuation {
    public Object result;
    public int labelBits;
    public Context context;
    public Configuration configuration;
    public MutableState isDiscovering;
    public DiscoveryClient discovery;
    public MutableState hostsState;
    public MutableState errorState;
    public Throwable error;
    public Object lastValue;
    public boolean forceRefresh;
    public boolean isRunning;
    public long timeoutMillis;

    @Override // unnamed.ResumableContinuation
    public final Object resumeWith(Object obj) {
        this.result = obj;
        // Setting the sign bit of labelBits follows the Kotlin state-machine convention that lets
        // runHostDiscovery tell a resumed call from a fresh one.
        this.labelBits |= Integer.MIN_VALUE;
        return PreviewUtils.runHostDiscovery(null, null, null, null, null, null, false,
                false, this);
    }

    public ConfigChangeContinuation(
            Continuation completion) {
        super(completion);
    }
}
