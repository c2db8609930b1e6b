/*
 * Handles the three dialog buttons that manage named control profiles kept in SharedPreferences.
 * One is a delete button that opens a confirmation dialog, one is that dialog's confirm button,
 * which erases the profile, and one is an add button that stores a typed name. Each constructor
 * fixes the variant, and a variant-0 click builds a variant-1 listener with its key and value
 * swapped. Profile names live in a string set under key, and the selection lives under
 * "selectedProfile:" plus the session's profileName. After each change the activity's
 * refreshProfiles is called.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.Set;

public final class ProfileDialogListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final SunNativeStreamActivity activity;
    public final String key;
    public final SharedPreferences prefs;
    public final SessionRequest request;
    /**
     * Holds a String (the profile name or the set's prefs key) in variants 0 and 1, or the
     * EditText to read from in variant 2.
     */
    public final Object value;

    public ProfileDialogListener(SharedPreferences sharedPreferences, String str, String str2, SessionRequest sessionRequest, SunNativeStreamActivity sunNativeStreamActivity) {
        this.variant = 1;
        this.prefs = sharedPreferences;
        this.key = str;
        this.value = str2;
        this.request = sessionRequest;
        this.activity = sunNativeStreamActivity;
    }

    public ProfileDialogListener(EditText editText, SharedPreferences sharedPreferences, String str, SessionRequest sessionRequest, SunNativeStreamActivity sunNativeStreamActivity) {
        this.variant = 2;
        this.value = editText;
        this.prefs = sharedPreferences;
        this.key = str;
        this.request = sessionRequest;
        this.activity = sunNativeStreamActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.variant;
        Set set = kotlin.collections.SetsKt.emptySet();
        SunNativeStreamActivity sunNativeStreamActivity = this.activity;
        SessionRequest sessionRequest = this.request;
        String str2 = this.key;
        SharedPreferences sharedPreferences = this.prefs;
        Object obj = this.value;
        // 0: confirm deletion, 1: delete the profile, otherwise: add a profile
        switch (i2) {
            case 0:
                String str3 = (String) obj;
                byte[] bArr = SunNativeStreamActivity.sharedBytes;
                SunNativeStreamActivity sunNativeStreamActivity2 = this.activity;
                SharedPreferences sharedPreferences2 = this.prefs;
                String str4 = this.key;
                // Variant 0 keeps the profile name in key and the set's prefs key in value.
                // Passing them in this order to the variant-1 constructor swaps them, so the
                // confirm listener has the set key in key and the profile name in value.
                new AlertDialog.Builder(sunNativeStreamActivity2).setTitle("Delete " + str4 + "?").setPositiveButton("Delete", new ProfileDialogListener(sharedPreferences2, str3, str4, this.request, sunNativeStreamActivity2)).setNegativeButton("Cancel", (DialogInterface.OnClickListener) null).show();
                return;
            case 1:
                String str5 = (String) obj;
                byte[] bArr2 = SunNativeStreamActivity.sharedBytes;
                // A set returned by SharedPreferences must not be modified, so a missing set
                // becomes empty and a mutable copy is edited and written back.
                Set<String> stringSet = sharedPreferences.getStringSet(str2, set);
                Iterable iterable = stringSet;
                if (stringSet == null) {
                    iterable = set;
                }
                Set mutableSet2 = kotlin.collections.CollectionsKt.toMutableSet(iterable);
                mutableSet2.remove(str5);
                SharedPreferences.Editor putStringSet = sharedPreferences.edit().putStringSet(str2, mutableSet2);
                String str = sessionRequest.profileName;
                // Deleting resets the session's selection to "Default" and drops the nine
                // per-profile settings stored under "profile:<profileName>:<name>:<setting>".
                putStringSet.putString("selectedProfile:" + str, "Default").remove(("profile:" + str + ":" + str5 + ":leftAnalogDynamic")).remove(("profile:" + str + ":" + str5 + ":rightAnalogDynamic")).remove(("profile:" + str + ":" + str5 + ":deadzone")).remove(("profile:" + str + ":" + str5 + ":sensitivity")).remove(("profile:" + str + ":" + str5 + ":faceShortcut")).remove(("profile:" + str + ":" + str5 + ":controlColor")).remove(("profile:" + str + ":" + str5 + ":pressedColor")).remove(("profile:" + str + ":" + str5 + ":controlOpacity")).remove(("profile:" + str + ":" + str5 + ":slideAcrossControls")).apply();
                GamepadOverlayView gamepadOverlayView = sunNativeStreamActivity.touchGamepad;
                if (gamepadOverlayView == null) {
                    // touchGamepad must be initialized here; otherwise this throws after the
                    // preference edits above have already been applied.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("touchGamepad");
                    throw null;
                }
                String concat = str + ":" + str5;
                // concat always contains a colon, so its length is never zero and the overlay
                // entries are always cleared.
                if (concat.length() != 0) {
                    SharedPreferences.Editor edit = gamepadOverlayView.preferences.edit();
                    for (Object num : GamepadOverlayView.createDefaultLayout().keySet()) {
                        int intValue = ((Number) num).intValue();
                        // For each control id of the default layout, the entry
                        // "<profileName>:<name>:<id>" and its "_scale" twin are removed from the
                        // overlay's own preferences.
                        edit.remove(concat + ":" + intValue + "");
                        edit.remove(concat + ":" + intValue + "");
                        edit.remove(concat + ":" + intValue + "_scale");
                    }
                    edit.apply();
                }
                sunNativeStreamActivity.refreshProfiles(sessionRequest);
                return;
            default:
                String obj2 = ((EditText) obj).getText().toString();
                byte[] bArr3 = SunNativeStreamActivity.sharedBytes;
                String obj3 = kotlin.text.StringsKt.trim((CharSequence) obj2).toString();
                // The name is trimmed and cut to 40 characters, so "  Racing  " becomes "Racing";
                // an empty result or exactly "Default" is ignored.
                String substring = kotlin.text.StringsKt.take(obj3, 40);
                if (substring.length() > 0 && !substring.equals("Default")) {
                    Set<String> stringSet2 = sharedPreferences.getStringSet(str2, set);
                    Iterable iterable2 = stringSet2;
                    if (stringSet2 == null) {
                        iterable2 = set;
                    }
                    Set mutableSet3 = kotlin.collections.CollectionsKt.toMutableSet(iterable2);
                    mutableSet3.add(substring);
                    // Adding a name already in the set leaves the set unchanged but still makes
                    // that name the selected profile.
                    sharedPreferences.edit().putStringSet(str2, mutableSet3).putString("selectedProfile:" + sessionRequest.profileName, substring).apply();
                    sunNativeStreamActivity.refreshProfiles(sessionRequest);
                    return;
                }
                return;
        }
    }

    public ProfileDialogListener(SunNativeStreamActivity sunNativeStreamActivity, String str, SharedPreferences sharedPreferences, String str2, SessionRequest sessionRequest) {
        this.variant = 0;
        this.activity = sunNativeStreamActivity;
        this.key = str;
        this.prefs = sharedPreferences;
        this.value = str2;
        this.request = sessionRequest;
    }
}
