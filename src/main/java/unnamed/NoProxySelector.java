/*
 * ProxySelector that routes every non-null URI direct through one shared INSTANCE and ignores
 * failures reported to connectFailed.
 */
package unnamed;

import java.util.Collections;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
    }

    @Override
    public final List select(URI uri) {
        // A null uri is passed to Logger2.throwIllegalArgument instead of getting a list.
        if (uri != null) {
            return Collections.singletonList(Proxy.NO_PROXY);
        }
        Logger2.throwIllegalArgument("uri must not be null");
        return null;
    }
}
