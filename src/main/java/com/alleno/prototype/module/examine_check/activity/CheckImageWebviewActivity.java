/*
 * Asks ExamineApi for an image-viewer URL for the check serial number passed as "checkserialnum"
 * and loads the returned URL into a WebView. A thin horizontal progress bar is added inside the
 * WebView, and the chrome client drives it. A failed call, a non-zero code or missing data all end
 * in onError, which shows a toast and closes the screen. Page scripts can call
 * question.onClick(text). JsBridge hands the text to handler, which runs on the main thread, shows
 * the text as a toast and also closes the screen. initData uses webView, so initView must have run
 * before it.
 */
package com.alleno.prototype.module.examine_check.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.examine_check.model.CheckImageNewUrl;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.ToastUtils2;

import examine.ExamineApi;

public class CheckImageWebviewActivity extends BaseTitleActivity {
	/**
	 * Assigned in initView; initData dereferences it.
	 */
	WebView webView;
	private ProgressBar progressBar;
	@Override
	public int getViewByXml() {
		return R.layout.activity_check_image_view;
	}

	@Override
	public void initData() {
		// Full width and 9 pixels tall, and added as a child view of the WebView itself rather
		// than of the layout.
		progressBar =
				new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,9));
		webView.addView(progressBar);
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setWebViewClient(new CheckImageWebViewClient());
		webView.setWebChromeClient(new CheckImageChromeClient());
		// JsBridge becomes the page-side object "question". Only its @JavascriptInterface methods
		// can be called, and only because JavaScript is enabled above.
		webView.addJavascriptInterface(new JsBridge(), "question");
		// mCall is an inherited field. The serial number is the one CheckDetailActivity put under
		// "checkserialnum".
		mCall = ServiceFactory.getService(ExamineApi.class).getCheckImageUrl(getIntent().getStringExtra("checkserialnum"));
		mCall.enqueue(new MyResponseCallback<HttpResultNew<CheckImageNewUrl>>() {
			@Override
			public void onSuccess(HttpResultNew<CheckImageNewUrl> checkImageNewUrlHttpResultNew) {
				// Success needs both code 0 and non-null data. Anything else is wrapped in a
				// TxException and sent down the same onError path as a network failure.
				if(checkImageNewUrlHttpResultNew.getCode()==0&&checkImageNewUrlHttpResultNew.getData()!=null){
					webView.loadUrl(checkImageNewUrlHttpResultNew.getData().getUrl());
				}else{
					onError(new TxException(checkImageNewUrlHttpResultNew.getMessage()));
				}
			}

			@Override
			public void onError(TxException e) {
				ToastUtils2.showShort(e.getDetailMessage());
				finish();
			}
		});
	}
	/**
	 * Built on the thread that creates the activity, which is the main thread. JsBridge calls
	 * arrive on a WebView background thread, so they reach the UI only through this handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is the string the page passed to question.onClick.
			Toast.makeText(CheckImageWebviewActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			finish();
			super.handleMessage(msg);
		}
	};

	@Override
	public void initView() {
		webView = findViewById(R.id.webview_common);
	}

	@Override
	protected void setTitleName(TextView tvTitle) {
		tvTitle.setText(getIntent().getStringExtra("key1"));
	}

	/**
	 * Loads each navigated URL in this same WebView and returns true, so links never leave the app
	 * for an outside browser.
	 */
	private class CheckImageWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	public class CheckImageChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// At 100 the bar is hidden. Any lower value shows it again if it was hidden and sets
			// it, so each new page load brings the bar back.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);

			} else {
				if (progressBar.getVisibility() == View.GONE)
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
	private final class JsBridge {
		@JavascriptInterface
		public void onClick(String content) {
			// Message.obtain takes a message from the shared pool instead of allocating a new one
			// for each page call.
			Message message = Message.obtain();
			message.obj = content;
			handler.sendMessage(message);
		}

	}

}
