/*
 * Configures the app-wide Glide instance when Glide initializes through the generated module. It
 * prepares a disk cache directory under the app cache, enlarges the memory and bitmap caches, and
 * sets the placeholder and error images that requests start from. Manifest module lookup is turned
 * off, and no extra components are registered.
 */
package app.util.glide;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.face.retouch.photo.editor.pro.R;

import java.io.File;

@GlideModule
final public class GlideConfig extends AppGlideModule {

  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }

  @Override
  public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
    // 1. 准备磁盘缓存目录（同名文件会被删除）
    File diskCacheDir = new File(context.getCacheDir(), "glide");
    // A regular file named glide would block mkdirs, so it is removed before the directory is
    // created.
    if (diskCacheDir.exists() && diskCacheDir.isFile()) {
      diskCacheDir.delete();
    }
    if (!diskCacheDir.exists()) {
      diskCacheDir.mkdirs();
    }
    // 2. 设置磁盘缓存大小（500MB）
    long diskCacheSize = 512 * 1024 * 1000;
    // The size, 512 * 1024 * 1000, is computed in int as 524,288,000 bytes, which still fits below
    // Integer.MAX_VALUE. Glide calls this factory when it needs the disk cache, not here.
    builder.setDiskCache(() -> com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
        .create(diskCacheDir, diskCacheSize));
    // 3. 设置内存缓存比例
    MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
    int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
    int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
    // Both sizes are scaled by 1.2 and truncated, so a default of 10,000,000 bytes becomes
    // 12,000,000.
    int customBitmapPoolSize = (int) (defaultBitmapPoolSize * 1.2);
    int customMemoryCacheSize = (int) (defaultMemoryCacheSize * 1.2);
    builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
    builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));

    // 4. 设置全局默认加载特性
    builder.setDefaultRequestOptions(
        new RequestOptions()
            .placeholder(R.drawable.err_image) // 全局默认占位图
            .error(R.drawable.err_image)    // 全局默认错误图
    );

  }

  @Override
  public void registerComponents(Context context, com.bumptech.glide.Glide glide,
      Registry registry) {
  }

}
