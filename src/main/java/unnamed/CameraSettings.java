/*
 * Persists and restores camera choices in a private SharedPreferences file: camera id, width,
 * height, frame rate, rotation, bitrate and profile. saveSettings and setRotation write through
 * apply, and getProfile reads the stored ordinal back. selectCamera matches the stored camera and
 * mode against the available cameras, using fixed fallbacks, and returns the chosen camera and
 * mode as a pair.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class CameraSettings {
    public final SharedPreferences prefs;

    public CameraSettings(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("sun_camera_settings", 0);
    }

    public final CameraProfile getProfile() {
        // The profile is stored as an ordinal, so 1 is the default index and reordering
        // CameraProfile entries would change what saved values mean. An index outside the entries,
        // such as -1, yields BALANCED.
        int i = this.prefs.getInt("profile", 1);
        return (i < 0 || i >= CameraProfile.entries.getSize()) ? CameraProfile.BALANCED : (CameraProfile) CameraProfile.entries.get(i);
    }

    /**
     * Rotation must be 0, 90, 180 or 270; any other value goes to Logger2.throwIllegalArgument and
     * nothing is written.
     */
    public final void saveSettings(CameraEntry gpuLoader, CameraMode state, int rotation, StreamSettings streamByteBuffer) {
        if (!CollectionsKt.listOf(new Integer[]{0, 90, 180, 270}).contains(Integer.valueOf(rotation))) {
            Logger2.throwIllegalArgument("Failed requirement.");
            return;
        }
        // All seven keys go into one editor so they are applied together; the profile is saved by
        // ordinal to match getProfile.
        this.prefs.edit().putString("camera", gpuLoader.id).putInt("width", state.width).putInt("height", state.height).putInt("fps", state.fps).putInt("rotation", rotation).putInt("bitrate", streamByteBuffer.bitrate).putInt("profile", streamByteBuffer.profile.ordinal()).apply();
    }

    public final void setRotation(int rotation) {
        if (!CollectionsKt.listOf(new Integer[]{0, 90, 180, 270}).contains(Integer.valueOf(rotation))) {
            Logger2.throwIllegalArgument("Failed requirement.");
            return;
        }
        this.prefs.edit().putInt("rotation", rotation).apply();
    }

    public final Pair selectCamera(List list) {
        Object next;
        Object next2;
        // Prefer the saved camera, then the camera facing 1, then any camera that has modes.
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            CameraEntry cameraEntry = (CameraEntry) next;
            // The saved id is re-read for each entry; when none is saved it is null, and
            // id.equals(null) is false, so this pass finds nothing.
            if (cameraEntry.id.equals(this.prefs.getString("camera", null)) && !cameraEntry.modes.isEmpty()) {
                break;
            }
        }
        CameraEntry cameraEntry2 = (CameraEntry) next;
        if (cameraEntry2 == null) {
            Iterator it2 = list.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    next2 = null;
                    break;
                }
                next2 = it2.next();
                CameraEntry cameraEntry3 = (CameraEntry) next2;
                if (cameraEntry3.lensFacing == 1 && !cameraEntry3.modes.isEmpty()) {
                    break;
                }
            }
            CameraEntry cameraEntry4 = (CameraEntry) next2;
            if (cameraEntry4 == null) {
                Iterator it3 = list.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        // Reached only when no camera has any mode, which includes an empty list.
                        Logger2.throwNoSuchElement("Collection contains no element matching the predicate.");
                        return null;
                    }
                    cameraEntry4 = (CameraEntry) it3.next();
                    if (!cameraEntry4.modes.isEmpty()) {
                        break;
                    }
                }
            }
            cameraEntry2 = cameraEntry4;
        }
        // With nothing saved this is 1280x720 at 30 fps, so the first mode pass already seeks that
        // default.
        CameraMode state = new CameraMode(this.prefs.getInt("width", 1280), this.prefs.getInt("height", 720), this.prefs.getInt("fps", 30));
        // Prefer the saved mode, then 1280x720 at 30 fps, then the first mode.
        List list2 = cameraEntry2.modes;
        Iterator it4 = list2.iterator();
        Object next3;
        while (true) {
            if (!it4.hasNext()) {
                next3 = null;
                break;
            }
            next3 = it4.next();
            if (((CameraEntry2) next3).mode.equals(state)) {
                break;
            }
        }
        CameraEntry2 selectedMode = (CameraEntry2) next3;
        if (selectedMode == null) {
            Iterator it5 = list2.iterator();
            Object next4;
            while (true) {
                if (!it5.hasNext()) {
                    next4 = null;
                    break;
                }
                next4 = it5.next();
                if (((CameraEntry2) next4).mode.equals(new CameraMode(1280, 720, 30))) {
                    break;
                }
            }
            selectedMode = (CameraEntry2) next4;
            if (selectedMode == null) {
                // first cannot fail here, because every branch above picks a camera whose mode
                // list is not empty.
                selectedMode = (CameraEntry2) CollectionsKt.first(list2);
            }
        }
        // For example, if the saved mode is 1920x1080 at 60 fps and the modes are 640x480@30 and
        // 1280x720@30, the saved mode is not found and the second mode is returned.
        return new Pair(cameraEntry2, selectedMode);
    }
}
