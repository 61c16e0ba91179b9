/*
 * Two-outcome callback that StatusChecker calls from its worker thread after a status check.
 */
package app.callback;

// 回调：检查结果
public interface ResultCallback {
    void onSuccess();
    void onFailure();
}
