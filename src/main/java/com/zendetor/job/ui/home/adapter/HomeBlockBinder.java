/*
 * Base for most home page blocks. A subclass supplies the heading, the item list and each item's
 * text, and convert builds the block from them into item_home_block on every bind. Lines are
 * TextViews made in code, and each forwards its tap to onItemClick, which does nothing unless
 * overridden.
 */
package com.zendetor.job.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.utils.DensityUtil;

import java.util.List;

/**
 * A home page block: its title, then one line for each of its items, and the block's bottom
 * margin below it.
 */
public abstract class HomeBlockBinder<T extends HomeData.Base> extends QuickItemBinder<T> {

    @Override
    public int getLayoutId() {
        return R.layout.item_home_block;
    }

    protected abstract String title(T data);

    protected abstract List<?> items(T data);

    protected abstract String text(Object item);

    /** Called when an item's line is tapped. */
    protected void onItemClick(View view, Object item) {
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, T data) {
        holder.setText(R.id.tv_title, title(data));
        // An empty title hides the heading. title must not return null, or isEmpty throws.
        holder.setGone(R.id.tv_title, title(data).isEmpty());
        LinearLayout list = holder.getView(R.id.ll_list);
        // The holder is recycled, so without this clear a reused block would keep the previous
        // block's lines as well as its own.
        list.removeAllViews();
        List<?> items = items(data);
        // A null list leaves the block with only its heading.
        if (items != null) {
            for (Object item : items) {
                TextView line = new TextView(getContext());
                line.setText(text(item));
                line.setPadding(0, DensityUtil.dp2px(getContext(), 4), 0, DensityUtil.dp2px(getContext(), 4));
                line.setOnClickListener(v -> onItemClick(v, item));
                list.addView(line);
            }
        }
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // The bottom margin is set only when the item sits in a RecyclerView; data.margin_bottom
        // passes through DensityUtil.dp2px like the line padding.
        if (params instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) params).bottomMargin = DensityUtil.dp2px(getContext(), data.margin_bottom);
        }
    }
}
