package app.callback;

/**
 * Callback with three outcomes: success, failure, or dismissal.
 */
public interface StateCallback {

    void onSuccess();

    void onFailure();

    void onDismiss();
}
