/*
 * Callback that receives a new width and height as two ints.
 */
package app.listener;

public interface DimensionListener {

    public void onSizeChanged(int w, int h);

}
