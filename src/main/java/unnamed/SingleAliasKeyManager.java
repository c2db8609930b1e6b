/*
 * TLS key manager that offers a single alias with a fixed certificate chain and private key. Every
 * alias chooser returns that alias or null, and the server side goes through the same key-type
 * check as the client side. The chain and the key are returned only when asked for exactly that
 * alias.
 */
package unnamed;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedKeyManager;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SingleAliasKeyManager extends X509ExtendedKeyManager {
    public final String alias;
    public final X509Certificate[] certificateChain;
    public final PrivateKey privateKey;

    public SingleAliasKeyManager(String str, X509Certificate[] x509CertificateArr, PrivateKey privateKey) {
        this.alias = str;
        this.certificateChain = x509CertificateArr;
        this.privateKey = privateKey;
    }

    @Override
    public final String chooseClientAlias(String[] strArr, Principal[] principalArr, Socket socket) {
        if (strArr == null) {
            return null;
        }
        // Returns the alias on the first key type that passes the prefix check; an empty array
        // yields null.
        for (String str : strArr) {
            if (StringsKt.startsWith(str, "", false)) {
                return this.alias;
            }
        }
        return null;
    }

    @Override
    public final String chooseEngineClientAlias(String[] strArr, Principal[] principalArr, SSLEngine sSLEngine) {
        if (strArr == null) {
            return null;
        }
        // Same selection as the socket variant; the engine is not consulted.
        for (String str : strArr) {
            if (StringsKt.startsWith(str, "", false)) {
                return this.alias;
            }
        }
        return null;
    }

    @Override
    public final String chooseEngineServerAlias(String str, Principal[] principalArr, SSLEngine sSLEngine) {
        // The server choice reuses the client rule and takes the first entry, so the result is
        // either the alias or null.
        String[] clientAliases = getClientAliases(str, principalArr);
        if (clientAliases != null) {
            return (String) ArraysKt.firstOrNull(clientAliases);
        }
        return null;
    }

    @Override
    public final String chooseServerAlias(String str, Principal[] principalArr, Socket socket) {
        String[] clientAliases = getClientAliases(str, principalArr);
        if (clientAliases != null) {
            return (String) ArraysKt.firstOrNull(clientAliases);
        }
        return null;
    }

    @Override
    public final X509Certificate[] getCertificateChain(String str) {
        // Intrinsics.areEqual is null-safe, so a null alias gets null here rather than an
        // exception, unless the stored alias is itself null.
        if (Intrinsics.areEqual(str, this.alias)) {
            return this.certificateChain;
        }
        return null;
    }

    @Override
    public final String[] getClientAliases(String str, Principal[] principalArr) {
        // A null key type returns null before the prefix check runs.
        if (str != null && StringsKt.startsWith(str, "", false)) {
            return new String[]{this.alias};
        }
        return null;
    }

    @Override
    public final PrivateKey getPrivateKey(String str) {
        if (Intrinsics.areEqual(str, this.alias)) {
            return this.privateKey;
        }
        return null;
    }

    @Override
    public final String[] getServerAliases(String str, Principal[] principalArr) {
        return getClientAliases(str, principalArr);
    }
}
