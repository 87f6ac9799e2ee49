/*
 * Checks that ConfigScheduler fetches the module registered under Constant.Config.AD_SWITCH from
 * StandInServer and hands the answer to its parser, and that a failed fetch schedules a retry
 * alarm. RecordingParser only remembers which calls it received. The fetch completes at a time the
 * test cannot know, so await idles the main looper between checks until the expected state
 * appears.
 */
package com.eltetix.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;

import com.eltetix.scheduler.config.IConfigParser;
import com.norvivel.radiomoney.common.Constant;
import com.norvivel.radiomoney.utils.GlobalUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** ConfigScheduler fetching its registered modules from the stand-in config cgi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigSchedulerTest {
    private final RecordingParser parser = new RecordingParser();
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        GlobalUtil.INSTANCE.initialize(app);
        ConfigScheduler.register(Constant.Config.AD_SWITCH, parser);
    }

    @Test
    public void startScheduleHandsTheModuleItsAnswer() throws Exception {
        ConfigScheduler.startSchedule();
        await(() -> parser.config != null);

        // saveDefault was called as well as parse, and the answer's "i" array carries switch 1 for
        // this module.
        assertTrue(parser.defaultSaved);
        assertEquals(1, new JSONObject(parser.config).getJSONArray("i").getJSONObject(0).getInt("switch"));
    }

    @Test
    public void failureKeepsTheDefaultAndTheAlarmRetries() throws Exception {
        // With the server stopped the fetch fails, and the test waits until an alarm with this
        // module's action appears.
        StandInServer.stop();
        try {
            ConfigScheduler.startSchedule();
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
            await(() -> retryAlarm(alarms) != null);
        } finally {
            StandInServer.ensureStarted();
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm retry = retryAlarm(alarms);
        // The retry is due exactly 60 000 ms after the current elapsed time; the default was saved
        // but parse was never called.
        assertEquals(SystemClock.elapsedRealtime() + 60_000, retry.triggerAtTime);
        assertTrue(parser.defaultSaved);
        assertNull(parser.config);

        // Firing the alarm with the server back up must end in a successful fetch; idling 2 s of
        // looper time lets delayed work run.
        alarms.fireAlarm(retry);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> parser.config != null);
    }

    /**
     * Finds the alarm whose PendingIntent action is "FETCHER_config_" followed by the module key,
     * or null when none is scheduled.
     */
    private static ShadowAlarmManager.ScheduledAlarm retryAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (("FETCHER_config_" + Constant.Config.AD_SWITCH)
                    .equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms (about 5 s), then asserts the
     * condition so a timeout fails the test.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * Records instead of parsing, so tests can check whether saveDefault ran and which raw config
     * string arrived.
     */
    private static class RecordingParser implements IConfigParser {
        boolean defaultSaved;
        String config;

        @Override
        public void saveDefault() {
            defaultSaved = true;
        }

        @Override
        public void parse(String config) {
            this.config = config;
        }
    }
}
