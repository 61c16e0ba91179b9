// Stand-in for Vungle SDK: the init result.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);
}
