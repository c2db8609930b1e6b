/*
 * Click handler for a camera settings list that turns a chosen list position into a concrete
 * camera mode and applies it. Which constructor built it fixes one of two modes: mode 0 treats
 * items as (width, height) pairs and picks a size, and mode 1 treats items as frame rates and
 * keeps the current size. In both, the match is searched in pageData.modes against the current
 * selection. A found entry is passed with all the captured state holders to
 * CameraScreenKt.applyCameraConfig; with no pageData or no match nothing happens.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Returns Unit so it can be passed where a Kotlin (Object) -> Unit callback is expected.
 */
public final class VideoTileLoader implements Function1<Object, Unit> {

    /**
     * List indexed by the invoked position: Pair<Number, Number> sizes in mode 0, Number frame
     * rates in mode 1.
     */
    public final List items;
    public final CameraEntry pageData;
    /**
     * Currently chosen mode; its fps is kept when the size changes, and its size is kept when the
     * frame rate changes.
     */
    public final CameraEntry2 selection;
    /**
     * 0 for size selection, 1 for frame-rate selection; set only by the constructors.
     */
    public final int mode;

    /**
     * The context and the state holders below are not read here; they are forwarded unchanged to
     * applyCameraConfig.
     */
    public final Context context;
    public final boolean compact;
    public final CameraSettings config;
    public final MutableState zoomState;
    public final MutableState flashState;
    public final MutableState focusState;
    public final MutableIntState exposureIndex;
    public final MutableState whiteBalanceState;
    public final MutableState isoState;
    public final MutableState aeState;
    public final MutableState lockState;
    public final MutableIntState frameRateIndex;
    public final MutableIntState sizeIndex;
    public final MutableState torchState;

    @Override
    public final Unit invoke(Object item) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                // item must be an Integer position into items, otherwise the cast throws; the
                // element there must be a Pair of Numbers.
                Pair errorState = (Pair) items.get((Integer) item);
                int width = ((Number) errorState.getFirst()).intValue();
                int height = ((Number) errorState.getSecond()).intValue();
                if (pageData != null) {
                    CameraEntry2 best = null;
                    Iterable<CameraEntry2> iterable = pageData.modes;
                    // The first pass prefers an entry with the requested size and the selection's
                    // frame rate. E.g. requesting 1280x720 with modes [1280x720@30, 1280x720@60]
                    // and a 60 fps selection picks the 60 fps entry.
                    for (Object obj : iterable) {
                        CameraEntry2 candidate = (CameraEntry2) obj;
                        CameraMode candidateMode = candidate.mode;
                        if (candidateMode.width == width && candidateMode.height == height) {
                            // With no selection this pass can never match, so the fallback below
                            // decides.
                            if (selection != null) {
                                CameraMode selectionMode = selection.mode;
                                if (candidateMode.fps == selectionMode.fps) {
                                    best = candidate;
                                    break;
                                }
                            }
                        }
                    }

                    // fall back to any entry with the requested size
                    if (best == null) {
                        // Taking the first size match means that a 24 fps selection in the example
                        // above ends on the 30 fps entry, the first one listed.
                        for (Object obj : iterable) {
                            CameraEntry2 candidate = (CameraEntry2) obj;
                            CameraMode candidateMode = candidate.mode;
                            if (candidateMode.width == width && candidateMode.height == height) {
                                best = candidate;
                                break;
                            }
                        }
                    }

                    // If no entry has the requested size, the camera configuration is left
                    // untouched.
                    if (best != null) {
                        boolean isCompact = compact;
                        Context context = this.context;
                        CameraSettings config = this.config;
                        MutableState zoomState = this.zoomState;
                        MutableState flashState = this.flashState;
                        MutableState focusState = this.focusState;
                        MutableIntState exposureIndex = this.exposureIndex;
                        MutableState whiteBalanceState = this.whiteBalanceState;
                        MutableState isoState = this.isoState;
                        MutableState aeState = this.aeState;
                        MutableState lockState = this.lockState;
                        MutableIntState frameRateIndex = this.frameRateIndex;
                        MutableIntState sizeIndex = this.sizeIndex;
                        MutableState torchState = this.torchState;
                        // Same call as in the other mode; only the chosen entry differs.
                        CameraScreenKt.applyCameraConfig(
                            isCompact,
                            context,
                            config,
                            zoomState,
                            flashState,
                            focusState,
                            exposureIndex,
                            whiteBalanceState,
                            isoState,
                            aeState,
                            lockState,
                            frameRateIndex,
                            sizeIndex,
                            torchState,
                            pageData,
                            best,
                            false
                        );
                    }
                }

                return unit;
            }
            // Any mode other than 0 lands here, though only 1 is ever set.
            default: {
                // item is a position into items, whose elements are frame-rate Numbers in this
                // mode.
                int position = (Integer) item;
                if (pageData != null) {
                    Iterable<CameraEntry2> iterable = pageData.modes;
                    CameraEntry2 best = null;
                    // Looks for the entry equal to the selection's size at the requested frame
                    // rate. E.g. items [30, 60], selection 1920x1080@30 and position 1 build
                    // 1920x1080@60, and the loop stops at the first mode equal to it.
                    for (Object obj : iterable) {
                        CameraEntry2 candidate = (CameraEntry2) obj;
                        CameraMode candidateMode = candidate.mode;
                        CameraMode selectionMode = null;
                        if (selection != null) {
                            CameraMode selected = selection.mode;
                            // The target is read and rebuilt on every iteration, giving the same
                            // mode each time.
                            int fps = ((Number) items.get(position)).intValue();
                            int width = selected.width;
                            int height = selected.height;
                            selectionMode = new CameraMode(width, height, fps);
                        }
                        // Equality is decided by CameraMode.equals; with no selection the
                        // candidate is compared with null.
                        if (candidateMode.equals(selectionMode)) {
                            best = candidate;
                            break;
                        }
                    }

                    // If no listed mode has that size and rate, nothing is applied.
                    if (best != null) {
                        boolean isCompact = compact;
                        Context context = this.context;
                        CameraSettings config = this.config;
                        MutableState zoomState = this.zoomState;
                        MutableState flashState = this.flashState;
                        MutableState focusState = this.focusState;
                        MutableIntState exposureIndex = this.exposureIndex;
                        MutableState whiteBalanceState = this.whiteBalanceState;
                        MutableState isoState = this.isoState;
                        MutableState aeState = this.aeState;
                        MutableState lockState = this.lockState;
                        MutableIntState frameRateIndex = this.frameRateIndex;
                        MutableIntState sizeIndex = this.sizeIndex;
                        MutableState torchState = this.torchState;
                        CameraScreenKt.applyCameraConfig(
                            isCompact,
                            context,
                            config,
                            zoomState,
                            flashState,
                            focusState,
                            exposureIndex,
                            whiteBalanceState,
                            isoState,
                            aeState,
                            lockState,
                            frameRateIndex,
                            sizeIndex,
                            torchState,
                            pageData,
                            best,
                            false
                        );
                    }
                }

                return unit;
            }
        }
    }

    /**
     * Mode 0 constructor. Its parameter order, with items first, is what tells it apart from the
     * mode 1 overload, which takes the same types.
     */
    public VideoTileLoader(
        List items,
        CameraEntry pageData,
        CameraEntry2 selection,
        boolean compact,
        Context context,
        CameraSettings config,
        MutableState zoomState,
        MutableState flashState,
        MutableState focusState,
        MutableIntState exposureIndex,
        MutableState whiteBalanceState,
        MutableState isoState,
        MutableState aeState,
        MutableState lockState,
        MutableIntState frameRateIndex,
        MutableIntState sizeIndex,
        MutableState torchState
    ) {
        this.mode = 0;
        this.items = items;
        this.pageData = pageData;
        this.selection = selection;
        this.compact = compact;
        this.context = context;
        this.config = config;
        this.zoomState = zoomState;
        this.flashState = flashState;
        this.focusState = focusState;
        this.exposureIndex = exposureIndex;
        this.whiteBalanceState = whiteBalanceState;
        this.isoState = isoState;
        this.aeState = aeState;
        this.lockState = lockState;
        this.frameRateIndex = frameRateIndex;
        this.sizeIndex = sizeIndex;
        this.torchState = torchState;
    }

    /**
     * Mode 1 constructor, taking pageData and selection before items.
     */
    public VideoTileLoader(
        CameraEntry pageData,
        CameraEntry2 selection,
        List items,
        boolean compact,
        Context context,
        CameraSettings config,
        MutableState zoomState,
        MutableState flashState,
        MutableState focusState,
        MutableIntState exposureIndex,
        MutableState whiteBalanceState,
        MutableState isoState,
        MutableState aeState,
        MutableState lockState,
        MutableIntState frameRateIndex,
        MutableIntState sizeIndex,
        MutableState torchState
    ) {
        this.mode = 1;
        this.pageData = pageData;
        this.selection = selection;
        this.items = items;
        this.compact = compact;
        this.context = context;
        this.config = config;
        this.zoomState = zoomState;
        this.flashState = flashState;
        this.focusState = focusState;
        this.exposureIndex = exposureIndex;
        this.whiteBalanceState = whiteBalanceState;
        this.isoState = isoState;
        this.aeState = aeState;
        this.lockState = lockState;
        this.frameRateIndex = frameRateIndex;
        this.sizeIndex = sizeIndex;
        this.torchState = torchState;
    }
}
