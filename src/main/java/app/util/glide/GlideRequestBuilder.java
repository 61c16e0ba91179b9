/*
 * Gives Glide's RequestBuilder a subclass whose option methods return GlideRequestBuilder, so a
 * chain started from GlideRequestManager keeps its own type to the end. GlideRequestManager.as
 * constructs it, and its asDrawable, asBitmap and load calls cast their results to it. Each
 * override here forwards to RequestBuilder and either casts the result or returns this.
 */
package app.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Each override only narrows RequestBuilder's return type to GlideRequestBuilder<T> so chained calls stay
 * typed. The casts throw ClassCastException if super yields an object of another class, and are
 * unchecked on T, which is erased at runtime.
 */
public class GlideRequestBuilder<T> extends RequestBuilder<T> implements Cloneable {

  /**
   * Package-private, so instances come only from this package, as GlideRequestManager.as does.
   */
  GlideRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager,
      Class<T> transcodeClass, Context context) {
    // The transcode class fixes T, the resource type delivered to targets, such as Bitmap when
    // asBitmap routes through as.
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * The cast holds as long as super's clone keeps the runtime class, as Object.clone does.
   */
  @Override
  public GlideRequestBuilder<T> clone() {
    return (GlideRequestBuilder<T>) super.clone();
  }

  @Override
  public GlideRequestBuilder<T> decode(Class<?> type) {
    return (GlideRequestBuilder<T>) super.decode(type);
  }

  /**
   * The chosen strategy decides what is written to and read from the disk cache that GlideConfig
   * places in the glide directory.
   */
  @Override
  public GlideRequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
    return (GlideRequestBuilder<T>) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequestBuilder<T> downsample(DownsampleStrategy sampling) {
    return (GlideRequestBuilder<T>) super.downsample(sampling);
  }

  /**
   * A resource id given here replaces the global error image from GlideConfig for this request
   * only.
   */
  @Override
  public GlideRequestBuilder<T> error(int resourceId) {
    return (GlideRequestBuilder<T>) super.error(resourceId);
  }

  /**
   * Overload resolution picks this method for non-String sources at compile time, while String
   * arguments go to the load(String) overload below.
   */
  @Override
  public GlideRequestBuilder<T> load(Object source) {
    return (GlideRequestBuilder<T>) super.load(source);
  }

  @Override
  public GlideRequestBuilder<T> load(String source) {
    return (GlideRequestBuilder<T>) super.load(source);
  }

  @Override
  public GlideRequestBuilder<T> lock() {
    // Like GlideRequestOptions.lock, returns this rather than super's result.
    super.lock();
    return this;
  }

  @Override
  public GlideRequestBuilder<T> optionalCenterCrop() {
    return (GlideRequestBuilder<T>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequestBuilder<T> optionalCenterInside() {
    return (GlideRequestBuilder<T>) super.optionalCenterInside();
  }

  @Override
  public GlideRequestBuilder<T> optionalFitCenter() {
    return (GlideRequestBuilder<T>) super.optionalFitCenter();
  }

  @Override
  public GlideRequestBuilder<T> override(int width, int height) {
    return (GlideRequestBuilder<T>) super.override(width, height);
  }

  @Override
  public GlideRequestBuilder<T> placeholder(int resourceId) {
    return (GlideRequestBuilder<T>) super.placeholder(resourceId);
  }

  @Override
  public GlideRequestBuilder<T> priority(Priority priority) {
    return (GlideRequestBuilder<T>) super.priority(priority);
  }

  @Override
  public <Y> GlideRequestBuilder<T> set(com.bumptech.glide.load.Option<Y> option, Y value) {
    return (GlideRequestBuilder<T>) super.set(option, value);
  }

  @Override
  public GlideRequestBuilder<T> signature(Key signature) {
    return (GlideRequestBuilder<T>) super.signature(signature);
  }

  /**
   * Glide accepts multipliers from 0 to 1 and throws IllegalArgumentException outside that range.
   * A value of 0.5 asks for half the target's width and height.
   */
  @Override
  public GlideRequestBuilder<T> sizeMultiplier(float multiplier) {
    return (GlideRequestBuilder<T>) super.sizeMultiplier(multiplier);
  }

  /**
   * Passing true bypasses, for this request, the LruResourceCache sized in GlideConfig.
   */
  @Override
  public GlideRequestBuilder<T> skipMemoryCache(boolean flag) {
    return (GlideRequestBuilder<T>) super.skipMemoryCache(flag);
  }

  @Override
  public GlideRequestBuilder<T> transform(Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<T>) super.transform(transformation);
  }

  @Override
  public GlideRequestBuilder<T> useAnimationPool(boolean flag) {
    return (GlideRequestBuilder<T>) super.useAnimationPool(flag);
  }

  @Override
  public GlideRequestBuilder<T> listener(com.bumptech.glide.request.RequestListener<T> listener) {
    return (GlideRequestBuilder<T>) super.listener(listener);
  }

  /**
   * Merges the other options into this builder's options, and values set in other take precedence.
   */
  @Override
  public GlideRequestBuilder<T> apply(BaseRequestOptions<?> other) {
    return (GlideRequestBuilder<T>) super.apply(other);
  }

  @Override
  public GlideRequestBuilder<T> centerCrop() {
    return (GlideRequestBuilder<T>) super.centerCrop();
  }
}
