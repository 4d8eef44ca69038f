/*
 * Displays a web page whose title comes from the intent extra "key1" and whose URL comes from
 * "key2". onCreate inflates the layout and calls setupViews, which configures the WebView,
 * installs the navigation and progress clients and exposes JsBridge to page scripts as "question".
 * A page calling question.onClick(text) passes the text through the Handler to the main thread,
 * where it is shown as a toast and the activity finishes. onDestroy detaches the bridge and the
 * WebView before destroying it.
 */
package com.alleno.prototype.module.personal.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alleno.prototype.R;

public class ComWebviewActivity extends Activity {

    WebView webView;
    TextView titleView;
    ImageView backButton;
    private ProgressBar progressBar;
    boolean finished = false;

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it is bound to the main looper and Toast and finish() run on the UI thread.
     */
    private  Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            finished = true;

            Toast.makeText( ComWebviewActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT ).show();

            finish();
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);

        setupViews();
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

    }

    public void setupViews(){
        titleView.setText(getIntent().getStringExtra("key1"));

        // Full width and 9 pixels high, added as a child of the WebView so it sits over the top of
        // the page.
        progressBar = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 9));
        webView.addView(progressBar);

        initWebSettings();

        webView.setWebViewClient(new UrlLoadingClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // Page JavaScript reaches the bridge under the name "question"; onDestroy removes that
        // same name.
        webView.addJavascriptInterface(new JsBridge(), "question");

        webView.loadUrl(getIntent().getStringExtra("key2"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private final class JsBridge {

        /**
         * Page scripts call this on a WebView background thread rather than the UI thread, which
         * is why it only posts a message instead of touching views.
         */
        @JavascriptInterface
        public void onClick(String respond) {
            Message msg = Message.obtain(  );

            msg.obj = respond;
            handler.sendMessage(msg) ;
        }
    }

    private class UrlLoadingClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value makes it visible again, so a later page
            // load brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onDestroy() {
        webView.stopLoading();
        webView.clearAnimation();
        webView.removeJavascriptInterface("question");
        // The WebView is taken out of its parent before destroy(), so the view hierarchy no longer
        // holds a destroyed view.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        super.onDestroy();
    }
}
