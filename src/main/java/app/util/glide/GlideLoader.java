/*
 * Loads an image URL as a center-cropped Bitmap through Glide into an ImageView with rounded
 * corners, using a lazily created single instance.
 */
package app.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import bai.common.ContextUtils;

public class GlideLoader {

  private static GlideLoader instance;

  private GlideLoader() {
  }

  /**
   * The outer check skips the lock once the instance exists. The inner check stops two threads
   * that both saw null from each creating an instance.
   */
  public static GlideLoader getInstance() {
    if (instance == null) {
      synchronized (GlideLoader.class) {
        if (instance == null) {
          instance = new GlideLoader();
        }
      }
    }
    return instance;
  }

  /**
   * Skips loading when ContextUtils.isValid rejects the context. The callback builds a drawable
   * from the Bitmap with context's resources and sets it on imageView itself.
   */
  public void loadImage(Context context, final String url,
      final ImageView imageView) {
    if (!ContextUtils.isValid(context)) {
      return;
    }
    // The placeholder set here replaces the global one from GlideConfig for this request only,
    // while the error image stays the global default.
    com.bumptech.glide.Glide.with(context).asBitmap().load(url).centerCrop()
        .placeholder(com.face.retouch.photo.editor.pro.R.drawable.picture_image_placeholder)
        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
      @Override
      protected void setResource(Bitmap resource) {
        androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
            .create(context.getResources(), resource);
        circularBitmapDrawable.setCornerRadius(10.0F);
        imageView.setImageDrawable(circularBitmapDrawable);
      }
    });
  }
}
