/*
 * Binder interface exposing a remote media item's status handle, count, URI, extras, ratio and
 * index.
 */
package unnamed;

import android.net.Uri;
import android.os.IInterface;

import java.util.Map;

public interface RemoteMediaService extends IInterface {
    RemoteObjectHandle getStatus();

    int getCount();

    Uri getUri();

    Map getExtras();

    double getRatio();

    int getIndex();
}
