/*
 * Immutable value holding a device entry: three strings, a metadata list and three function
 * objects, with value equality over all seven fields. The constructor stores its arguments as
 * given, and equals, hashCode and toString each walk the fields in declaration order.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TrustedDevice {
    public final String key;
    public final String name;
    public final String summary;
    public final List metadata;
    public final Function0 autoJoin;
    public final Function1 policy;
    public final Function0 revoke;

    /**
     * The getClass calls act as null checks, so a null name, autoJoin, policy or revoke throws
     * NullPointerException here. key, summary and metadata are stored without any check.
     */
    public TrustedDevice(String str, String str2, String str3, List list, Function0 listenerLayoutPlacer, Function1 observerAdder, Function0 repeater) {
        str2.getClass();
        listenerLayoutPlacer.getClass();
        observerAdder.getClass();
        repeater.getClass();
        this.key = str;
        this.name = str2;
        this.summary = str3;
        this.metadata = list;
        this.autoJoin = listenerLayoutPlacer;
        this.policy = observerAdder;
        this.revoke = repeater;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TrustedDevice) {
            TrustedDevice trustedDevice = (TrustedDevice) obj;
            // The three function fields compare through Intrinsics.areEqual, which uses the
            // function objects' own equals. Two devices with identical strings can therefore still
            // differ if they were built with different function instances.
            if (this.key.equals(trustedDevice.key) && Intrinsics.areEqual(this.name, trustedDevice.name) && this.summary.equals(trustedDevice.summary) && this.metadata.equals(trustedDevice.metadata) && Intrinsics.areEqual(this.autoJoin, trustedDevice.autoJoin) && Intrinsics.areEqual(this.policy, trustedDevice.policy) && Intrinsics.areEqual(this.revoke, trustedDevice.revoke)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier fold. It starts from key's hash, mixes in name and summary
        // through HashCombiner.addString, then adds metadata, autoJoin, policy and revoke, each
        // after multiplying by 31. These are the same fields equals compares, so equal devices
        // hash alike.
        return this.revoke.hashCode() + ((this.policy.hashCode() + ((this.autoJoin.hashCode() + ((this.metadata.hashCode() + HashCombiner.addString(this.summary, HashCombiner.addString(this.name, this.key.hashCode() * 31, 31), 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return Strings.builderOf("TrustedDevice(key=", this.key, ", name=", this.name, ", summary=").append(this.summary).append(", metadata=").append(this.metadata).append(", autoJoin=").append(this.autoJoin).append(", policy=").append(this.policy).append(", revoke=").append(this.revoke).append(")").toString();
    }
}
