/*
 * Checks GlideLoader.loadImage under Robolectric. A local PNG ends up as a RoundedBitmapDrawable
 * with corner radius 10. A missing file shows the red error drawable set by the app's Glide
 * configuration, which also sizes the bitmap pool at 1.2 times Glide's computed default. A
 * finishing activity gets no load at all. load() polls because decoding runs on Glide's background
 * threads, while results arrive only when the main looper is idled.
 */
package app.util.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlideLoaderTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @After
  public void tearDown() {
    // Glide is a process-wide singleton; tearing it down after each test keeps one test's caches
    // and configuration out of the next.
    Glide.tearDown();
  }

  private Drawable load(String path, Predicate<Drawable> until) throws Exception {
    ImageView view = new ImageView(context);
    // Fixed 100×100 layout params give Glide a target size, so it does not wait for a layout pass
    // that a detached view never gets.
    view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
    GlideLoader.getInstance().loadImage(context, path, view);
    // Up to 250 rounds of 20 ms, about five seconds, each idling the main looper so Glide's
    // callbacks are delivered. It returns whatever drawable is set, and the caller decides whether
    // that counts as done.
    for (int i = 0; i < 250 && !until.test(view.getDrawable()); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return view.getDrawable();
  }

  private static boolean red(Drawable d) {
    return d instanceof GradientDrawable
        && ((GradientDrawable) d).getColor().getDefaultColor() == 0xFFFF0000;
  }

  @Test
  public void localImageBecomesRoundedBitmap() throws Exception {
    File file = new File(context.getCacheDir(), "photo.png");
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
    Drawable drawable = load(file.getPath(), d -> d instanceof RoundedBitmapDrawable);
    assertTrue(drawable instanceof RoundedBitmapDrawable);
    assertEquals(10f, ((RoundedBitmapDrawable) drawable).getCornerRadius(), 0f);
  }

  @Test
  public void missingFileShowsGlideConfigErrorImageAndCaches() throws Exception {
    Drawable drawable = load("/no/such/photo.png", d -> red(d));
    assertTrue(red(drawable));
    int pool = new MemorySizeCalculator.Builder(context).build().getBitmapPoolSize();
    // The cast truncates: a computed pool of 1001 bytes would give 1201 rather than 1201.2.
    assertEquals((int) (pool * 1.2), Glide.get(context).getBitmapPool().getMaxSize());
  }

  @Test
  public void finishingActivityLoadsNothing() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    activity.finish();
    ImageView view = new ImageView(context);
    GlideLoader.getInstance().loadImage(activity, "/no/such/photo.png", view);
    shadowOf(Looper.getMainLooper()).idle();
    // Not even the error image is set, which shows the request was dropped rather than failed.
    assertNull(view.getDrawable());
  }
}
