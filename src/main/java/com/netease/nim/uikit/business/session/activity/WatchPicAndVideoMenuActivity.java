/*
 * Shows a four-column grid of thumbnails for the chat that the message in the intent belongs to.
 * onCreate builds the grid with an inline adapter over the items list, then asks the IM message
 * service for the image and video messages of that session. The asynchronous callback fills items
 * and refreshes the adapter. Each cell loads its thumbnail with Glide and opens the previewer with
 * the whole list and the tapped message.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.business.session.adapter.MediaAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.utils.IMPreviewHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 照片和视频: every picture and video of the chat the given message belongs to, newest first; a
 * tap opens the previewer on it.
 */
public class WatchPicAndVideoMenuActivity extends AppCompatActivity {

    /**
     * Shared by the adapter and the query callback. It is filled when the query returns and passed
     * whole to the previewer, so the previewer can page through every item.
     */
    private final List<MediaAdapter.MediaItem> items = new ArrayList<>();

    /**
     * The message travels as an intent extra under "message"; onCreate uses only its session id
     * and session type.
     */
    public static void startActivity(Context context, IMMessage message) {
        context.startActivity(new Intent(context, WatchPicAndVideoMenuActivity.class).putExtra("message", message));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("照片和视频");
        IMMessage message = (IMMessage) getIntent().getSerializableExtra("message");
        RecyclerView grid = new RecyclerView(this);
        // Four columns across; each cell fills its column width and is 88 dp high after dip2px
        // converts it to pixels.
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(88)));
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract and the
                // cell needs nothing beyond itemView.
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                IMMessage item = items.get(position).getMessage();
                // thumbOf gives null for attachments that are neither image nor video.
                Glide.with(holder.itemView).load(thumbOf(item)).into((ImageView) holder.itemView);
                // The listener is set again on every bind, so a recycled cell opens the message it
                // shows now, not the one it held before.
                holder.itemView.setOnClickListener(v -> IMPreviewHelper.previewImageAndVideo(WatchPicAndVideoMenuActivity.this, items, item));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        // The grid is shown before the query runs, so it stays empty until the callback fills it;
        // with no message in the intent it remains empty.
        setContentView(grid);
        if (message == null) {
            return;
        }
        // An empty message built for the same session serves only as the anchor the query starts
        // from; the type list keeps the results to image and video messages.
        IMMessage anchor = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), 0);
        NIMClient.getService(MsgService.class)
                .queryMessageListByTypes(Arrays.asList(MsgTypeEnum.image, MsgTypeEnum.video), anchor, 0, QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, false)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        // A null list, as on failure, leaves the grid unchanged; the result code
                        // is not looked at.
                        if (result != null) {
                            for (IMMessage m : result) {
                                items.add(new MediaAdapter.MediaItem(m, false));
                            }
                            // The whole list arrives at once, so the entire data set is refreshed.
                            grid.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * An image gives its thumbnail url, or its full file url when the thumbnail is empty; the
     * FileAttachment cast holds because ImageAttachment extends it. A video gives its thumbnail
     * url, and anything else gives null.
     */
    private static String thumbOf(IMMessage message) {
        if (message.getAttachment() instanceof ImageAttachment) {
            String thumb = ((ImageAttachment) message.getAttachment()).getThumbUrl();
            return TextUtils.isEmpty(thumb) ? ((FileAttachment) message.getAttachment()).getUrl() : thumb;
        }
        if (message.getAttachment() instanceof VideoAttachment) {
            return ((VideoAttachment) message.getAttachment()).getThumbUrl();
        }
        return null;
    }
}
