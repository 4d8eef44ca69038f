/*
 * Opens a web page in a HybridWebFragment below a title bar, or routes it elsewhere. Both start
 * and initView first hand the params to HybridSchemeParser and open nothing when it returns true.
 * The activity then serves as the bridge's TitleBarViews, giving the page its title text, the two
 * option-menu places, the menu anchor, and the loading and toast views. Back goes to the fragment
 * first.
 */
package com.alleno.prototype.module.mdt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.hybrid.HybridSchemeParser;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.blankj.utilcode.util.BarUtils;

/**
 * H5 窗口: one web page (extra "activity_params", or a bare url in "router_param") in a
 * HybridWebFragment under the title bar, which the page drives through the JS bridge (its option
 * menu takes the two places at the bar's right). Links of the app's own schemes are routed instead
 * of opened, also when they come as a bare url.
 */
public class MDTWebActivity extends BaseTitleActivity implements MdtJsBridge.TitleBarViews {

    /**
     * Created in initView, and while it is still null, Back falls back to the default behaviour.
     */
    private HybridWebFragment webFragment;

    public static void start(Context context, HybridActivityParams params) {
        // Params that the parser routes open no activity here, while null params skip routing and
        // lead to a default page in initView.
        if (params != null && HybridSchemeParser.route(context, params)) {
            return;
        }
        Intent intent = new Intent(context, MDTWebActivity.class);
        intent.putExtra("activity_params", params);
        // Android needs FLAG_ACTIVITY_NEW_TASK when the context starting the activity is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Happens only when the nested params ask for it and the caller is an Activity, and only
        // after the new screen has been started.
        if (params != null && params.getParams() != null && params.getParams().isCloseCurrentWindow() && context instanceof Activity) {
            //关闭当前窗口
            ((Activity) context).finish();
        }
    }

    public static void start(Activity activity, String url) {
        start(activity, new HybridActivityParams().setUrl(url));
    }

    @Override
    public int getViewByXml() {
        return R.layout.activity_mdt_web;
    }

    @Override
    protected void setTitleName(TextView titleText) {
        // The title is empty at first, and the page's title arrives later through setTitle and
        // onTitleChanged.
        titleText.setText("");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        HybridActivityParams params = (HybridActivityParams) getIntent().getSerializableExtra("activity_params");
        String routerParam = getIntent().getStringExtra("router_param");
        // A bare url in router_param replaces any activity_params, and when the parser routes it
        // elsewhere this screen closes at once.
        if (!TextUtils.isEmpty(routerParam)) {
            params = new HybridActivityParams().setUrl(routerParam);
            if (HybridSchemeParser.route(this, params)) {
                finish();
                return;
            }
        }
        // Missing params fall back to a default object, so the reads below need no null check.
        if (params == null) {
            params = new HybridActivityParams();
        }
        rlTitle.setVisibility(params.isHasTitleBar() ? View.VISIBLE : View.GONE);
        ivLeft.setVisibility(params.isHasBackIcon() ? View.VISIBLE : View.GONE);
        ivLeft.setOnClickListener(v -> onBackPressed());
        // All four option-menu views do the same thing; webFragment is read at click time, after
        // it has been set below.
        for (View menu : new View[]{getLeftText(), getLeftIcon(), tvRight, ivRight}) {
            menu.setOnClickListener(v -> webFragment.confirmOptionMenuClick());
        }

        webFragment = HybridWebFragment.newInstance(params);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /** 全屏: the page covers the status bar and the title bar. */
    public void setFullscreenMode(boolean fullscreen) {
        BarUtils.setStatusBarVisibility(this, !fullscreen);
        // Leaving fullscreen always shows the title bar again, even when the params had hidden it.
        rlTitle.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (webFragment != null) {
            webFragment.triggerBackClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public TextView getTitleText() {
        return tvTitle;
    }

    /** The option menu's first place, left of the second one (getRightText/getRightIcon). */
    @Override
    public TextView getLeftText() {
        // This place is looked up by id on each call, unlike the other places, which use fields of
        // the base class.
        return findViewById(R.id.tv_right2);
    }

    @Override
    public ImageView getLeftIcon() {
        return ivRight2;
    }

    @Override
    public TextView getRightText() {
        return tvRight;
    }

    @Override
    public ImageView getRightIcon() {
        return ivRight;
    }

    @Override
    public View getMenuAnchor() {
        // The menu is anchored to the right icon, the same view that getRightIcon returns.
        return ivRight;
    }

    @Override
    public View getTitleBarView() {
        return rlTitle;
    }

    @Override
    public View getLoadingContainer() {
        return findViewById(R.id.loading_view);
    }

    @Override
    public View getToastView() {
        return findViewById(R.id.view_toast);
    }
}
