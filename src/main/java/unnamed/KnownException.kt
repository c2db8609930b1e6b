package unnamed

import java.security.cert.CertificateException

/** The peer showed a certificate other than the pinned one: its identity changed. */
class KnownException(val expected: String, val actual: String) :
    CertificateException("Peer identity changed")
