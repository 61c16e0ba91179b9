/*
 * Base fragment that inflates a layout given by the subclass, keeps its own reference to the view
 * and to the host activity, and calls subclass hooks on resume. onFirstResume runs on the first
 * resume after each view creation, and onResumeAgain runs on later resumes while a host is
 * attached.
 */
package bai.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadFragment<T extends BaseActivity> extends Fragment {
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void onFirstResume();

    private boolean _initialized;

    private Activity host;

    public Activity getHostActivity() {
        return host;
    }

    private View _view;

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of zero or less yields no view and skips initViews and the flag reset.
        if (getLayoutId() <= 0) {
            return null;
        }

        // Resetting here means a fragment whose view is rebuilt, for example after returning from
        // the back stack, runs onFirstResume again.
        _initialized = false;
        _view = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return _view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        _initialized = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _view = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!_initialized) {
            _initialized = true;
            onFirstResume();
            onVisibilityChanged(true);
        } else {
            // host is null between onDetach and the next onAttach, and onResumeAgain is skipped
            // then.
            if (host != null) {
                onResumeAgain();
            }
            onVisibilityChanged(false);
        }
    }

    protected void onResumeAgain() {
    }


    /**
     * Called on every resume; firstShowed is true only on the first one.
     */
    protected void onVisibilityChanged(boolean firstShowed) {

    }
}
