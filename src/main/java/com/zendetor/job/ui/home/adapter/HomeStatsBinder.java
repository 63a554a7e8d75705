/*
 * Shows the three site counts as labelled lines with no heading.
 */
package com.zendetor.job.ui.home.adapter;

import com.zendetor.job.bean.HomeData;

import java.util.Arrays;
import java.util.List;

/** The stats block: counts of companies, jobs and resumes. */
public class HomeStatsBinder extends HomeBlockBinder<HomeData.Stats> {
    @Override
    protected String title(HomeData.Stats data) {
        return "";
    }

    @Override
    protected List<?> items(HomeData.Stats data) {
        // Builds the three lines from the counts: 12, 340 and 56 give "企业 12", "职位 340" and "简历
        // 56", and text only casts them back to String.
        return Arrays.asList("企业 " + data.companyCount, "职位 " + data.infoCount, "简历 " + data.resumeCount);
    }

    @Override
    protected String text(Object item) {
        return (String) item;
    }
}
