/*
 * Checks Matchine's brand tests against manufacturer and brand values set through ShadowBuild.
 * Also checks DensityUtil's dp/px rounding on the xhdpi display set by the class-level qualifiers.
 * Only the brand test swaps in a plain Application.
 */
package com.norvivel.radiomoney.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DeviceHelpersTest {

    @Test
    @Config(application = Application.class)
    public void brandChecksIgnoreCaseAndMissingNames() {
        // Mixed-case "XiaoMi" still matches. Later, a null manufacturer gives false instead of
        // throwing.
        ShadowBuild.setManufacturer("XiaoMi");
        assertTrue(Matchine.xiaomi());
        assertFalse(Matchine.oppo());
        ShadowBuild.setManufacturer(null);
        assertFalse(Matchine.huawei());
        // isHonor passes while the manufacturer is still null, so it takes the brand set here.
        ShadowBuild.setBrand("HONOR");
        assertTrue(Matchine.isHonor());
    }

    /**
     * DensityUtil reads the display through RadioApplication.getInstance(), so this test runs the app's start.
     */
    @Test
    public void densityConversionsRoundToNearestOnTheAppsDisplay() {
        // xhdpi: density 2.
        assertEquals(21, DensityUtil.dip2px(10.3f));
        // At density 2, 10.3 dp is 20.6 px, which rounds to 21. The next line gives 25 px = 12.5
        // dp, which rounds to 13.
        assertEquals(13, DensityUtil.px2dip(25));
    }
}
