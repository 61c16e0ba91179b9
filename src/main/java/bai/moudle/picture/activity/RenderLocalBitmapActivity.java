/*
 * Lets the user pick an image, decodes it scaled to fit the preview view and turned upright from
 * its EXIF orientation, then runs it through the SDK renderer on a background thread and shows the
 * result on the main thread. `loadImage` fills `pixelData` and the shared size fields. Each
 * `render` call works on a fresh copy of that data, so it can be repeated, for example when the
 * `ACTION_RENDER_PHOTO` bus event arrives. Saving writes `renderedBitmap` to the gallery, either
 * at once or after a chain of upgrade dialogs and a rewarded ad, depending on `AdSdkHolder.count`
 * and `rewardCount`.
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

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;

import app.AdSdkHolder;
import app.Logger;
import ads.AdManager;
import app.callback.StateCallback;
import bai.media.bitmap.convert.BitmapBytesUtil;
import app.listener.DialogListener;
import app.ui.progress.UploadProgressDialog;
import app.question.NetControlManager;
import app.question.RewardController;
import bai.ui.BaseActivity;
import bai.ui.SupperActivity;
import bai.ui.dialog.UpgradeDialog;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.sdk.bean.TiRotation;
import cn.lanratra.tiui.custom.TiSharePreferences;
import cn.lanratra.tiui.view.TiPhotoShopView;

import com.face.retouch.photo.editor.pro.R;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.io.IOException;
import java.io.InputStream;

public class RenderLocalBitmapActivity extends BaseActivity {

  private TiSDKManager sdkManager;

  private AppCompatImageView previewView;
  private View saveButton;
  private View backButton;

  /**
   * Decoded image as shown before rendering; `renderedBitmap` is the SDK output that `saveImage`
   * stores.
   */
  private Bitmap previewBitmap;
  private Bitmap renderedBitmap;

  /**
   * Image size as displayed after EXIF rotation, read from the bounds of the first decode.
   */
  private int sourceWidth;
  private int sourceHeight;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Every SDK render and the `imageRect` update run in order on this thread's queue.
   */
  private final HandlerThread renderThread = new HandlerThread("render");
  private Handler workerHandler;

  /**
   * Pixel bytes of the upright preview; `render` copies them into `renderBuffer` so the SDK never
   * changes this source.
   */
  private byte[] pixelData;
  private byte[] renderBuffer;

  private UploadProgressDialog progressDialog;

  private boolean isWide = true;
  /**
   * Static and written on the main thread, then read by the worker thread in `render` as the
   * buffer's size.
   */
  private static int bitmapWidth;
  private static int bitmapHeight;

  /**
   * Activity that called `launch`; it is finished once this screen receives an image URI.
   */
  private static Activity launchActivity;
  private int rewardCount = 0;

  /**
   * Static and written on the worker thread: where the picture sits on screen inside the preview
   * view.
   */
  public static final Rect imageRect = new Rect();


  public StateCallback actionListener = new StateCallback() {
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onRewarded() {
      // A watched rewarded ad saves the image.
      saveImage();
    }

    @Override
    public void onNotRewarded() {
      // Type 3 has no cancel action in `showActionDialog`, so this dialog can only lead to the
      // upgrade screen.
      showActionDialog(3);
    }
  };

  @SuppressLint("ClickableViewAccessibility") private void initClickListeners() {
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishEditing();
      }
    });
    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With a zero count, saving first goes through the upgrade dialog chain; otherwise it
        // saves immediately.
        if (AdSdkHolder.count == 0) {
          showActionDialog(1);
        } else {
          saveImage();
        }
      }
    });
  }

  private void initViews() {
    previewView = findViewById(R.id.iv_preview);

    saveButton = findViewById(R.id.btn_save);
    backButton = findViewById(R.id.btn_back);

    TiPhotoShopView photoShopView = findViewById(R.id.render_local_view);

    photoShopView.init(sdkManager, new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        AdManager.getInstance().showAd(RenderLocalBitmapActivity.this, 2);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
    TiPhotoShopView.setOnVipFunctionClickListener(() -> {

      startActivity(new Intent(RenderLocalBitmapActivity.this, SupperActivity.class));
    });
  }

  private void loadImage(Uri uri) {
    InputStream inputStream = null;
    try {
      // Closes the screen that opened this one, so reopening the album leaves a single editor.
      if (uri != null && launchActivity != null && !launchActivity.isFinishing()) {
        launchActivity.finish();
      }
      Log.i("tag", "media " + uri);
      inputStream = getContentResolver().openInputStream(uri);
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = false;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      options.inJustDecodeBounds = false;
      // This full decode only serves to fill `outWidth` and `outHeight`; the bitmap it returns is
      // dropped.
      BitmapFactory.decodeStream(inputStream, null, options);
      inputStream.close();

      sourceWidth = options.outWidth;
      sourceHeight = options.outHeight;
      options.inJustDecodeBounds = false;

      int degree = 0;

      // EXIF can be read from a stream only from API 24 on, so older devices keep `degree` at 0.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        inputStream = getContentResolver().openInputStream(uri);
        ExifInterface exifInterface = new ExifInterface(inputStream);
        int orientation =
            exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        inputStream.close();

        // A quarter turn swaps the displayed width and height
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
          degree = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
          degree = 90;
          int temp = sourceWidth;
          sourceWidth = sourceHeight;
          sourceHeight = temp;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
          degree = 270;
          int temp = sourceWidth;
          sourceWidth = sourceHeight;
          sourceHeight = temp;
        }
      }


      inputStream = getContentResolver().openInputStream(uri);
      // The longer displayed side picks the scale. For a 90° image stored as 4000x3000, the sizes
      // swap to 3000x4000, so the stored 4000 side is scaled to the view height and becomes
      // vertical after the rotation below.
      if (sourceWidth > sourceHeight) {
        options.inDensity = sourceWidth;
        options.inTargetDensity = previewView.getWidth();
        // The scale is inDensity to inTargetDensity, so the longer side fits the view. A shown
        // width of 4000 and a view 1000 wide give a factor of 0.25, so 4000x3000 decodes as
        // 1000x750.
        previewBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        bitmapWidth = previewBitmap.getWidth();
        bitmapHeight = previewBitmap.getHeight();
        isWide = true;
      } else {
        options.inDensity = sourceHeight;
        options.inTargetDensity = previewView.getHeight();
        previewBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        bitmapHeight = previewBitmap.getHeight();
        bitmapWidth = previewBitmap.getWidth();
        isWide = false;
      }
      // The rotated bitmap replaces the preview, and its bytes become `pixelData`, so the renderer
      // gets upright pixels.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        if (degree != 0) {
          Matrix matrix = new Matrix();
          matrix.postRotate(degree);
          Bitmap rotatedBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, previewBitmap.getWidth(),
              previewBitmap.getHeight(), matrix, true);
          pixelData = BitmapBytesUtil.bitmapToBytes(rotatedBitmap);
          previewBitmap.recycle();
          previewBitmap = rotatedBitmap;
          bitmapWidth = rotatedBitmap.getWidth();
          bitmapHeight = previewBitmap.getHeight();

          if (pixelData == null) {
            Log.e("转码失败:", "-------");
          }
        }
      }

      // Bounds of the image as centred inside the preview view
      workerHandler.post(new Runnable() {
        @Override
        public void run() {

          if (isWide) {

            imageRect.left = previewView.getLeft();
            imageRect.right = previewView.getRight();
            int middle =
                (int) (previewView.getTop() / 2.0F) + (int) (previewView.getBottom() / 2.0F);
            // With `top` 100 and `bottom` 1100, `middle` is 600, so a 750-high bitmap gives a top
            // of 225 and a bottom of 975.
            imageRect.top = middle - (int) (bitmapHeight / 2.0F);
            imageRect.bottom = middle + (int) (bitmapHeight / 2.0F);
          } else {
            imageRect.top = previewView.getTop();
            imageRect.bottom = previewView.getBottom();

            int centerX =
                (int) (previewView.getLeft() / 2.0F + previewView.getRight() / 2.0F);
            imageRect.left = centerX - (int) (bitmapWidth / 2.0F);
            imageRect.right = centerX + (int) (bitmapWidth / 2.0F);
          }
          Log.e("imageRect", imageRect.toString());
        }
      });

      // Unrotated images reach here with no bytes yet and convert the scaled preview.
      if (pixelData == null) {
        pixelData = BitmapBytesUtil.bitmapToBytes(previewBitmap);
      }

      // Renders in the background so `renderedBitmap` exists for saving, while the preview still
      // shows the original.
      render(false);
    } catch (Exception e) {
      e.printStackTrace();
      // A failed open, EXIF read or decode, including a picker closed with no image, ends the
      // screen.
      finish();
    } finally {
      try {
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException ignored) {
      }
    }
  }


  /**
   * The timestamp makes each gallery title unique per millisecond; the screen closes after
   * inserting.
   */
  private void saveImage() {
    String filename = "" + System.currentTimeMillis();
    MediaStore.Images.Media.insertImage(getContentResolver(), renderedBitmap, filename + "_render", "渲染后的图片");

    finish();
  }


  /**
   * Confirm always opens the upgrade screen. Cancel depends on `type`: 1 tries to unlock, 2 counts
   * one more decline, 4 saves, and 3 does nothing.
   */
  private void showActionDialog(int type) {
    UpgradeDialog upgradeDialog = new UpgradeDialog(this, type, new DialogListener() {
      @Override
      public void onConfirm() {
        startActivity(new Intent(RenderLocalBitmapActivity.this, SupperActivity.class));
      }

      @Override
      public void onCancel() {
        switch (type) {
          case 1:
            checkUnlockState();
            break;
          case 2:
            rewardCount++;
            break;
          case 4:
            saveImage();
            break;
        }
      }
    });

    upgradeDialog.show();
  }

  private void checkUnlockState() {
    // The listener is set before the ad is shown so its reward callbacks reach `actionListener`.
    if (AdManager.getInstance().isRewardedAvailable(this)) {
      AdManager.getInstance().setListener(actionListener);
      AdManager.getInstance().showRewardedAd(this);
    } else {
      if (progressDialog == null) {
        progressDialog = new UploadProgressDialog(this, R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
      }
      progressDialog.show();
      // With no rewarded ad ready, a 3-second wait picks the next dialog. With a threshold of 2,
      // `rewardCount` goes 0 to 1 to 2 as dialog 2 is cancelled twice. The third attempt then
      // shows dialog 4, whose cancel saves.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        @Override
        public void run() {
          // A screen destroyed during the wait has no window left for the dialogs.
          if (isDestroyed()) return;
          progressDialog.dismiss();
          if (rewardCount >= NetControlManager.getInstance().initConfig.getRewardThreshold()) {
            showActionDialog(4);
          } else {
            showActionDialog(2);
          }
        }
      }, 3000);
    }
  }

  /**
   * Called from `onCreate`, because the Activity Result API requires registering before the
   * activity is started; the picker opens at once.
   */
  private void pickImage() {
    registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> loadImage(uri))
        .launch("image/*");
  }

  /**
   * The caller is stored statically so `loadImage` can finish it later.
   */
  public static void launch(Activity context) {
    launchActivity = context;
    context.startActivity(new Intent(launchActivity, RenderLocalBitmapActivity.class));
  }

  public void finishEditing() {
    // Back is handled here, then the home ad is requested.
    onBackPressed();
    RewardController.getInstance().showHomeAd();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_render_local_bitmap);
    RxBus.get().register(this);
    sdkManager = new TiSDKManager();
    TiSharePreferences.getInstance().init(this);
    sdkManager.enableBodyShaping(true);

    // The thread must be started before `getLooper` can return its looper for `workerHandler`.
    renderThread.start();
    workerHandler = new Handler(renderThread.getLooper());

    // Views must exist before `pickImage`, since `loadImage` reads the preview view's size.
    initViews();
    initClickListeners();
    pickImage();
  }

  @Override protected void onDestroy() {
    // Quitting drops queued render tasks, and a render already running is waited for, before the
    // SDK is destroyed.
    renderThread.quit();
    try {
      renderThread.join();
    } catch (InterruptedException ignored) {
    }
    super.onDestroy();
    sdkManager.destroy();
    RxBus.get().unregister(this);
    if (previewView == null) {
      return;
    }

    // Bitmaps are recycled here only once a render has produced `renderedBitmap`.
    if (renderedBitmap == null) return;
    previewBitmap.recycle();
    renderedBitmap.recycle();
    previewBitmap = null;
    renderedBitmap = null;
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed and sent through `finishEditing`, so the home ad is also requested on the
    // hardware key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Logger.logTrace("onBackKeyDown");
      finishEditing();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Opens a new editor from this one; the new editor finishes this one once an image is chosen.
   */
  public void openAlbum(View view) {
    launch(this);
  }

  /**
   * Also an RxBus subscriber: a posted `ACTION_RENDER_PHOTO` event calls this on the main thread
   * with its Boolean value.
   */
  @Subscribe(
      tags = {
          @Tag("ACTION_RENDER_PHOTO")
      },
      thread = EventThread.MAIN_THREAD
  )
  public void render(Boolean showRendered) {
    Log.i("BarView", "bool = " + showRendered);
    // Nothing is queued until `loadImage` has produced pixel bytes.
    if (pixelData == null) {
      return;
    }
    workerHandler.post(new Runnable() {
      @Override
      public void run() {
        sdkManager.setImageIsChanged(true);
        // A new buffer each time keeps `pixelData` unchanged, so repeated renders always start
        // from the original pixels.
        renderBuffer = new byte[pixelData.length];
        System.arraycopy(pixelData, 0, renderBuffer, 0, pixelData.length);

        sdkManager.renderImage(renderBuffer, 3, bitmapWidth, bitmapHeight,
            TiRotation.CLOCKWISE_ROTATION_0, false, 5);
        Log.e("渲染:", "-------");
        Log.e("pw:", bitmapWidth + "px");
        Log.e("ph:", bitmapHeight + "px");
        // Built on the worker thread and published to the view only through `mainHandler`, since
        // views must be touched on the main thread.
        renderedBitmap = BitmapBytesUtil.bytesToBitmap(bitmapWidth, bitmapHeight, renderBuffer);
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            // False shows the unrendered preview, although `renderedBitmap` is still updated for
            // saving.
            if (showRendered) {
              previewView.setImageBitmap(renderedBitmap);
            } else {
              previewView.setImageBitmap(previewBitmap);
            }
          }
        });
      }
    });
  }
}
