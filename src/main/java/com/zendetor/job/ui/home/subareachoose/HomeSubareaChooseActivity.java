/*
 * Lets the user tick which subareas the home page shows. onCreate wires three observers on one
 * MainViewModel, then asks for the subarea list. When the list arrives, one box per subarea is
 * built and the current pick is ticked, either from the device's saved id string or from a second
 * API call. save() gathers the ticks and either stores them locally and returns at once, or sends
 * them to the API and leaves closing to the save observer. The boxes list is the state shared by
 * building, ticking and saving.
 */
package com.zendetor.job.ui.home.subareachoose;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.zendetor.job.base.BaseActivity;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.ui.MainViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picks the subareas of the home page: a guest's are saved on this device, a user's through the
 * API; then RESULT_OK.
 */
public class HomeSubareaChooseActivity extends BaseActivity {
    /**
     * Filled once, in list order, when the subarea list arrives; check() and save() both walk it,
     * and each box's tag holds its subarea id.
     */
    private final List<CheckBox> boxes = new ArrayList<>();
    private MainViewModel mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择分类");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        mViewModel.getSubareasLiveData().observe(this, resource -> {
            // A failed load leaves the screen without boxes or an OK button, so nothing can be
            // saved.
            if (!resource.success) {
                ToastUtils.showShort(resource.message);
                return;
            }
            for (MainViewModel.Subarea subarea : resource.data) {
                CheckBox box = new CheckBox(this);
                box.setText(subarea.name);
                box.setTag(subarea.id);
                boxes.add(box);
                list.addView(box);
            }
            // Added after the boxes, so the OK button sits at the bottom of the scroll list.
            Button ok = new Button(this);
            ok.setText("确定");
            ok.setOnClickListener(v -> save());
            list.addView(ok);
            // Ticking has to wait until the boxes exist, which is why a user's saved pick is only
            // fetched here, after they are built.
            if (SystemConst.isLogin()) {
                mViewModel.getCustomSubarea();
            } else {
                // A saved "2,3" splits into "2" and "3" and ticks the boxes tagged 2 and 3; a
                // string that names no box id leaves every box unticked.
                check(Arrays.asList(SystemConst.getLocalSubareaIdsStr().split(",")));
            }
        });
        mViewModel.getCustomSubareaLiveData().observe(this, resource -> {
            // A failed fetch of the user's pick shows nothing and leaves every box unticked.
            if (resource.success) {
                List<String> ids = new ArrayList<>();
                for (Integer id : resource.data) {
                    ids.add(String.valueOf(id));
                }
                check(ids);
            }
        });
        mViewModel.getSaveSubareaLiveData().observe(this, resource -> {
            // Only a successful API save closes the screen; on failure the toast shows and the
            // user can press OK again.
            if (resource.success) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.showShort(resource.message);
            }
        });
        mViewModel.getSubareas();
    }

    private void check(List<String> ids) {
        for (CheckBox box : boxes) {
            // Tags are compared as text because the saved ids arrive as strings; a box whose id is
            // absent is unticked rather than left as it was.
            box.setChecked(ids.contains(String.valueOf(box.getTag())));
        }
    }

    private void save() {
        List<String> ids = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                ids.add(String.valueOf(box.getTag()));
            }
        }
        // An empty pick is refused before either save path, so this screen never stores an empty
        // list on the device or through the API.
        if (ids.isEmpty()) {
            ToastUtils.showShort("请至少选择一个分类");
        } else if (SystemConst.isLogin()) {
            // Ids join in box order; ticks on 2 and 3 give "2,3".
            mViewModel.saveCustomSubarea(TextUtils.join(",", ids));
        } else {
            SystemConst.setLocalSubareaIdsStr(TextUtils.join(",", ids));
            setResult(RESULT_OK);
            finish();
        }
    }
}
