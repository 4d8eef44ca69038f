/*
 * Shows a Category as a header row in a multitype RecyclerView list: onCreateViewHolder inflates
 * the title layout through view binding, and onBindViewHolder writes the category's name into its
 * title text.
 */
package binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.databinding.ItemFuncTitleBinding;
import com.alleno.prototype.module.function.model.Category;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A group header row of the function grid: the group's name.
 */
public class CategoryViewBinder extends ItemViewBinder<Category, CategoryViewBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(ItemFuncTitleBinding.inflate(inflater, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, Category item) {
        holder.binding.tvTitle.setText(item.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so that binding reuses the inflated views instead of looking them up on each bind.
         */
        final ItemFuncTitleBinding binding;

        ViewHolder(@NonNull ItemFuncTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
