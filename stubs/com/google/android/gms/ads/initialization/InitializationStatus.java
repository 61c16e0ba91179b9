// Stand-in for Google Mobile Ads SDK: the result of initialisation.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
