/*
 * Shows a photo fitted to the preview view and runs it through the beauty SDK on a background
 * looper thread. The image comes first from the launch intent's path and later from a gallery
 * pick. Each load decodes the image scaled to the preview, applies the EXIF rotation, stores its
 * bytes and the on-screen rect, then queues a render. Each render copies the stored bytes, lets
 * the SDK process the copy, and posts the chosen bitmap back to the main thread. Saving the
 * rendered bitmap to the gallery may first pass through upgrade dialogs and a rewarded ad.
 */
package bai.moudle.picture.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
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
import android.provider.OpenableColumns;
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
import app.question.NetControlManager;
import app.question.RewardController;
import bai.media.bitmap.convert.BitmapBytesUtil;
import app.ui.progress.UploadProgressDialog;
import bai.ui.BaseActivity;
import bai.ui.SupperActivity;
import bai.ui.dialog.UpgradeDialog;

import cn.lanratra.sdk.TiSDKManager;
import cn.lanratra.sdk.bean.TiRotation;
import cn.lanratra.tiui.custom.TiSharePreferences;
import cn.lanratra.tiui.listener.OnVipFunctionClickListener;
import cn.lanratra.tiui.view.TiPhotoShopView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RenderBitmapActivity extends BaseActivity {
  /**
   * Main-thread handler: the render thread posts preview updates through it, and the save flow's
   * three-second wait runs on it.
   */
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Single looper thread that runs the rect update and every render in the order they were posted,
   * so two renders never run at once.
   */
  private final HandlerThread renderThread = new HandlerThread("render");
  /**
   * Size of the decoded, upright bitmap. These are static and read on the render thread, which
   * passes them to the SDK and to bytesToBitmap, so they must match imageBytes.
   */
  private static int scaledWidth;
  private static int scaledHeight;
  /**
   * Bounds of the fitted image in the preview's parent coordinates, because getLeft and getTop are
   * parent-relative. Rewritten on the render thread at each load.
   */
  public static final Rect imageRect = new Rect();
  /**
   * Source size from the first decode, swapped for a 90 or 270 degree EXIF tag so that it is the
   * upright size.
   */
  private int originalWidth;
  private int originalHeight;
  private Handler workHandler;
  private String imageName;
  private String imagePath;
  private TiSDKManager sdkManager;
  /**
   * Pixels of the upright preview bitmap. They are never handed to the SDK directly, so every
   * render starts again from the unrendered image.
   */
  private byte[] imageBytes;
  /**
   * Per-render copy that the SDK processes in place; it is then turned into renderedBitmap.
   */
  private byte[] renderedBytes;
  /**
   * True when the upright width exceeds the height, in which case the image fills the preview's
   * width; otherwise it fills the height, so a square image counts as tall.
   */
  private boolean isWideImage = true;
  /**
   * Last SDK result; saveImage writes this bitmap, not the decoded one.
   */
  private Bitmap renderedBitmap;
  private Bitmap bitmap;

  private TiPhotoShopView photoShopView;
  private AppCompatImageView previewView;
  private View saveButton;
  private View backButton;

  /**
   * Decodes from a content URI, opening the stream anew for each read because the bounds decode,
   * the EXIF read and the final decode each consume one. Any exception, including the one a null
   * bitmap from a failed decode causes, ends in finish().
   */
  private void loadFromUri(Uri media) {
    InputStream is = null;
    try {
      Log.i("tag", "media " + media);
      is = getContentResolver().openInputStream(media);
      // 获取基本信息
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = false;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      options.inJustDecodeBounds = false;
      // Only options.outWidth and outHeight are used from this decode; its returned bitmap is not
      // kept.
      BitmapFactory.decodeStream(is, null, options); // 获取图片的原始宽高
      is.close();
      originalWidth = options.outWidth;
      originalHeight = options.outHeight;

      int degree = 0;
      options.inJustDecodeBounds = false;
      // EXIF is read from a stream only on API 24 and up, so on older versions degree stays 0 and
      // nothing is rotated.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // 判断图片角度
        is = getContentResolver().openInputStream(media);
        final ExifInterface exif = new ExifInterface(is);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        is.close();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
          degree = 90;
          // For a 90 or 270 degree tag, width and height are swapped so that the wide-or-tall
          // choice and the scale follow the displayed orientation.
          int tempW = originalWidth;
          originalWidth = originalHeight;
          originalHeight = tempW;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
          degree = 270;
          int tempW = originalWidth;
          originalWidth = originalHeight;
          originalHeight = tempW;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
          degree = 180;
        }
      }
      is = getContentResolver().openInputStream(media);
      // The scale is inTargetDensity over inDensity. Example: a 4000x3000 photo with a 1080-wide
      // preview decodes at 1080/4000, giving 1080x810.
      if (originalWidth > originalHeight) {
        options.inDensity = originalWidth;
        options.inTargetDensity = previewView.getWidth(); // 我们设想中缩放后的图片的宽度
        bitmap = BitmapFactory.decodeStream(is, null, options);
        scaledWidth = bitmap.getWidth();
        scaledHeight = bitmap.getHeight();
        isWideImage = true;
      } else {
        // A tall image scales by the preview's height instead, so 3000x4000 into a 1600-high
        // preview gives 1200x1600.
        options.inDensity = originalHeight;
        options.inTargetDensity = previewView.getHeight(); // 我们设想中缩放后的图片的高度
        bitmap = BitmapFactory.decodeStream(is, null, options);
        scaledHeight = bitmap.getHeight();
        scaledWidth = bitmap.getWidth();
        isWideImage = false;
      }
      // The bitmap was decoded in its stored orientation and is turned upright here. Example: a
      // 4000x3000 file tagged 90 is swapped to 3000x4000, decoded by 1600/4000 to 1600x1200, and
      // rotates to 1200x1600, which becomes the scaled size.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && degree != 0) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap tempBitmap = bitmap;
        bitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
        imageBytes = BitmapBytesUtil.bitmapToBytes(bitmap);
        // The unrotated source is recycled only after its rotated copy has been turned into bytes.
        tempBitmap.recycle();
        scaledWidth = bitmap.getWidth();
        scaledHeight = bitmap.getHeight();
        if (imageBytes == null) {
          Log.e("转码失败:", "-------");
        }
      }
      // Posted to the render thread ahead of the render(false) below, so the rect is set before
      // that render runs. Wide example: top 200 and bottom 1800 give center 1000, and a height of
      // 810 gives top 595 and bottom 1405.
      workHandler.post(new Runnable() {
        @Override
        public void run() {
          if (isWideImage) {
            imageRect.left = previewView.getLeft();
            imageRect.right = previewView.getRight();
            int center = (int) ((float) previewView.getTop() / 2) + (int) ((float) previewView.getBottom() / 2);
            imageRect.top = center - (int) ((float) scaledHeight / 2);
            imageRect.bottom = center + (int) ((float) scaledHeight / 2);
          } else {
            imageRect.top = previewView.getTop();
            imageRect.bottom = previewView.getBottom();
            // The tall case centres horizontally in the same way, from the preview's left and
            // right.
            int center = (int) ((float) previewView.getLeft() / 2 + (float) previewView.getRight() / 2);
            imageRect.left = center - (int) ((float) scaledWidth / 2);
            imageRect.right = center + (int) ((float) scaledWidth / 2);
          }
          Log.e("imageRect", imageRect.toString());
        }
      });
      // Filled here when no rotation ran; the rotation branch has already set it otherwise.
      if (imageBytes == null) {
        imageBytes = BitmapBytesUtil.bitmapToBytes(bitmap);
      }
      Log.i("BarView", "imageBytes = " + imageBytes.length);
      // Renders once, but the preview shows the unrendered bitmap.
      render(false);
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    } finally {
      try {
        if (is != null) {
          is.close();
        }
      } catch (IOException ignored) {
      }
    }
  }

  private UploadProgressDialog progressDialog;
  /**
   * Back goes through goBack. Save writes the image directly unless AdSdkHolder.count is 0, in
   * which case dialog type 1 is shown first.
   */
  @SuppressLint("ClickableViewAccessibility")
  private void bindClickListeners() {
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goBack();
      }
    });
    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (AdSdkHolder.count == 0) {
          showActionDialog(1);
        } else {
          saveImage();
        }
      }
    });
  }

  /**
   * Looks up the views and wires the SDK panel: each tab selection calls AdManager.showAd with 2,
   * and a VIP feature tap opens SupperActivity through a listener set on a static method.
   */
  private void initViews() {
    previewView = findViewById(com.face.retouch.photo.editor.pro.R.id.iv_preview);
    saveButton = findViewById(com.face.retouch.photo.editor.pro.R.id.btn_save);
    backButton = findViewById(com.face.retouch.photo.editor.pro.R.id.btn_back);
    photoShopView = findViewById(com.face.retouch.photo.editor.pro.R.id.render_view);
    photoShopView.init(TiSDKManager.getInstance(), new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        AdManager.getInstance().showAd(RenderBitmapActivity.this, 2);
      }

      @Override
      public void onTabReselect(int position) {
      }
    });
    TiPhotoShopView.setOnVipFunctionClickListener(new OnVipFunctionClickListener() {
      @Override
      public void onVipFunctionClick() {
        startActivity(new Intent(RenderBitmapActivity.this, SupperActivity.class));
      }
    });
  }
  /**
   * Strips the last extension from the name, stores renderedBitmap in MediaStore, then closes the
   * screen. Example: "IMG.01.jpg" is saved as "IMG.01_render", and a name without a dot is kept
   * whole.
   */
  private void saveImage() {
    String name = imageName;
    if (name.contains(".")) {
      name = imageName.substring(0, imageName.lastIndexOf("."));
    }
    MediaStore.Images.Media.insertImage(getContentResolver(), renderedBitmap, name + "_render", "渲染后的图片");
    Toast.makeText(this, "保存完成", Toast.LENGTH_SHORT).show();
    finish();
  }
  /**
   * Request code that onActivityResult matches for the gallery pick.
   */
  private static final int REQUEST_CODE_PICK_IMAGE = 100;
  /**
   * Confirm always opens SupperActivity. Cancel depends on the type: 1 continues to
   * proceedAfterLoading, 2 raises rewardCount, 4 saves, and 3 or any other type does nothing.
   */
  private void showActionDialog(final int dialogType) {
    UpgradeDialog upgradeDialog = new UpgradeDialog(this, dialogType, new DialogListener() {
      @Override
      public void onConfirm() {
        startActivity(new Intent(RenderBitmapActivity.this, SupperActivity.class));
      }

      @Override
      public void onCancel() {
        switch (dialogType) {
          case 1:
            proceedAfterLoading();
            break;
          case 2:
            rewardCount = rewardCount + 1;
            break;
          case 4:
            saveImage();
            break;
          default:
            break;
        }
      }
    });
    upgradeDialog.show();
  }
  /**
   * If a rewarded ad is ready, shows it and lets actionListener react. Otherwise shows a blocking
   * progress dialog for three seconds, then dialog 4 once rewardCount has reached the configured
   * threshold, or dialog 2 before that. Example with threshold 2: the first two fallbacks show
   * dialog 2, and cancelling them lifts the count to 1 and then 2; the third fallback shows dialog
   * 4, whose cancel saves.
   */
  private void proceedAfterLoading() {
    if (AdManager.getInstance().isRewardedAvailable(this)) {
      AdManager.getInstance().setListener(actionListener);
      AdManager.getInstance().showRewardedAd(RenderBitmapActivity.this);
    } else {
      // Built once and reused across taps; neither a touch nor back dismisses it, only the delayed
      // task does.
      if (progressDialog == null) {
        progressDialog = new UploadProgressDialog(this, com.face.retouch.photo.editor.pro.R.style.progressDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
      }
      progressDialog.show();
      mainHandler.postDelayed(new Runnable() {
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
      }, 3 * 1000);
    }
  }
  /**
   * Counts cancels of dialog 2. The count belongs to this activity instance and is not stored, so
   * a new screen starts at 0.
   */
  private int rewardCount = 0;
  /**
   * Reward callbacks: a reward saves the image, no reward shows dialog 3 (whose cancel does
   * nothing), and closing the ad has no effect.
   */
  public StateCallback actionListener = new StateCallback() {
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onRewarded() {
      // Save once the ad has been watched.
      saveImage();
    }

    @Override
    public void onNotRewarded() {
      showActionDialog(3);
    }
  };

  /**
   * Runs the same decode, rotate and render steps as loadFromUri, but reads the file named by the
   * launch intent's "path" extra and takes the save name from "name". A missing path fails at new
   * File and, like any other failure, logs a trace, shows a toast and finishes.
   */
  private void loadFromPath() {
    imagePath = getIntent().getStringExtra("path");
    imageName = getIntent().getStringExtra("name");
    File file = null;
    InputStream is = null;
    try {
      file = new File(imagePath);
      Log.i("tag", "media " + file);
      is = new FileInputStream(file);
      // 获取基本信息
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inDither = false;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
      options.inJustDecodeBounds = false;
      BitmapFactory.decodeStream(is, null, options); // 获取图片的原始宽高
      is.close();
      originalWidth = options.outWidth;
      originalHeight = options.outHeight;

      int degree = 0;
      options.inJustDecodeBounds = false;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // 判断图片角度
        is = new FileInputStream(file);
        final ExifInterface exif = new ExifInterface(is);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        is.close();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
          degree = 90;
          int tempW = originalWidth;
          originalWidth = originalHeight;
          originalHeight = tempW;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
          degree = 270;
          int tempW = originalWidth;
          originalWidth = originalHeight;
          originalHeight = tempW;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
          degree = 180;
        }
      }
      is = new FileInputStream(file);
      if (originalWidth > originalHeight) {
        options.inDensity = originalWidth;
        options.inTargetDensity = previewView.getWidth(); // 我们设想中缩放后的图片的宽度
        bitmap = BitmapFactory.decodeStream(is, null, options);
        scaledWidth = bitmap.getWidth();
        scaledHeight = bitmap.getHeight();
        isWideImage = true;
      } else {
        options.inDensity = originalHeight;
        options.inTargetDensity = previewView.getHeight(); // 我们设想中缩放后的图片的高度
        bitmap = BitmapFactory.decodeStream(is, null, options);
        scaledHeight = bitmap.getHeight();
        scaledWidth = bitmap.getWidth();
        isWideImage = false;
      }
      // degree can be nonzero only on API 24 and up, where the EXIF read ran.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && degree != 0) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap tempBitmap = bitmap;
        bitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
        imageBytes = BitmapBytesUtil.bitmapToBytes(bitmap);
        tempBitmap.recycle();
        scaledWidth = bitmap.getWidth();
        scaledHeight = bitmap.getHeight();
        if (imageBytes == null) {
          Log.e("转码失败:", "-------");
        }
      }
      // Same rect calculation as in loadFromUri, queued ahead of the render below.
      workHandler.post(new Runnable() {
        @Override
        public void run() {
          if (isWideImage) {
            imageRect.left = previewView.getLeft();
            imageRect.right = previewView.getRight();
            int center = (int) ((float) previewView.getTop() / 2) + (int) ((float) previewView.getBottom() / 2);
            imageRect.top = center - (int) ((float) scaledHeight / 2);
            imageRect.bottom = center + (int) ((float) scaledHeight / 2);
          } else {
            imageRect.top = previewView.getTop();
            imageRect.bottom = previewView.getBottom();
            int center = (int) ((float) previewView.getLeft() / 2 + (float) previewView.getRight() / 2);
            imageRect.left = center - (int) ((float) scaledWidth / 2);
            imageRect.right = center + (int) ((float) scaledWidth / 2);
          }
          Log.e("imageRect", imageRect.toString());
        }
      });
      if (imageBytes == null) {
        imageBytes = BitmapBytesUtil.bitmapToBytes(bitmap);
      }
      Log.i("BarView", "imageBytes = " + imageBytes.length);
      render(false);
    } catch (Exception e) {
      e.printStackTrace();
      Logger.logTrace("LocalMediaFolder  " + e.toString());
      Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
      finish();
    } finally {
      try {
        if (is != null) {
          is.close();
        }
      } catch (IOException ignored) {
      }
    }
  }
  /**
   * Asks for any image type; the chosen item's URI comes back in onActivityResult under
   * REQUEST_CODE_PICK_IMAGE.
   */
  private void openGallery() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
  }

  /**
   * Lets the activity handle back first, then asks RewardController for its home ad.
   */
  public void goBack() {
    onBackPressed();
    RewardController.getInstance().showHomeAd();
  }

  /**
   * Takes the picked image's display name, or the current time in milliseconds when the provider
   * returns no row. It then resets the SDK and the beauty panel and clears both byte buffers
   * before loading. Clearing imageBytes matters: loadFromUri converts the new bitmap only while
   * imageBytes is null, so otherwise the old bytes would be rendered at the new size.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
      Uri uri = data.getData();
      Cursor cursor = getContentResolver().query(uri, new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null);
      imageName = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : System.currentTimeMillis() + "";
      if (cursor != null) {
        cursor.close();
      }
      sdkManager.destroy();
      photoShopView.onBeautyViewBackClick(true);
      imageBytes = null;
      renderedBytes = null;
      loadFromUri(uri);
    }
  }

  /**
   * The render thread and workHandler must exist before loading, since the load posts both the
   * rect update and the render to workHandler. RxBus is registered here so that render events
   * reach this screen.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.face.retouch.photo.editor.pro.R.layout.activity_render_photo);
    RxBus.get().register(this);
    sdkManager = TiSDKManager.getInstance();
    TiSharePreferences.getInstance().init(this);
    TiSDKManager.getInstance().enableBodyShaping(true);
    //创建子线程的HandlerThread，HandlerThread其实就是Thread，只不过在run（）方法上添加了Looper和MessageQueue。
    renderThread.start();
    //将这个HandlerThread线程对象的Looper对象传到自定义的workHandle,使得初始化完成
    workHandler = new Handler(renderThread.getLooper());
    initViews();
    bindClickListeners();
    // The preview's size is known only once it is laid out, and the load scales to it.
    previewView.post(new Runnable() {
      @Override
      public void run() {
        loadFromPath();
      }
    });
  }

  @Override
  protected void onDestroy() {
    Logger.logTrace("onBackKeyDown-onDestroy");
    // Work still queued on the render thread is dropped, and a render already running is waited
    // for before the SDK and the bitmaps are released.
    renderThread.quit();
    try {
      renderThread.join();
    } catch (InterruptedException ignored) {
    }
    super.onDestroy();
    sdkManager.destroy();
    RxBus.get().unregister(this);
    // Both bitmaps are recycled only once a render has produced renderedBitmap; otherwise the
    // method returns after unregistering from RxBus.
    if (previewView == null) {
      return;
    }
    if (renderedBitmap == null) {
      return;
    }
    bitmap.recycle();
    renderedBitmap.recycle();
    bitmap = null;
    renderedBitmap = null;
  }

  /**
   * The back key is consumed and routed through goBack, so each key press also triggers the home
   * ad request.
   */
  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      Logger.logTrace("onBackKeyDown");
      this.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Ignores its View argument and opens the image picker.
   */
  public void openAlbum(View view) {
    openGallery();
  }

  /**
   * Runs after each load and on RxBus events tagged ACTION_RENDER_PHOTO delivered on the main
   * thread; the flag only chooses which bitmap the preview shows. The work is posted to the render
   * thread and is skipped while imageBytes is null or empty.
   */
  @Subscribe(tags = {@Tag("ACTION_RENDER_PHOTO")}, thread = EventThread.MAIN_THREAD)
  public void render(final Boolean showRendered) {
    Log.i("BarView", "bool = " + showRendered);
    //你需要这段代码的原因是因为消息被扔到了子线程然后子线程将它们按顺序排队和处理它们
    workHandler.post(new Runnable() {
      @Override
      public void run() {
        if (imageBytes != null && imageBytes.length != 0) {
          sdkManager.setImageIsChanged(true);
          // The SDK writes into this copy, so imageBytes stays the unrendered source for the next
          // render.
          renderedBytes = new byte[imageBytes.length];
          System.arraycopy(imageBytes, 0, renderedBytes, 0, imageBytes.length);
          sdkManager.renderImage(renderedBytes, 3,
              scaledWidth, scaledHeight, TiRotation.CLOCKWISE_ROTATION_0, false, 5);

          Log.e("渲染:", "-------");
          Log.e("pw:", scaledWidth + "px");
          Log.e("ph:", scaledHeight + "px");

          // 输出美化后的bitmap
          renderedBitmap = BitmapBytesUtil.bytesToBitmap(scaledWidth, scaledHeight, renderedBytes);
          // Views are set from the main thread, which reads renderedBitmap after this thread has
          // assigned it.
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              // True shows the SDK result and false the decoded bitmap, though the render ran in
              // either case.
              if (showRendered) {
                previewView.setImageBitmap(renderedBitmap);
              } else {
                previewView.setImageBitmap(bitmap);
              }
            }
          });
        }
      }
    });
  }

}
