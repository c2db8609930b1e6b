/*
 * Gives this device TLS identities and a store of paired peers. EC key pairs live in the Android
 * keystore under two aliases, and the class builds SSL contexts, sockets, engines and HTTPS
 * connections that present them while accepting peers by the SHA-256 fingerprint of their public
 * key. Pairings are JSON records in the "sun_device_access" preferences under
 * "local:<role>:<fingerprint>", beside "device:", "key:" and "name:" entries. A record counts only
 * while its version is 3, it is not revoked and its epoch equals epochFlow. appContext must be
 * assigned before anything that reads preferences or the device id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyManagementException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.security.auth.x500.X500Principal;

import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CertVerifier {
    /**
     * Current epoch. A stored record is live only when its "epoch" string equals this value
     * written in decimal, so a flow value of 0 matches only "0".
     */
    public static final MutableStateFlow epochFlow;
    public static final MutableStateFlow epochCounter;
    /**
     * Must be assigned before preferences(), localDeviceId(), internetHostIdentity() or
     * tlsIdentity() run; while it is null those calls throw an uninitialized-property exception
     * naming "app".
     */
    public static Context appContext;
    /**
     * Static helpers such as createSslContext and createSslEngine call keyManagers on this shared
     * instance, so key creation from them locks on it through ensureKeyPair.
     */
    public static final CertVerifier INSTANCE = new CertVerifier();

    static {
        // Both fields hold one flow, so a value set through epochCounter is what epochFlow reads.
        // It starts at 0, and records are stamped with whatever value is current when they are
        // built.
        MutableStateFlow stateFlow2C = StateFlowKt.MutableStateFlow(0L);
        epochCounter = stateFlow2C;
        epochFlow = stateFlow2C;
    }

    /**
     * Builds a client-side TLS context that presents the "sun_stream_tls_identity" key, generating
     * it on first use through keyManagers. Its only trust manager is a PinningTrustManager built
     * from host, expectedFingerprint and strict, so every server certificate goes through it.
     */
    public static SSLContext createSslContext(String host, String expectedFingerprint, boolean strict) throws IOException, InvalidAlgorithmParameterException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(INSTANCE.keyManagers("sun_stream_tls_identity"), new TrustManager[]{new PinningTrustManager(host, expectedFingerprint, strict)}, new SecureRandom());
        return sslContext;
    }

    /**
     * Opens, connects and handshakes a TLS socket in one call. connect passes 20 (0x10 | 4),
     * giving a 6000 ms timeout with strict off, and connectTls passes 4, giving 6000 ms with
     * strict on; without bit 4 the timeout would be 2000 ms. Checked exceptions escape unwrapped
     * through sneakyThrow.
     */
    public static SSLSocket openTlsSocket(CertVerifier certVerifier, String host, int port, String expectedFingerprint, int flags) {
        try {
            // Flag 4 selects the longer timeout, flag 0x10 turns off strict verification.
            int timeout = (flags & 4) != 0 ? 6000 : 2000;
            boolean strict = (flags & 0x10) == 0;
            Socket socket = createSslContext(host, expectedFingerprint, strict).getSocketFactory().createSocket();
            SSLSocket sslSocket = (SSLSocket) socket;
            try {
                // Keeps only TLSv1.2 and TLSv1.3 from the socket's supported list, in the order
                // the platform reports them, so older protocols cannot be negotiated.
                String[] supportedProtocols = sslSocket.getSupportedProtocols();
                ArrayList arrayList = new ArrayList();
                for (String protocol : supportedProtocols) {
                    if (Intrinsics.areEqual(protocol, "TLSv1.2") || Intrinsics.areEqual(protocol, "TLSv1.3")) {
                        arrayList.add(protocol);
                    }
                }
                sslSocket.setEnabledProtocols((String[]) arrayList.toArray(new String[0]));
                // The same timeout bounds both the connect and each later blocking read.
                sslSocket.setSoTimeout(timeout);
                sslSocket.connect(new InetSocketAddress(host, port), timeout);
                // Handshaking here makes the trust manager judge the server certificate before the
                // socket is returned to the caller.
                sslSocket.startHandshake();
                return sslSocket;
            } catch (Exception e) {
                // Closes the half-built socket on any failure before rethrowing, so a failed
                // connect or handshake leaves no open socket behind.
                sslSocket.close();
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Lowercase hex SHA-256 of the certificate's encoded public key.
    public static String fingerprint(X509Certificate certificate) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            StringBuilder builder = new StringBuilder();
            builder.append("");
            int count = 0;
            for (byte b : digest) {
                if (++count > 1) {
                    builder.append("");
                }
                // Each byte is printed with %02x, giving two hex digits per byte and 64 characters
                // for the 32-byte digest; a byte of -1 prints as ff. This is the form
                // createSslEngine's pattern requires and the form stored under "key:" and
                // "device:".
                builder.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            builder.append("");
            return builder.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static HttpURLConnection openHttpsConnection(String host, String path, String expectedFingerprint, int port) throws IOException, InvalidAlgorithmParameterException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        URLConnection connection = new URL("https://" + host + ":" + port + path).openConnection();
        HttpURLConnection httpConnection = (HttpURLConnection) connection;
        HttpsURLConnection httpsConnection = (HttpsURLConnection) httpConnection;
        // Uses the pinned context with strict off and PlatformHostnameVerifier. The connection is
        // returned unopened, so the caller can still set method and headers before connecting.
        httpsConnection.setSSLSocketFactory(createSslContext(host, expectedFingerprint, false).getSocketFactory());
        httpsConnection.setHostnameVerifier(new PlatformHostnameVerifier());
        return httpConnection;
    }

    public static SSLEngine createSslEngine(String expectedFingerprint, boolean clientMode, boolean internetHost, Function0 live) throws IOException, InvalidAlgorithmParameterException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        // The fingerprint must be exactly 64 lowercase hex characters, as fingerprint() produces;
        // uppercase or colon-separated input fails the requirement.
        Pattern pattern = Pattern.compile("[0-9a-f]{64}");
        if (pattern.matcher(expectedFingerprint).matches()) {
            // The pinned fingerprint and the live callback go to SessionTrustManager, which is the
            // only trust manager of this context.
            SessionTrustManager pinnedTrustManager = new SessionTrustManager(live, expectedFingerprint);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // internetHost chooses which keystore identity the engine presents; keyManagers
            // creates that key pair if it is missing.
            String alias = internetHost ? "sun_stream_internet_host_identity" : "sun_stream_tls_identity";
            sslContext.init(INSTANCE.keyManagers(alias), new TrustManager[]{pinnedTrustManager}, new SecureRandom());
            SSLEngine sslEngine = sslContext.createSSLEngine();
            sslEngine.setUseClientMode(clientMode);
            // Filters the engine's enabled list, not its supported list as openTlsSocket does,
            // down to TLSv1.2 and TLSv1.3.
            String[] enabledProtocols = sslEngine.getEnabledProtocols();
            ArrayList arrayList = new ArrayList();
            for (String protocol : enabledProtocols) {
                if (Intrinsics.areEqual(protocol, "TLSv1.2") || Intrinsics.areEqual(protocol, "TLSv1.3")) {
                    arrayList.add(protocol);
                }
            }
            sslEngine.setEnabledProtocols((String[]) arrayList.toArray(new String[0]));
            if (!clientMode) {
                // In server mode the peer must present a certificate, so the handshake itself
                // fails without one.
                sslEngine.setNeedClientAuth(true);
            }
            return sslEngine;
        }
        // Reached only for a malformed fingerprint; null is returned only if this call comes back
        // without throwing.
        Logger2.throwIllegalArgument("Failed requirement.");
        return null;
    }

    public static String localDeviceId() {
        ControlServer controlServer = ControlServer.INSTANCE;
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        // The id comes from ControlServer.getOrCreateDeviceId with the application context.
        return ControlServer.getOrCreateDeviceId(context);
    }

    /**
     * Fingerprints the first certificate of the peer chain, which is the peer's own. A session
     * without peer certificates fails, and the exception is rethrown unchanged.
     */
    public static String peerFingerprint(SSLSocket socket) {
        try {
            SSLSession session = socket.getSession();
            Certificate[] peerCertificates = session.getPeerCertificates();
            return fingerprint((X509Certificate) ArraysKt.first(peerCertificates));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static SharedPreferences preferences() {
        Context context = appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        // Mode 0 is Context.MODE_PRIVATE; every pairing, pin, key flag and name record lives in
        // this one file.
        return context.getSharedPreferences("sun_device_access", 0);
    }

    /**
     * Checks a connected client socket and returns an empty string when it passes, or an error
     * code. "tls_required" means a plain socket, "client_identity_required" means no X.509 client
     * certificate or any other failed step, and "pairing_required" means checkAndPin rejected the
     * key. On success the device id is pinned to the certificate's fingerprint if it had no pin
     * yet.
     */
    public final String verifyClient(Socket socket, String deviceId) {
        if (!(socket instanceof SSLSocket)) {
            socket = null;
        }
        SSLSocket sslSocket = (SSLSocket) socket;
        if (sslSocket == null) {
            return "tls_required";
        }
        try {
            // The handshake is forced here so the peer certificates exist. Since openServerSocket
            // only wants client auth, a client may finish without a certificate;
            // getPeerCertificates then throws, and the generic catch handles it.
            sslSocket.startHandshake();
            SSLSession session = sslSocket.getSession();
            Object firstOrNull = ArraysKt.firstOrNull(session.getPeerCertificates());
            X509Certificate x509Certificate = firstOrNull instanceof X509Certificate ? (X509Certificate) firstOrNull : null;
            if (x509Certificate == null) {
                return "client_identity_required";
            }
            // The address only labels a HostKeyException, so an unresolved one becomes an empty
            // string instead of failing.
            String hostAddress = ((SSLSocket) socket).getInetAddress().getHostAddress();
            if (hostAddress == null) {
                hostAddress = "";
            }
            checkAndPin(hostAddress, x509Certificate, deviceId, true);
            return "";
        } catch (HostKeyException e) {
            return "pairing_required";
        } catch (Exception e) {
            return "client_identity_required";
        }
    }

    /**
     * With tls the socket is pinned with strict off and a 6000 ms timeout. Without tls a plain
     * socket gets a 2000 ms connect timeout and no read timeout.
     */
    public final Socket connect(String host, int port, String fingerprint, boolean tls) throws IOException {
        if (tls) {
            return openTlsSocket(this, host, port, fingerprint, 20);
        }
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 2000);
        return socket;
    }

    /**
     * Flags 4 give the 6000 ms timeout and leave strict on, unlike connect.
     */
    public final SSLSocket connectTls(int port, String host, String fingerprint) {
        return openTlsSocket(this, host, port, fingerprint, 4);
    }

    public final String localFingerprint() {
        try {
            // Opening and closing a server socket ensures the "sun_stream_tls_identity" key pair
            // exists before it is read; the socket itself is not used.
            openServerSocket().close();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Certificate certificate = keyStore.getCertificate("sun_stream_tls_identity");
            // Same digest and hex form as fingerprint(), so this value equals fingerprint() of the
            // local certificate and can be compared with what peers report.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
            StringBuilder builder = new StringBuilder();
            builder.append("");
            int count = 0;
            for (byte b : digest) {
                if (++count > 1) {
                    builder.append("");
                }
                builder.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            }
            builder.append("");
            return builder.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates an EC key pair with a self-signed certificate only when alias is absent, so repeat
     * calls never replace a key that peers have pinned. Synchronized so two threads cannot both
     * see the alias missing and generate twice.
     */
    public final synchronized void ensureKeyPair(String alias) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (!keyStore.containsAlias(alias)) {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            // The serial is a random 128-bit non-negative value plus one, so it lies in 1 to 2^128
            // and is never zero. The validity window is measured from the clock at generation
            // time.
            KeyGenParameterSpec.Builder builderSetCertificateNotAfter = new KeyGenParameterSpec.Builder(alias, 12).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1")).setDigests("NONE", "SHA-256", "SHA-384").setCertificateSubject(new X500Principal("CN=SUN Stream Receiver")).setCertificateSerialNumber(new BigInteger(128, new SecureRandom()).abs().add(BigInteger.ONE)).setCertificateNotBefore(new Date(System.currentTimeMillis() - 300000L)).setCertificateNotAfter(new Date(System.currentTimeMillis() + 630720000000L));
            keyPairGenerator.initialize(builderSetCertificateNotAfter.build());
            keyPairGenerator.generateKeyPair();
        }
    }

    /**
     * Returns the internet-host identity: a UUID kept under "native_id" in "sun_internet_host",
     * created and committed once. It also carries the encoded public key, the fingerprint and a
     * signer over the private key of "sun_stream_internet_host_identity".
     */
    public final InternetIdentity internetHostIdentity() {
        try {
            String string;
            ensureKeyPair("sun_stream_internet_host_identity");
            Context context = appContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("sun_internet_host", 0);
            // The read, create and commit run under the lock so that concurrent first calls cannot
            // each store a different UUID. A failed commit throws rather than return an id that
            // was not saved.
            synchronized (this) {
                string = sharedPreferences.getString("native_id", null);
                if (string == null) {
                    string = UUID.randomUUID().toString();
                    if (!sharedPreferences.edit().putString("native_id", string).commit()) {
                        throw new IllegalStateException("Check failed.");
                    }
                }
            }
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Certificate certificate = keyStore.getCertificate("sun_stream_internet_host_identity");
            X509Certificate x509Certificate = (X509Certificate) certificate;
            Key key = keyStore.getKey("sun_stream_internet_host_identity", null);
            PrivateKey privateKey = (PrivateKey) key;
            // requireNonNull makes a key with no encoded form fail here instead of inside
            // InternetIdentity.
            byte[] encoded = Objects.requireNonNull(x509Certificate.getPublicKey().getEncoded());
            return new InternetIdentity(string, encoded, fingerprint(x509Certificate), new SignerFunction(privateKey, 0));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same shape as internetHostIdentity, but for "sun_stream_tls_identity". It takes the id from
     * localDeviceId and passes 1 to SignerFunction instead of 0.
     */
    public final InternetIdentity tlsIdentity() {
        try {
            String strLocalDeviceId;
            // Creates the TLS key pair if needed, as in localFingerprint.
            openServerSocket().close();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Certificate certificate = keyStore.getCertificate("sun_stream_tls_identity");
            X509Certificate x509Certificate = (X509Certificate) certificate;
            Key key = keyStore.getKey("sun_stream_tls_identity", null);
            PrivateKey privateKey = (PrivateKey) key;
            strLocalDeviceId = localDeviceId();
            byte[] encoded = Objects.requireNonNull(x509Certificate.getPublicKey().getEncoded());
            return new InternetIdentity(strLocalDeviceId, encoded, fingerprint(x509Certificate), new SignerFunction(privateKey, 1));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final synchronized boolean hasKey(String fingerprint) {
        // True only once storePairing has recorded this fingerprint under "key:"; unknown
        // fingerprints default to false.
        return preferences().getBoolean("key:".concat(fingerprint), false);
    }

    /**
     * Ensures alias exists, then wraps its private key and certificate chain in a
     * SingleAliasKeyManager. Each chain element is cast to X509Certificate.
     */
    public final KeyManager[] keyManagers(String alias) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        ensureKeyPair(alias);
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey(alias, null);
        PrivateKey privateKey = (PrivateKey) key;
        Certificate[] certificateChain = keyStore.getCertificateChain(alias);
        ArrayList arrayList = new ArrayList(certificateChain.length);
        for (Certificate certificate : certificateChain) {
            arrayList.add((X509Certificate) certificate);
        }
        X509Certificate[] x509CertificateArr = (X509Certificate[]) arrayList.toArray(new X509Certificate[0]);
        return new KeyManager[]{new SingleAliasKeyManager(alias, x509CertificateArr, privateKey)};
    }

    /**
     * Summarizes the live pairings of deviceId in role as one string: records from loadPairings
     * are filtered by device, sorted with ThreadPoolHolder(21) and joined through
     * SnapshotLock(10). storePairing compares this string with one its caller read earlier, so any
     * change to those records in between makes the store fail.
     */
    public final synchronized String revisionsFor(String deviceId, String role) {
        ArrayList arrayListLoadPairings;
        arrayListLoadPairings = loadPairings(role);
        ArrayList arrayList = new ArrayList();
        for (Object obj : arrayListLoadPairings) {
            if (((StreamPlayer) obj).deviceId().equals(deviceId)) {
                arrayList.add(obj);
            }
        }
        return CollectionsKt.joinToString(CollectionsKt.sortedWith(arrayList, new ThreadPoolHolder(21)), "", "", "", -1, "...", new SnapshotLock(10));
    }

    /**
     * Looks up the record under "local:<role>:<fingerprint>". It is returned only if it parses
     * with version 3, names the same fingerprint and role, is not revoked and carries the current
     * epoch. Any other case returns null, and unparseable JSON is rethrown.
     */
    public final synchronized StreamPlayer findPairing(String fingerprint, String role) {
        try {
            StreamPlayer streamPlayerInvoke;
            String string = preferences().getString("local:" + role + ":" + fingerprint, null);
            if (string == null) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(string);
            // getBoundedInt over the full int range accepts any integer, so only the comparison
            // with 3 filters records.
            StreamPlayer current = ProtocolValidator.getBoundedInt(jSONObject, "version", Integer.MIN_VALUE, Integer.MAX_VALUE) == 3 ? new StreamPlayer(jSONObject) : null;
            if (current != null && current.peerFingerprint().equals(fingerprint) && current.role().equals(role) && !ProtocolValidator.getBoolean("revoked", current.json) && ProtocolValidator.getSafeString(current.json, "epoch", 160).equals(String.valueOf(((Number) epochFlow.getValue()).longValue()))) {
                streamPlayerInvoke = current;
            } else {
                streamPlayerInvoke = null;
            }
            return streamPlayerInvoke;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final synchronized ArrayList loadPairings(String role) {
        try {
            // Collects every value whose key starts with "local:", whatever its role. The cast to
            // String holds because storePairing writes these values with putString.
            Map allPreferences = preferences().getAll();
            ArrayList arrayList = new ArrayList();
            Iterator it = allPreferences.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                String str = (String) entry.getKey();
                if (StringsKt.startsWith(str, "local:", false)) {
                    arrayList.add(entry.getValue());
                }
            }
            ArrayList<StreamPlayer> arrayList2 = new ArrayList<>();
            for (Object obj : arrayList) {
                JSONObject jSONObject = new JSONObject((String) obj);
                StreamPlayer parsed = ProtocolValidator.getBoundedInt(jSONObject, "version", Integer.MIN_VALUE, Integer.MAX_VALUE) == 3 ? new StreamPlayer(jSONObject) : null;
                if (parsed != null) {
                    arrayList2.add(parsed);
                }
            }
            ArrayList arrayList3 = new ArrayList();
            for (StreamPlayer streamPlayer : arrayList2) {
                // Keeps records that are not revoked, carry the current epoch and match role; a
                // null role keeps every role. Records whose version is not 3 were already dropped.
                if (!ProtocolValidator.getBoolean("revoked", streamPlayer.json) && ProtocolValidator.getSafeString(streamPlayer.json, "epoch", 160).equals(String.valueOf(((Number) epochFlow.getValue()).longValue())) && (role == null || streamPlayer.role().equals(role))) {
                    arrayList3.add(streamPlayer);
                }
            }
            return arrayList3;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds, without throwing, a HostKeyException for the peer of an established session. It
     * holds the address, the fingerprint pinned for deviceId or an empty string, the presented
     * fingerprint, the device id and the "epoch" preference, which defaults to 0 and is not read
     * from epochFlow. An expired or not-yet-valid certificate is rethrown instead.
     */
    public final synchronized HostKeyException hostKeyFor(SSLSocket socket, String deviceId) {
        try {
            SSLSession session = socket.getSession();
            Certificate[] peerCertificates = session.getPeerCertificates();
            X509Certificate x509Certificate = (X509Certificate) ArraysKt.first(peerCertificates);
            x509Certificate.checkValidity();
            SharedPreferences sharedPreferencesPreferences = preferences();
            String hostAddress = socket.getInetAddress().getHostAddress();
            if (hostAddress == null) {
                hostAddress = "";
            }
            String string = sharedPreferencesPreferences.getString("device:".concat(deviceId), "");
            return new HostKeyException(hostAddress, string != null ? string : "", fingerprint(x509Certificate), deviceId, sharedPreferencesPreferences.getLong("epoch", 0L));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Accepts certificate only when it is within its validity dates, matches any fingerprint
     * already pinned for deviceId, and hasKey reports it as paired; anything else throws
     * HostKeyException. For example, device "A" pinned to p with a certificate of fingerprint q
     * throws with p as expected and q as actual.
     */
    public final synchronized void checkAndPin(String host, X509Certificate certificate, String deviceId, boolean pin) throws CertificateExpiredException, CertificateNotYetValidException, HostKeyException {
        certificate.checkValidity();
        String fingerprint = fingerprint(certificate);
        SharedPreferences sharedPreferencesPreferences = preferences();
        // A blank deviceId skips the pin lookup, leaving only the paired-key check.
        String strString = StringsKt.isBlank(deviceId) ? null : sharedPreferencesPreferences.getString("device:".concat(deviceId), "");
        if (strString == null) {
            strString = "";
        }
        if (strString.length() <= 0 || strString.equals(fingerprint)) {
            if (hasKey(fingerprint)) {
                // Only a missing pin is written, and only when pin is set, so an existing pin is
                // never overwritten here. A failed commit throws instead of leaving the device
                // unpinned.
                if (pin && !StringsKt.isBlank(deviceId) && strString.length() == 0 && !sharedPreferencesPreferences.edit().putString("device:".concat(deviceId), fingerprint).commit()) {
                    throw new IllegalStateException("Cannot save device identity");
                }
                return;
            }
        }
        throw new HostKeyException(host, strString, fingerprint, deviceId, sharedPreferencesPreferences.getLong("epoch", 0L));
    }

    /**
     * Checks a server's certificate against the fingerprint it is expected to have. A key that
     * differs, or one never paired here, throws HostKeyException; strict also checks validity.
     */
    public final synchronized void verify(String host, X509Certificate certificate, String expectedFingerprint, boolean strict) throws CertificateException {
        if (strict) {
            certificate.checkValidity();
        }
        String actual = fingerprint(certificate);
        if (!actual.equals(expectedFingerprint) || !hasKey(actual)) {
            throw new HostKeyException(host, expectedFingerprint, actual, "", preferences().getLong("epoch", 0L));
        }
    }

    /**
     * Merges a pairing record received from a peer into the local record for fingerprint and
     * stores it. current must name this device's id and this device's own fingerprint, and its
     * "peerRole" becomes the local role. A record with the same pairId is updated from the stored
     * copy. Otherwise a new record is built from current with the host's id, name cut to 160
     * characters, platform, swapped roles and a fresh revision, and autoJoin is true only for the
     * "player" role.
     */
    public final synchronized StreamPlayer buildPairing(StreamPlayer current, HostInfo host, String fingerprint, String localRevisions) {
        try {
            String localRole = ProtocolValidator.getSafeString(current.json, "peerRole", 160);
            StreamPlayer existing = findPairing(fingerprint, localRole);
            if (!current.deviceId().equals(localDeviceId()) || !current.peerFingerprint().equals(localFingerprint())) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            JSONObject jSONObject;
            if (Intrinsics.areEqual(existing != null ? ProtocolValidator.getSafeString(existing.json, "pairId", 160) : null, ProtocolValidator.getSafeString(current.json, "pairId", 160))) {
                jSONObject = new JSONObject(existing.json.toString());
            } else {
                jSONObject = new JSONObject(current.json.toString()).put("id", host.getId()).put("key", fingerprint).put("name", StringsKt.take(host.getName(), 160)).put("platform", host.getPlatform()).put("peerRole", current.role()).put("localRole", localRole).put("revision", ProtocolValidator.newRandomId()).put("autoJoin", localRole.equals("player"));
            }
            // Both branches must agree with the host id and the two roles, so a stored record
            // belonging to another host or role fails the requirement.
            if (!Intrinsics.areEqual(jSONObject.getString("id"), host.getId()) || !Intrinsics.areEqual(jSONObject.getString("localRole"), localRole) || !Intrinsics.areEqual(jSONObject.getString("peerRole"), current.role())) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // Fields that follow the peer are refreshed on every call, and the record is
            // re-stamped with the current epoch and marked not revoked.
            jSONObject.put("address", host.getAddress()).put("remoteRevision", current.remoteRevision()).put("availableInputs", CheckHelper.inputDevicesToJson(CheckHelper.readInputDevices("availableInputs", current.json))).put("epoch", String.valueOf(((Number) epochFlow.getValue()).longValue())).put("revoked", false);
            int inputs = CheckHelper.readInputDevices("inputDevices", jSONObject);
            int requestedInputs = localRole.equals("player") ? current.inputMask() : inputs;
            // The granted mask is the peer's available inputs ANDed with the request and with 7,
            // so only the low three bits survive. For "player" the request is current.inputMask(),
            // otherwise the stored mask. Example: available 5, request 3 and stored 3 give 1,
            // which differs from 3, so inputDevices becomes 1 and the revision is renewed.
            int inputs2 = CheckHelper.readInputDevices("availableInputs", current.json) & requestedInputs & 7;
            if (inputs2 != inputs) {
                jSONObject.put("inputDevices", CheckHelper.inputDevicesToJson(inputs2)).put("revision", ProtocolValidator.newRandomId());
            }
            StreamPlayer streamPlayer = new StreamPlayer(jSONObject);
            // localRevisions is the caller's earlier revisionsFor snapshot; storePairing rejects
            // the write if those records changed since.
            storePairing(streamPlayer, localRevisions);
            return streamPlayer;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Marks the pairing matching current as revoked. The stored remoteRevision must equal
     * current's, so a stale or unknown record fails. A copy of current is written with no input
     * devices and a new revision, and the revisionsFor snapshot is taken under the same lock, so
     * storePairing's snapshot check passes.
     */
    public final synchronized void revokeLocalPairing(StreamPlayer current) {
        try {
            StreamPlayer streamPlayerFindPairing = findPairing(current.peerFingerprint(), current.role());
            if (!Intrinsics.areEqual(streamPlayerFindPairing != null ? streamPlayerFindPairing.remoteRevision() : null, current.remoteRevision())) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            JSONObject jSONObjectPut = new JSONObject(current.json.toString()).put("revoked", true).put("inputDevices", CheckHelper.inputDevicesToJson(0)).put("revision", ProtocolValidator.newRandomId());
            storePairing(new StreamPlayer(Objects.requireNonNull(jSONObjectPut)), revisionsFor(current.deviceId(), current.role()));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Saves a pairing after checks in this order. The fingerprint and role may not move to another
     * device id, the record must carry the current epoch, and localRevisions must still match
     * revisionsFor. Any pin for the device id must equal the record's fingerprint, and no other
     * live record of that role may give the device id a different fingerprint. Each failure throws
     * IllegalArgumentException before anything is written.
     */
    public final synchronized void storePairing(StreamPlayer current, String localRevisions) {
        SharedPreferences sharedPreferencesPreferences = preferences();
        StreamPlayer streamPlayerFindPairing = findPairing(current.peerFingerprint(), current.role());
        if (streamPlayerFindPairing != null && !streamPlayerFindPairing.deviceId().equals(current.deviceId())) {
            throw new IllegalArgumentException("Local identity changed");
        }
        if (!ProtocolValidator.getSafeString(current.json, "epoch", 160).equals(String.valueOf(((Number) epochFlow.getValue()).longValue())) || !revisionsFor(current.deviceId(), current.role()).equals(localRevisions)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        String strString = sharedPreferencesPreferences.getString("device:".concat(current.deviceId()), "");
        if (strString == null) {
            strString = "";
        }
        if (strString.length() != 0 && !strString.equals(current.peerFingerprint())) {
            throw new IllegalArgumentException("Device identity changed");
        }
        ArrayList arrayListLoadPairings = loadPairings(current.role());
        if (!arrayListLoadPairings.isEmpty()) {
            Iterator it = arrayListLoadPairings.iterator();
            while (it.hasNext()) {
                StreamPlayer streamPlayer = (StreamPlayer) it.next();
                if (streamPlayer.deviceId().equals(current.deviceId()) && !streamPlayer.peerFingerprint().equals(current.peerFingerprint())) {
                    throw new IllegalArgumentException("Local identity changed");
                }
            }
        }
        // When a stored record is being replaced with different content, sessions for that
        // fingerprint are revoked in the three managers before the new record is written.
        if (streamPlayerFindPairing != null && !Intrinsics.areEqual(streamPlayerFindPairing.json.toString(), current.json.toString())) {
            ControllerInputHelper.revokePairing(current.peerFingerprint());
            StreamHostManager.instance.revokeSession(current.peerFingerprint());
            HostManager.INSTANCE.revokeSession(current.peerFingerprint());
        }
        // One commit writes the record, the device pin, the paired-key flag and the display name
        // together, so they are saved or not as a unit.
        boolean zCommit = sharedPreferencesPreferences.edit().putString("local:" + current.role() + ":" + current.peerFingerprint(), current.json.toString()).putString("device:" + current.deviceId(), current.peerFingerprint()).putBoolean("key:" + current.peerFingerprint(), true).putString("name:" + current.peerFingerprint(), ProtocolValidator.getSafeString(current.json, "name", 160)).commit();
        if (!zCommit) {
            throw new IllegalStateException("Cannot save Local pairing");
        }
        PairingManager pairingManager = PairingManager.INSTANCE;
        // bumpEpoch runs only after a successful commit.
        PairingManager.bumpEpoch();
    }

    /**
     * Returns an unbound TLS server socket presenting the "sun_stream_tls_identity" key,
     * generating the key if needed; the caller must bind it. Client certificates are requested but
     * optional, and verifyClient later decides on them through fingerprint pinning.
     */
    public final synchronized SSLServerSocket openServerSocket() {
        try {
            SSLServerSocket sslServerSocket;
            KeyStore.getInstance("AndroidKeyStore").load(null);
            ensureKeyPair("sun_stream_tls_identity");
            KeyManager[] keyManagerArrKeyManagers = keyManagers("sun_stream_tls_identity");
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagerArrKeyManagers, new TrustManager[]{new AcceptAllTrustManager()}, new SecureRandom());
            ServerSocket serverSocketCreateServerSocket = sslContext.getServerSocketFactory().createServerSocket();
            sslServerSocket = (SSLServerSocket) serverSocketCreateServerSocket;
            sslServerSocket.setWantClientAuth(true);
            return sslServerSocket;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original exception object be thrown as is, keeping its type
        // and stack trace.
        throw (T) thrown;
    }
}
