package com.norvivel.radiomoney.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norvivel.radiomoney.utils.GlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CFGAdSwitchUtilsTest {

    @Test
    public void storedSwitchRoundTripsDefaultsToOneAndDecidesTheAds() {
        GlobalUtil.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        assertEquals(1, CFGAdSwitchUtils.INSTANCE.getAdSwitch().getSwitch());
        assertTrue(AdSwitchUtil.INSTANCE.isSwitch());

        CFGAdSwitchUtils.INSTANCE.putAdSwitchItem(new AdSwitchEvent(0));
        assertEquals(0, CFGAdSwitchUtils.INSTANCE.getAdSwitch().getSwitch());
        assertFalse(AdSwitchUtil.INSTANCE.isSwitch());
    }
}
