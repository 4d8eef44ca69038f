/*
 * Lets a MultiType list show a FuncEmpty item as an inflated item_func_empty row that carries no
 * data from the item.
 */
package binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.databinding.ItemFuncEmptyBinding;
import com.alleno.prototype.module.function.model.FuncEmpty;

import me.drakeet.multitype.ItemViewBinder;

/**
 * The full-width placeholder row that stands where the "常用" group would be while it is empty.
 */
public class FuncEmptyViewBinder extends ItemViewBinder<FuncEmpty, FuncEmptyViewBinder.ViewHolder> {

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Not attached here, because RecyclerView adds the row itself; parent is passed so the
        // root's layout params resolve against it.
        return new ViewHolder(ItemFuncEmptyBinding.inflate(inflater, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, FuncEmpty item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull ItemFuncEmptyBinding binding) {
            super(binding.getRoot());
        }
    }
}
