/*
 * Checks one activity and two generated binding classes. CommonHintActivity must show its title
 * and message extras and, on confirm, finish with result code 3268 and a true confirm extra.
 * ActivityCommonHintBinding.inflate must expose fields that are the very views found under their
 * ids. FragmentNewmyBindingImpl must map the views of a tagged fragment_newmy tree. Each test
 * builds its own views from the application context and shares no state with the others.
 */
package com.evlenor.ocp.qmsuat.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evlenor.ocp.qmsuat.R;
import com.example.ocp.activity.CommonHintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A plain Application replaces the app's own, so these screens and layouts run without the app's
 * start-up code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

    @Test
    public void commonHintShowsTheHintAndReportsConfirm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonHintActivity.class)
                .putExtra("title", "T").putExtra("message", "M");
        ActivityController<CommonHintActivity> controller =
                Robolectric.buildActivity(CommonHintActivity.class, intent).setup();
        Activity activity = controller.get();
        assertEquals("T", ((TextView) activity.findViewById(android.R.id.title)).getText().toString());
        assertEquals("M", ((TextView) activity.findViewById(android.R.id.text1)).getText().toString());
        activity.findViewById(R.id.confirm).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(3268, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        assertTrue(org.robolectric.Shadows.shadowOf(activity).getResultIntent().getBooleanExtra("confirm", false));
    }

    @Test
    public void viewBindingInflateFindsItsViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Inflated with no parent, so the binding owns a detached tree whose root type is checked
        // directly.
        ActivityCommonHintBinding binding = ActivityCommonHintBinding.inflate(inflater);
        assertTrue(binding.getRoot() instanceof RelativeLayout);
        assertSame(binding.cancel, binding.getRoot().findViewById(R.id.cancel));
        assertSame(binding.title, binding.getRoot().findViewById(android.R.id.title));
    }

    @Test
    public void dataBindingLayoutMapsTaggedAndIdViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Inflated without a parent. The root carries the layout tag that the binding constructor
        // reads.
        View root = inflater.inflate(R.layout.fragment_newmy, null);
        assertEquals("layout/fragment_newmy_0", root.getTag());
        // A null binding component is passed, and the views are mapped from the root given here.
        FragmentNewmyBindingImpl binding = new FragmentNewmyBindingImpl(null, root);
        assertSame(root, binding.getRoot());
        assertSame(binding.tvName, root.findViewById(R.id.tv_name));
        assertSame(binding.myItemList, root.findViewById(R.id.my_item_list));
        // The root tag is cleared once the views are mapped, and nothing is left to bind.
        assertNull(root.getTag());
        assertFalse(binding.hasPendingBindings());
    }
}
