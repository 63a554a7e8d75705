/*
 * Looks up the home page's views once when built. Two included layouts get nested bindings of
 * their own, so pages reach the tab bar and tip views through tabRl and bottomTips. Both nested
 * bindings are made from roots found by id here.
 */
package com.zendetor.job.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.labels.LabelsView;
import com.google.android.material.tabs.TabLayout;
import com.zendetor.job.R;

/** Binding of layout/fragment_home.xml, with its two included layouts. */
public final class FragmentHomeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout abr;
    public final SwipeRefreshLayout srl;
    public final RecyclerView rl;
    public final HomeTabBarBinding tabRl;
    public final HomeBottomTipsBinding bottomTips;

    private FragmentHomeBinding(FrameLayout rootView) {
        this.rootView = rootView;
        abr = rootView.findViewById(R.id.abr);
        srl = rootView.findViewById(R.id.srl);
        rl = rootView.findViewById(R.id.rl);
        // The included layouts' roots are found by their include ids, then searched for their own
        // views.
        tabRl = new HomeTabBarBinding(rootView.findViewById(R.id.tab_rl));
        bottomTips = new HomeBottomTipsBinding(rootView.findViewById(R.id.bottom_tips));
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so whoever hosts the root adds it. The root
        // must be a FrameLayout for the cast.
        return new FragmentHomeBinding((FrameLayout) inflater.inflate(R.layout.fragment_home, null, false));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /** Binding of layout/home_tab_bar.xml: the sticky job tab bar. */
    public static final class HomeTabBarBinding implements ViewBinding {
        /**
         * The cast in the constructor requires the included root to be a LinearLayout.
         */
        private final LinearLayout rootView;
        public final LabelsView lvJobType;
        public final ImageView ivTabAdd;
        public final TabLayout tab;

        /**
         * Package-private: only the outer binding builds it.
         */
        HomeTabBarBinding(View rootView) {
            this.rootView = (LinearLayout) rootView;
            lvJobType = rootView.findViewById(R.id.lv_job_type);
            ivTabAdd = rootView.findViewById(R.id.iv_tab_add);
            tab = rootView.findViewById(R.id.tab);
        }

        @NonNull
        @Override
        public LinearLayout getRoot() {
            return rootView;
        }
    }

    /** Binding of layout/home_bottom_tips.xml: the job intent tip. */
    public static final class HomeBottomTipsBinding implements ViewBinding {
        /**
         * csl is both a field and the root this binding returns.
         */
        public final LinearLayout csl;
        public final TextView tvTipsTitle;
        public final TextView tvTipsContent;
        public final TextView tvLabel;
        public final Button btTips;
        public final ImageView ivTipsClose;

        /**
         * Casts the root to LinearLayout, as the tab bar binding does.
         */
        HomeBottomTipsBinding(View rootView) {
            csl = (LinearLayout) rootView;
            tvTipsTitle = rootView.findViewById(R.id.tv_tips_title);
            tvTipsContent = rootView.findViewById(R.id.tv_tips_content);
            tvLabel = rootView.findViewById(R.id.tv_label);
            btTips = rootView.findViewById(R.id.bt_tips);
            ivTipsClose = rootView.findViewById(R.id.iv_tips_close);
        }

        @NonNull
        @Override
        public LinearLayout getRoot() {
            return csl;
        }
    }
}
