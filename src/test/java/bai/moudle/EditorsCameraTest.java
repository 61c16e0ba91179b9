/*
 * Runs the photo editors, the camera screens and the save flow under Robolectric, with GL
 * callbacks and the rendering SDK driven by hand. setUp clears the ad singletons so no rewarded
 * video is loaded, sets HomeActivity.instance, installs an init config choosing admob videos with
 * a reward threshold of 1, and registers cameras 0 and 1. Screens render and capture on their own
 * HandlerThreads, so drain runs such a thread's queue by field name before idling the main looper.
 * saved() reads the MediaStore inserts recorded by the content resolver shadow to tell whether a
 * save happened.
 */
package bai.moudle;

import static android.os.Looper.getMainLooper;
import static app.question.SurveyWebTest.withText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import ads.AdmobManager;
import app.AdSdkHolder;
import app.question.NetControlManager;
import app.question.RewardController;
import bai.config.InitConfig;
import bai.moudle.picture.activity.RenderBitmapActivity;
import bai.moudle.picture.activity.RenderCameraBitmapActivity;
import bai.moudle.picture.activity.RenderLocalBitmapActivity;
import bai.ui.home.HomeActivity;
import bai.ui.home.render.camera.CameraBitmapActivity;
import bai.ui.home.render.camera.CameraHelper;
import bai.ui.home.render.camera.GLSurfaceViewCameraActivity;
import bai.ui.home.render.camera.GLSurfaceViewCameraxActivity;
import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.sdk.bean.TiRotation;

import com.face.retouch.photo.editor.pro.R;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

/** Editors, camera and the save flow. */
@RunWith(RobolectricTestRunner.class)
public class EditorsCameraTest {
    /**
     * photo() creates its file in a new folder for each test, which JUnit deletes afterwards, so
     * the fixed name photo.png never collides.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(AdmobManager.class, "instance", null); // no video loaded yet
        ReflectionHelpers.setStaticField(app.question.AdManager.class, "instance", null);
        HomeActivity.instance = Robolectric.buildActivity(HomeActivity.class).get();
        InitConfig config = new InitConfig();
        // The unloaded-video test depends on threshold 1: its first attempt saves nothing and its
        // second is offered the free save.
        config.parse(new JSONObject("{\"video_ad_sort\":\"admob\",\"reward_threshold\":1}"));
        NetControlManager.getInstance().initConfig = config;
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // facing equals id, so camera 0 is Camera.CameraInfo.CAMERA_FACING_BACK and camera 1
            // is CAMERA_FACING_FRONT.
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    @After
    public void tearDown() {
        AdSdkHolder.count = 0;
        AdSdkHolder.enabled = false;
        NetControlManager.getInstance().setState(-1);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs what the activity queued on its worker thread, then the main thread. */
    private static void drain(Activity activity, String thread) {
        // thread names a HandlerThread field of the activity. Its looper is idled first because
        // the work there posts results back, and the main looper is idled after to deliver them.
        HandlerThread t = ReflectionHelpers.getField(activity, thread);
        shadowOf(t.getLooper()).idle();
        idle();
    }

    private static Bitmap shown(Activity activity) {
        // Assumes the preview holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_preview)).getDrawable()).getBitmap();
    }

    /** Taps a button of the dialog on screen. */
    private static void tap(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting isShowing ensures the tap never lands on a dismissed dialog; the idle
        // afterwards runs what the click queued.
        assertTrue(dialog.isShowing());
        withText(dialog.getWindow().getDecorView(), button).performClick();
        idle();
    }

    /** Display names of the images written to MediaStore. */
    private static String saved() {
        StringBuilder names = new StringBuilder();
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        // Only inserts into the external images table count, and names are joined with ';', so two
        // saves would read photo_render;photo_render;.
        for (ShadowContentResolver.InsertStatement s : inserts) {
            if (s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                names.append(s.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME)).append(';');
        }
        return names.toString();
    }

    private File photo() throws Exception {
        File file = tmp.newFile("photo.png");
        // The image is 40×30, a 4:3 ratio, so a preview w pixels wide should show it w*3/4 high.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB), "png", file);
        return file;
    }

    private RenderBitmapActivity openGalleryPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenderBitmapActivity.class)
                .putExtra("path", photo().getPath()).putExtra("name", "photo.png");
        RenderBitmapActivity editor = Robolectric.buildActivity(RenderBitmapActivity.class, intent).setup().get();
        // Drains the render thread so the decoded photo is already on the preview when the editor
        // is returned.
        drain(editor, "renderThread");
        return editor;
    }

    @Test
    public void galleryPhotoShowsAndPanelPickRendersIt() throws Exception {
        RenderBitmapActivity editor = openGalleryPhoto();
        Bitmap original = shown(editor);
        int width = editor.findViewById(R.id.iv_preview).getWidth(); // scaled to the laid-out preview
        // The photo is scaled to the preview width; a 360 px preview, for example, shows the 40×30
        // photo at 360×270.
        assertEquals(width, original.getWidth());
        assertEquals(width * 3 / 4, original.getHeight());

        // Posting on this RxBus tag stands in for a pick in the panel. idle delivers the post, and
        // draining renderThread runs the new render.
        RxBus.get().post("ACTION_RENDER_PHOTO", true);
        idle();
        drain(editor, "renderThread");
        Bitmap rendered = shown(editor);
        // A different Bitmap object at the same width shows that a fresh render replaced the
        // original.
        assertNotSame(original, rendered);
        assertEquals(width, rendered.getWidth());
    }

    @Test
    public void freeSaveWatchesRewardedVideoThenSaves() throws Exception {
        RenderBitmapActivity editor = openGalleryPhoto();
        // With a rewarded video loaded first, continuing with ads leads straight to the save,
        // which is stored as photo_render.
        AdmobManager.getInstance().loadRewarded(editor);
        editor.findViewById(R.id.btn_save).performClick();
        idle();
        tap("Continue with ads");
        assertEquals("photo_render;", saved());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void freeSaveWithoutVideoCountsUntilThresholdThenSaves() throws Exception {
        RenderBitmapActivity editor = openGalleryPhoto();
        View save = editor.findViewById(R.id.btn_save);
        save.performClick();
        idle();
        tap("Continue with ads");
        // With no video loaded, the three-second wait ends in the not-loaded dialog, and
        // continuing from it still saves nothing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The video has not loaded yet."));
        tap("Continue with ads");
        assertEquals("", saved());

        // The second attempt, after the same wait, is offered the free save instead.
        save.performClick();
        idle();
        tap("Continue with ads");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap("OK"); // the free save offered once the threshold is reached
        assertEquals("photo_render;", saved());
    }

    @Test
    public void cameraEditorShowsAnImmutableCapture() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // copy with isMutable false makes the capture immutable; the editor must show it without
        // recycling it.
        Bitmap capture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        RenderCameraBitmapActivity.start(caller, capture);
        RenderCameraBitmapActivity editor = Robolectric.buildActivity(RenderCameraBitmapActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        drain(editor, "renderThread");
        assertFalse(shown(editor).isRecycled());
    }

    @Test
    public void leavingTheEditorWaitsForTheRunningRender() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        AtomicBoolean rendering = new AtomicBoolean();
        AtomicBoolean destroyedWhileRendering = new AtomicBoolean();
        // Replaces the SDK singleton. renderImage signals that it has started and then sleeps 300
        // ms, while destroy records whether it was called mid-render. The finally block clears the
        // field so this replacement does not reach later tests.
        ReflectionHelpers.setStaticField(TiSDKManager.class, "instance", new TiSDKManager() {
            @Override
            public byte[] renderImage(byte[] pixels, int format, int w, int h, TiRotation r, boolean mirror, int faces) {
                rendering.set(true);
                started.countDown();
                try {
                    Thread.sleep(300); // a render takes a while
                } catch (InterruptedException ignored) {
                }
                rendering.set(false);
                return pixels;
            }

            @Override
            public void destroy() {
                // compareAndSet from false keeps the answer recorded as true if destroy runs more
                // than once.
                destroyedWhileRendering.compareAndSet(false, rendering.get());
            }
        });
        try {
            Intent intent = new Intent().putExtra("path", photo().getPath()).putExtra("name", "photo.png");
            ActivityController<RenderBitmapActivity> editor = Robolectric.buildActivity(RenderBitmapActivity.class, intent).setup();
            // Waits until the render is under way before leaving; destroy must not reach the SDK
            // until renderImage has returned.
            assertTrue(started.await(5, TimeUnit.SECONDS));
            editor.pause().stop().destroy();
            assertFalse(destroyedWhileRendering.get());
        } finally {
            ReflectionHelpers.setStaticField(TiSDKManager.class, "instance", null);
        }
    }

    @Test
    public void payingUserSavesCaptureAtOnce() {
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        CameraBitmapActivity.launch(camera, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        CameraBitmapActivity review = Robolectric.buildActivity(CameraBitmapActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        RewardController.getInstance().rewardUser(); // what a purchase runs
        review.findViewById(R.id.save).performClick();
        // No dialog is tapped: the click alone writes the save and finishes the review screen.
        assertTrue(saved().endsWith("_render;"));
        assertTrue(review.isFinishing());
    }

    private GLSurfaceViewCameraActivity openCamera() {
        GLSurfaceViewCameraActivity camera = Robolectric.buildActivity(GLSurfaceViewCameraActivity.class).setup().get();
        camera.onSurfaceChanged(null, 1080, 1920); // what the GL thread calls once the surface exists
        return camera;
    }

    @Test
    public void capturedFrameReachesReviewWhoseEditOpensEditor() {
        GLSurfaceViewCameraActivity camera = openCamera();
        camera.findViewById(R.id.take_picture).performClick();
        // Follows the GL order: the click, then a drawn frame, then the capture thread's queue,
        // before the review intent is read.
        camera.onDrawFrame(null);
        drain(camera, "takePictureThread");
        Intent review = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraBitmapActivity.class.getName(), review.getComponent().getClassName());

        CameraBitmapActivity bitmapActivity = Robolectric.buildActivity(CameraBitmapActivity.class, review).setup().get();
        // The capture keeps the 1080 width given to onSurfaceChanged, and the editor opened from
        // review keeps its 1920 height.
        assertEquals(1080, shown(bitmapActivity).getWidth());
        bitmapActivity.findViewById(R.id.edit).performClick();
        // Edit closes the camera screen behind review as well as opening the editor.
        assertTrue(camera.isFinishing());
        Intent edit = shadowOf(bitmapActivity).getNextStartedActivity();
        RenderCameraBitmapActivity editor = Robolectric.buildActivity(RenderCameraBitmapActivity.class, edit).setup().get();
        drain(editor, "renderThread");
        assertEquals(1920, shown(editor).getHeight());
    }

    @Test
    public void cameraxScreenOpensAndCaptureWritesPng() {
        ActivityController<GLSurfaceViewCameraxActivity> controller = Robolectric.buildActivity(GLSurfaceViewCameraxActivity.class).setup();
        GLSurfaceViewCameraxActivity camera = controller.get();
        idle();
        camera.onSurfaceChanged(null, 1080, 1920);
        withText(camera.getWindow().getDecorView(), "拍照").performClick();
        camera.onDrawFrame(null);
        drain(camera, "takePictureThread");
        // outputPath is read through reflection; the PNG must sit directly in external storage and
        // must not be empty.
        File png = new File((String) ReflectionHelpers.getField(camera, "outputPath"));
        assertEquals(Environment.getExternalStorageDirectory(), png.getParentFile());
        assertTrue(png.getName().endsWith(".png") && png.length() > 0);
        controller.pause().stop().destroy(); // leaving it detaches only views the screen set up
    }

    @Test
    public void switchCameraAndTorchChangeTheCamera() {
        GLSurfaceViewCameraActivity camera = openCamera();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId()); // front first
        CameraHelper helper = ReflectionHelpers.getField(camera, "cameraController");
        // The first lightControl call, on the front camera, must not produce torch; on the back
        // camera, successive calls give off and then torch.
        camera.lightControl(null);
        assertNotEquals("torch", helper.getParameters().getFlashMode()); // no torch on the front camera

        // The switch shows in the opened camera id only after the next onSurfaceChanged, so that
        // call comes before the check.
        camera.changeCamera(null);
        camera.onSurfaceChanged(null, 1080, 1920);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        camera.lightControl(null);
        assertEquals("off", helper.getParameters().getFlashMode());
        camera.lightControl(null);
        assertEquals("torch", helper.getParameters().getFlashMode());
    }

    @Test
    public void pickerEditorLoadsPickedImage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RenderLocalBitmapActivity.launch(caller);
        RenderLocalBitmapActivity editor = Robolectric.buildActivity(RenderLocalBitmapActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        drain(editor, "renderThread");
        assertEquals(editor.findViewById(R.id.iv_preview).getWidth(), shown(editor).getWidth()); // fit to the preview
        assertTrue(caller.isFinishing());
    }

    /** Leaves the screen during the three-second wait for a video that has not loaded. */
    private static void closeDuringVideoWait(Class<? extends Activity> screen, Intent intent, int save) {
        // The save is started and continued while no video is loaded, and the screen is destroyed
        // before the wait ends. assertSame then shows that no new dialog replaced the waiting one
        // after the screen closed.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        controller.get().findViewById(save).performClick();
        idle();
        tap("Continue with ads");
        Dialog waiting = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(waiting, ShadowDialog.getLatestDialog()); // no dialog on the closed window
    }

    @Test
    public void closingDuringVideoWaitShowsNoDialog() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CameraBitmapActivity.launch(caller, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Each save-capable screen is checked in turn: three get their intents from their own
        // launch or start helpers, while RenderBitmapActivity is given path and name directly.
        closeDuringVideoWait(CameraBitmapActivity.class, shadowOf(caller).getNextStartedActivity(), R.id.save);
        RenderCameraBitmapActivity.start(caller, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        closeDuringVideoWait(RenderCameraBitmapActivity.class, shadowOf(caller).getNextStartedActivity(), R.id.btn_save);
        RenderLocalBitmapActivity.launch(caller);
        closeDuringVideoWait(RenderLocalBitmapActivity.class, shadowOf(caller).getNextStartedActivity(), R.id.btn_save);
        closeDuringVideoWait(RenderBitmapActivity.class, new Intent(caller, RenderBitmapActivity.class)
                .putExtra("path", photo().getPath()).putExtra("name", "photo.png"), R.id.btn_save);
    }

    @Test
    public void cameraSwitchReleasesTheOldTexture() {
        GLSurfaceViewCameraActivity camera = openCamera();
        boolean[] released = {false};
        // Texture name 0 is used only to build the object; the release override records whether
        // the camera switch frees the texture it replaces.
        ReflectionHelpers.setField(camera, "surfaceTexture", new SurfaceTexture(0) {
            @Override
            public void release() {
                released[0] = true;
            }
        });
        camera.changeCamera(null);
        camera.onSurfaceChanged(null, 1080, 1920);
        assertTrue(released[0]);
    }

    @Test
    public void cameraxKeepsItsTextureOnResizeAndClosesBeforeItsProvider() {
        GLSurfaceViewCameraxActivity camera = Robolectric.buildActivity(GLSurfaceViewCameraxActivity.class).setup().get();
        camera.onSurfaceChanged(null, 1080, 1920);
        SurfaceTexture texture = ReflectionHelpers.getField(camera, "surfaceTexture");
        // A size change with swapped dimensions must keep the same SurfaceTexture object.
        camera.onSurfaceChanged(null, 1920, 1080); // the texture the camera was given stays
        assertSame(texture, ReflectionHelpers.getField(camera, "surfaceTexture"));

        // This create-then-destroy passes as long as it completes without throwing.
        Robolectric.buildActivity(GLSurfaceViewCameraxActivity.class).create().destroy(); // provider not there yet
    }
}
