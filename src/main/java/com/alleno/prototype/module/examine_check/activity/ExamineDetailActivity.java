/*
 * Shows a single lab result, passed as a serialized ExamineResult under "key1". It loads a bundled
 * HTML page in a WebView. When a page finishes loading, it calls the page's onDataReceived
 * function with the result's detail converted to JSON. The result's name becomes the title.
 * Rendering is left to the page script; this class only supplies the data.
 */
package com.alleno.prototype.module.examine_check.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.examine_check.model.ExamineResult;
import com.alleno.txutils.util.JsonHelper;

public class ExamineDetailActivity extends BaseTitleActivity {

    ExamineResult examineResult;
    WebView webView;
    /**
     * A Handler on the main thread, used to defer the JavaScript call made once the page has
     * loaded.
     */
    private Handler handler = new Handler();

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        // setTitleName dereferences examineResult, so it must be read here before the base class
        // sets the title.
        examineResult = (ExamineResult) getIntent().getSerializableExtra("key1");
    }


    @Override
    public int getViewByXml() {
        return R.layout.activity_examine_detail;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText(examineResult.getName());
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        webView = findViewById(R.id.web_exam);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        //缩放
        ws.setBuiltInZoomControls(true);
        // 支持缩放
        ws.setSupportZoom(true);
        // 隐藏内置的缩放控件
        ws.setDisplayZoomControls(false);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                // Each onPageFinished call posts the data to the page again.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The JSON is placed directly into the argument list, so the page receives
                        // it as a JavaScript literal; for example, detail serialized as [{"x":1}]
                        // gives javascript:onDataReceived([{"x":1}]).
                        String runJs = String.format("javascript:onDataReceived(%s)",
                                JsonHelper.toJson(ExamineDetailActivity.this.examineResult.getDetail()).toString());
                        webView.loadUrl(runJs);
                    }
                });
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this same WebView rather than in an outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        // The bundled asset page must define onDataReceived for the call above to do anything.
        webView.loadUrl("file:///android_asset/exam_detail_new.html");
    }
}
