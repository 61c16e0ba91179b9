// Stand-in for Google Mobile Ads SDK: a load error (the stand-in never fails).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
