package com.norvivel.radiomoney;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norvivel.radiomoney.utils.ChannelManager;
import com.norvivel.radiomoney.utils.GlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AppConfig binds its preferences once per class loader; the configuration of AppUtilsTest keeps this test apart
 * from tests whose app start or dialogs may already have answered the privacy prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.norvivel.radiomoney.utils")
public class AppConfigTest {

    @Test
    public void reviewChannelAsksForPrivacyConsentUntilGiven() {
        // The channel type is fixed to the GooglePlay review channel.
        assertTrue(ChannelManager.isMarket());
        assertTrue(ChannelManager.needPrivacy());
        assertTrue(ChannelManager.isSkipWallpaper());
        assertFalse(ChannelManager.isBuyChannel());

        GlobalUtil.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        assertFalse(AppConfig.INSTANCE.isPrivacyConfirm());
        AppConfig.INSTANCE.setPrivacyConfirm(true);
        assertTrue(AppConfig.INSTANCE.isPrivacyConfirm());
    }
}
