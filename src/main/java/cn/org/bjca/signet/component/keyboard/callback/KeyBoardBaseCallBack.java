/*
 * Opens one of four password keyboard popups chosen by BoardType and passes itself to the popup,
 * which reports back through onKeyResult. A subclass supplies onKeyResult, and callers invoke jump
 * with the board type and length limits.
 */
package cn.org.bjca.signet.component.keyboard.callback;

import android.app.Activity;
import android.content.Context;

import cn.org.bjca.signet.component.keyboard.popup.PasswordKeyboardPopup;
import cn.org.bjca.signet.component.keyboard.popup.ScreenMetrics;
import cn.org.bjca.signet.component.keyboard.bean.KeyResultBean;
import cn.org.bjca.signet.component.keyboard.enums.BoardType;

import java.io.Serializable;

/**
 * @Description: 密码输入键盘回调类
 */

public abstract class KeyBoardBaseCallBack implements Serializable {
    private Context context;
    public KeyBoardBaseCallBack(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null, so jump shows nothing on an instance built this way.
     */
    private KeyBoardBaseCallBack() {

    }

    public final boolean jump(final BoardType boardType, final int minLength, final int maxLength, final boolean needthree, final boolean isLongtime) {
        if (context!=null){
            if (boardType == BoardType.NORMAL) {
                // For NORMAL boards the context must be an Activity, because it is cast for the
                // screen-size check. Tablets get the sign pad and other devices the plain input.
                if(ScreenMetrics.isTablet((Activity) context)){
                    PasswordKeyboardPopup.showSignPasswordPad(this.context,minLength,maxLength,needthree,isLongtime,this);
                }else{
                    PasswordKeyboardPopup.showPasswordInput(context, minLength, maxLength, needthree, isLongtime, this);
                }
            }

            if (boardType==BoardType.NUMBER) {
                // NUMBER and BLACK pads ignore the length and flag arguments.
                PasswordKeyboardPopup.showMaskedPinPad(context,this);
            }

            if (boardType==BoardType.FULL) {
                PasswordKeyboardPopup.showPasswordKeyboard(context,minLength,maxLength,this);
            }

            if (boardType==BoardType.BLACK) {
                PasswordKeyboardPopup.showPinPad(context,this);
            }
        }


        // Returns true in every case, including when context is null.
        return true;
    }


    public abstract void onKeyResult(final KeyResultBean keyResultBean);
}
