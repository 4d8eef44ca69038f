/*
 * Sets up chats for the UI kit and maps message attachments to cell classes. init installs shared
 * customizations and a location provider. startP2PSession and startTeamSession open chats with
 * newly built action lists, and teamCustomization adds to the P2P list only for teams whose type
 * is "CUSTOM". MessageFragment's adapter calls getViewHolder to pick a holder class for each
 * message and createViewHolder to build it by reflection; both fall back to the text cell.
 */
package com.alleno.prototype.module.session;

import android.content.Context;

import com.alleno.prototype.module.session.action.AVChatXKAction;
import com.alleno.prototype.module.session.action.BlbgAction;
import com.alleno.prototype.module.session.action.BusinessCardAction;
import com.alleno.prototype.module.session.action.CheckAction;
import com.alleno.prototype.module.session.action.CFAction;
import com.alleno.prototype.module.session.action.CusImageAction;
import com.alleno.prototype.module.session.action.MedicineAction;
import com.alleno.prototype.module.session.action.MissionAction;
import com.alleno.prototype.module.session.action.PatientAction;
import com.alleno.prototype.module.session.action.PatientGuideAction;
import com.alleno.prototype.module.session.action.PlusAction;
import com.alleno.prototype.module.session.action.QuestionnaireAction;
import com.alleno.prototype.module.session.action.SFAction;
import com.alleno.prototype.module.session.action.SendArticleAction;
import com.alleno.prototype.module.session.action.SendDoctorCardAction;
import com.alleno.prototype.module.session.action.SendFileAction;
import com.alleno.prototype.module.session.action.TJFWBAction;
import com.alleno.prototype.module.session.action.TJSPAction;
import com.alleno.prototype.module.session.action.TransferRepetitionAction;
import com.alleno.prototype.module.session.action.YQFWAction;
import com.alleno.prototype.module.session.action.YQZXAction;
import com.alleno.prototype.module.session.action.YjpAction;
import com.alleno.prototype.module.session.action.ZDZMAction;
import com.alleno.prototype.module.session.action.ZYZAction;
import com.alleno.prototype.module.session.provider.NimSysLocationProvider;
import com.alleno.prototype.module.session.viewholder.MsgViewHolderBusinessCard;
import com.alleno.prototype.module.session.viewholder.MsgViewHolderFile;
import com.alleno.prototype.module.session.viewholder.MsgViewHolderPatient;
import com.alleno.prototype.module.session.viewholder.MsgViewHolderPicture;
import com.alleno.prototype.module.session.viewholder.MsgViewHolderQuestionnaire;
import com.alleno.prototype.module.session.viewholder.MsgViewHolderRegister;
import com.alleno.prototype.module.session.viewholder.MsgViewHolderShare;
import com.alleno.prototype.module.session.viewholder.MsgViewHolderSystemNotify;
import com.alleno.prototype.module.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.HistoryImageAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.extension.BusinessCardAttachment;
import com.netease.nim.uikit.business.session.extension.PatientAttachment;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nim.uikit.business.session.extension.RegisterAttachment;
import com.netease.nim.uikit.business.session.extension.ShareAttachment;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderLocation;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.utils.MessageDataEx;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话入口: opens one-to-one and team chats with the input-panel actions they offer, and knows
 * which cell shows which kind of custom message.
 */
public class SessionHelper {

    /**
     * Keyed by attachment class; because getViewHolder walks up superclasses, a subclass of a
     * listed attachment reuses its cell. Both image attachment kinds map to the picture cell.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> holders = new HashMap<>();

    static {
        holders.put(ImageAttachment.class, MsgViewHolderPicture.class);
        holders.put(FileAttachment.class, MsgViewHolderFile.class);
        holders.put(LocationAttachment.class, MsgViewHolderLocation.class);
        holders.put(HistoryImageAttachment.class, MsgViewHolderPicture.class);
        holders.put(ShareAttachment.class, MsgViewHolderShare.class);
        holders.put(RegisterAttachment.class, MsgViewHolderRegister.class);
        holders.put(PatientAttachment.class, MsgViewHolderPatient.class);
        holders.put(QuestionNaireAttachment.class, MsgViewHolderQuestionnaire.class);
        holders.put(SystemNotifyAttachment.class, MsgViewHolderSystemNotify.class);
        holders.put(BusinessCardAttachment.class, MsgViewHolderBusinessCard.class);
    }

    /** Gives chats started through the kit the same panels, and lets the kit show and pick places. */
    public static void init() {
        NimUIKit.setCommonP2PSessionCustomization(p2pCustomization());
        // Built without a team id, so whether the common team panel gets the team actions depends
        // on what getTeamType reports for null.
        NimUIKit.setCommonTeamSessionCustomization(teamCustomization(null));
        NimUIKit.setLocationProvider(new NimSysLocationProvider());
    }

    public static void startP2PSession(Context context, String account) {
        // Each call builds a new customization, so every chat gets its own action objects;
        // MessageFragment binds each action to that chat's container and index.
        NimUIKit.startChatting(context, account, SessionTypeEnum.P2P, p2pCustomization(), null);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startChatting(context, teamId, SessionTypeEnum.Team, teamCustomization(teamId), null);
    }

    /** Between colleagues: pictures, files, doctor cards and patients. */
    private static SessionCustomization p2pCustomization() {
        SessionCustomization customization = new SessionCustomization();
        // This order is the grid order and the action index used in request codes: image 0, file
        // 1, card 2, patient 3.
        customization.actions = new ArrayList<>();
        customization.actions.add(new CusImageAction());
        customization.actions.add(new SendFileAction());
        customization.actions.add(new BusinessCardAction());
        customization.actions.add(new PatientAction());
        return customization;
    }

    /** A consultation team (CUSTOM) also offers the patient services; a staff group is like a one-to-one chat. */
    private static SessionCustomization teamCustomization(String teamId) {
        // Starts from a new P2P list, so a consultation team shows the four P2P actions first and
        // the team actions from index 4 on.
        SessionCustomization customization = p2pCustomization();
        // Only a type equal to "CUSTOM" adds the team actions; any other value, null included,
        // returns the plain P2P set.
        if (!"CUSTOM".equals(MessageDataEx.getTeamType(teamId))) {
            return customization;
        }
        List<BaseAction> actions = customization.actions;
        actions.add(new AVChatXKAction(AVChatType.VIDEO));
        actions.add(new AVChatXKAction(AVChatType.AUDIO));
        actions.add(new CFAction());
        actions.add(new PlusAction());
        actions.add(new BlbgAction());
        actions.add(new YjpAction());
        actions.add(new PatientGuideAction());
        actions.add(new TJFWBAction());
        actions.add(new YQFWAction());
        actions.add(new YQZXAction());
        actions.add(new ZDZMAction());
        actions.add(new ZYZAction());
        actions.add(new SendArticleAction());
        actions.add(new TJSPAction());
        actions.add(new SendDoctorCardAction());
        actions.add(new TransferRepetitionAction());
        actions.add(new QuestionnaireAction());
        actions.add(new CheckAction());
        actions.add(new MedicineAction());
        actions.add(new MissionAction());
        actions.add(new SFAction());
        return customization;
    }

    /** The cell class of the message: by its attachment, else the text cell. */
    static Class<? extends MsgViewHolderBase> getViewHolder(IMMessage message) {
        // A message without an attachment, such as plain text, skips the loop and gets the text
        // cell.
        MsgAttachment attachment = message.getAttachment();
        // Checks the attachment's own class, then each superclass, until a mapped one is found.
        // For example, a subclass of ImageAttachment finds the picture cell one step up; an
        // unmapped chain ends at null and falls to the text cell.
        for (Class<?> c = attachment == null ? null : attachment.getClass(); c != null; c = c.getSuperclass()) {
            Class<? extends MsgViewHolderBase> holder = holders.get(c);
            if (holder != null) {
                return holder;
            }
        }
        return MsgViewHolderText.class;
    }

    static MsgViewHolderBase createViewHolder(Class<?> holder, BaseMultiItemFetchLoadAdapter adapter) {
        try {
            // getConstructor finds only public constructors, so each holder class needs a public
            // constructor taking BaseMultiItemFetchLoadAdapter.
            return (MsgViewHolderBase) holder.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(adapter);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including an exception thrown inside the constructor, yields
            // a text cell instead of propagating.
            return new MsgViewHolderText(adapter);
        }
    }
}
