package unnamed

/**
 * A failure named by a protocol code such as "TRANSPORT_FAILED". [status] is the HTTP status when
 * the failure came from a backend reply, else 0.
 */
open class NetworkException @JvmOverloads constructor(
    val code: String,
    val status: Int = 0,
    cause: Throwable? = null,
) : IllegalStateException(code, cause)
