/*
 * Builds, in code, a vertical list of five tappable text rows, top to bottom in the order added,
 * each handing its click to a listener built with this activity.
 */
package com.zendetor.job.ui.my.about;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.utils.DensityUtil;

import app.ui.about.links.PermissionListClickListener;
import app.ui.about.links.PersonalInfoClickListener;
import app.ui.about.links.PrivacyPolicyClickListener;
import app.ui.about.links.ThirdShareClickListener;
import app.ui.about.links.UserAgreementClickListener;

/** About the app: one row for each policy, each opening its page. */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于我们");
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        addRow(rows, "隐私政策", new PrivacyPolicyClickListener(this));
        addRow(rows, "用户协议", new UserAgreementClickListener(this));
        addRow(rows, "权限清单", new PermissionListClickListener(this));
        addRow(rows, "个人信息收集清单", new PersonalInfoClickListener(this));
        addRow(rows, "第三方信息共享清单", new ThirdShareClickListener(this));
        setContentView(rows);
    }

    /**
     * Each row gets the same padding on all four sides, 16 dp turned into pixels for this screen:
     * at density 3 that is 48 px.
     */
    private void addRow(LinearLayout rows, String text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        int padding = DensityUtil.dp2px(this, 16);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        row.setOnClickListener(listener);
        // Rows stack in the vertical LinearLayout in call order, which is what fixes their order
        // on screen.
        rows.addView(row);
    }
}
