package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLEngine
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * This process's TLS identity for sessions over RTC streams, and the process epoch that ends
 * every transport made before it changes. The key pair lives for the process; its fingerprint is
 * the lowercase hex SHA-256 of the certificate's public key, which peers pin.
 */
object DeviceIdentity {
    @JvmField
    val processEpoch = MutableStateFlow(0L)

    private val keyPair: KeyPair by lazy {
        KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    }
    private val certificate: X509Certificate by lazy { selfSigned(keyPair) }

    @JvmStatic
    fun fingerprint(): String = sha256(certificate.publicKey.encoded)

    /**
     * A TLS 1.2/1.3 engine that shows this identity and accepts only a peer whose key has the
     * fingerprint [peerKey], and only while [live] holds. The server side asks for the client's
     * certificate.
     */
    @JvmStatic
    fun sslEngine(peerKey: String, clientMode: Boolean, internetHost: Boolean, live: () -> Boolean): SSLEngine {
        require(Regex("[0-9a-f]{64}").matches(peerKey))
        val password = CharArray(0)
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null)
            setKeyEntry(if (internetHost) "internet_host" else "tls", keyPair.private, password, arrayOf(certificate))
        }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
        val trust = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = check(chain)
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = check(chain)
            override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()

            private fun check(chain: Array<X509Certificate>) {
                if (chain.isEmpty()) throw CertificateException("Missing peer identity")
                val actual = sha256(chain[0].publicKey.encoded)
                if (actual != peerKey) throw KnownException(peerKey, actual)
                if (!live()) throw CertificateException("Session ended")
            }
        }
        val context = SSLContext.getInstance("TLS")
        context.init(keys.keyManagers, arrayOf<TrustManager>(trust), SecureRandom())
        return context.createSSLEngine().apply {
            useClientMode = clientMode
            enabledProtocols = enabledProtocols.filter { it == "TLSv1.2" || it == "TLSv1.3" }.toTypedArray()
            if (!clientMode) needClientAuth = true
        }
    }

    private fun sha256(bytes: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** A version 3 certificate signed by its own key, written in DER. */
    private fun selfSigned(pair: KeyPair): X509Certificate {
        val ecdsaSha256 = der(0x30, der(0x06, byteArrayOf(0x2A, 0x86.toByte(), 0x48, 0xCE.toByte(), 0x3D, 0x04, 0x03, 0x02)))
        val name = der(
            0x30,
            der(0x31, der(0x30, der(0x06, byteArrayOf(0x55, 0x04, 0x03)) + der(0x0C, "SUN Stream".toByteArray()))),
        )
        val format = SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        val validity = der(
            0x30,
            der(0x17, format.format(Date(now - 300_000L)).toByteArray()) +
                der(0x17, format.format(Date(now + 20L * 365 * 86_400_000L)).toByteArray()),
        )
        val serial = der(0x02, BigInteger(64, SecureRandom()).add(BigInteger.ONE).toByteArray())
        val tbs = der(
            0x30,
            der(0xA0, der(0x02, byteArrayOf(2))) + serial + ecdsaSha256 + name + validity + name + pair.public.encoded,
        )
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(pair.private)
            update(tbs)
            sign()
        }
        val encoded = der(0x30, tbs + ecdsaSha256 + der(0x03, byteArrayOf(0) + signature))
        return CertificateFactory.getInstance("X.509").generateCertificate(encoded.inputStream()) as X509Certificate
    }

    private fun der(tag: Int, content: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(tag)
        val length = content.size
        when {
            length < 0x80 -> out.write(length)
            length < 0x100 -> { out.write(0x81); out.write(length) }
            else -> { out.write(0x82); out.write(length shr 8); out.write(length and 0xFF) }
        }
        out.write(content)
        return out.toByteArray()
    }
}
