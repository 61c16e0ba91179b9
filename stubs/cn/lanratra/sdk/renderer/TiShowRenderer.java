// Stand-in for the face-beauty SDK's screen renderer (cn.lanratra.sdk.renderer): a plain renderer that draws nothing.
package cn.lanratra.sdk.renderer;

public class TiShowRenderer {

    public TiShowRenderer(int width, int height) {
    }

    public void create(boolean isFrontCamera) {
    }

    public void render(int textureId) {
    }
}
