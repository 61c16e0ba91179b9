// Stand-in for the face-beauty SDK's capture renderer (cn.lanratra.sdk.renderer): a plain renderer that leaves the buffer as given.
package cn.lanratra.sdk.renderer;

import java.nio.ByteBuffer;

public class TakePictureRenderer {

    public TakePictureRenderer(int width, int height) {
    }

    public void create(boolean isFrontCamera) {
    }

    public void takePicture(int textureId, ByteBuffer out) {
    }
}
