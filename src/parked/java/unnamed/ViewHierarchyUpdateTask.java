/*
 * Serialises a view-hierarchy JSON object in the background and publishes it as
 * setNativeViewHierarchy to matching tracked sessions. A session matches when its tag is in the
 * task's tag set and it was created no later than the task's timestamp. Kind 0 always publishes,
 * sets state 3 and skips sessions already at 3. Other kinds publish only when the hierarchy
 * differs from the last recorded one and a non-empty string results, and set state 2.
 * doInBackground makes the string and onPostExecute passes it to the publishing code.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class ViewHierarchyUpdateTask extends HierarchyTask {
    public final int kind;
    public final HashSet tags;
    public final JSONObject viewHierarchy;
    public final long timestamp;

    public ViewHierarchyUpdateTask(HierarchyState hierarchyState, HashSet hashSet, JSONObject jSONObject, long j, int i) {
        super(hierarchyState);
        this.kind = i;
        // Copied, so later changes to the caller's set do not change which sessions match.
        this.tags = new HashSet(hashSet);
        this.viewHierarchy = jSONObject;
        this.timestamp = j;
    }

    @Override
    public final void onDataLoaded(String str) {
        switch (this.kind) {
            case 0:
                logViewUpdates(str);
                super.onDataLoaded(str);
                return;
            default:
                // TextUtils.isEmpty also covers null, which doInBackground returns when nothing
                // changed; such a call publishes nothing but still reaches the superclass.
                if (!TextUtils.isEmpty(str)) {
                    ListenerRegistry listenerRegistry = ListenerRegistry.INSTANCE;
                    if (listenerRegistry != null) {
                        // Walks a read-only view of the registry's listeners.
                        for (Iterator iterator = Collections.unmodifiableCollection(listenerRegistry.listeners).iterator(); iterator.hasNext();) {
                            TrackedSession session = (TrackedSession) iterator.next();
                            if (this.tags.contains(session.sessionTag)) {
                                SessionStatus status = session.status;
                                // Only sessions created at or before this task's timestamp receive
                                // it: timestamp 100 reaches a session created at 100 but not one
                                // created at 101.
                                if (this.timestamp >= status.createdAt) {
                                    status.hierarchyState = 2;
                                    SchemaUtil.bridge.publish(status.getTarget(), "setNativeViewHierarchy", str, status.id);
                                }
                            }
                        }
                    }
                }
                super.onDataLoaded(str);
                return;
        }
    }

    public void logViewUpdates(String str) {
        ListenerRegistry listenerRegistry = ListenerRegistry.INSTANCE;
        if (listenerRegistry != null) {
            for (Iterator iterator = Collections.unmodifiableCollection(listenerRegistry.listeners).iterator(); iterator.hasNext();) {
                TrackedSession session = (TrackedSession) iterator.next();
                if (this.tags.contains(session.sessionTag)) {
                    SessionStatus status = session.status;
                    // State 3 also acts as a guard, so a session is published to once by this
                    // path; the other branch republishes every time with state 2.
                    if (this.timestamp >= status.createdAt && status.hierarchyState != 3) {
                        status.hierarchyState = 3;
                        SchemaUtil.bridge.publish(status.getTarget(), "setNativeViewHierarchy", str, status.id);
                    }
                }
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.kind) {
            case 0:
                return this.viewHierarchy.toString();
            default:
                HierarchyState hierarchyState = this.state;
                JSONObject jSONObject = this.viewHierarchy;
                // An unchanged hierarchy yields null, which the later empty check turns into no
                // publishing.
                if (JsonCompare.sameContent(jSONObject, (JSONObject) hierarchyState.lastHierarchy)) {
                    return null;
                }
                // Recorded here, so the next task compares against this hierarchy.
                hierarchyState.lastHierarchy = jSONObject;
                return jSONObject.toString();
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.kind) {
            case 0:
                String str = (String) obj;
                logViewUpdates(str);
                // Repeats the kind-0 steps of onDataLoaded but calls the superclass directly, so
                // the hierarchy is published once.
                super.onDataLoaded(str);
                return;
            default:
                // For other kinds a null result arrives here and is dropped by the empty-string
                // check.
                onDataLoaded((String) obj);
                return;
        }
    }
}
