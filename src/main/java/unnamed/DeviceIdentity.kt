/*
 * Exposes the certificate epoch flow under a device-level name. processEpoch is the same flow
 * object as CertVerifier.epochFlow, so a value set through either name is seen by collectors of
 * both.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The epoch that ends every transport made before it changes: CertVerifier's, which revoking every
 * trust (ControlServer.revokeAccess) moves on. This device's TLS identity for sessions over RTC
 * streams is CertVerifier's too (createSslEngine).
 */
object DeviceIdentity {
    /**
     * The cast is checked only against MutableStateFlow at runtime; the Long element type is
     * unchecked, so a flow of another type would fail only when a value is read.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val processEpoch: MutableStateFlow<Long> = CertVerifier.epochFlow as MutableStateFlow<Long>
}
