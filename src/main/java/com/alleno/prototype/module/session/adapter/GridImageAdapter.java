/*
 * Binds a list of image strings to grid cells inflated from item_grid_image. For each item,
 * convert finds the ImageFilterView with id iv and loads the item's string into it through
 * ImageLoader2's loadPlaceholderImage.
 */
package com.alleno.prototype.module.session.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleno.prototype.R;

import app.image.ImageLoader2;

import java.util.List;

public class GridImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridImageAdapter(final List<String> data) {
        super(R.layout.item_grid_image, data);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final String item) {
        final ImageFilterView iv = helper.getView(R.id.iv);
        // mContext is the context field that BaseQuickAdapter supplies to subclasses.
        ImageLoader2.getInstance().loadPlaceholderImage(mContext, iv, item);
    }

}
