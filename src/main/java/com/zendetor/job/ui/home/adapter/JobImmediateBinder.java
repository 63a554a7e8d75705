/*
 * Binds one urgent job into the shared job row layout. The title, company and salary come from the
 * nested job info, and the background colour resource is fixed when the binder is made.
 */
package com.zendetor.job.ui.home.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendetor.job.R;
import com.zendetor.job.bean.ImmediateJobBean;
import com.zendetor.job.bean.JobBean;

/** An urgent job on the given background colour. */
public class JobImmediateBinder extends QuickItemBinder<ImmediateJobBean.Items> {
    /**
     * A colour resource id, applied with setBackgroundResource on every bind.
     */
    private final int backgroundColorRes;

    public JobImmediateBinder(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_job;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ImmediateJobBean.Items data) {
        // getJobInfo must not return null here, or the getters below throw NullPointerException.
        JobBean.Items job = data.getJobInfo();
        holder.setText(R.id.tv_job_title, "【急】" + job.getTitle());
        // Company name and salary are joined with two spaces, and a null value prints as "null".
        holder.setText(R.id.tv_job_info, job.getCompany_name() + "  " + job.getSalary());
        holder.setBackgroundResource(R.id.ll_job, backgroundColorRes);
    }
}
