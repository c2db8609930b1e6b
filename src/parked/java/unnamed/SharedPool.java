/*
 * Holds one static object pool that is created at class initialization and shared by all users.
 */
package unnamed;

public abstract class SharedPool {
   public static final ObjectPool pool = new ObjectPool(new ApplierFunction(8));
}
