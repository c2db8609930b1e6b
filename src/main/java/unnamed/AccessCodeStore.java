/*
 * Seals the code with AES-GCM under a key kept in the Android key store, writes the IV and sealed
 * bytes to accessCodeFile through AtomicFile, then publishes the plain code in accessCode and true
 * on accessFlow. loadKey and save are synchronized on the class, so concurrent saves never
 * interleave key creation or file writes. accessCodeFile must be set before save runs.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The access code, kept encrypted in accessCodeFile (the application sets it to
 * "access-code.enc" in the no-backup folder and decrypts it at start). The file is a 12-byte GCM IV
 * followed by the ciphertext with its 16-byte tag; the AES key lives in the device key store.
 * accessFlow is true while a code is set.
 */
public final class AccessCodeStore {
    /**
     * Renaming the alias would create a new key that cannot open files sealed under the old one.
     */
    private static final String KEY_ALIAS = "sun_access_code_key";

    public static final MutableStateFlow<Boolean> accessFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final Entitlements entitlements = new Entitlements();
    public static File accessCodeFile;
    /**
     * Volatile, so a code set on a worker thread is visible to readers on other threads.
     */
    public static volatile String accessCode;

    private AccessCodeStore() {
    }

    /** Entitlement state that billing publishes; "pro" stays false until a purchase is confirmed. */
    public static final class Entitlements {
        public final MutableStateFlow<Boolean> proState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    /** The AES key for the access code file, made in the device key store on first use. */
    public static synchronized SecretKey loadKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        if (key != null) {
            return key;
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // Purpose 3 is encrypt plus decrypt (1 | 2); the mode and padding must match the cipher
        // that save requests, or the key store refuses the init.
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, 3)
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }

    /** Encrypts and stores the code, then publishes it. */
    public static synchronized void save(String code) throws Exception {
        code.getClass();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // No IV is passed: the key store picks a random one for each encryption, and getIV reads
        // it back next.
        cipher.init(Cipher.ENCRYPT_MODE, loadKey());
        byte[] iv = cipher.getIV();
        byte[] sealed = cipher.doFinal(code.getBytes(StandardCharsets.UTF_8));
        AtomicFile file = new AtomicFile(accessCodeFile);
        FileOutputStream out = file.startWrite();
        try {
            out.write(iv, 0, 12);
            out.write(sealed);
            file.finishWrite(out);
        } catch (Exception e) {
            // A failed write drops the partial file and keeps the old one; rethrowing leaves
            // accessCode and accessFlow unchanged.
            file.failWrite(out);
            throw e;
        }
        accessCode = code;
        accessFlow.setValue(Boolean.TRUE);
    }
}
