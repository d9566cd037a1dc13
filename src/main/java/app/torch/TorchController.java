/*
 * Switches the camera flash on and off as a torch through one shared instance. From API 23 (M) it
 * calls CameraManager.setTorchMode on the first camera id. Earlier versions open the legacy
 * Camera, set torch flash mode and start preview, and turning off stops the preview and releases
 * the camera. Every exception is swallowed, so callers get no signal of failure.
 */
package app.torch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class TorchController {


    // holds the shared instance, created on first use
    public static class Holder {
        public static final TorchController INSTANCE = new TorchController();
    }

    /**
     * Fetched on the first call from API 23 on and reused after that.
     */
    public CameraManager cameraManager;
    /**
     * On older devices this stays open between turnOn and turnOff. turnOff releases it and clears
     * the field, so the next turnOn opens a fresh camera.
     */
    public Camera camera;


    private TorchController() {}

    public void turnOn(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (cameraManager == null) {
                    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                }
                // Always uses the first listed camera. If it has no flash, or the list is empty,
                // the exception is caught and nothing happens.
                String id = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(id, true);
            } catch (Exception ignored) {
            }
        } else {
            try {
                // Devices without a flash are skipped without error.
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    camera.startPreview();
                }
            } catch (Exception e) {
            }
        }
    }

    public void turnOff(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (cameraManager == null) {
                    cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                }
                String id = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(id, false);
            } catch (Exception e) {
            }
        } else {
            try {
                if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    // If no camera is held, one is opened here only to be stopped and released at
                    // once.
                    if (camera == null) {
                        camera = Camera.open();
                    }
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
            }
        }
    }

}
