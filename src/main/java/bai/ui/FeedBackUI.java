/*
 * Collects an email address and feedback text, then posts them to the feedback endpoint on a
 * background thread. The close and cancel buttons only close the screen. Submit closes it as well,
 * after starting the upload and calling Navigator with 2. The upload thread keeps the activity as
 * its context and can still be running after the activity has finished. No result of the post
 * reaches the screen; it is only traced in the log.
 */
package bai.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.Logger;
import app.analytics.EventTracker;
import bai.api.ApiHostManager;
import bai.net.HttpClient;
import bai.net.RequestBuilder;
import bai.util.Navigator;
import bai.util.ResourceLoader;

import com.face.retouch.photo.editor.pro.R;

import org.json.JSONObject;

/**
 * DESC：提交意见反馈
 * DESC: Submitting feedback and suggestions.
 */
public class FeedBackUI extends BaseActivity {
    private ImageView closeButton = null;
    private EditText emailInput;    // 输入邮件地址
    // Enter your email address.
    private EditText contentInput; // 输入反馈内容
    // Enter feedback content.
    private Button submitButton;// 提交按钮
    // Submit button
    private Button cancelButton;// 取消按钮
    // Cancel button

    /**
     * DESC：上传反馈
     * DESC: Upload feedback.
     *
     * @param email   String 邮箱
     * DESC       Email address.
     * @param content String 反馈的内容
     * DESC       Feedback content.
     */
    public void postFeedback(String email, String content) {
        // A plain Thread runs the request, so network I/O stays off the main thread. Nothing joins
        // or cancels it, so it keeps running after finish() and keeps a reference to this activity
        // until the loop ends.
        new Thread() {
            @Override
            public void run() {
                try {
                    String url = ApiHostManager.getInstance().getFeedbackUrl();

                    // A null argument becomes an empty string, so both keys are always present in
                    // the JSON. An empty email from the form is also sent as an empty string,
                    // since nothing checks it.
                    JSONObject jsonParam = new JSONObject();
                    if (email == null) {
                        jsonParam.put("email", "");
                    } else {
                        jsonParam.put("email", email);
                    }
                    if (content == null) {
                        jsonParam.put("content", "");
                    } else {
                        jsonParam.put("content", content);
                    }
                    // The activity is passed as the Context for building the request body. The
                    // same body is reused unchanged on every retry.
                    String postData = RequestBuilder.build(FeedBackUI.this, jsonParam);
                    Logger.logTrace("postComment = " + postData);
                    String netData;
                    // 最多尝试3次，直到服务器返回数据
                    // Try up to 3 times until the server returns data.
                    for (int i = 0; i < 3; i++) {
                        netData = HttpClient.post(url, postData, FeedBackUI.this);
                        if (!"".equals(netData)) {
                            Logger.logTrace("postComment = " + "netData1" + netData);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a JSON error or one thrown by the post, ends the
                    // whole attempt, including any retries not yet made, and is only logged.
                    Logger.logException(e);
                }
            }
        }.start();
    }

    /**
     * DESC：设置监听器
     * DESC: Set listeners.
     */
    public void setClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read on the main thread before postFeedback starts its thread.
                // The thread therefore gets plain strings and never touches the views.
                String email = emailInput.getText().toString();
                String content = contentInput.getText().toString();
                // Empty content skips the upload. The screen is still closed and the navigation
                // still happens, so submitting an empty form behaves like a close followed by the
                // navigation call.
                if (!TextUtils.isEmpty(content)) {
                    postFeedback(email, content);
                }
                finish();
                Navigator.navigate(FeedBackUI.this, 2);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate in BaseActivity has already applied the theme and filled screenWidth and
        // screenHeight. Nothing here relies on those sizes.
        try {
            EventTracker.logEvent(this, "enter_app_feedback_page");
            getWindow().setBackgroundDrawable(ResourceLoader.getInstance().loadDrawable(this, "assets/res/common_drawable/self_translate.png"));
            // 初始化布局填充
            // Initialize layout inflation.
            setContentView(R.layout.activity_feedback_ui);

            // findView casts each result to the field's type. This only works after
            // setContentView, and a layout id whose view type differs throws ClassCastException,
            // which the catch below turns into finish().
            this.closeButton = findView(R.id.ivClose);
            this.emailInput = findView(R.id.user_email);
            this.contentInput = findView(R.id.suggestions);
            this.submitButton = findView(R.id.submit);
            this.cancelButton = findView(R.id.cancel_button);

            this.closeButton.setImageDrawable(ResourceLoader.getInstance().loadDrawable(this, "assets/res/dialog_drawable/dialog_close.png"));
            // Listeners are attached only after every field is assigned. An earlier call would hit
            // a null button, and the catch would close the screen.
            setClickListeners();
        } catch (Exception e) {
            Logger.logException(e);
            // If setup fails for any reason, the screen closes instead of staying half-built.
            finish();
        } catch (Error e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the enter event logged in onCreate, so every close path records the exit,
        // whichever button was used.
        EventTracker.logEvent(this, "close_app_feedback_page");
    }
}
