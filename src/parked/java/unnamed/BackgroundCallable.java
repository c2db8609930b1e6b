/*
 * A Callable that always runs the same work-database lookup. It casts payload to WorkerHolder,
 * context to ArrayList and extra to a String id. It then adds the list returned by a transactional
 * QueryCallable for that id to the ArrayList, and returns database.v().b(id).
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import com.sun.stream.android.notifications.DesktopNotificationListener;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class BackgroundCallable
implements Callable {

   public final int kind;
   public final Object payload;
   public final Object context;
   public final Object extra;




   public BackgroundCallable(Object payload, Object context, int kind, Object extra) {
      super();
      this.kind = kind;
      this.payload = payload;
      this.context = context;
      this.extra = extra;
   }



   @Override
   public final Object call() {
      switch(this.kind) {
         // The switch has only a default branch, so kind never changes the result.
         default: {
            // A field of another type throws ClassCastException here.
            WorkerHolder holder = (WorkerHolder)this.payload;
            ArrayList deps = (ArrayList)this.context;
            String id = (String)this.extra;
            WorkDatabase database = holder.database;
            ti3 dao = database.w();
            deps.addAll((List)TypefaceFactory.runInTransaction(dao.a,
                    true,
                    false,
                    new QueryCallable(id, 23)));
            return database.v().b(id);
         }
      }
   }
}
