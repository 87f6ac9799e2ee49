/*
 * Checks under Robolectric that CrashReport.init sets up UMConfigure with the app key from
 * CipherClient.um_app(), and that UMSdkHelper.isChannelProcess is false for the test application.
 */
package com.norvivel.radiomoney.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UMSdkHelperTest {

    @Test
    public void crashReportInitialisesUmengWithTheCipherAppKey() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is static, so it is cleared first, and an earlier init in the same class loader
        // cannot make the check pass.
        UMConfigure.isInit = false;

        CrashReport.init(app, true);

        assertTrue(UMConfigure.isInit);
        assertEquals(CipherClient.um_app(), UMConfigure.sAppkey);
        assertFalse(UMSdkHelper.isChannelProcess(app));
    }
}
