/*
 * Builds one scrolling list in which each subarea's box is followed by indented boxes for its
 * categories, ticked at the start from the comma-separated ids passed in. The list comes from
 * MainViewModel. The two box lists, one per level, are the only state the OK handler reads.
 * finishWithPick folds each ticked category's parent into the left ids, refuses an empty pick, and
 * returns both joined strings.
 */
package com.zendetor.job.ui.person.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.R;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.ui.MainViewModel;
import com.zendetor.job.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks subareas (left) and their categories (right), starting from the given ids, and answers
 * RESULT_OK with the picked ids, comma separated, as selectLeftIds and selectRightIds.
 */
public class MultiChooseActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_LEFT_IDS = "selectLeftIds";
    public static final String EXTRA_RIGHT_IDS = "selectRightIds";

    /**
     * Left boxes hold subarea ids as their main tag; right boxes hold category ids, plus their
     * parent's id under R.id.subarea_id.
     */
    private final List<CheckBox> leftBoxes = new ArrayList<>();
    private final List<CheckBox> rightBoxes = new ArrayList<>();

    /** Type 1 picks the job intent of a person's resume. */
    public static void skipTo(Activity activity, int type, String leftIds, String rightIds, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MultiChooseActivity.class).putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_LEFT_IDS, leftIds).putExtra(EXTRA_RIGHT_IDS, rightIds), requestCode);
    }

    /**
     * Null or empty gives an empty list rather than being split; "1,11" gives ["1","11"].
     */
    private static List<String> ids(String ids) {
        return TextUtils.isEmpty(ids) ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择求职意向");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        List<String> leftIds = ids(getIntent().getStringExtra(EXTRA_LEFT_IDS));
        List<String> rightIds = ids(getIntent().getStringExtra(EXTRA_RIGHT_IDS));
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        viewModel.getSubareasLiveData().observe(this, resource -> {
            // On failure only a toast shows: no boxes and no OK button are built.
            if (!resource.success) {
                ToastUtils.showShort(resource.message);
                return;
            }
            for (MainViewModel.Subarea subarea : resource.data) {
                // Subarea boxes get no indent and categories get 24 dp, so each category reads as
                // sitting under its subarea.
                leftBoxes.add(addBox(list, subarea, leftIds, 0));
                for (MainViewModel.Subarea category : subarea.categories) {
                    CheckBox box = addBox(list, category, rightIds, 24);
                    // The parent's id is kept in a keyed tag so that finishWithPick can add it to
                    // the left ids.
                    box.setTag(R.id.subarea_id, subarea.id);
                    rightBoxes.add(box);
                }
            }
            Button ok = new Button(this);
            ok.setText("确定");
            ok.setOnClickListener(v -> finishWithPick());
            list.addView(ok);
        });
        viewModel.getSubareas();
    }

    /**
     * Tags the box with the item id and ticks it when that id, as text, is in checkedIds; rightIds
     * ["11"] ticks the category with id 11.
     */
    private CheckBox addBox(LinearLayout list, MainViewModel.Subarea item, List<String> checkedIds, int indentDp) {
        CheckBox box = new CheckBox(this);
        box.setText(item.name);
        box.setTag(item.id);
        box.setChecked(checkedIds.contains(String.valueOf(item.id)));
        box.setPadding(DensityUtil.dp2px(this, indentDp), 0, 0, 0);
        list.addView(box);
        return box;
    }

    /** A picked category counts its subarea as picked too. */
    private void finishWithPick() {
        // A LinkedHashSet keeps first-seen order and drops the duplicate that a ticked subarea and
        // a ticked category of it would both add.
        Set<String> left = new LinkedHashSet<>();
        List<String> right = new ArrayList<>();
        for (CheckBox box : leftBoxes) {
            if (box.isChecked()) {
                left.add(String.valueOf(box.getTag()));
            }
        }
        for (CheckBox box : rightBoxes) {
            if (box.isChecked()) {
                right.add(String.valueOf(box.getTag()));
                // With only category 22 ticked under subarea 2, left becomes "2" and right becomes
                // "22".
                left.add(String.valueOf(box.getTag(R.id.subarea_id)));
            }
        }
        // Each right tick also adds a left id, so only a pick with nothing ticked at all is
        // refused.
        if (left.isEmpty()) {
            ToastUtils.showShort("请至少选择一个分类");
            return;
        }
        // An empty right list joins to an empty string.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_LEFT_IDS, TextUtils.join(",", left))
                .putExtra(EXTRA_RIGHT_IDS, TextUtils.join(",", right)));
        finish();
    }
}
