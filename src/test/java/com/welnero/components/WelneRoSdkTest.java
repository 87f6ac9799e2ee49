package com.welnero.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelneRoSdkTest {

    /**
     * The window is a constant of the provider and WelneRoGenerator compares it with new Date(), which no test can
     * move. So the expectation is worked out from the provider's own window, the way the generator bounds it
     * (begin instant to local midnight of begin + duration days, both inclusive): inside it a group in
     * [0, abCount), outside it -2. Today (2026-12) is inside; once the window has ended the same tests check -2.
     */
    static boolean insideWindow(WelneRoProvider provider) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(provider.getBeginDate() + provider.getAbDuration() * 24L * 60 * 60 * 1000);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        long now = new Date().getTime();
        return now >= provider.getBeginDate() && now <= end.getTimeInMillis();
    }

    @Test
    public void initReadsGroupFromDeclaredProviderAndKeepsIt() {
        Context app = RuntimeEnvironment.getApplication();
        WelneRoSdk.init(app, true);
        int group = WelneRoSdk.getAbUser();
        WelneRoProvider provider = new WelneRoProvider();
        if (insideWindow(provider)) {
            assertTrue("group " + group, group >= 0 && group < provider.getAbCount());
        } else {
            assertEquals(-2, group);
        }
        for (int i = 0; i < 20; i++) {
            WelneRoSdk.init(app, false);
            assertEquals(group, WelneRoSdk.getAbUser());
        }
    }
}
