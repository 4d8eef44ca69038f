/*
 * A full-screen, swipeable preview of a list of picture strings, opened only through showPreview,
 * which builds and shows a new dialog on each call. The constructor inflates the layout, sets it
 * as content, and connects a PhotoViewPager to a PicturePagerAdapter that is given this dialog. It
 * then moves the pager to the requested page. dismissIfShowing closes the dialog only when it is
 * on screen.
 */
package app.consult.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import adapter.PicturePagerAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.alleno.txutils.util.JsonHelper;
import com.netease.nim.uikit.R;
import com.xuexiang.xui.widget.imageview.preview.view.PhotoViewPager;

import java.util.List;

public class PicturePreviewDialog extends Dialog {

    private final List<String> pictures;
    private final Context context;
    private final View rootView;
    private final int position;

    private PicturePreviewDialog(@NonNull Context context, List<String> pictures, int position) {
        super(context, R.style.DialogFullScreen);
        this.context = context;
        this.pictures = pictures;
        this.position = position;

        rootView = inflateView();
        setContentView(rootView);
        setupPager();
    }

    private View inflateView() {
        return ViewUtils.layoutId2View(com.alleno.prototype.R.layout.layout_dialog_picture_preview);
    }

    private void setupPager() {
        // Logs the picture list as JSON at debug level under the tag PictureDialog.
        LogUtils.dTag("PictureDialog", JsonHelper.toJson(pictures));
        PhotoViewPager vp = rootView.findViewById(R.id.view_pager);
        PicturePagerAdapter adapter = new PicturePagerAdapter(context, this, pictures);
        vp.setAdapter(adapter);
        // This call comes after setAdapter because the pager has no pages to select before an
        // adapter is set.
        vp.setCurrentItem(position);
    }

    public static void showPreview(@NonNull Context context, List<String> pictures, int position) {
        // No dialog is built when CollectionUtils.isEmpty(pictures) holds.
        if (CollectionUtils.isEmpty(pictures)) return;
        PicturePreviewDialog pd = new PicturePreviewDialog(context, pictures, position);
        pd.show();
    }

    /**
     * Does nothing when the dialog is not currently showing.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

}
