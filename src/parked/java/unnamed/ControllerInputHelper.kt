/*
 * Maps key events to editor commands, interpolates signed values over a breakpoint table, builds
 * executors and database helpers, summarizes list preferences and forwards pointer hits, all
 * behind one class. Only mapKeyToAction reads the constructor's mode. Mode 16 answers from one
 * self-contained table. Any other mode tries its own tables in a fixed order and then hands an
 * unmatched event to a shared fallback helper. The other overrides hold no state, and the
 * companion keeps a shared, nullable instance reference.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.sun.stream.R
import org.json.JSONObject
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * mode picks the branch in mapKeyToAction: 16 uses the standalone table and any other value uses
 * the layered tables with fallback. The no-argument constructor passes 8 and the EventSource
 * constructor passes 6.
 */
class ControllerInputHelper(@JvmField val mode: Int) : NodeFilter, DatabaseFactory, PreferenceSummarizer, PointerHitHandler, IndexMapper, ContextKey {
    companion object {
        /**
         * Shared and mutable; it stays null until some caller assigns it.
         */
        @JvmField
        var instance: ControllerInputHelper? = null

        /**
         * Piecewise-linear lookup of the magnitude of f in fs (breakpoints, ascending, non-empty),
         * giving values from the same indices of fs1, with the sign of f put back on the result.
         * For example, with fs = [1, 3] and fs1 = [10, 30], f = -2 gives -20. Because signum(0) is
         * 0, an input of 0 always yields 0, even if the table maps 0 to something else.
         */
        @JvmStatic
        fun interpolate(f: Float, fs: FloatArray, fs1: FloatArray): Float {
            val abs = Math.abs(f)
            val signum = Math.signum(f)
            // The search uses the magnitude, so one non-negative table serves both signs. An exact
            // hit returns the stored value directly.
            val binarySearch = Arrays.binarySearch(fs, abs)
            if (binarySearch >= 0) {
                return signum * fs1[binarySearch]
            }
            // The miss result encodes the insertion point. i is the first breakpoint above abs and
            // i1 the last one below it: for abs = 2 in [1, 3] the search returns -2, so i = 1 and
            // i1 = 0.
            val i = -binarySearch - 1
            val i1 = i - 1
            var f2: Float
            var f3: Float
            var f4: Float
            val f5: Float
            // abs lies past the last breakpoint, so the value extends along the line through the
            // origin and the last pair. With the table above, f = 5 gives 5 * (30 / 3) = 50.
            // Because f keeps its sign, no signum is needed here, and a last breakpoint of 0
            // yields 0 rather than dividing by zero.
            if (i1 >= fs.size - 1) {
                f2 = fs[fs.size - 1]
                f3 = fs1[fs.size - 1]
                return if (f2 == 0.0f) 0.0f else f * (f3 / f2)
            }
            // abs lies below the first breakpoint, so the segment runs from (0, 0) to the first
            // pair. f = 0.5 gives fraction 0.5 and result 5.
            if (i1 == -1) {
                f2 = fs[0]
                f3 = fs1[0]
                f4 = 0.0f
                f5 = 0.0f
            } else {
                f2 = fs[i]
                f4 = fs[i1]
                f3 = fs1[i]
                f5 = fs1[i1]
            }
            // The fraction of the way from f4 to f2. Duplicate breakpoints give 0, so the lower
            // value is used with no division by zero. The clamp to [0, 1] keeps the result inside
            // the segment.
            val f6 = if (f2 == f4) 0.0f else (abs - f4) / (f2 - f4)
            return ((f5 + ((f3 - f5) * Math.max(
                0.0f,
                Math.min(1.0f, f6)
            ))) * signum).toFloat()
        }
    }

    constructor() : this(8) {
        ArrayList<Any>()
        HashMap<Any, Any>()
    }

    constructor(source: EventSource) : this(6) {
        CopyOnWriteArrayList<Any>()
    }

    /**
     * Each call creates a new single-thread executor and wraps it with 0; none is reused between
     * calls.
     */
    override fun get(): Any {
        return ExecutorWrapper(Executors.newSingleThreadExecutor(), 0)
    }

    /**
     * Each cast throws if its field on jw is null or of another type, so jw must be fully
     * populated before this is called.
     */
    override fun createConnection(jw: RequestRunner): SqliteDatabase {
        return DatabaseHelper(
            jw.context as Context,
            jw.name as String,
            jw.callback as DatabaseCallback,
            jw.noBackup,
            jw.allowDataLoss
        )
    }

    /**
     * Identity mapping, so mapIndex and unmapIndex are exact inverses for every index.
     */
    override fun mapIndex(i: Int): Int {
        return i
    }

    override fun unmapIndex(i: Int): Int {
        return i
    }

    /**
     * Returns null when no command matches. The modifier value from Icon2.modifiersOf is compared
     * against whole constants, not tested bit by bit, so a value of 10 never enters the tables for
     * 2 or 8.
     */
    fun mapKeyToAction(event: KeyEvent): EditCommand? {
        return when (mode) {
            // Mode 16 has no fallback. Any key or modifier value not listed here yields null.
            16 -> {
                when (Icon2.modifiersOf(event)) {
                    10 -> if (EditorKeys.matches(
                            FutureTransforms.keyOf(event.keyCode),
                            EditorKeys.keyZ
                        )
                    ) EditCommand.REDO else null

                    2 -> {
                        val key = FutureTransforms.keyOf(event.keyCode)
                        when {
                            // Insert means COPY with modifier value 2 but PASTE with value 8,
                            // further down.
                            EditorKeys.matches(key, EditorKeys.keyC) || EditorKeys.matches(key, EditorKeys.insert) || EditorKeys.matches(
                                key,
                                EditorKeys.numPadInsert
                            ) -> EditCommand.COPY

                            EditorKeys.matches(key, EditorKeys.keyV) -> EditCommand.PASTE
                            EditorKeys.matches(key, EditorKeys.keyX) -> EditCommand.CUT
                            EditorKeys.matches(key, EditorKeys.keyA) -> EditCommand.SELECT_ALL
                            EditorKeys.matches(key, EditorKeys.keyY) -> EditCommand.REDO
                            EditorKeys.matches(key, EditorKeys.keyZ) -> EditCommand.UNDO
                            else -> null
                        }
                    }

                    8 -> {
                        val key = FutureTransforms.keyOf(event.keyCode)
                        when {
                            EditorKeys.matches(key, EditorKeys.left) || EditorKeys.matches(key, EditorKeys.numPadLeft) -> EditCommand.SELECT_LEFT_CHAR
                            EditorKeys.matches(key, EditorKeys.right) || EditorKeys.matches(key, EditorKeys.numPadRight) -> EditCommand.SELECT_RIGHT_CHAR
                            EditorKeys.matches(key, EditorKeys.up) || EditorKeys.matches(key, EditorKeys.numPadUp) -> EditCommand.SELECT_UP
                            EditorKeys.matches(key, EditorKeys.down) || EditorKeys.matches(key, EditorKeys.numPadDown) -> EditCommand.SELECT_DOWN
                            EditorKeys.matches(key, EditorKeys.pageUp) || EditorKeys.matches(key, EditorKeys.numPadPageUp) -> EditCommand.SELECT_PAGE_UP
                            EditorKeys.matches(key, EditorKeys.pageDown) || EditorKeys.matches(key, EditorKeys.numPadPageDown) -> EditCommand.SELECT_PAGE_DOWN
                            EditorKeys.matches(key, EditorKeys.home) || EditorKeys.matches(key, EditorKeys.numPadHome) -> EditCommand.SELECT_LINE_START
                            EditorKeys.matches(key, EditorKeys.end) || EditorKeys.matches(key, EditorKeys.numPadEnd) -> EditCommand.SELECT_LINE_END
                            EditorKeys.matches(key, EditorKeys.insert) || EditorKeys.matches(key, EditorKeys.numPadInsert) -> EditCommand.PASTE
                            else -> null
                        }
                    }

                    0 -> {
                        val key = FutureTransforms.keyOf(event.keyCode)
                        when {
                            EditorKeys.matches(key, EditorKeys.left) || EditorKeys.matches(key, EditorKeys.numPadLeft) -> EditCommand.LEFT_CHAR
                            EditorKeys.matches(key, EditorKeys.right) || EditorKeys.matches(key, EditorKeys.numPadRight) -> EditCommand.RIGHT_CHAR
                            EditorKeys.matches(key, EditorKeys.up) || EditorKeys.matches(key, EditorKeys.numPadUp) -> EditCommand.UP
                            EditorKeys.matches(key, EditorKeys.down) || EditorKeys.matches(key, EditorKeys.numPadDown) -> EditCommand.DOWN
                            EditorKeys.matches(key, EditorKeys.center) -> EditCommand.CENTER
                            EditorKeys.matches(key, EditorKeys.pageUp) || EditorKeys.matches(key, EditorKeys.numPadPageUp) -> EditCommand.PAGE_UP
                            EditorKeys.matches(key, EditorKeys.pageDown) || EditorKeys.matches(key, EditorKeys.numPadPageDown) -> EditCommand.PAGE_DOWN
                            EditorKeys.matches(key, EditorKeys.home) || EditorKeys.matches(key, EditorKeys.numPadHome) -> EditCommand.LINE_START
                            EditorKeys.matches(key, EditorKeys.end) || EditorKeys.matches(key, EditorKeys.numPadEnd) -> EditCommand.LINE_END
                            EditorKeys.matches(key, EditorKeys.enter) || EditorKeys.matches(key, EditorKeys.numPadEnter) -> EditCommand.NEW_LINE
                            EditorKeys.matches(key, EditorKeys.backspace) -> EditCommand.DELETE_PREV_CHAR
                            EditorKeys.matches(key, EditorKeys.delete) -> EditCommand.DELETE_NEXT_CHAR
                            EditorKeys.matches(key, EditorKeys.paste) -> EditCommand.PASTE
                            EditorKeys.matches(key, EditorKeys.cut) -> EditCommand.CUT
                            EditorKeys.matches(key, EditorKeys.copy) -> EditCommand.COPY
                            EditorKeys.matches(key, EditorKeys.tab) -> EditCommand.TAB
                            else -> null
                        }
                    }

                    else -> null
                }
            }

            else -> {
                // Other modes check in three steps and stop at the first non-null result. First
                // come the tables for values 9 and 1, then the Backspace and Enter rules, then the
                // tables for 8, 10, 2 and 1.
                val shortcut =
                    when (Icon2.modifiersOf(event)) {
                        9 -> {
                            val key = FutureTransforms.keyOf(event.keyCode)
                            when {
                                EditorKeys.matches(key, EditorKeys.left) -> EditCommand.SELECT_LINE_LEFT
                                EditorKeys.matches(key, EditorKeys.right) -> EditCommand.SELECT_LINE_RIGHT
                                EditorKeys.matches(key, EditorKeys.up) -> EditCommand.SELECT_HOME
                                EditorKeys.matches(key, EditorKeys.down) -> EditCommand.SELECT_END
                                else -> null
                            }
                        }

                        1 -> {
                            val key = FutureTransforms.keyOf(event.keyCode)
                            when {
                                EditorKeys.matches(key, EditorKeys.left) -> EditCommand.LINE_LEFT
                                EditorKeys.matches(key, EditorKeys.right) -> EditCommand.LINE_RIGHT
                                EditorKeys.matches(key, EditorKeys.up) -> EditCommand.HOME
                                EditorKeys.matches(key, EditorKeys.down) -> EditCommand.END
                                // Backspace with value 1 is settled here, before the Backspace
                                // rules below are reached.
                                EditorKeys.matches(key, EditorKeys.backspace) -> EditCommand.DELETE_FROM_LINE_START
                                else -> null
                            }
                        }

                        else -> null
                    }
                // Delete with value 1 misses the first value-1 table, which has no Delete. It gets
                // null from the Backspace and Enter rules and then lands on DELETE_TO_LINE_END in
                // the later value-1 table.
                shortcut
                    ?: run {
                        val metaState = Icon2.modifiersOf(event)
                        val key = FutureTransforms.keyOf(event.keyCode)
                        val deleteShortcut =
                            when {
                                // These rules cover several modifier values at once, so Backspace
                                // with 12 still deletes one character. Backspace with any unlisted
                                // value falls through to the tables below.
                                EditorKeys.matches(key, EditorKeys.backspace) -> when (metaState) {
                                    0, 8 -> EditCommand.DELETE_PREV_CHAR
                                    12 -> EditCommand.DELETE_PREV_CHAR
                                    2, 10 -> EditCommand.DELETE_PREV_WORD
                                    else -> null
                                }

                                EditorKeys.matches(key, EditorKeys.enter) || EditorKeys.matches(key, EditorKeys.numPadEnter) -> when (metaState) {
                                    0, 8, 2, 10 -> EditCommand.NEW_LINE
                                    else -> null
                                }

                                else -> null
                            }
                        // Tables keyed by the modifier value. An event still unmatched after them
                        // is delegated to the shared fallback, and that cast throws if the
                        // fallback is not a ControllerInputHelper.
                        deleteShortcut ?: when (Icon2.modifiersOf(event)) {
                            8 -> {
                                val key = FutureTransforms.keyOf(event.keyCode)
                                when {
                                    EditorKeys.matches(key, EditorKeys.home) || EditorKeys.matches(key, EditorKeys.numPadHome) -> EditCommand.SELECT_LINE_START
                                    EditorKeys.matches(key, EditorKeys.end) || EditorKeys.matches(key, EditorKeys.numPadEnd) -> EditCommand.SELECT_LINE_END
                                    else -> null
                                }
                            }

                            10 -> {
                                val key = FutureTransforms.keyOf(event.keyCode)
                                when {
                                    EditorKeys.matches(key, EditorKeys.left) || EditorKeys.matches(key, EditorKeys.numPadLeft) -> EditCommand.SELECT_LEFT_WORD
                                    EditorKeys.matches(key, EditorKeys.right) || EditorKeys.matches(key, EditorKeys.numPadRight) -> EditCommand.SELECT_RIGHT_WORD
                                    EditorKeys.matches(key, EditorKeys.up) || EditorKeys.matches(key, EditorKeys.numPadUp) -> EditCommand.SELECT_PREV_PARAGRAPH
                                    EditorKeys.matches(key, EditorKeys.down) || EditorKeys.matches(key, EditorKeys.numPadDown) -> EditCommand.SELECT_NEXT_PARAGRAPH
                                    else -> null
                                }
                            }

                            2 -> {
                                val key = FutureTransforms.keyOf(event.keyCode)
                                when {
                                    EditorKeys.matches(key, EditorKeys.left) || EditorKeys.matches(key, EditorKeys.numPadLeft) -> EditCommand.LEFT_WORD
                                    EditorKeys.matches(key, EditorKeys.right) || EditorKeys.matches(key, EditorKeys.numPadRight) -> EditCommand.RIGHT_WORD
                                    EditorKeys.matches(key, EditorKeys.up) || EditorKeys.matches(key, EditorKeys.numPadUp) -> EditCommand.PREV_PARAGRAPH
                                    EditorKeys.matches(key, EditorKeys.down) || EditorKeys.matches(key, EditorKeys.numPadDown) -> EditCommand.NEXT_PARAGRAPH
                                    // With value 2, H deletes the previous character just as
                                    // Backspace does without modifiers.
                                    EditorKeys.matches(key, EditorKeys.keyH) -> EditCommand.DELETE_PREV_CHAR
                                    EditorKeys.matches(key, EditorKeys.delete) -> EditCommand.DELETE_NEXT_WORD
                                    EditorKeys.matches(key, EditorKeys.backslash) -> EditCommand.DESELECT
                                    else -> null
                                }
                            }

                            1 -> {
                                val key = FutureTransforms.keyOf(event.keyCode)
                                when {
                                    EditorKeys.matches(key, EditorKeys.delete) -> EditCommand.DELETE_TO_LINE_END
                                    else -> null
                                }
                            }

                            else -> null
                        } ?: (KeyMappingDefaults.shared.fallback as ControllerInputHelper).mapKeyToAction(event)
                    }
            }
        }
    }

    override fun canHandle(um: ModifierNode): Boolean {
        return false
    }

    /**
     * Returns 8 whatever mode was passed to the constructor.
     */
    override fun getKeyboardType(): Int {
        return 8
    }

    /**
     * Reports whether the layout reached from the node is attached.
     */
    override fun isSupported(um: ModifierNode): Boolean {
        val ch = StreamUtilsKt.nodeOf(um)
        return NodeChecks.isAttached(StreamUtilsKt.layoutOf(ch, false))
    }

    /**
     * Converts l out of the parent's coordinates through the outer node, then dispatches the hit
     * there. The casts throw if that node is not a DrawScope, and i is not forwarded because 1 is
     * always passed.
     */
    override fun writeFrame(r: ComposerKeys, l: Long, rw: HitResults, i: Int, z: Boolean) {
        val kr = r.nodeChain
        val position = (kr.outerNode as DrawScope).fromParentPosition(l)
        (kr.outerNode as DrawScope).dispatchHit(
            DrawScope.pointerSource,
            position,
            rw,
            1,
            z
        )
    }

    /**
     * The cast requires a ListPreference. TextUtils.isEmpty treats a null entry as empty, so an
     * unselected list shows the not_set string.
     */
    override fun getSummary(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        return if (TextUtils.isEmpty(listPreference.entry)) {
            listPreference.context.getString(R.string.not_set)
        } else {
            listPreference.entry
        }
    }

    override fun shouldSkip(rw: HitResults, r: ComposerKeys): Boolean {
        return false
    }

    /**
     * A missing semantics config counts as visible. Only a config with clearsChildren set hides
     * the node.
     */
    override fun isVisible(r: ComposerKeys): Boolean {
        val ch = r.semanticsConfig()
        return !(ch != null && ch.clearsChildren)
    }
}
