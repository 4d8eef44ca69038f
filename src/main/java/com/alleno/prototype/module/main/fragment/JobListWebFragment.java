/*
 * Hosts a task list web page inside a title-bar fragment. initView reads the section argument and
 * embeds a HybridWebFragment, without its own back icon or title bar, in R.id.container. It also
 * wires the search and add icons and a copy-URL gesture on the title. initData subscribes to home
 * tab events on RxBus and reloads the embedded page when its tab is tapped again. The webFragment
 * field is shared by that reload and by the copy gesture, so both expect initView to have created
 * it.
 */
package com.alleno.prototype.module.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.bus.RxBus;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleFragment;
import com.alleno.prototype.module.mdt.HybridWebFragment;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.personal.activity.MultiSearchActivity;
import com.alleno.prototype.rxbus.model.EventAction;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.model.SectionBean;

import app.helper.ContactPrefs;
import app.group.AddMenuPopup;
import rx.functions.Action1;

public class JobListWebFragment extends BaseTitleFragment {

    /**
     * Holds the fragment most recently built by newInstance; each call overwrites it.
     */
    private static JobListWebFragment instance;

    private static final String ARG_PARAM1 = "param1";

    private SectionBean section;

    private HybridWebFragment webFragment;

    /**
     * The tag records the drawable resource id each icon shows. Search opens the multi-search
     * screen only after contacts have finished loading, and shows a wait toast before that. The
     * add icon's popup is anchored to ivRight, the search icon, rather than to ivRight2 itself.
     */
    private void initRightIcons() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setTag(R.mipmap.ic_search_white);
        ivRight.setImageResource(R.mipmap.ic_search_white);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContactPrefs.isContactLoading(getActivity())) {
                    ToastUtils2.showShort("通讯录尚未加载完成，请稍后");
                } else {
                    launchActivity(MultiSearchActivity.class);
                }
            }
        });

        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setTag(R.mipmap.ic_add_white);
        ivRight2.setImageResource(R.mipmap.ic_add_white);
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AddMenuPopup(getActivity()).showPopupWindow(ivRight);
            }
        });
    }

    private void initCopyUrlClick() {
        // onTriggerClick fires only after five consecutive taps on the title, so single taps do
        // nothing. A null bridge view exits silently, an empty URL only shows a toast, and a
        // non-empty URL is copied to the clipboard.
        tvTitle.setOnClickListener(new ClickUtils.OnMultiClickListener(5) {
            @Override
            public void onTriggerClick(View v) {
                WebView webView = webFragment.getBridgeView();
                if (webView == null) {
                    return;
                }
                String url = webView.getUrl();
                if (TextUtils.isEmpty(url)) {
                    ToastUtils2.showShort("URL为空");
                }else {
                    ClipboardUtils.copyText(url);
                    ToastUtils2.showShort("URL已复制到剪贴板");
                }

            }

            @Override
            public void onBeforeTriggerClick(View v, int pos) {

            }
        });
    }

    /**
     * The section is stored as a Serializable under ARG_PARAM1 in the arguments Bundle. Android
     * restores that Bundle when it recreates the fragment, so readArguments can read the section
     * back.
     */
    public static JobListWebFragment newInstance(SectionBean param) {
        instance = new JobListWebFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param);
        instance.setArguments(args);
        return instance;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            section = (SectionBean) args.getSerializable(ARG_PARAM1);
        }
    }


    @Override
    public int getLayoutId() {
        // This layout must contain R.id.container, the slot that initView fills with the web
        // fragment.
        return R.layout.fragment_patient_list_web;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        // The left icon is hidden, and the title is fixed text rather than taken from the section.
        ivLeft.setVisibility(View.GONE);
        tvTitle.setText("任务列表");
    }

    @Override
    public void initData() {
        addSubscription(RxBus.getInstance().toObservable(EventAction.class).subscribe(new Action1<EventAction>() {
            @Override
            public void call(EventAction ev) {
                // Reloads only when the job list (tab 0, MainFragment's nurse tabs) is already
                // current and is tapped again; taps that switch tabs leave the page as is.
                if (TextUtils.equals("EventHomeTabPos", ev.id)) {
                    if (ev.currentPos == 0) {
                        //点击任务列表刷新当前tab的数据
                        if (ev.clickPos == 0) {
                            webFragment.reloadPage();
                        }
                    }
                }
            }
        }));
    }

    @Override
    public void initView() {
        readArguments();

        webFragment = HybridWebFragment.newInstance(new HybridActivityParams()
                .setUrl("https://portal.hospital.example:19081/front/nurse-doctor-front/#/pages/service/list")
                .setHasBackIcon(false)
                .setHasTitleBar(false));
        // The child fragment manager nests the web fragment in this fragment's lifecycle. Using
        // replace rather than add keeps only one web fragment in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.container, webFragment).commit();

        //设置顶部按钮
        initRightIcons();

        //标题栏点击复制url
        initCopyUrlClick();
    }

    @Override
    public boolean isTabVisible() {
        return false;
    }
}
