package com.zendetor.job.adapter;

import com.chad.library.adapter.base.BaseBinderAdapter;

/** The list adapter of the app's pages: one item binder for each row class. */
public class BinderAdapter extends BaseBinderAdapter {
}
