/*
 * Shows the signed-in user's avatar, name, department and a QR code of a card page address with
 * the username filled in. All of it happens in initData once checkLogin passes, reading the
 * session user as a User.
 */
package com.alleno.prototype.module.personal.activity;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.prototype.R;
import com.alleno.prototype.common.base.BaseTitleActivity;
import com.alleno.prototype.module.personal.model.User;
import com.alleno.txutils.util.DisplayUtils;
import com.alleno.txutils.util.TextHelper;

import app.account.UserHelper;
import app.helper.QrCodeUtils;
import app.image.ImageLoader2;
import app.session.UserSession;

/**
 * The signed-in doctor's QR code: it holds the address of the doctor's card page, which a scan
 * opens in the app's web view.
 */
public class MyQRcodeActivity extends BaseTitleActivity {

    @Override
    public int getViewByXml() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    protected void setTitleName(TextView tvTitle) {
        tvTitle.setText("我的二维码");
    }

    @Override
    public void initData() {
        // When checkLogin fails the screen returns here and none of the views are filled.
        if (!checkLogin()) {
            return;
        }
        User user = UserSession.getUserAs(User.class);
        // The last argument is an icon chosen from the user's gender.
        ImageLoader2.loadRoundedImage(this, findViewById(R.id.iv_my_qrcode_avatar), UserHelper.getAvatarOrIcon(user), 4, UserHelper.getGenderIcon(user.getGender()));
        ((TextView) findViewById(R.id.tv_my_qrcode_name)).setText(TextHelper.valueOrDash(user.getName()));
        ((TextView) findViewById(R.id.tv_my_qrcode_dept)).setText(TextHelper.nullToEmpty(user.getDept_name()));
        // The username fills the single %s as the value of the username query parameter.
        String card = String.format("https://hospital.example:19081/front/ehospital-doctor-front/#/doctorCard?username=%s", user.getUsername());
        // 240 dp converted to pixels for the screen's density; the same value is used for width
        // and height, giving a square black code.
        int size = DisplayUtils.dpToPx(this, 240);
        ((ImageView) findViewById(R.id.iv_my_qrcode)).setImageBitmap(QrCodeUtils.createQrCode(card, size, size, null, Color.BLACK));
    }
}
