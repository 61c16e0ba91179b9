/*
 * ProgressDialog that, when created, replaces its standard content with the customprogressdialog
 * layout and animates the iv_bg image with anim_upload_progress.
 */
package app.ui.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.face.retouch.photo.editor.pro.R;

public class UploadProgressDialog extends ProgressDialog {

    private Context context;

    public UploadProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated after super.onCreate, so the setContentView call below replaces the default
        // ProgressDialog content; no parent is given because the dialog holds the view.
        View view = View.inflate(getContext(), R.layout.customprogressdialog, null);
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_upload_progress);
        // The animation is attached to the image rather than started directly.
        ivBg.setAnimation(animation);
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }

}
