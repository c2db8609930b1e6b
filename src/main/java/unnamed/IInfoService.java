/*
 * Declares a binder interface that reports a name and a list of items.
 */
package unnamed;

import android.os.IInterface;

import java.util.ArrayList;

public interface IInfoService extends IInterface {

    public abstract ArrayList getItems();

    public abstract String getName();
}
