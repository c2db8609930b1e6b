/*
 * Runs a queued notification request and returns its text reply. For kind 0 the three constructor
 * objects are the listener, its output descriptor and the request text. The request is answered
 * only while that listener is still the active instance and still writes to that same descriptor;
 * otherwise null is returned. The text is split on tabs, and its first field picks a read, a
 * dismiss or a changes request. Any exception thrown while handling the request becomes a single
 * ERROR line instead of escaping call().
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.util.Log;

import com.sun.stream.android.notifications.DesktopNotificationListener;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/** App members of BackgroundCallable (kind 0: a desktop notification request); its library internals stay parked. */
public final class BackgroundCallable
implements Callable {

   /**
    * Picks the branch in call(); only 0 is handled, and any other value throws when call() runs.
    */
   public final int kind;
   /**
    * Kept untyped so each kind can cast them as it needs; kind 0 expects a
    * DesktopNotificationListener, a ParcelFileDescriptor and a StringBuilder in payload, context
    * and extra.
    */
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
         case 0: {
            Object response;
            DesktopNotificationListener listener = (DesktopNotificationListener)this.payload;
            ParcelFileDescriptor descriptor = (ParcelFileDescriptor)this.context;
            StringBuilder builder = (StringBuilder)this.extra;
            // The listener may have been replaced, or its descriptor reopened, after this task was
            // queued. A reply would then go to a dead connection, so the request is dropped and
            // null is returned.
            if(DesktopNotificationListener.instance == listener && listener.outputDescriptor == descriptor) {
               // Limit 0 means no limit on the number of fields. An empty request still gives one
               // empty field, which matches no case and ends in the unknown-request error.
               List request = StringsKt.split(builder.toString(), new char[]{'\t'}, false, 0);
               try {
                  switch((String)request.get(0)) {
                     case "read":
                        if(request.size() != 1) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }
                        return listener.buildSnapshot();
                     case "dismiss": {
                        int req_size = request.size();
                        boolean sizeOk = false;
                        // Accepts 3 to 258 fields: the word, the session id and 1 to 256 entries.
                        // For example, dismiss, S, 4:K is three fields holding one entry.
                        if((3 <= req_size) && (req_size < 3 + 256)) {
                           sizeOk = true;
                        }

                        // A stale session id gets the same reply as a bad size, which tells the
                        // client to refresh.
                        boolean session = sizeOk && Intrinsics.areEqual(
                                request.get(1),
                                listener.sessionId);
                        if(!sizeOk || !session) {
                           throw new IllegalArgumentException("Notifications changed; refresh");
                        }

                        Iterable ids = CollectionsKt.drop(request, 2);
                        ArrayList keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
                        for(String item : (Iterable<String>)ids) {
                           // Each entry has the form revision:Base64key. Limit 2 keeps at most two
                           // parts, so an entry with fewer than two parts has no colon at all.
                           List parts = StringsKt.split(item, new char[]{':'}, false, 2);
                           if(parts.size() != 2) {
                              throw new IllegalArgumentException("Failed requirement.");
                           }
                           // Flag 2 is Base64.NO_WRAP. Bad Base64 throws IllegalArgumentException,
                           // which the catch below turns into an ERROR reply.
                           byte[] decoded = Base64.decode((String)parts.get(1), 2);
                           Charset charset = Charsets.UTF_8;
                           String key = new String(decoded, charset);
                           NotificationEntry entry = (NotificationEntry)listener.notifications.get(key);
                           if(entry != null) {
                              long revision = entry.revision;
                              Long requested = StringsKt.toLongOrNull((String)parts.get(0));
                              // Any of these falls through to the refresh error: a missing key, a
                              // non-numeric revision, or a revision that differs from the stored
                              // one. So a dismiss never acts on a notification the client has not
                              // seen in its current form.
                              if(requested != null && revision == requested.longValue()) {
                                 if(!entry.notification.isClearable()) {
                                    throw new IllegalArgumentException("This notification cannot be dismissed");
                                 }
                                 keys.add(key);
                                 continue;
                              }
                           }
                           throw new IllegalArgumentException("Notifications changed; refresh");
                        }

                        // Rejects a request that names the same key twice. Cancelling starts only
                        // after every entry has passed its checks, so one bad entry cancels
                        // nothing.
                        if(CollectionsKt.toSet(
                                        CollectionsKt.toList(keys)).size() ==
                                keys.size()) {
                           listener.cancelNotifications(
                                   (String[])keys.toArray(new String[0]));
                           // This reply only acknowledges that cancelling was requested.
                           return "PENDING\n";
                        }
                        else {
                           throw new IllegalArgumentException("Failed requirement.");
                        }
                     }
                     case "changes": {
                        if(request.size() != 3) {
                           throw new IllegalArgumentException("Failed requirement.");
                        }
                        boolean session = Intrinsics.areEqual(request.get(1), listener.sessionId);
                        if(session) {
                           Long sequence = StringsKt.toLongOrNull((String)request.get(2));
                           long current = listener.sequence;
                           // UNCHANGED is returned only when both the session and the sequence
                           // match. A different session, or a non-numeric or different sequence,
                           // leads to a full snapshot.
                           if(sequence != null && sequence.longValue() == current) {
                              return "UNCHANGED\n";
                           }
                        }
                        return listener.buildSnapshot();
                     }
                  }

                  throw new IllegalStateException("Unknown notification request");
               }
               catch(Exception ec) {
                  String message = ec.getMessage();
                  // A null exception message is replaced by a fixed text. The text is passed
                  // through encodeText before it goes after the tab.
                  response = "ERROR\t"
                          + DesktopNotificationListener.encodeText(message == null ? "Notification request failed" : message)
                          + "\n";
               }
            }
            else {
               Log.i("DesktopNotifications", "Disconnected");
               response = null;
            }

            return response;
         }
         default:
            throw new IllegalArgumentException("BackgroundCallable " + this.kind);
      }
   }
}
