/*
 * Runs each item's TestRunTask on the IO dispatcher, one after another in list order. A failure
 * still yields a result with the item's key and label, a null value, and the error message or the
 * localized "test_failed" text.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MediaUtils as StringResources

class TestResultMapper(
    private val items: List<TestItem>,
) {
    suspend fun run(): List<TestResult> = items.map { s ->
        runCatching {
            withContext(Dispatchers.IO, TestRunTask(s, null, 2))
        }.fold(
            onSuccess = { r -> TestResult(s.key, s.label, r.value, "") },
            onFailure = { e -> TestResult(s.key, s.label, null, e.message ?: StringResources.getLocalizedString("test_failed")) },
        )
    }
}
