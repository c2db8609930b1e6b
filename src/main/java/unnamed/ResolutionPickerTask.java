/*
 * Deferred action that applies a camera configuration in one of two modes, chosen by variant.
 * Variant 0 picks a mode: it keeps the offered mode equal to currentMode, or else searches
 * preferred sizes at 30 fps, then calls CameraScreenKt.applyCameraConfig with a final false. Any
 * other variant reapplies currentMode as it is, with a final true. A null camera makes either
 * variant do nothing, and every path returns Unit.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ResolutionPickerTask implements Function0<Unit> {
    public final int variant;
    public final CameraEntry camera;
    public final CameraEntry2 currentMode;
    public final boolean enabled;
    public final Context context;
    public final CameraSettings settings;
    public final MutableState resolutionState;
    public final MutableState frameRateState;
    public final MutableState formatState;
    public final MutableIntState bitrateIndex;
    public final MutableState previewState;
    public final MutableState rotationState;
    public final MutableState mirrorState;
    public final MutableState flashState;
    public final MutableIntState qualityIndex;
    public final MutableIntState codecIndex;
    public final MutableState streamingState;

    /**
     * Only stores references: the camera, the current selection, the Compose state holders that
     * applyCameraConfig updates, and the variant that picks the branch in invoke.
     */
    public ResolutionPickerTask(CameraEntry camera, CameraEntry2 currentMode, boolean enabled, Context context, CameraSettings settings, MutableState resolutionState, MutableState frameRateState, MutableState formatState, MutableIntState bitrateIndex, MutableState previewState, MutableState rotationState, MutableState mirrorState, MutableState flashState, MutableIntState qualityIndex, MutableIntState codecIndex, MutableState streamingState, int variant) {
        this.variant = variant;
        this.camera = camera;
        this.currentMode = currentMode;
        this.enabled = enabled;
        this.context = context;
        this.settings = settings;
        this.resolutionState = resolutionState;
        this.frameRateState = frameRateState;
        this.formatState = formatState;
        this.bitrateIndex = bitrateIndex;
        this.previewState = previewState;
        this.rotationState = rotationState;
        this.mirrorState = mirrorState;
        this.flashState = flashState;
        this.qualityIndex = qualityIndex;
        this.codecIndex = codecIndex;
        this.streamingState = streamingState;
    }

    @Override
    public final Unit invoke() {
        Unit done = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                {
                    CameraEntry feature = this.camera;
                    if (feature != null) {
                        List availableModes = feature.modes;
                        CameraEntry2 selected = null;
                        for (Object candidate : availableModes) {
                            CameraMode candidateMode = ((CameraEntry2) candidate).mode;
                            CameraEntry2 current = this.currentMode;
                            // A null currentMode is not skipped beforehand; each mode is compared
                            // against null instead.
                            if (candidateMode.equals(current != null ? current.mode : null)) {
                                selected = (CameraEntry2) candidate;
                                break;
                            }
                        }
                        if (selected == null) {
                            // Tries preferred widths in order (16:9, or 640x480 at 30 fps).
                            Iterator widths = (feature.lensFacing == 0 ? CollectionsKt.listOf(new Integer[]{1280, 1920, 640})
                                    : CollectionsKt.listOf(new Integer[]{1920, 1280, 640})).iterator();
                            int index = 0;
                            while (widths.hasNext()) {
                                int width = ((Number) widths.next()).intValue();
                                // Height is derived from width: 640 maps to 480, and any other
                                // width maps to 16:9. For example, 1280*9/16 = 720 and 1920*9/16 =
                                // 1080. With lensFacing 0 the order is 1280, 1920, 640; otherwise
                                // it is 1920, 1280, 640.
                                int height = width == 640 ? 480 : width * 9 / 16;
                                int found = -1;
                                int i = 0;
                                // Linear scan for the first mode equal to width x height at 30
                                // fps. i counts positions, so found is the list index.
                                for (Object mode : availableModes) {
                                    if (((CameraEntry2) mode).mode.equals(new CameraMode(width, height, 30))) {
                                        found = i;
                                        break;
                                    }
                                    i++;
                                }
                                // The first preferred size found wins. For example, with
                                // lensFacing 0 and only 1920x1080@30 and 640x480@30 offered, 1280
                                // misses and 1920 hits, so index becomes the 1920 mode's position.
                                if (found >= 0) {
                                    index = found;
                                    break;
                                }
                            }
                            // Falls back to the first mode when none of the preferred sizes is offered.
                            selected = (CameraEntry2) availableModes.get(index);
                        }
                        // The final false marks this as the picking path; the reapply path below
                        // passes true.
                        CameraScreenKt.applyCameraConfig(this.enabled, this.context, this.settings, this.resolutionState, this.frameRateState, this.formatState, this.bitrateIndex, this.previewState, this.rotationState, this.mirrorState, this.flashState, this.qualityIndex, this.codecIndex, this.streamingState, feature, selected, false);
                        return done;
                    }
                    return done;
                }
            default:
                {
                    CameraEntry feature2 = this.camera;
                    if (feature2 != null) {
                        CameraEntry2 mode = this.currentMode;
                        // Reapplying needs both a camera and a current mode; if either is null
                        // nothing is applied.
                        if (mode != null) {
                            CameraScreenKt.applyCameraConfig(this.enabled, this.context, this.settings, this.resolutionState, this.frameRateState, this.formatState, this.bitrateIndex, this.previewState, this.rotationState, this.mirrorState, this.flashState, this.qualityIndex, this.codecIndex, this.streamingState, feature2, mode, true);
                        }
                    }
                    return done;
                }
        }
    }
}
