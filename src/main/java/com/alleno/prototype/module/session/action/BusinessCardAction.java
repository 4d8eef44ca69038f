/*
 * Input-panel button that shares doctor contact cards into the chat. Because the constant flag is
 * true, a click opens a contact picker scoped to the current section and sends one card message
 * per picked doctor. The other branch sets a shared flag for doctor sharing and opens the
 * department contact list instead.
 */
package com.alleno.prototype.module.session.action;

import com.blankj.utilcode.util.CollectionUtils;
import com.alleno.prototype.R;
import com.alleno.prototype.module.contacts.activity.ContactDeptListActivity;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.session.tools.IMTools;
import com.alleno.txutils.util.ShareDataUtils;
import com.netease.nim.uikit.business.model.SectionBean;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.tools.DemoCache;
import com.netease.nim.uikit.utils.MessageDataEx;

import java.util.ArrayList;

import app.session.BoolConstants;

import contactpicker.ContactPickLauncher;

/**
 * 名片
 * <p>
 */

public class BusinessCardAction extends BaseAction {

    public BusinessCardAction() {
        super(R.drawable.ic_action_business_card, R.string.cus_btn_business_card);
    }

    @Override
    public void onClick() {
        if (BoolConstants.TRUE_B) {
            // The current tab's section id narrows the picker, and at most 9 contacts can be
            // chosen.
            SectionBean currentTabPos = MessageDataEx.getCurrentTabPos();
            ContactPickLauncher.INSTANCE.launch(currentTabPos.getId(), null, null, 9, list -> {
                // A null or empty pick result sends nothing; otherwise cards go out one by one in
                // the list's order.
                if (CollectionUtils.isNotEmpty(list)) {
                    // The cast assumes the picker hands back ContactDoctor items.
                    for (ContactDoctor contactDoctor : (ArrayList<ContactDoctor>) list) {
                        IMTools.sendBusinessCard(getActivity(), contactDoctor);
                    }
                }
            });
        } else {
            //名片分享
            DemoCache.isShareDoctor = true;
            // The static share flag is set and "isForShareDoctor" is stored as false before the
            // list opens.
            ShareDataUtils.putValueWithContext(getActivity(), "isForShareDoctor", false);
            ContactDeptListActivity.start(true, getActivity());
        }
    }


}
