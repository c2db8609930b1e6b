/*
 * Declares four accessors, each returning a raw HashMap that implementers supply.
 */
package unnamed;

import java.util.HashMap;

public interface MapHolder {

  HashMap getCallbacks();

  HashMap getHandlers();

  HashMap getListeners();

  HashMap getMetadata();
}
