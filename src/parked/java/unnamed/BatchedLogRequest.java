/*
 * Value wrapper around a list of log requests whose equality, hash and text form all come from
 * that list.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchedLogRequest extends bo {
	public final ArrayList logRequests;

	public BatchedLogRequest(ArrayList arrayList) {
		logRequests = arrayList;
	}

	public final boolean equals(Object obj) {
		if(obj == this) return true;
		if(obj instanceof bo) return logRequests.equals(((BatchedLogRequest)((bo)obj)).logRequests);
		return false;
	}

	public final int hashCode() {
		// For example, an empty ArrayList hashes to 1, and 1 ^ 1000003 gives 1000002.
		return logRequests.hashCode() ^ 1000003;
	}

	public final String toString() {
		return "BatchedLogRequest{logRequests=" + logRequests + "}";
	}
}
