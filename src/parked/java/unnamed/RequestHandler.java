/*
 * A contract for handlers that test, resolve and rank DataSource2 requests, with one shared
 * default adapter built with argument 3.
 */
package unnamed;

public interface RequestHandler {

  static final IndexedAdapter DEFAULT_INSTANCE = new IndexedAdapter(3);

  boolean canHandle(DataSource2 request);

  HandlerResult resolve(DataSource2 request);

  int getLevel(DataSource2 context);
}
