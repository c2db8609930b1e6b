/*
 * Exposes one shared dk3; the profile and email Scope objects are built and not kept.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class ScopeConstants {
    public static final dk3 DEFAULT = new dk3(0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
