/*
 * Binds the search block straight to its own layout rather than through the shared block base. The
 * placeholder becomes the search box hint, and the style chooses the block's background.
 */
package com.zendetor.job.ui.home.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.utils.MyUtils;

/** The search block: the site control, the search box with its placeholder, and the two buttons. */
public class HomeSearchBinder extends QuickItemBinder<HomeData.Search> {
    @Override
    public int getLayoutId() {
        return R.layout.item_home_search;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeData.Search data) {
        holder.<TextView>getView(R.id.search).setHint(data.placeholder);
        // Style 1 tints the block with major_color through MyUtils.parseColor. Any other style
        // resets it to white, which a recycled holder needs after it has shown style 1.
        if (data.style == 1) {
            holder.setBackgroundColor(R.id.ll_search_block, MyUtils.parseColor(data.major_color));
        } else {
            holder.setBackgroundResource(R.id.ll_search_block, R.color.color_FFFFFF);
        }
    }
}
