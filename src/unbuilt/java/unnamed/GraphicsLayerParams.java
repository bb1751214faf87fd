/*
 * Mutable layer transform settings that default to no translation, unit scale, camera distance 8
 * and an origin copied from yga.a.
 */
package unnamed;

public final class GraphicsLayerParams {

    public float translateX;
    public float translateY;
    public float scaleX = 1.0f;

    public float scaleY = 1.0f;

    public float cameraDistance = 8.0f;

    public long transformOrigin;

    public GraphicsLayerParams() {
        int i = yga.b;
        this.transformOrigin = yga.a;
    }
}
