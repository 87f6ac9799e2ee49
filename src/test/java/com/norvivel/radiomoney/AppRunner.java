/*
 * Starts MainActivity with StandInServer running and clicks the confirm button of any dialog that
 * is showing. It then waits up to 15 s for the radio list to fill and prints the visible texts of
 * the screen. It prints rather than asserts, so it is meant to be run and read by hand.
 */
package com.norvivel.radiomoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvivel.radiomoney.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.BindException;

import standin.StandInServer;

/**
 * The app's start on its host (Robolectric): RadioApplication, then MainActivity; agrees to the privacy dialog,
 * waits for the home list and prints what the screen shows (station rows indented under their tab).
 * Run: mvn -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        try {
            StandInServer.ensureStarted();
        } catch (BindException alreadyRunning) {
            System.out.println("(the stand-in server is already running)");
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- privacy dialog:");
            print(dialog.getWindow().getDecorView());
            dialog.findViewById(R.id.tvConfirm).performClick();
            System.out.println("-- agreed");
        }
        ViewGroup list = activity.findViewById(R.id.radio_list);
        long end = System.currentTimeMillis() + 15_000;
        // Idles the main looper every 50 ms until the list has a child or 15 s pass; the screen is
        // printed either way.
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("-- home screen: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Prints visible TextViews depth first, indenting clickable ones by four spaces; a view that
     * is not visible hides its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            System.out.println((view.hasOnClickListeners() ? "    " : "") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
