package app.util.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.n.j_2;
import com.bumptech.glide.load.p.d.l;
import com.bumptech.glide.r.a;
import com.bumptech.glide.r.f_2;

/**
 * Every override only calls super and narrows the return type, so chained calls keep returning
 * GlideRequestOptions. Each cast assumes super returns this object or one of the same runtime
 * class; anything else throws ClassCastException.
 */
public final class GlideRequestOptions extends f_2 implements Cloneable {

  @Override
  public GlideRequestOptions a0(boolean flag) {
    return (GlideRequestOptions) super.a0(flag);
  }

  @Override
  public GlideRequestOptions b0(m<Bitmap> transformation) {
    return (GlideRequestOptions) super.b0(transformation);
  }

  @Override
  public GlideRequestOptions f0(boolean flag) {
    return (GlideRequestOptions) super.f0(flag);
  }

  @Override
  public GlideRequestOptions a(a<?> other) {
    return (GlideRequestOptions) super.a(other);
  }

  @Override
  public GlideRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

  @Override
  public GlideRequestOptions clone() {
    // The cast relies on the copy keeping this runtime class.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public GlideRequestOptions e(Class<?> type) {
    return (GlideRequestOptions) super.e(type);
  }

  @Override
  public GlideRequestOptions f(j_2 strategy) {
    return (GlideRequestOptions) super.f(strategy);
  }

  @Override
  public GlideRequestOptions g(l sampling) {
    return (GlideRequestOptions) super.g(sampling);
  }

  @Override
  public GlideRequestOptions h(int resourceId) {
    return (GlideRequestOptions) super.h(resourceId);
  }

  @Override
  public GlideRequestOptions L() {
    // Returns this rather than super's result, so the caller always gets this same instance back.
    super.L();
    return this;
  }

  @Override
  public GlideRequestOptions M() {
    return (GlideRequestOptions) super.M();
  }

  @Override
  public GlideRequestOptions N() {
    return (GlideRequestOptions) super.N();
  }

  @Override
  public GlideRequestOptions O() {
    return (GlideRequestOptions) super.O();
  }

  @Override
  public GlideRequestOptions R(int width, int height) {
    return (GlideRequestOptions) super.R(width, height);
  }

  @Override
  public GlideRequestOptions S(int resourceId) {
    return (GlideRequestOptions) super.S(resourceId);
  }

  @Override
  public GlideRequestOptions T(h_2 priority) {
    return (GlideRequestOptions) super.T(priority);
  }

  @Override
  public <Y> GlideRequestOptions X(com.bumptech.glide.load.h_2<Y> option, Y value) {
    return (GlideRequestOptions) super.X(option, value);
  }

  @Override
  public GlideRequestOptions Y(g_2 signature) {
    return (GlideRequestOptions) super.Y(signature);
  }

  @Override
  public GlideRequestOptions Z(float multiplier) {
    return (GlideRequestOptions) super.Z(multiplier);
  }
}
