/*
 * Value object that pairs a package name with a fixed package string and an allowed flag. The
 * constructor rejects an empty or null name, equals and hashCode are built from the same fields,
 * and toString returns the package name.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

public final class PackageMatcher {
    public final boolean allowed;
    public final String googlePackage;
    public final String packageName;

    public PackageMatcher(String packageName, boolean allowed) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.error("Given String is empty or null");
            // throw null raises a NullPointerException, so an empty or null name makes
            // construction fail right after the log call.
            throw null;
        }
        this.packageName = packageName;
        if (TextUtils.isEmpty("com.google.android.gms")) {
            Logger2.error("Given String is empty or null");
            throw null;
        }
        this.googlePackage = "com.google.android.gms";
        this.allowed = allowed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PackageMatcher)) {
            return false;
        }
        PackageMatcher packageMatcher = (PackageMatcher) other;
        // The null-to-null comparison here, and the null and 4225 entries in hashCode, are the
        // same for every instance. Only packageName, googlePackage and allowed tell two matchers
        // apart, which keeps equals and hashCode consistent.
        return MiscUtils.equalsNullSafe(this.packageName, packageMatcher.packageName) && MiscUtils.equalsNullSafe(this.googlePackage, packageMatcher.googlePackage) && MiscUtils.equalsNullSafe(null, null) && this.allowed == packageMatcher.allowed;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.packageName, this.googlePackage, null, 4225, Boolean.valueOf(this.allowed)});
    }

    @Override
    public final String toString() {
        String name = this.packageName;
        if (name == null) {
            JsonRequests.s(null);
            throw null;
        }
        return name;
    }
}
