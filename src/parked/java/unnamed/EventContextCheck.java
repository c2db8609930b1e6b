/*
 * Answers one of two queries against the event store, chosen by kind. Kind 0 checks inside a
 * transaction whether any event row exists for the context. Any other kind runs a QueryAction
 * through the store and returns its result as an Iterable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventContextCheck implements Provider2 {

    public final int kind;
    public final ContextHolder owner;
    public final ContextId context;

    public EventContextCheck(ContextHolder owner, ContextId context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ContextId context = this.context;
        ContextHolder owner = this.owner;
        switch (kind) {
            case 0:
                EventStore store = (EventStore) owner.store;
                SQLiteDatabase database = store.getDatabase();
                // The context lookup and the events probe share one transaction, and
                // endTransaction in the finally block commits it only if setTransactionSuccessful
                // was reached.
                database.beginTransaction();
                Boolean result;
                try {
                    Long id = EventStore.findContextId(database, context);
                    // An unknown context yields false without touching the events table.
                    if (id == null) {
                        result = Boolean.FALSE;
                    } else {
                        Cursor cursor = store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{id.toString()});
                        try {
                            result = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            default:
                EventStore store2 = (EventStore) owner.store;
                // getClass throws NullPointerException here if the store is null.
                store2.getClass();
                return (Iterable) store2.runQuery(new QueryAction(14, store2, context));
        }
    }
}
