/*
 * First screen: it sets its layout and hands start-up work to the shared SplashController.
 */
package bai.ui;

import android.os.Bundle;

import app.question.SplashController;

import com.face.retouch.photo.editor.pro.R;

/**
 * Launcher: shows the loading text while SplashController runs the start-up chain, which then
 * opens HomeActivity and finishes this screen.
 */
public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The controller is obtained with this Activity; init is scheduled before the animation is
        // bound to the tv_loading view.
        SplashController controller = SplashController.getInstance(this);
        controller.scheduleInit();
        controller.startLoadingAnimation(findViewById(R.id.tv_loading));
    }
}
