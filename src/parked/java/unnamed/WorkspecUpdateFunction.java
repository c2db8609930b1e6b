/*
 * Database action that updates one workspec row's timestamp column, chosen by type. Type 0 sets
 * schedule_requested_at and returns the changed-row count; any other type sets last_enqueue_time
 * and returns a fixed result object. Both paths bind the timestamp as parameter 1 and the id as
 * parameter 2, and close the statement in a finally block even when a step fails.
 */
package unnamed;

public final class WorkspecUpdateFunction implements ClickAction {
   public final String workSpecId;
   public final int type;
   public final long timestamp;

   public WorkspecUpdateFunction(int type, long timestamp, String workSpecId) {
      this.type = type;
      this.timestamp = timestamp;
      this.workSpecId = workSpecId;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   @Override
   public final Object apply(Object dbObj) {
      try {
         DbConnection connection = (DbConnection) dbObj;
         switch (this.type) {
            case 0: {
               // getClass makes a null connection fail with NullPointerException before any SQL is
               // prepared.
               connection.getClass();
               DbStatement statement = connection.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
               int changed;
               try {
                  statement.bindLong(1, this.timestamp);
                  statement.bindText(2, this.workSpecId);
                  statement.step();
                  changed = CloseUtil.changedRows(connection);
               } finally {
                  statement.close();
               }

               return changed;
            }
            default: {
               connection.getClass();
               DbStatement statement = connection.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
               try {
                  statement.bindLong(1, this.timestamp);
                  statement.bindText(2, this.workSpecId);
                  statement.step();
               } finally {
                  statement.close();
               }

               return oc3.a;
            }
         }
      } catch (Throwable thrown) {
         // Any failure, including checked exceptions from the statement, is rethrown unchanged.
         throw rethrow(thrown);
      }
   }
}
