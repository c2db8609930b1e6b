/*
 * Reads a set from the repository inside an immediate transaction. It returns an empty set when a
 * transaction is already open or the read throws SQLException.
 */
package unnamed

import android.database.SQLException

class SuspendSetLoader(private val repository: PairingRepository) {
    suspend fun loadSet(provider: SetProvider): Set<*> {
        return if (!provider.isInTransaction()) {
            try {
                provider.runInTransaction(TransactionType.IMMEDIATE) { loadPair(it) }
            } catch (e: SQLException) {
                emptySet<Any?>()
            }
        } else emptySet<Any?>()
    }

    private suspend fun loadPair(pair: DelegatingPair) = repository.readSet(pair)
}
