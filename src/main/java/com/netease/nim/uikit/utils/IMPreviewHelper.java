/*
 * Opens a preview of the images and videos in a chat session. The message-based entry loads the
 * session's image and video messages from the messaging SDK and wraps each one in a media item. It
 * then hands the list to the list-based overload, which drops date rows, turns attachments into
 * preview entries and starts the preview activity on the tapped message. Load failures show a
 * toast and open nothing.
 */
package com.netease.nim.uikit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alleno.txutils.ui.activity.PreviewImageVideoActivity;
import com.alleno.txutils.ui.model.PreviewMediaData;
import com.alleno.txutils.ui.model.Type;
import com.netease.nim.uikit.business.session.adapter.MediaAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMPreviewHelper {
    public static void previewImageAndVideo(final Context context, IMMessage currentShowMessage) {
        previewImageAndVideo(context, currentShowMessage, false);
    }

    /**
     * The query runs asynchronously, so the preview opens from the callback after this method has
     * returned.
     */
    public static void previewImageAndVideo(final Context context, final IMMessage currentShowMessage, final boolean reverse) {
        SessionTypeEnum sessionType = currentShowMessage.getSessionType();
        String sessionId = currentShowMessage.getSessionId();
        List<MsgTypeEnum> msgTypes = new ArrayList<>();
        msgTypes.add(MsgTypeEnum.image);
        msgTypes.add(MsgTypeEnum.video);
        // The anchor is an empty message of the same session with time 0. The limit is
        // Integer.MAX_VALUE, so the query sets no practical cap on how many messages come back.
        IMMessage anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, 0);
        NIMClient.getService(MsgService.class)
                .queryMessageListByTypes(msgTypes, anchor, 0, QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, false)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        List<MediaAdapter.MediaItem> data = new ArrayList<>();
                        for (IMMessage imMessage : param) {
                            data.add(new MediaAdapter.MediaItem(imMessage, false));
                        }
                        // The overload below walks the list from its end, so without reverse the
                        // preview runs opposite to the query's order; reverse=true cancels that
                        // out.
                        if (reverse) {
                            Collections.reverse(data);
                        }
                        previewImageAndVideo(context, data, currentShowMessage);
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(context, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(context, "数据加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public static void previewImageAndVideo(Context context, List<MediaAdapter.MediaItem> media, IMMessage message) {
        List<MediaAdapter.MediaItem> list = new ArrayList<>();
        ArrayList<PreviewMediaData> previewMediaList = new ArrayList<>();
        // Collect non-date items in reverse order
        for (int i = media.size() - 1; i >= 0; i--) {
            MediaAdapter.MediaItem item = media.get(i);
            if (!item.isDate()) {
                list.add(item);
            }
        }
        // Stays 0 when no item has the message's uuid, so the preview then opens on the first
        // entry.
        int selectImageIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            MediaAdapter.MediaItem item = list.get(i);
            // The index comes from previewMediaList's current size rather than i, because items
            // that add no entry shift positions. For example, with [image A, video B with neither
            // url nor path, image C] and C selected, i is 2 but the index becomes 1.
            if (TextUtils.equals(item.getMessage().getUuid(), message.getUuid())) {
                selectImageIndex = previewMediaList.size();
            }
            MsgAttachment attachment = item.getMessage().getAttachment();
            // Attachments other than image or video add no entry.
            if (attachment instanceof ImageAttachment) {
                ImageAttachment imageAttachment = (ImageAttachment) attachment;
                previewMediaList.add(new PreviewMediaData(Type.IMAGE, imageAttachment.getUrl(), null));
            } else if (attachment instanceof VideoAttachment) {
                VideoAttachment videoAttachment = (VideoAttachment) attachment;
                String imagePath;
                // The remote thumbnail is preferred, with the local thumbnail path as the
                // fallback, which may itself be empty.
                if (!TextUtils.isEmpty(videoAttachment.getThumbUrl())) {
                    imagePath = videoAttachment.getThumbUrl();
                } else {
                    imagePath = videoAttachment.getThumbPath();
                }
                // The remote url is used first, then the local path; a video with neither is left
                // out of the preview.
                if (!TextUtils.isEmpty(videoAttachment.getUrl())) {
                    previewMediaList.add(new PreviewMediaData(Type.VIDEO, videoAttachment.getUrl(), imagePath));
                } else if (!TextUtils.isEmpty(videoAttachment.getPath())) {
                    previewMediaList.add(new PreviewMediaData(Type.VIDEO, videoAttachment.getPath(), imagePath));
                }
            }
        }
        PreviewImageVideoActivity.Companion.start(previewMediaList, selectImageIndex);
    }
}
