/*
 * Checks the fixed answers of ChannelManager: a market channel that needs privacy and skips the
 * wallpaper, and not a buy channel.
 */
package com.norvivel.radiomoney;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norvivel.radiomoney.utils.ChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppConfigTest {

    @Test
    public void reviewChannelNeedsPrivacyAndSkipsTheWallpaper() {
        // The channel type is fixed to the GooglePlay review channel.
        assertTrue(ChannelManager.isMarket());
        assertTrue(ChannelManager.needPrivacy());
        assertTrue(ChannelManager.isSkipWallpaper());
        assertFalse(ChannelManager.isBuyChannel());
    }
}
