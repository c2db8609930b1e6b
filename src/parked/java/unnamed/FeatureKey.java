/*
 * Immutable pair of a key and a feature, used as a value. equals requires another FeatureKey whose
 * two fields both match under u44.m. hashCode hashes the two fields in order with Arrays.hashCode,
 * which accepts nulls. toString lists both fields through l55.
 */
package unnamed;

import java.util.Arrays;

public final class FeatureKey {
	public final ii key;
	public final gl0 feature;

	public FeatureKey(ii key, gl0 feature) {
		this.key = key;
		this.feature = feature;
	}

	public final boolean equals(Object o) {
		if(o != null) {
			if(!(o instanceof FeatureKey)) return false;
			FeatureKey other = (FeatureKey)o;
			if(u44.m(key, other.key) && u44.m(feature, other.feature)) return true;
		}
		return false;
	}

	public final int hashCode() {
		return Arrays.hashCode(new Object[]{key, feature});
	}

	public final String toString() {
		l55 helper = new l55(this);
		helper.q(key, "key");
		helper.q(feature, "feature");
		return helper.toString();
	}
}
