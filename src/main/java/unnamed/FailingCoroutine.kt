/*
 * Each invocation throws a NullPointerException without suspending or reading its argument.
 */
package unnamed

class FailingCoroutine(private val arg: Int) {

    suspend operator fun invoke() {
        throw NullPointerException()
    }
}
