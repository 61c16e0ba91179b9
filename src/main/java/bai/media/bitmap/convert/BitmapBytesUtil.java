/*
 * Converts between a Bitmap and a flat array of its pixel bytes, always in ARGB_8888 layout, so
 * the array length is width * height * 4.
 */
package bai.media.bitmap.convert;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Raw, uncompressed ARGB_8888 pixel bytes (width * height * 4) to and from a Bitmap, the buffer the
 * Ti SDK renders in place.
 */
public class BitmapBytesUtil {

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Other configs are copied first, so a 100x50 RGB_565 bitmap still gives 100 * 50 * 4 =
        // 20,000 bytes.
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocate(argb.getWidth() * argb.getHeight() * 4);
        argb.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /**
     * bytes must hold at least width * height * 4 bytes in the same layout, or
     * copyPixelsFromBuffer throws.
     */
    public static Bitmap bytesToBitmap(int width, int height, byte[] bytes) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
        return bitmap;
    }
}
