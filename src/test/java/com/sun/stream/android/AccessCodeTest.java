/*
 * Checks that AccessCodeStore.save writes the code to access-code.enc in the no-backup folder
 * without the plain code in its bytes. It also checks that a second start of the application reads
 * the code back and sets accessFlow to true. AppState.appContext is cleared before each onCreate
 * so that both starts run.
 */
package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccessCodeStore;
import unnamed.AppState;

@RunWith(AppTestRunner.class)
public class AccessCodeTest {
    @Test
    public void codeIsStoredEncryptedInTheNoBackupFolderAndReadBackAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start runs once per process; start this application as a new process.
        AppState.appContext = null;
        app.onCreate();
        AccessCodeStore.save("4711-code");
        File file = new File(app.getNoBackupFilesDir(), "access-code.enc");
        assertEquals(file, AccessCodeStore.accessCodeFile);
        // ISO-8859-1 maps every byte to one character, so any file content decodes, and plain code
        // bytes would appear in the string.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("4711-code"));

        // The next start decrypts the file again.
        AppState.appContext = null;
        // With the cached code and flag cleared, the assertions below pass only if the second
        // start loads them from the file.
        AccessCodeStore.accessCode = null;
        AccessCodeStore.accessFlow.setValue(false);
        app.onCreate();
        assertEquals("4711-code", AccessCodeStore.accessCode);
        assertTrue(AccessCodeStore.accessFlow.getValue());
    }
}
