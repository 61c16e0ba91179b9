/*
 * Callback pair that an implementer supplies for confirm and cancel actions.
 */
package app.listener;

public interface DialogListener {


    void onConfirm();

    void onCancel();


}
