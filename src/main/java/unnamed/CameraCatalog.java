/*
 * Builds the webcam's camera list. For each camera id it reads the lens facing, sensor
 * orientation, output sizes and auto-exposure frame ranges. It then pairs every acceptable size
 * with every acceptable fixed rate and wraps the result in a CameraEntry. Failures from the camera
 * service propagate to the caller.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's cameras with the modes the webcam can stream from each: every output size
 * with even sides up to 4096 at every fixed frame rate the camera's auto exposure offers, encoded
 * as H.264 at 0.1 to 200 Mbps.
 */
public final class CameraCatalog {
    public static final String MIME = "video/avc";
    public static final int MIN_BITRATE = 100_000;
    public static final int MAX_BITRATE = 200_000_000;

    private CameraCatalog() {}

    public static ArrayList listCameras(Context context) throws Exception {
        CameraManager manager = context.getSystemService(CameraManager.class);
        ArrayList result = new ArrayList();
        for (String id : manager.getCameraIdList()) {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            List<CameraEntry2> modes = new ArrayList<>();
            // A camera without a size map or frame ranges is still listed, with no modes.
            if (map != null && fpsRanges != null) {
                Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
                if (sizes != null) {
                    for (Size size : sizes) {
                        int w = size.getWidth();
                        int h = size.getHeight();
                        // Keeps 1920×1080 and 4096×2160, but drops 4160×3120 (too wide) and
                        // 641×480 (odd width).
                        if (w < 2 || h < 2 || w > 4096 || h > 4096 || w % 2 != 0 || h % 2 != 0) continue;
                        for (Range<Integer> range : fpsRanges) {
                            int fps = range.getUpper();
                            // Only fixed ranges count: [30, 30] gives 30 fps, while [15, 30] is
                            // skipped, as is any rate outside 1..120.
                            if (!range.getLower().equals(range.getUpper()) || fps < 1 || fps > 120) continue;
                            CameraEntry2 mode = new CameraEntry2(new CameraMode(w, h, fps), MIME, range, MIN_BITRATE, MAX_BITRATE);
                            // A rate listed twice for one size makes only one mode, going by
                            // CameraEntry2's equals.
                            if (!modes.contains(mode)) modes.add(mode);
                        }
                    }
                }
            }
            // A missing orientation becomes 0, and a missing facing counts as external.
            result.add(new CameraEntry(id, orientation == null ? 0 : orientation,
                facing == null ? CameraCharacteristics.LENS_FACING_EXTERNAL : facing, modes));
        }
        return result;
    }
}
