/*
 * Backs a ViewPager inside the picture preview dialog, with one zoomable image view per URL loaded
 * by Glide. Each page view is created on demand, used as its own page key and removed again when
 * the pager drops it. Tapping any page dismisses the dialog that owns this adapter.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.xuexiang.xui.widget.imageview.preview.view.SmoothImageView;

import java.util.List;

import app.consult.ui.PicturePreviewDialog;

/** One full-screen page per picture URL; a tap on a picture closes the preview dialog. */
public class PicturePagerAdapter extends PagerAdapter {
    /**
     * Used both to build each SmoothImageView and as Glide's lifecycle owner.
     */
    private final Context context;
    private final PicturePreviewDialog dialog;
    private final List<String> pictures;

    public PicturePagerAdapter(Context context, PicturePreviewDialog dialog, List<String> pictures) {
        this.context = context;
        this.dialog = dialog;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so a plain identity check is
        // enough to match them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new SmoothImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismissIfShowing());
        // The view is attached to the pager before Glide starts the load. The page returned below
        // is the same view.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context).load(pictures.get(position)).into(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the view added in instantiateItem, so the cast always holds for pages
        // this adapter made.
        container.removeView((View) object);
    }
}
