package com.alleno.prototype.module.mdt;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.json.JSONObject;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseFragment;
import com.alleno.prototype.databinding.FragmentWebHybridBinding;
import com.alleno.prototype.module.hybrid.HybridSchemeParser;
import com.alleno.prototype.module.hybrid.model.HybridResult;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.util.PermissionRequest2;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.bus.RxBus;
import app.config.RouterUtils;
import app.web.WebUtils;
import wendu.dsbridge.CompletionHandler;

import wendu.dsbridge.DWebView;

/**
 * H5 页面: shows a web page (params "activity_params") in a bridge web view with the app's JS
 * API (MdtJsBridge, and HybridHttpClient as "http"). Links on the page's site open in place and
 * other web links in the browser, the app's schemes are routed, and WebUtils takes the rest:
 * document links, other apps' schemes, downloads, file choosing and the page's camera and
 * microphone requests. The page's title becomes the host's title (Activity.setTitle). Back first
 * goes back in the page's history.
 */
public class HybridWebFragment extends BaseFragment {

    private FragmentWebHybridBinding binding;
    private HybridActivityParams params;
    private MdtJsBridge jsBridge;

    public static HybridWebFragment newInstance(HybridActivityParams params) {
        HybridWebFragment fragment = new HybridWebFragment();
        Bundle args = new Bundle();
        args.putSerializable("activity_params", params);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    protected ViewBinding createBinding(@Nullable ViewGroup container) {
        binding = FragmentWebHybridBinding.inflate(getLayoutInflater(), container, false);
        return binding;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        if (arguments != null && params == null) {
            params = (HybridActivityParams) arguments.getSerializable("activity_params");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        binding.viewToast.getRoot().setVisibility(View.GONE);
        TextView loadingMessage = new TextView(requireContext());
        loadingMessage.setId(R.id.message);
        binding.loadingView.addView(loadingMessage);

        DWebView webView = binding.bridgeView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        jsBridge = new MdtJsBridge(requireActivity());
        if (getActivity() instanceof MdtJsBridge.TitleBarViews) {
            jsBridge.setTitleBarViews((MdtJsBridge.TitleBarViews) getActivity());
        }
        webView.addJavascriptObject(jsBridge, null);
        webView.addJavascriptObject(new HybridHttpClient(requireActivity()), "http");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith("alleno1269doctor")) {
                    return HybridSchemeParser.route(requireContext(), new HybridActivityParams().setUrl(url));
                }
                if (WebUtils.shouldOverrideUrl(requireActivity(), view, url)) {
                    return true;
                }
                // A web link to another site than the page's opens in the browser, away from the
                // app's bridge.
                if (!TextUtils.equals(request.getUrl().getHost(), Uri.parse(params.getUrl()).getHost())) {
                    RouterUtils.openExternalUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.rlError.setVisibility(View.GONE);
                binding.tvLoadTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.tvLoadTip.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (WebUtils.isMainFrameError(view, error.getErrorCode(), request.getUrl().toString(), request.isForMainFrame())) {
                    binding.tvLoadTip.setVisibility(View.GONE);
                    binding.tvError.setText("页面加载失败，点击重试");
                    binding.rlError.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (getActivity() != null && !TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    getActivity().setTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                return WebUtils.showFileChooser(requireActivity(), view, filePathCallback, fileChooserParams);
            }

            /** The page's camera or microphone: granted once the app holds the matching permission. */
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                PermissionRequest2.with(WebUtils.mapPermissions(request.getResources())).setGrantListener(new PermissionRequest2.PermissionListener() {
                    @Override
                    public void onGranted() {
                        request.grant(request.getResources());
                    }

                    @Override
                    public void onDenied() {
                        request.deny();
                    }
                }).request();
            }
        });
        webView.setDownloadListener(WebUtils::confirmDownload);
        binding.rlError.setOnClickListener(v -> reloadPage());
        applyParams(params);
    }

    /** A share the page asked for (sendPatients) was sent: the page hears it went out. */
    @Override
    public void initData() {
        addSubscription(RxBus.getInstance().toObservable(IMMessage.class).subscribe(message -> {
            CompletionHandler callback = jsBridge.getCallback(19194);
            if (callback != null) {
                jsBridge.removeCallback(19194);
                callback.complete(new HybridResult("0", "OK", "").toJSONString());
            }
        }));
    }

    /** Shows the page of the given params (a new url or title-bar choice) in this fragment. */
    public void applyParams(HybridActivityParams newParams) {
        params = newParams;
        if (binding == null || params == null) {
            return;
        }
        if (!TextUtils.isEmpty(params.getUrl())) {
            binding.bridgeView.loadUrl(params.getUrl());
        }
    }

    @Nullable
    public WebView getBridgeView() {
        return binding == null ? null : binding.bridgeView;
    }

    public void reloadPage() {
        if (binding != null) {
            binding.bridgeView.reload();
        }
    }

    /** Goes one page back in the web view; false when it has no page to go back to. */
    public boolean goBackInWebView() {
        if (binding != null && binding.bridgeView.canGoBack()) {
            binding.bridgeView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Back: the page's history first, and the page then hears what it gave setGoBack
     * (window.onGoBack); then the screen closes.
     */
    public void triggerBackClick() {
        if (goBackInWebView()) {
            Object data = jsBridge.getGoBackData();
            if (data != null) {
                jsBridge.setGoBackData(null);
                String json = data instanceof String ? JSONObject.quote((String) data) : data.toString();
                binding.bridgeView.evaluateJavascript("window.onGoBack && window.onGoBack(" + json + ")", null);
            }
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** A tap on the title bar's option menu, handed to the page's onOptionMenu handler. */
    public void confirmOptionMenuClick() {
        if (binding != null) {
            binding.bridgeView.evaluateJavascript("window.onOptionMenu && window.onOptionMenu()", null);
        }
    }

    @Override
    public void onDestroyView() {
        if (binding != null) {
            WebUtils.destroyWebView(binding.bridgeView);
        }
        super.onDestroyView();
        binding = null;
    }

    @NonNull
    public HybridActivityParams getParams() {
        return params == null ? new HybridActivityParams() : params;
    }
}
