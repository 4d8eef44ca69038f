package com.alleno.prototype.module.session.viewholder;

import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.io.File;

/**
 * 文件消息 (also video): the file's name, and its size while the file is here.
 */
public class MsgViewHolderFile extends MsgViewHolderBase {
    private TextView tvTitle;
    private TextView tvFileSize;

    public MsgViewHolderFile(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_file;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = view.findViewById(R.id.tv_title);
        tvFileSize = view.findViewById(R.id.tv_file_size);
    }

    @Override
    protected void bindContentView() {
        FileAttachment file = (FileAttachment) message.getAttachment();
        tvTitle.setText(file.getDisplayName());
        boolean here = file.getPath() != null && new File(file.getPath()).isFile();
        tvFileSize.setVisibility(here ? View.VISIBLE : View.GONE);
        if (here) {
            tvFileSize.setText(Formatter.formatShortFileSize(context, new File(file.getPath()).length()));
        }
    }
}
