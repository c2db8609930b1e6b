/*
 * Hosts the app's Compose UI in a Robolectric activity and lets tests read and tap it through the
 * semantics tree. The constructor pauses the choreographer, rearms Compose's shared main
 * dispatcher, sets the content and pumps. Each pump round sends snapshot notifications, advances
 * the main looper by 20 ms, and forces measure and layout on every Compose root in the window
 * manager's views. Reading and tapping walk every node of every window, dialogs included, and taps
 * pump afterward unless told not to. close must run at the end so the shared dispatcher is left
 * idle for the next test.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class, androidx.compose.ui.InternalComposeUiApi::class)

package unnamed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.sun.stream.android.MainActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * Runs SunShellApp in a ComponentActivity (or, with mainActivity, the app's MainActivity with its
 * own root content) and reads and taps what its windows show.
 */
class ShellUi(launchRequest: Int = 0, mainActivity: Boolean = false, content: (@Composable () -> Unit)? = null) {
    /**
     * setup takes the activity through create, start and resume, so it is resumed before any
     * content is set.
     */
    val controller: ActivityController<out ComponentActivity> =
        Robolectric.buildActivity(if (mainActivity) MainActivity::class.java else ComponentActivity::class.java).setup()
    val activity: ComponentActivity = controller.get()

    init {
        // Frames wait for the clock (one per frame delay): an open popup asks for a frame on every
        // frame, and frames due at once would never let the looper idle.
        ShadowChoreographer.setPaused(true)
        rearmComposeDispatcher()
        // MainActivity sets its own content; otherwise the given content is used, or SunShellApp
        // with launchRequest.
        if (!mainActivity) activity.setContent(content = content ?: { SunShellApp(launchRequest) })
        pump()
    }

    /**
     * Compose runs its main-thread work through one process-wide dispatcher. When an earlier test
     * ended with a dispatch scheduled, Robolectric cleared the looper under it and the dispatcher
     * still thinks it is scheduled; this clears those flags and schedules it anew.
     */
    private fun rearmComposeDispatcher() {
        // The dispatcher is reached through AndroidUiDispatcher.Main's context; its private fields
        // are read and written by reflection while holding its own lock.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val type = AndroidUiDispatcher::class.java
        fun field(name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("lock").get(dispatcher)) {
            field("scheduledTrampolineDispatch").setBoolean(dispatcher, false)
            field("scheduledFrameDispatch").setBoolean(dispatcher, false)
            // Frame work still queued keeps its schedule: the flag is set again and the dispatch
            // callback is posted to the choreographer anew.
            if ((field("toRunOnFrame").get(dispatcher) as List<*>).isNotEmpty()) {
                field("scheduledFrameDispatch").setBoolean(dispatcher, true)
                dispatcher.choreographer.postFrameCallback(field("dispatchCallback").get(dispatcher) as android.view.Choreographer.FrameCallback)
            }
        }
        // Dispatching an empty task schedules a fresh trampoline dispatch on the main looper,
        // which gets the dispatcher running again.
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /**
     * Ends the activity and lets Compose's main dispatcher run dry: a dispatch still scheduled when
     * Robolectric clears the looper would leave that (process-wide) dispatcher waiting forever.
     */
    fun close() {
        controller.pause().stop().destroy()
        // Ten rounds instead of the default four, so work set off by the destroy has time to
        // drain.
        pump(10)
    }

    fun pump(times: Int = 4) {
        repeat(times) {
            // As Compose's own test rule does: state written outside composition reaches it now.
            Snapshot.sendApplyNotifications()
            // With the choreographer paused, frames run only as this 20 ms of looper time passes
            // in each round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Compose measures in the draw pass, which Robolectric does not run: content composed
            // during measure (BoxWithConstraints, subcompositions) would never show without this.
            composeRoots().forEach { it.measureAndLayoutForTest() }
        }
    }

    /**
     * Every root view the window manager holds, dialogs and popups included, copied so that
     * windows added or removed while walking do not change the list.
     */
    private fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val field = global.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return ArrayList(field.get(instance) as List<View>)
    }

    /**
     * Walks each root depth-first and collects the views that are Compose owners.
     */
    private fun composeRoots(): List<ViewRootForTest> {
        val found = ArrayList<ViewRootForTest>()
        fun walk(view: View) {
            if (view is ViewRootForTest) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        roots().forEach { walk(it) }
        return found
    }

    /**
     * Every semantics node of every Compose window, each parent listed before its children.
     */
    fun nodes(): List<SemanticsNode> {
        val all = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            all.add(node)
            node.children.forEach { walk(it) }
        }
        composeRoots().forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return all
    }

    /**
     * A node's Text entries joined with spaces; a node without text gives an empty string, and
     * texts drops it.
     */
    private fun textOf(node: SemanticsNode): String =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: ""

    /** Every text shown, one entry per text node. */
    fun texts(): List<String> = nodes().map { textOf(it) }.filter { it.isNotEmpty() }

    /**
     * Matches a substring of any one node's text, so a short text also matches a longer one that
     * contains it.
     */
    fun shows(text: String): Boolean = texts().any { it.contains(text) }

    /** Taps the clickable node whose text holds the given text (or, with exact, is that text). */
    fun click(text: String, settle: Boolean = true, exact: Boolean = false) {
        // The first clickable node in tree order whose text matches is the one tapped; with no
        // match, the error lists every text shown.
        val node = nodes().firstOrNull { (if (exact) textOf(it) == text else textOf(it).contains(text)) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: throw AssertionError("no clickable \"$text\" in ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // With settle = false it returns without pumping, so the tap's effects stay unapplied
        // until the next pump or waitFor.
        if (settle) pump()
    }

    /** Taps the clickable node (the index-th of them) that carries the given test tag. */
    fun clickTag(tag: String, index: Int = 0) {
        // index counts only the clickable nodes with that tag, in tree order.
        val node = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .getOrNull(index) ?: throw AssertionError("no clickable tag \"$tag\" #$index in ${texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        pump()
    }

    /** Moves the slider that carries the given test tag to the value. */
    fun setProgress(tag: String, value: Float) {
        val node = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag && it.config.getOrNull(SemanticsActions.SetProgress) != null }
            ?: throw AssertionError("no slider tag \"$tag\" in ${texts()}")
        node.config[SemanticsActions.SetProgress].action!!.invoke(value)
        pump()
    }

    /** Pumps the main looper, with real time passing for background work, until the condition holds. */
    fun waitFor(condition: () -> Boolean): Boolean {
        // Up to 500 tries, each sleeping 20 ms and pumping twice (40 ms of looper time), so at
        // least 10 s of real time pass before the last check.
        repeat(500) {
            if (condition()) return true
            Thread.sleep(20)
            pump(2)
        }
        return condition()
    }
}
