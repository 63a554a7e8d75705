/*
 * Drives both subarea choosers under Robolectric against the test server's data. It finds widgets
 * by their visible text and waits for the list to load before acting on it. The tests cover the
 * guest path, which stores the pick on the device, and the logged-in path, which writes through
 * the server. They also cover the two-level chooser's starting ticks and the extras it returns.
 */
package com.zendetor.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import com.zendetor.job.AppTest;
import com.zendetor.job.base.SystemConst;
import com.zendetor.job.ui.home.subareachoose.HomeSubareaChooseActivity;
import com.zendetor.job.ui.person.select.MultiChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The two choosers the home page opens: they return real picks. */
public class ChooserTest extends AppTest {

    /**
     * Depth-first search for a Button whose text equals the given text, returning the first match
     * or null; CheckBox is a Button too, so boxes are found the same way.
     */
    private static View find(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View view(Activity activity, String text) {
        // Waits until the view exists, because boxes are only added once the subarea list arrives,
        // then searches again to return it.
        await(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean checked(Activity activity, String text) {
        return ((CompoundButton) view(activity, text)).isChecked();
    }

    @Test
    public void subareaChooserSavesAGuestsPickOnTheDeviceAndRefusesAnEmptyOne() {
        // Seeds the guest pick so that the chooser should open with subarea 1 ticked.
        SystemConst.setLocalSubareaIdsStr("1");
        Activity chooser = Robolectric.buildActivity(HomeSubareaChooseActivity.class).setup().get();
        assertTrue(checked(chooser, "计算机"));
        // Unticking the only ticked box empties the pick, so OK must leave the screen open and the
        // saved "1" unchanged.
        view(chooser, "计算机").performClick();
        view(chooser, "确定").performClick();
        assertFalse(chooser.isFinishing());
        assertEquals("1", SystemConst.getLocalSubareaIdsStr());
        view(chooser, "销售").performClick();
        view(chooser, "餐饮").performClick();
        view(chooser, "确定").performClick();
        // Boxes are walked in list order, so the two new ticks join as "2,3".
        assertEquals("2,3", SystemConst.getLocalSubareaIdsStr());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void subareaChooserSavesAUsersPickThroughTheApi() {
        // For a logged-in person the ticks come from the server, so the test waits for them
        // instead of reading the device string.
        login("1", SystemConst.USER_TYPE_PERSON);
        Activity chooser = Robolectric.buildActivity(HomeSubareaChooseActivity.class).setup().get();
        await(() -> checked(chooser, "销售"));
        view(chooser, "餐饮").performClick();
        view(chooser, "确定").performClick();
        // The API save finishes asynchronously, hence the wait before checking the server.
        await(chooser::isFinishing);
        // The server's first user now holds [2,3], and the device string is asserted empty,
        // showing the pick did not go to local storage.
        assertEquals("[2,3]", server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("custom_subareas").toString());
        assertEquals("", SystemConst.getLocalSubareaIdsStr());
    }

    @Test
    public void multiChooserStartsFromTheGivenIdsAndReturnsThePick() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiChooseActivity.class)
                .putExtra(MultiChooseActivity.EXTRA_LEFT_IDS, "1").putExtra(MultiChooseActivity.EXTRA_RIGHT_IDS, "11");
        // The extras start the chooser with subarea 1 and category 11 ticked.
        Activity chooser = Robolectric.buildActivity(MultiChooseActivity.class, intent).setup().get();
        assertTrue(checked(chooser, "计算机"));
        assertTrue(checked(chooser, "软件开发"));
        view(chooser, "计算机").performClick();
        view(chooser, "软件开发").performClick();
        view(chooser, "确定").performClick();
        // With both unticked nothing is picked, so the screen stays open.
        assertFalse(chooser.isFinishing());
        // A picked category brings its subarea.
        view(chooser, "大客户").performClick();
        view(chooser, "确定").performClick();
        // Read through the shadow, because the activity set the result before finishing.
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("2", result.getStringExtra(MultiChooseActivity.EXTRA_LEFT_IDS));
        assertEquals("22", result.getStringExtra(MultiChooseActivity.EXTRA_RIGHT_IDS));
    }
}
