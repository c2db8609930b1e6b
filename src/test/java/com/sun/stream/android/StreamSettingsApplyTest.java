package com.sun.stream.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import unnamed.ComposeSettingsItems;
import unnamed.StreamUtilsKt;
import unnamed.StreamingSettings;

@RunWith(AppTestRunner.class)
public class StreamSettingsApplyTest {

    private static MutableState state(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Test
    public void applyingFromTheConfirmationSavesTheEditsAndClosesTheSheet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StreamingSettings loaded = StreamUtilsKt.loadSettings(context);
        // 6 channels instead of the loaded value: every other field stays the loaded one.
        StreamingSettings edited = StreamingSettings.copy(loaded, 0, 0, 0, 0, false, null, false, false, 6, false, 0,
                false, false, false, false, false, false, false, false, null, false, false, false, false, false, false,
                false, null, false, false, false, false, null, null, null, false, ~0x100, -1);
        MutableState loadedState = state(loaded);
        MutableState editedState = state(edited);
        MutableState confirmVisible = state(Boolean.TRUE);
        MutableState applying = state(Boolean.FALSE);
        AtomicInteger dismissed = new AtomicInteger();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());

        ComposeSettingsItems.maybeLoadSettings(new JSONObject(), scope, applying, editedState, loadedState, () -> {
            dismissed.incrementAndGet();
            return Unit.INSTANCE;
        }, context, confirmVisible, true);
        long deadline = System.currentTimeMillis() + 10_000;
        while (ComposeSettingsItems.readFlag(applying) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }

        assertFalse(ComposeSettingsItems.readFlag(applying));
        assertEquals(edited, loadedState.getValue());
        assertFalse(ComposeSettingsItems.readFlag(confirmVisible));
        assertEquals(1, dismissed.get());
        // Kept across a restart: the stored settings read back as the edited ones.
        StreamingSettings reloaded = StreamUtilsKt.loadSettings(context);
        assertEquals(6, reloaded.audioChannels);
        assertEquals(edited, reloaded);
        assertTrue(reloaded.isValid());
        CoroutineScopeKt.cancel(scope, null);
    }
}
