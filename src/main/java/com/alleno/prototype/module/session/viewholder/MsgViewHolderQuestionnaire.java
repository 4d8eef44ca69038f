/*
 * Renders a questionnaire card for a chat message and, for dynamic questionnaires, replaces the
 * simple card with the submitted answers fetched from the server. bindContentView resets the
 * reused view, parses the attachment's extra JSON into mExtraBean for the title, description and
 * image, then calls initData, which derives a queue id and starts a request. The holder may be
 * rebound before the response arrives, so the bound message uuid and the requested queue id are
 * stored in fields, and each callback checks them before touching views. The collapse or expand
 * choice for the answers is kept in the message's local extension and saved through the messaging
 * service. A tap opens the questionnaire URL only while the simple card is shown.
 */
package com.alleno.prototype.module.session.viewholder;

import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contactcard.patient.model.QuestionnaireExtraBean;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.module.session.activity.TeamMessageActivity;
import com.alleno.prototype.module.session.adapter.GridImageAdapter;
import com.alleno.txutils.network.callback.ResponseCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.QuestionInfoBean;
import com.alleno.txutils.network.model.QuestionInfoContentBean;
import com.alleno.txutils.util.ActivityStack;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.TextHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import app.consult.ui.PicturePreviewDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.VelreRiaApi;

import app.config.RouterUtils;

import retrofit2.Call;

import app.image.ImageLoader2;

/**
 * 问卷消息
 */
public class MsgViewHolderQuestionnaire extends MsgViewHolderBase {

    /**
     * Parsed from the attachment extra; null when parsing fails or there is no extra, and getUrl
     * may fill it lazily.
     */
    private QuestionnaireExtraBean mExtraBean;
    private LinearLayout mLayout;
    private ImageView mImage;
    private TextView mTvTitle;
    private TextView mTvDes;
    private LinearLayout mContainerSimple;
    private LinearLayout mContainerJsonContent;
    private View mContainerJson;
    private QuestionNaireAttachment attachmentBean;
    /**
     * The in-flight question-info request, kept so a rebind can cancel it; cleared when the
     * current request finishes.
     */
    private Call mQuestionCall;

    public MsgViewHolderQuestionnaire(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.cus_message_card_questionnaire;
    }

    @Override
    protected void inflateContentView() {
        mLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
        mImage = (ImageView) view.findViewById(R.id.rc_img);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvDes = (TextView) view.findViewById(R.id.tv_des);
        mContainerSimple = view.findViewById(R.id.container_simple);
        mContainerJson = view.findViewById(R.id.container_json);
        mContainerJsonContent = view.findViewById(R.id.container_json_content);

        // These views form the collapse/expand toggle and the gradient that fades the clipped
        // answers.
        mLlStatusOpen = view.findViewById(R.id.ll_status_open);
        mTvStatusOpen = view.findViewById(R.id.tv_status_open);
        mIvStatusOpen = view.findViewById(R.id.iv_status_open);
        mVContentGradientCover = view.findViewById(R.id.v_content_gradient_cover);
    }

    @Override
    protected void bindContentView() {

        // Captured before any async work so callbacks can tell whether this holder still shows the
        // same message.
        mBindMessageUuid = message  != null ? message.getUuid() : null;
        mRequestQueueId   = null;

        mExtraBean = null;
        attachmentBean = null;

        // Cancel and reset before the attachment check, so an early return still leaves a clean
        // placeholder card rather than the previous message's content.
        cancelQuestionCall();
        resetQuestionnaireView();

        if (null == message.getAttachment()) return;

        attachmentBean = (QuestionNaireAttachment) message.getAttachment();
        String extra = attachmentBean.getExtra();
        if (!TextUtils.isEmpty(extra)) {
            // A malformed extra is caught here; the card then keeps the placeholder text and
            // image, and initData still runs with mExtraBean null.
            try {
                mExtraBean = JsonHelper.fromJsonClass(extra, QuestionnaireExtraBean.class);
                if (mExtraBean != null) {
                    // Title and content may contain HTML; valueOrDash supplies the text shown when
                    // a value is empty.
                    mTvTitle.setText(Html.fromHtml(TextHelper.valueOrDash(mExtraBean.getTitle())));
                    mTvDes.setText(Html.fromHtml(TextHelper.valueOrDash(mExtraBean.getContent())));
                    String imgUrl = mExtraBean.getImgUrl();
                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The card icon serves as the error image for a failing URL and as the
                        // placeholder when there is no URL.
                        ImageLoader2.getInstance().loadImageWithError(context, mImage, imgUrl, R.drawable.ic_card_wj);
                    } else {
                        ImageLoader2.getInstance().loadPlaceholderImage(context, mImage, R.drawable.ic_card_wj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initData();
    }

    /**
     * False only while the fetched answers are displayed, which makes the card tap do nothing;
     * every reset path sets it back to true.
     */
    private boolean enableItemClick = true;

    private String mRequestQueueId;
    private String mBindMessageUuid;
    /**
     * Key under which the expanded state is stored in the message's local extension map.
     */
    private final String STATUS_OPEN = "STATUS_OPEN";

    /**
     * Shows the simple card first, so it stays visible if the request fails or is never made; only
     * extras of type dynamic that yield a non-empty queue id start a request.
     */
    private void initData() {
        enableItemClick = true;

        cancelQuestionCall();
        mContainerSimple.setVisibility(View.VISIBLE);
        mContainerJson.setVisibility(View.GONE);
        mContainerJsonContent.removeAllViews();

        if (mExtraBean != null) {
            if (TextUtils.equals("dynamic", mExtraBean.getType())) {

                String queueId = getQueueId();

                if (!TextUtils.isEmpty(queueId)) {

                    // 记录当前请求
                    String bindMessageUuid = mBindMessageUuid;
                    // Stored together with the captured uuid so that a response for an older bind
                    // or queue id is ignored.
                    mRequestQueueId = queueId;

                    mQuestionCall = VelreRiaApi.getQuestionInfo(queueId, new ResponseCallback<HttpResultNew<QuestionInfoBean>>() {
                        @Override
                        public void onError(TxException e) {
                            // A stale error must not clear mQuestionCall, since that field may
                            // already hold a newer request.
                            if (isCurrentQuestionRequest(bindMessageUuid, queueId)) {
                                mQuestionCall = null;
                            }
                        }

                        @Override
                        public void onSuccess(HttpResultNew<QuestionInfoBean> hrn) {
                            if (!isCurrentQuestionRequest(bindMessageUuid, queueId)) {
                                return;
                            }
                            mQuestionCall = null;
                            // Only a zero code with non-null data switches to the answers view;
                            // any other result is routed through onError with an exception built
                            // from the result.
                            if (hrn.getCode() == 0 && hrn.getData() != null) {

                                QuestionInfoBean questionInfoBean = hrn.getData();

                                enableItemClick = false;
                                mContainerSimple.setVisibility(View.GONE);
                                mContainerJson.setVisibility(View.VISIBLE);

                                initQuestionJson(questionInfoBean);
                            } else {
                                onError(new TxException(hrn));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds one row per question into mContainerJsonContent. Returning early for a missing
     * questionnaire or empty content keeps the containers as the success callback set them, with
     * no rows added.
     */
    private void initQuestionJson(QuestionInfoBean bean) {
        try {
            mContainerJsonContent.removeAllViews();
            QuestionInfoBean.QuestionnaireDTO questionnaire = bean.getQuestionnaire();
            if (questionnaire == null) {
                return;
            }

            List<QuestionInfoContentBean> contentBean = questionnaire.getContentBean();

            if (CollectionUtils.isEmpty(contentBean)) {
                return;
            }

            for (QuestionInfoContentBean infoContentBean : contentBean) {

                if (TextUtils.equals("single-choice", infoContentBean.getType())) {

                    // Shows the question name, then only the first option whose value equals the
                    // stored answer, with a trailing space; if nothing matches, the answer row
                    // stays empty.
                    add2Container(getTV4Name(infoContentBean.getName()));
                    LinearLayout llAnswer = new LinearLayout(context);

                    List<QuestionInfoContentBean.OptionBean> optionBeans = infoContentBean.getOptions();

                    String value = infoContentBean.getValue();
                    for (QuestionInfoContentBean.OptionBean optionBean : optionBeans) {
                        if (TextUtils.equals(value, optionBean.getValue())) {
                            llAnswer.addView(getTV4Content(optionBean.getText() + " "));
                            break;
                        }
                    }

                    add2Container(llAnswer);
                } else if (TextUtils.equals("multiple-choice", infoContentBean.getType())) {

                    add2Container(getTV4Name(infoContentBean.getName()));
                    // A new LinearLayout lays its children out horizontally, so the chosen options
                    // appear on one line.
                    LinearLayout llAnswer = new LinearLayout(context);

                    List<QuestionInfoContentBean.OptionBean> optionBeans = infoContentBean.getOptions();
                    List<String> values = infoContentBean.getValueList();
                    if (CollectionUtils.isNotEmpty(values)) {
                        for (QuestionInfoContentBean.OptionBean optionBean : optionBeans) {
                            if (values.contains(optionBean.getValue())) {
                                // Each chosen option becomes its own TextView, and each one after
                                // the first is prefixed with a full-width comma; e.g. answers a
                                // and c over options a, b, c with texts X, Y, Z give X then ，Z.
                                // With no answers the name shows but no answer row is added.
                                llAnswer.addView(getTV4Content((llAnswer.getChildCount() == 0 ? "" : "，") + optionBean.getText()));
                            }
                        }
                        add2Container(llAnswer);
                    }

                } else if (TextUtils.equals("attached", infoContentBean.getType())) {

                    add2Container(getTV4Name(infoContentBean.getName()));

                    List<String> valueList = infoContentBean.getValueList();
                    if (CollectionUtils.isNotEmpty(valueList)) {

                        // Attachments are image URLs shown in a three-column grid; tapping one
                        // previews the whole list starting at that position.
                        RecyclerView recyclerView = new RecyclerView(context);
                        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                // Offsets are raw pixels, not dp: a 10 pixel gap to the right of
                                // and below each cell.
                                outRect.right = 10;
                                outRect.bottom = 10;
                            }
                        });

                        // Scrolling is off in both directions, so the grid measures its full
                        // height inside the card instead of scrolling on its own.
                        recyclerView.setLayoutManager(new GridLayoutManager(context, 3) {

                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }

                            @Override
                            public boolean canScrollHorizontally() {
                                return false;
                            }
                        });

                        GridImageAdapter mAdapter = new GridImageAdapter(valueList);
                        mAdapter.setOnItemClickListener((adapter, view, position) ->
                                PicturePreviewDialog.showPreview(context, valueList, position));
                        recyclerView.setAdapter(mAdapter);

                        add2Container(recyclerView);
                    }
                } else if (TextUtils.equals("description", infoContentBean.getType())) {
                    // A description item shows only its desc text, in gray, prefixed with an
                    // asterisk.
                    add2Container(getTV4Des("*" + infoContentBean.getDesc()));
                } else {
                    // Any other type falls back to the name followed by the raw value.
                    add2Container(getTV4Name(infoContentBean.getName()));
                    add2Container(getTV4Content(infoContentBean.getValue()));
                }
            }

            // Apply the saved expanded state once rows exist, then wire the toggle to flip the
            // state, save it and apply it again.
            initStatusOpen();
            mLlStatusOpen.setOnClickListener(v -> {
                setStatusOpen(!getStatusOpen());
                initStatusOpen();
            });

        } catch (Exception e) {
            // Any failure while building rows returns to the simple card and re-enables the URL
            // tap.
            enableItemClick = true;
            mContainerSimple.setVisibility(View.VISIBLE);
            mContainerJson.setVisibility(View.GONE);
        }
    }

    private LinearLayout mLlStatusOpen;
    private TextView mTvStatusOpen;
    private ImageView mIvStatusOpen;
    private View mVContentGradientCover;

    /**
     * When open, the full content shows under a transparent cover; when closed, the content is
     * clipped to 110 dp under a white gradient. The height change is posted to run after the
     * current layout pass and is skipped if the holder has since been rebound to another message.
     */
    private void initStatusOpen() {
        String uuid = null;
        if (message != null) {
            uuid = message.getUuid();
        }
        if (getStatusOpen()) {
            // The label names the action the toggle will perform: collapse while open, expand
            // while closed.
            mTvStatusOpen.setText("收起");
            mIvStatusOpen.setImageResource(R.mipmap.ic_arrow_up_gray);
            mIvStatusOpen.setColorFilter(ColorUtils.getColor(R.color.colorPrimary));
            mVContentGradientCover.setBackgroundResource(R.color.transparent);
            String finalUuid = uuid;
            mContainerJsonContent.post(() -> {
                if (!isCurrentMessage(finalUuid)) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = mContainerJsonContent.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mContainerJsonContent.setLayoutParams(layoutParams);
            });
        } else {
            mTvStatusOpen.setText("展开");
            mIvStatusOpen.setImageResource(R.mipmap.ic_arrow_down_gray);
            mIvStatusOpen.setColorFilter(ColorUtils.getColor(R.color.colorPrimary));
            mVContentGradientCover.setBackgroundResource(R.drawable.bg_gradient_t_b_white);
            String finalUuid = uuid;
            mContainerJsonContent.post(() -> {
                if (!isCurrentMessage(finalUuid)) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = mContainerJsonContent.getLayoutParams();
                // Converted to pixels for the device density, e.g. 220 px at a density of 2.
                layoutParams.height = ConvertUtils.dp2px(110);
                mContainerJsonContent.setLayoutParams(layoutParams);
            });
        }
    }

    private boolean isCurrentMessage(String messageUuid) {
        return message != null && TextUtils.equals(message.getUuid(), messageUuid);
    }

    /**
     * Defaults to open when the message has no local extension or no entry under the key, so
     * answers start fully expanded.
     */
    private boolean getStatusOpen() {
        Boolean isOpen = Boolean.TRUE;
        Map<String, Object> map = message.getLocalExtension();
        if (map != null && map.get(STATUS_OPEN) != null) {
            isOpen = (Boolean) map.get(STATUS_OPEN);
        }
        return isOpen;
    }

    /**
     * Replaces the whole local extension with a new map holding only this key, so entries stored
     * under other keys are not kept, then saves the message so the state lasts across rebinds.
     */
    private void setStatusOpen(boolean isShow) {
        Map<String, Object> localExtension_updated = new HashMap<>();
        localExtension_updated.put(STATUS_OPEN, isShow);
        message.setLocalExtension(localExtension_updated);
        //更新消息
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }

    /**
     * Views are appended in call order; the 5 dp padding on every side is applied in a posted
     * task, after the view has been added.
     */
    public void add2Container(View view) {
        int padding = ConvertUtils.dp2px(5);
        view.post(() -> view.setPadding(padding, padding, padding, padding));
        mContainerJsonContent.addView(view);
    }

    /**
     * The three text factories differ only in text colour; each one renders its text as HTML.
     */
    public TextView getTV4Name(String text) {

        TextView tv = new TextView(context);
        tv.setText(Html.fromHtml(text));
        tv.setTextColor(ColorUtils.getColor(R.color.colorPrimary));
        return tv;
    }

    public TextView getTV4Content(String text) {

        TextView tv = new TextView(context);
        tv.setText(Html.fromHtml(text));
        tv.setTextColor(ColorUtils.getColor(R.color.black));
        return tv;
    }

    public TextView getTV4Des(String text) {
        TextView tv = new TextView(context);
        tv.setText(Html.fromHtml(text));
        tv.setTextColor(ColorUtils.getColor(R.color.gray_999));
        return tv;
    }

    /**
     * Acts only while the simple card is shown and a URL is available; getUrl must run before
     * transfer is read because getUrl sets it.
     */
    @Override
    protected void onItemClick() {
        super.onItemClick();
        if (enableItemClick) {
            String url = getUrl();
            if (!TextUtils.isEmpty(url)) {
                // URLs with this patient-app scheme prefix are not opened here; a toast says they
                // open only on the patient side.
                if (url.startsWith("alleno1269patient")) {
                    ToastUtils2.showShort("仅可在患者端打开");
                } else if (transfer) {
                    // For a doctor URL that opens a session list, the team chat screen is finished
                    // before the web page opens.
                    if (mExtraBean != null && !TextUtils.isEmpty(mExtraBean.getDoctor_url()) && mExtraBean.getDoctor_url().contains("session_list/open_session")) {
                        ActivityStack.getInstance().finishBySimpleName(TeamMessageActivity.class);
                    }

                    RouterUtils.openWebActivity(url);
                } else {
                    RouterUtils.openWebActivity(url);
                }
            }
        }
    }


    /**
     * Prefers doctor_url over url and records which one was used in transfer; parses the extra
     * lazily if the bind produced no bean, and returns an empty string when there is still none.
     */
    private String getUrl() {
        String url;
        if (message.getAttachment() != null) {
            if (mExtraBean == null) {
                attachmentBean = (QuestionNaireAttachment) message.getAttachment();
                String extra = attachmentBean.getExtra();
                if (extra != null) {
                    mExtraBean = JsonHelper.fromJsonClass(extra, QuestionnaireExtraBean.class);
                }
            }
        }
        if (mExtraBean != null) {
            if (!TextUtils.isEmpty(mExtraBean.getDoctor_url())) {
                transfer = true;
                url = mExtraBean.getDoctor_url();
            } else {
                transfer = false;
                url = mExtraBean.getUrl();
            }
        } else {
            transfer = false;
            url = "";
        }
        return url;
    }

    /**
     * Prefers the bean's extra field; otherwise takes the id query parameter of the URL from
     * getUrl, e.g. a URL ending in ?id=42 gives 42. Returns an empty string, not null, when
     * neither yields a value.
     */
    private String getQueueId() {

        String queueId = null;

        if (mExtraBean != null) {
            queueId = mExtraBean.getExtra();
        }

        if (!TextUtils.isEmpty(queueId)) {
            return queueId;
        }

        String url = getUrl();

        Map<String, String> map = TextHelper.parseQuery(url);
        queueId = map.get("id");

        return TextUtils.isEmpty(queueId) ? "" : queueId;
    }

    /**
     * Set by getUrl as a side effect: true when the URL came from doctor_url.
     */
    private boolean transfer = false;

    @Override
    public boolean isShowPopBg() {
        return false;
    }

    // 当消息绑定新内容时，取消上一次的问卷请求
    private void cancelQuestionCall() {
        if (mQuestionCall != null) {
            mQuestionCall.cancel();
            mQuestionCall = null;
        }
    }

    // 判断是否当前消息绑定的问卷
    private boolean isCurrentQuestionRequest(String bindMessageUuid, String queueId) {
        // A response is current only if the holder still has the same bound uuid and requested
        // queue id and the message itself still has that uuid; any mismatch means the holder was
        // rebound.
        return TextUtils.equals(mBindMessageUuid, bindMessageUuid) && TextUtils.equals(mRequestQueueId, queueId) && isCurrentMessage(bindMessageUuid);
    }

    /**
     * Restores the placeholder card: empty title and description, default icon, simple container
     * shown and no answer rows.
     */
    private void resetQuestionnaireView() {
        enableItemClick = true;
        mTvTitle.setText("");
        mTvDes.setText("");
        ImageLoader2.getInstance().loadPlaceholderImage(context, mImage, R.drawable.ic_card_wj);
        mContainerSimple.setVisibility(View.VISIBLE);
        mContainerJson.setVisibility(View.GONE);
        mContainerJsonContent.removeAllViews();
    }
}
