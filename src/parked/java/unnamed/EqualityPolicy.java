/*
 * Gathers many helpers onto one policy class: kind-based equality and naming, JSON-over-HTTP
 * exchanges with a stream receiver, builders and parsers for fixed big-endian binary packets,
 * AES-CBC encryption, window metrics for a context, and composable color and panel rendering.
 * postWithRetry wraps sendRequest, and postEvent runs its own stricter exchange. encrypt and
 * decrypt take encryptLock around the one cipher from getCipher. rememberColors caches a color set
 * on the scheme, and currentColors and copyColors derive from it. Checked exceptions leave the
 * network and crypto helpers unchecked through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances carry only kind; equivalent and toString branch on it, and the static helpers use no
 * instance state.
 */
public final class EqualityPolicy implements o50, uq2, hh3, hr3 {
    //region STATIC MEMBERS


    public static final EqualityPolicy DEFAULT_POLICY = new EqualityPolicy(0);
    /**
     * Each EqualityPolicy constant differs only in kind; equivalent has cases only for 2 and 11,
     * and toString only for 2, 11, 17 and 25, so the other kinds get the default behaviour.
     */
    public static final EqualityPolicy IDENTITY_POLICY = new EqualityPolicy(1);
    public static final EqualityPolicy NEVER_EQUAL = new EqualityPolicy(2);
    public static final EqualityPolicy STRUCTURAL_POLICY_3 = new EqualityPolicy(3);
    public static final EqualityPolicy POLICY_4 = new EqualityPolicy(4);
    public static final TaskStatus FIRST_TOKEN = new TaskStatus(1);
    public static final TaskStatus ZERO_TOKEN = new TaskStatus(0);
    public static final EqualityPolicy POLICY_6 = new EqualityPolicy(6);
    public static final EqualityPolicy POLICY_7 = new EqualityPolicy(7);
    public static final EqualityPolicy POLICY_8 = new EqualityPolicy(8);
    public static final EqualityPolicy POLICY_9 = new EqualityPolicy(9);
    public static final EqualityPolicy REFERENTIAL_EQUALITY = new EqualityPolicy(11);
    public static final EqualityPolicy POLICY_12 = new EqualityPolicy(12);
    public static final EqualityPolicy POLICY_13 = new EqualityPolicy(13);
    public static final EqualityPolicy POLICY_14 = new EqualityPolicy(14);
    public static final LightUtils FIRST_SIZE = new LightUtils(19);
    public static final LightUtils SECOND_SIZE = new LightUtils(20);
    public static final LightUtils THIRD_SIZE = new LightUtils(21);
    public static final LightUtils FOURTH_SIZE = new LightUtils(22);
    public static final EqualityPolicy STRUCTURAL_EQUALITY = new EqualityPolicy(17);
    public static final EqualityPolicy POLICY_19 = new EqualityPolicy(19);
    public static final LightUtils FIRST_SPAN = new LightUtils(26);
    public static final LightUtils SECOND_SPAN = new LightUtils(27);
    public static final EqualityPolicy POLICY_21 = new EqualityPolicy(21);
    public static final SecurityLogger DEFAULT_FACTORY = new SecurityLogger();
    public static final EqualityPolicy POLICY_23 = new EqualityPolicy(23);
    public static final BrandFactory BRAND_FACTORY = new BrandFactory();
    public static final EqualityPolicy NO_DECLARED_BRAND = new EqualityPolicy(25);
    /**
     * Held while the cached cipher is initialised and used, so encrypt and decrypt never
     * interleave on the shared instance.
     */
    public static final Object encryptLock = new Object();
    /**
     * Guards only the lazy creation of cachedCipher in getCipher.
     */
    public static final Object cipherLock = new Object();
    public static final EqualityPolicy POLICY_27 = new EqualityPolicy(27);
    public static final EqualityPolicy POLICY_28 = new EqualityPolicy(28);
    public static final EqualityPolicy POLICY_29 = new EqualityPolicy(29);
    /**
     * Created on first use by getCipher and then shared by every encrypt and decrypt call.
     */
    public static Cipher cachedCipher;

    //endregion STATIC MEMBERS

    //region MEMBERS


    //endregion MEMBERS


    // Retries on connection failures, backing off 250 ms and then 500 ms.
    public static final JSONObject postWithRetry(ClientConfig clientConfig,
                                                 String path,
                                                 JSONObject jsonObject) {
        try {
            ConnectException lastError = null;
            // Allows up to three attempts. Only ConnectException is caught, so any other failure
            // from sendRequest, such as PairingRequiredException or an HTTP error state,
            // propagates at once.
            for (int i = 0; i < 3; i++) {
                try {
                    return sendRequest(clientConfig, path, jsonObject);
                } catch (ConnectException e) {
                    lastError = e;

                    if (i < 2) {
                        // No wait follows the third failure; an interrupt during the sleep escapes
                        // through the outer catch as InterruptedException.
                        Thread.sleep(250L << i);
                    }
                }
            }
            // After three failures, the last ConnectException is rethrown unchanged.
            throw lastError != null ? lastError : new ConnectException(bi5.C("app_message_31"));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static byte[] buildScapPacket(int localPort, int remotePort, long sessionId, boolean primaryMode,
                                         boolean extraMode, int level, boolean requiresEither,
                                         boolean secondaryMode, boolean requiresPrimary, boolean requiresSecondary,
                                         boolean highBitMode, Integer multiplier) {
        int length;
        // requiresEither needs primaryMode or secondaryMode, requiresPrimary needs primaryMode,
        // and requiresSecondary needs secondaryMode. Every failed check here and below logs
        // through Logger2.logError and returns null instead of throwing.
        if ((requiresEither && !primaryMode && !secondaryMode) ||
                (requiresPrimary && !primaryMode) ||
                (requiresSecondary && !secondaryMode)
        ) {
            Logger2.logError("Failed requirement.");
            return null;
        } else if (1 > localPort || localPort >= 65536) {
            Logger2.logError("Failed requirement.");
            return null;
        } else if (1 > remotePort || remotePort >= 65536) {
            Logger2.logError("Failed requirement.");
            return null;
        } else if (sessionId == 0) {
            Logger2.logError("Failed requirement.");
            return null;
        } else if (level != 2 && level != 6 && level != 8) {
            Logger2.logError("Failed requirement.");
            return null;
        } else if (multiplier != null &&
                !pj.A0(new Integer[]{1, 2, 4, 8, 16}).contains(multiplier)
        ) {
            Logger2.logError("Failed requirement.");
            return null;
        } else if (multiplier == null) {
            length = 0;
        } else {
            length = 2;
        }

        // The layout is a 4-byte tag, a 2-byte version, 2-byte flags, a 2-byte local port, the
        // constant 1200 in 2 bytes, an 8-byte session id and a 2-byte remote port, which makes 22
        // bytes. Example: multiplier 4 adds 2 bytes for a total of 24, with version 3.
        ByteBuffer buffer = ByteBuffer.allocate(length + 22).order(ByteOrder.BIG_ENDIAN);
        byte[] bytes = "SCAP".getBytes(yv.d);
        buffer.put(bytes);
        buffer.putShort((short) (multiplier != null ? 3 : 2));
        // 6151 is ORed in every time, and each option adds its own bit. Example: primaryMode with
        // level 8 and every other flag false gives 6151 | 8 | 32 | 64 = 6255.
        short flags = (short) ((primaryMode ? 8 : 0) |
                6151 |
                (highBitMode ? 8192 : 0) |
                (secondaryMode ? 256 : 0) |
                (requiresPrimary ? 512 : 0) |
                (requiresSecondary ? 1024 : 0) |
                (requiresEither ? 128 : 0) |
                (!extraMode ? 0 : 0x10) |
                (level >= 6 ? 32 : 0) |
                (level >= 8 ? 64 : 0)
        );
        buffer.putShort(flags);
        // Ports above 32767 become negative shorts, but their two bytes equal the unsigned port;
        // for example, 65000 is written as 0xFDE8.
        buffer.putShort((short) localPort);
        buffer.putShort((short) 1200);
        buffer.putLong(sessionId);
        buffer.putShort((short) remotePort);
        if (multiplier != null) {
            buffer.putShort((short) multiplier.intValue());
        }

        return buffer.array();
    }

    public static x03 currentColors(int $changed, gt0 $composer) {
        // Reads the scheme through composer.j(hy.a) and returns whatever rememberColors caches for
        // it.
        return rememberColors((ey) $composer.j(hy.a), $composer);
    }

    public static x03 copyColors(long accent,
                                 long borderActive,
                                 long borderIdle,
                                 long borderFocus,
                                 long borderHover,
                                 long ambientBackdrop,
                                 long primarySurface,
                                 long secondarySurface,
                                 long windowAccent,
                                 long windowGradientStart,
                                 long noteVerticalPadding,
                                 long playbackBackground,
                                 long noteColumnPadding,
                                 long playbackSurface,
                                 long selectionDevice, long fileBrowser, long noteControlsBackground,
                                 gt0 $composer, int $default) {
        // Each set bit of $default replaces the matching argument with xx.i: 4 borderIdle, 8
        // borderFocus, 0x20 ambientBackdrop, 0x40 primarySurface, 0x80 secondarySurface, 0x100
        // windowAccent, 0x200 windowGradientStart, 0x1000 playbackBackground, 0x2000
        // noteColumnPadding, 0x1000000 selectionDevice, 0x2000000 fileBrowser and 0x8000000
        // noteControlsBackground. Example: $default 0x84 replaces borderIdle and secondarySurface.
        // accent, borderActive, borderHover, noteVerticalPadding and playbackSurface have no bit
        // and always pass through.
        long resolvedBorderIdle = ($default & 4) != 0 ? xx.i : borderIdle;
        long resolvedBorderFocus = ($default & 8) != 0 ? xx.i : borderFocus;
        long resolvedAmbientBackdrop = ($default & 0x20) != 0 ? xx.i : ambientBackdrop;
        long resolvedPrimarySurface = ($default & 0x40) != 0 ? xx.i : primarySurface;
        long resolvedSecondarySurface = ($default & 0x80) != 0 ? xx.i : secondarySurface;
        long resolvedWindowAccent = ($default & 0x100) != 0 ? xx.i : windowAccent;
        long resolvedWindowGradientStart = ($default & 0x200) != 0 ? xx.i : windowGradientStart;
        long resolvedPlaybackBackground = ($default & 0x1000) != 0 ? xx.i : playbackBackground;
        long resolvedNoteColumnPadding = ($default & 0x2000) != 0 ? xx.i : noteColumnPadding;
        long unspecified = xx.i;
        long resolvedSelectionDevice = (0x1000000 & $default) != 0 ? unspecified : selectionDevice;
        long resolvedFileBrowser = (0x2000000 & $default) != 0 ? unspecified : fileBrowser;
        long resolvedNoteControlsBackground = ($default & 0x8000000) != 0 ? unspecified : noteControlsBackground;
        // Copies the remembered set through its 43-slot a method. Slots without a parameter here
        // get xx.i, and the eleventh slot, which rememberColors fills with selection colors, gets
        // null. The argument order must match x03.a slot for slot.
        return rememberColors((ey) $composer.j(hy.a), $composer)
                .a(accent, borderActive, resolvedBorderIdle, resolvedBorderFocus, borderHover,
                        resolvedAmbientBackdrop, resolvedPrimarySurface, resolvedSecondarySurface,
                        resolvedWindowAccent, resolvedWindowGradientStart, null, noteVerticalPadding,
                        resolvedPlaybackBackground, resolvedNoteColumnPadding,
                        unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                        unspecified, unspecified, playbackSurface, resolvedSelectionDevice, resolvedFileBrowser,
                        unspecified, resolvedNoteControlsBackground,
                        unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                        unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                        unspecified);
    }

    // Returns the color set cached on the scheme, refreshing its selection colors or building it on first use.
    public static x03 rememberColors(ey colorScheme, gt0 composer) {
        // The set lives in the scheme's c0 field, so all callers with the same scheme share one
        // instance until it is replaced below.
        x03 colors = colorScheme.c0;
        if (colors == null) {
            // Each branch opens a group with its own key through composer.a0 and closes it with
            // composer.p(false); these calls must stay paired on every path, including both
            // returns below.
            composer.a0(390452338);
            composer.p(false);
            colors = null;
        } else {
            composer.a0(390452339);
            h33 selectionColors = (h33) composer.j(i33.a);
            // Only slot k is refreshed. When it differs under i61.m from the current
            // composer.j(i33.a) value, a copy holding the new selection colors replaces the cached
            // set, and all other slots keep their values.
            if (!i61.m(colors.k, selectionColors)) {
                colors = colors.a(colors.a, colors.b, colors.c, colors.d, colors.e, colors.f, colors.g, colors.h,
                        colors.i, colors.j, selectionColors, colors.l, colors.m, colors.n, colors.o, colors.p,
                        colors.q, colors.r, colors.s, colors.t, colors.u, colors.v, colors.w, colors.x, colors.y,
                        colors.z, colors.A, colors.B, colors.C, colors.D, colors.E, colors.F, colors.G, colors.H,
                        colors.I, colors.J, colors.K, colors.L, colors.M, colors.N, colors.O, colors.P, colors.Q);
                colorScheme.c0 = colors;
            }
            composer.p(false);
        }
        if (colors == null) {
            composer.a0(-1788321191);
            fy textToken;
            long transparent;
            fy sharedToken;
            fy secondSharedToken;
            fy thirdSharedToken;
            // Built once per scheme from hy.a token lookups. Some slots wrap a token through xx.c
            // with factor 0.38F or 0.12F, and four slots use xx.h. Several tokens are assigned
            // inside the expression and reused in later slots. The new set is stored into c0
            // before it is returned.
            x03 created = colorScheme.c0 = new x03(hy.a(colorScheme, bi5.q), hy.a(colorScheme, bi5.w),
                    xx.c(0.38F, hy.a(colorScheme, textToken = bi5.d)), hy.a(colorScheme, bi5.k),
                    transparent = xx.h, transparent, transparent, transparent, hy.a(colorScheme, bi5.b),
                    hy.a(colorScheme, bi5.j), (h33) composer.j(i33.a), hy.a(colorScheme, bi5.t),
                    hy.a(colorScheme, bi5.C), xx.c(0.12F, hy.a(colorScheme, bi5.g)), hy.a(colorScheme, bi5.n),
                    hy.a(colorScheme, bi5.s), hy.a(colorScheme, bi5.B), xx.c(0.38F, hy.a(colorScheme, bi5.f)),
                    hy.a(colorScheme, bi5.m), hy.a(colorScheme, bi5.v), hy.a(colorScheme, bi5.E),
                    xx.c(0.38F, hy.a(colorScheme, bi5.i)), hy.a(colorScheme, bi5.p), hy.a(colorScheme, bi5.r),
                    hy.a(colorScheme, bi5.A), xx.c(0.38F, hy.a(colorScheme, bi5.e)), hy.a(colorScheme, bi5.l),
                    hy.a(colorScheme, sharedToken = bi5.x), hy.a(colorScheme, sharedToken),
                    xx.c(0.38F, hy.a(colorScheme, textToken)), hy.a(colorScheme, sharedToken),
                    hy.a(colorScheme, bi5.u), hy.a(colorScheme, bi5.D), xx.c(0.38F, hy.a(colorScheme, bi5.h)),
                    hy.a(colorScheme, bi5.o), hy.a(colorScheme, secondSharedToken = bi5.y),
                    hy.a(colorScheme, secondSharedToken), xx.c(0.38F, hy.a(colorScheme, secondSharedToken)),
                    hy.a(colorScheme, secondSharedToken), hy.a(colorScheme, thirdSharedToken = bi5.z),
                    hy.a(colorScheme, thirdSharedToken), xx.c(0.38F, hy.a(colorScheme, thirdSharedToken)),
                    hy.a(colorScheme, thirdSharedToken));
            composer.p(false);
            return created;
        }
        // Reached only when c0 already held a set; the group opened here closes immediately.
        composer.a0(-1788515437);
        composer.p(false);
        return colors;
    }

    // Finds the local address used to reach the host; connecting a UDP socket sends no packets.
    public static String localAddressFor(String hostname) {
        Object o;
        try {
            DatagramSocket socket = new DatagramSocket();
            try {
                // Port 9 only gives the route lookup a destination; the local address the OS picks
                // for that route becomes the socket's local address.
                socket.connect(InetAddress.getByName(hostname), 9);
                o = socket.getLocalAddress().getHostAddress();
            } catch (Throwable e) {
                sm3.p(socket, e);
                throw e;
            }
            socket.close();
        } catch (Throwable throwable) {
            // Any failure, from name resolution to connect, becomes a y92 and ends as a null
            // result.
            o = new y92(throwable);
        }
        String s = (String) (o instanceof y92 ? null : o);
        if (s != null
                && !s.equals("0.0.0.0")
        ) {
            return s;
        }
        return null;
    }

    public static void postEvent(ClientConfig clientConfig,
                                 JSONObject jsonObject,
                                 n statusProvider) {
        try {
            // statusProvider.a() is checked again after the status code, on every read chunk and
            // before the reply is accepted; false at any of those points aborts with
            // IllegalArgumentException. This first check only logs and returns without sending a
            // request.
            if ((Boolean) statusProvider.a()) {
                byte[] bytes = jsonObject.toString().getBytes(yv.a);

                // A body over 16384 bytes is never sent; this path only logs.
                if (bytes.length <= 16384) {
                    HttpURLConnection httpURLConnection = CertVerifier
                            .INSTANCE.openConnection(clientConfig.host, "", clientConfig.id,
                                    clientConfig.attempt + 1);
                    try {
                        httpURLConnection.setInstanceFollowRedirects(false);
                        httpURLConnection.setConnectTimeout(3000);
                        httpURLConnection.setReadTimeout(5000);
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoOutput(true);
                        // Headers and streaming mode must be set before getOutputStream connects,
                        // because HttpURLConnection rejects such changes once connected.
                        httpURLConnection.setRequestProperty("X-Sun-Device-Id", CertVerifier.deviceId());
                        httpURLConnection.setRequestProperty("Content-Type", "application/json");
                        // Fixed-length mode sends bytes.length as the content length and streams
                        // the body without buffering it.
                        httpURLConnection.setFixedLengthStreamingMode(bytes.length);
                        if (!(Boolean) statusProvider.a()) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            outputStream.write(bytes);
                        } catch (Throwable e) {
                            sm3.p(outputStream, e);
                            throw e;
                        }
                        outputStream.close();
                        // Only status 200 is accepted, not other 2xx codes.
                        if (httpURLConnection.getResponseCode() != 200 || !(Boolean) statusProvider.a()) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] bytes2 = new byte[2048];
                        InputStream inputStream = httpURLConnection.getInputStream();
                        try {
                            while (true) {
                                int read = inputStream.read(bytes2);
                                if (read < 0) {
                                    break;
                                }
                                byteArrayOutputStream.write(bytes2, 0, read);
                                // The reply is capped at 16384 bytes. Because the check runs after
                                // each 2048-byte chunk, at most one chunk past the cap is buffered
                                // before the abort.
                                if (byteArrayOutputStream.size() > 16384 || !(Boolean) statusProvider.a()) {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }
                        } catch (Throwable e) {
                            sm3.p(inputStream, e);
                            throw e;
                        }
                        inputStream.close();
                        JSONObject jsonObject2 = new JSONObject(byteArrayOutputStream.toString("UTF-8"));
                        ProtocolValidator.requireProductHello("SUN Stream Receiver", jsonObject2);
                        Iterator<String> keys = jsonObject2.keys();
                        // The reply's keys, collected through ci2, are compared by equals with the
                        // collection pj.A0 builds from these six names; a mismatch aborts.
                        if (!ci2.c0(ci2.Z(keys)).equals(pj.A0(new String[]{"product", "protocolVersion",
                                "desktopVersion", "status", "sessionId", "authorizationGeneration"}))) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        // The reply must report accepted and echo the request's sessionId and
                        // authorizationGeneration; getString throws JSONException if either side
                        // lacks one of these keys.
                        if (!(Boolean) statusProvider.a()
                                || !i61.m(jsonObject2.getString("status"), "accepted")
                                || !i61.m(jsonObject2.getString("sessionId"), jsonObject.getString("sessionId"))
                                || !i61.m(jsonObject2.getString("authorizationGeneration"),
                                jsonObject.getString("authorizationGeneration"))
                        ) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    } finally {
                        // disconnect runs after success and after every abort, so the connection
                        // is released either way.
                        httpURLConnection.disconnect();
                    }
                } else {
                    Logger2.logError("Failed requirement.");
                }
            } else {
                Logger2.logError("Failed requirement.");
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static ClientConfig parseDevice(String body, String remoteAddress) {
        Object o;
        try {
            // Malformed JSON is captured as a y92, and the method then returns null rather than
            // throwing.
            o = new JSONObject(body);
        } catch (Throwable throwable) {
            o = new y92(throwable);
        }
        JSONObject jsonObject = (JSONObject) (o instanceof y92 ? null : o);
        // Requires product SUNStreamLocalAccess, version 4, localAccessVersion 4 and
        // protocolVersion 2. optInt yields 0 for a missing key, so omitting any of the three
        // versions rejects the message.
        if (jsonObject != null && i61.m(jsonObject.optString("product"), "SUNStreamLocalAccess") &&
                jsonObject.optInt("version") == 4 &&
                jsonObject.optInt("localAccessVersion") == 4 &&
                jsonObject.optInt("protocolVersion") == 2) {
            // A missing port defaults to 28000. The accepted range is 1 to 65534, so both 0 and
            // 65535 lead to null.
            int port = jsonObject.optInt("port", 28000);
            if (1 <= port && port < 65535) {
                String deviceId = jsonObject.optString("deviceId");
                if (!yp2.i0(deviceId)) {
                    String device = jsonObject.optString("device");
                    // device is replaced by SUN Stream Receiver when yp2.i0 holds for it, and a
                    // missing state reads as ready.
                    String deviceName = yp2.i0(device) ? "SUN Stream Receiver" : device;
                    String deviceState = jsonObject.optString("state", "ready");
                    String deviceId2 = jsonObject.optString("deviceId");
                    String resolvedId = yp2.i0(deviceId2) ? remoteAddress : deviceId2;
                    return new ClientConfig(deviceName, remoteAddress, deviceState, resolvedId, port);
                }
            }
        }
        return null;
    }

    public static byte[] readPacketHeader(DataInputStream dataInputStream, byte[] byteArray) {
        try {
            // Only an empty byteArray passes; any other input logs and returns null without
            // reading the stream.
            if (byteArray.length == 0 || Arrays.equals(byteArray, new byte[0])) {
                byte[] bytes = new byte[32];
                pj.b0(0, 0, 14, byteArray, bytes);
                // Fills the rest of the 32-byte header from the stream; readFully throws
                // EOFException if the stream ends first, and sneakyThrow passes that on.
                dataInputStream.readFully(bytes, byteArray.length, 32 - byteArray.length);
                // The header is returned only if pj.e0(bytes, 0, 4) equals an empty array and byte
                // 4 is 3; otherwise it logs and returns null.
                if (!Arrays.equals(pj.e0(bytes, 0, 4), new byte[0]) ||
                        bytes[4] != 3
                ) {
                    Logger2.logError("Failed requirement.");
                } else {
                    return bytes;
                }
            } else {
                Logger2.logError("Failed requirement.");
            }

            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static JSONObject sendRequest(ClientConfig clientConfig,
                                         String path,
                                         JSONObject jsonObject) throws IOException,
            InvalidAlgorithmParameterException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, UnrecoverableKeyException, CertificateException, JSONException {
        try {
            // Opens the connection for path; attempt + 1 is passed as postEvent does.
            HttpURLConnection httpURLConnection = CertVerifier
                    .INSTANCE.openConnection(clientConfig.host, path, clientConfig.id,
                            clientConfig.attempt + 1);
            try {
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setConnectTimeout(3000);
                httpURLConnection.setReadTimeout(5000);
                httpURLConnection.setRequestProperty("Content-Type", "application/json");
                httpURLConnection.setInstanceFollowRedirects(false);
                // Every request property is set before any stream is opened, because
                // HttpURLConnection refuses them once connected.
                httpURLConnection.setRequestProperty("X-Sun-Device-Id", CertVerifier.deviceId());
                // A null jsonObject sends a POST without a body and without enabling output.
                if (jsonObject != null) {
                    httpURLConnection.setDoOutput(true);
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    try {
                        byte[] bytes = jsonObject.toString().getBytes(yv.a);
                        outputStream.write(bytes);
                    } catch (Throwable throwable) {
                        sm3.p(outputStream, throwable);
                        throw throwable;
                    }
                    outputStream.close();
                }
                int responseCode = httpURLConnection.getResponseCode();
                // Reads the normal stream for 2xx codes and the error stream otherwise;
                // getErrorStream can return null, and that case is treated as an empty body.
                InputStream inputStream = 200 <= responseCode && responseCode < 300
                        ? httpURLConnection.getInputStream()
                        : httpURLConnection.getErrorStream();
                String responseBody;
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, yv.a), 8192);
                    try {
                        responseBody = l93.J(bufferedReader);
                    } catch (Throwable throwable) {
                        sm3.p(bufferedReader, throwable);
                        throw throwable;
                    }
                    bufferedReader.close();
                } else {
                    responseBody = null;
                }
                if (responseBody == null) {
                    responseBody = "";
                }
                // Non-2xx codes map to exceptions in this order. 401, or an error field of
                // pairing_required, gives PairingRequiredException. 409 gives the fixed
                // app_message_32 text. Anything else uses the body's message, then its error, then
                // app_message_33 with the status as arg1. Example: a 500 with an unparseable body
                // throws app_message_33 with arg1 = 500.
                if (200 > responseCode || responseCode >= 300) {
                    Object o;
                    try {
                        o = new JSONObject(responseBody).optString("error");
                    } catch (Throwable throwable) {
                        o = new y92(throwable);
                    }
                    String error = (String) (o instanceof y92 ? null : o);
                    if (responseCode == 401 || i61.m(error, "pairing_required")) {
                        throw new PairingRequiredException(bi5.C("receiver_pairing_error"));
                    }
                    String message;
                    if (responseCode == 409) {
                        message = bi5.C("app_message_32");
                    } else {
                        Object o2;
                        try {
                            o2 = new JSONObject(responseBody).optString("message");
                        } catch (Throwable throwable) {
                            o2 = new y92(throwable);
                        }
                        message = (String) (o2 instanceof y92 ? null : o2);
                        // A message that yp2.i0 accepts is dropped, so the error field or the
                        // template is used instead.
                        if (message != null && yp2.i0(message)) {
                            message = null;
                        }
                        if (message == null) {
                            String fallback = error != null && !yp2.i0(error) ? error : null;
                            if (fallback == null) {
                                lx1[] templateArgs = new lx1[]{new lx1("arg1", Integer.valueOf(responseCode))};
                                message = bi5.D("app_message_33", templateArgs);
                            } else {
                                message = fallback;
                            }
                        }
                    }
                    throw new IllegalStateException(message);
                }
                // A 2xx body that yp2.i0 accepts becomes an empty JSONObject; any other body is
                // parsed, and invalid JSON throws JSONException.
                return yp2.i0(responseBody) ? new JSONObject() : new JSONObject(responseBody);
            } finally {
                httpURLConnection.disconnect();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static Integer parseErrorCode(byte[] byteArray) {
        // Accepts only 12-byte frames: a 4-byte SERR tag, version byte 2 at offset 4, the code at
        // offset 5, and a big-endian int detail at offset 8. Anything else yields null.
        if (byteArray.length == 12) {
            int i = 0;
            if (new String(byteArray, 0, 4, yv.d).equals("SERR") && (byteArray[4] & 0xFF) == 2) {
                // Every byte of pj.e0(byteArray, 6, 8) must be zero, or the frame is rejected.
                byte[] reserved = pj.e0(byteArray, 6, 8);
                int length = reserved.length;
                for (; i < length; i++) {
                    if (reserved[i] != 0) {
                        return null;
                    }
                }
                int code = byteArray[5] & 0xFF;
                int detail = ByteBuffer.wrap(byteArray).order(ByteOrder.BIG_ENDIAN).getInt(8);
                // detail must lie in 0..4096; code 1 requires detail 0, and code 2 requires a
                // nonzero detail. Example: code 2 with detail 17 returns 2, while code 1 with
                // detail 5 returns null; other codes only need the range.
                if (detail >= 0 && detail < 4097 && (code != 1 || detail == 0) && (code != 2 || detail != 0)) {
                    return code;
                }
                return null;
            }
        }
        return null;
    }

    public static byte[] buildPingPacket(long sessionId) {
        // A zero session id is rejected with a log entry and a null result.
        if (sessionId == 0) {
            Logger2.logError("Failed requirement.");
            return null;
        }
        // The prefix is followed by 12 bytes: version 2, type 1, a 1, a zero byte and the 8-byte
        // session id. Any room the prefix leaves in the 16 bytes stays zero.
        ByteBuffer buffer = ByteBuffer.allocate(16).order(ByteOrder.BIG_ENDIAN);
        byte[] bytes = "".getBytes(yv.d);
        buffer.put(bytes);
        buffer.put((byte) 2);
        buffer.put((byte) 1);
        buffer.put((byte) 1);
        buffer.put((byte) 0);
        buffer.putLong(sessionId);
        return buffer.array();
    }

    // Output is Base64 of the IV followed by the ciphertext.
    public static String encrypt(byte[] bytes,
                                 byte[] inputArray) throws CryptoException {
        int n = bytes.length;
        try {
            // The key length must suit AES, meaning 16, 24 or 32 bytes; otherwise init throws
            // InvalidKeyException, which surfaces as CryptoException.
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
            byte[] encrypted;
            byte[] iv;
            // init, doFinal and getIV run under one lock because the cipher is shared; another
            // thread's init between them would change the IV read here.
            synchronized (encryptLock) {
                // Mode 1 is Cipher.ENCRYPT_MODE. With no IV supplied, init generates a fresh
                // random IV for CBC, so equal inputs give different outputs.
                getCipher().init(1, (Key) secretKeySpec, (SecureRandom) null);
                encrypted = getCipher().doFinal(inputArray);
                iv = getCipher().getIV();
            }
            // Example: 20 plaintext bytes pad to 32 ciphertext bytes; adding the 16-byte IV gives
            // 48 bytes, which Base64 encodes as 64 characters.
            int size = encrypted.length + iv.length;
            ByteBuffer byteBuffer = ByteBuffer.allocate(size);
            byteBuffer.put(iv).put(encrypted);
            ((Buffer) byteBuffer).flip();
            byte[] data = new byte[size];
            byteBuffer.get(data);
            // Flag 2 is Base64.NO_WRAP, so the string has no line breaks; decrypt decodes with the
            // same flag.
            return Base64.encodeToString(data, 2);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e);
        } catch (InvalidKeyException e) {
            throw new CryptoException(e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException(e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException(e);
        } catch (BadPaddingException e) {
            throw new CryptoException(e);
        }
    }

    // Expects Base64 of a 16-byte IV followed by the ciphertext.
    public static byte[] decrypt(String input,
                                 byte[] inputArray) {
        // The argument order differs from encrypt: here the Base64 text comes first and the AES
        // key second.
        try {
            int n = inputArray.length;
            try {
                byte[] decoded = Base64.decode(input, 2);
                // Base64.decode can return an empty array for non-empty input. That case, and any
                // IllegalArgumentException from decoding, end up as CryptoException.
                if (decoded.length == 0 && input.length() > 0) {
                    String string = "Unable to decode ".concat(input);
                    throw new IllegalArgumentException(string);
                }
                int length = decoded.length;
                // At least 17 bytes are needed, the 16-byte IV plus ciphertext; 16 or fewer fail
                // at once.
                if (length <= 16) {
                    throw new CryptoException();
                }
                ByteBuffer byteBuffer = ByteBuffer.allocate(length);
                byteBuffer.put(decoded);
                ((Buffer) byteBuffer).flip();
                byte[] iv = new byte[16];
                length -= 16;
                byte[] cipherText = new byte[length];
                byteBuffer.get(iv);
                byteBuffer.get(cipherText);
                SecretKeySpec secretKeySpec = new SecretKeySpec(inputArray, "AES");
                byte[] plainText;
                // Shares encryptLock with encrypt, so one thread's init cannot interleave with
                // another thread's doFinal.
                synchronized (encryptLock) {
                    // Mode 2 is Cipher.DECRYPT_MODE, using the IV taken from the input. A wrong
                    // key or damaged data typically fails padding and becomes CryptoException.
                    getCipher().init(2, secretKeySpec, new IvParameterSpec(iv));
                    plainText = getCipher().doFinal(cipherText);
                }
                return plainText;
            } catch (NoSuchAlgorithmException e) {
                throw new CryptoException(e);
            } catch (InvalidKeyException e) {
                throw new CryptoException(e);
            } catch (IllegalBlockSizeException e) {
                throw new CryptoException(e);
            } catch (NoSuchPaddingException e) {
                throw new CryptoException(e);
            } catch (BadPaddingException e) {
                throw new CryptoException(e);
            } catch (InvalidAlgorithmParameterException e) {
                throw new CryptoException(e);
            } catch (IllegalArgumentException e) {
                throw new CryptoException(e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static final Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher;
        // This lock covers only creation; callers must still hold encryptLock while they init and
        // use the returned instance.
        synchronized (cipherLock) {
            if (cachedCipher == null) {
                // AES in CBC mode with PKCS5 padding, matching the 16-byte IV and block padding
                // that encrypt and decrypt rely on.
                cachedCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            }
            cipher = cachedCipher;
        }
        return cipher;
    }

    @Override
    public dh3 a(Context context, ta0 densityProvider) {
        // Walks the ContextWrapper chain until it finds an Activity or InputMethodService; if a
        // non-wrapper is reached first, it falls back to the original context. Example: an
        // Application unwraps to a non-wrapper base, so current returns to the Application and
        // passes the check below.
        Context current = context;
        while (true) {
            if (!(current instanceof ContextWrapper)) {
                current = context;
                break;
            }
            if (current instanceof Activity || current instanceof InputMethodService) {
                break;
            }
            ContextWrapper contextWrapper = (ContextWrapper) current;
            if (contextWrapper.getBaseContext() == null) {
                break;
            }
            current = contextWrapper.getBaseContext();
        }

        if (current instanceof Activity) {
            Activity activity = (Activity) current;
            int sdk = Build.VERSION.SDK_INT;
            // Bounds come from an SDK-specific strategy: tp.m on 30 and up, r5.H on 29, r5.G on
            // 28, and r5.F below that.
            Rect measuredBounds = (sdk >= 30 ? tp.m : sdk >= 29 ? r5.H : sdk >= 28 ? r5.G : r5.F).b(activity);
            qp windowBounds = new qp(measuredBounds);
            float density = densityProvider.d(activity);
            return new dh3(windowBounds, density);
        }

        // Any other context, such as a plain service, logs an error and returns null.
        if (!(current instanceof InputMethodService) && !(current instanceof Application)) {
            Logger2.logError("Must provide a UiContext or Application Context");
            return null;
        }
        // Without an Activity, the bounds are the default display's real size, which includes
        // system bars, anchored at 0,0.
        Object windowManager = context.getSystemService("window");
        Display display = ((WindowManager) windowManager).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        int width = size.x;
        int height = size.y;
        Rect bounds = new Rect(0, 0, width, height);
        float density = densityProvider.d(context);
        return new dh3(bounds, density);
    }

    @Override
    public void b(tq2 target) {
        // Clears the given target and does nothing else.
        target.clear();
    }

    public void renderAnimatedColors(boolean hasStrokeWidth,
                                     boolean isActive,
                                     lo1 paintStyle,
                                     vm1 layoutModifier,
                                     x03 strokeColors, yi2 dpOffset,
                                     float strokeWidth,
                                     float selectedStrokeWidth,
                                     gt0 composer, int $changed,
                                     int $default) {
        // Parameters are tracked in three-bit groups of dirty. A true result from composer.g, f or
        // c picks the higher value of each pair (4 or 2, 32 or 16, 256 or 128, and so on), and
        // groups already set in $changed are taken as given.
        composer.b0(1035477640);
        int dirty = (composer.g(hasStrokeWidth) ? 4 : 2) | $changed | (composer.g(isActive) ? 32 : 16)
                | (composer.f(paintStyle) ? 256 : 128);
        // $default bit 8 marks the modifier as defaulted, 0x40 marks strokeWidth and 0x80 marks
        // selectedStrokeWidth; defaulted groups are not compared.
        int modifierDefault = $default & 8;
        vm1 modifier;
        if (modifierDefault != 0) {
            dirty |= 0xC00;
            modifier = layoutModifier;
        } else if (($changed & 0xC00) == 0) {
            modifier = layoutModifier;
            dirty |= composer.f(layoutModifier) ? 2048 : 1024;
        } else {
            modifier = layoutModifier;
        }
        int dirtyAll = dirty | (composer.f(strokeColors) ? 16384 : 8192) | (composer.f(dpOffset) ? 131072 : 65536);
        if ((0x180000 & $changed) == 0) {
            int widthBits;
            if (($default & 0x40) == 0 && composer.c(strokeWidth)) {
                widthBits = 1048576;
            } else {
                widthBits = 524288;
            }
            dirtyAll |= widthBits;
        }
        if ((0xC00000 & $changed) == 0) {
            int widthBits;
            if (($default & 0x80) == 0 && composer.c(selectedStrokeWidth)) {
                widthBits = 8388608;
            } else {
                widthBits = 4194304;
            }
            dirtyAll |= widthBits;
        }
        // The body runs when composer.R returns true for the low bit and for whether the masked
        // groups differ from 38347922; otherwise composer.U() is called and nothing is emitted.
        if (composer.R(dirtyAll & 1, (0x2492493 & dirtyAll) != 38347922)) {
            composer.W();
            // On this path the caller's values are kept and only the defaulted groups' dirty bits
            // are cleared; the other path substitutes sm1.a, 2.0F and 1.0F for defaulted
            // arguments.
            if (($changed & 1) != 0 && !composer.A()) {
                composer.U();
                if (($default & 0x40) != 0) {
                    dirtyAll &= ~0x380000;
                }
                dirtyAll = ($default & 0x80) != 0 ? dirtyAll & 0xFE3FFFFF : dirtyAll;
            } else {
                if (modifierDefault != 0) {
                    modifier = sm1.a;
                }
                if (($default & 0x40) != 0) {
                    dirtyAll &= ~0x380000;
                    strokeWidth = 2.0F;
                }
                if (($default & 0x80) != 0) {
                    dirtyAll &= 0xFE3FFFFF;
                    selectedStrokeWidth = 1.0F;
                }
            }
            composer.q();
            // dirtyAll >> 6 & 0xE moves paintStyle's group, bits 128 and 256, down to 2 and 4 for
            // the sm3.r call.
            boolean focused = (Boolean) sm3.r(paintStyle, composer, dirtyAll >> 6 & 0xE).getValue();
            long targetColor;
            // The stroke color is n without hasStrokeWidth, o when active, l when focused and m
            // otherwise; the container color below follows the same order with g, h, e and f.
            if (!hasStrokeWidth) {
                targetColor = strokeColors.n;
            } else if (isActive) {
                targetColor = strokeColors.o;
            } else if (focused) {
                targetColor = strokeColors.l;
            } else {
                targetColor = strokeColors.m;
            }
            jn1 effects = jn1.FastEffects;
            tn2 colorSpec = m62.I(effects, composer);
            jo2 animatedColor;
            // Color and width are animated only with hasStrokeWidth; otherwise the target values
            // go through q26.H unanimated, and the width is always selectedStrokeWidth.
            if (hasStrokeWidth) {
                composer.a0(-1674507999);
                animatedColor = pk2.a(targetColor, colorSpec, composer);
                composer.p(false);
            } else {
                composer.a0(-1674427244);
                animatedColor = q26.H(new xx(targetColor), composer);
                composer.p(false);
            }
            tn2 widthSpec = m62.I(jn1.FastSpatial, composer);
            jo2 animatedWidth;
            if (hasStrokeWidth) {
                composer.a0(-1674245832);
                // Focused uses strokeWidth and unfocused uses selectedStrokeWidth, whose defaults
                // are 2.0F and 1.0F.
                float targetWidth = focused ? strokeWidth : selectedStrokeWidth;
                animatedWidth = ug.b(new ef0(targetWidth), m62.j, widthSpec, null, "DpAnimation", composer, 0, 8);
                composer.p(false);
            } else {
                composer.a0(-1674063769);
                animatedWidth = q26.H(new ef0(selectedStrokeWidth), composer);
                composer.p(false);
            }
            // Combines the current animated width and color into one border value, which is then
            // applied to the modifier together with dpOffset.
            jo2 border = q26.H(za2.a(((ef0) animatedWidth.getValue()).m, ((xx) animatedColor.getValue()).a),
                    composer);
            jo2 containerColor = pk2.a(!hasStrokeWidth ? strokeColors.g : isActive ? strokeColors.h
                    : focused ? strokeColors.e : strokeColors.f, m62.I(effects, composer), composer);
            jp borderValue = (jp) border.getValue();
            float borderWidth = borderValue.a;
            hn2 borderBrush = borderValue.b;
            vm1 borderedModifier = modifier.d(new ip(borderWidth, borderBrush, dpOffset));
            // The container color is passed as a reference to its getValue, so the color is read
            // when the producer runs, not when this line runs.
            pb1 colorReference = new pb1(0, 2, jo2.class, containerColor, "value", "getValue()Ljava/lang/Object;");
            y03 colorProducer = new y03(colorReference);
            wp.a(u44.k(borderedModifier, new IndexedLambda(12, dpOffset, colorProducer)), composer, 0);
        } else {
            composer.U();
        }
        i72 scopeUpdate = composer.t();
        // When a scope exists, it keeps a lambda holding the same arguments for a later call; the
        // captured modifier is the resolved one, not necessarily layoutModifier.
        if (scopeUpdate != null) {
            scopeUpdate.d = new ContentLambda3(this, hasStrokeWidth, isActive, paintStyle, modifier, strokeColors,
                    dpOffset, strokeWidth, selectedStrokeWidth, $changed, $default);
        }
    }

    public void renderPanel(String text,
                            lr0 content2, boolean showBackground, boolean isEnabled,
                            ve3 valueFactory,
                            lo1 paintStyle,
                            boolean showIndicator,
                            lr0 labelContent,
                            lr0 placeholderContent, lr0 trailingContent,
                            x03 colorScheme,
                            gx1 contentPadding,
                            c00 animatedBoundsPoint,
                            gt0 composer, int $changed) {
        // Follows the same scheme as renderAnimatedColors: each parameter has a three-bit group in
        // dirty, compared only when $changed leaves that group unset.
        composer.b0(-1732281618);
        int dirty;
        if (($changed & 6) == 0) {
            dirty = (composer.f(text) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            dirty |= composer.h(content2) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            dirty |= composer.g(showBackground) ? 256 : 128;
        }
        int unchangedLow = 1024;
        if (($changed & 0xC00) == 0) {
            dirty |= composer.g(isEnabled) ? 2048 : 1024;
        }
        int unchangedHigh = 8192;
        if (($changed & 0x6000) == 0) {
            dirty |= composer.f(valueFactory) ? 16384 : 8192;
        }
        if ((0x30000 & $changed) == 0) {
            dirty |= composer.f(paintStyle) ? 131072 : 65536;
        }
        if (($changed & 0x180000) == 0) {
            dirty |= composer.g(showIndicator) ? 1048576 : 524288;
        }
        if (($changed & 0xC00000) == 0) {
            dirty |= composer.h(labelContent) ? 8388608 : 4194304;
        }
        if (($changed & 0x6000000) == 0) {
            dirty |= composer.h(placeholderContent) ? 67108864 : 33554432;
        }
        if (($changed & 0x30000000) == 0) {
            // These composer.h(null) checks fill groups for slots that have no parameter here,
            // keeping later groups at their fixed positions.
            dirty |= composer.h(null) ? 536870912 : 268435456;
        }
        // dirty1 covers the remaining slots: 0xD80000 and 0x10000 are fixed group values, and
        // trailingContent and colorScheme are compared here.
        int dirty1 = 0xD80000 | (composer.h(null) ? 4 : 2) | (composer.h(null) ? 32 : 16)
                | (composer.h(null) ? 256 : 128) | (composer.h(trailingContent) ? 2048 : unchangedLow)
                | (composer.f(colorScheme) ? 16384 : unchangedHigh) | 0x10000;
        gx1 padding;
        if (composer.R(dirty & 1, (dirty & 0x12492493) != 306783378 || (0x492493 & dirty1) != 4793490)) {
            composer.W();
            int defaultsDirty;
            if (($changed & 1) != 0 && !composer.A()) {
                composer.U();
                defaultsDirty = dirty1 & ~0x70000;
                padding = contentPadding;
            } else {
                // Padding defaults to 16.0F on all four sides; the skip path keeps contentPadding
                // instead.
                padding = new gx1(16.0F, 16.0F, 16.0F, 16.0F);
                defaultsDirty = dirty1 & ~0x70000;
            }
            composer.q();
            // The remembered value is rebuilt when valueFactory's group reads 16384, when text's
            // group reads 4, or when nothing has been remembered yet (z00.a).
            int invalid = ((dirty & 0xE000) == 16384 ? 1 : 0) | ((dirty & 0xE) == 4 ? 1 : 0);
            Object rememberedValue = composer.O();
            if (invalid != 0 || rememberedValue == z00.a) {
                rememberedValue = valueFactory.a(new lh(text));
                composer.k0(rememberedValue);
            }
            // The displayed text is field n of the remembered value's a.
            String transformedText = ((v53) rememberedValue).a.n;
            j13 fieldOptions = new j13();
            c00 label;
            // A null labelContent passes no label; otherwise it is wrapped through r47.G.
            if (labelContent == null) {
                composer.a0(1927058812);
                composer.p(false);
                label = null;
            } else {
                composer.a0(1927058813);
                label = r47.G(-1459717586, new LambdaWrapper(1, labelContent), composer);
                composer.p(false);
            }
            // The shifts move each group of dirty and defaultsDirty to the slot pp.c expects;
            // reordering parameters here requires changing these masks as well.
            int shiftedDirty = dirty >> 9;
            int shiftedDefaults = defaultsDirty << 21;
            pp.c(transformedText, content2, fieldOptions, label, placeholderContent, trailingContent, isEnabled,
                    showBackground, showIndicator, paintStyle, padding, colorScheme, animatedBoundsPoint, composer,
                    dirty << 3 & 0x380 | 6 | shiftedDirty & 0x70000 | shiftedDirty & 0x380000
                    | shiftedDefaults & 0x1C00000 | shiftedDefaults & 0xE000000 | shiftedDefaults & 0x70000000,
                    dirty & 0x380 | (defaultsDirty >> 9 & 0xE | dirty >> 6 & 0x70) | shiftedDirty & 0x1C00
                    | dirty >> 3 & 0xE000 | defaultsDirty << 6 & 0x380000 | 0xC00000);
        } else {
            composer.U();
            padding = contentPadding;
        }
        i72 scopeUpdate = composer.t();
        // Captures the resolved padding for the later call rather than the contentPadding
        // argument.
        if (scopeUpdate != null) {
            scopeUpdate.d = new ContentLambda4(this, text, content2, showBackground, isEnabled, valueFactory,
                    paintStyle, showIndicator, labelContent, placeholderContent, trailingContent, colorScheme,
                    padding, animatedBoundsPoint, $changed);
        }
    }

    @Override
    public boolean e(Object first, Object second) {
        // Always false, whatever the arguments.
        return false;
    }

    public boolean equivalent(Object a,
                              Object b) {
        // Kind 2 treats nothing as equal, not even a with itself; kind 11 compares references;
        // every other kind uses i61.m.
        switch (kind) {
            case 2:
                return false;
            case 11:
                return a == b;
            default:
                return i61.m(a, b);
        }
    }

    public void setEnabled(Context context, boolean enabled) {
        // Uses the shared monitor from getHelper and holds its lock, so setting enabled and the
        // following start or cancel happen as one step.
        NetworkMonitor helper = getHelper(context);
        synchronized (helper) {
            helper.enabled = enabled;
            if (enabled) {
                helper.start();
            } else {
                kotlinx.coroutines.Job job = helper.job;
                // When job is null, disabling only clears enabled.
                if (job != null) {
                    job.cancel(null);
                }
            }
        }
    }


    @Override
    public String toString() {
        // Only kinds 2, 11, 17 and 25 have names; every other kind falls back to Object.toString.
        switch (kind) {
            case 2:
                return "NeverEqualPolicy";
            case 11:
                return "ReferentialEqualityPolicy";
            case 17:
                return "StructuralEqualityPolicy";
            case 25:
                return "NoDeclaredBrand";
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the cast is unchecked and the
        // original throwable leaves as it is. The return type only lets callers write throw
        // sneakyThrow(t); the method never returns.
        throw (T) thrown;
    }
}
