/*
 * Holds the callback that takes the player's input events and the per-purpose packet cipher of the
 * input channel. A TraceSection derives its AES key once when it is built, so one instance serves
 * every packet of one purpose under one session key. Only an instance with the same purpose and
 * key can open what another sealed. Each packet carries its own fresh nonce, so calls share no
 * counter.
 */
package unnamed

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/*
 * The types SecureInputChannel names that no first-commit file holds, written from its calls.
 */

/** What takes the player's input edges: the channel's own callback. */
interface InputCallback : AutoCloseable {
    fun accept(event: EventRecord): Boolean
}

/**
 * The input channel's packet cipher: AES-GCM under a key drawn for [purpose] from the host's
 * 16-byte session key (the first 16 bytes of HMAC-SHA256 over the purpose byte), each sealed
 * packet a random 12-byte nonce and the ciphertext with its tag. The channel's purposes: 3 the
 * player's input, 4 the host's gamepad output, 5 the host's packets to the player.
 */
class TraceSection(purpose: Int, masterKey: ByteArray) {
    private val key = Mac.getInstance("HmacSHA256").run {
        init(SecretKeySpec(masterKey, "HmacSHA256"))
        SecretKeySpec(doFinal(byteArrayOf(purpose.toByte())).copyOf(16), "AES")
    }
    private val random = SecureRandom()

    fun encrypt(plain: ByteArray): ByteArray {
        val nonce = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, nonce))
        return nonce + cipher.doFinal(plain)
    }

    /** The packet's plaintext, or null when it was not sealed under this key. */
    fun decrypt(sealed: ByteArray): ByteArray? = if (sealed.size < 28) null else runCatching {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, sealed, 0, 12))
        cipher.doFinal(sealed, 12, sealed.size - 12)
    }.getOrNull()
}
