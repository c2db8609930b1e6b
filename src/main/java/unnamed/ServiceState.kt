/*
 * A single atomic int shared between threads, starting at 0.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** Session service state: 0 setting up, 1 established, 2 ended. */
class ServiceState {
    val state = AtomicInteger()
}
