/*
 * Long values read by index below count(), plus entry lists fetched by key.
 */
package unnamed;

import java.util.ArrayList;

public interface IndexedSource {
    int count();

    ArrayList getEntries(long key);

    long getValueAt(int i);
}
