package unnamed

import android.content.Context
import android.os.Build
import java.util.concurrent.CancellationException
import org.json.JSONObject

/**
 * The app members of ControllerInputHelper: the player's side of a committed stream (connectPlayer,
 * connect) and what the control core asks of the active local RTC session. The class's library
 * internals stay parked under its first-commit path.
 */
object ControllerInputHelper {
    @JvmStatic
    fun controllerTypeOf(productName: String, vendorId: Int, productId: Int): ControllerType {
        AppUtils.lookupControllerInfo(vendorId, productId)?.let {
            return ControllerType.valueOf(it.type)
        }
        if (
            vendorId == 0x054C &&
            productId in listOf(
                0x0CE6,
                0x0DF2
            )
        ) {
            return ControllerType.PS5
        }
        if (vendorId == 0x054C && productId in listOf(0x05C4, 0x09CC, 0x0BA0)) {
            return ControllerType.PS4
        }
        if (productName.contains("dualsense", true)) return ControllerType.PS5
        if (productName.contains("dualshock 4", true) || productName.contains("dualshock4", true)) {
            return ControllerType.PS4
        }
        if (vendorId == 0x057E && productId == 0x2009) {
            return ControllerType.SWITCH
        }
        if (productName.equals("Pro Controller", true) || productName.contains("Switch Pro", true)) {
            return ControllerType.SWITCH
        }
        // Any product from vendor 0x045E counts as XBOX whatever its product id, so this check
        // stays after the more specific ones.
        if (vendorId == 0x045E || productName.contains(
                "xbox",
                true
            )
        ) return ControllerType.XBOX
        return ControllerType.GENERIC
    }

    @JvmStatic
    fun createAcceptedGrant(
        pairingKey: String,
        request: JSONObject
    ): JSONObject? {
        // Grants are only built against the active session; with none there is nothing to
        // accept.
        val session =
            LocalRtcSession.currentSession.value ?: run {
                Logger2.throwIllegalArgument("Required value was null.")
                return null
            }
        // Proceeds only when the session is live, belongs to this pairing key and has
        // no transport attached. Anything else is reported as a changed target.
        if (!session.isLive() || pairingKey != session.pairing?.peerFingerprint() || session.activeTransport != null) {
            ErrorReporter.report("NATIVE_TARGET_CHANGED")
        }
        // Parsing the serialized text yields a separate object, so the removals and validation
        // below leave the caller's request untouched.
        val copy = JSONObject(request.toString())
        copy.remove("hostAddress")
        copy.remove("hostPlatform")
        // The session's scope mask is passed in two positions, so both scope arguments are the
        // session's value.
        ListFactory.validateNativeGrant(
            copy,
            session.host.id,
            session.attemptId,
            session.requestId,
            session.source,
            null,
            session.scopeMask,
            session.scopeMask,
            false,
            null
        )
        // Only "approved" can lead to acceptance. The four identifying fields must equal what
        // the session stored, and org.json get throws if one of them is absent from the copy.
        val status = ProtocolValidator.getSafeString(copy, "status", 160)
        // Without stored session info an approved grant cannot be matched and is rejected.
        val grantMatches =
            status == "approved" &&
                (session.sessionInfo?.let { info ->
                    listOf(
                        "sessionId",
                        "authorizationGeneration",
                        "transportToken",
                        "enginePort"
                    ).all { info[it] == copy[it] }
                } ?: false)
        if (!grantMatches) {
            ErrorReporter.report("NATIVE_GRANT_CHANGED")
        }
        // The reply echoes sessionId and authorizationGeneration from the validated copy, not
        // from the session.
        return ProtocolValidator.buildHello("SUN Stream Receiver")
            .put("status", "accepted")
            .put("sessionId", ProtocolValidator.getSafeString(copy, "sessionId", 160))
            .put("authorizationGeneration", ProtocolValidator.getSafeString(copy, "authorizationGeneration", 160))
    }

    @JvmStatic
    fun revokePairing(pairingKey: String?) {
        val session = LocalRtcSession.currentSession.value ?: return
        if (pairingKey != null && session.pairing?.peerFingerprint() != pairingKey) return
        session.shutdown(false, "PAIRING_REVOKED", null)
    }

    @JvmStatic
    fun currentSessionFor(attemptId: String): LocalRtcSession? =
        LocalRtcSession.currentSession.value?.takeIf { it.attemptId == attemptId }

    suspend fun connect(
        context: Context,
        host: HostInfo,
        settings: StreamingSettings,
        playerName: String,
        startedAt: PairingRequest
    ) {
        val session =
            LocalRtcSession(
                context.applicationContext,
                host,
                settings,
                playerName,
                startedAt
            )
        try {
            // The session is handed to StreamHostManager before start, so a failure in either step
            // still goes through shutdown.
            StreamHostManager.runIfIdle { session.register() }
            session.startSession()
        } catch (error: Throwable) {
            // Any failure, cancellation included, shuts the session down before being rethrown. A
            // SessionException keeps its own code, and everything else gets a generic one.
            session.shutdown(
                error is CancellationException,
                (error as? NetworkException)?.code ?: "LOCAL_RTC_CONNECTION_FAILED",
                error
            )
            throw error
        }
    }

    suspend fun connectPlayer(
        context: Context,
        startedAt: PairingRequest
    ) {
        try {
            // Stale starts are dropped: the state must be committed and its epoch must equal the
            // store's current epoch.
            if (!(startedAt.status == "committed" &&
                    startedAt.epoch == (CertVerifier.epochFlow.value as Number).toLong())
            ) {
                throw SessionException("CANCELLED")
            }
            val payload = startedAt.json
            val pairing =
                CertVerifier.INSTANCE.findPairing(startedAt.fingerprint, "player") ?: throw SessionException("PAIRING_REVOKED")
            // The payload's initiator and the stored fingerprint must both still match the
            // pairing. Otherwise the pairing is treated as changed.
            if (!(pairing.deviceId() == ProtocolValidator.getSafeString(payload, "initiatorId", 128) &&
                    CertVerifier.INSTANCE.revisionsFor(pairing.deviceId(), "player") == startedAt.pairingKey)
            ) {
                throw SessionException("PAIRING_CHANGED")
            }
            val host =
                HostInfo(
                    pairing.deviceId(),
                    ProtocolValidator.getSafeString(pairing.json, "name", 160),
                    startedAt.address,
                    port =
                        if (ProtocolValidator.getSafeString(pairing.json, "platform", 160)
                                .equals("android", true)
                        ) 28001 else 48301,
                    state = HostState.ONLINE,
                    platform = ProtocolValidator.getSafeString(pairing.json, "platform", 64),
                    networkMode = "native"
                )
            val settings = loadSettings(context)
            connect(context, host, settings, Build.MODEL, startedAt)
        } catch (error: Exception) {
            LocalRtcSession.emptyText.value = (error as? NetworkException)?.code ?: "CONNECTION_LOST"
        }
    }
}
