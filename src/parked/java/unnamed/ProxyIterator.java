package unnamed;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class ProxyIterator {
    public final Config config;
    public final RouteRecord route;
    public final Client client;
    public final boolean goToNext;
    public List proxies;
    public int nextProxyIndex;
    public final ArrayList postponedRoutes;

    public ProxyIterator(Config config, RouteRecord route, Client client, boolean goToNext) {
        List proxyList;
        this.config = config;
        this.route = route;
        this.client = client;
        this.goToNext = goToNext;
        this.proxies = EmptyCollections.EMPTY_LIST;
        this.postponedRoutes = new ArrayList<>();
        TargetAddress address = config.address;
        // getClass() acts only as a null check, throwing NullPointerException when the listener is
        // missing.
        this.client.eventListener.getClass();
        URI safeUri = address.toUri();
        // A URI without a host always goes direct, and the selector is not consulted.
        if (safeUri.getHost() == null) {
            proxyList = ListFactory2.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
        } else {
            List<Proxy> proxiesOrNull = null;
            try {
                // A selector that throws IllegalArgumentException, or returns null or an empty
                // list, yields a direct connection.
                proxiesOrNull = config.proxySelector.select(safeUri);
            }
            catch (IllegalArgumentException ex) {
                // a rejected URI falls back to a direct connection below
            }
            List list = proxiesOrNull;
            if (list == null || list.isEmpty()) {
                    proxyList = ListFactory2.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
                } else {
                    // Copied so later changes to the selector's list do not alter the iteration.
                    proxyList = ListFactory2.toImmutableList(proxiesOrNull);
                }

        }
        this.proxies = proxyList;
        this.nextProxyIndex = 0;
        this.client.eventListener.getClass();
    }

    /**
     * More routes remain while untried proxies or postponed routes are left.
     */
    public final boolean hasMore() {
        if (this.nextProxyIndex < this.proxies.size() || !this.postponedRoutes.isEmpty()) {
            return true;
        }
        return false;
    }
}
