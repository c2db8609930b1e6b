/*
 * Answers camera-access commands that arrive through the provider's call() entry point, and only
 * from callers with uid 2000. The query, insert, update and delete methods all refuse. Each call
 * parses the JSON arg and turns the method name into a status string through CameraAccessGate. It
 * returns a Bundle holding a JSON report with that status plus this device's name, certificate
 * fingerprint and device id. The gate and report calls run under the provider's own identity,
 * which is restored in the finally block.
 */
package com.sun.stream.android.webcam;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraAccessGate;
import unnamed.CertVerifier;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CameraAdbProvider extends ContentProvider {
    private static final String CLIENT_ADDRESS = "127.0.0.1";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(
        String method,
        String arg,
        Bundle extras
    ) {
        // The check runs before clearCallingIdentity, because after that call getCallingUid
        // reports this process rather than the caller. Any other uid gets a SecurityException.
        if (Binder.getCallingUid() != 2000) {
            throw new SecurityException("Authorized ADB shell required");
        }
        // The calls below run with this app's identity. The token is restored in finally, so every
        // exit path, including a thrown exception, puts the caller's identity back.
        final long token = Binder.clearCallingIdentity();
        try {
            final Context context = getContext();
            if (context == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // A null arg becomes an empty object, so optString yields empty strings for name,
            // token and fingerprint. Malformed JSON throws JSONException, which is rethrown below.
            final JSONObject request = new JSONObject(arg == null ? "{}" : arg);
            final String capabilityToken = request.optString("token");
            final String clientFingerprint = request.optString("fingerprint");
            final String status = switch (method) {
                case "request" -> CameraAccessGate.INSTANCE.requestAccess(
                    context,
                    CLIENT_ADDRESS,
                    request.optString("name"),
                    capabilityToken,
                    clientFingerprint,
                    true
                );
                // Status and cancel first require the token and fingerprint to match the stored
                // request for the loopback address. On a mismatch the answer is "unknown" and the
                // gate's state is left untouched.
                case "status", "cancel" -> {
                    final CameraAccessGate gate = CameraAccessGate.INSTANCE;
                    if (
                        !gate.matchesRequest(
                            CLIENT_ADDRESS,
                            true,
                            capabilityToken,
                            clientFingerprint
                        )
                    ) {
                        yield "unknown";
                    }
                    if (method.equals("status")) {
                        yield gate.getStatus(CLIENT_ADDRESS, capabilityToken);
                    }
                    gate.cancel(context, CLIENT_ADDRESS, capabilityToken);
                    yield "cancelled";
                }
                case "info" -> "ready";
                default -> throw new IllegalArgumentException("Unsupported camera operation");
            };
            final Bundle result = new Bundle();
            result.putString(
                "report",
                new JSONObject()
                    .put("status", status)
                    .put("cameraProtocol", 1)
                    .put("actionRequired", Intrinsics.areEqual(status, "pending") ? CameraAccessGate.cameraBlockReason(context) : "")
                    .put("device", StringsKt.trim(Build.MANUFACTURER + " " + Build.MODEL).toString())
                    .put("fingerprint", CertVerifier.INSTANCE.localFingerprint())
                    .put("deviceId", CertVerifier.localDeviceId()).toString()
            );
            return result;
        } catch (JSONException e) {
            // call() declares no checked exceptions, so JSON errors are rethrown unchanged
            throw sneakyThrow(e);
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * Row-based access is not offered, so only call() does work; getType reports no type.
     */
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { throw new UnsupportedOperationException(); }
    @Override public String getType(Uri u) { return null; }
    @Override public Uri insert(Uri u, ContentValues v) { throw new UnsupportedOperationException(); }
    @Override public int delete(Uri u, String s, String[] a) { throw new UnsupportedOperationException(); }
    @Override public int update(Uri u, ContentValues v, String s, String[] a) { throw new UnsupportedOperationException(); }

    /**
     * The return type exists only so callers can write throw sneakyThrow(e). The unchecked cast to
     * T lets a checked exception escape without a throws clause, so this never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
