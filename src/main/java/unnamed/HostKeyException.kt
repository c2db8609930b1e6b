package unnamed

import java.security.cert.CertificateException

/**
 * A peer showed a certificate other than the one pinned for it (or one not trusted at all):
 * [expected] is the pinned fingerprint ("" when none), [actual] the one shown. The epoch is the
 * device identity epoch at the time, so a pairing screen can tell a reset identity apart.
 */
class HostKeyException(
    @JvmField val host: String,
    @JvmField val expected: String,
    @JvmField val actual: String,
    @JvmField val deviceId: String,
    @JvmField val epoch: Long,
) : CertificateException("Host identity not trusted")
