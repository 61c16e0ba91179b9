/*
 * Runs a live camera preview through OpenGL ES 2, passes each frame through the TiSDKManager
 * beauty renderer, shows it, and turns a requested frame into a bitmap for CameraBitmapActivity.
 * Camera frames land in an external OES texture, and each new frame asks for a render because the
 * view draws only on request. A capture is a flag set by the shutter button and consumed in
 * onDrawFrame. The pixels are read on the GL thread, made into a bitmap on a worker thread, and
 * handed to the main thread, which starts the next screen.
 */
package bai.ui.home.render.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.Logger;
import app.question.RewardController;
import bai.moudle.picture.activity.RenderLocalBitmapActivity;
import bai.ui.SupperActivity;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.sdk.bean.TiRotation;
import cn.lanratra.sdk.gles.TiGLUtils;
import cn.lanratra.sdk.renderer.TakePictureRenderer;
import cn.lanratra.sdk.renderer.TiShowRenderer;
import cn.lanratra.tiui.listener.OnVipFunctionClickListener;
import cn.lanratra.tiui.view.TiCameraView;

import com.face.retouch.photo.editor.pro.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceViewCameraActivity extends AppCompatActivity implements GLSurfaceView.Renderer {

    private String logTag = GLSurfaceViewCameraActivity.class.getSimpleName();
    private CameraHelper cameraController;
    private TiSDKManager sdkManager;
    private GLSurfaceView surfaceView;
    private SurfaceTexture surfaceTexture;
    private int oesTextureId;

    /**
     * The camera frame size passed to renderOESTexture, in landscape.
     */
    private int previewWidth = 1920, previewHeight = 1080;
    private int surfaceWidth, surfaceHeight;
    /**
     * Read on the GL thread when the renderers and the camera are built. changeCamera flips it.
     */
    private boolean frontCamera = true;
    private int facingIndex;
    private TiRotation rotation;

    private TiShowRenderer showRenderer;
    private TakePictureRenderer takePictureRenderer;
    private boolean takePictureRequested = false;
    /**
     * Portrait output size for captures. Each capture reads 1080 × 1920 × 4 = 8,294,400 bytes of
     * RGBA.
     */
    private int pictureWidth = 1080, pictureHeight = 1920;
    private HandlerThread takePictureThread;
    private Handler takePictureHandler;
    private TiCameraView beautyView;
    private ImageView dismissButton;
    private ImageView takePictureButton;
    private ImageView showBeautyButton;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in onCreate so CameraBitmapActivity can finish this screen, and cleared once it has
     * finished.
     */
    public static GLSurfaceViewCameraActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_camera);

        surfaceView = findViewById(R.id.surface_view);
        // The GLES version must be set before setRenderer, and the render mode only after it.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        sdkManager = new TiSDKManager();

        beautyView = findViewById(R.id.ti_camera_view);
        beautyView.init(sdkManager);
        // This close button belongs to the beauty panel's own layout. It hides the panel and
        // brings back the shutter and panel buttons, which is what showBeautyButton reverses.
        dismissButton = findViewById(cn.lanratra.tiui.R.id.btn_dismiss);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beautyView != null && beautyView.getVisibility() == View.VISIBLE) {
                    beautyView.setVisibility(View.GONE);
                    takePictureButton.setVisibility(View.VISIBLE);
                    showBeautyButton.setVisibility(View.VISIBLE);
                }
            }
        });
        showBeautyButton = findViewById(R.id.show_beauty);
        takePictureButton = findViewById(R.id.take_picture);
        showBeautyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beautyView != null && beautyView.getVisibility() == View.GONE) {
                    beautyView.setVisibility(View.VISIBLE);
                    takePictureButton.setVisibility(View.GONE);
                    showBeautyButton.setVisibility(View.GONE);
                }
            }
        });
        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTakePicture();
            }
        });
        // The listener is static on TiCameraView. A tap on a paid feature in the panel opens
        // SupperActivity.
        TiCameraView.setOnVipFunctionClickListener(new OnVipFunctionClickListener() {
            @Override
            public void onVipFunctionClick() {
                startActivity(new Intent(GLSurfaceViewCameraActivity.this, SupperActivity.class));
            }
        });
        // A worker thread used by deliverBitmap to build bitmaps. It is quit in onDestroy.
        takePictureThread = new HandlerThread("TakePicture");
        takePictureThread.start();
        takePictureHandler = new Handler(takePictureThread.getLooper());
        cameraController = new CameraHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        takePictureThread.quit();
        sdkManager.destroy();
        cameraController.releaseCamera();
        // A screen destroyed only for recreation keeps the reference. A newer instance that
        // already holds the slot is left in place.
        if (isFinishing() && instance == this) instance = null;
        Log.i(logTag, "onDestroy");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i(logTag, "onSurfaceCreated");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Runs on the GL thread. It rebuilds the renderers and the OES texture on every call, and
        // changeCamera replays it to switch facing. The camera is opened only after the
        // SurfaceTexture exists, because setPreviewTexture needs it. The last texture is released
        // first, after the camera that draws into it.
        Log.i(logTag, "onSurfaceChanged width = " + width + ", height = " + height);
        surfaceWidth = width;
        surfaceHeight = height;

        if (surfaceTexture != null) {
            cameraController.releaseCamera();
            surfaceTexture.release();
            GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
        }
        showRenderer = new TiShowRenderer(width, height);
        takePictureRenderer = new TakePictureRenderer(pictureWidth, pictureHeight);
        showRenderer.create(frontCamera);
        takePictureRenderer.create(frontCamera);
        oesTextureId = TiGLUtils.getExternalOESTextureID();
        surfaceTexture = new SurfaceTexture(oesTextureId);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                surfaceView.requestRender();
            }
        });

        updateCameraConfig();
    }

    private void updateCameraConfig() {
        // For SDK rendering, the back lens uses a 90° clockwise rotation and the front lens 270°.
        facingIndex = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        rotation = facingIndex == Camera.CameraInfo.CAMERA_FACING_BACK ? TiRotation.CLOCKWISE_ROTATION_90 : TiRotation.CLOCKWISE_ROTATION_270;
        // The texture is attached before the preview starts, because the camera needs a preview
        // target.
        cameraController.openCamera(facingIndex, surfaceWidth, surfaceHeight);
        cameraController.setPreviewTexture(surfaceTexture);
        cameraController.startPreview();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Draws the frame latched by the previous updateTexImage. The next frame is latched only
        // at the end, after any capture, so the capture and the screen show the same picture.
        int textureId = sdkManager.renderOESTexture(oesTextureId, previewWidth, previewHeight, rotation, frontCamera);
        showRenderer.render(textureId);

        if (takePictureRequested) {
            // A fresh direct buffer for each capture, so the worker in deliverBitmap has it to
            // itself while the GL thread moves on.
            ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(pictureWidth * pictureHeight * 4);
            pixelBuffer.order(ByteOrder.nativeOrder());
            ((Buffer) pixelBuffer).position(0);
            takePictureRenderer.takePicture(textureId, pixelBuffer);
            deliverBitmap(pictureWidth, pictureHeight, pixelBuffer);
            // Cleared after one read, so one tap gives one capture, taken from the next frame
            // drawn after the tap.
            takePictureRequested = false;
        }

        surfaceTexture.updateTexImage();
    }


    public void exitCamera() {
        finish();
        // Called after finish. Both the back key and the back button reach the home ad through
        // this method.
        RewardController.getInstance().showHomeAd();
    }

    public void back(View view) {
        exitCamera();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Logger.logTrace("onBackKeyDown");
                exitCamera();
                break;
        }
        // The back key is still passed to the default handling after exitCamera.
        return super.onKeyDown(keyCode, event);
    }


    @SuppressLint("WrongConstant")
    public void changeCamera(View view) {
        // Flipped before the replayed surfaceChanged so that the rebuilt renderers and the
        // reopened camera use the new lens.
        frontCamera ^= true;
        surfaceView.surfaceChanged(surfaceView.getHolder(), 0, surfaceWidth, surfaceHeight);
    }


    boolean lightOn = false;

    public void lightControl(View view) {
        // The flag toggles on every tap, but only the back camera receives it. With the front
        // camera, the tap only flips the stored state.
        lightOn ^= true;
        if (frontCamera) return;
        cameraController.setFlashEnabled(lightOn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            cameraController.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // On the first resume the camera is not open yet, since it opens in onSurfaceChanged.
            // Failures here are printed and ignored.
            cameraController.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAlbum(View view) {
        // Hides the panel the same way the dismiss button does, then opens the album picker.
        if (beautyView != null && beautyView.getVisibility() == View.VISIBLE) {
            beautyView.setVisibility(View.GONE);
            takePictureButton.setVisibility(View.VISIBLE);
            showBeautyButton.setVisibility(View.VISIBLE);
        }
        RenderLocalBitmapActivity.launch(this);
    }

    private void deliverBitmap(final int width, final int height, final ByteBuffer pixelBuffer) {
        // The bitmap is built on the worker, keeping that work off the GL thread. launch goes
        // through mainHandler because starting an activity belongs on the main thread, and it
        // stores the bitmap in CameraBitmapActivity's static field.
        takePictureHandler.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(pixelBuffer);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        CameraBitmapActivity.launch(GLSurfaceViewCameraActivity.this, bitmap);
                    }
                });
            }
        });
    }

    private void requestTakePicture() {
        // Set on the main thread, then read and cleared in onDrawFrame on the GL thread.
        takePictureRequested = true;
    }
}
