/*
 * Sets up the Robolectric camera the webcam tests rely on. install grants the CAMERA permission
 * and then calls addCamera, which registers camera "0" with its characteristics and an AVC
 * encoder. Tests apply EncoderWithSurface through @Config shadows so the encoder can hand out an
 * input surface.
 */
package com.sun.stream.android.webcam;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The test device's camera: one back camera "0" with 1280x720 and 640x480 at a fixed 30 fps. */
public final class CameraTestDevice {
    private CameraTestDevice() {}

    static void install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addCamera();
    }

    /** The camera alone, without the permission (the start command's device has it too). */
    public static void addCamera() {
        Application app = RuntimeEnvironment.getApplication();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // Sizes are listed for ImageFormat.PRIVATE, the format of surface outputs, so 1280x720 and
        // 640x480 are the only sizes offered.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(ImageFormat.PRIVATE, new Size(1280, 720))
            .addOutputSize(ImageFormat.PRIVATE, new Size(640, 480))
            .build());
        // Both ranges top out at 30, so 30 fps is the highest rate the camera reports.
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
            new Range[] { new Range<>(15, 30), new Range<>(30, 30) });
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        // The webcam's encoder (made by type): its buffers hold a frame of the camera's plain image.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> out.put(in)));
    }

    /** The device's encoder renders from an input surface, which the stock codec shadow lacks. */
    @Implements(MediaCodec.class)
    public static class EncoderWithSurface extends ShadowMediaCodec {
        @Implementation
        protected Surface createInputSurface() {
            // The surface is backed by a new SurfaceTexture with single-buffer mode off.
            return new Surface(new SurfaceTexture(false));
        }
    }
}
