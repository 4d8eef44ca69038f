/*
 * Shows the detail of one message as a web page, driven by a JSON string passed in the "imdetail"
 * extra and parsed into IMExtraBean. The template field picks the source: a value containing
 * "http" loads remotely and adds a history button to the title bar, while any other value is
 * loaded from the app's assets. When parsing fails or the asset cannot be opened, the web view is
 * swapped for an error view. After each page finishes loading, the message's extra data is pushed
 * into the page, and the page can call back into the app through the JsBridge object named
 * "client".
 */
package com.alleno.prototype.module.message.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.message.model.ExtraBean;
import com.alleno.prototype.module.message.model.IMExtraBean;
import com.alleno.prototype.module.patient.activity.SearchResultAcitivity;
import com.alleno.txutils.util.ErrorViewFactory;
import com.alleno.txutils.util.JsonHelper;

import app.bridge.HybridPrefs;
import app.config.RouterUtils;

import java.io.IOException;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseTitleActivity {
    /**
     * Parsed message data; null when the extra is missing or cannot be parsed, which initView and
     * setTitleName both check.
     */
    IMExtraBean imExtra;
    WebView detailWebView;

    private String imDetail;

    /**
     * Created on the main thread with the activity, so posted work runs on the UI thread.
     */
    private Handler mainHandler = new Handler();

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // imExtra is filled before super.afterOnCreate runs, because initView and setTitleName
        // both branch on it.
        this.imDetail = getIntent().getStringExtra("imdetail");
        imExtra = JsonHelper.fromJsonClass(imDetail, IMExtraBean.class);
        super.afterOnCreate(savedInstanceState);
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initData() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        detailWebView = (WebView) findViewById(R.id.web_message_detail);
        // Without data, the last child of the root layout (the web slot) is replaced by a "no
        // data" error view and no page is loaded.
        if (imExtra == null) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.ll_root);
            ll.removeViewAt(ll.getChildCount() - 1);
            ll.addView(ErrorViewFactory.createErrorView(this, getResources().getString(R.string.tx_no_data)));
            return;
        }
        WebSettings webSettings = detailWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //可以折叠放大缩小
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        //不现实缩放控件
        webSettings.setDisplayZoomControls(false);
        detailWebView.setWebChromeClient(new WebChromeClient());
        detailWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Posted rather than run inline, so the script call runs on the UI thread after
                // this callback has returned.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String json = imExtra.getExtra().toString();
                        // The extra's JSON text is inserted as a literal argument; for example
                        // {"a":1} becomes javascript:onDataReceived({"a":1}). This happens after
                        // every finished page, including pages reached by links on the same host.
                        String url = String.format("javascript:onDataReceived(%s)", json);
                        detailWebView.loadUrl(url);
                    }
                });
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the template's own site stays here with the page's bridge; a link to any
                // other site opens in the browser.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(imExtra.getTpl()).getHost())) {
                    RouterUtils.openExternalUrl(url);
                } else if (detailWebView != null) {
                    detailWebView.loadUrl(url);
                }
                // Returning true keeps the WebView from navigating on its own; same-host links
                // were already loaded explicitly above.
                return true;
            }
        });

        // Page scripts can call client.toPatientDetail(id) to open a patient page.
        detailWebView.addJavascriptInterface(new JsBridge(this), "client");

        String tpl = imExtra.getTpl();
        // Any template containing "http" counts as remote; this branch alone adds the "既往病史"
        // button.
        if (!TextUtils.isEmpty(tpl) && tpl.contains("http")) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText("既往病史");
            tvRight.setTextSize(12f);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Extra is parsed again as ExtraBean at click time; its inpatient_seq is
                    // passed on as "key1", with the tag set to hidden.
                    ExtraBean extraBean = JsonHelper.fromJsonClass(imExtra.getExtra().toString(), ExtraBean.class);
                    Intent intent = new Intent(MessageDetailActivity.this, SearchResultAcitivity.class);
                    intent.putExtra("key1", extraBean.getInpatient_seq());
                    intent.putExtra("showtag", "hidden");
                    startAnimActivity(intent);
                }
            });
            detailWebView.loadUrl(imExtra.getTpl());
        } else {
            try {
                // The asset is opened and closed at once, only to test that it exists before the
                // file URL is loaded.
                getResources().getAssets().open(imExtra.getTpl()).close();
                detailWebView.loadUrl("file:///android_asset/" + imExtra.getTpl());
            } catch (IOException | NullPointerException e) { // no such asset, or no template at all
                e.printStackTrace();
                LinearLayout ll = (LinearLayout) findViewById(R.id.ll_root);
                ll.removeViewAt(ll.getChildCount() - 1);
                ll.addView(ErrorViewFactory.createErrorView(this, getResources().getString(R.string.tx_no_data)));
            }
        }
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        if (imExtra != null) {
            tvTitle.setText(imExtra.getTitle());
        } else {
            tvTitle.setText("消息");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (detailWebView != null) {
            detailWebView.onResume();
            // pauseTimers and resumeTimers act on every WebView in the process, not just this one,
            // so they are kept paired with onPause.
            detailWebView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (detailWebView != null) {
            detailWebView.onPause();
            detailWebView.pauseTimers();
        }
    }

    public class JsBridge {
        public Context mContext;

        public JsBridge(Context context) {
            this.mContext = context;
        }

        /**
         * WebView calls this on a background thread, not the UI thread; the id is turned into a
         * patient URL and opened in MDTWebActivity.
         */
        @JavascriptInterface
        public void toPatientDetail(String patientId) {
            String url = HybridPrefs.buildPatientUrl(patientId);
            MDTWebActivity.start(mContext, new HybridActivityParams().setUrl(url));
        }
    }
}
