/*
 * Shows the bitmap passed in by launch and offers back, render and save actions. launch puts the
 * bitmap in a static field before it starts the screen, and bindViews reads that field, so launch
 * must run first. When AdSdkHolder.count is non-zero, save writes the picture at once. Otherwise a
 * chain of UpgradeDialogs leads to one of three outcomes: opening SupperActivity, a rewarded ad
 * whose reward saves, or, after enough failed ad waits, a save from the dialog itself.
 */
package bai.ui.home.render.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.AdSdkHolder;
import app.Logger;
import ads.AdManager;
import app.callback.StateCallback;
import app.listener.DialogListener;
import bai.moudle.picture.activity.RenderCameraBitmapActivity;
import app.ui.progress.UploadProgressDialog;
import app.question.NetControlManager;
import bai.ui.BaseActivity;
import bai.ui.SupperActivity;
import bai.ui.dialog.UpgradeDialog;

import com.face.retouch.photo.editor.pro.R;
import com.hwangjr.rxbus.RxBus;

public class CameraBitmapActivity extends BaseActivity {

    private AppCompatImageView previewView;
    /**
     * Static so that launch can set it before the activity exists. It keeps the last launched
     * bitmap until a new one replaces it.
     */
    private static Bitmap previewBitmap;
    private View saveButton;
    private View renderButton;
    private View backButton;
    private View shareButton;

    private UploadProgressDialog loadingDialog;
    /**
     * Counts cancelled type 2 dialogs for this screen instance. A new instance starts again at 0.
     */
    private int adNotLoadedCount = 0;


    private void saveBitmap() {
        String displayName = "" + System.currentTimeMillis();
        // The title is the current epoch milliseconds followed by "_render", and the image goes
        // into the system MediaStore. The screen closes without looking at the returned URI.
        MediaStore.Images.Media.insertImage(getContentResolver(), previewBitmap, displayName + "_render", "渲染后的图片");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_bitmap);
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
        bindViews();
        bindClickListeners();
    }

    private void bindViews() {
        previewView = findViewById(R.id.iv_preview);
        saveButton = findViewById(R.id.save);
        renderButton = findViewById(R.id.edit);
        shareButton = findViewById(R.id.share);
        backButton = findViewById(R.id.btn_back);
        Logger.logTrace("previewBitmap" + previewBitmap);
        previewView.setImageBitmap(previewBitmap);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        backButton.setOnClickListener(v -> finish());
        renderButton.setOnClickListener(v -> {
            // The camera screen closes before the render screen starts, so leaving the render
            // screen does not return to the camera. The same bitmap is passed on.
            GLSurfaceViewCameraActivity.instance.finish();
            RenderCameraBitmapActivity.start(CameraBitmapActivity.this, previewBitmap);
            finish();
        });
        saveButton.setOnClickListener(v -> {
            // A count of 0 sends the save through the type 1 dialog. Any other value saves at
            // once.
            if (AdSdkHolder.count == 0) {
                showOptionDialog(1);
            } else {
                saveBitmap();
            }
        });
    }

    /**
     * Type 1 comes from the save button, types 2 and 4 from the ad wait, and type 3 from an ad
     * closed without reward. Confirm opens SupperActivity for every type, while cancel acts per
     * type.
     */
    private void showOptionDialog(int dialogType) {
        new UpgradeDialog(this, dialogType, new DialogListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(CameraBitmapActivity.this, SupperActivity.class));
            }

            @Override
            public void onCancel() {
                // Type 3 has no case, so cancelling it only closes the dialog.
                switch (dialogType) {
                    case 1:
                        checkAdAndProceed();
                        break;
                    case 2:
                        adNotLoadedCount++;
                        break;
                    case 4:
                        saveBitmap();
                        break;
                }
            }
        }).show();
    }



    /**
     * A watched ad saves the picture. Closing the ad early reopens the dialog as type
     * 3.
     */
    public StateCallback callback = new StateCallback() {
        @Override
        public void onAdClosed() {

        }

        @Override
        public void onRewarded() {
            saveBitmap();
        }

        @Override
        public void onNotRewarded() {
            showOptionDialog(3);
        }
    };

    //检查广告
    private void checkAdAndProceed() {
        // A ready ad is shown with callback as its listener, so the result arrives in onRewarded
        // or onNotRewarded.
        if (AdManager.getInstance().isRewardedAvailable(this)) {
            AdManager.getInstance().setListener(callback);
            AdManager.getInstance().showRewardedAd(this);
        } else {
            // 广告没准备好
            if (loadingDialog == null) {
                // Built once and reused. The user cannot dismiss it, so only the delayed task
                // below closes it.
                loadingDialog = new UploadProgressDialog(this, R.style.progressDialog);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
            }

            loadingDialog.show();
            // Ad readiness is not checked again after the 3000 ms wait. Cancelling a type 2 dialog
            // only raises the count, and the user comes back here through the save button and a
            // new type 1 dialog.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A screen destroyed during the wait has no window left for the dialogs.
                    if (isDestroyed()) return;
                    loadingDialog.dismiss();
                    // adNotLoadedCount only grows when a type 2 dialog is cancelled. With a limit of
                    // 2, the first two waits offer type 2 and the third offers type 4, which
                    // saves.
                    if (adNotLoadedCount >= NetControlManager.getInstance().initConfig.getRewardThreshold()) {
                        showOptionDialog(4);
                    } else {
                        showOptionDialog(2);
                    }
                }
            }, 3000);
        }
    }

    public static void launch(Activity activity, Bitmap bitmap) {
        // Must be set before startActivity, because the new screen reads it in onCreate.
        previewBitmap = bitmap;
        activity.startActivity(new Intent(activity, CameraBitmapActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
