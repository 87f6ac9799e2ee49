package com.welnero.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * WelneRoSdk and WelneRoProvider keep static state, and Robolectric shares one class loader among test classes of
 * the same configuration. instrumentedPackages makes this configuration, and so its class loader, this class's
 * own: no init has run before it, and its setABUnPersist reaches no other test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.welnero.components")
public class WelneRoSdkBeforeInitTest {

    @Test
    public void beforeInitGetAbUserThrowsAndSetABUnPersistDrawsAnewEachInit() {
        try {
            WelneRoSdk.getAbUser();
            fail("getAbUser before init");
        } catch (RuntimeException expected) {
        }
        WelneRoSdk.setABUnPersist();
        Context app = RuntimeEnvironment.getApplication();
        Set<Integer> groups = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            WelneRoSdk.init(app, false);
            groups.add(WelneRoSdk.getAbUser());
        }
        WelneRoProvider provider = new WelneRoProvider();
        if (WelneRoSdkTest.insideWindow(provider)) {
            // Forty fresh draws among the groups miss one of them with negligible odds (2 * 2^-40 for two).
            Set<Integer> all = new HashSet<>();
            for (int g = 0; g < provider.getAbCount(); g++) all.add(g);
            assertEquals(all, groups);
        } else {
            assertEquals(Collections.singleton(-2), groups);
        }
    }
}
