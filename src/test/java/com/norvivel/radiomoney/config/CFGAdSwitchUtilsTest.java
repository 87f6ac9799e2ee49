package com.norvivel.radiomoney.config;

import static org.junit.Assert.assertEquals;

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
    public void storedSwitchRoundTripsAndDefaultsToOne() {
        GlobalUtil.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        assertEquals(1, CFGAdSwitchUtils.INSTANCE.getAdSwitch().getSwitch());

        CFGAdSwitchUtils.INSTANCE.putAdSwitchItem(new AdSwitchEvent(0));
        assertEquals(0, CFGAdSwitchUtils.INSTANCE.getAdSwitch().getSwitch());
    }
}
