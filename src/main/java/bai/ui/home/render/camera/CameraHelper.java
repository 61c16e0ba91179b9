/*
 * Drives the android.hardware.Camera API for a preview. openCamera releases any earlier camera,
 * opens the requested one, and sets NV21 frames, the best supported focus mode and a preview size
 * matched to the view, then rotates the preview to match the display. The caller then supplies a
 * SurfaceTexture and starts the preview. getParameters, setPreviewTexture, startPreview and
 * stopPreview use the camera field without a null check, so openCamera has to come first.
 */
package bai.ui.home.render.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

public class CameraHelper {

  private Context context;
  private Camera camera;

  public CameraHelper(Context context) {
    this.context = context;
  }

  /**
   * Returns an exact size match if one exists, otherwise the first size with the closest
   * width-to-height ratio, ignoring resolution; an empty list returns null. With fitSurface true
   * the request is swapped, so a 1080x1920 view looks for 1920x1080, and its ratio of 1.778 then
   * picks 1280x720 over 640x480 (1.333).
   */
  public static Camera.Size findBestPreviewSize(boolean fitSurface, int width, int height,
      List<Camera.Size> allSizes) {
    int needWidth = fitSurface ? height : width;
    int needHeight = fitSurface ? width : height;
    for (Camera.Size size : allSizes) {
      if (size.width == needWidth && size.height == needHeight) {
        return size;
      }
    }
    float needRatio = (float) needWidth / needHeight;
    float minRatioDelta = Float.MAX_VALUE;
    Camera.Size result = null;
    for (Camera.Size size : allSizes) {
      float ratio = (float) size.width / size.height;
      float ratioDelta = Math.abs(needRatio - ratio);
      if (ratioDelta < minRatioDelta) {
        minRatioDelta = ratioDelta;
        result = size;
      }
    }
    return result;
  }

  private void setCameraDisplayOrientation(Context context, int cameraId, Camera camera) {
    Camera.CameraInfo info =
        new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // Without a WindowManager the display rotation is unknown, so the preview keeps its current
    // orientation.
    if (windowManager == null) {
      Log.e("TiCamera", "WindowManager is null");
      return;
    }
    int rotation = windowManager.getDefaultDisplay()
        .getRotation();
    Log.e("TiCamera", "TiCamera rotation = " + rotation);
    int degrees = 0;
    switch (rotation) {
      case Surface.ROTATION_0:
        degrees = 0;
        break;
      case Surface.ROTATION_90:
        degrees = 90;
        break;
      case Surface.ROTATION_180:
        degrees = 180;
        break;
      case Surface.ROTATION_270:
        degrees = 270;
        break;
      default:
        break;
    }
    Log.e("TiCamera", "TiCamera info.facing = " + info.facing + " info.orientation = " + info.orientation + " degrees = " + degrees);
    int result;
    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
      //前置时，preview是镜像的
      result = (info.orientation + degrees) % 360;
      // Subtracting from 360 undoes the front camera's mirroring. With sensor orientation 270 and
      // display rotation 0, the sum is 270, which becomes 90.
      result = (360 - result) % 360;
    } else {
      // Adding 360 keeps the value non-negative before the modulo, so a back sensor at 90 on a
      // display rotated 90 gives 0.
      result = (info.orientation - degrees + 360) % 360;
    }
    Log.e("TiCamera", "TiCamera result = " + result);

    camera.setDisplayOrientation(result);
  }

  public Parameters getParameters() {
    return camera.getParameters();
  }

  public void openCamera(int cameraId, int surfaceViewWidth,
      int surfaceViewHeight) {
    // Releasing first means reopening, for example to switch cameras, does not leave the earlier
    // camera held.
    releaseCamera();
    camera = Camera.open(cameraId);
    Parameters parameters = getParameters();

    parameters.setPreviewFormat(ImageFormat.NV21);
    List<String> focusModes = parameters.getSupportedFocusModes();
    if (focusModes != null && focusModes.size() > 0) {
      // Continuous picture focus is preferred, then continuous video, then auto. If none of these
      // is supported, the camera's default focus mode stays.
      if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
      } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
      } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
      }
    }
    List<Camera.Size> allSizes = parameters.getSupportedPreviewSizes();
    Camera.Size size = findBestPreviewSize(true, surfaceViewWidth, surfaceViewHeight,
        allSizes);
    parameters.setPreviewSize(size.width, size.height);
    camera.setParameters(parameters);

    setCameraDisplayOrientation(context, cameraId,
        camera);

    Log.i("TiCamera", "TiCamera open camera: " + (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
        ? "CAMERA_FACING_FRONT" : "CAMERA_FACING_BACK"));
  }

  public void releaseCamera() {
    if (camera != null) {
      // The callback is cleared and the preview stopped before release. The field is then nulled,
      // so a repeated call does nothing and setFlashEnabled returns early.
      camera.setPreviewCallback(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
    Log.i("TiCamera", "TiCamera releaseCamera");
  }

  public void setPreviewTexture(SurfaceTexture preview) {
    try {
      camera.setPreviewTexture(preview);
    } catch (IOException e) {
      Log.e("TiCamera", e.getMessage());
      // The checked IOException is rethrown as an unchecked RuntimeException, so callers need no
      // try block.
      throw new RuntimeException("TiCamera fails to setPreviewSurface");
    }
  }

  public void startPreview() {
    camera.startPreview();
    Log.i("TiCamera", "TiCamera startPreview");
  }

  public void stopPreview() {
    camera.stopPreview();
    Log.i("TiCamera", "TiCamera stopPreview");
  }

  public void setFlashEnabled(boolean enabled) {
    if (camera == null) {
      return;
    }
    // The parameters are read, changed and written back whole. Torch mode keeps the flash lit
    // while it is enabled.
    Parameters parameters = camera.getParameters();
    if (enabled) {
      parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
    } else {
      parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
    }
    camera.setParameters(parameters);
  }
}
