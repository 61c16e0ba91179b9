package app.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.h_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.n.j_2;
import com.bumptech.glide.r.a;

/**
 * Each override only narrows k's return type to GlideRequestBuilder<T> so chained calls stay
 * typed. The casts throw ClassCastException if super yields an object of another class, and are
 * unchecked on T, which is erased at runtime.
 */
public class GlideRequestBuilder<T> extends k<T> implements Cloneable {

  /**
   * Package-private, so instances come only from this package, as GlideRequestManager.i does.
   */
  GlideRequestBuilder(com.bumptech.glide.c_2 glide, l requestManager,
      Class<T> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequestBuilder<T> clone() {
    // The cast relies on the copy keeping this runtime class.
    return (GlideRequestBuilder<T>) super.clone();
  }

  @Override
  public GlideRequestBuilder<T> e(Class<?> type) {
    return (GlideRequestBuilder<T>) super.e(type);
  }

  @Override
  public GlideRequestBuilder<T> f(j_2 strategy) {
    return (GlideRequestBuilder<T>) super.f(strategy);
  }

  @Override
  public GlideRequestBuilder<T> g(com.bumptech.glide.load.p.d.l sampling) {
    return (GlideRequestBuilder<T>) super.g(sampling);
  }

  @Override
  public GlideRequestBuilder<T> h(int resourceId) {
    return (GlideRequestBuilder<T>) super.h(resourceId);
  }

  @Override
  public GlideRequestBuilder<T> t0(Object source) {
    return (GlideRequestBuilder<T>) super.t0(source);
  }

  @Override
  public GlideRequestBuilder<T> u0(String source) {
    return (GlideRequestBuilder<T>) super.u0(source);
  }

  @Override
  public GlideRequestBuilder<T> L() {
    // Like GlideRequestOptions.L, returns this rather than super's result.
    super.L();
    return this;
  }

  @Override
  public GlideRequestBuilder<T> M() {
    return (GlideRequestBuilder<T>) super.M();
  }

  @Override
  public GlideRequestBuilder<T> N() {
    return (GlideRequestBuilder<T>) super.N();
  }

  @Override
  public GlideRequestBuilder<T> O() {
    return (GlideRequestBuilder<T>) super.O();
  }

  @Override
  public GlideRequestBuilder<T> R(int width, int height) {
    return (GlideRequestBuilder<T>) super.R(width, height);
  }

  @Override
  public GlideRequestBuilder<T> S(int resourceId) {
    return (GlideRequestBuilder<T>) super.S(resourceId);
  }

  @Override
  public GlideRequestBuilder<T> T(h_2 priority) {
    return (GlideRequestBuilder<T>) super.T(priority);
  }

  @Override
  public <Y> GlideRequestBuilder<T> X(com.bumptech.glide.load.h_2<Y> option, Y value) {
    return (GlideRequestBuilder<T>) super.X(option, value);
  }

  @Override
  public GlideRequestBuilder<T> Y(g_2 signature) {
    return (GlideRequestBuilder<T>) super.Y(signature);
  }

  @Override
  public GlideRequestBuilder<T> Z(float multiplier) {
    return (GlideRequestBuilder<T>) super.Z(multiplier);
  }

  @Override
  public GlideRequestBuilder<T> a0(boolean flag) {
    return (GlideRequestBuilder<T>) super.a0(flag);
  }

  @Override
  public GlideRequestBuilder<T> b0(m<Bitmap> transformation) {
    return (GlideRequestBuilder<T>) super.b0(transformation);
  }

  @Override
  public GlideRequestBuilder<T> f0(boolean flag) {
    return (GlideRequestBuilder<T>) super.f0(flag);
  }

  @Override
  public GlideRequestBuilder<T> g0(com.bumptech.glide.r.e_2<T> listener) {
    return (GlideRequestBuilder<T>) super.g0(listener);
  }

  @Override
  public GlideRequestBuilder<T> a(a<?> other) {
    return (GlideRequestBuilder<T>) super.a(other);
  }

  @Override
  public GlideRequestBuilder<T> c() {
    return (GlideRequestBuilder<T>) super.c();
  }
}
