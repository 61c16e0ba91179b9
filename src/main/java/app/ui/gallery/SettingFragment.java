/*
 * Settings page with two rows: restore opens SupperActivity with page_from set to "restore", and
 * feedback opens FeedBackUI. initViews looks up both rows and binds their click listeners, so the
 * listeners exist only once the view is built. Each time the page becomes visible an analytics
 * event is logged.
 */
package app.ui.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import bai.ui.FeedBackUI;
import bai.ui.LazyLoadFragment;
import bai.ui.SupperActivity;

import com.face.retouch.photo.editor.pro.R;

import app.analytics.AnalyticsManager;

@SuppressLint("HandlerLeak")
public class SettingFragment extends LazyLoadFragment {
    private RelativeLayout restoreLayout;
    private RelativeLayout feedbackLayout;
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    @Override
    protected void onFirstResume() {

    }

    /**
     * Both rows start a new activity on each click; nothing else is done in this fragment.
     */
    private void bindClickListeners() {
        restoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getHostActivity(), SupperActivity.class).putExtra("page_from","restore"));
            }
        });
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getHostActivity(), FeedBackUI.class));
            }
        });
    }

    @Override
    protected void initViews() {
        restoreLayout = getView().findViewById(R.id.layout_restore);
        feedbackLayout = getView().findViewById(R.id.layout_feedback);
        bindClickListeners();
    }

    @Override
    protected void onVisibilityChanged(boolean firstShowed) {
        super.onVisibilityChanged(firstShowed);
        AnalyticsManager.getInstance().logEvent(getHostActivity(),"enter_setting_page");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_sale;
    }
}
