/*
 * Binds the footer row of a job section. The row's type and its section index choose the text, and
 * the binder's style chooses the background.
 */
package com.zendetor.job.ui.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.JobBottomBean;

/** The bottom row of a job section: "more" (type 1) or its other action (type 2). */
public class JobBottomBinder extends QuickItemBinder<JobBottomBean> {
    /**
     * Both arrays are indexed by getJob(), and index 0 is never a real section. A value outside 0
     * to 4 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] SECTIONS = {"", "急聘", "最新职位", "附近职位", "关注职位"};
    private static final String[] OTHER_ACTIONS = {"", "没有更多急聘", "没有更多最新职位", "重新定位", "选择关注分类"};
    private final int style;

    public JobBottomBinder(int style) {
        this.style = style;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_job_bottom;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, JobBottomBean data) {
        // Type 1 prefixes the section name, so job 2 reads 查看更多最新职位. Any other type uses the
        // other-action text.
        String text = data.getType() == 1 ? "查看更多" + SECTIONS[data.getJob()] : OTHER_ACTIONS[data.getJob()];
        holder.setText(R.id.tv_bottom, text);
        // Styles 2 and 3 use the grey background; every other style uses white.
        holder.setBackgroundResource(R.id.tv_bottom, style == 2 || style == 3 ? R.color.color_F5F5F5 : R.color.color_FFFFFF);
    }
}
