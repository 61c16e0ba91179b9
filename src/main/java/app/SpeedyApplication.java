/*
 * Application subclass that installs MultiDex and publishes itself as the static instance the ad
 * code reads. It then enables debug logging for listed devices and starts Facebook Audience
 * Network and TiSDK.
 */
package app;

import android.app.Application;
import android.content.Context;

import cn.lanratra.sdk.TiSDK;

import com.facebook.ads.AudienceNetworkAds;

public class SpeedyApplication extends Application {
    public static SpeedyApplication instance = null;

    @Override
    protected void attachBaseContext(Context base) {
        androidx.multidex.MultiDex.install(this);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK calls. AdmobManager.initMobileAds and the Vungle and Pangle setup
        // read this static, and it stays null until this line runs.
        instance = this;

        Logger.enableDebugForDevice(this);
        AudienceNetworkAds.initialize(this);
        TiSDK.initSDK("YOUR_TISDK_APP_KEY", getApplicationContext());
    }

}
