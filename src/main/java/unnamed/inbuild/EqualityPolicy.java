package unnamed;

import android.content.Context;

import java.util.Objects;

// App members of EqualityPolicy; its library internals stay parked
public final class EqualityPolicy {
    public static NetworkMonitor sharedHelper;

    public static final EqualityPolicy POLICY_16 = new EqualityPolicy(16);

    public final int kind;

    public EqualityPolicy(int value) {
        kind = value;
    }

    public synchronized NetworkMonitor getHelper(Context context) {
        NetworkMonitor helper = sharedHelper;
        if (helper == null) {
            helper = new NetworkMonitor(Objects.requireNonNull(context.getApplicationContext()));
            sharedHelper = helper;
        }
        return helper;
    }
}
