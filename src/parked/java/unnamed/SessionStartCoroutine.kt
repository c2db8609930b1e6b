/*
 * Passes the pointer scope to GestureSupport.detectTaps together with the coroutine scope,
 * transport, renderer and callback.
 */
package unnamed

class SessionStartCoroutine(
    private val scope: CoroutineScope2,
    private val transport: TransportHolder,
    private val listener: ContentRenderer,
    private val observer: Callback
) {
    suspend operator fun invoke(pointerScope: PointerScope) {
        GestureSupport.detectTaps(pointerScope, scope, transport, listener, observer)
    }
}
