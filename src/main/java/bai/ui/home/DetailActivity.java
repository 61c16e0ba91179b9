/*
 * Shows a web page, whose address comes from the launching intent's "url" extra, inside a
 * BrowserView with a progress bar and an error panel that takes the browser's place when a load
 * fails. onCreate inflates the layout, binds the views and sets up the browser; from then on the
 * two inner client classes drive the screen. A page start shows the bar and resets the error flag,
 * an error clears the flag, and a page finish hides the bar and applies the flag through
 * updateViewVisibility. Every http or https address loaded is recorded in SeenStringStore, and
 * Back walks the browser history before closing.
 */
package bai.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.Logger;
import app.analytics.EventTracker;
import app.question.SeenStringStore;
import bai.ui.BaseActivity;
import bai.ui.custom.BrowserView;

import com.face.retouch.photo.editor.pro.R;

public class DetailActivity extends BaseActivity {

    private LinearLayout rootLayout;
    private View errorLayout;
    private ProgressBar progressBar;
    private BrowserView browserView;
    private String detailUrl;
    private Button refreshButton;

    /**
     * Written by the browser clients but read only in updateViewVisibility at page finish, so an
     * error shows its panel when that load finishes; the next onPageStarted sets it back to true.
     */
    private boolean showBrowser = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        EventTracker.logEvent(this, "enter_detail_page");
        initViews();
        setupBrowser();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.logEvent(this,"close_detail_page");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default handling never closes the screen directly;
        // goBackOrFinish chooses between history and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void goBackOrFinish() {
        if (browserView.canGoBack()) {
            browserView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Swaps the browser and the error panel according to showBrowser; since only onPageFinished
     * calls it, the view lags the flag until the current load ends.
     */
    private void updateViewVisibility() {
        if(showBrowser) {
            errorLayout.setVisibility(View.GONE);
            browserView.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            browserView.setVisibility(View.GONE);
        }
    }

    private void setupBrowser() {
        // browserView init
        detailUrl = getIntent().getStringExtra("url");
        SeenStringStore.getInstance().addIfAbsent(detailUrl);
        browserView.setBrowserViewClient(new BrowserViewClient());
        browserView.setBrowserChromeClient(new ProgressChromeClient(browserView));
        browserView.setLifecycleOwner(this);
        // load url
        browserView.loadUrl(detailUrl);
    }



    private void initViews() {
        rootLayout = findViewById(R.id.linear_layout);
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootLayout.setPadding(0,getStatusBarHeight(),0,0);
        browserView = findViewById(R.id.wv_browser_view);
        progressBar = findViewById(R.id.pb_browser_progress);
        errorLayout = findViewById(R.id.err_layout);
        refreshButton = findViewById(R.id.err_refresh);
        setupBrowser();
        setRefreshListener();
    }

    private void setRefreshListener() {
        refreshButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A reload fires onPageStarted, which resets showBrowser, so a successful
                        // retry hides the error panel when it finishes.
                        browserView.reload();
                    }
                }
        );
    }

    private class ProgressChromeClient extends BrowserView.BrowserChromeClient {

        private ProgressChromeClient(BrowserView browserView) {
            super(browserView);
        }

        @Override
        public void onProgressChanged(WebView web, int newProgress) {
            // WebView reports progress from 0 to 100, which is passed through unchanged.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }
    }

    private class BrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView web, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            showBrowser = true;
        }

        @Override
        public void onPageFinished(WebView web, String url) {
            progressBar.setVisibility(View.INVISIBLE);
            updateViewVisibility();
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only marks the failure; the panel appears when onPageFinished runs for this load.
            showBrowser = false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never navigates on its own. Only http and https
            // addresses are loaded here and recorded; scheme-less addresses and any other scheme
            // are dropped, e.g. "tel:123" gives "tel", reaches default and is ignored.
            String scheme = Uri.parse(url).getScheme();
            Logger.logTrace("scheme" + scheme + "  url" + url);
            if(scheme == null) {
                return true;
            }
            switch (scheme.toLowerCase()) {
                case "http":
                case "https":
                    browserView.loadUrl(url);
                    SeenStringStore.getInstance().addIfAbsent(url);
                default:
                    break;
            }
            return true;
        }
    }

}
