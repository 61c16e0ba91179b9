/*
 * Receives the account InitManager builds from a successful init reply, on InitManager's worker
 * thread.
 */
package app.callback;

import app.model.UserAccount;

// 回调：用户账号数据加载完成
public interface UserCallback {
    void onUserLoaded(UserAccount user);
}
