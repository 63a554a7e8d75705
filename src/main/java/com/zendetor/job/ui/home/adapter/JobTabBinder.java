/*
 * Rebuilds the job tab row on every bind from the JobTab's tag list, one centred TextView per tab.
 * Taps are reported through LiveEventBus as a TabSelectBusBean that carries the tab's index and
 * type; the style changes only the padding.
 */
package com.zendetor.job.ui.home.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zendetor.job.R;
import com.zendetor.job.bean.HomeData;
import com.zendetor.job.bean.TabSelectBusBean;
import com.zendetor.job.utils.DensityUtil;

/** The job tab row in the list: a tap on a tab posts its position and section type. */
public class JobTabBinder extends QuickItemBinder<HomeData.JobTab> {
    private final int style;

    public JobTabBinder(int style) {
        this.style = style;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_job_tab;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, HomeData.JobTab data) {
        LinearLayout tabs = holder.getView(R.id.ll_tabs);
        // Removing the old tabs first keeps a recycled row from piling up tabs across binds.
        tabs.removeAllViews();
        // Style 2 uses 8 and any other style 12, passed through DensityUtil.dp2px and applied to
        // all four sides.
        int padding = DensityUtil.dp2px(getContext(), style == 2 ? 8 : 12);
        for (int i = 0; i < data.tagList.size(); i++) {
            HomeData.JobTab.TabBean tabBean = data.tagList.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(tabBean.title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            // The index is copied into an effectively final local so the lambda can capture it.
            // Each tab posts its own position, so the third tab posts 2.
            int pos = i;
            tab.setOnClickListener(v -> LiveEventBus.get(TabSelectBusBean.class).post(new TabSelectBusBean(pos, tabBean.type)));
            tabs.addView(tab);
        }
    }
}
