/*
 * One dialog click handler serves three roles, chosen by mode, for the activity's touch gamepad
 * settings. Mode 0 dispatches the settings menu: each item index opens its own dialog or editor
 * for the session's game profile. Some of those dialogs get new instances of this class as item
 * listeners, in mode 1 to pick a profile or mode 2 to pick a face shortcut. The first and second
 * fields change type with the mode. A child writes to whatever preferences store its parent passed
 * in, often the "sun_touch_controls" file.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.sun.stream.android.engine.sun.SunNativeStreamActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the menu, 1 is profile selection, and any other value is
     * shortcut selection.
     */
    public final int mode;
    public final SharedPreferences preferences;
    /**
     * first holds a SessionRequest in modes 0 and 1 and a preference key string otherwise. second
     * holds the menu titles, the profile name list or the mask list, respectively.
     */
    public final Object first;
    public final Object second;
    public final SunNativeStreamActivity activity;

    public SettingsDialogListener(
        SunNativeStreamActivity sunNativeStreamActivity,
        SessionRequest streamRequest,
        String[] stringList,
        SharedPreferences sharedPrefs)
    {
        // The four-argument constructor always builds the menu dispatcher; its string array holds
        // the item titles, indexed by the clicked position.
        this.mode = 0; // switch mode
        this.activity = sunNativeStreamActivity;
        this.first = streamRequest;
        this.second = stringList;
        this.preferences = sharedPrefs;
    }

    public SettingsDialogListener(
        SharedPreferences sharedPrefs,
        Object firstParam,
        List secondParam,
        SunNativeStreamActivity sunNativeStreamActivity,
        int modeParam)
    {
        // Used for child listeners. The caller must pass first and second of the types the chosen
        // mode casts them to, or onClick fails with ClassCastException.
        this.mode = modeParam;
        this.preferences = sharedPrefs;
        this.first = firstParam;
        this.second = secondParam;
        this.activity = sunNativeStreamActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        int localMode = this.mode;
        SunNativeStreamActivity acts = this.activity;
        Object secondObj = this.second;
        Object firstObj = this.first;
        SharedPreferences prefs = this.preferences;

        switch (localMode) {
            case 0: {
                SessionRequest req = (SessionRequest) firstObj;
                String[] strings = (String[]) secondObj;

                // index is the clicked menu row: 0 profiles, 1 and 2 the left and right sticks, 3
                // analog response, 4 layout editor, 5 reset, 6 face shortcut, 7 appearance.
                switch (index) {
                    case 0: {
                        SunNativeStreamActivity activityRef = acts;
                        SessionRequest reqRef = req;

                        // Profile names live in the "sun_touch_controls" store under "profiles:"
                        // plus the request id; an empty set is used when nothing is stored.
                        SharedPreferences prefsSun = activityRef.getSharedPreferences("sun_touch_controls", 0);
                        String prefKeyProfiles = String.join("", "profiles:", reqRef.id);
                        List collOfDefault = kotlin.collections.CollectionsKt.listOf("Default");
                        Set defaultProfileSet = kotlin.collections.SetsKt.emptySet();

                        Set<String> currentSet = prefsSun.getStringSet(prefKeyProfiles, defaultProfileSet);
                        // "Default" always comes first and is never read from storage; stored
                        // names follow in whatever order the set yields. The cast relies on plus
                        // returning an ArrayList, which the mode 1 child casts again.
                        ArrayList finalProfiles = (ArrayList) kotlin.collections.CollectionsKt.plus(
                            collOfDefault,
                            kotlin.collections.CollectionsKt.toList((Iterable) (currentSet != null ? currentSet : defaultProfileSet)));
                        // Preselects by indexOf. A selected name missing from the list gives -1,
                        // which leaves no item checked.
                        String cacheKeyToProfile = activityRef.selectedProfileName(reqRef);

                        // Clicking a name goes to a mode 1 child that writes into prefsSun, the
                        // same store the list came from. Clicked positions map straight into
                        // finalProfiles.
                        AlertDialog.Builder builder =
                            new AlertDialog.Builder(activityRef)
                                .setTitle("Game profiles Â· select manually")
                                .setSingleChoiceItems(
                                    (CharSequence[]) finalProfiles.toArray(new String[0]),
                                    finalProfiles.indexOf(cacheKeyToProfile),
                                    new SettingsDialogListener(
                                        prefsSun,
                                        reqRef,
                                        finalProfiles,
                                        activityRef,
                                        1))
                                .setPositiveButton("New",
                                                 new GameProfileDialogListener(activityRef,
                                                                                 prefsSun,
                                                                                 prefKeyProfiles,
                                                                                 reqRef))
                                .setNegativeButton("Close", null);

                        // Delete is offered only for a named profile, so the Default entry can
                        // never be removed from this dialog.
                        if (!cacheKeyToProfile.equals("Default")) {
                            builder.setNeutralButton("Delete current",
                                                      new ProfileDialogListener(activityRef,
                                                                                  cacheKeyToProfile,
                                                                                  prefsSun,
                                                                                  prefKeyProfiles,
                                                                                  reqRef));
                        }
                        builder.show();
                        return;
                    }
                    case 1:
                    case 2: {
                        SunNativeStreamActivity activityRef = acts;
                        SessionRequest reqRef = req;
                        SharedPreferences prefsPrefs = prefs;
                        // Index 1 edits the left stick and index 2 the right; profileKey makes the
                        // key specific to the current profile.
                        String analogKey = activityRef.profileKey(reqRef,
                                                         index == 1 ? "leftAnalogDynamic" : "rightAnalogDynamic");
                        // The title reuses the clicked menu text, so the titles array must have at
                        // least index+1 entries.
                        String title = strings[index];
                        // A stored true means Dynamic, item 1; absent or false preselects Fixed,
                        // item 0. This reads the listener's own preferences, not the
                        // touch-controls file opened in other branches.
                        boolean value = prefsPrefs.getBoolean(analogKey, false);

                        // The pick is handled by GameProfileDialogListener, which gets the same
                        // store and key the preselection was read from.
                        new AlertDialog.Builder(activityRef)
                            .setTitle(title)
                            .setSingleChoiceItems(
                                new String[]{"Fixed", "Dynamic"},
                                value ? 1 : 0,
                                new GameProfileDialogListener(prefsPrefs,
                                                               analogKey,
                                                               activityRef,
                                                               reqRef))
                            .setNegativeButton("Cancel", null)
                            .show();
                        return;
                    }
                    case 3: {
                        // analog deadzone sensitivity
                        SunNativeStreamActivity activityRef = acts;

                        // Both values come from the touch-controls file under keys specific to the
                        // current profile.
                        SharedPreferences prefsSun = activityRef.getSharedPreferences("sun_touch_controls", 0);
                        String prefDz = activityRef.profileKey(req, "deadzone");
                        String prefSens = activityRef.profileKey(req, "sensitivity");

                        LinearLayout layout = new LinearLayout(activityRef);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setPadding(24, 12, 24, 12);

                        // The deadzone row gets 0 and 35, with a stored default of 0. The
                        // sensitivity row below gets 50 and 200, with a default of 100.
                        SeekBar dbBar = SunNativeStreamActivity.addSliderRow(activityRef,
                            layout,
                            "Deadzone",
                            0,
                            35,
                            prefsSun.getInt(prefDz, 0));

                        SeekBar senspBar = SunNativeStreamActivity.addSliderRow(activityRef,
                            layout,
                            "Sensitivity",
                            50,
                            200,
                            prefsSun.getInt(prefSens, 100));

                        // Nothing here writes the values. Save hands both keys and both bars to
                        // AnalogResponseSaveListener, and Cancel just closes.
                        new AlertDialog.Builder(activityRef)
                            .setTitle("Analog response")
                            .setView(layout)
                            .setPositiveButton("Save",
                                new AnalogResponseSaveListener(prefsSun,
                                         prefDz,
                                         dbBar,
                                         prefSens,
                                         senspBar,
                                         activityRef,
                                         req))
                            .setNegativeButton("Cancel", null)
                            .show();
                        return;
                    }
                    case 4: {
                        // touch gamepad start
                        SunNativeStreamActivity activityRef = acts;
                        // touchGamepad is checked again before each use; if it is null at any
                        // point, Kotlin's uninitialized-property exception is thrown instead of
                        // going on.
                        GamepadOverlayView gv = activityRef.touchGamepad;
                        if (gv == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("touchGamepad");
                            throw null;
                        }
                        // To enter editing, touches are released and the current layout is copied
                        // into defaultLayout as a separate mutable map. Input is then blocked and
                        // the selection cleared before the redraw, so editing starts from a still,
                        // unselected overlay.
                        gv.releaseAll();
                        gv.defaultLayout = kotlin.collections.MapsKt.toMutableMap(gv.controlLayout);
                        gv.inputBlocked = true;
                        gv.activeControlId = null;
                        gv.invalidate();

                        View v0 = activityRef.touchGamepad;
                        if (v0 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("touchGamepad");
                            throw null;
                        }
                        v0.setVisibility(View.VISIBLE);

                        View modeButton = activityRef.touchModeButton;
                        if (modeButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("touchModeButton");
                            throw null;
                        }
                        modeButton.setVisibility(View.GONE);

                        View settingsButton = activityRef.touchSettingsButton;
                        if (settingsButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("touchSettingsButton");
                            throw null;
                        }
                        settingsButton.setVisibility(View.GONE);

                        TextView infoLabel = new TextView(activityRef);
                        infoLabel.setText("Drag a button or group Â· Tap to resize");
                        infoLabel.setTextColor(Color.WHITE);

                        // The scale bar runs 0..120, starts at 40 and begins disabled;
                        // ControlSelectionHandler receives it along with the info label.
                        SeekBar scaleBar = new SeekBar(activityRef);
                        scaleBar.setMax(120);
                        scaleBar.setProgress(40);
                        scaleBar.setEnabled(false);

                        // state is one mutable int shared by reference between
                        // ControlSelectionHandler and ScaleSeekListener, so a value set on
                        // selection reaches the seek handler.
                        Ref.IntRef state = new Ref.IntRef();

                        GamepadOverlayView gamepad = activityRef.touchGamepad;
                        if (gamepad == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("touchGamepad");
                            throw null;
                        }
                        gamepad.setOnControlSelected(new ControlSelectionHandler(state,
                                                                      infoLabel,
                                                                      4,
                                                                      scaleBar,
                                                                      activityRef));
                        scaleBar.setOnSeekBarChangeListener(new ScaleSeekListener(state, activityRef));

                        LinearLayout barLayout = new LinearLayout(activityRef);
                        barLayout.setOrientation(LinearLayout.HORIZONTAL);
                        barLayout.setGravity(Gravity.CENTER_VERTICAL);
                        barLayout.setPadding(12, 0, 12, 0);
                        barLayout.setBackgroundColor(-433969360);

                        barLayout.addView(infoLabel);
                        // Width 0 with weight 1 lets the scale bar take whatever width the label
                        // and the two buttons leave.
                        barLayout.addView(scaleBar,
                            new LinearLayout.LayoutParams(0, -2, 1.0f));

                        Button cancelBtn = new Button(activityRef);
                        cancelBtn.setText("Cancel");
                        // Cancel and Save share TouchModeClickListener and are told apart by its
                        // first argument, 0 or 1.
                        cancelBtn.setOnClickListener(new TouchModeClickListener(0, activityRef));
                        barLayout.addView(cancelBtn);

                        Button saveBtn = new Button(activityRef);
                        saveBtn.setText("Save");
                        saveBtn.setOnClickListener(new TouchModeClickListener(1, activityRef));
                        barLayout.addView(saveBtn);

                        // The bar is kept on the activity so it can still be reached after this
                        // method returns.
                        activityRef.editorBar = barLayout;

                        ViewGroup root = activityRef.container;
                        if (root != null) {
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width bar
                            // of natural height pinned to the top of the container.
                            root.addView(barLayout,
                                new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("container");
                            throw null;
                        }
                        return;
                    }
                    case 5: {
                        // Confirmation is handled by ResetLayoutListener with variant 0; Cancel
                        // only dismisses.
                        new AlertDialog.Builder(acts)
                            .setTitle("Reset button layout?")
                            .setPositiveButton("Reset",
                                new ResetLayoutListener(0, activity))
                            .setNegativeButton("Cancel", null)
                            .show();
                        return;
                    }
                    case 6: {
                        // face button shortcut
                        SunNativeStreamActivity activityRef = acts;

                        SharedPreferences sunPrefs = activityRef.getSharedPreferences("sun_touch_controls", 0);
                        String facePref = activityRef.profileKey(req, "faceShortcut");
                        // Each entry is a button mask built from button numbers. 0 selects no
                        // buttons, four entries combine three buttons and the last combines all
                        // four.
                        List shortcutMasks = kotlin.collections.ArraysKt.asList(
                            new Integer[]{0,
                                           SunNativeStreamActivity.buttonMask(3, 4, 1),
                                           SunNativeStreamActivity.buttonMask(3, 4, 2),
                                           SunNativeStreamActivity.buttonMask(3, 1, 2),
                                           SunNativeStreamActivity.buttonMask(4, 1, 2),
                                           SunNativeStreamActivity.buttonMask(3, 4, 1, 2)});

                        // The six labels line up with the six masks by position.
                        String[] blanks = new String[]{"", "", "", "", "", ""};

                        AlertDialog.Builder faceBuilder =
                            new AlertDialog.Builder(activityRef)
                                .setTitle("Center shortcut Â· one touch presses all selected buttons");

                        // The stored value is a mask, not a position. indexOf boxes it and finds
                        // the matching entry, so a mask absent from the list preselects entry 0.
                        int selectedIndex = sunPrefs.getInt(facePref, 0);
                        int foundIndex = shortcutMasks.indexOf(selectedIndex);

                        // The mode 2 child gets the key and this same list, so a clicked position
                        // converts straight back to its mask.
                        faceBuilder.setSingleChoiceItems(blanks,
                                                          foundIndex >= 0 ? foundIndex : 0,
                                                          new SettingsDialogListener(
                                                              sunPrefs,
                                                              facePref,
                                                              shortcutMasks,
                                                              activityRef,
                                                              2))
                            .setNegativeButton("Cancel", null)
                            .show();
                        return;
                    }
                    case 7: {
                        // appearance behavior dialog
                        SunNativeStreamActivity activityRef = acts;

                        SharedPreferences mpreferences = activityRef.getSharedPreferences("sun_touch_controls", 0);
                        String colorPref = activityRef.profileKey(req, "controlColor");
                        String pressedPref = activityRef.profileKey(req, "pressedColor");
                        String opacityPref = activityRef.profileKey(req, "controlOpacity");
                        String slidePref = activityRef.profileKey(req, "slideAcrossControls");

                        LinearLayout layout = new LinearLayout(activityRef);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setPadding(24, 12, 24, 12);

                        // The label array and the empty colour array are passed unchanged to both
                        // addColorField calls.
                        String[] colorArr = new String[]{"", "", "", "", "", "", "", ""};
                        int[] colors = new int[]{};

                        // Each colour field starts from the stored ARGB int for its key, or from a
                        // fixed default when the key is unset.
                        EditText controlColorEdit = SunNativeStreamActivity.addColorField(activityRef,
                            layout,
                            activityRef.getResources().getDisplayMetrics().density,
                            colorArr,
                            colors,
                            MediaUtils.getLocalizedString("touch_gamepad_control_color"),
                            mpreferences.getInt(colorPref, -13354168));

                        EditText pressedColorEdit = SunNativeStreamActivity.addColorField(activityRef,
                            layout,
                            activityRef.getResources().getDisplayMetrics().density,
                            colorArr,
                            colors,
                            MediaUtils.getLocalizedString("touch_gamepad_pressed_color"),
                            mpreferences.getInt(pressedPref, -744863));

                        TextView opacityLabel = new TextView(activityRef);
                        SeekBar opacityBar = new SeekBar(activityRef);
                        opacityBar.setMax(50);
                        // Stored opacity is clamped to 10..60 and shifted down by 10 onto the
                        // 0..50 bar. The default 25 gives progress 15; 75 clamps to 60 and gives
                        // 50; 5 clamps to 10 and gives 0.
                        opacityBar.setProgress(kotlin.ranges.RangesKt.coerceIn(mpreferences.getInt(opacityPref, 25), 10, 60) - 10);

                        // ProgressLabelListener receives the same offset of 10. The initial label
                        // adds it back by hand, so progress 15 reads 25%.
                        opacityBar.setOnSeekBarChangeListener(new ProgressLabelListener(opacityLabel, MediaUtils.getLocalizedString("touch_gamepad_control_opacity"), 10));
                        opacityLabel.setText(MediaUtils.getLocalizedString("touch_gamepad_control_opacity")
                            + ": " + (opacityBar.getProgress() + 10) + "%");

                        layout.addView(opacityLabel);
                        layout.addView(opacityBar);

                        Switch slideSwitch = new Switch(activityRef);
                        slideSwitch.setText(MediaUtils.getLocalizedString("touch_gamepad_slide"));
                        // Slide-across starts switched off when no value is stored.
                        slideSwitch.setChecked(mpreferences.getBoolean(slidePref, false));
                        slideSwitch.setPadding(0, 8, 0, 8);

                        layout.addView(slideSwitch);

                        TextView descLabel = new TextView(activityRef);
                        descLabel.setText(MediaUtils.getLocalizedString("touch_gamepad_slide_description"));
                        layout.addView(descLabel);

                        // The three buttons get null listeners here. The dialog is created rather
                        // than shown, so the show listener can be attached before it appears.
                        AlertDialog dialog = new AlertDialog.Builder(activityRef)
                            .setTitle(MediaUtils.getLocalizedString("touch_gamepad_appearance_behavior"))
                            .setView(layout)
                            .setPositiveButton(MediaUtils.getLocalizedString("save"), null)
                            .setNeutralButton(MediaUtils.getLocalizedString("reset"), null)
                            .setNegativeButton(MediaUtils.getLocalizedString("cancel"), null)
                            .create();

                        // The dialog, its four editors and all four keys go to
                        // AppearanceDialogShowListener, which runs when the dialog is shown.
                        dialog.setOnShowListener(
                            new AppearanceDialogShowListener(req,
                                     dialog,
                                     mpreferences,
                                     controlColorEdit,
                                     pressedColorEdit,
                                     opacityBar,
                                     slideSwitch,
                                     activityRef,
                                     colorPref,
                                     pressedPref,
                                     opacityPref,
                                     slidePref));
                        dialog.show();
                        return;
                    }
                }
                // Menu indices outside 0..7 do nothing.
                return;
            }
            case 1: {
                // profile selected
                SessionRequest rawReq = (SessionRequest) firstObj;
                ArrayList list = (ArrayList) secondObj;
                // index is the position in the list the mode 0 profiles dialog showed, so
                // list.get(index) is the chosen name, with "Default" at 0. It is stored under
                // "selectedProfile:" plus the id, in the store the parent passed.
                prefs.edit().putString(String.join("", "selectedProfile:", rawReq.id), (String) list.get(index)).apply();
                // apply() updates the in-memory preferences at once, so applyProfile sees the new
                // selection if it reads this store, even while the disk write is pending.
                acts.applyProfile(rawReq);
                dialogInterface.dismiss();
                return;
            }
            // Every mode other than 0 and 1 lands here; within this class, the menu creates it
            // only with mode 2.
            default: {
                // face shortcut selected
                String shortcutKey = (String) firstObj;
                List masksList = (List) secondObj;
                SharedPreferences prefsTokens = prefs;

                SharedPreferences.Editor prefWrite = prefsTokens.edit();
                // The mask at the clicked position is saved under the key and then passed to the
                // overlay, so the change shows at once.
                prefWrite.putInt(shortcutKey, ((Number) masksList.get(index)).intValue()).apply();

                GamepadOverlayView v0 = acts.touchGamepad;
                if (v0 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("touchGamepad");
                    throw null;
                }
                v0.setFaceShortcut(((Number) masksList.get(index)).intValue());
                // The shortcut dialog has no confirm button, so the first pick closes it.
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
