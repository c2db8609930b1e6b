/*
 * Holds an HTTP client's default settings, all filled by the no-argument constructor from shared
 * defaults such as the platform socket factory and the system DNS resolver. Most fields are final.
 * connectTimeout, pingInterval, the redirect and retry flags and the dispatcher remain assignable
 * after construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.net.SocketFactory;

public final class HttpClientConfig {
    public final int callTimeout;
    public final ConnectionRegistry connectionPool = new ConnectionRegistry(5);
    public final List connectionSpecs;
    public final CookieStore cookieJar;
    public final CompositionKeys authenticator;
    public final HostnameMatcher certificatePinner;
    public final List protocols;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final CompositionKeys proxy;
    public final CompositionKeys proxyAuthenticator;
    public final SecurityLogger routeDatabase;
    public final SocketFactory socketFactory;
    public int connectTimeout;
    /**
     * The constructor does not set this field, so it starts at 0; dispatcher likewise starts as
     * null.
     */
    public int pingInterval;
    public final HostResolver dns;
    public final int readTimeout;
    public boolean redirectsEnabled;
    public boolean retryOnConnectionFailure;
    public RequestDispatcher dispatcher;
    public final ArrayList interceptors;
    public final ArrayList networkInterceptors;

    public HttpClientConfig() {
        CompositionKeys compositionKeys = CompositionKeys.DEFAULT_AUTHENTICATOR;
        TimeZone tz = TimeUtils.DEFAULT_ZONE;
        // Both interceptor lists start empty and are final, so they can be filled only by adding
        // to them.
        this.interceptors = new ArrayList();
        this.networkInterceptors = new ArrayList();
        this.routeDatabase = new SecurityLogger();
        this.followRedirects = true;
        this.followSslRedirects = true;
        this.authenticator = compositionKeys;
        this.retryOnConnectionFailure = true;
        this.redirectsEnabled = true;
        this.proxy = CompositionKeys.DEFAULT_PROXY;
        this.cookieJar = CookieStores.NONE;
        // authenticator and proxyAuthenticator refer to the same DEFAULT_AUTHENTICATOR instance.
        this.proxyAuthenticator = compositionKeys;
        ProtocolSetting protocolSetting = ProtocolSetting.INSTANCE;
        // getClass() serves as a null check: construction throws NullPointerException if the
        // shared instance or the default socket factory is null.
        protocolSetting.getClass();
        SocketFactory socketFactory = SocketFactory.getDefault();
        socketFactory.getClass();
        this.socketFactory = socketFactory;
        this.connectionSpecs = ClientDefaults.CONNECTION_SPECS;
        this.protocols = ClientDefaults.PROTOCOLS;
        this.certificatePinner = HostnameMatcher.INSTANCE;
        this.dns = HostResolver.SYSTEM;
        // All three timeouts default to 10000; callTimeout and readTimeout are final, so only
        // connectTimeout can change later.
        this.connectTimeout = 10000;
        this.callTimeout = 10000;
        this.readTimeout = 10000;
    }
}
