/*
 * Runs the same GL beauty pipeline as GLSurfaceViewCameraActivity, but the frames come from the
 * CameraX back camera and a capture is written to a PNG file. CameraX asks for a surface through
 * the Preview surface provider. The answer is a Surface wrapping the SurfaceTexture made in
 * onSurfaceChanged. The provider and the GL surface can arrive in either order, so a request that
 * comes first waits in pendingSurfaceRequest and is replayed on the main thread once the texture
 * exists.
 */
package bai.ui.home.render.camera;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.sdk.bean.TiRotation;
import cn.lanratra.sdk.gles.TiGLUtils;
import cn.lanratra.sdk.renderer.TakePictureRenderer;
import cn.lanratra.sdk.renderer.TiShowRenderer;
import cn.lanratra.tiui.view.TiCameraView;

import com.face.retouch.photo.editor.pro.R;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLSurfaceViewCameraxActivity extends AppCompatActivity implements GLSurfaceView.Renderer {
    private String logTag = "GLSurfaceViewCameraActivity";
    private GLSurfaceView surfaceView;
    /**
     * volatile because it is created on the GL thread and read on the main thread in
     * onSurfaceRequested.
     */
    private volatile SurfaceTexture surfaceTexture;
    private int oesTextureId;

    /**
     * The camera frame size for renderOESTexture. Pictures use the swapped portrait size, 720 ×
     * 1280 × 4 = 3,686,400 bytes each.
     */
    private int previewWidth = 1280, previewHeight = 720;
    private int surfaceWidth, surfaceHeight;
    /**
     * Nothing in this class changes it, which matches the back lens required in
     * bindCameraUseCases.
     */
    private boolean frontCamera = false;


    private TiShowRenderer showRenderer;
    private TakePictureRenderer takePictureRenderer;
    private boolean takePictureRequested = false;
    private int pictureWidth = 720, pictureHeight = 1280;
    private HandlerThread takePictureThread;
    private Handler takePictureHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camerax);

        surfaceView = findViewById(R.id.surface_view);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        TiCameraView tiPanelLayout = new TiCameraView(this);
        // The beauty panel fills the window over the preview. The shutter button is added after
        // it, so the button lies on top.
        addContentView(tiPanelLayout.init(TiSDKManager.getInstance()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Button takePictureButton = new Button(this);
        takePictureButton.setText("拍照");
        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTakePicture();
            }
        });
        addContentView(takePictureButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        takePictureThread = new HandlerThread("TakePicture");
        takePictureThread.start();
        takePictureHandler = new Handler(takePictureThread.getLooper());
        initCameraProvider();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK singleton is destroyed along with this screen.
        TiSDKManager.getInstance().destroy();
        takePictureThread.quit();
        // No provider yet when the screen closes before it arrives or when getting it failed.
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.i(logTag, "onSurfaceCreated");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.i(logTag, "onSurfaceChanged width = " + width + ", height = " + height);
        surfaceWidth = width;
        surfaceHeight = height;

        // The renderers are rebuilt on every size change, unlike the texture.
        showRenderer = new TiShowRenderer(width, height);
        showRenderer.create(frontCamera);
        takePictureRenderer = new TakePictureRenderer(pictureWidth, pictureHeight);
        takePictureRenderer.create(frontCamera);
        // The camera keeps drawing into the texture it was given, so a later call keeps it too.
        if (surfaceTexture == null) {
            oesTextureId = TiGLUtils.getExternalOESTextureID();
            surfaceTexture = new SurfaceTexture(oesTextureId);
            surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    surfaceView.requestRender();
                }
            });
            // Answers, on the main thread, a surface request that came before the texture.
            runOnUiThread(() -> {
                if (pendingSurfaceRequest != null) pendingSurfaceRequest.run();
            });
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Fixed at 90° because only the back lens is bound.
        TiRotation rotation = TiRotation.CLOCKWISE_ROTATION_90;
        int textureId = TiSDKManager.getInstance().renderOESTexture(oesTextureId, previewWidth, previewHeight, rotation, frontCamera);
        showRenderer.render(textureId);

        if (takePictureRequested) {
            ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(pictureWidth * pictureHeight * 4);
            pixelBuffer.order(ByteOrder.nativeOrder());
            ((Buffer) pixelBuffer).position(0);
            takePictureRenderer.takePicture(textureId, pixelBuffer);
            saveFrame(pictureWidth, pictureHeight, pixelBuffer);
            // Cleared after one read, so one tap gives one saved file.
            takePictureRequested = false;
        }

        // Latched after drawing and capturing, so both use the same frame.
        surfaceTexture.updateTexImage();
    }

    private void requestTakePicture() {
        takePictureRequested = true;
    }

    private void saveFrame(final int width, final int height, final ByteBuffer pixelBuffer) {
        takePictureHandler.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(pixelBuffer);
                // outputPath is reused. It first holds the storage root, which is created if
                // missing, and then the full file name built from the current epoch milliseconds.
                outputPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(outputPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                outputPath = outputPath + "/" + System.currentTimeMillis() + ".png";
                // Logs only on success. A failed write shows up only as the stack trace printed in
                // writePngFile.
                if (writePngFile(bitmap, new File(outputPath))) {
                    Log.e(logTag, "saveBitmap,path:" + outputPath);
                }
            }
        });
    }

    /**
     * Returns false for a null bitmap or for any exception while writing. A failure while closing
     * is printed, and the method still returns true.
     */
    private boolean writePngFile(final Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    private ProcessCameraProvider cameraProvider;
    private Camera boundCamera;
    private ImageCapture imageCapture;

    private String outputPath;
    /** A surface request waiting for onSurfaceChanged to make the texture; main thread only. */
    private Runnable pendingSurfaceRequest;

    private void initCameraProvider() {

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // The listener runs on the main executor, so binding happens on the main thread, which
        // bindToLifecycle requires.
        cameraProviderFuture.addListener(() -> onCameraProviderReady(cameraProviderFuture), ContextCompat.getMainExecutor(this));
    }

    private void onCameraProviderReady(ListenableFuture<ProcessCameraProvider> cameraProviderFuture
    ) {
        try {
            // get does not block here, because the listener runs only after the future completes.
            // On failure the error is logged and no camera is bound.
            cameraProvider = cameraProviderFuture.get();
            bindCameraUseCases();
        } catch (Exception e) {
            Log.d("wld________", e.toString());
        }
    }


    private void bindCameraUseCases() {

        Preview preview = new Preview.Builder().build();

        ImageCapture.Builder imageBuilder = new ImageCapture.Builder();
        imageBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY);
        imageCapture = imageBuilder.build();

        // Clears earlier bindings so that binding again does not clash with them.
        cameraProvider.unbindAll();


        CameraSelector.Builder cameraSelectorBuilder = new CameraSelector.Builder();
        //后置摄像头
        cameraSelectorBuilder.requireLensFacing(CameraSelector.LENS_FACING_BACK);
        CameraSelector cameraSelector = cameraSelectorBuilder.build();

        // Bound to this activity's lifecycle, so CameraX starts and stops the camera along with it
        // and the screen needs no pause or resume camera code.
        boundCamera = cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageCapture
        );


        // Registered after binding. The Surface wraps the surfaceTexture created in
        // onSurfaceChanged; a request that comes before it waits for onSurfaceChanged to answer it.
        preview.setSurfaceProvider(new Preview.SurfaceProvider() {
            @Override
            public void onSurfaceRequested(SurfaceRequest request) {
                // Before onSurfaceChanged there is no texture yet. This same method runs again
                // later from pendingSurfaceRequest with the same request.
                if (surfaceTexture == null) {
                    pendingSurfaceRequest = () -> onSurfaceRequested(request);
                    return;
                }
                // Cleared once the request is answered, so the held request is dropped.
                pendingSurfaceRequest = null;
                Surface surface = new Surface(surfaceTexture);

                request.provideSurface(surface, ContextCompat.getMainExecutor(GLSurfaceViewCameraxActivity.this), new Consumer<SurfaceRequest.Result>() {
                    @Override
                    public void accept(SurfaceRequest.Result result) {
                        // Runs once CameraX stops using the surface, and releases both the Surface
                        // and the texture it wraps.
                        surface.release();
                        surfaceTexture.release();
                    }


                });
            }

        });


    }
}
