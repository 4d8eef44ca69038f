/*
 * Renders system notification messages as cards and handles taps on them. bindContentView fills
 * the title, intro and icon, then uses isShowDetail to decide whether the detail row shows and the
 * card is enabled. A card is actionable when its tpl URL is non-empty or when getBackNumberId
 * finds an approval id in the extra JSON. On a tap, approval notices open an agree/reject dialog
 * whose choice is posted through PhraseRepository, while URL notices are marked read, saved
 * through MsgService and opened in MDTWebActivity. systemNotifyAttachment is shared state:
 * bindContentView and isShowDetail set it, and the click path reads it.
 */
package com.alleno.prototype.module.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.mdt.model.HybridActivityParams;
import com.alleno.prototype.module.message.model.IMExtraBean;
import com.alleno.prototype.module.session.model.SystemNotify;
import com.alleno.prototype.network.callback.MyResponseCallback;
import com.alleno.prototype.widget.BackNumberDialog;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.util.JsonHelper;
import com.alleno.txutils.util.ToastUtils2;
import com.alleno.txutils.widget.CusDialog;
import com.alleno.txutils.widget.textview.LinkTextView;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.netease.nim.uikit.business.session.module.bean.SystemNotifyExtra;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import app.image.ImageLoader2;

import java.util.HashMap;
import java.util.Map;

import chat.service.PhraseRepository;

public class MsgViewHolderSystemNotify extends MsgViewHolderBase {
    /**
     * Key in the message's local extension that marks a tapped notice; itemClick writes true, and
     * bindContentView shows flMask while it is true.
     */
    private static final String READ_STATUS = "isRead";

    private LinearLayout mLlRoot;
    private LinkTextView tvImTitle;
    private LinkTextView tvImContent;
    private TextView tvSentTime;
    private ImageView ivRead;
    private ImageView ivType;
    private View cvItemListNotification;
    private View llShowDetail;
    private View vLine;
    private FrameLayout flMask;
    private SystemNotifyAttachment systemNotifyAttachment;
    private boolean isShowDetail;


    public MsgViewHolderSystemNotify(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    /**
     * Also reloads systemNotifyAttachment from the current message as a side effect. A non-empty
     * tpl is checked before the approval case, but itemClick handles the approval case first when
     * both apply.
     */
    private boolean isShowDetail() {
        if (message.getAttachment() == null) {
            return false;
        }
        systemNotifyAttachment = (SystemNotifyAttachment) message.getAttachment();
        if (systemNotifyAttachment != null && systemNotifyAttachment.getTpl() != null && !TextUtils.isEmpty(systemNotifyAttachment.getTpl())) {
            return true;
        } else if (isBackNumberType()) {
            return true;
        }
        return false;

    }

    private void itemClick(SystemNotifyAttachment item) {

        String jumpUrl = item.getTpl();

        if (jumpUrl != null && !TextUtils.isEmpty(jumpUrl)) {
            isShowDetail = true;
        } else {
            isShowDetail = false;
        }
        String extra = item.getExtra();
        IMExtraBean imExtraBean = new IMExtraBean();
        imExtraBean.setExtra(extra);
        imExtraBean.setColor(item.getColor());
        imExtraBean.setIcon(item.getIcon());
        imExtraBean.setTitle(item.getTitle());
        imExtraBean.setTpl(jumpUrl);
        imExtraBean.setType(item.getTypeX());

        String title = systemNotifyAttachment.getTitle();
        String typeX = systemNotifyAttachment.getTypeX();
        // Approval notices open the dialog and return here, so the read marking and the web page
        // below never run for them.
        if (isBackNumberType()) {
            postBackNumber(getBackNumberId(), title, systemNotifyAttachment.getIntro());
            return;
        }

        if (item.getExtra() != null && "2".equals(item.getExtra())) {
        } else {
            // The unread dot is hidden unless extra equals "2".
            ivRead.setVisibility(View.GONE);
        }

        if (isShowDetail) {
            flMask.setVisibility(View.VISIBLE);
            // The read flag goes into a new map that is set as the local extension and saved with
            // updateIMMessage, so later binds of this message show the mask.
            Map<String, Object> localExtension = new HashMap<>();
            localExtension.put(READ_STATUS, true);
            message.setLocalExtension(localExtension);
            NIMClient.getService(MsgService.class).updateIMMessage(message);
            MDTWebActivity.start(context, new HybridActivityParams().setUrl(jumpUrl));
        }
    }

    /**
     * status is "1" for agree with an empty reason, or "0" for reject with the reason typed into
     * BackNumberDialog. On code 0 the response data is toasted if it is a String, otherwise the
     * server message is toasted. Any other code is passed to onError, which toasts the exception's
     * detail message.
     */
    private void postBackNumRequest(String imid, String status, String reason) {
        PhraseRepository.applyOperation(imid, status, reason, new MyResponseCallback<HttpResultNew>(context) {
            @Override
            public void onError(TxException ex) {
                ToastUtils2.showShort(ex.getDetailMessage());
            }

            @Override
            public void onSuccess(HttpResultNew httpResultNew) {
                if (httpResultNew.getCode() == 0) {
                    if (httpResultNew.getData() != null && httpResultNew.getData() instanceof String) {
                        ToastUtils2.showShort((String) httpResultNew.getData());
                    } else {
                        ToastUtils2.showShort(httpResultNew.getMessage());
                    }
                } else {
                    onError(new TxException(httpResultNew.getMessage()));
                }
            }
        });
    }

    private void postBackNumber(String imid, String title, String content) {

        // Reject first dismisses this dialog and opens BackNumberDialog to collect a reason before
        // posting. Agree posts at once with an empty reason.
        new CusDialog(context)
                .setTitleText(title)
                .setContent(content)
                .setCancelButton("拒绝", (dialog, which) -> {
                    dialog.dismiss();
                    BackNumberDialog dialog1 = new BackNumberDialog(context);
                    dialog1.setOnConfirmClick(msg -> {

                        postBackNumRequest(imid, "0", msg);
                    });
                    dialog1.showDialog();
                })
                .setConfirmButton("同意", (dialog, which) -> {
                    dialog.dismiss();
                    postBackNumRequest(imid, "1", "");
                })
                .showCancelable();
    }


    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        systemNotifyAttachment = (SystemNotifyAttachment) message.getAttachment();

        // The title and intro are each hidden when empty, so a card can show either one alone.
        if (TextUtils.isEmpty(systemNotifyAttachment.getTitle())) {
            tvImTitle.setVisibility(View.GONE);
        } else {
            tvImTitle.setVisibility(View.VISIBLE);
            tvImTitle.setShowText(systemNotifyAttachment.getTitle());
        }
        if (TextUtils.isEmpty(systemNotifyAttachment.getIntro())) {
            tvImContent.setVisibility(View.GONE);
        } else {
            tvImContent.setVisibility(View.VISIBLE);
            tvImContent.setShowText(systemNotifyAttachment.getIntro());
        }

        String icon = systemNotifyAttachment.getIcon();
        if (TextUtils.isEmpty(icon)) {
            ivType.setVisibility(View.GONE);
        } else {
            ImageLoader2.getInstance().loadPlaceholderImage(context, ivType, icon);
            ivType.setVisibility(View.VISIBLE);
        }
        // The unread dot is hidden in both branches, so read state appears only through flMask
        // below.
        if (isShowDetail()) {
            vLine.setVisibility(View.VISIBLE);
            llShowDetail.setVisibility(View.VISIBLE);
            ivRead.setVisibility(View.GONE);
            cvItemListNotification.setEnabled(true);
        } else {
            vLine.setVisibility(View.GONE);
            llShowDetail.setVisibility(View.GONE);
            ivRead.setVisibility(View.GONE);
            cvItemListNotification.setEnabled(false);
        }
        Map<String, Object> localExtension = message.getLocalExtension();
        // Only a READ_STATUS entry that is true shows the mask. A missing extension or key hides
        // it, which also clears the mask left on a reused holder.
        if (localExtension != null && localExtension.get(READ_STATUS) != null) {
            Boolean isRead = (Boolean) localExtension.get(READ_STATUS);
            flMask.setVisibility(isRead ? View.VISIBLE : View.GONE);
        } else {
            flMask.setVisibility(View.GONE);
        }


    }

    /**
     * Reads extra as an escaped, quoted JSON string. For example,
     * "{\"messageType\":\"approval\",\"id\":\"7\"}" first loses its backslashes, then loses its
     * first and last characters, giving {"messageType":"approval","id":"7"}. That text is first
     * read as a SystemNotify whose own extra may hold a SystemNotifyExtra; if that yields no
     * approval id, the text itself is read as a SystemNotifyExtra, which here gives "7". An id is
     * returned only when messageType starts with "approval"; otherwise the result is null.
     */
    public String getBackNumberId() {
        String extra = systemNotifyAttachment.getExtra();
        if (!TextUtils.isEmpty(extra)) {
            extra = extra.replace("\\\"", "\"");
            // Fewer than two characters cannot lose both outer characters, so no id is returned.
            if (extra.length() < 2) {
                return null;
            }
            extra = extra.substring(1,extra.length()-1);
            SystemNotify notify = JsonHelper.fromJsonClass(extra.replace("\\\"", "\""), SystemNotify.class);
            if (notify != null && (notify.getExtra() != null)) {
                SystemNotifyExtra systemNotifyExtra = JsonHelper.fromJsonClass(notify.getExtra(), SystemNotifyExtra.class);
                if (systemNotifyExtra != null && systemNotifyExtra.getMessageType() != null) {
                    if (systemNotifyExtra.getMessageType().startsWith("approval")) {
                        return systemNotifyExtra.getId();
                    }
                }
            }
            // Fallback for extras where the approval fields sit at the top level rather than
            // inside a nested extra.
            SystemNotifyExtra systemNotifyExtra = JsonHelper.fromJsonClass(extra, SystemNotifyExtra.class);
            if (systemNotifyExtra != null && systemNotifyExtra.getMessageType() != null) {
                if (systemNotifyExtra.getMessageType().startsWith("approval")) {
                    return systemNotifyExtra.getId();
                }
            }
        }
        return null;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_system_notify;
    }


    @Override
    protected void inflateContentView() {
        tvImTitle = (LinkTextView) view.findViewById(R.id.tv_imTitle);
        tvImContent = (LinkTextView) view.findViewById(R.id.tv_imContent);
        tvSentTime = (TextView) view.findViewById(R.id.tv_Time);
        cvItemListNotification = view.findViewById(R.id.cv_item_list_notification);
        mLlRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        ivRead = (ImageView) view.findViewById(R.id.iv_read);
        ivType = view.findViewById(R.id.view_item_notification);
        vLine = view.findViewById(R.id.v_line);
        llShowDetail = view.findViewById(R.id.ll_show_detail);
        flMask = view.findViewById(R.id.fl_mask);
    }

    /**
     * Parses the extra JSON again on every call; both isShowDetail and itemClick call it.
     */
    public boolean isBackNumberType() {
        return !TextUtils.isEmpty(getBackNumberId());
    }

    @Override
    public boolean isShowPopBg() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return true;
    }

    /**
     * Taps on cards that are not actionable are ignored entirely, base handling included;
     * actionable cards run itemClick before the base handler.
     */
    @Override
    protected void onItemClick() {
        if (isShowDetail()) {
            itemClick(systemNotifyAttachment);
            super.onItemClick();
        }

    }
}
