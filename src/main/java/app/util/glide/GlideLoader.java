package app.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import bai.common.ContextUtils;

import com.bumptech.glide.k;

public class GlideLoader {

  private static GlideLoader instance;

  private GlideLoader() {
  }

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
   * Skips loading when ContextUtils.isValid rejects the context. The casts to k keep the chained
   * calls typed. The callback builds a drawable from the Bitmap with context's resources and sets
   * it on imageView itself.
   */
  public void loadImage(Context context, final String url,
      final ImageView imageView) {
    if (!ContextUtils.isValid(context)) {
      return;
    }
    ((k) ((k) com.bumptech.glide.c_2.t(context).j().u0(url).c())
        .S(com.face.retouch.photo.editor.pro.R.drawable.picture_image_placeholder))
        .o0(new com.bumptech.glide.r.j.b(imageView) {
      @Override
      protected void o(Bitmap resource) {
        androidx.core.graphics.drawable.c_2 circularBitmapDrawable = androidx.core.graphics.drawable.d_2
            .a(context.getResources(), resource);
        circularBitmapDrawable.e(10.0F);
        imageView.setImageDrawable(circularBitmapDrawable);
      }
    });
  }
}
