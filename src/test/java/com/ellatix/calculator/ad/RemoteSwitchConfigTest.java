/*
 * Runs RemoteSwitchConfig requests against StandInServer and checks the switch value read from a
 * module. It also covers cases where the answer is unusable, late or unreachable, and in each of
 * those the test expects true back, matching the first constructor argument.
 */
package com.ellatix.calculator.ad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norvivel.radiomoney.common.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import standin.StandInServer;

/** RemoteSwitchConfig over ConfigurationSdk and the stand-in config cgi (4094 has switch 1, 4092 switch 0). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteSwitchConfigTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
    }

    @Test
    public void switchOneIsTrueAnyOtherValueIsFalse() throws Exception {
        assertTrue(result(new RemoteSwitchConfig(false, Constant.Config.AD_SWITCH, 3000)));
        assertFalse(result(new RemoteSwitchConfig(true, Constant.Config.SMS_SWITCH, 3000)));
    }

    @Test
    public void fallbackOnMalformedAnswerFailureAndTimeOut() throws Exception {
        // an unknown module comes back as an empty "i" array
        assertTrue(result(new RemoteSwitchConfig(true, 12345, 3000)));

        // With a 1 ms limit the answer cannot arrive in time, and the test expects true within 2
        // seconds.
        TestObserver<Boolean> late = new RemoteSwitchConfig(true, Constant.Config.SMS_SWITCH, 1).startRequest().test();
        late.awaitTerminalEvent(2, TimeUnit.SECONDS);
        late.assertResult(true);

        StandInServer.stop();
        // The server is restarted in finally so later tests still find it running.
        try {
            assertTrue(result(new RemoteSwitchConfig(true, Constant.Config.SMS_SWITCH, 3000)));
        } finally {
            StandInServer.ensureStarted();
        }
    }

    private static boolean result(RemoteSwitchConfig config) throws Exception {
        TestObserver<Boolean> observer = config.startRequest().test();
        // Under Robolectric, work posted to the main looper runs only when the looper is idled.
        // This loop idles and sleeps in 10 ms steps, up to 500 times (about 5 seconds), until a
        // value appears.
        for (int i = 0; i < 500 && observer.valueCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        observer.awaitTerminalEvent(1, TimeUnit.SECONDS);
        observer.assertValueCount(1).assertComplete();
        return observer.values().get(0);
    }
}
