/*
 * Stores a pairing straight through CertVerifier and checks the UI against it. Revoking from the
 * trusted-device details removes both the record and the list entry, while revoking access from
 * the settings panel clears every pairing. Each test makes a fresh random fingerprint, so records
 * left by other tests never match its lookups.
 */
package unnamed

import com.sun.stream.android.AppTestRunner
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.security.SecureRandom

@RunWith(AppTestRunner::class)
class TrustedDevicesTest {
    private var ui: ShellUi? = null

    @After
    fun tearDown() {
        ui?.close()
    }

    /** A host this device (as player) paired with, stored as the pairing server stores it. */
    private fun storePairing(fingerprint: String, name: String) {
        // take(40) cuts the id: desk-pc- (8 characters) plus a 64-digit fingerprint is 72
        // characters, so only the prefix and the first 32 hex digits are kept.
        val record = JSONObject().put("version", 3).put("id", "desk-pc-$fingerprint".take(40)).put("key", fingerprint)
            .put("name", name).put("platform", "windows").put("localRole", "player").put("peerRole", "host")
            .put("revision", ProtocolValidator.newRandomId()).put("epoch", CertVerifier.epochFlow.value.toString())
            .put("revoked", false)
        CertVerifier.INSTANCE.storePairing(StreamPlayer(record), "")
        // Checked at once, so a store that failed shows here and not later as a missing list
        // entry.
        assertNotNull(CertVerifier.INSTANCE.findPairing(fingerprint, "player"))
    }

    @Test
    fun trustedDeviceIsListedAndRevokedFromItsDetails() {
        // 32 random bytes at two lowercase hex digits each give a 64-character fingerprint.
        val fingerprint = ByteArray(32).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        // Other tests' pairings may be listed too: this one has a name of its own.
        val name = "Study PC " + fingerprint.take(6)
        storePairing(fingerprint, name)

        // The page as the TV settings open it (the main screen's settings panel has no entry for it).
        val ui = ShellUi(content = { TrustedDevicesPage(false) {} }).also { ui = it }
        assertTrue(ui.texts().toString(), ui.shows(name))

        ui.click(name)
        assertTrue(ui.texts().toString(), ui.shows(fingerprint))
        // The same label first opens the confirmation, whose title is checked next, and then
        // confirms inside it.
        ui.click(localized("trusted_device_revoke"))
        assertTrue(ui.texts().toString(), ui.shows(localized("trusted_device_revoke_title")))
        ui.click(localized("trusted_device_revoke"))

        assertNull(CertVerifier.INSTANCE.findPairing(fingerprint, "player"))
        assertTrue(ui.texts().toString(), ui.shows(localizedFormat("trusted_device_revoked", "name" to name)))
        assertFalse(ui.texts().toString(), ui.texts().contains(name))
    }

    @Test
    fun revokeAccessInTheSettingsPanelClearsTheTrustedDevices() {
        val fingerprint = ByteArray(32).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        storePairing(fingerprint, "Den PC")

        val ui = ShellUi().also { ui = it }
        ui.click(localized("settings"))
        assertTrue(ui.texts().toString(), ui.shows(localized("stream_settings")))
        assertTrue(ui.texts().toString(), ui.shows(localized("diagnostics_page")))
        ui.clickTag("settings-revoke-access")

        assertTrue(ui.texts().toString(), ui.shows(localized("device_trust_revoked")))
        assertNull(CertVerifier.INSTANCE.findPairing(fingerprint, "player"))
        // Revoking access clears all pairings, including any that other tests stored, so the list
        // must be empty.
        assertTrue(trustedDevices().isEmpty())
    }
}
