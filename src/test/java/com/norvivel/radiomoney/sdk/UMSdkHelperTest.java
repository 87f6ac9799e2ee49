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

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UMSdkHelperTest {

    @Test
    public void crashReportInitialisesUmengAndHelperCallsRun() {
        Application app = RuntimeEnvironment.getApplication();
        UMConfigure.isInit = false;

        CrashReport.init(app, true);

        assertTrue(UMConfigure.isInit);
        assertEquals(CipherClient.um_app(), UMConfigure.sAppkey);
        UMSdkHelper.onEvent("play");
        UMSdkHelper.onEvent("play", "station", "fm-1");
        UMSdkHelper.onEvent("play", Collections.singletonMap("station", "fm-2"));
        UMSdkHelper.reportError(app, new IllegalStateException("test"));
        UMSdkHelper.reportError(app, "test");
        assertEquals(2, UMSdkHelper.getTestDeviceInfo(app).length);
        assertFalse(UMSdkHelper.isChannelProcess(app));
    }
}
