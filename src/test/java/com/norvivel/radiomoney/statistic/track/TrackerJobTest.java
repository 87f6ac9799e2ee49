/*
 * Tests TrackerJob's next-day retention job against JobManager and Tracking's recorded events: the
 * target saved at app start, exact scheduling that stays at one request, the single event when the
 * job runs, and how reset and saveScheduleJobTime decide whether scheduling adds a job. setUp
 * rebuilds JobManager and clears the events before each test, since both are static.
 */
package com.norvivel.radiomoney.statistic.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobManagerReset;
import com.evernote.android.job.JobRequest;
import com.reyun.tracking.sdk.Tracking;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/** Runs with the app's start, which schedules the job once through StatisticSdkHelper. */
@RunWith(RobolectricTestRunner.class)
public class TrackerJobTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;

    @Before
    public void setUp() {
        JobManagerReset.recreate(RuntimeEnvironment.getApplication());
        Tracking.clearEvents();
    }

    private static Set<JobRequest> jobs() {
        return JobManager.instance().getAllJobRequestsForTag(TrackerJob.TAG);
    }

    @Test
    public void schedulesOnceForTheFirstDayThenReportsRetentionAndStops() {
        // the app's start saved the target
        long target = TrackerJob.getScheduleJobTime();
        long now = System.currentTimeMillis();
        // The target is at most one day after now and at most a minute earlier than that, which
        // leaves room for the time between app start and this line.
        assertTrue(target > now + DAY - 60_000 && target <= now + DAY);

        TrackerJob.scheduleExactJob();
        TrackerJob.scheduleExactJob();
        assertEquals(target, TrackerJob.getScheduleJobTime());
        assertEquals(1, jobs().size());
        JobRequest request = jobs().iterator().next();
        assertTrue(request.isExact());
        // The start delay is the time left to the target plus about two seconds, so a target
        // 86,390,000 ms away gives roughly 86,392,000, within a minute.
        assertTrue(Math.abs(request.getStartMs() - (target - now + 2000)) < 60_000);

        new TrackerJob().onRunJob(null);
        assertEquals(1, Tracking.getEvents().size());
        assertEquals("af_next_day_retain", Tracking.getEvents().get(0).getKey());

        // Once the event has been sent, scheduling adds no job, even with every job cancelled.
        JobManager.instance().cancelAll();
        TrackerJob.scheduleExactJob();
        assertTrue(jobs().isEmpty());
    }

    @Test
    public void resetClearsTheTargetAndTheSentMark() {
        new TrackerJob().onRunJob(null);
        TrackerJob.reset();
        assertEquals(-1L, TrackerJob.getScheduleJobTime());

        TrackerJob.scheduleExactJob();
        assertTrue(jobs().isEmpty());

        TrackerJob.saveScheduleJobTime();
        TrackerJob.scheduleExactJob();
        assertEquals(1, jobs().size());
    }
}
