/*
 * Adapts one object to several unrelated callback interfaces: list-preference summaries, a
 * single-thread executor handle, database open helpers, identity offset mapping and semantics hit
 * testing. It also drives a stream receiver session. resolveAndConnect checks a pairing record
 * against PairingRegistry and builds a StreamInfo. startConnection wraps that in a
 * StreamReceiverSession, and runConnection installs hooks and connects; on any failure
 * runConnection closes the session with a reason code and rethrows. Companion functions share the
 * StreamReceiverSession.active reference to look up, validate or close the current session.
 * mapKeyEvent turns a key event and its modifier mask into a ControlAction, choosing its table by
 * mode.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.sun.stream.R
import org.json.JSONException
import org.json.JSONObject
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class SessionBridge : InstanceProvider, OpenHelperFactory, SummarySource, HitSource, OffsetTranslator {
    // Selects which key mapping mapKeyEvent applies (17 or the default one)
    @JvmField
    val mode: Int

    /**
     * The default mode is 9, so mapKeyEvent takes its non-17 branch; the collections built here
     * are not stored.
     */
    constructor() {
        mode = 9
        ArrayList<Any?>()
        HashMap<Any?, Any?>()
    }

    constructor(mode: Int) {
        this.mode = mode
    }

    /**
     * Mode 7 also falls into the non-17 branch of mapKeyEvent.
     */
    constructor(handler: MainHandler) {
        mode = 7
        CopyOnWriteArrayList<Any?>()
    }

    override fun interceptsOutOfBounds(node: UiNode): Boolean = false

    override fun nodeKind(): Int = 8

    /**
     * A node accepts hits only when the semantics configuration read from its node passes
     * SemanticsRules.acceptsHits.
     */
    override fun isHitTestable(node: UiNode): Boolean =
            SemanticsRules.acceptsHits(SharedUtils.configOf(SharedUtils.nodeOf(node), false))

    /**
     * fromParent converts the incoming position into the outer coordinator's local space before
     * hitTestWith runs. The caller's pointerType is not forwarded; 1 is passed in its place.
     */
    override fun hitTest(node: TreeNode, position: Long, results: HitResults, pointerType: Int, inLayer: Boolean) {
        val layers = node.layers
        val local = (layers.outer as Coordinator).fromParent(position)
        (layers.outer as Coordinator).hitTestWith(Coordinator.SEMANTICS_SOURCE, local, results, 1, inLayer)
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        val listPreference: ListPreference = preference as ListPreference
        // TextUtils.isEmpty counts a null entry as empty, so both an unselected and a blank entry
        // show the not_set string.
        return if (TextUtils.isEmpty(listPreference.entry)) listPreference.context.getString(R.string.not_set) else listPreference.entry
    }

    override fun consumesHit(results: HitResults, node: TreeNode): Boolean = false

    /**
     * Children are tested when semantics is absent or clearing is false; only an explicit clearing
     * of true stops descent.
     */
    override fun shouldHitTestChildren(node: TreeNode): Boolean = node.semantics()?.clearing != true

    override fun get(): Any {
        // Each call creates a fresh single-thread executor, so two callers never share a worker
        // thread through this provider.
        return ExecutorHandle(Executors.newSingleThreadExecutor(), 0)
    }

    /**
     * The context and callback are cast to non-null types, so a null in either field throws here
     * instead of inside the helper.
     */
    override fun create(config: OpenHelperConfig): OpenHelper {
        return FrameworkOpenHelper(
                config.context as Context,
                config.name as String?,
                config.callback as OpenHelperCallback,
                config.noBackupDir,
                config.allowDataLoss
        )
    }

    /**
     * Both directions return the offset unchanged, so toOriginal(toTransformed(n)) always equals
     * n.
     */
    override fun toTransformed(offset: Int): Int = offset

    override fun toOriginal(offset: Int): Int = offset

    suspend fun startConnection(
            context: Context,
            info: StreamInfo,
            config: StreamConfig,
            deviceName: String,
            record: PairingRecord? = null,
            binding: DeviceBinding? = null
    ) {
        // The session receives the application context, not the context the caller passed in.
        runConnection(StreamReceiverSession(context.applicationContext, info, config, deviceName, record), binding)
    }

    suspend fun runConnection(ig: StreamReceiverSession, db: DeviceBinding?) {
        try {
            // Hooks are installed before connect is attempted, so they are in place for the whole
            // connection attempt.
            SessionHooks.install(SessionCallback(ig, 2))
            ig.connect(db)
        } catch (th: Throwable) {
            // Cancellation is reported separately so close can tell a cancelled coroutine from a
            // real failure. The rethrow below keeps cancellation and errors propagating to the
            // caller.
            val cancelled = th is CancellationException
            // A NetworkException supplies its own code; any other throwable is reported as
            // LOCAL_RTC_CONNECTION_FAILED.
            val reason = (th as? NetworkException)?.code ?: "LOCAL_RTC_CONNECTION_FAILED"
            ig.close(cancelled, reason, th)
            throw th
        }
    }

    suspend fun resolveAndConnect(context: Context, record: PairingRecord) {
        try {
            // A record is usable only if it is committed and its epoch equals the registry's
            // current generation; a record from an older generation ends with CANCELLED.
            val committed = record.state == "committed" && record.epoch == PairingRegistry.generation
            if (!committed) {
                throw NetworkException("CANCELLED")
            }
            val payload = record.payload
            // A host no longer registered under the record's hostKey ends with PAIRING_REVOKED.
            val host = PairingRegistry.findHost(record.hostKey, "player")
                    ?: throw NetworkException("PAIRING_REVOKED")
            // Both checks must pass: the host's peerId must equal the payload's initiatorId (read
            // with a 128 limit), and the registry fingerprint for that peer must equal the
            // record's fingerprint.
            if (!(host.peerId() == JsonFields.string(payload, "initiatorId", 128) &&
                            PairingRegistry.fingerprintOf(host.peerId(), "player") == record.fingerprint)) {
                throw NetworkException("PAIRING_CHANGED")
            }
            // The port depends on the host platform. "android" in any case gives 28001 and
            // anything else gives 48301. The platform is read with a 160 limit for this test but
            // stored with a 64 limit.
            val q = StreamInfo(
                    host.peerId(),
                    JsonFields.string(host.record, "name", 160),
                    record.address,
                    port = if (JsonFields.string(host.record, "platform", 160).equals("android", ignoreCase = true)) 28001 else 48301,
                    status = HostStatus.ONLINE,
                    platform = JsonFields.string(host.record, "platform", 64),
                    transport = "native"
            )
            val conf2 = SharedUtils.configFor(context)
            val r0: String = Build.MODEL
            startConnection(context, q, conf2, r0, record)
        } catch (e: Exception) {
            val reason = (e as? NetworkException)?.code ?: "CONNECTION_LOST"
            StreamReceiverSession.lastFailure.compareAndSet(null, reason)
        }
    }

    /**
     * In mode 17 a single table is chosen by modifier mask: Left with mask 0 gives LEFT_CHAR, and
     * with mask 8 gives SELECT_LEFT_CHAR. Any other mode tries three stages in order and then
     * delegates to KeyMappings.fallback.
     */
    fun mapKeyEvent(event: KeyEvent): ControlAction? {
        return when (mode) {
            17 -> {
                when (KeyModifiers.maskOf(event)) {
                    // Under mask 10, only UndoShortcut maps, and it gives REDO.
                    10 -> if (Keys.same(KeyCodes.keyOf(event.keyCode), Keys.UndoShortcut)) ControlAction.REDO else null
                    2 -> {
                        val key = KeyCodes.keyOf(event.keyCode)
                        when {
                            // Insert means COPY under mask 2 but PASTE under mask 8.
                            Keys.same(key, Keys.CopyShortcut) || Keys.same(key, Keys.Insert) || Keys.same(key, Keys.NumInsert) -> ControlAction.COPY
                            Keys.same(key, Keys.PasteShortcut) -> ControlAction.PASTE
                            Keys.same(key, Keys.CutShortcut) -> ControlAction.CUT
                            Keys.same(key, Keys.SelectAllShortcut) -> ControlAction.SELECT_ALL
                            Keys.same(key, Keys.RedoShortcut) -> ControlAction.REDO
                            Keys.same(key, Keys.UndoShortcut) -> ControlAction.UNDO
                            else -> null
                        }
                    }
                    8 -> {
                        val key = KeyCodes.keyOf(event.keyCode)
                        when {
                            Keys.same(key, Keys.Left) || Keys.same(key, Keys.NumLeft) -> ControlAction.SELECT_LEFT_CHAR
                            Keys.same(key, Keys.Right) || Keys.same(key, Keys.NumRight) -> ControlAction.SELECT_RIGHT_CHAR
                            Keys.same(key, Keys.Up) || Keys.same(key, Keys.NumUp) -> ControlAction.SELECT_UP
                            Keys.same(key, Keys.Down) || Keys.same(key, Keys.NumDown) -> ControlAction.SELECT_DOWN
                            Keys.same(key, Keys.PageUp) || Keys.same(key, Keys.NumPageUp) -> ControlAction.SELECT_PAGE_UP
                            Keys.same(key, Keys.PageDown) || Keys.same(key, Keys.NumPageDown) -> ControlAction.SELECT_PAGE_DOWN
                            Keys.same(key, Keys.Home) || Keys.same(key, Keys.NumHome) -> ControlAction.SELECT_LINE_START
                            Keys.same(key, Keys.End) || Keys.same(key, Keys.NumEnd) -> ControlAction.SELECT_LINE_END
                            Keys.same(key, Keys.Insert) || Keys.same(key, Keys.NumInsert) -> ControlAction.PASTE
                            else -> null
                        }
                    }
                    0 -> {
                        val key = KeyCodes.keyOf(event.keyCode)
                        when {
                            Keys.same(key, Keys.Left) || Keys.same(key, Keys.NumLeft) -> ControlAction.LEFT_CHAR
                            Keys.same(key, Keys.Right) || Keys.same(key, Keys.NumRight) -> ControlAction.RIGHT_CHAR
                            Keys.same(key, Keys.Up) || Keys.same(key, Keys.NumUp) -> ControlAction.UP
                            Keys.same(key, Keys.Down) || Keys.same(key, Keys.NumDown) -> ControlAction.DOWN
                            Keys.same(key, Keys.Center) -> ControlAction.CENTER
                            Keys.same(key, Keys.PageUp) || Keys.same(key, Keys.NumPageUp) -> ControlAction.PAGE_UP
                            Keys.same(key, Keys.PageDown) || Keys.same(key, Keys.NumPageDown) -> ControlAction.PAGE_DOWN
                            Keys.same(key, Keys.Home) || Keys.same(key, Keys.NumHome) -> ControlAction.LINE_START
                            Keys.same(key, Keys.End) || Keys.same(key, Keys.NumEnd) -> ControlAction.LINE_END
                            Keys.same(key, Keys.Enter) || Keys.same(key, Keys.NumEnter) -> ControlAction.NEW_LINE
                            Keys.same(key, Keys.Backspace) -> ControlAction.DELETE_PREV_CHAR
                            Keys.same(key, Keys.ForwardDelete) -> ControlAction.DELETE_NEXT_CHAR
                            Keys.same(key, Keys.PasteKey) -> ControlAction.PASTE
                            Keys.same(key, Keys.CutKey) -> ControlAction.CUT
                            Keys.same(key, Keys.CopyKey) -> ControlAction.COPY
                            Keys.same(key, Keys.Tab) -> ControlAction.TAB
                            else -> null
                        }
                    }
                    else -> null
                }
            }
            else -> {
                // The first stage handles masks 9 and 1 only, mapping arrows to line and document
                // jumps.
                var command: ControlAction? = when (KeyModifiers.maskOf(event)) {
                    9 -> {
                        val key = KeyCodes.keyOf(event.keyCode)
                        when {
                            Keys.same(key, Keys.Left) -> ControlAction.SELECT_LINE_LEFT
                            Keys.same(key, Keys.Right) -> ControlAction.SELECT_LINE_RIGHT
                            Keys.same(key, Keys.Up) -> ControlAction.SELECT_HOME
                            Keys.same(key, Keys.Down) -> ControlAction.SELECT_END
                            else -> null
                        }
                    }
                    1 -> {
                        val key = KeyCodes.keyOf(event.keyCode)
                        when {
                            Keys.same(key, Keys.Left) -> ControlAction.LINE_LEFT
                            Keys.same(key, Keys.Right) -> ControlAction.LINE_RIGHT
                            Keys.same(key, Keys.Up) -> ControlAction.HOME
                            Keys.same(key, Keys.Down) -> ControlAction.END
                            Keys.same(key, Keys.Backspace) -> ControlAction.DELETE_FROM_LINE_START
                            else -> null
                        }
                    }
                    else -> null
                }
                // A null command reaches two more stages. The Backspace and Enter checks run
                // first, so they win over the mask tables that follow.
                if (command == null) {
                    val editModifiers = KeyModifiers.maskOf(event)
                    val key = KeyCodes.keyOf(event.keyCode)
                    val editCommand: ControlAction? = if (Keys.same(key, Keys.Backspace)) {
                        when (editModifiers) {
                            // Masks 0, 8 and 12 delete one character, while 2 and 10 delete a
                            // word. Backspace with any other mask gives null here and continues to
                            // the shortcut stage.
                            0, 8 -> ControlAction.DELETE_PREV_CHAR
                            12 -> ControlAction.DELETE_PREV_CHAR
                            2, 10 -> ControlAction.DELETE_PREV_WORD
                            else -> null
                        }
                    } else if ((Keys.same(key, Keys.Enter) || Keys.same(key, Keys.NumEnter)) &&
                            (editModifiers == 0 || editModifiers == 8 || editModifiers == 2 || editModifiers == 10)) {
                        ControlAction.NEW_LINE
                    } else {
                        null
                    }
                    // For example, mask 2 with Left is null in the first stage and matches neither
                    // Backspace nor Enter, so it arrives here and yields LEFT_WORD.
                    command = editCommand ?: run {
                        val shortcut: ControlAction? = when (KeyModifiers.maskOf(event)) {
                            10 -> {
                                val name = KeyCodes.keyOf(event.keyCode)
                                when {
                                    Keys.same(name, Keys.Left) || Keys.same(name, Keys.NumLeft) -> ControlAction.SELECT_LEFT_WORD
                                    Keys.same(name, Keys.Right) || Keys.same(name, Keys.NumRight) -> ControlAction.SELECT_RIGHT_WORD
                                    Keys.same(name, Keys.Up) || Keys.same(name, Keys.NumUp) -> ControlAction.SELECT_PREV_PARAGRAPH
                                    Keys.same(name, Keys.Down) || Keys.same(name, Keys.NumDown) -> ControlAction.SELECT_NEXT_PARAGRAPH
                                    else -> null
                                }
                            }
                            2 -> {
                                val name2 = KeyCodes.keyOf(event.keyCode)
                                when {
                                    Keys.same(name2, Keys.Left) || Keys.same(name2, Keys.NumLeft) -> ControlAction.LEFT_WORD
                                    Keys.same(name2, Keys.Right) || Keys.same(name2, Keys.NumRight) -> ControlAction.RIGHT_WORD
                                    Keys.same(name2, Keys.Up) || Keys.same(name2, Keys.NumUp) -> ControlAction.PREV_PARAGRAPH
                                    Keys.same(name2, Keys.Down) || Keys.same(name2, Keys.NumDown) -> ControlAction.NEXT_PARAGRAPH
                                    Keys.same(name2, Keys.BackspaceAlt) -> ControlAction.DELETE_PREV_CHAR
                                    Keys.same(name2, Keys.ForwardDelete) -> ControlAction.DELETE_NEXT_WORD
                                    Keys.same(name2, Keys.DeselectKey) -> ControlAction.DESELECT
                                    else -> null
                                }
                            }
                            8 -> {
                                val name3 = KeyCodes.keyOf(event.keyCode)
                                when {
                                    Keys.same(name3, Keys.Home) || Keys.same(name3, Keys.NumHome) -> ControlAction.SELECT_LINE_START
                                    Keys.same(name3, Keys.End) || Keys.same(name3, Keys.NumEnd) -> ControlAction.SELECT_LINE_END
                                    else -> null
                                }
                            }
                            // Under mask 1 only ForwardDelete maps here; the Backspace line delete
                            // for mask 1 was already handled in the first stage.
                            1 -> if (Keys.same(KeyCodes.keyOf(event.keyCode), Keys.ForwardDelete)) ControlAction.DELETE_TO_LINE_END else null
                            else -> null
                        }
                        // The fallback must be a SessionBridge or the cast throws. Its result
                        // depends on that instance's own mode.
                        shortcut ?: (KeyMappings.fallback as SessionBridge).mapKeyEvent(event)
                    }
                }
                command
            }
        }
    }

    companion object {
        @JvmField
        var instance: SessionBridge? = null

        // Piecewise-linear lookup of |f| in fs mapped onto fs1, keeping the sign of f;
        // beyond the last point the last ratio is applied linearly
        @JvmStatic
        fun interpolate(f: Float, fs: FloatArray, fs1: FloatArray): Float {
            // fs must be sorted ascending for binarySearch, non-empty, and no longer than fs1. For
            // an empty fs, i2 becomes -1, the overflow test passes, and fs[-1] throws.
            val abs = Math.abs(f)
            val signum = Math.signum(f)
            val binarySearch = Arrays.binarySearch(fs, abs)
            if (binarySearch >= 0) {
                return signum * fs1[binarySearch]
            }
            // For a miss, binarySearch returns -(insertion point) - 1. With fs=[1,2] and |f|=1.5
            // it returns -2, so i=1 (upper point) and i2=0 (lower point).
            val i = -(binarySearch + 1)
            val i2 = i - 1
            // Beyond the last point, the last point's ratio scales f itself, so the sign carries
            // through without signum. With fs=[1,2], fs1=[10,30] and f=4 the result is 30/2*4=60.
            if (i2 >= fs.size - 1) {
                val lastIn = fs[fs.size - 1]
                val lastOut = fs1[fs.size - 1]
                if (lastIn == 0.0f) {
                    return 0.0f
                }
                return lastOut / lastIn * f
            }
            val f2: Float
            val f3: Float
            val f4: Float
            val f5: Float
            // Below the first point, interpolation starts from (0,0); with the same tables, f=0.5
            // gives 5.
            if (i2 == -1) {
                f3 = fs[0]
                f5 = fs1[0]
                f2 = 0.0f
                f4 = 0.0f
            } else {
                f2 = fs[i2]
                f3 = fs[i]
                f4 = fs1[i2]
                f5 = fs1[i]
            }
            // Equal neighbouring inputs give a fraction of 0 instead of dividing by zero. With
            // f=-1.5 the fraction is 0.5, and the result is (20*0.5+10)*-1 = -20.
            val f6 = if (f2 == f3) 0.0f else (abs - f2) / (f3 - f2)
            return ((f5 - f4) * Math.max(0.0f, Math.min(1.0f, f6)) + f4) * signum
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildAcceptedResponse(hostId: String, response: JSONObject): JSONObject? {
            // requireNotNull throws IllegalArgumentException when no session is active.
            val ig = requireNotNull(StreamReceiverSession.active.get())
            // The reply is built only while the session is active, targets hostId and has no
            // pending grant; otherwise the failure is recorded and null returned.
            val targetMatches = ig.isActive() && hostId == ig.host?.targetId() && ig.pendingGrant == null
            if (!targetMatches) {
                SessionErrors.fail("NATIVE_TARGET_CHANGED")
                return null
            }
            // Reparsing from text gives an independent copy, so the removals below leave the
            // caller's response untouched.
            val hi2 = JSONObject(response.toString())
            hi2.remove("hostAddress")
            hi2.remove("hostPlatform")
            GrantValidator.verify(hi2, ig.info.peerId, ig.hostId, ig.transportKey, ig.requestedGrant, null, ig.port, ig.port, false, null, ig.options)
            // A non-approved status is treated like a changed grant. If no grant was approved
            // before, any approved response passes. Otherwise all four fields must equal the
            // earlier ones.
            val approved = if (JsonFields.string(hi2, "status", 160) == "approved") {
                val previous = ig.approvedGrant
                // JSONObject.get throws JSONException when a key is missing from either object,
                // which is why the function declares it.
                previous == null || listOf("sessionId", "authorizationGeneration", "transportToken", "enginePort")
                        .all { key -> previous.get(key) == hi2.get(key) }
            } else {
                false
            }
            if (approved) {
                // The reply exposes only status, sessionId and authorizationGeneration from the
                // validated copy.
                return JsonFields.envelope("SUN Stream Receiver").put("status", "accepted")
                        .put("sessionId", JsonFields.string(hi2, "sessionId", 160))
                        .put("authorizationGeneration", JsonFields.string(hi2, "authorizationGeneration", 160))
            }
            SessionErrors.fail("NATIVE_GRANT_CHANGED")
            return null
        }

        @JvmStatic
        fun resolveControllerType(name: String, vendorId: Int, productId: Int): ControllerType {
            val entry = ControllerDatabase.find(vendorId, productId)
            if (entry != null) {
                // valueOf throws IllegalArgumentException if the stored type is not a
                // ControllerType constant name.
                return ControllerType.valueOf(entry.type)
            }
            // USB vendor ids: 1356 Sony, 1406 Nintendo, 1118 Microsoft
            if (vendorId == 1356 && setOf(3302, 3570).contains(productId)) {
                return ControllerType.PS5
            }
            if (vendorId == 1356 && setOf(1476, 2508, 2976).contains(productId)) {
                return ControllerType.PS4
            }
            if (name.contains("dualsense", ignoreCase = true)) {
                return ControllerType.PS5
            }
            if (name.contains("dualshock 4", ignoreCase = true) || name.contains("dualshock4", ignoreCase = true)) {
                return ControllerType.PS4
            }
            if (vendorId == 1406 && productId == 8201) {
                return ControllerType.SWITCH
            }
            // "Pro Controller" must match the whole name ignoring case, whereas "Switch Pro" may
            // appear anywhere in it.
            if (name.equals("Pro Controller", ignoreCase = true) || name.contains("Switch Pro", ignoreCase = true)) {
                return ControllerType.SWITCH
            }
            if (vendorId == 1118 || name.contains("xbox", ignoreCase = true)) {
                return ControllerType.XBOX
            }
            return ControllerType.GENERIC
        }

        @JvmStatic
        fun revokePairing(hostId: String?) {
            var ig = StreamReceiverSession.active.get()
            if (ig != null) {
                if (hostId != null && ig.host?.targetId() != hostId) {
                    ig = null
                }
                // The session is closed as not cancelled, with PAIRING_REVOKED as its reason.
                ig?.close(false, "PAIRING_REVOKED")
            }
        }

        @JvmStatic
        fun getSessionForHost(hostId: String): StreamReceiverSession? {
            val ig = StreamReceiverSession.active.get()
            if (ig != null && ig.hostId == hostId) {
                return ig
            }
            return null
        }
    }
}
