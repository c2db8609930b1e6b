package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.sun.stream.R
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import org.json.JSONException

/**
 * The variant number is fixed at construction. toString delegates to wrapped() only when the
 * variant is 29, and subclasses supply platform typeface creation through the abstract members.
 */
abstract class TypefaceFactory(@JvmField val variant: Int) : TypefaceSource {

    init {
        when (variant) {
            29 -> {
            }

            else -> ConcurrentHashMap<Any, Any>()
        }
    }

    companion object {

        const val DEFAULT_TEXT_SIZE: Float = 24.0f

        const val DEFAULT_FLAGS: Int = 0

        const val DEFAULT_LINE_SPACING: Float = 24.0f

        /** Lower-case hexadecimal digits. */
        @JvmField
        val HEX_DIGITS: CharArray =
            charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmField
        val DEFAULT_DISPATCHER: ActiveValue = ActiveValue(-1274344577, false, ActiveValueBody(4))

        @JvmField
        val DEFAULT_CONTEXT: ActiveValue = ActiveValue(-1440770844, false, ActiveValueBody(5))

        /** Chromaticity of CIE illuminant C. */
        @JvmField
        val WHITE_POINT_C: WhitePoint = WhitePoint(0.31006f, 0.31616f)

        /** Chromaticity of CIE illuminant D50. */
        @JvmField
        val WHITE_POINT_D50: WhitePoint = WhitePoint(0.34567f, 0.3585f)

        /** Chromaticity of the D60 white point. */
        @JvmField
        val WHITE_POINT_D60: WhitePoint = WhitePoint(0.32168f, 0.33767f)

        /** Chromaticity of CIE illuminant D65. */
        @JvmField
        val WHITE_POINT_D65: WhitePoint = WhitePoint(0.31271f, 0.32902f)

        /** XYZ values of the D50 reference white. */
        @JvmField
        val XYZ_REFERENCE_WHITE: FloatArray = floatArrayOf(0.964212f, 1.0f, 0.825188f)

        /**
         * A single shared zero-length array. With no elements there is nothing to mutate, so every
         * caller can reuse it instead of allocating its own.
         */
        @JvmField
        val EMPTY_STACK_TRACE: Array<StackTraceElement> = arrayOf()

        @JvmField
        val EXPERIMENT_ID_KEY: ObjectSource = ObjectSource("gads:pan:experiment_id", "", 4)

        @JvmField
        val INTS: StructType = StructType(18)

        @JvmField
        val DEFAULT_STRUCT_FACTORY: StructFactory = StructFactory(19)


        /** Measures [text] between [start] and [end], applying metric-affecting spans piece by piece. */
        @JvmStatic
        fun measureTextBounds(
            workingPaint: TextPaint,
            text: CharSequence,
            start: Int,
            end: Int
        ): Rect {
            // offset starts at start on both paths. The branches only decide whether measuring
            // span by span is needed.
            var offset: Int
            if (text is Spanned) {
                offset = start
                // Probing from start - 1 lets a transition exactly at start count. When the first
                // transition found is end itself, the range is measured in one pass with
                // workingPaint further down.
                if (text.nextSpanTransition(start - 1, end, MetricAffectingSpan::class.java) != end) {
                    // bounds starts as an empty rect at the origin, so its top can only move up
                    // from 0 and its bottom only down from 0. The runs are laid end to end along
                    // the x axis.
                    val bounds = Rect()
                    val temporaryRect = Rect()
                    // One scratch paint is reset from workingPaint for every run, so the span
                    // changes applied to one run never carry into the next.
                    val temporaryPaint = TextPaint()
                    while (offset < end) {
                        // Each run is a stretch in which the set of metric-affecting spans does
                        // not change. For example, with a span over 3..6 in the range 0..10, the
                        // runs are 0..3, 3..6 and 6..10.
                        val spanEnd: Int =
                            text.nextSpanTransition(offset, end, MetricAffectingSpan::class.java)
                        val spans: Array<MetricAffectingSpan> =
                            text.getSpans(offset, spanEnd, MetricAffectingSpan::class.java)
                        temporaryPaint.set(workingPaint)
                        for (span in spans) {
                            // Zero-length spans are skipped because they cover no characters of
                            // the run.
                            if (text.getSpanStart(span) != text.getSpanEnd(span)) {
                                span.updateMeasureState(temporaryPaint)
                            }
                        }
                        // On API 29 and above the CharSequence is measured directly. Older levels
                        // measure its String form with the same offsets.
                        if (Build.VERSION.SDK_INT >= 29) {
                            TextBoundsApi29.getTextBounds(
                                temporaryPaint,
                                text,
                                offset,
                                spanEnd,
                                temporaryRect
                            )
                        } else {
                            temporaryPaint.getTextBounds(text.toString(), offset, spanEnd, temporaryRect)
                        }
                        // Only each run's width is added. The result's right edge is therefore the
                        // sum of the run widths while left stays 0: runs 30 and 12 pixels wide
                        // give right = 42.
                        val leftDelta: Int = temporaryRect.width()
                        bounds.right += leftDelta
                        // The vertical extent is the union of the tops and bottoms of all runs.
                        bounds.top = Math.min(bounds.top, temporaryRect.top)
                        bounds.bottom = Math.max(bounds.bottom, temporaryRect.bottom)
                        offset = spanEnd
                    }
                    return bounds
                }
            } else {
                offset = start
            }
            // Plain text, and spanned text with no metric-affecting transition, is measured in one
            // call with the unmodified paint.
            val bounds = Rect()
            if (Build.VERSION.SDK_INT >= 29) {
                TextBoundsApi29.getTextBounds(workingPaint, text, offset, end, bounds)
                return bounds
            }
            workingPaint.getTextBounds(text.toString(), offset, end, bounds)
            return bounds
        }

        /**
         * Returns the context in which transactions on [db] run, joined with the context of the
         * transaction element found in the caller's context, if any.
         */
        @JvmStatic
        suspend fun transactionContext(db: TransactionDatabase): CoroutineContext {
            // This is the transaction dispatcher of the caller's TransactionElement when the
            // caller runs inside a suspending transaction, and null otherwise.
            val transactionElement: CoroutineContext? =
                coroutineContext.get(TransactionElement.KEY)?.transactionDispatcher

            // In compatibility mode the dispatcher is added only when present. Elsewhere
            // EmptyCoroutineContext stands in when it is missing, and plus with that returns the
            // scope context unchanged. Either way the result is the scope context joined with the
            // dispatcher when there is one.
            if (db.inCompatibilityMode()) {
                if (transactionElement != null) {
                    return db.coroutineScope.coroutineContext.plus(transactionElement)
                }
                return db.coroutineScope.coroutineContext
            }
            return db.coroutineScope.coroutineContext.plus(
                transactionElement ?: EmptyCoroutineContext
            )
        }

        @JvmStatic
        fun currentCompositeKeyHash(composer: ComposeContext): Int {
            // Folds the Long compound key hash into an Int with Long.hashCode, which is the xor of
            // its high and low 32 bits.
            return composer.compoundKeyHash.hashCode()
        }

        @JvmStatic
        fun getStableEnteredKey(composer: ComposeContext): Long = composer.compoundKeyHash

        /** Returns the platform emoji consistency set, or an empty set when it is missing or malformed. */
        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            return try {
                // The class and method are looked up by reflection. Where either is missing, the
                // call throws and the catch below returns the empty set.
                val obj =
                    Class.forName("android.text.EmojiConsistency")
                        .getMethod("getEmojiConsistencySet")
                        .invoke(null)
                if (obj == null) {
                    Collections.EMPTY_SET
                } else {
                    val set = obj as Set<*>
                    // Every element must be an IntArray. An empty platform set passes this check
                    // and is returned as it is, while a set holding any other element type is
                    // replaced by the empty set.
                    if (set.all { it is IntArray }) set else Collections.EMPTY_SET
                }
            } catch (unused: Throwable) {
                // Catching Throwable also covers linkage errors, security exceptions and a failed
                // cast to Set.
                return Collections.EMPTY_SET
            }
        }

        /**
         * Whether the node has a toggleable state, or a selected state while its role is not 4.
         */
        @JvmStatic
        fun isToggled(node: SemanticsNode): Boolean {
            // Raw entries are read from the node's own config map, and absent keys give null.
            val toggledState: ToggleState? =
                node.config.map.get(SemanticsProperties.ToggleableState) as ToggleState?
            val role: RoleValue? = node.config.map.get(SemanticsProperties.Role) as RoleValue?

            return toggledState != null ||
                    (node.config.map.get(SemanticsProperties.Selected) as Boolean?) != null && role?.value != 4
        }


        @JvmStatic
        fun getStateDescription(node: SemanticsNode, resources: Resources): String? {
            // A description set explicitly on the node takes priority. The toggle, selected and
            // progress steps below only fill it while it is still null.
            var stateDescription: Any? = node.config.map.get(SemanticsProperties.StateDescription)
            val map = node.config.map
            val toggledState: ToggleState? =
                map.get(SemanticsProperties.ToggleableState) as ToggleState?
            val role: RoleValue? = map.get(SemanticsProperties.Role) as RoleValue?

            if (toggledState != null) {
                // Ordinals 0, 1 and 2 are treated as on, off and indeterminate. On and off get
                // text only when the role value is 2, while indeterminate gets text for any role.
                when (toggledState.ordinal) {
                    0 -> {
                        if (role != null && role.value == 2 && stateDescription == null) {
                            stateDescription = resources.getString(R.string.state_on)
                        }
                    }

                    1 -> {
                        if (role != null && role.value == 2 && stateDescription == null) {
                            stateDescription = resources.getString(R.string.state_off)
                        }
                    }

                    2 -> {
                        if (stateDescription == null) {
                            stateDescription = resources.getString(R.string.indeterminate)
                        }
                    }

                    else -> {
                        // Any other ordinal is reported through ErrorReporter.fail and yields
                        // null.
                        ErrorReporter.fail()
                        return null
                    }
                }
            }

            val selected: Boolean? = map.get(SemanticsProperties.Selected) as Boolean?
            if (selected != null) {
                // A selected flag gives selected or not-selected text unless the role value is 4.
                // A missing role counts as not 4.
                if ((role == null || role.value != 4) && stateDescription == null) {
                    stateDescription =
                        if (selected) resources.getString(R.string.selected) else resources.getString(
                            R.string.not_selected
                        )
                }
            }

            val range: ProgressInfo? =
                map.get(SemanticsProperties.ProgressBarRangeInfo) as ProgressInfo?

            if (range != null) {
                // INDETERMINATE is compared by identity, so an equal but distinct range object is
                // treated as determinate.
                if (range !== ProgressInfo.INDETERMINATE) {
                    if (stateDescription == null) {
                        val bounds = range.range
                        val end: Float = bounds.end
                        val start: Float = bounds.start
                        // A zero-width range gives 0 instead of dividing by zero.
                        var percent: Float = when {
                            end - start == 0.0f -> 0f
                            else -> (range.current - start) / (bounds.end - start)
                        }

                        // The fraction is clamped to 0..1, so current values outside the range
                        // report 0% or 100%.
                        if (percent < 0.0f) {
                            percent = 0.0f
                        }
                        if (percent > 1.0f) {
                            percent = 1.0f
                        }
                        // Only the exact ends map to 0 and 100, and anything strictly between is
                        // rounded and held in 1..99. For example, 0.004 rounds to 0 but reports 1,
                        // 0.996 rounds to 100 but reports 99, and 0.25 reports 25.
                        val percentValue: Int = when (percent) {
                            0.0f -> 0
                            1.0f -> 100
                            else -> Math.round(percent * 100.0f).coerceIn(1, 99)
                        }
                        // The whole-number percent is the single argument of the percent template.
                        stateDescription =
                            resources.getString(R.string.template_percent, percentValue)
                    }
                } else if (stateDescription == null) {
                    stateDescription = resources.getString(R.string.in_progress)
                }
            }

            if (map.contains(SemanticsProperties.IsTraversalGroup)) {
                var emptyDescription: String? = null
                val innerConfig =
                    SemanticsNode(node.root, true, node.layoutNode, node.config)
                        .unmergedConfig().map

                val contentDescription = innerConfig.get(SemanticsProperties.ContentDescription) as Collection<*>?
                if (contentDescription == null || contentDescription.isEmpty()) {
                    val editableText = innerConfig.get(SemanticsProperties.EditableText) as Collection<*>?
                    if (editableText == null || editableText.isEmpty()) {
                        val text = innerConfig.get(SemanticsProperties.IsTraversalGroup) as CharSequence?
                        if (text == null || text.length == 0) {
                            emptyDescription = resources.getString(R.string.state_empty)
                        }
                    }
                }
                stateDescription = emptyDescription
            }

            return stateDescription as String?
        }

        /**
         * Returns the label stored under [SemanticsProperties.IsTraversalGroup], else the first
         * entry of [SemanticsProperties.EditableText].
         */
        @JvmStatic
        fun getFirstLabel(node: SemanticsNode): SemanticsNodeLabel? {
            val contentDescriptionLabel: SemanticsNodeLabel? =
                node.config.map.get(SemanticsProperties.IsTraversalGroup) as SemanticsNodeLabel?

            val parts: List<*>? =
                node.config.map.get(SemanticsProperties.EditableText) as List<*>?

            val partsLabel: SemanticsNodeLabel? = if (parts != null) {
                // An empty list gives null through firstOrNull. A first entry of any other
                // non-null type makes the cast throw.
                parts.firstOrNull() as SemanticsNodeLabel?
            } else {
                null
            }

            return contentDescriptionLabel ?: partsLabel
        }

        /**
         * Builds a compact diagnostic from the phase, a known reason token and the failure's class.
         * Unknown reasons become "OTHER". Known source frames are added for contract failures caused
         * by a [SessionException] and for local RTC connection failures.
         */
        @JvmStatic
        fun describeFailure(phase: SessionPhase, reason: String, failure: Throwable?): String {
            // Only the listed tokens pass through unchanged. Any other string, including one that
            // differs only in letter case, is reported as OTHER.
            val safeReason: String =
                when (reason) {
                    "VIDEO_DISPLAY_LIMIT",
                    "NATIVE_PERMISSION_ENDED",
                    "VIDEO_SOURCE_LIMIT",
                    "RTC_DTLS_BINDING",
                    "MEDIA_BINDING_INVALID",
                    "RTC_DESCRIPTION_FAILED",
                    "SIGNALING_CALLBACK_FAILED",
                    "NATIVE_SCOPE_CHANGED",
                    "TRANSPORT_UNAVAILABLE",
                    "STREAM_OPEN_FAILED",
                    "VIDEO_BITRATE_MINIMUM",
                    "TLS_RECORD_LIMIT",
                    "RTC_UNEXPECTED_CALLBACK",
                    "BACKEND_UNAVAILABLE",
                    "CANCELLED",
                    "FRAME_LIMIT",
                    "LOCAL_RTC_ENGINE_UNAVAILABLE",
                    "NATIVE_BINDING_INVALID",
                    "PAIRING_CHANGED",
                    "HOST_SNAPSHOT_CHANGED",
                    "CONTRACT_INVALID",
                    "NATIVE_REQUEST_CHANGED",
                    "VIDEO_TRANSPORT_LIMIT",
                    "PAIRING_REVOKED",
                    "RTC_CALLBACK_FAILED",
                    "TRANSPORT_FAILED",
                    "TLS_CLOSED",
                    "LOCAL_RTC_SETUP_EXPIRED",
                    "SIGNALING_CLOSED",
                    "HOST_CAPABILITIES_UNAVAILABLE",
                    "SESSION_ENDED",
                    "SIGNALING_FAILED",
                    "RECEIVE_QUEUE_LIMIT",
                    "RTC_OPERATION_FAILED",
                    "LOCAL_RTC_MEDIA_UNAVAILABLE",
                    "RTC_SIGNAL_FAILED",
                    "NATIVE_REQUEST_FAILED",
                    "VIDEO_PROFILE_UNAVAILABLE",
                    "RTC_AUDIO_FAILED",
                    "TLS_HANDSHAKE_TIMEOUT",
                    "SIGNALING_ROOM_CLOSED",
                    "AUTH_CHANGED",
                    "TLS_WRITE_FAILED",
                    "LOCAL_RTC_CONNECTION_FAILED",
                    "HOST_DECLINED",
                    "CONNECTION_CLOSED",
                    "NATIVE_TARGET_CHANGED",
                    "HOST_DESKTOP_UNAVAILABLE",
                    "EVENT_QUEUE_LIMIT",
                    "RTC_DECODER_FAILED",
                    "POLICY_CHANGED",
                    "ACCESS_ENDED",
                    "CODEC_UNVERIFIED",
                    "VIDEO_BITRATE_LIMIT",
                    "LOCAL_CANCELLED",
                    "REQUIRED_CHANNEL_CLOSED",
                    "STREAM_CLOSED",
                    "PILOT_EXPIRED",
                    "LOCAL_RTC_SEQUENCE",
                    "CONNECTION_LOST",
                    "HOST_PROFILE_UNAVAILABLE",
                    "FEATURE_NOT_READY",
                    "HOST_BUSY" -> reason

                    else -> "OTHER"
                }
            // Subclasses are tested before their superclasses: SSLHandshakeException comes before
            // SSLException, and both SSL cases and the timeout come before IOException, since each
            // of them is an IOException. Reordering the branches would label them all io.
            val category: String =
                when {
                    failure == null -> "none"
                    failure is SSLHandshakeException -> "tls_handshake"
                    failure is SSLException -> "tls"
                    failure is SocketTimeoutException -> "timeout"
                    failure is IOException -> "io"
                    failure is JSONException -> "json"
                    failure is SessionException -> "internet"
                    failure is IllegalArgumentException -> "argument"
                    failure is IllegalStateException -> "state"
                    else -> "other"
                }

            // Frames are collected only for CONTRACT_INVALID caused by a SessionException, or for
            // LOCAL_RTC_CONNECTION_FAILED with any non-null failure.
            val source: String =
                if (failure != null && (safeReason == "CONTRACT_INVALID" && failure is SessionException ||
                            safeReason == "LOCAL_RTC_CONNECTION_FAILED")
                ) {
                    // Keeps the frames whose file name is in the list and whose line is in
                    // 1..10000, formats each as file:line, and keeps the first four in stack
                    // order, for example RtcTransport.kt:120,LocalSession.kt:45. Frames with no
                    // file name or a non-positive line number are dropped.
                    failure.stackTrace
                        .mapNotNull { frame ->
                            frame.fileName
                                ?.takeIf {
                                    it in
                                            listOf(
                                                "InternetProtocol.kt",
                                                "InternetSession.kt",
                                                "InternetBackend.kt",
                                                "InternetResponse.kt",
                                                "AndroidInternet.kt",
                                                "RtcTransport.kt",
                                                "InternetNativeGrant.kt",
                                                "LocalSession.kt",
                                                "LocalRtcSignaling.kt"
                                            )
                                }
                                ?.takeIf { frame.lineNumber in 1..10_000 }
                                ?.let { "$it:${frame.lineNumber}" }
                        }
                        .take(4)
                        .joinToString(",")
                } else {
                    ""
                }
            // The phase enum constant's name is used as the phase text.
            val source2: String = phase.name

            // The source part is appended only when at least one frame survived the filter.
            val failurePart = when (source.length != 0) {
                true -> " source=" + source
                false -> ""
            }

            // The final layout is phase=<name> reason=<token> exception=<category>, optionally
            // followed by source=<frames>. For example, a timeout with an unlisted reason gives
            // reason=OTHER exception=timeout and no source part.
            val failurePart2 = "phase=${source2} reason=${safeReason} exception="
            return failurePart2.plus(category)
                .plus(failurePart)
        }

        /**
         * True when the node is not the root, every child is skipped, and no ancestor layout node
         * merges the semantics of its descendants.
         */
        @JvmStatic
        fun isNotImportantForAccessibility(node: SemanticsNode): Boolean {
            // A root node is never reported as not important.
            if (!node.isRoot()) {
                // An empty child list passes the loop, so a leaf satisfies this check.
                val children: List<*> = SemanticsNode.getChildren(4, node)
                val size = children.size
                for (i in 0 until size) {
                    if (!ComposeUpdater.isSkipped(children.get(i) as SemanticsNode)) {
                        return false
                    }
                }
                // Walks up the layout ancestors. Stopping at the first one that merges its
                // descendants leaves parent non-null; only reaching the top with none found
                // returns true.
                var parent = node.layoutNode.parent()
                while (parent != null) {
                    val config = parent.semanticsConfig()
                    if (config != null && config.isMergingSemanticsOfDescendants) {
                        break
                    }
                    parent = parent.parent()
                }
                return parent == null
            }
            return false
        }

        /**
         * Hidden nodes give false and merging nodes give true. Any other node gives true only when
         * it has some label, state or toggle and passes [isNotImportantForAccessibility].
         */
        @JvmStatic
        fun shouldSkip(node: SemanticsNode, resources: Resources): Boolean {
            // Hidden nodes return false before any other check runs.
            if (!ComposeHelpers.isHidden(node)) {
                val config = node.config
                // A node that merges its descendants returns true without the label checks.
                if (!config.isMergingSemanticsOfDescendants) {
                    // Only the first content description entry is looked at, and an empty list
                    // counts as no description.
                    val contentDescription = config.map.get(SemanticsProperties.ContentDescription) as List<*>?
                    if ((contentDescription?.firstOrNull() as String?) == null &&
                        getFirstLabel(node) == null &&
                        getStateDescription(node, resources) == null &&
                        !isToggled(node) ||
                        !isNotImportantForAccessibility(node)
                    ) {
                        // This is reached when the node has no description, label, state text or
                        // toggle, or when it is important for accessibility. The || binds more
                        // loosely than the && chain.
                        return false
                    }
                }
                return true
            }
            return false
        }

        /** Moves the WorkManager database files into the no-backup directory. */
        @JvmStatic
        fun migrateWorkDatabase(context: Context) {
            // Nothing happens unless a database exists at the old location. After a successful
            // move, later calls do only this existence check.
            val oldDatabasePath: File = context.getDatabasePath("androidx.work.workdb")

            if (oldDatabasePath.exists()) {
                WorkLogger.get().debug(Logger4Tag.TAG, "Migrating WorkDatabase to the no-backup directory")

                // The same old path is fetched again and used as the rename source.
                val databasePath: File = context.getDatabasePath("androidx.work.workdb")
                val newDatabasePathPrefix: File = File(context.noBackupFilesDir, "androidx.work.workdb")
                val extraFiles: Array<String> = Logger4Tag.files

                // Each suffix in Logger4Tag.files names a companion file next to the database. The
                // map pairs every old path with its no-backup counterpart and adds the main
                // database pair last, keeping insertion order for the loop.
                val paths: Map<File, File> =
                    extraFiles.associate {
                        File(databasePath.path + it) to File(newDatabasePathPrefix.path + it)
                    } + (databasePath to newDatabasePathPrefix)

                for ((v0, v1) in paths) {
                    val source = v0
                    val destination = v1
                    // Source files that do not exist are skipped.
                    if (source.exists()) {
                        if (destination.exists()) {
                            WorkLogger.get().warning(
                                Logger4Tag.TAG,
                                "Over-writing contents of $destination"
                            )
                        }
                        // A failed rename is only logged. The method neither retries nor throws,
                        // so the remaining files are still tried.
                        val result: Boolean = source.renameTo(destination)
                        WorkLogger.get().debug(
                            Logger4Tag.TAG,
                            if (result) "Migrated $source to $destination" else
                                "Renaming $source to $destination failed"
                        )
                    }
                }
            }
        }

        /** Reports the cursor rectangle, in window coordinates, to the input session while it is current. */
        @JvmStatic
        fun updateSelectionRect(
            value: TextFieldValue,
            offsetMapping: ObjectBox,
            textLayoutResult: TextLayoutResult,
            coordinates: LayoutCoordinates,
            bounds: InputSession,
            hasFocus: Boolean,
            offsetMap: OffsetMapping
        ) {
            // Nothing is reported without focus.
            if (hasFocus) {
                // The larger end of the selection, mapped through offsetMap, gives the cursor
                // offset in the layout's text.
                var offset: Int =
                    offsetMap.mapIndex(TextRangeOps.max(value.selection))
                val cursorRect: Rect2

                // Inside the text, the cursor rect comes from that offset. At or past the end, the
                // previous offset is used instead: text of length 5 with offset 5 uses offset 4.
                if (offset < textLayoutResult.layoutInput.text.text.length) {
                    cursorRect = textLayoutResult.cursorRect(offset)
                } else if (offset != 0) {
                    offset--
                    cursorRect = textLayoutResult.cursorRect(offset)
                } else {
                    // This branch is only reached for offset 0 on empty text. The default size
                    // from the style, density and font resolver gives a rect 1 wide whose height
                    // is the low 32 bits of the packed size.
                    val v6: Long =
                        TextMeasureUtil.computeDefaultSize(
                            offsetMapping.first as NodeStyle,
                            offsetMapping.second as Density2,
                            offsetMapping.third as FontResolver
                        )

                    cursorRect =
                        Rect2(
                            0.0f,
                            0.0f,
                            1.0f,
                            (v6 and 4294967295L).toInt().toFloat()
                        )
                }

                val top: Float = cursorRect.top
                val left: Float = cursorRect.left
                // An offset is packed into a Long with the float bits of x in the high 32 bits and
                // those of y in the low 32. For example, left 10f and top 20f become the bits of
                // 10f shifted left 32, or'd with the bits of 20f.
                val cursorOffset: Long =
                    coordinates
                        .localToWindow(
                            (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                        )

                // The window position is unpacked and then packed again in the same layout. The
                // size uses the same layout, with width high and height low.
                val windowX: Float = Float.fromBits((cursorOffset shr 32).toInt())
                val windowY: Float = Float.fromBits((cursorOffset and 0xffffffffL).toInt())
                val windowOffset: Long =
                    (windowY.toRawBits().toLong() and 0xffffffffL) or (windowX.toRawBits().toLong() shl 32)
                val width: Float = cursorRect.right - left
                val height: Float = cursorRect.bottom - top
                val windowRect: Rect2 = ShapeOutline.rectOf(
                    windowOffset,
                    (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                )

                // Only a session still registered as current receives the rect, so a session that
                // has since been replaced sends nothing.
                if ((bounds.service.currentSession.get() as InputSession?) == bounds) {
                    bounds.platformService.notifyFocusedRect(windowRect)
                }
            }
        }

        /**
         * Runs [block] while blocking the calling thread, in the context saved for a suspending
         * transaction on this thread, if any.
         */
        @JvmStatic
        fun runInTransaction(
            db: TransactionDatabase,
            inTransaction: Boolean,
            readOnly: Boolean,
            block: Lambda2
        ): Any? {
            // Holds the coroutine context saved for a suspending transaction on this thread, or
            // null.
            val contextHolder = db.suspendingTransactionContext
            db.assertNotMainThread()
            // In compatibility mode, a thread that is outside any transaction but whose saved
            // context still carries a TransactionElement is rejected through
            // Logger3.throwIllegalState, with null returned after it.
            if (db.inCompatibilityMode() && !db.inTransaction()) {
                val context = contextHolder.get() as CoroutineContext?
                if (context?.get(TransactionElement.KEY) != null) {
                    Logger3.throwIllegalState(
                        "Cannot access database on a different coroutine context inherited from a suspending transaction."
                    )
                    return null
                }
            }
            // The holder is read again after the check. With no saved context the task runs in
            // EmptyCoroutineContext.
            val context = contextHolder.get() as CoroutineContext?
            return JsonRequests.runBlocking(
                BlockingTransactionTask(context ?: EmptyCoroutineContext, db, readOnly, inTransaction, block, null)
            )
        }

        /**
         * Runs [block] directly when already inside a transaction in compatibility mode, otherwise
         * in the context given by [transactionContext].
         */
        @JvmStatic
        suspend fun runInTransactionSuspend(
            db: TransactionDatabase,
            readOnly: Boolean,
            block: TransactionBlock
        ): Any? {
            // When already inside an open transaction in compatibility mode, the block runs
            // through performTransaction on the current transaction instead of switching context.
            if (db.inCompatibilityMode() && db.isOpenInternal() && db.inTransaction()) {
                return db.performTransaction(readOnly, CompatTransactionTask(null, block, db, readOnly))
            }
            // Otherwise the block runs through withContext in the scope context, joined with the
            // caller's transaction dispatcher when there is one.
            val context: CoroutineContext = transactionContext(db)
            return JsonRequests.withContext(context, ContextTransactionTask(null, block, db, readOnly))
        }

        /** Multiplies [bMatrix] by [aMatrix] and stores the result in [aMatrix]. */
        @JvmStatic
        fun multiplyMatrix4x4(
            aMatrix: FloatArray,
            bMatrix: FloatArray
        ) {
            // All sixteen results are computed before any is written, because aMatrix is both an
            // input and the output; writing a00 first would corrupt the later dot products that
            // read aMatrix[0]. Each entry is row r of bMatrix times column c of aMatrix, so the
            // stored product is bMatrix times aMatrix.
            val a00: Float = dotRow(bMatrix, 0, aMatrix, 0)
            val a01: Float = dotRow(bMatrix, 0, aMatrix, 1)
            val a02: Float = dotRow(bMatrix, 0, aMatrix, 2)
            val a03: Float = dotRow(bMatrix, 0, aMatrix, 3)
            val a10: Float = dotRow(bMatrix, 1, aMatrix, 0)
            val a11: Float = dotRow(bMatrix, 1, aMatrix, 1)
            val a12: Float = dotRow(bMatrix, 1, aMatrix, 2)
            val a13: Float = dotRow(bMatrix, 1, aMatrix, 3)
            val a20: Float = dotRow(bMatrix, 2, aMatrix, 0)
            val a21: Float = dotRow(bMatrix, 2, aMatrix, 1)
            val a22: Float = dotRow(bMatrix, 2, aMatrix, 2)
            val a23: Float = dotRow(bMatrix, 2, aMatrix, 3)
            val a30: Float = dotRow(bMatrix, 3, aMatrix, 0)
            val a31: Float = dotRow(bMatrix, 3, aMatrix, 1)
            val a32: Float = dotRow(bMatrix, 3, aMatrix, 2)
            val a33: Float = dotRow(bMatrix, 3, aMatrix, 3)
            // The layout is row-major: entry (r, c) goes to index r * 4 + c.
            aMatrix[0] = a00
            aMatrix[1] = a01
            aMatrix[2] = a02
            aMatrix[3] = a03
            aMatrix[4] = a10
            aMatrix[5] = a11
            aMatrix[6] = a12
            aMatrix[7] = a13
            aMatrix[8] = a20
            aMatrix[9] = a21
            aMatrix[10] = a22
            aMatrix[11] = a23
            aMatrix[12] = a30
            aMatrix[13] = a31
            aMatrix[14] = a32
            aMatrix[15] = a33
        }

        /** Remembers a [CompositionDelegate] for the current group and updates its local values. */
        @JvmStatic
        fun createDelegateState(composer: ComposeContext): CompositionDelegate {
            // Opens a group keyed 206 with the reference key. composer.end(false) below closes it,
            // so the two calls must stay paired.
            composer.startGroupWithKey(206, ComposeGroupKeys.reference)
            if (composer.inserting) {
                SlotWriterOps.markGroup(composer.slotWriter)
            }
            // On recomposition the holder is reused from the slot table. Any other slot content,
            // or none, leads to a new holder.
            var holder: HolderSlot? = composer.nextSlot() as? HolderSlot
            if (holder == null) {
                // The delegate captures the composer's key hash, its recompose-scope and
                // parameter-information settings, and the observer holder when it is created.
                // These values are not refreshed on later calls.
                holder = ComposerStateHolder(
                    DelegateHolder(
                        CompositionDelegate(
                            composer,
                            composer.compoundKeyHash,
                            composer.forceRecomposeScopes,
                            composer.collectParameterInformation,
                            composer.composition.observerHolder
                        )
                    ),
                    -1
                )
                composer.updateValue(holder)
            }
            val state: CompositionDelegate = (holder.value as DelegateHolder).context
            // The composition local map is refreshed on every call, so a reused delegate still
            // sees the current locals.
            state.compositionLocalScope.setValue(composer.currentCompositionLocalMap())
            composer.end(false)
            return state
        }

        /** [rememberCachedValue] with the automatic saver. */
        @JvmStatic
        fun rememberWithKeys(
            keys: Array<Any?>,
            calculation: ActivityTask,
            composer: ComposeContext,
            changed: Int
        ): Any? {
            // The keys are copied, so later changes to the caller's array cannot alter the stored
            // inputs. The changed bits move left 6 and are masked to 0x1c00, with 0x180 set:
            // changed 0x30 gives 0xc00 or 0x180 = 0xd80. No bit of 0x70 is ever set, so
            // rememberCachedValue always runs its saver check.
            return rememberCachedValue(
                keys.copyOf(),
                ComposerKeys.AUTO_SAVER,
                calculation,
                composer,
                ((changed shl 6) and 0x1c00) or 0x180
            )
        }

        /**
         * Remembers the value of [calculation] for [keys], restoring it through [saver] from the
         * current cache when one is present, and registers the value with that cache.
         */
        @JvmStatic
        fun rememberCachedValue(
            keys: Array<Any?>,
            saver: StateSaver,
            calculation: ActivityTask,
            composer: ComposeContext,
            changed: Int
        ): Any? {
            // The key is the compound key hash written in base 36, so hash 1295 gives zz. The same
            // position in the composition yields the same key, which links restored values to that
            // position.
            val contextKey: String = composer.compoundKeyHash.toString(36)

            // A null cache means nothing is restored and nothing is registered.
            val cache: CacheHolder? =
                composer.consume(CacheKey.LOCAL) as CacheHolder?

            var slot: Any? = composer.rememberedValue()
            val empty = EmptyValueSentinel.EMPTY
            // On the first composition a value restored through saver.restore is preferred. The
            // calculation runs only when nothing was restored or restore returned null.
            if (slot === empty) {
                val restored: Any? = cache?.consumeRestored(contextKey)?.let { saver.restore(it) }
                val initial: Any? = restored ?: calculation.compute()
                val created = CachedValueSlot(saver, cache, contextKey, initial, keys)
                composer.updateRememberedValue(created)
                slot = created
            }
            val cachedSlot = slot as CachedValueSlot

            // The stored value is reused only when the keys match the stored inputs element by
            // element. A mismatch, or a stored null, runs the calculation again.
            var activity: Any? = if (keys.contentEquals(cachedSlot.inputs)) cachedSlot.value else null
            if (activity == null) {
                activity = calculation.compute()
            }

            // The outer or does not short-circuit, so each composer change check here runs on
            // every call, whatever the earlier ones returned. The saver check is the only one that
            // can be skipped, when its bit test fails.
            val hasChanged: Boolean =
                composer.changedInstance(cachedSlot) or
                        (((changed and 0x70) xor 0x30) > 32 && composer.changedInstance(saver) ||
                                (changed and 0x30) == 32) or
                        composer.changedInstance(cache) or
                        composer.changed(contextKey) or
                        composer.changedInstance(activity) or
                        composer.changedInstance(keys)

            var keySlot: Any? = composer.rememberedValue()
            // A new update object is stored when anything changed or when no second slot exists
            // yet.
            if (hasChanged || keySlot === empty) {
                val v = CachedValueUpdate(cachedSlot, saver, cache, contextKey, activity, keys)
                composer.updateRememberedValue(v)
                keySlot = v
            }

            // The update is handed to ComposeHelpers.sideEffect, and the computed value is
            // returned in every case.
            ComposeHelpers.sideEffect(keySlot as ActivityTask, composer)
            return activity
        }

        /** [rememberCachedValue] with an explicit [saver]. */
        @JvmStatic
        fun rememberCachedValueWithKeys(
            keys: Array<Any?>,
            saver: StateSaver,
            calculation: ActivityTask,
            composer: ComposeContext,
            changed: Int
        ): Any? {
            // Works like rememberWithKeys, but the changed bits move left 3 instead: changed 0x380
            // gives 0x1c00 or 0x180 = 0x1d80. Bits 0x70 are again clear.
            return rememberCachedValue(
                keys.copyOf(),
                saver,
                calculation,
                composer,
                ((changed shl 3) and 0x1c00) or 0x180
            )
        }

        @JvmStatic
        fun Modifier.hasUnscoped(value: String): Modifier = this.then(TestTagModifier(value))

        @JvmStatic
        fun mixHash(value: Int): Int {
            // Multiplies by one constant, rotates left 15 bits, then multiplies by a second
            // constant. All of this is 32-bit Int arithmetic, so overflow wraps instead of
            // failing.
            val hash1: Int = (value * -862_048_943).rotateLeft(15)

            return hash1 * 461_845_907
        }

        @JvmStatic
        fun getOrCreateBundle(prev: String, group: Bundle): Bundle =
            group.getBundle(prev) ?: Bundle()

        @JvmStatic
        fun putStringIfEnabled(group: Bundle, prev: String, new: String?, diagnosticsEnabled: Boolean) {
            // Nothing is written unless diagnostics are enabled, and a null string is never
            // stored.
            if (diagnosticsEnabled && new != null) {
                group.putString(prev, new)
            }
        }

        @JvmStatic
        fun putIntIfEnabled(group: Bundle, prev: String, new: Int, diagnosticsEnabled: Boolean) {
            // The value is written only when diagnostics are enabled.
            if (diagnosticsEnabled) {
                group.putInt(prev, new)
            }
        }

        @JvmStatic
        fun putBooleanIfEnabled(group: Bundle, prev: String, new: Boolean, diagnosticsEnabled: Boolean) {
            // The value is written only when diagnostics are enabled.
            if (diagnosticsEnabled) {
                group.putBoolean(prev, new)
            }
        }

        @JvmStatic
        fun putStringIfNotNull(prev: String, group: Bundle, new: String?) {
            // A null value is skipped, so any earlier value under prev stays in place.
            if (new != null) {
                group.putString(prev, new)
            }
        }

        /** Vertical lazy list; restarts through [LazyColumnRestart]. */
        @JvmStatic
        fun lazyColumn(
            modifier: Modifier,
            state: ListState,
            contentPadding: Padding,
            verticalArrangement: VerticalArrangement,
            horizontalAlignment: HorizontalAlignment,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            overscrollEffect: OverscrollEffect,
            content: Lambda2,
            composer: ComposeContext,
            changed: Int,
            defaults: Int
        ) {
            // The restart group is closed by endRestartGroup at the end of the function, and the
            // scope it returns reruns this function.
            composer.startRestartGroup(53695811)
            // Bit 1 of defaults marks the modifier as defaulted. Bits 2, 4 and 0x10 do the same
            // for the state, padding and arrangement.
            val defaultModifier = defaults and 1
            var dirty: Int
            var currentModifier: Modifier
            // Each parameter has its own bit slot in dirty. A slot that is defaulted, or already
            // known from changed, is taken from changed. Otherwise composer.changed chooses
            // between the changed and unchanged values: a changed modifier sets 4 in the first
            // slot and an unchanged one sets 2.
            if (defaultModifier != 0) {
                dirty = changed or 6
                currentModifier = modifier
            } else if ((changed and 6) == 0) {
                currentModifier = modifier
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                currentModifier = modifier
                dirty = changed
            }
            val stateBits: Int
            var currentState: ListState
            if ((defaults and 2) == 0) {
                currentState = state
                stateBits = if (composer.changed(state)) 32 else 16
            } else {
                currentState = state
                stateBits = 16
            }
            dirty = dirty or stateBits
            val defaultPadding = defaults and 4
            var currentPadding: Padding
            if (defaultPadding != 0) {
                dirty = dirty or 0x180
                currentPadding = contentPadding
            } else if ((changed and 0x180) == 0) {
                currentPadding = contentPadding
                dirty = dirty or (if (composer.changed(contentPadding)) 256 else 128)
            } else {
                currentPadding = contentPadding
            }
            dirty = dirty or 0xc00
            var currentArrangement: VerticalArrangement
            if ((changed and 0x6000) == 0) {
                val arrangementBits: Int
                if ((defaults and 0x10) == 0) {
                    currentArrangement = verticalArrangement
                    arrangementBits = if (composer.changed(verticalArrangement)) 16384 else 8192
                } else {
                    currentArrangement = verticalArrangement
                    arrangementBits = 8192
                }
                dirty = dirty or arrangementBits
            } else {
                currentArrangement = verticalArrangement
            }
            dirty = dirty or 0x2cb0000
            if ((0x30000000 and changed) == 0) {
                // The content lambda is compared by instance.
                dirty = dirty or (if (composer.changedInstance(content)) 536870912 else 268435456)
            }
            var currentUserScrollEnabled = true
            var currentFlingBehavior: FlingBehavior
            var currentOverscroll: OverscrollEffect
            var currentAlignment: HorizontalAlignment
            // The composer decides from dirty whether the body runs or the whole group is skipped.
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
                composer.startDefaults()
                val params: Int
                // Bit 1 of changed together with valid defaults means the defaults were already
                // resolved. The group skips to its end and the arguments are kept as passed.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    if ((defaults and 2) != 0) {
                        dirty = dirty and 0x70.inv()
                    }
                    currentFlingBehavior = flingBehavior
                    currentUserScrollEnabled = userScrollEnabled
                    params = (if ((defaults and 0x10) != 0) dirty and 0xe000.inv() else dirty) and
                            0xf1c7ffff.toInt()
                    currentAlignment = horizontalAlignment
                    currentOverscroll = overscrollEffect
                } else {
                    // When defaults are resolved fresh, each parameter whose defaults bit is set
                    // is replaced, and its slot in dirty is cleared.
                    currentModifier = if (defaultModifier != 0) EmptyModifier.INSTANCE else currentModifier
                    if ((defaults and 2) != 0) {
                        currentState = ListStates.remember(composer)
                        dirty = dirty and 0x70.inv()
                    }
                    if (defaultPadding != 0) {
                        currentPadding = Padding(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    if ((defaults and 0x10) != 0) {
                        dirty = dirty and 0xe000.inv()
                        currentArrangement = Arrangements.TOP
                    }
                    // In this branch the fling behavior, overscroll effect and start alignment
                    // always come from the defaults, and user scrolling stays enabled, whatever
                    // was passed for them.
                    val start = UiConstants.alignStart
                    currentFlingBehavior = UiDefaults.flingBehavior(composer)
                    currentOverscroll = OverscrollDefaults.remember(composer)
                    params = dirty and 0xf1c7ffff.toInt()
                    currentAlignment = start
                }
                composer.endDefaults()
                // The vertical list gets true for the orientation flag and null for the horizontal
                // arrangement and vertical alignment. The flag words are the dirty slots repacked
                // into the positions the callee expects.
                LazyListComposables.lazyList(
                    currentModifier, currentState, currentPadding, true, currentFlingBehavior,
                    currentUserScrollEnabled, currentOverscroll, currentAlignment, currentArrangement, null, null,
                    content, composer,
                    0x30180c00 or ((params and 0xe) or 0x6000 or (params and 0x70) or (params and 0x380)),
                    ((params shr 12) and 0xe) or ((params shr 18) and 0x1c00),
                    6400
                )
            } else {
                // When skipped, nothing is emitted and the passed values are kept, so the restart
                // lambda rebuilds the same call.
                composer.skipToGroupEnd()
                currentAlignment = horizontalAlignment
                currentOverscroll = overscrollEffect
                currentFlingBehavior = flingBehavior
                currentUserScrollEnabled = userScrollEnabled
            }
            // When the composer returns a scope, it stores a LazyColumnRestart with the resolved
            // values and the original changed and defaults, so a recomposition reruns this
            // function from its own group.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = LazyColumnRestart(
                    currentModifier, currentState, currentPadding, currentArrangement, currentAlignment,
                    currentFlingBehavior, currentUserScrollEnabled, currentOverscroll, content, changed, defaults
                )
            }
        }

        /** Horizontal lazy list; restarts through [LazyRowRestart]. */
        @JvmStatic
        fun lazyRow(
            modifier: Modifier,
            state: ListState,
            contentPadding: Padding,
            horizontalArrangement: HorizontalArrangement,
            verticalAlignment: VerticalAlignment,
            flingBehavior: FlingBehavior,
            userScrollEnabled: Boolean,
            overscrollEffect: OverscrollEffect,
            content: Lambda2,
            composer: ComposeContext,
            changed: Int
        ) {
            // Follows the same restart-group pattern as lazyColumn but without a defaults mask.
            // Only the modifier, arrangement and content are compared through the composer; the
            // other slots get fixed values.
            composer.startRestartGroup(-1884325601)
            val modifierBits: Int =
                if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
            var dirty = (if ((changed and 0x30) == 0) modifierBits or 0x10 else modifierBits) or 0xd80
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(horizontalArrangement)) 16384 else 8192)
            }
            var flags = 0x30000 or dirty
            if ((0x180000 and changed) == 0) {
                flags = 0xb0000 or dirty
            }
            var allFlags = 0xc00000 or flags
            if ((0x6000000 and changed) == 0) {
                allFlags = 0x2c00000 or flags
            }
            if ((0x30000000 and changed) == 0) {
                allFlags = allFlags or (if (composer.changedInstance(content)) 536870912 else 268435456)
            }
            var currentUserScrollEnabled = true
            var currentPadding: Padding
            var currentOverscroll: OverscrollEffect
            var currentAlignment: VerticalAlignment
            var currentState: ListState
            var currentFlingBehavior: FlingBehavior
            if (composer.shouldExecute(allFlags and 1, (0x12492493 and allFlags) != 306783378)) {
                composer.startDefaults()
                val params: Int
                // When defaults are already valid, the group skips to its end and the passed
                // arguments are used.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    currentState = state
                    currentAlignment = verticalAlignment
                    currentFlingBehavior = flingBehavior
                    currentUserScrollEnabled = userScrollEnabled
                    currentOverscroll = overscrollEffect
                    params = allFlags and 0xf1c7ff8f.toInt()
                    currentPadding = contentPadding
                } else {
                    // When defaults are resolved fresh, the state, padding, alignment, fling
                    // behavior and overscroll effect always come from the defaults and the passed
                    // ones are dropped. The modifier and arrangement are kept.
                    currentState = ListStates.remember(composer)
                    currentPadding = Padding(0.0f, 0.0f, 0.0f, 0.0f)
                    currentAlignment = UiConstants.alignTop
                    currentFlingBehavior = UiDefaults.flingBehavior(composer)
                    currentOverscroll = OverscrollDefaults.remember(composer)
                    params = allFlags and 0xf1c7ff8f.toInt()
                }
                composer.endDefaults()
                // false selects the horizontal orientation, and the vertical arrangement and
                // horizontal alignment are null.
                LazyListComposables.lazyList(
                    modifier, currentState, currentPadding, false, currentFlingBehavior,
                    currentUserScrollEnabled, currentOverscroll, null, null, currentAlignment, horizontalArrangement,
                    content, composer,
                    (params and 0xe) or 0x6000 or (params and 0x380) or (params and 0x1c00) or
                            ((params shr 3) and 0x380000),
                    ((params shr 12) and 0x70) or ((params shr 6) and 0x380) or ((params shr 18) and 0x1c00),
                    1792
                )
            } else {
                composer.skipToGroupEnd()
                currentState = state
                currentPadding = contentPadding
                currentAlignment = verticalAlignment
                currentFlingBehavior = flingBehavior
                currentUserScrollEnabled = userScrollEnabled
                currentOverscroll = overscrollEffect
            }
            // A returned scope stores a LazyRowRestart with the resolved values and the original
            // changed bits.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope = LazyRowRestart(
                    modifier, currentState, currentPadding, horizontalArrangement, currentAlignment,
                    currentFlingBehavior, currentUserScrollEnabled, currentOverscroll, content, changed
                )
            }
        }

        /** Emits a layout node with the empty measure policy and the given [modifier]. */
        @JvmStatic
        fun emptyLayout(composer: ComposeContext, modifier: Modifier) {
            // The properties are set in order once the node exists. composer.end(true) closes the
            // reusable node started here.
            val measurePolicy = MeasurePolicies.EMPTY
            val hashCode: Int = composer.compoundKeyHash.hashCode()
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val locals = composer.currentCompositionLocalMap()
            // While inserting, a new node is built from UiNode.FACTORY. On recomposition the
            // existing node is reused and the setters below update it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(UiNode.FACTORY)
            } else {
                composer.useNode()
            }
            ComposeUpdater.set(UiConstants.setMeasurePolicy, composer, measurePolicy)
            ComposeUpdater.set(UiConstants.setLocalMap, composer, locals)
            ComposeUpdater.markUpdated(composer)
            ComposeUpdater.set(UiConstants.setModifier, composer, materialized)
            ComposeUpdater.set(UiConstants.setCompositeKeyHash, composer, hashCode)
            composer.end(true)
        }

        /** Builds a selection whose anchors sit on the boundaries chosen by [mode]. */
        @JvmStatic
        fun selectionAtBoundaries(coreNode: SessionHolder, mode: BoundaryMode): SelectionRange {
            // Both anchors use the same crossed flag, taken from the holder's cross status.
            val crossStatus = coreNode.crossStatus()
            val info = coreNode.info as SelectableInfo
            val crossed: Boolean = crossStatus == CrossStatus.CROSSED
            return SelectionRange(
                anchorAtBoundary(info, crossed, true, mode),
                anchorAtBoundary(info, crossed, false, mode),
                crossed
            )
        }

        @JvmStatic
        fun withOffsetAt(anchor: Selection, info: SelectableInfo, offset: Int): Selection {
            // The direction comes from the layout at the new offset, while the selectable id is
            // kept from the old anchor.
            val direction = (info.layoutResult as TextLayoutResult).directionAt(offset)
            val selectableId: Long = anchor.selectableId
            return Selection(direction, offset, selectableId)
        }

        /**
         * Makes sure a collapsed [selection] covers at least one character, moving the changed handle
         * to a neighbouring boundary.
         */
        @JvmStatic
        fun adjustSelection(selection: SelectionRange?, coreNode: SessionHolder): SelectionRange? {
            val info: SelectableInfo = coreNode.info as SelectableInfo

            // A selection that already covers text is returned unchanged. Within one selectable,
            // that means its offsets differ. Across selectables, it means the collapsed-side
            // handle is not at 0 or the other handle is not at the text length.
            if (selection != null) {
                val start = selection.start
                val startId: Long = start.selectableId
                val end = selection.end
                if (startId == end.selectableId) {
                    if (start.offset != end.offset) {
                        return selection
                    }
                } else {
                    val isReversed: Boolean = selection.handlesCrossed
                    val collapsedSelection: Selection = if (isReversed) start else end
                    if (collapsedSelection.offset != 0) {
                        return selection
                    }

                    val nonCollapsedSelection: Selection = if (isReversed) end else start
                    if ((info.layoutResult as TextLayoutResult).layoutInput.text.text.length !=
                        nonCollapsedSelection.offset
                    ) {
                        return selection
                    }
                }
            }
            // With no previous selection, or with empty text, the selection is returned unchanged,
            // including null.
            val previous: SelectionRange? = coreNode.previousSelection as SelectionRange?
            val text: String = (info.layoutResult as TextLayoutResult).layoutInput.text.text

            if (previous != null && text.length != 0) {
                val isStartHandleChanged: Boolean = coreNode.isStartHandle

                val text2: String = (info.layoutResult as TextLayoutResult).layoutInput.text.text

                // The raw start handle offset decides the case: at 0 the changed handle can only
                // move forward, and at the text end only backward.
                val startOffset: Int = info.rawStartHandleOffset

                val endOffset: Int = text2.length
                var handleChanged = false
                // At offset 0 the changed handle moves to the next boundary after 0.
                if (startOffset == 0) {
                    val boundary: Int = TextMetrics.nextBoundary(0, text2)
                    if (isStartHandleChanged) {
                        return SelectionRange.copyWith(
                            selection, withOffsetAt(selection!!.start, info, boundary), null, true, 2
                        )
                    }
                    return SelectionRange.copyWith(
                        selection, null, withOffsetAt(selection!!.end, info, boundary), false, 1
                    )
                }
                // At the end of the text the changed handle moves to the boundary before the end.
                if (startOffset == endOffset) {
                    val boundary: Int = TextMetrics.previousBoundary(endOffset, text2)
                    if (isStartHandleChanged) {
                        return SelectionRange.copyWith(
                            selection, withOffsetAt(selection!!.start, info, boundary), null, false, 2
                        )
                    }
                    return SelectionRange.copyWith(
                        selection, null, withOffsetAt(selection!!.end, info, boundary), true, 1
                    )
                }
                // Inside the text, the direction depends on whether the start handle changed,
                // flipped when the previous selection was crossed. For example, a changed start
                // handle with no crossing moves forward, while a changed end handle with no
                // crossing moves back.
                if (previous.handlesCrossed) {
                    handleChanged = true
                }
                val offset: Int =
                    if (isStartHandleChanged xor handleChanged) {
                        TextMetrics.nextBoundary(startOffset, text2)
                    } else {
                        TextMetrics.previousBoundary(startOffset, text2)
                    }
                // The crossed flag passed on is handleChanged, which is the previous selection's
                // crossed state.
                if (isStartHandleChanged) {
                    return SelectionRange.copyWith(
                        selection, withOffsetAt(selection!!.start, info, offset), null, handleChanged, 2
                    )
                }
                return SelectionRange.copyWith(
                    selection, null, withOffsetAt(selection!!.end, info, offset), handleChanged, 1
                )
            }
            return selection
        }

        /** True when the node's configuration has no [SemanticsProperties.IsEditable] entry. */
        @JvmStatic
        fun isNotEditable(hh: SemanticsNode): Boolean {
            val conf = hh.unmergedConfig()
            return !conf.map.contains(SemanticsProperties.IsEditable)
        }

        /** Replaces [scratch] with a translation and multiplies it into [matrix]. */
        @JvmStatic
        fun translateMatrix(matrix: FloatArray, x: Float, y: Float, scratch: FloatArray) {
            // The scratch array is overwritten. multiplyMatrix4x4 then stores scratch times matrix
            // back into matrix.
            MatrixOps.resetToIdentity(scratch)
            MatrixOps.translate(scratch, x, y)
            multiplyMatrix4x4(matrix, scratch)
        }

        /**
         * Returns the anchor for the handle being moved, keeping the previous anchor or falling back
         * to the lazily computed one when the handle stays on the previous line.
         */
        @JvmStatic
        fun resolveCursorOffset(
            coreNode: SessionHolder,
            info: SelectableInfo,
            previousAnchor: Selection
        ): Selection {
            // The moving handle's raw offset becomes cursorOffset, and the other handle's becomes
            // otherOffset.
            val endLayout: Int = info.rawEndHandleOffset
            val startLayout: Int = info.rawStartHandleOffset

            val isStartHandleChanged: Boolean = coreNode.isStartHandle
            val cursorOffset: Int = if (isStartHandleChanged) startLayout else endLayout
            val postTransformTextLayout: TextLayoutResult = info.layoutResult as TextLayoutResult
            val previousOffset: Int = info.rawPreviousHandleOffset
            // Both lazies use LazyMode.NONE and are evaluated at most once, and only on the paths
            // that need them.
            val currentLine = SupportUtils.lazyWith(LazyMode.NONE, OffsetThunk(info, cursorOffset, 1))
            val otherOffset: Int = if (isStartHandleChanged) endLayout else startLayout
            val fallback = SupportUtils.lazyWith(
                LazyMode.NONE,
                AnchorThunk(info, cursorOffset, otherOffset, coreNode, currentLine)
            )
            // A previous anchor whose selectable id is not 1 goes straight to the fallback.
            if (1L != previousAnchor.selectableId) {
                return fallback.getValue() as Selection
            }
            // A handle that has not moved keeps the previous anchor.
            if (cursorOffset == previousOffset) {
                return previousAnchor
            }
            val previousLine: Int = postTransformTextLayout.multiParagraph.lineForOffset(previousOffset)
            // Moving to a different line always uses the fallback.
            if ((currentLine.getValue() as Number).toInt() != previousLine) {
                return fallback.getValue() as Selection
            }
            val anchorOffset: Int = previousAnchor.offset
            // The previous anchor's word range packs the word start in the high 32 bits and the
            // word end in the low 32, the same layout anchorAtBoundary reads.
            val wordRange: Long = postTransformTextLayout.wordBoundary(anchorOffset)
            if (previousOffset != -1) {
                if (cursorOffset == previousOffset) {
                    return info.anchorAt(cursorOffset)
                }
                // The cross status is recomputed from the raw offsets: start before end is not
                // crossed, start after end is crossed, and equal offsets are collapsed.
                val crossStatus: CrossStatus =
                    if (startLayout < endLayout) CrossStatus.NOT_CROSSED
                    else if (startLayout > endLayout) CrossStatus.CROSSED
                    else CrossStatus.COLLAPSED
                // movingForward is true when the offset did not decrease for the start handle of
                // an uncrossed selection or the end handle of a crossed one, and true when it did
                // not increase in the other cases. In either case the anchor is placed at the
                // exact offset.
                val movingForward: Boolean =
                    if (isStartHandleChanged xor (crossStatus == CrossStatus.CROSSED)) {
                        cursorOffset >= previousOffset
                    } else {
                        cursorOffset <= previousOffset
                    }
                if (movingForward) {
                    return info.anchorAt(cursorOffset)
                }
            }
            // An anchor that lies on neither edge of its word gives the exact offset. An anchor on
            // a word edge uses the fallback.
            if (anchorOffset != (wordRange shr 32).toInt() && anchorOffset != (wordRange and 0xffffffffL).toInt()) {
                return info.anchorAt(cursorOffset)
            }
            return fallback.getValue() as Selection
        }

        /** Returns the anchor at the word or paragraph boundary around the chosen handle. */
        @JvmStatic
        fun anchorAtBoundary(
            info: SelectableInfo,
            crossed: Boolean,
            isStartHandle: Boolean,
            mode: BoundaryMode
        ): Selection {
            // The raw offset of the chosen handle is used.
            val offset: Int = if (isStartHandle) info.rawStartHandleOffset else info.rawEndHandleOffset
            // Variant 13 takes the paragraph start and end from the text, and every other mode
            // takes the word boundary from the layout. Both results are packed with the start high
            // and the end low.
            val range: Long = when (mode.variant) {
                13 -> {
                    val text: String = (info.layoutResult as TextLayoutResult).layoutInput.text.text
                    TextMetrics.packRange(
                        ParagraphBreaks.paragraphStart(text, offset),
                        ParagraphBreaks.paragraphEnd(text, offset)
                    )
                }

                else -> (info.layoutResult as TextLayoutResult).wordBoundary(offset)
            }
            // The start handle of an uncrossed selection takes the range start and the end handle
            // takes the range end, and crossing swaps them. For example, crossed=false with
            // isStartHandle=true takes range shr 32, while crossed=true with isStartHandle=true
            // takes the low 32 bits.
            val boundary: Long = if (crossed xor isStartHandle) range shr 32 else 0xffffffffL and range
            return info.anchorAt(boundary.toInt())
        }

        /** Element of row [row] of [left] times column [column] of [right], both 4x4 row-major. */
        @JvmStatic
        fun dotRow(left: FloatArray, row: Int, right: FloatArray, column: Int): Float {
            // For row 1 and column 2 this is left[4]*right[2] + left[5]*right[6] +
            // left[6]*right[10] + left[7]*right[14]. Both arrays need at least 16 elements.
            val rowStart = row * 4
            val first = left[rowStart] * right[column]
            val second = left[rowStart + 1] * right[4 + column] + first
            val third = left[rowStart + 2] * right[8 + column] + second
            return left[rowStart + 3] * right[12 + column] + third
        }

        /** Draws [layer] into the canvas of [scope], using a software path when it is not hardware accelerated. */
        @JvmStatic
        fun drawLayer(scope: DrawScopeHost, layer: DrawLayer) {
            // The parent layer is read before anything changes, so the dependency tracking below
            // refers to the layer that was current on entry.
            val canvas = scope.drawContext().canvas()
            val parentLayer = scope.drawContext().currentLayer as DrawLayer?
            val impl = layer.impl
            // A released layer draws nothing and leaves the canvas untouched.
            if (layer.isReleased) {
                return
            }
            // Saved so the temporary inset shift applied on the software path can be undone at the
            // end.
            val savedTranslation: Long = layer.translation
            val nativeCanvas = CanvasAccess.nativeCanvas(canvas)
            val hardwareAccelerated: Boolean = nativeCanvas.isHardwareAccelerated
            // Software canvases get the layer's transform, alpha and clipping applied here, while
            // hardware canvases draw through impl.draw further down.
            if (!hardwareAccelerated) {
                // topLeft and size pack integer x or width in the high 32 bits and y or height in
                // the low 32. The clip box is widened by the insets: left 5 with insetLeft 2 gives
                // clipLeft 3.
                val topLeft: Long = layer.topLeft
                val left: Float = (topLeft shr 32).toInt().toFloat()
                val clipLeft: Float = left - layer.insetLeft
                val top: Float = (topLeft and 0xffffffffL).toInt().toFloat()
                val clipTop: Float = top - layer.insetTop
                val size: Long = layer.size
                val clipRight: Float = left + (size shr 32).toInt() + layer.insetRight
                val clipBottom: Float = top + (size and 0xffffffffL).toInt() + layer.insetBottom
                val alpha: Float = impl.alpha()
                val colorFilter = impl.colorFilter()
                val blendMode: Int = impl.blendMode()
                // A plain save is used when the layer is fully opaque, uses blend mode 3, has no
                // color filter and its compositing strategy is not 1. Any other combination gets
                // an offscreen saveLayer with a paint carrying the alpha, blend mode and filter.
                if (!(alpha < 1.0f) && blendMode == 3 && colorFilter == null && impl.compositingStrategy() != 1) {
                    nativeCanvas.save()
                } else {
                    // The software paint is created once per layer and reused on later draws.
                    var paint = layer.softwarePaint
                    if (paint == null) {
                        paint = ComposerKeys.createPaint()
                        layer.softwarePaint = paint
                    }
                    paint.updateAlpha(alpha)
                    paint.updateBlendMode(blendMode)
                    paint.updateColorFilter(colorFilter)
                    nativeCanvas.saveLayer(clipLeft, clipTop, clipRight, clipBottom, paint.nativePaint as Paint)
                }
                // The canvas moves to the clip origin, and the layer matrix is pre-translated by
                // the insets, so the content lands inside the widened box.
                nativeCanvas.translate(clipLeft, clipTop)
                val matrix = impl.calculateMatrix()
                matrix.preTranslate(layer.insetLeft, layer.insetTop)
                nativeCanvas.concat(matrix)
                val translation: Long = layer.translation
                val insetLeft: Float = layer.insetLeft
                val insetTop: Float = layer.insetTop
                // The layer's translation is temporarily shifted by the insets, packed as float
                // bits with left high and top low. It is restored to savedTranslation at the end.
                layer.translation = OffsetMath.plus(
                    translation,
                    (insetTop.toRawBits().toLong() and 0xffffffffL) or (insetLeft.toRawBits().toLong() shl 32)
                )
            }
            // The recording is refreshed if needed. When the impl still has none, one recording is
            // attempted with the layer's density, direction and draw block.
            layer.recordIfNeeded()
            if (!impl.hasRecording()) {
                try {
                    layer.impl.record(layer.density, layer.layoutDirection, layer, layer.drawBlock)
                } catch (e: Throwable) {
                    // A failed recording is ignored and the layer is drawn as it is.
                }
            }
            // disableZ near the end pairs with this enableZ.
            val elevated: Boolean = impl.shadowElevation() > 0.0f
            if (elevated) {
                canvas.enableZ()
            }
            // Outline clipping is applied here only on software canvases.
            val clipped: Boolean = !hardwareAccelerated && layer.clipToOutline
            if (clipped) {
                canvas.save()
                val outline = layer.outline()
                if (outline is RectOutline) {
                    DrawCanvas.clipRectDefault(canvas, outline.rect)
                } else if (outline is RoundedOutline) {
                    // The outline path is cached on the layer and rewound for reuse instead of
                    // being allocated on each draw.
                    var path = layer.outlinePath
                    if (path != null) {
                        path.rewind()
                    } else {
                        path = PathFactory.create()
                        layer.outlinePath = path
                    }
                    PathHandle.addRoundRectDefault(path, outline.roundRect)
                    canvas.clipPath(path)
                } else {
                    if (outline !is PathOutline) {
                        ErrorReporter.fail()
                        return
                    }
                    canvas.clipPath(outline.path)
                }
            }
            // Registers this layer as a dependency of the parent layer. The tracker keeps a single
            // dependency in one field and switches to a LayerSet when a second one arrives,
            // clearing the single field.
            if (parentLayer != null) {
                val tracker = parentLayer.childTracker
                // Adding a dependency outside a tracking pass is reported through
                // StateChecks.fail.
                if (!tracker.isTracking) {
                    StateChecks.fail("Only add dependencies during a tracking")
                }
                val dependencies = tracker.dependencies as LayerSet?
                if (dependencies != null) {
                    dependencies.add(layer)
                } else if ((tracker.dependency as DrawLayer?) != null) {
                    val set = LayerSet()
                    val existing = tracker.dependency as DrawLayer
                    set.add(existing)
                    set.add(layer)
                    tracker.dependencies = set
                    tracker.dependency = null
                } else {
                    tracker.dependency = layer
                }
                // A layer found among the old dependencies is removed from them and is not counted
                // as new, and the single old field is cleared when it matches. Only a layer absent
                // from the old ones raises parentUsageCount, so redrawing into the same parent
                // does not count it twice.
                val oldDependencies = tracker.oldDependencies as LayerSet?
                val isNewDependency: Boolean =
                    if (oldDependencies != null) {
                        !oldDependencies.remove(layer)
                    } else if ((tracker.oldDependency as DrawLayer?) !== layer) {
                        true
                    } else {
                        tracker.oldDependency = null
                        false
                    }
                if (isNewDependency) {
                    layer.parentUsageCount++
                }
            }
            // Software drawing runs through a per-layer LayerDrawScope whose context is pointed at
            // this layer, canvas, density, direction and size for the duration of the call.
            if (!(canvas as AndroidDrawCanvas).nativeCanvas.isHardwareAccelerated) {
                var drawScope = layer.childDrawScope
                if (drawScope == null) {
                    drawScope = LayerDrawScope()
                    layer.childDrawScope = drawScope
                }
                val context = drawScope.context
                val density = layer.density
                val direction = layer.layoutDirection
                val size: Long = UiDefaults.toSize(layer.size)
                val previousDensity = context.density()
                val previousDirection = context.layoutDirection()
                val previousCanvas = context.canvas()
                val previousSize: Long = context.size()
                val previousLayer = context.currentLayer as DrawLayer?
                context.updateDensity(density)
                context.updateLayoutDirection(direction)
                context.updateCanvas(canvas)
                context.updateSize(size)
                context.currentLayer = layer
                canvas.save()
                // The finally restores the canvas and every context field even when drawContent
                // throws, leaving the reused draw scope as it was.
                try {
                    layer.drawContent(drawScope)
                } finally {
                    canvas.restore()
                    context.updateDensity(previousDensity)
                    context.updateLayoutDirection(previousDirection)
                    context.updateCanvas(previousCanvas)
                    context.updateSize(previousSize)
                    context.currentLayer = previousLayer
                }
            } else {
                impl.draw(canvas)
            }
            // Restores run in reverse order of the saves above: first the clip, then Z, then the
            // software save or saveLayer.
            if (clipped) {
                canvas.restore()
            }
            if (elevated) {
                canvas.disableZ()
            }
            if (!hardwareAccelerated) {
                nativeCanvas.restore()
            }
            // The translation goes back to the value it had on entry.
            layer.translation = savedTranslation
        }

        /** Picks the font closest to the weight and italic flag encoded in [style]. */
        @JvmStatic
        fun findBestFont(fonts: Array<FontEntry>, style: Int): FontEntry? {
            // Bit 1 of style selects weight 700 instead of 400, and bit 2 selects italic.
            val weight: Int = if ((style and 1) == 0) 400 else 700
            val italic: Boolean = (style and 2) != 0
            var best: FontEntry? = null
            var bestScore = Int.MAX_VALUE
            for (font in fonts) {
                // Weight distance counts double and an italic mismatch adds 1, so weight
                // dominates. For style 3 (bold italic), an upright 700 scores 1 and an italic 600
                // scores 200, so the upright 700 wins. The strict > keeps the first of equal
                // scores, and an empty array gives null.
                val score: Int = Math.abs(font.weight - weight) * 2 + (if (font.italic == italic) 0 else 1)
                if (best == null || bestScore > score) {
                    best = font
                    bestScore = score
                }
            }
            return best
        }

        @JvmStatic
        fun cannotBeSavedMessage(value: Any?): String {
            return value.toString() + " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        /** Parses a media type with its type, subtype and parameters. */
        @JvmStatic
        fun parseMediaType(value: String): MediaType? {
            // The type and subtype must match at index 0. Without a match the error is raised
            // through ErrorReporter.throwQuoted, and null is returned after it.
            val typeMatch = MediaType.TYPE_SUBTYPE.matchAt(0, value)
            if (typeMatch != null) {
                // Type and subtype are lowercased with Locale.ROOT, so the result does not depend
                // on the device locale. Parameter names and values keep their case.
                val type: String =
                    ((typeMatch.groupValues() as GroupValueList).get(1) as String).lowercase(Locale.ROOT)
                val subtype: String =
                    ((typeMatch.groupValues() as GroupValueList).get(2) as String).lowercase(Locale.ROOT)
                // Parameters are stored flat as name, value, name, value, in input order, and
                // duplicate names are kept.
                val parameters = ArrayList<String?>()
                var end: Int = typeMatch.range().last
                var start = 0
                while (true) {
                    // Each parameter match must start right after the previous match. Reaching the
                    // end of the string completes the parse.
                    start = end + 1
                    if (start >= value.length) {
                        return MediaType(value, type, subtype, parameters.toTypedArray())
                    }
                    // Text that the parameter pattern does not match at that position throws
                    // IllegalArgumentException quoting the rest of the string.
                    val parameter = MediaType.PARAMETER.matchAt(start, value) ?: break
                    val groups = parameter.groups
                    val name: String? = groups.group(1)?.value
                    // A match without a name group is consumed and skipped.
                    if (name == null) {
                        end = parameter.range().last
                        continue
                    }
                    // Group 2 holds a value that may be single-quoted; otherwise group 3 must be
                    // present. Quotes are stripped only when there is text between them: 'abc'
                    // gives abc, while '' stays as it is.
                    var parameterValue: String? = groups.group(2)?.value
                    if (parameterValue == null) {
                        parameterValue = groups.group(3)!!.value
                    } else if (parameterValue.startsWith('\'') && parameterValue.endsWith('\'') &&
                        parameterValue.length > 2
                    ) {
                        parameterValue = parameterValue.substring(1, parameterValue.length - 1)
                    }
                    parameters.add(name)
                    parameters.add(parameterValue)
                    end = parameter.range().last
                }
                throw IllegalArgumentException(
                    "Parameter is not formatted correctly: \"" + value.substring(start) + "\" for: \"" + value + "\""
                )
            }
            ErrorReporter.throwQuoted("No subtype found for: \"", value, 34)
            return null
        }
    }

    /**
     * The base implementation always throws; only subclasses for API 29 and above provide this
     * method.
     */
    open fun createFromFontInfoWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    /** Copies the font resource [id] to a temporary file and loads it; the file is always deleted. */
    open fun createFromResourcesFontFile(
        context: Context,
        resources: Resources,
        id: Int,
        path: String,
        style: Int
    ): Typeface? {
        // If no temp file can be created, null is returned right away with nothing to delete.
        val file: File = SupportUtils.createTempFile(context) ?: return null
        try {
            // A failed copy returns null, and the finally still deletes the file.
            if (!SupportUtils.copyResourceToFile(file, resources, id)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (e: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    /**
     * Variant 29 reports the wrapped object's text, and other variants use the default Object
     * form.
     */
    override fun toString(): String {
        return when (variant) {
            29 -> wrapped().toString()
            else -> super.toString()
        }
    }

    /**
     * Supplies the object whose text toString returns for variant 29.
     */
    abstract fun wrapped(): Any

    /**
     * Subclasses build a typeface from a font family entry and from a list of font entries for the
     * given style.
     */
    abstract fun createFromFontFamily(
        context: Context,
        entry: FontFamilyEntry,
        resources: Resources,
        style: Int
    ): Typeface?

    abstract fun createFromFontInfo(context: Context, fonts: Array<FontEntry>, style: Int): Typeface?
}
