/*
 * Callback that reports a click by the int index of the clicked item.
 */
package app.listener;

public interface IndexClickListener {

    void onClick(int index);
}
