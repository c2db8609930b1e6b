package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.MutableIntState;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * The cases of the merged AsyncActionContinuation that the build runs on the IO dispatcher: 3, a
 * host's Steam library (the games panel's loadSteamGames); 9, the stream settings save
 * (ActivityPermissionJob's saveSettings); 10, a game's artwork from the disk cache (loadArtwork);
 * 2, the gamepad test's first controller selected (an effect of GamepadTestScreen.DeviceSection).
 * The rest stays parked (src/parked/java/unnamed/AsyncActionContinuation.java).
 */
public final class AsyncActionContinuation implements Function2<Object, Object, Object> {
    public final Object target;
    public final Object argument;
    public final int label;

    public AsyncActionContinuation(Object target, Object argument, Continuation c, int label) {
        this.target = target;
        this.argument = argument;
        this.label = label;
    }

    /** Case 2 runs as an effect: its body does not suspend. */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return invokeSuspend(kotlin.Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        int i = 0;
        Object result = null;
        switch (this.label) {
            case 2: {
                ArrayList games = (ArrayList) this.target;
                ResultKt.throwOnFailure(obj);
                MutableIntState selectedGamePosition = (MutableIntState) this.argument;
                // The first game is selected only when nothing is selected yet (-1) and the list
                // is non-empty.
                if (selectedGamePosition.getIntValue() == -1 && !games.isEmpty()) {
                    selectedGamePosition.setIntValue(((GamepadInfo) CollectionsKt.first(games)).id);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                ResultKt.throwOnFailure(obj);
                Set commands = StreamHostUtils.desktopModes;
                JSONObject response = StreamHostUtils.sendCommand((HostInfo) this.target, (String) this.argument, "steamGames", "");
                // Any status other than "ok" fails with the unavailable text. A missing games array
                // gives an empty list instead.
                if (Intrinsics.areEqual(response.optString("status"), "ok")) {
                    JSONArray games = response.optJSONArray("games");
                    if (games == null) {
                        result = CollectionsKt.emptyList();
                    } else {
                        ArrayList builder = new ArrayList();
                        // At most the first 500 entries are examined.
                        int count = Math.min(games.length(), 500);
                        for (; i < count; i++) {
                            JSONObject game = games.optJSONObject(i);
                            if (game != null) {
                                String id = game.optString("id");
                                String title = game.optString("title");
                                // The id must be 1 to 10 decimal digits with no leading zero.
                                // "730" passes, while "0", "0730" and "12a" are skipped.
                                Pattern pattern = Pattern.compile("[1-9][0-9]{0,9}");
                                if (pattern.matcher(id).matches()) {
                                    // Entries with blank titles are dropped.
                                    if (!StringsKt.isBlank(title)) {
                                        builder.add(new SteamGame(id, title, game.optBoolean("hasArtwork")));
                                    }
                                }
                            }
                        }
                        result = CollectionsKt.toList(builder);
                    }
                } else {
                    throw new IllegalStateException(MediaUtils.getLocalizedString("steam_library_unavailable"));
                }
                return result;
            }
            case 10: {
                ResultKt.throwOnFailure(obj);
                File cacheDir = (File) this.target;
                cacheDir.getClass();
                String url = (String) this.argument;
                Object loaded;
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    byte[] bytes = url.getBytes(Charsets.UTF_8);
                    bytes.getClass();
                    byte[] digest = messageDigest.digest(bytes);
                    digest.getClass();
                    StringBuilder sb = new StringBuilder();
                    sb.append((CharSequence) "");
                    int n = 0;
                    for (byte b : digest) {
                        n++;
                        if (n > 1) {
                            sb.append((CharSequence) "");
                        }
                        sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                    }
                    sb.append((CharSequence) "");
                    String fileName = sb.toString();
                    // The file name is the 64-character lowercase hex SHA-256 of the URL. The
                    // empty-string appends add nothing.
                    File file = new File(new File(cacheDir, "steam-artwork"), fileName);
                    if (!file.isFile()) {
                        return null;
                    }
                    long length = file.length();
                    // Only files of 1 to 750000 bytes, no older than 604800000 ms (7 days), are
                    // used.
                    if (1 > length || length >= 750001 || System.currentTimeMillis() - file.lastModified() > 604800000) {
                        return null;
                    }
                    // The modification time is refreshed on each hit, which restarts the 7-day
                    // window.
                    file.setLastModified(System.currentTimeMillis());
                    loaded = FilesKt.readBytes(file);
                } catch (Throwable error) {
                    loaded = ResultKt.createFailure(error);
                }
                // Any error while hashing or reading yields null.
                if (!(loaded instanceof Result.Failure)) {
                    result = loaded;
                }
                return (byte[]) result;
            }
            default:
                break;
        }
        StreamingSettings streamingSettings = (StreamingSettings) this.target;
        Context context = (Context) this.argument;
        streamingSettings.getClass();
        context.getClass();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences("tv_streaming_v4", 0);
        // The previous values are read first so a failed commit can be rolled back.
        String previousSettings = prefs.getString("settings", null);
        boolean previousAutomaticResolution = prefs.getBoolean("automaticResolution", false);
        // commit() writes synchronously and returns whether it succeeded.
        boolean committed = prefs.edit().putString("settings", streamingSettings.toJson().toString()).putBoolean("automaticResolution", streamingSettings.automaticResolution).commit();
        if (!committed) {
            // This restores the old values, and putString with null removes the key. The
            // result of the restore is ignored, and false is still returned.
            prefs.edit().putString("settings", previousSettings).putBoolean("automaticResolution", previousAutomaticResolution).commit();
        }
        return committed;
    }
}
