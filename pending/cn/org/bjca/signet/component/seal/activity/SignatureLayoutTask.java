/*
 * Runnable that holds the signature screen's views and, when run, passes them to
 * SignetSealApiActivity.setupSignatureViews, which adds them to the sign area. The activity posts
 * it to that area so the work happens once the area has a size.
 */
package cn.org.bjca.signet.component.seal.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.org.bjca.anysign.component.signatureview.AnySignSignatureView;

public final class SignatureLayoutTask implements Runnable {
    /**
     * Set once in the constructor and passed through in this order by run. The buttonLayout slot
     * receives the back-button container that the activity builds.
     */
    public final SignetSealApiActivity    activity;
    public final AnySignSignatureView     signatureView;
    public final RelativeLayout           signLayout;
    public final TextView                 hintView;
    public final ImageView                signImageView;
    public final LinearLayout             buttonLayout;

    public SignatureLayoutTask(
            SignetSealApiActivity activity,
            AnySignSignatureView signatureView,
            RelativeLayout signLayout,
            TextView hintView, ImageView signImageView,
            LinearLayout buttonLayout) {
        this.activity = activity;
        this.signatureView = signatureView;
        this.signLayout = signLayout;
        this.hintView = hintView;
        this.signImageView = signImageView;
        this.buttonLayout = buttonLayout;
    }

    @Override
    public final void run() {
        SignetSealApiActivity.setupSignatureViews(this.activity, this.signatureView, this.signLayout, this.hintView, this.signImageView, this.buttonLayout);
    }
}
