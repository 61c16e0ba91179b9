package app.util.glide;

import android.content.Context;

import com.bumptech.glide.j_2;
import com.bumptech.glide.load.n.a0.k;
import com.bumptech.glide.load.n.b0.g_2;
import com.bumptech.glide.load.n.b0.i_2;
import com.bumptech.glide.p.a;
import com.bumptech.glide.r.f_2;
import com.face.retouch.photo.editor.pro.R;

import java.io.File;

final public class GlideConfig extends a {

  @Override
  public boolean c() {
    return false;
  }

  @Override
  public void b(Context context, com.bumptech.glide.d_2 builder) {
    // 1. 准备磁盘缓存目录（同名文件会被删除）
    File diskCacheDir = new File(context.getCacheDir(), "glide");
    // A plain file named "glide" would stop mkdirs, so it is removed first.
    if (diskCacheDir.exists() && diskCacheDir.isFile()) {
      diskCacheDir.delete();
    }
    if (!diskCacheDir.exists()) {
      diskCacheDir.mkdirs();
    }
    // 2. 设置磁盘缓存大小（500MB）
    long diskCacheSize = 512 * 1024 * 1000;
    builder.e(() -> com.bumptech.glide.load.n.b0.e_2
        .c(diskCacheDir, diskCacheSize));
    // 3. 设置内存缓存比例
    i_2 calculator = new i_2.a(context).a();
    int defaultBitmapPoolSize = calculator.d();
    int defaultMemoryCacheSize = calculator.b();
    // Each default is scaled by 1.2 and truncated, e.g. 10,000,000 becomes 12,000,000.
    int customBitmapPoolSize = (int) (defaultBitmapPoolSize * 1.2);
    int customMemoryCacheSize = (int) (defaultMemoryCacheSize * 1.2);
    builder.f(new g_2(customBitmapPoolSize));
    builder.b(new k(customMemoryCacheSize));

    // 4. 设置全局默认加载特性
    builder.d(
        new f_2()
            .S(R.drawable.err_image) // 全局默认占位图
            .h(R.drawable.err_image)    // 全局默认错误图
    );

  }

  @Override
  public void a(Context context, com.bumptech.glide.c_2 glide,
      j_2 registry) {
  }

}
