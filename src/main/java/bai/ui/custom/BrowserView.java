/*
 * Subclass of NestedScrollWebView that accepts only its own client types in the client setters and
 * ties WebView pause, resume and destroy to a LifecycleOwner. Each setLifecycleOwner call adds
 * another observer, so calling it twice makes every event act twice.
 */
package bai.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The in-app browser: a nested-scrolling WebView whose clients are set through its own client
 * types, and which follows its owner's lifecycle (pause, resume, destroy).
 */
public class BrowserView extends NestedScrollWebView {

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    /**
     * The observer is never removed here; after ON_DESTROY the WebView has been destroyed and must
     * not be used again.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    onResume();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    onPause();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    destroy();
                }
            }
        });
    }

    /**
     * Adds nothing to WebViewClient; setBrowserViewClient accepts only this type.
     */
    public static class BrowserViewClient extends WebViewClient {
    }

    public static class BrowserChromeClient extends WebChromeClient {
        /**
         * The browserView argument is not stored or used.
         */
        public BrowserChromeClient(BrowserView browserView) {
        }
    }
}
