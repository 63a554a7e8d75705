/*
 * Debounces clicks by keeping each view's last accepted click time in a tag on that view. It also
 * wraps adapter item clicks so that they pass through the same check.
 */
package com.zendetor.job.utils.click;

import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendetor.job.R;

public final class ClickUtils {
    /**
     * In milliseconds; a click exactly 500 ms after the last accepted one is allowed.
     */
    private static final long INTERVAL = 500;

    private ClickUtils() {
    }

    /** Runs the action unless the view was clicked within the last half second. */
    public static void stopDoubleClick(View view, Runnable action) {
        // uptimeMillis does not jump when the wall clock is changed, so the gap cannot turn
        // negative.
        long now = SystemClock.uptimeMillis();
        Object last = view.getTag(R.id.click_time);
        // Rejected clicks leave the tag alone, so clicks at 0, 300 and 600 ms run only at 0 and at
        // 600.
        if (last == null || now - (Long) last >= INTERVAL) {
            view.setTag(R.id.click_time, now);
            action.run();
        }
    }

    /** Sets the adapter's item click listener, guarded against double clicks. */
    public static void adapterItemClick(BaseQuickAdapter<?, ?> adapter, OnAdapterItemClick listener) {
        // The guard keys on the clicked item view, so each row is debounced on its own.
        adapter.setOnItemClickListener((a, view, position) ->
                stopDoubleClick(view, () -> listener.onClick(new AdapterItemClickBean(a, position))));
    }

    public interface OnAdapterItemClick {
        void onClick(AdapterItemClickBean bean);
    }

    public static class AdapterItemClickBean {
        public final BaseQuickAdapter<?, ?> adapter;
        public final int position;

        AdapterItemClickBean(BaseQuickAdapter<?, ?> adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }
}
