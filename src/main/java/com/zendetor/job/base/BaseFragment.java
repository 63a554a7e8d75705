/*
 * Gives each page a binding from getViewBinding, a ViewModel shared with its host activity, and
 * helpers for refresh state, login checks, starting activities and option pickers. OnCallback ties
 * requests to pages: Resource.handler calls onSuccess or onError, then onFinish. binding and
 * mViewModel stay null until onCreateView and onViewCreated set them.
 */
package com.zendetor.job.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.lxj.xpopup.impl.ConfirmPopupView;

import java.lang.reflect.ParameterizedType;

/**
 * A page of the app: binds its view, shares its activity's ViewModel, then runs initData,
 * setListener and loadData in that order.
 */
public abstract class BaseFragment<VM extends ViewModel, VB extends ViewBinding> extends Fragment {
    public VM mViewModel;
    public VB binding;
    /**
     * Pages assign it themselves; while it is null, showLoading and cancelLoading do nothing.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Held only so onDestroyView can dismiss it; setConfirmPopupView replaces any earlier one
     * without dismissing it.
     */
    private ConfirmPopupView mConfirmPopupView;

    @NonNull
    protected abstract VB getViewBinding();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called on every view creation, so a recreated view gets a fresh binding.
        binding = getViewBinding();
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads VM from the class's generic superclass. The page must extend BaseFragment directly
        // with concrete type arguments, or the cast or the class lookup fails.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // One ViewModel per activity: the activity and its pages see the same LiveData.
        mViewModel = new ViewModelProvider(requireActivity()).get(vmClass);
        // This order lets setListener and loadData use the views prepared by initData and the
        // ViewModel set above.
        initData(savedInstanceState);
        setListener();
        loadData();
    }

    public void showLoading() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    public void cancelLoading() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public boolean isLogin() {
        return SystemConst.isLogin();
    }

    public boolean isPersonAccount() {
        return SystemConst.isPersonAccount();
    }

    public void skipIntent(Class<? extends Activity> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void skipIntentForResult(Class<? extends Activity> cls, int requestCode) {
        // The result reaches this fragment through its activity, and requestCode identifies it
        // there.
        startActivityForResult(new Intent(getContext(), cls), requestCode);
    }

    public void setConfirmPopupView(ConfirmPopupView confirmPopupView) {
        mConfirmPopupView = confirmPopupView;
    }

    /**
     * Tied to the host activity; the caller sets the options and shows it.
     */
    public OptionPicker getOptionPicker(String title) {
        OptionPicker picker = new OptionPicker(requireActivity());
        picker.setTitle(title);
        return picker;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super, so the popup does not stay up after the page's view is gone.
        if (mConfirmPopupView != null) {
            mConfirmPopupView.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Receives one request's result. showError toasts the server's message on error; endLoading
     * ends the page's loading once the result is handled.
     */
    public abstract class OnCallback<T> {
        private final boolean showError;
        private final boolean endLoading;

        public OnCallback() {
            this(true, true);
        }

        public OnCallback(boolean showError, boolean endLoading) {
            this.showError = showError;
            this.endLoading = endLoading;
        }

        public abstract void onSuccess(T data);

        public void onError(String message) {
            // A null message shows nothing, even when showError is on.
            if (showError && message != null) {
                ToastUtils.showShort(message);
            }
        }

        /**
         * Package-private so Resource.handler can call it after onSuccess or onError. getView() is
         * null once the page's view is destroyed, so loading is left alone then.
         */
        void onFinish() {
            if (endLoading && getView() != null) {
                cancelLoading();
            }
        }
    }
}
