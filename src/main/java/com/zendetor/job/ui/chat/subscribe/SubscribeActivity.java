/*
 * Shows a titled page whose only content is one line of text about subscription notices; skipTo
 * opens it from a fragment without passing any extras.
 */
package com.zendetor.job.ui.chat.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendetor.job.base.BaseActivity;

/** A person's job subscriptions. */
public class SubscribeActivity extends BaseActivity {
    public static void skipTo(Fragment fragment) {
        // requireContext throws if the fragment is not attached, so call this only while it is.
        fragment.startActivity(new Intent(fragment.requireContext(), SubscribeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订阅分类");
        TextView text = new TextView(this);
        text.setText("订阅的分类有新职位时会通知您");
        setContentView(text);
    }
}
