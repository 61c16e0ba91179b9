/*
 * Shows a photo in a preview, runs it through the TiSDKManager image renderer on a background
 * HandlerThread, and saves the rendered result to the device gallery. A caller hands the photo
 * over through start, which sets the static sourceBitmap before launch. onCreate turns that bitmap
 * into a byte array and renders it. A photo picked from the album goes through loadImage, which
 * scales it to the preview, turns it upright and renders again. Render requests also arrive as
 * RxBus ACTION_RENDER_PHOTO events, and saving is gated by AdSdkHolder.count, upgrade dialogs and
 * a rewarded ad.
 */
package bai.moudle.picture.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import app.AdSdkHolder;
import app.Logger;
import ads.AdManager;
import app.callback.StateCallback;
import app.listener.DialogListener;
import app.ui.progress.UploadProgressDialog;
import app.question.NetControlManager;
import app.question.RewardController;
import bai.ui.BaseActivity;
import bai.ui.SupperActivity;
import bai.ui.dialog.UpgradeDialog;
import bai.media.bitmap.convert.BitmapBytesUtil;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.sdk.bean.TiRotation;
import cn.lanratra.tiui.custom.TiSharePreferences;
import cn.lanratra.tiui.listener.OnVipFunctionClickListener;
import cn.lanratra.tiui.view.TiPhotoShopView;

import com.face.retouch.photo.editor.pro.R;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.io.IOException;
import java.io.InputStream;

public class RenderCameraBitmapActivity extends BaseActivity {

    private TiSDKManager sdkManager;
    /**
     * Static so start can hand the bitmap over before the activity exists; onDestroy recycles it
     * and clears the field.
     */
    private static Bitmap sourceBitmap;
    /**
     * Output of the latest render; saveImage writes this one, whichever bitmap the preview is
     * showing.
     */
    private Bitmap renderedBitmap;
    private AppCompatImageView previewView;
    private View saveButton;
    private View backButton;
    /**
     * Posts to renderThread, so imageRect updates and renders run one at a time in the order they
     * are posted.
     */
    private Handler workHandler;
    /**
     * Scratch copy of imageBytes that the SDK renders into; rebuilt on each render.
     */
    private byte[] renderBytes;
    /**
     * Pixel bytes of sourceBitmap at bitmapWidth by bitmapHeight, kept unrendered so every render
     * starts from the same input; null means render has nothing to do.
     */
    private byte[] imageBytes;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HandlerThread renderThread = new HandlerThread("render");

    /**
     * Screen area the displayed photo fills inside the preview, recomputed on the work thread
     * after each album pick.
     */
    public static final Rect imageRect = new Rect();

    /**
     * render passes these to the SDK and to the bytes-to-bitmap conversion, so they must describe
     * the bitmap behind imageBytes.
     */
    private static int bitmapWidth;
    private static int bitmapHeight;
    /**
     * True when the picked photo is wider than tall and is fitted to the preview's width; false
     * fits it to the preview's height.
     */
    private boolean isLandscape = true;

    private UploadProgressDialog progressDialog;
    /**
     * Counts cancels of dialog 2; checkAdAndProceed compares it with the configured reward
     * threshold.
     */
    private int adNotLoadedCount = 0;
    private TiPhotoShopView photoShopView;
    /**
     * Size of the picked photo as displayed, after an EXIF turn has swapped the sides.
     */
    private int photoWidth;
    private int photoHeight;

    /**
     * Decodes a picked photo scaled to the preview, turns it upright by its EXIF orientation,
     * stores it as sourceBitmap and imageBytes, then queues the imageRect update and a render that
     * shows the source. Any exception finishes the activity.
     */
    private void loadImage(final Uri media) {
        InputStream inputStream = null;
        try {
            Log.i("tag", "media " + media);
            inputStream = getContentResolver().openInputStream(media);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inJustDecodeBounds = false;
            // This pass fills opts.outWidth and opts.outHeight; the bitmap it returns is not kept,
            // and the stream is reopened for each later read.
            BitmapFactory.decodeStream(inputStream, null, opts);
            inputStream.close();
            photoWidth = opts.outWidth;
            photoHeight = opts.outHeight;
            opts.inJustDecodeBounds = false;

            int degree = 0;
            // ExifInterface takes an InputStream only from API 24, so older devices keep degree 0
            // and the photo as stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                inputStream = getContentResolver().openInputStream(media);
                ExifInterface exifInterface = new ExifInterface(inputStream);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                inputStream.close();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    //旋转180度
                    degree = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    //旋转90度
                    degree = 90;

                    // A 90 or 270 degree EXIF turn swaps the sides, so the landscape or portrait
                    // choice and the scale below follow the image as it is shown.
                    int swap = photoWidth;
                    photoWidth = photoHeight;
                    photoHeight = swap;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    //旋转270度
                    degree = 270;

                    int swap = photoWidth;
                    photoWidth = photoHeight;
                    photoHeight = swap;
                }

            }

            inputStream = getContentResolver().openInputStream(media);
            // The decoder multiplies each side by inTargetDensity over inDensity, so the longer
            // side lands on the matching preview side. Example: a 4000 by 3000 photo in a 1080
            // wide preview decodes at 1080/4000, giving 1080 by 810.
            if (photoWidth > photoHeight) {
                opts.inDensity = photoWidth;
                opts.inTargetDensity = previewView.getWidth();
                sourceBitmap = BitmapFactory.decodeStream(inputStream, null, opts);

                assert sourceBitmap != null;
                bitmapWidth = sourceBitmap.getWidth();
                bitmapHeight = sourceBitmap.getHeight();

                isLandscape = true;
            } else {

                opts.inDensity = photoHeight;
                opts.inTargetDensity = previewView.getHeight();

                sourceBitmap = BitmapFactory.decodeStream(inputStream, null, opts);

                assert sourceBitmap != null;

                bitmapHeight = sourceBitmap.getHeight();
                bitmapWidth = sourceBitmap.getWidth();
                isLandscape = false;
            }


            // The decoded bitmap is still in stored orientation, but since the sides were swapped,
            // the side that becomes the displayed long side is the one scaled. Example: a stored
            // 4000 by 3000 photo tagged 90 degrees counts as 3000 by 4000, decodes at
            // previewHeight/4000, and this turn makes its 4000 side the height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);// 旋转角度
                Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
                imageBytes = BitmapBytesUtil.bitmapToBytes(rotatedBitmap);
                sourceBitmap.recycle();
                sourceBitmap = rotatedBitmap;

                bitmapWidth = sourceBitmap.getWidth();
                bitmapHeight = sourceBitmap.getHeight();

                if (imageBytes == null) {
                    Log.e("转码失败:", "-------");
                }
            }

            // Runs on the work thread before the render posted by render(false) below, so
            // imageRect is set first. The bitmap's short side is centred in the preview. Example:
            // preview top 200, bottom 1400 and bitmap height 810 give centerY 800, top 395, bottom
            // 1205.
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isLandscape) {

                        imageRect.left = previewView.getLeft();
                        imageRect.right = previewView.getRight();

                        int centerY = (int) (previewView.getTop() / 2f) + (int) (previewView.getBottom() / 2f);
                        imageRect.top = centerY - (int) (bitmapHeight / 2f);
                        imageRect.bottom = centerY + (int) (bitmapHeight / 2f);
                    } else {

                        imageRect.top = previewView.getTop();
                        imageRect.bottom = previewView.getBottom();

                        int centerX = (int) (previewView.getLeft() / 2f + previewView.getRight() / 2f);
                        imageRect.left = centerX - (int) (bitmapWidth / 2f);
                        imageRect.right = centerX + (int) (bitmapWidth / 2f);
                    }


                    Log.e("imageRect", imageRect.toString());
                }
            });


            // Filled here when the rotation branch did not run or its conversion gave null.
            if (imageBytes == null)
                imageBytes = BitmapBytesUtil.bitmapToBytes(sourceBitmap);

            Log.i("BarView", "imageBytes = " + imageBytes.length);
            render(false);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        } finally {
            // Closes the last stream opened, which the try leaves open; the earlier streams are
            // closed right after use.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Back goes through goBack, as the back key does. Save writes the image at once when
     * AdSdkHolder.count is non-zero; otherwise dialog 1 starts the chain handled in
     * showUpgradeDialog.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setClickListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AdSdkHolder.count != 0) {
                    saveImage();
                    return;
                }

                showUpgradeDialog(1);

            }
        });
    }

    /**
     * Looks up the views and wires the editing panel: selecting a tab calls AdManager.showAd with
     * 2, and a VIP function click, set through a static setter on TiPhotoShopView, opens
     * SupperActivity.
     */
    private void initViews() {
        previewView = findViewById(R.id.iv_preview);
        saveButton = findViewById(R.id.btn_save);
        backButton = findViewById(R.id.btn_back);

        photoShopView = findViewById(R.id.render_view);
        photoShopView.init(TiSDKManager.getInstance(), new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                AdManager.getInstance().showAd(RenderCameraBitmapActivity.this, 2);
            }

            @Override
            public void onTabReselect(int position) {

            }

        });
        TiPhotoShopView.setOnVipFunctionClickListener(new OnVipFunctionClickListener() {
            @Override
            public void onVipFunctionClick() {
                startActivity(new Intent(RenderCameraBitmapActivity.this, SupperActivity.class));
            }
        });
    }

    /**
     * Inserts renderedBitmap into MediaStore titled with the current time in milliseconds plus
     * _render, then closes the screen. Reached from a direct save, a granted reward or a cancel of
     * dialog 4.
     */
    private void saveImage() {
        String fileName = System.currentTimeMillis() + "";
        MediaStore.Images.Media.insertImage(
                getContentResolver(), renderedBitmap, fileName + "_render", "渲染后的图片");
        RenderCameraBitmapActivity.this.finish();
    }

    /**
     * Confirming any dialog type opens SupperActivity. Cancelling depends on the type: 1 moves on
     * to the rewarded ad, 2 counts one more pass without an ad, 4 saves, and 3, shown after an
     * unrewarded ad, does nothing.
     */
    private void showUpgradeDialog(int dialogType) {

        UpgradeDialog upgradeDialog = new UpgradeDialog(RenderCameraBitmapActivity.this, dialogType
                , new DialogListener() {
            @Override
            public void onConfirm() {

                startActivity(new Intent(RenderCameraBitmapActivity.this, SupperActivity.class));
            }

            @Override
            public void onCancel() {

                switch (dialogType) {

                    case 1:

                        checkAdAndProceed();
                        break;

                    case 2:

                        adNotLoadedCount++;
                        break;

                    case 4:

                        saveImage();
                        break;

                }
            }
        });

        upgradeDialog.show();
    }

    /**
     * A reward saves the image, no reward shows dialog 3, and closing the ad alone does nothing.
     */
    public StateCallback adCallback = new StateCallback() {
        @Override
        public void onAdClosed() {
        }

        @Override
        public void onRewarded() {
            saveImage();
        }

        @Override
        public void onNotRewarded() {
            showUpgradeDialog(3);
        }
    };

    /**
     * Plays a rewarded ad if one is ready; otherwise shows a progress dialog for 3000 ms and then
     * offers dialog 2 or 4.
     */
    private void checkAdAndProceed() {


        if (AdManager.getInstance().isRewardedAvailable(this)) {
            // The callback is registered before the video shows, so a reward leads to a direct
            // save and an early close leads to dialog 3.
            AdManager.getInstance().setListener(adCallback);
            AdManager.getInstance().showRewardedAd(this);
        } else {

            // Created once and reused; it cannot be cancelled, so the user cannot close it during
            // the wait.
            if (progressDialog == null) {
                progressDialog = new UploadProgressDialog(this, R.style.progressDialog);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen destroyed during the wait has no window left for the dialogs.
                    if (isDestroyed()) return;
                    progressDialog.dismiss();

                    // adNotLoadedCount only grows when dialog 2 is cancelled. Once it reaches the
                    // configured limit, the next try shows dialog 4, whose cancel saves the image.
                    if (adNotLoadedCount >= NetControlManager.getInstance().initConfig.getRewardThreshold()) {

                        // Example: with a threshold of 2, the first two passes show dialog 2 and
                        // their cancels raise the count to 2, so the third pass shows dialog 4.
                        showUpgradeDialog(4);
                    } else {
                        showUpgradeDialog(2);
                    }
                }
            }, 3000);

        }

    }

    /**
     * On API 24 and up this stores bytes of the bitmap given to start, recycles that bitmap and
     * keeps a mutable copy in its place, so the caller's bitmap is unusable afterwards. It then
     * renders showing the source; any exception shows a toast and finishes.
     */
    private void loadInitialBitmap() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Bitmap bitmapCopy = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                imageBytes = BitmapBytesUtil.bitmapToBytes(sourceBitmap);
                sourceBitmap.recycle();
                sourceBitmap = bitmapCopy;

                bitmapWidth = sourceBitmap.getWidth();
                bitmapHeight = sourceBitmap.getHeight();

                if (imageBytes == null) {
                    Log.e("转码失败:", "-------");
                }
            }

            if (imageBytes == null)
                imageBytes = BitmapBytesUtil.bitmapToBytes(sourceBitmap);
            render(false);

        } catch (Exception e) {
            e.printStackTrace();

            Logger.logTrace("LocalMediaFolder  " + e.toString());

            Toast.makeText(RenderCameraBitmapActivity.this, "获取图片失败", Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    /**
     * The request code 100 is what onActivityResult matches.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }

    /**
     * Only a successful pick with request code 100 is handled. The SDK state, editing panel and
     * both byte arrays are reset before loadImage decodes and renders the new photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == RESULT_OK) {
            final Uri media = data.getData();
            assert media != null;

            sdkManager.destroy();

            photoShopView.onBeautyViewBackClick(true);
            imageBytes = null;
            renderBytes = null;
            loadImage(media);
        }
    }

    /**
     * The bitmap travels through the static field instead of the Intent, and must be set before
     * onCreate reads it in loadInitialBitmap.
     */
    public static void start(Activity activity, Bitmap source) {
        sourceBitmap = source;
        activity.startActivity(new Intent(activity, RenderCameraBitmapActivity.class));
    }


    /**
     * The render thread is started before its Looper is fetched, and the views are found before
     * loadInitialBitmap, because the render it posts writes to previewView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_render_camera_bitmap);
        RxBus.get().register(this);

        sdkManager = TiSDKManager.getInstance();

        TiSharePreferences.getInstance().init(RenderCameraBitmapActivity.this);
        TiSDKManager.getInstance().enableBodyShaping(true); // 开启美体功能

        renderThread.start();
        workHandler = new Handler(renderThread.getLooper());

        initViews();
        setClickListeners();

        loadInitialBitmap();
    }

    @Override
    protected void onDestroy() {
        // Quitting first drops any pending render posts, and a render already running is waited
        // for, before the SDK is destroyed.
        renderThread.quit();
        try {
            renderThread.join();
        } catch (InterruptedException ignored) {
        }

        super.onDestroy();

        sdkManager.destroy();
        RxBus.get().unregister(this);

        // Recycling happens only when both previewView and renderedBitmap exist; the static fields
        // are then nulled so a later start begins empty.
        if (previewView == null)
            return;

        if (renderedBitmap == null)
            return;

        sourceBitmap.recycle();
        renderedBitmap.recycle();

        sourceBitmap = renderedBitmap = null;

    }


    /**
     * Consumes the back key and routes it through goBack, so each back press also requests the
     * home ad.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.logTrace("onBackKeyDown");
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Has the shape of a click handler; the view argument is not used.
     */
    public void openAlbum(View view) {
        pickImage();
    }

    /**
     * Runs the normal back handling, then asks RewardController for the home ad.
     */
    public void goBack() {
        onBackPressed();
        RewardController.getInstance().showHomeAd();
    }

    /**
     * Renders imageBytes on the work thread and posts the result to the preview: true shows the
     * rendered bitmap, false the source. renderedBitmap is refreshed either way, so a save uses
     * the latest render. Called directly with false after loading, and on the main thread for
     * ACTION_RENDER_PHOTO events.
     */
    @Subscribe(tags = {@Tag("ACTION_RENDER_PHOTO")}, thread = EventThread.MAIN_THREAD)
    public void render(final Boolean showRendered) {
        Log.i("BarView", "bool = " + showRendered);
        // With no photo bytes yet, no work is queued.
        if (imageBytes == null) return;

        workHandler.post(new Runnable() {
            @Override
            public void run() {
                TiSDKManager.getInstance().setImageIsChanged(true);
                // The SDK renders in place, so it gets a fresh copy and imageBytes stays the
                // untouched input for the next render.
                renderBytes = new byte[imageBytes.length];
                System.arraycopy(imageBytes, 0, renderBytes, 0, imageBytes.length);
                sdkManager.renderImage(renderBytes, 3, bitmapWidth, bitmapHeight, TiRotation.CLOCKWISE_ROTATION_0, false, 5);
                Log.e("渲染:", "-------" + renderBytes.length);
                Log.e("pw:", bitmapWidth + "px");
                Log.e("ph:", bitmapHeight + "px");
                // Reads the bytes back with the same width and height the SDK was given.
                renderedBitmap = BitmapBytesUtil.bytesToBitmap(bitmapWidth, bitmapHeight, renderBytes);
                Log.e("渲染:", "-------" + renderedBitmap);

                // The ImageView is updated on the main thread, hence the post back.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (showRendered)
                            previewView.setImageBitmap(renderedBitmap);
                        else
                            previewView.setImageBitmap(sourceBitmap);
                    }
                });
            }
        });
    }


}
