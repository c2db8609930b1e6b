/*
 * Hands out the next job id kept under the "next_job_scheduler_id" preference, storing the
 * following id in a transaction. An absent value counts as 0, and Integer.MAX_VALUE wraps to 0.
 * Ids above maxId or below zero yield 0 and reset the stored value to 1. For example, with maxId
 * 100 and a stored value of 101, it first stores 102, then overwrites it with 1, and returns 0.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class NextJobIdAllocator implements Callable {
    public final ByteBufferWindow owner;
    public final int maxId;

    public NextJobIdAllocator(int maxId, ByteBufferWindow owner) {
        this.owner = owner;
        this.maxId = maxId;
    }

    @Override
    public final Object call() {
        WorkDatabase workDb = (WorkDatabase) this.owner.database;
        PreferenceStore dao = workDb.preferenceDao();
        Long stored = dao.getLong("next_job_scheduler_id");
        // The stored long is narrowed to int by truncation.
        int currentId = stored != null ? (int) stored.longValue() : 0;
        int nextId = currentId == Integer.MAX_VALUE ? 0 : currentId + 1;
        PreferenceStore saver = workDb.preferenceDao();
        PreferenceEntry entry = new PreferenceEntry("next_job_scheduler_id", (long) nextId);
        SlotUtil.runInTransaction(saver.db, false, true, new CallbackDispatcher(2, saver, entry));
        int allocated = 0;
        if (currentId >= 0 && currentId <= this.maxId) {
            allocated = currentId;
        } else {
            // Out of range: hand out 0 and continue from 1.
            PreferenceStore resetSaver = workDb.preferenceDao();
            PreferenceEntry resetEntry = new PreferenceEntry("next_job_scheduler_id", 1L);
            SlotUtil.runInTransaction(resetSaver.db, false, true, new CallbackDispatcher(2, resetSaver, resetEntry));
        }
        return allocated;
    }
}
