/*
 * Binds one row of the item_job layout. It fills a title line and an info line, and paints the row
 * in a background colour fixed when the binder is built, so a subclass only has to pass its
 * colour.
 */
package com.zendetor.job.ui.person.job.list;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.JobBean;

/** A job on the given background colour: its title, company, salary and distance when known. */
public class JobBinder extends QuickItemBinder<JobBean.Items> {
    private final int backgroundColorRes;

    public JobBinder(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_job;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, JobBean.Items data) {
        // Company "A", salary "5k" and distance "2km" give "A  5k  2km"; a null or empty distance
        // gives just "A  5k".
        String info = data.getCompany_name() + "  " + data.getSalary();
        if (!TextUtils.isEmpty(data.getDistance())) {
            info += "  " + data.getDistance();
        }
        holder.setText(R.id.tv_job_title, data.getTitle());
        holder.setText(R.id.tv_job_info, info);
        holder.setBackgroundResource(R.id.ll_job, backgroundColorRes);
    }
}
