package unnamed

/** A session that cannot go on; reason is the protocol code reported for it. */
class SessionException(val reason: String) : NetworkException(reason)
