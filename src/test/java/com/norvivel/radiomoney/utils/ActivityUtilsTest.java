/*
 * Checks ActivityUtils.addFragmentToActivity on a FragmentActivity set up by Robolectric. The
 * fragment must land in the FrameLayout that carries FRAME_ID and serves as the content view.
 * After the activity's state is saved, the same call must throw IllegalStateException.
 */
package com.norvivel.radiomoney.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityUtilsTest {

    private static final int FRAME_ID = 0x7f0a0999;

    @Test
    public void addsFragmentIntoTheFrameAndRefusesAfterStateIsSaved() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout frame = new FrameLayout(activity);
        frame.setId(FRAME_ID);
        activity.setContentView(frame);

        Fragment fragment = new Fragment();
        ActivityUtils.addFragmentToActivity(activity.getSupportFragmentManager(), fragment, FRAME_ID);
        // The add is committed, not run immediately, so pending transactions are executed before
        // isAdded is checked.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(fragment.isAdded());
        // A fragment's id is the id of the container it was added to.
        assertEquals(FRAME_ID, fragment.getId());

        // Pausing, saving state and stopping puts the FragmentManager into its saved state, where
        // a commit throws.
        controller.pause().saveInstanceState(new Bundle()).stop();
        try {
            ActivityUtils.addFragmentToActivity(activity.getSupportFragmentManager(), new Fragment(), FRAME_ID);
            fail("commit after the state was saved");
        } catch (IllegalStateException expected) {
        }
    }
}
