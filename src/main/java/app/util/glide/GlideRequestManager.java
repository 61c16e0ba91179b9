package app.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.l;
import com.bumptech.glide.manager.p;
import com.bumptech.glide.r.f_2;

public class GlideRequestManager extends l {

  public GlideRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.manager.l lifecycle,
      p treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public GlideRequestBuilder<Drawable> k() {
    return (GlideRequestBuilder<Drawable>) super.k();
  }

  @Override
  public GlideRequestBuilder<Drawable> p(String string) {
    return (GlideRequestBuilder<Drawable>) super.p(string);
  }

  /**
   * Options that are not already GlideRequestOptions are passed through a() on a fresh instance,
   * so super always receives a GlideRequestOptions.
   */
  @Override
  protected void u(
      f_2 options) {
    if (options instanceof GlideRequestOptions) {
      super.u(options);
    } else {
      super.u(new GlideRequestOptions().a(options));
    }
  }

  /**
   * Builders made here are always GlideRequestBuilder instances. The casts in k(), j() and p()
   * assume super returns one as well.
   */
  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> i(
      Class<ResourceType> resourceClass) {
    return new GlideRequestBuilder<>(a, this, resourceClass, b);
  }

  @Override
  public GlideRequestBuilder<Bitmap> j() {
    return (GlideRequestBuilder<Bitmap>) super.j();
  }
}
