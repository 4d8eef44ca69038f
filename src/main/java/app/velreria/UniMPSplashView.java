/*
 * Builds the splash screen shown while a mini-app starts, filling in its icon and a name taken
 * from the SDK, then from the cached server config, then from the app's own name string.
 */
package app.velreria;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ViewUtils;
import com.alleno.prototype.R;
import com.alleno.txutils.network.model.AboutVelreRiaBatchBean;

import app.image.ImageLoader2;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class UniMPSplashView implements IDCUniMPAppSplashView {

    /**
     * Kept so that onCloseSplash removes the same view that getSplashView built; each
     * getSplashView call replaces it.
     */
    View splashView;

    @Override
    public View getSplashView(Context context, String appId, String name, String iconPath) {
        splashView = ViewUtils.layoutId2View(R.layout.layout_uni_splash);
        ImageView logoImg = splashView.findViewById(R.id.iv_mp_logo);
        TextView logoName = splashView.findViewById(R.id.tv_mp_name);
        if (!TextUtils.isEmpty(iconPath))
            ImageLoader2.getInstance().loadPlaceholderImage(context, logoImg, iconPath);
        if (!TextUtils.isEmpty(name)) {
            logoName.setText(name);
        } else {
            // Only the cached config is consulted, so before any config list has loaded, the app
            // name resource is shown.
            AboutVelreRiaBatchBean configBean = MiniAppManager.findConfig(appId);
            String appName = configBean != null ? configBean.getApp_name() : "";

            if (!TextUtils.isEmpty(appName)) {
                logoName.setText(appName);
            } else {
                logoName.setText(com.umeng.umzid.R.string.app_name);
            }
        }
        return splashView;
    }

    @Override
    public void onCloseSplash(ViewGroup viewGroup) {
        if (null != viewGroup)
            viewGroup.removeView(splashView);
    }

}
