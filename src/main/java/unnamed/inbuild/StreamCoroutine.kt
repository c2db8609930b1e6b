package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.sun.stream.android.androidhost.AndroidHostService
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

/**
 * This is reported when invokeSuspend finds a label its kind never sets.
 */
private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

/**
 * The kind of the merged StreamCoroutine that the build runs: 4, the smart host's start once a
 * receiver's capture was allowed (StreamHostManager.onPermissionResult). The session is activated
 * (SessionRegistry2.activate: its transport and the host service's registration), and the host
 * service is started with ACTION_SMART for the request, or the session ends with the failure's
 * code ("failed" for any other error). The build has no delegated session with a smart handler of
 * its own, so that branch of the first commit's kind stays parked with the other kinds
 * (src/parked/java/unnamed/StreamCoroutine.kt).
 */
class StreamCoroutine : SuspendBlock, Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    /**
     * It is 0 on a fresh instance; invokeSuspend sets it before each suspension point.
     */
    @JvmField var label: Int = 0
    @JvmField val kind: Int
    @JvmField var receiver: Any? = null
    @JvmField var first: Any? = null
    @JvmField val second: Any?

    constructor(receiver: Any?, first: Any?, second: Any?, completion: Continuation<*>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.first = first
        this.second = second
    }

    /**
     * Each call runs a fresh copy, so one instance can be started many times.
     */
    override fun invoke(value: CoroutineScope, completion: Continuation<in Unit>): Any? =
        (create(value, completion) as StreamCoroutine).invokeSuspend(Result.success(Unit))

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        StreamCoroutine(receiver, first, second, completion, kind)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            4 -> {
                val request = first as StreamSession2
                val session = receiver as ActiveSession
                if (label == 0) {
                    result.getOrThrow()
                } else if (label != 1) {
                    throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                try {
                    if (label == 1) {
                        result.getOrThrow()
                    } else if (request.isApprovedNow()) {
                        SessionRegistry2.activate(session)
                    }
                    // After the activation, the session must still be the current one
                    // and active. Otherwise the request fails with reason CANCELLED.
                    if (!(StreamHostManager.activeSession === session && session.isActive())) {
                        throw NetworkException("CANCELLED")
                    }
                    val app: Context? = StreamHostManager.app
                    if (app == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("app")
                        throw NullPointerException()
                    }
                    val payload = request.requestId
                    val projectionData = second as Intent
                    val serviceIntent = Intent(app, AndroidHostService::class.java)
                    serviceIntent.action = "com.sun.stream.android.androidhost.SMART"
                    serviceIntent.putExtra("smartRequest", payload)
                    serviceIntent.putExtra("projectionData", projectionData)
                    ContextCompat.startForegroundService(app, serviceIntent)
                } catch (e: Exception) {
                    // Any exception ends the session through teardownSession. Only NetworkException supplies
                    // its own reason; everything else, including a missing app, reports failed.
                    val reason = (e as? NetworkException)?.code ?: "failed"
                    StreamHostManager.instance.teardownSession(session, reason)
                }
                return Unit
            }
            else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
        }
    }
}
