package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The process epoch that ends every transport made before it changes. This device's TLS identity
 * for sessions over RTC streams is CertVerifier's (createSslEngine).
 */
object DeviceIdentity {
    @JvmField
    val processEpoch = MutableStateFlow(0L)
}
