/*
 * Builds a JSON array of signal entries from a manager's signal list. The entries are loaded once
 * and then served from memory. If the manager is not ready, toJson schedules a task on the
 * manager's queue and returns an empty array; otherwise it collects the signals itself.
 * collectSignals builds each entry from its record plus values looked up through the signal
 * source, with two feature flags gating some of them, and then sets loaded. Both methods hold the
 * same lock, so collecting and serializing never overlap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;

public final class SignalCollector {
    public final ArrayList entries;
    public boolean loaded;
    public final Object lock;
    public final SignalManager manager;
    public final SignalSource signalSource;

    public SignalCollector(SignalManager manager, SignalSource signalSource) {
        super();
        this.lock = new Object();
        this.manager = manager;
        this.signalSource = signalSource;
        this.entries = new ArrayList();
    }

    public final JSONArray toJson() throws JSONException {
        JSONArray array = new JSONArray();

        Object lock = this.lock;

        synchronized (lock) {
            // Once loaded, the manager is not consulted again, so later signal changes do not
            // reach the output.
            if (!this.loaded) {
                if (!this.manager.ready) {
                    CollectCallback callback = new CollectCallback(0, this);
                    SignalManager manager = this.manager;
                    ManagerTask task = new ManagerTask(9, manager, callback);
                    Executor executor = manager.executor;
                    manager.scheduler.queue.execute(task, executor);

                    // The caller gets an empty array on this path; the scheduled task carries a
                    // callback that holds this collector.
                    return array;
                }
                else {
                    List signals = this.manager.getSignals();
                    // Called with the lock already held. The synchronized block inside
                    // collectSignals re-enters it, since Java monitors are reentrant.
                    this.collectSignals(signals);
                }
            }

            Iterator iterator = this.entries.iterator();

            while (iterator.hasNext()) {
                Object entry = iterator.next();
                array.put(((SignalEntry) entry).toJson());
            }

            return array;
        }
    }

    public final void collectSignals(List signals) {
        Object lock = this.lock;

        synchronized (lock) {
            // Repeated calls return here, so entries are added at most once.
            if (this.loaded) {
                return;
            }

            for (SignalRecord record : (List<SignalRecord>) signals) {
                String readingRead;

                boolean writeable;

                // The read text is empty when FLAG_A is off, or when the source has no info or no
                // read value for the id.
                if (((Boolean) FlagHolder.INSTANCE.store.get(FlagKeys.FLAG_A)).booleanValue()) {

                    SignalInfo info = this.signalSource.find(record.id);
                    if (info == null) {
                        readingRead = "";
                    } else {
                        SignalValue value = info.readValue;
                        if (value == null) {
                            readingRead = "";
                        } else {
                            readingRead = value.toString();
                        }
                    }

                } else {
                    readingRead = "";
                }

                // writeable is true only when FLAG_B is on and the source reports the signal as
                // writeable.
                if (((Boolean) FlagHolder.INSTANCE.store.get(FlagKeys.FLAG_B)).booleanValue()) {
                    SignalInfo flagInfo = this.signalSource.find(record.id);
                    if (flagInfo != null && flagInfo.writeable) {
                        writeable = true;
                    } else {
                        writeable = false;
                    }
                } else {
                    writeable = false;
                }

                String readingId = record.id;
                // The current value is looked up without any flag, and a missing info or value
                // gives an empty string. readingId is reused to hold that text, which is why the
                // entry takes record.id separately.
                SignalInfo current = this.signalSource.find(readingId);

                if (current != null) {
                    SignalValue value = current.currentValue;

                    if (value == null) {
                        readingId = "";
                    } else {
                        readingId = value.toString();
                    }
                } else {
                    readingId = "";
                }

                ArrayList entries = this.entries;

                SignalEntry e = new SignalEntry(record.id,
                        readingRead,
                        readingId,
                        record.enabled ? 1 : 0,
                        record.tag,
                        record.priority,
                        writeable);
                entries.add(e);
            }

            // Set only after every record is added, and inside the lock, so toJson never treats a
            // partly filled list as loaded.
            this.loaded = true;
        }
    }
}
