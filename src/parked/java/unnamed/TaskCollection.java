/*
 * Iterable list of ScriptEvaluationTask objects that can cancel every task owned by a given
 * AdWebView.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskCollection implements Iterable
{
    public final ArrayList items;

    public TaskCollection() {
        this.items = new ArrayList();
    }

    public final boolean cancelMatching(final AdWebView adWebView) {
        // Matches are collected first and cancelled in a second pass, so no cancel runs during the
        // scan of items. Owners are compared by identity.
        final ArrayList list = new ArrayList();
        final ArrayList items = this.items;
        for (int size = items.size(), i = 0; i < size; ++i) {
            final ScriptEvaluationTask scriptEvaluationTask = (ScriptEvaluationTask)items.get(i);
            if (scriptEvaluationTask.owner == adWebView) {
                list.add(scriptEvaluationTask);
            }
        }
        // Returns false when no task matches, and nothing is cancelled. Matching tasks stay in
        // items in every case.
        if (list.isEmpty()) {
            return false;
        }
        for (int size2 = list.size(), j = 0; j < size2; ++j) {
            ((ScriptEvaluationTask)list.get(j)).bridge.cancel();
        }
        return true;
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
