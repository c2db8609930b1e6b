/*
 * Models one test run. An item pairs a key and a label with a check function, and TestRunTask runs
 * that check and copies the item's key and label into a TestResult that holds whatever the check
 * returned. The message is always empty.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The test list's parts that no first-commit file holds, written from TestResultMapper: an item
 * (its key, label and check), its result, and the task that runs one item. No first-commit file
 * builds a test list, so nothing runs them yet.
 */
class TestItem(val key: String, val label: String, val check: () -> Any?)

class TestResult(val key: String, val label: String, val value: Any?, val message: String)

/** Kind 2: runs one item's check on the dispatcher TestResultMapper gives it. */
class TestRunTask(
    private val item: TestItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> TestResult {
    /**
     * The check runs inline in the calling coroutine, so an exception it throws leaves invoke
     * instead of landing in message.
     */
    override suspend fun invoke(scope: CoroutineScope): TestResult =
        TestResult(item.key, item.label, item.check(), "")
}

/** A text input's state as StreamStateSync kind 0 reads it: the text and whether it was submitted. */
class SessionState2(@JvmField val text: String, @JvmField val submitted: Boolean)
