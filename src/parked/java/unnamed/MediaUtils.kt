/*
 * Static helpers grouped by concern: thread snapshot handling, coroutine context merging and frame
 * walking, two floats packed in one Long, MP4 MIME selection, XML directory parsing, view and
 * layout-param building, array copy edits, composer-remembered state, text line lookup, and shared
 * constants. The snapshot helpers share the thread-local current snapshot read from
 * SnapshotKt.threadSnapshot. discardSnapshot returns either its argument or a new snapshot it made
 * current, and writeRecordValue takes that argument and result as its first two parameters to
 * reverse the change. combineWithDefaults builds on mergeContexts. Most other helpers are
 * self-contained and keep no state between calls.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.text.Layout
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object MediaUtils {

    /**
     * Reverses a snapshot switch: identity between the two arguments means the transparent
     * snapshot was reused in place, so only its read observer is put back; otherwise a separate
     * snapshot was installed and must be replaced and released.
     */
    @JvmStatic
    fun writeRecordValue(mutable: StateSnapshot?, newWritable: StateSnapshot, value: Dispatcher?) {
        if (mutable === newWritable) {
            // Only the two transparent types carry a settable read observer here, and any other
            // reused type goes to Failures.illegalState with the message.
            when (mutable) {
                is TransparentWritableSnapshot -> mutable.readObserver = value
                is TransparentReadSnapshot -> mutable.readObserver = value
                else -> Failures.illegalState(mutable, "Non-transparent snapshot was reused: ")
            }
        } else {
            // The previous snapshot is made current again before the new one is disposed, so the
            // thread never points at a disposed snapshot.
            StateSnapshot.restoreCurrent(mutable)
            newWritable.dispose()
        }
    }

    /**
     * Each Long holds two floats, X in the high 32 bits and Y in the low 32 bits, and the result
     * multiplies them pairwise. For example, packed (2f, 3f) times packed (4f, 0.5f) gives packed
     * (8f, 1.5f).
     */
    @JvmStatic
    fun multiplyPackedFloats(first: Long, second: Long): Long {
        val firstResultX = java.lang.Float.intBitsToFloat((first shr 32).toInt()) * java.lang.Float.intBitsToFloat((second shr 32).toInt())
        // Masking keeps only the Y bits, and toInt then reinterprets them unchanged as the float's
        // raw pattern.
        val first32 = first and 0xFFFFFFFFL
        val second32 = second and 0xFFFFFFFFL
        val secondResultY = java.lang.Float.intBitsToFloat(first32.toInt()) * java.lang.Float.intBitsToFloat(second32.toInt())
        // The low half is masked after widening because a Y with its sign bit set would otherwise
        // sign-extend and overwrite the X bits.
        return (java.lang.Float.floatToRawIntBits(firstResultX).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(secondResultY).toLong() and 0xFFFFFFFFL)
    }

    /**
     * Only runs when the continuation is a StackFrame and the context carries the UNDISPATCHED
     * marker, and returns null otherwise. It climbs caller frames until it reaches a ScopeFrame or
     * the chain ends. It stops at the first UndispatchedCompletion above the start frame, stores
     * the context and result in it, and returns it. The start frame itself is never tested, and if
     * it is already a ScopeFrame no walk happens.
     */
    @JvmStatic
    fun findAndUpdateAncestor(continuation: Continuation<*>, context: CoroutineContext, result: Any?): UndispatchedCompletion? {
        var completion: UndispatchedCompletion? = null
        if (continuation is StackFrame && context[ContextMarkers.UNDISPATCHED] != null) {
            var frame: StackFrame = continuation
            while (frame !is ScopeFrame) {
                frame = frame.callerFrame() ?: break
                if (frame is UndispatchedCompletion) {
                    completion = frame
                    break
                }
            }
            completion?.saveContext(context, result)
            return completion
        }
        return completion
    }

    /**
     * Precedence is video, then audio, then image, then the generic type. For example, [audio,
     * heic] gives "audio/mp4", [heic, avif] gives "image/avif" because a later image overwrites an
     * earlier one, and an empty list gives "application/mp4". Image types other than heic and avif
     * leave the image choice unchanged.
     */
    @JvmStatic
    fun pickMp4MimeType(types: ArrayList<TrackEntry>): String {
        var hasAudio = false
        var imageMimeType: String? = null
        for (entry in types) {
            val mimeType = entry.track.format.sampleMimeType
            when {
                MimeTypeChecks.isVideo(mimeType) -> return "video/mp4" // Early exit if we find a video
                MimeTypeChecks.isAudio(mimeType) -> hasAudio = true
                MimeTypeChecks.isImage(mimeType) -> {
                    when (mimeType) {
                        "image/heic" -> imageMimeType = "image/heif"
                        "image/avif" -> imageMimeType = "image/avif"
                    }
                }
            }
        }
        return when {
            hasAudio -> "audio/mp4"
            imageMimeType != null -> imageMimeType
            else -> "application/mp4"
        }
    }

    @JvmStatic
    fun recordTraceEvent(
        metrics: EventRecorder,
        span: RecordedEvent?,
        vararg identifiers: String
    ) {
        // Bail if no span is active
        if (span == null) return
        // elapsedRealtime is monotonic and keeps counting through device sleep, so recorded
        // timestamps stay ordered even if the wall clock changes.
        val timestamp = SystemClock.elapsedRealtime()
        metrics.record(span, timestamp, *identifiers)
    }

    @JvmStatic
    fun isNullOrEmpty(s: String?): Boolean {
        return s == null || s.isEmpty()
    }

    /**
     * Advances the parser until the closing containerTag:Directory tag, collecting one
     * ContainerEntry for each containerTag:Item start tag. Attribute names are prefixed with
     * itemTag. A missing Mime or Semantic attribute abandons the whole directory and returns
     * EMPTY, dropping items already collected. Semantic is only checked for presence.
     */
    @JvmStatic
    @Throws(IOException::class, XmlPullParserException::class)
    fun parseItemsFromXml(parser: XmlPullParser, containerTag: String, itemTag: String): ArrayImmutableSequence<*> {
        val itemTagName = containerTag + ":Item"
        ArgChecks.checkNonnegative(4, "initialCapacity")
        // Items are collected in a growable array and wrapped once the directory ends.
        var items = arrayOfNulls<Any>(4)
        var count = 0

        while (true) {
            parser.next()

            if (SharedUtils.isStartTag(parser, itemTagName)) {
                val mime = SharedUtils.getAttributeValue(parser, itemTag + ":Mime")
                val semantic = SharedUtils.getAttributeValue(parser, itemTag + ":Semantic")
                val lengthStr = SharedUtils.getAttributeValue(parser, itemTag + ":Length")
                val paddingStr = SharedUtils.getAttributeValue(parser, itemTag + ":Padding")

                if (mime == null || semantic == null) {
                    return ArrayImmutableSequence.EMPTY
                }

                // Absent Length or Padding attributes default to 0, while non-numeric text makes
                // toLong throw NumberFormatException.
                val length = lengthStr?.toLong() ?: 0L
                val padding = paddingStr?.toLong() ?: 0L

                val containerItem = ContainerEntry(length, padding, mime)
                // The array grows only when CapacityMath reports a larger capacity than the
                // current size, and items beyond count stay null and are excluded by passing count
                // when wrapping.
                val newCount = count + 1
                val capacity = CapacityMath.expandedCapacity(items.size, newCount)
                if (capacity > items.size) {
                    items = Arrays.copyOf(items, capacity)
                }
                items[count] = containerItem
                count = newCount
            }

            // The end tag is tested in the same iteration after the item check, so an event is
            // never both consumed as an item and missed as the end.
            if (SharedUtils.isEndTag(parser, containerTag + ":Directory")) {
                break
            }
        }

        return ImmutableSequence.asImmutable(items, count)
    }

    /**
     * Builds a wrap-content TextView with a bottom margin given in dp. For example, 8dp on a
     * display with density 2.0 becomes a 16px margin, truncated toward zero by toInt. The
     * LinearLayout params set by setViewSize are then replaced by plain MarginLayoutParams that
     * carry over only width, height and the new margin.
     */
    @JvmStatic
    fun createTextView(
        context: Context,
        text: String?,
        textAppearanceRes: Int,
        textColor: Int,
        bottomMarginDp: Float,
        tag: String?
    ): TextView {
        val textView = TextView(context)
        textView.tag = tag
        setViewSize(textView, -2, -2)
        var params = textView.layoutParams
        if (params == null) {
            params = TableRow.LayoutParams()
        }
        val marginParams = ViewGroup.MarginLayoutParams(params)
        marginParams.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            bottomMarginDp,
            textView.resources.displayMetrics
        ).toInt()
        textView.layoutParams = marginParams
        textView.setTextAppearance(context, textAppearanceRes)
        textView.setTextColor(textColor)
        textView.text = text
        return textView
    }

    /**
     * Takes height before width, the reverse of the usual order. -2 means WRAP_CONTENT and -1
     * means MATCH_PARENT. Existing params, or new TableRow params, are copied into LinearLayout
     * params whose size fields are then overwritten.
     */
    @JvmStatic
    fun setViewSize(view: View, height: Int, width: Int) {
        val layoutParams = view.layoutParams ?: TableRow.LayoutParams()
        val linearParams = LinearLayout.LayoutParams(layoutParams)
        linearParams.height = height
        linearParams.width = width
        view.layoutParams = linearParams
    }

    /**
     * Returns a new array two longer with the items at position and position + 1. For example, [a,
     * b, c] at position 1 with x and y gives [a, x, y, b, c]. position must lie in 0..size, or
     * copyInto throws.
     */
    @JvmStatic
    fun insertTwoElements(values: Array<Any?>, position: Int, item1: Any?, item2: Any?): Array<Any?> {
        val newArray = arrayOfNulls<Any>(values.size + 2)
        values.copyInto(newArray, endIndex = position)
        values.copyInto(newArray, position + 2, position, values.size)
        newArray[position] = item1
        newArray[position + 1] = item2
        return newArray
    }

    /**
     * Inverse of insertTwoElements: [a, x, y, b, c] at position 1 gives [a, b, c]. position + 2
     * must not exceed the size.
     */
    @JvmStatic
    fun removeTwoElements(values: Array<Any?>, position: Int): Array<Any?> {
        val newArray = arrayOfNulls<Any>(values.size - 2)
        values.copyInto(newArray, endIndex = position)
        values.copyInto(newArray, position, position + 2, values.size)
        return newArray
    }

    /**
     * Drops one slot: [a, b, c] at position 1 gives [a, c], and position must be a valid index.
     */
    @JvmStatic
    fun removeElement(values: Array<Any?>, position: Int): Array<Any?> {
        val newArray = arrayOfNulls<Any>(values.size - 1)
        values.copyInto(newArray, endIndex = position)
        values.copyInto(newArray, position, position + 1, values.size)
        return newArray
    }

    /**
     * For each anchor, locates its group and reads the group's first slot, which lies between that
     * group's slot start and the next group's slot start. When that slot exists and holds a
     * ScopeOwnerHolder, the holder's owner is replaced. Groups with no slots read the empty
     * sentinel, which the safe cast skips.
     */
    @JvmStatic
    fun setOwnerForItems(slotStore: SlotStore, values: List<Anchor>, owner: ScopeOwner) {
        if (values.isEmpty()) {
            return
        }

        for (i in values.indices) {
            val value = values[i]
            val index = slotStore.anchorIndex(value)

            val insertIndex = slotStore.slotStart(slotStore.groupAddress(index), slotStore.groups)
            val groups = slotStore.groups
            val end = slotStore.slotEnd(slotStore.groupAddress(index + 1), groups)

            val slotValue: Any? = if (insertIndex < end) {
                slotStore.slotValues[slotStore.storageIndex(insertIndex)]
            } else {
                EmptyValueSentinel.VALUE
            }

            val item = slotValue as? ScopeOwnerHolder
            item?.owner = owner
        }
    }

    /**
     * Full opacity returns the node untouched so no extra layer is added, and any other alpha goes
     * through Utils.withLayer.
     */
    @JvmStatic
    fun withAlpha(node: LayoutNode3, alpha: Float): LayoutNode3 {
        return if (alpha == 1f) {
            node
        } else {
            Utils.withLayer(node, alpha, 0.0f, 0.0f, 0L, null, true, 0L, 0L, 1044475)
        }
    }

    /**
     * Each rememberedValue call reads the next remembered slot, so these three reads must stay in
     * this order on every composition. The animation is created once. The update action is rebuilt
     * when spring changes and runs as a side effect after each composition. The dispose action is
     * rebuilt when scale changes and is registered as a disposable effect keyed on the animation.
     */
    @JvmStatic
    fun rememberOffsetAnimation(
        scale: TransitionState,
        pxPerSecond: Float,
        velocityThresholdPx: Float,
        spring: MotionSpec,
        composer: Composer,
        changed: Int,
        defaults: Int
    ): OffsetAnimation {
        val empty = EmptyValueSentinel.VALUE
        var remembered = composer.rememberedValue()
        if (remembered === empty) {
            remembered = OffsetAnimation(scale, pxPerSecond, velocityThresholdPx, spring)
            composer.updateRememberedValue(remembered)
        }
        val offsetAnimation = remembered as OffsetAnimation

        // Keeps the animation parameters in sync whenever the spec changes.
        val springChanged = composer.changed(spring)
        var updateAction = composer.rememberedValue()
        if (springChanged || updateAction === empty) {
            val action = UpdateAnimationAction(pxPerSecond, offsetAnimation, 2, velocityThresholdPx, spring)
            composer.updateRememberedValue(action)
            updateAction = action
        }
        Effects.sideEffect(updateAction as Condition, composer)

        val scaleChanged = composer.changed(scale)
        var disposeAction = composer.rememberedValue()
        if (scaleChanged || disposeAction === empty) {
            disposeAction = DisposeAnimationAction(23, scale, offsetAnimation)
            composer.updateRememberedValue(disposeAction)
        }
        Effects.disposableEffect(offsetAnimation, disposeAction as Dispatcher, composer)

        return offsetAnimation
    }

    /**
     * The current event is checked before waiting, so the function returns at once when nothing is
     * pressed or the change list is empty. Otherwise it suspends on pass until an event arrives in
     * which no change is pressed.
     */
    @JvmStatic
    suspend fun collectAndSuspend(scope: EventScope, pass: EventPass) {
        // Waits until no change of the latest event is pressed any more.
        var changes = scope.handler.currentEvent.changes
        while (changes.any { it.pressed }) {
            changes = scope.awaitEvent(pass).changes
        }
    }

    /**
     * Wraps the block with the caller's coroutine context before dispatching it. Any
     * DispatchTarget that is not a DispatchTargetImpl makes the cast throw ClassCastException.
     */
    @JvmStatic
    suspend fun dispatchAndAwait(
        dispatcher: DispatchTarget,
        interval: ComposableFunction
    ) {
        (dispatcher as DispatchTargetImpl).dispatch(ContextBoundBlock(coroutineContext, interval, null, 0))
    }

    /**
     * Accepts an exact match, or a context that is one parenthesised group whose trimmed inside
     * equals descriptor. For example, "( foo )" matches "foo". "(a)(b)" fails because its balance
     * reaches zero at index 2 before the end, and "((a)" fails because it ends unbalanced.
     * Characters other than parentheses do not affect the balance, and a null descriptor never
     * matches a non-empty context.
     */
    @JvmStatic
    fun matchesDescriptor(context: String, descriptor: String?): Boolean {
        if (context == descriptor) return true
        if (context.isEmpty()) return false

        var balance = 0
        for ((index, character) in context.withIndex()) {
            // The descriptor must always start with a parenthesis.
            if (index == 0 && character != '(') return false
            when (character) {
                '(' -> balance++

                ')' -> {
                    // The descriptor must not close itself before
                    // the very last character.
                    if (--balance == 0 && index != context.length - 1) return false
                }
            }
        }

        // Unbalanced parenthesis.
        if (balance != 0) return false

        // Trim the surrounding parentheses and whitespace.
        return context.substring(1, context.length - 1).trim() == descriptor
    }

    @JvmStatic
    fun isSameLong(a: Long, b: Long): Boolean {
        return a == b
    }

    @JvmStatic
    fun withCallback(node: LayoutNode3, callback: CallbackHolder): LayoutNode3 {
        return node.then(CallbackElement(callback))
    }

    /**
     * ContextFoldStep(26) folds each context to a Boolean saying whether any element matched. When
     * neither context matches, a plain plus is used, so right-hand elements replace left ones with
     * the same key. Otherwise the left side is always refolded from EMPTY with step 27, and the
     * right side is refolded with step 28 only if it had a match.
     */
    @JvmStatic
    fun mergeContexts(a: CoroutineContext, b: CoroutineContext, capacity: Boolean): CoroutineContext {
        // Without elements matched by the fold step the contexts are simply combined.
        val hasInteractiveLeft = a.fold(false, ContextFoldStep(26)) as Boolean
        val hasInteractiveRight = b.fold(false, ContextFoldStep(26)) as Boolean
        if (!hasInteractiveLeft && !hasInteractiveRight) {
            return a + b
        }
        val folded = a.fold(Dispatchers2.EMPTY, ContextFoldStep(27)) as CoroutineContext
        val rest = if (hasInteractiveRight) b.fold(Dispatchers2.EMPTY, ContextFoldStep(28)) as CoroutineContext else b
        return folded + rest
    }

    /**
     * For [a, b] this gives the indented text of "\na,\nb\n" followed by "},", and an empty
     * collection gives " }" without the trailing comma.
     */
    @JvmStatic
    fun joinAsJsonBlock(values: Collection<*>): String {
        if (values.isEmpty()) {
            return " }"
        }
        return StringFormatting.indent(values.joinToString(",\n", "\n", "\n")) + "},"
    }

    /**
     * Returns null when no snapshot has been set for this thread.
     */
    @JvmStatic
    fun currentSnapshot(): StateSnapshot? {
        return SnapshotKt.threadSnapshot.get() as StateSnapshot?
    }

    /**
     * Links handle and future to each other before calling the resolver, so the completer can
     * finish the future during attachCompleter. The tag starts as the resolver's class and is
     * replaced only by a non-null return value. An Exception from attachCompleter fails the
     * returned future instead of propagating, but Errors still propagate.
     */
    @JvmStatic
    fun runWithResult(resolver: FutureResolver): HandleFuture {
        val handle = CompletionHandle()
        handle.cancellationResult = SettableResult()
        val future = HandleFuture(handle)
        handle.future = future
        handle.tag = resolver.javaClass
        return try {
            val result = resolver.attachCompleter(handle)
            if (result != null) {
                handle.tag = result
            }
            future
        } catch (e: Exception) {
            future.setException(e)
            future
        }
    }

    @JvmStatic

    fun getAdjustedLineForOffset(layout: Layout, offset: Int, backward: Boolean): Int {
        return when {
            offset <= 0 -> 0
            offset >= layout.text.length -> layout.lineCount - 1
            else -> {
                val line = layout.getLineForOffset(offset)
                val start = layout.getLineStart(line)
                val end = layout.getLineEnd(line)
                when {
                    start == offset || end == offset -> when {
                        start == offset && backward -> line - 1
                        start != offset && !backward -> line + 1
                        else -> line
                    }
                    else -> line
                }
            }
        }
    }

    /**
     * Climbs from the owner's root node through parent entries until none remains, then returns
     * the coordinates of the top node's inner chain node. The cast throws if that inner node is
     * not a NodeWrapper.
     */
    @JvmStatic
    fun findRootNode(start: Vector1): Vector1 {
        var parent = start.layoutOwner.rootNode
        while (parent.parentEntry()?.node != null) {
            parent.parentEntry()!!.node!!.also { parent = it }
        }

        return (parent.chain.innerNode as NodeWrapper).coordinates()
    }

    /**
     * Reads a 5-bit field. For example, value 0b1011100000 with shift 5 gives 0b10111, which is
     * 23. The mask discards any sign bits brought in by shr.
     */
    @JvmStatic
    fun extractBits(value: Int, shift: Int): Int {
        return (value shr shift) and 0b11111
    }

    /**
     * Detached nodes are skipped, so invalidate is only called on a layer whose node is attached.
     */
    @JvmStatic
    fun requestLayoutIfNeeded(handle: NodeHandle) {
        // Only attached nodes are invalidated.
        if ((handle as AttachableNode).node.isAttached) {
            NodeHelpers.requireLayer(handle, 1).invalidate()
        }
    }

    /**
     * For [a, b] this indents "a,b" and then separately indents the closing " }".
     */
    @JvmStatic
    fun joinAsBlock(values: Collection<*>): String {
        return StringFormatting.indent(values.joinToString(",")) + StringFormatting.indent(" }")
    }

    @JvmStatic
    fun joinAsBlockWithComma(values: Collection<*>): String {
        return StringFormatting.indent(values.joinToString(",")) + StringFormatting.indent("},")
    }

    /**
     * A transparent snapshot owned by the current thread is reused with its read observer cleared,
     * and the same object is returned. Anything else, including null, is wrapped in a new
     * transparent snapshot that becomes current and is returned. The caller can tell the cases
     * apart by identity, which is what writeRecordValue checks.
     */
    @JvmStatic
    fun discardSnapshot(snapshot: StateSnapshot?): StateSnapshot? {
        // A transparent snapshot of this thread is reused with its read observer cleared.
        if (snapshot is TransparentWritableSnapshot && snapshot.threadId == ThreadIds.currentThreadId()) {
            snapshot.readObserver = null
        } else if (snapshot is TransparentReadSnapshot && snapshot.threadId == ThreadIds.currentThreadId()) {
            snapshot.readObserver = null
        } else {
            val newSnapshot = SnapshotKt.createTransparentSnapshot(snapshot, null, false)
            newSnapshot.makeCurrent()
            return newSnapshot
        }
        return snapshot
    }

    @JvmStatic
    fun combineWithDefaults(scope: CoroutineScope2, context: CoroutineContext): CoroutineContext {
        // The default context is added only when the merged result is not already it and has no
        // interceptor. With plus, elements of the default replace same-key elements of the merged
        // context.
        val m = mergeContexts(scope.scopeContext(), context, true)

        // The default context is added when no interceptor is present.
        val contextWithDefaults = DispatcherDefaults.DEFAULT
        return if (m !== contextWithDefaults && m[KeyHolder.INTERCEPTOR] == null) {
            m + contextWithDefaults
        } else {
            m
        }
    }

    /**
     * Fast path: a transparent writable snapshot of this thread gets the new read observer merged
     * with its own for the block's duration. Both observers are restored in finally, even if the
     * block throws. Otherwise a nested snapshot is taken from a non-writable current snapshot, or
     * a transparent one wraps the writable or absent current snapshot. That snapshot is made
     * current, the old one is restored after the block, and the new one is then disposed.
     */
    @JvmStatic
    fun runInSnapshot(readObserver: ReadObserver?, block: Condition): Any? {
        val previous = SnapshotKt.threadSnapshot.get() as StateSnapshot?
        // A transparent snapshot of this thread is reused by swapping its observers
        // for the duration of the block.
        if (previous is TransparentWritableSnapshot) {
            val previousWritable = previous
            if (previousWritable.threadId == ThreadIds.currentThreadId()) {
                val previousRecords = previousWritable.readObserver
                val previousSubsumedByParent = previousWritable.writeObserver
                try {
                    previous.readObserver = SnapshotKt.mergedReadObserver(readObserver, previousRecords, true)
                    previous.writeObserver = previousSubsumedByParent
                    return block.compute()
                } finally {
                    previousWritable.readObserver = previousRecords
                    previousWritable.writeObserver = previousSubsumedByParent
                }
            }
        }

        val newSnapshot = if (previous != null && previous !is WritableSnapshot) {
            previous.takeNestedSnapshot(readObserver)
        } else {
            TransparentWritableSnapshot(previous as? WritableSnapshot, readObserver, null, true, false)
        }

        return try {
            val oldSnapshot = newSnapshot.makeCurrent()
            try {
                block.compute()
            } finally {
                StateSnapshot.restoreCurrent(oldSnapshot)
            }
        } finally {
            newSnapshot.dispose()
        }
    }

    /**
     * The state is created once per remembered slot, but attach is called on every composition.
     */
    @JvmStatic
    fun rememberScaleState(
        changed: Int,
        composer: Composer
    ): TransitionState {
        var remembered = composer.rememberedValue()
        if (remembered === EmptyValueSentinel.VALUE) {
            remembered = TransitionState()
            composer.updateRememberedValue(remembered)
        }
        val value = remembered as TransitionState
        value.attach(0, composer)
        return value
    }

    /**
     * Properties initialize top to bottom, so each alias below reads a value that is already set
     * and ends up equal to one of the few ColorRole or ShapeRole values it chains back to.
     */
    @JvmField
    val defaultShapeSpec = Content(-1131826196, false, ComposableBody(24))
    @JvmField
    val primaryRole = ColorRole.Primary
    @JvmField
    val cornerExtraSmallShape = ShapeRole.CornerExtraSmall
    @JvmField
    val onSurfaceRole = ColorRole.OnSurface
    @JvmField
    val surfaceTextRole = onSurfaceRole
    @JvmField
    val contentTextRole = surfaceTextRole
    @JvmField
    val labelTextRole = contentTextRole
    @JvmField
    val bodyTextRole = labelTextRole
    @JvmField
    val titleTextRole = bodyTextRole
    @JvmField
    val onSurfaceMainRole = titleTextRole
    @JvmField
    val errorRole = ColorRole.Error
    @JvmField
    val errorAltRole = errorRole
    @JvmField
    val errorSecondaryRole = errorAltRole
    @JvmField
    val errorTertiaryRole = errorSecondaryRole
    @JvmField
    val errorQuaternaryRole = errorTertiaryRole
    @JvmField
    val onSurfaceVariantRole = ColorRole.OnSurfaceVariant
    @JvmField
    val primaryAltRole = primaryRole
    @JvmField
    val primaryTertiaryRole = primaryAltRole
    @JvmField
    val onSurfaceQuinaryRole = onSurfaceMainRole
    @JvmField
    val onSurfaceVariantAltRole = onSurfaceVariantRole
    @JvmField
    val onSurfaceVariantTertiaryRole = onSurfaceVariantAltRole
    @JvmField
    val onSurfaceVariantQuaternaryRole = onSurfaceVariantTertiaryRole
    @JvmField
    val onSurfaceVariantQuinaryRole = onSurfaceVariantQuaternaryRole
    @JvmField
    val onSurfaceQuinaryAltRole = onSurfaceQuinaryRole
    /**
     * Despite the onSurface name, this property and every onSurface role after it in the chain,
     * through onSurfaceUndenaryRole, resolve to ColorRole.OnSurfaceVariant.
     */
    @JvmField
    val onSurfaceSenaryRole = onSurfaceVariantQuinaryRole
    @JvmField
    val onSurfaceSeptenaryRole = onSurfaceSenaryRole
    @JvmField
    val onSurfaceOctonaryRole = onSurfaceSeptenaryRole
    @JvmField
    val onSurfaceNonaryRole = onSurfaceOctonaryRole
    @JvmField
    val onSurfaceDenaryRole = onSurfaceNonaryRole
    @JvmField
    val outlineRole = ColorRole.Outline
    @JvmField
    val onSurfaceUndenaryRole = onSurfaceDenaryRole
    /**
     * Zero-length table shared so callers do not allocate an empty one each time.
     */
    @JvmField
    val emptyIdSet = LongKeyedTable(0, LongArray(0), arrayOfNulls<Any>(0))
    /**
     * Each XMP property name is listed under both namespace prefixes, so lookups succeed with
     * either spelling.
     */
    @JvmField
    val motionPhotoXmpKeys = arrayOf("Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo")
    @JvmField
    val motionPhotoTimestampKeys =
        arrayOf(
            "Camera:MotionPhotoPresentationTimestampUs",
            "GCamera:MotionPhotoPresentationTimestampUs",
            "Camera:MicroVideoPresentationTimestampUs",
            "GCamera:MicroVideoPresentationTimestampUs"
        )
    @JvmField
    val microVideoOffsetKeys = arrayOf("Camera:MicroVideoOffset", "GCamera:MicroVideoOffset")
    @JvmField
    val defaultPool = DispatcherHolder(12)
    @JvmField
    val defaultIntCache = IntCache(13)
}
