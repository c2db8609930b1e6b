/*
 * Classifies a selected text range with the platform TextClassifier and caches the last result.
 * That cache is then used to put classification actions into a selection menu. classifyInternal
 * skips the work when the cached text and range match; otherwise it classifies and stores the new
 * result under the mutex. populateMenu only tries the lock, so it never waits, and falls back to
 * the default items when the lock is busy or the cache does not match. createResult loads the
 * action icons, and getLocales supplies the request's locales.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TextClassificationHelper(
    private val context: CoroutineContext,
    private val settings: Context,
    private val config: ConfigHolder,
    private val localeList: ListenerHolder?
) {
    var textClassifier: TextClassifier? = null

    private val mutex = Mutex()
    private val lastResult: ObservableValue<ClassificationResult?> = StateUtils.observable(null)
    private val lock = Any()

    suspend fun classifyInternal(text: CharSequence, selectionIndices: Long, classifier: TextClassifier) {
        // Skip the work if the same text and range were classified already
        mutex.withLock {
            val value = lastResult.value
            if (value != null && BitWidth.equal(selectionIndices, value.range) && Objects2.areEqual(text, value.text)) {
                return
            }
        }

        // selectionIndices packs start and end into one Long, which BitWidth unpacks.
        val ret = classifier.classifyText(
          TextClassification.Request.Builder(
            text,
            BitWidth.start(selectionIndices),
            BitWidth.end(selectionIndices)
          ).setDefaultLocales(getLocales()).build()
        )
        val result = createResult(text, selectionIndices, ret)
        mutex.withLock {
            lastResult.value = result
        }
    }

    fun populateMenu(menu: MenuBuilder, text: String, selectionIndices: Long, callback: MenuCallback) {
        var result: ClassificationResult? = null

        // tryLock keeps this call from blocking; if the lock is held, the result stays null and
        // only default items are shown.
        if (mutex.tryLock()) {
            val value = lastResult.value
            result = if (value == null || !BitWidth.equal(selectionIndices, value.range) || !Objects2.areEqual(text, value.text)) null else value
            mutex.unlock()
        }

        if (result == null) {
            callback.populate(menu)
            return
        }

        val icons = result.icons
        val classification = result.classification
        if (!classification.actions.isEmpty()) {
            // Index -1 marks the classification's own icon, label and intent rather than one of
            // its actions.
            menu.items.add(ClassificationMenuItem(lock, classification, 0, icons[0]))
        } else if ((classification.icon != null || !TextUtils.isEmpty(classification.label)) &&
            (classification.intent != null || classification.onClickListener != null)
        ) {
            // No actions: offer the classification's own icon, label and intent
            menu.items.add(ClassificationMenuItem(lock, classification, -1, classification.icon))
        }
        callback.populate(menu)
        // The first action goes before the default items, the others after them
        val actions = classification.actions
        // With three actions, action 0 was added before the default items and actions 1 and 2 are
        // added here, after them.
        for (i in 0 until actions.size) {
            if (i > 0) {
                menu.items.add(ClassificationMenuItem(lock, classification, i, icons[i]))
            }
        }
    }

    fun createResult(sequence: CharSequence, selectionIndices: Long, classification: TextClassification): ClassificationResult {
        val size = classification.actions.size
        val list = ArrayList<Drawable?>(size)
        for (i in 0 until size) {
            val action = classification.actions[i]
            // The first action always gets its icon, the others only if they ask for it
            val shown = if (i != 0 && !action.shouldShowIcon()) null else action
            list.add(shown?.icon?.loadDrawable(settings))
        }
        return ClassificationResult(sequence, selectionIndices, classification, list)
    }

    fun getLocales(): LocaleList {
        val d = localeList
        // Uses every locale from the holder when one is given; otherwise only the platform's first
        // current locale.
        if (d != null) {
            val list = ArrayList<Locale>(CollectionUtils.sizeOrDefault(d))
            for (item in d.locales) {
                list.add(item.locale)
            }
            return LocaleList(*list.toTypedArray())
        }
        return LocaleList(PlatformLocales.instance.current().locales[0].locale)
    }
}
