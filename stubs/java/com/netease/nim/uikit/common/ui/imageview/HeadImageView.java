// Stand-in for the NIM UI kit (a source module no registry serves): a user's avatar. Only a local avatar file is drawn; for
// any other avatar (a url) a grey disc stays, as nothing here downloads.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;

public class HeadImageView extends ImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The account's avatar (a url or a file path), or null. */
    public String getBuddyAvatar(String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return info != null ? info.getAvatar() : null;
    }

    public void loadBuddyAvatar(String account) {
        String avatar = getBuddyAvatar(account);
        Bitmap bitmap = avatar != null && new File(avatar).isFile() ? MsgThumbImageView.decode(avatar, 200) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            GradientDrawable disc = new GradientDrawable();
            disc.setShape(GradientDrawable.OVAL);
            disc.setColor(0xFFD8D8D8);
            setImageDrawable(disc);
        }
    }
}
