/*
 * Drives StatisticsSdk through StatisticSdkHelper under Robolectric. Entities are inserted into
 * StatisticDatabase on each entity's job dispatcher, the upload jobs scheduled with JobManager are
 * run by hand, and StatisticsCgiHandler records what reached the server. runJobs and drain put
 * these steps in order, because inserting, scheduling and uploading each happen on other threads.
 * setUp and tearDown rebuild the singletons and the JobManager so no test sees another's rows,
 * jobs or Application. The EventBus subscriber collects StatisticUploadSucEvent ids to show which
 * kind of upload succeeded.
 */
package com.eltetix.statisticssdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.common.db.StatisticDatabase;
import com.common.db.dao.BuyDao;
import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;
import com.eltetix.statisticssdklib.beans.ProtocolBuyEntity;
import com.eltetix.statisticssdklib.beans.ProtocolCommerceEntity;
import com.eltetix.statisticssdklib.beans.ProtocolLiveEntity;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobManagerReset;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.norvivel.radiomoney.statistic.StatisticSdkHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import standin.StatisticsCgiHandler;
import stat.BuyRecord;

/** The statistics SDK as StatisticSdkHelper joins it, uploading to the stand-in statistics cgi. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsSdkTest {
    /**
     * Event ids in arrival order; copy-on-write since events may arrive on another thread while
     * the test reads the list.
     */
    private final List<Integer> events = new CopyOnWriteArrayList<>();
    private Application app;

    @Subscribe
    public void onUploaded(StatisticUploadSucEvent event) {
        events.add(event.id);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.ensureStarted();
        // Clears what the handler recorded, so each test counts only its own uploads.
        StatisticsCgiHandler.reset();
        dropSingletons();
        // Robolectric's pid 0 has no process name; the app runs this in its main process
        StatisticsSdk.processName = app.getPackageName();
        // A fresh JobManager for this Application must exist before StatisticSdkHelper.init
        // schedules on it.
        JobManagerReset.recreate(app);
        StatisticSdkHelper.init(app);
        // drops the PERIODIC run that init schedules, so each test sees only the jobs it triggers
        JobManager.instance().cancelAll();
        // Registered only after init and the cancel, so the collected events start with this
        // test's uploads.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        StatisticsCgiHandler.reset();
        // Restarted here too, since some tests stop the server.
        StandInServer.ensureStarted();
        dropSingletons();
    }

    /** They would hold this test's Application into the next test (Robolectric keeps statics), as in a new process. */
    private static void dropSingletons() throws Exception {
        setStatic(StatisticDatabase.class, "sInstance", null);
        setStatic(StatisticSdkHelper.class, "sInit", false);
        StatisticsSdk.instance = null;
        StatisticsSdk.processName = null;
    }

    @Test
    public void uploadPropertyReachesCgiOnceAndRowIsDeleted() throws Exception {
        // The same property is sent twice, yet the test expects a single record at the cgi.
        StatisticSdkHelper.uploadProperty("AB_USER", "A");
        StatisticSdkHelper.uploadProperty("AB_USER", "A");
        runJobs(ProtocolPropertyEntity.class, "PROPERTY_STATISTIC_TASK");

        // received is called with a different number per entity kind, as in the kinds table below,
        // and returns that kind's records.
        List<String> got = StatisticsCgiHandler.received(5);
        assertEquals(1, got.size());
        JSONObject record = new JSONObject(got.get(0));
        // The record's u and v fields hold the key and value given to uploadProperty.
        assertEquals("AB_USER", record.getString("u"));
        assertEquals("A", record.getString("v"));
        // After a successful upload no row is left, whatever its failedType (0, 1 or 2).
        assertEquals(0, count(() -> db().property().getProperty(300, types(0, 1, 2)).size()));
        // A property upload reports exactly one UNSPECIFIED event.
        assertEquals(Arrays.asList(StatisticUploadSucEvent.STATISTIC_ID.UNSPECIFIED), events);
    }

    @Test
    public void statisticActionRealTimeSendsTheActionAtOnce() throws Exception {
        // setUp cancelled every job, so the PERIODIC job run here must come from the real-time
        // call; the record carries the action as k and the entry as l.
        StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("play").setEntry("home"));
        runJobs(ProtocolActionEntity.class, "PERIODIC_STATISTIC_TASK");

        JSONObject record = new JSONObject(StatisticsCgiHandler.received(3).get(0));
        assertEquals("play", record.getString("k"));
        assertEquals("home", record.getString("l"));
        assertEquals(0, count(() -> db().actions().getActions(300, types(0, 1, 2)).size()));
        assertEquals(Arrays.asList(StatisticUploadSucEvent.STATISTIC_ID.ACTION), events);
    }

    @Test
    public void buyLiveAndCommerceReachTheirTables() throws Exception {
        // Each row holds the entity, the job tag to run, the handler's kind number, a record key,
        // its expected value and the success event id. The live row expects Integer 1 under "16"
        // because JSONObject.get keeps the JSON number's type.
        Object[][] kinds = {
                {new ProtocolBuyEntity("fb", "US", "c1", true, null, "USD", "o1"), "BUY_STATISTIC_TASK", 2, "r", "fb",
                        StatisticUploadSucEvent.STATISTIC_ID.BUY},
                {new ProtocolLiveEntity("gp", "ref", true), "LIVE_STATISTIC_TASK", 1, "16", 1,
                        StatisticUploadSucEvent.STATISTIC_ID.LIVE},
                {new ProtocolCommerceEntity().setAdId("ad7"), "COMMERCE_STATISTIC_TASK", 4, "y", "ad7",
                        StatisticUploadSucEvent.STATISTIC_ID.AD},
        };
        for (Object[] kind : kinds) {
            AbsStatisticsEntity entity = (AbsStatisticsEntity) kind[0];
            // Kinds run in turn, and events is never cleared, so its last element is the event of
            // the current kind.
            StatisticsSdk.getInstance().uploadStatistics(entity);
            runJobs(entity.getClass(), (String) kind[1]);

            List<String> got = StatisticsCgiHandler.received((Integer) kind[2]);
            assertEquals(kind[1].toString(), 1, got.size());
            assertEquals(kind[4], new JSONObject(got.get(0)).get((String) kind[3]));
            assertEquals(kind[5], events.get(events.size() - 1));
        }
        // All three tables are empty at the end, so each successful upload removed its row.
        assertEquals(0, count(() -> db().buys().getBuys(300, types(0, 1, 2)).size()
                + db().live().getLives(300, types(0, 1, 2)).size()
                + db().commerces().getCommerces(300, types(0, 1, 2)).size()));
    }

    @Test
    public void flushSchedulesTheActionUpload() throws Exception {
        StatisticsSdk.getInstance().uploadStatistics(new ProtocolActionEntity("open"));
        // drain waits for the insert, and idling the looper lets any scheduling it causes run
        // before the check.
        drain(ProtocolActionEntity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // an action insert alone schedules nothing
        assertTrue(JobManager.instance().getAllJobRequestsForTag("PERIODIC_STATISTIC_TASK").isEmpty());

        // Here flush is what schedules the PERIODIC job.
        StatisticsSdk.getInstance().flush();
        runJobs(ProtocolActionEntity.class, "PERIODIC_STATISTIC_TASK");

        assertEquals("open", new JSONObject(StatisticsCgiHandler.received(3).get(0)).getString("k"));
    }

    @Test
    public void nonSuccessAnswerKeepsTheRowWithFailedType2() throws Exception {
        // A 500 answer must keep the row with failedType 2 and failedCount 1 and post no success
        // event.
        StatisticsCgiHandler.status = 500;
        StatisticsSdk.getInstance().uploadStatistics(buy("o2"));
        runJobs(ProtocolBuyEntity.class, "BUY_STATISTIC_TASK");

        List<BuyRecord> rows = onWorker(() -> db().buys().getBuys(300, types(0, 1, 2)));
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).failedType);
        assertEquals(1, rows.get(0).failedCount);
        assertTrue(events.isEmpty());
    }

    @Test
    public void refusedConnectionKeepsTheRowWithFailedType1() throws Exception {
        // With the server stopped the connection is refused, and the row is kept with failedType 1
        // instead.
        StandInServer.stop();
        StatisticsSdk.getInstance().uploadStatistics(buy("o3"));
        runJobs(ProtocolBuyEntity.class, "BUY_STATISTIC_TASK");

        List<BuyRecord> rows = onWorker(() -> db().buys().getBuys(300, types(0, 1, 2)));
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).failedType);
        assertEquals(1, rows.get(0).failedCount);
    }

    @Test
    public void retryAfterConnectivityReturnsTakesOnlyFailedType1() throws Exception {
        BuyDao dao = db().buys();
        // Three rows inserted straight into the DAO, one per failedType 0, 1 and 2, so the retry
        // can be shown to pick only type 1.
        onWorker(() -> dao.insert(row("{\"r\":\"new\"}", 0), row("{\"r\":\"offline\"}", 1), row("{\"r\":\"server\"}", 2)));

        // After the connectivity broadcast the RETRY job sends only the "offline" row and deletes
        // it, while the rows of types 0 and 2 remain.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runJobs(ProtocolBuyEntity.class, "BUY_STATISTIC_TASK_RETRY");

        List<String> got = StatisticsCgiHandler.received(2);
        assertEquals(1, got.size());
        assertEquals("offline", new JSONObject(got.get(0)).getString("r"));
        assertEquals(2, count(() -> dao.getBuys(300, types(0, 2)).size()));
        assertEquals(0, count(() -> dao.getBuys(300, types(1)).size()));
    }

    @Test
    public void installIdStaysAndNewUserIsTrueOnce() {
        StatisticsSdk sdk = StatisticsSdk.getInstance();
        String id = sdk.getAppInstallID();
        // The id is 36 characters and stays the same on a second call, while isNewUserOneOff is
        // true only the first time.
        assertEquals(36, id.length());
        assertEquals(id, sdk.getAppInstallID());
        assertTrue(sdk.isNewUserOneOff());
        assertFalse(sdk.isNewUserOneOff());
    }

    private static ProtocolBuyEntity buy(String orderId) {
        return new ProtocolBuyEntity("fb", "US", "c1", false, null, "USD", orderId);
    }

    /**
     * A BuyRecord with only data and failedType set, for inserting rows directly.
     */
    private static BuyRecord row(String data, int failedType) {
        BuyRecord record = new BuyRecord();
        record.data = data;
        record.failedType = failedType;
        return record;
    }

    private StatisticDatabase db() {
        return StatisticDatabase.getInstance(app);
    }

    /**
     * Lets the insert and its change broadcast happen, then runs the scheduled job of the tag the way
     * PlatformJobService does, and waits for the upload on the entity's dispatcher.
     */
    private void runJobs(Class<? extends AbsStatisticsEntity> entity, String tag) throws Exception {
        drain(entity);
        shadowOf(Looper.getMainLooper()).idle();
        // Each request of the tag is executed right here on the test thread, not left for the
        // platform to start.
        for (JobRequest request : JobManager.instance().getAllJobRequestsForTag(tag)) {
            JobProxy.Common common = new JobProxy.Common(app, new JobCat("test"), request.getJobId());
            common.executeJobRequest(common.getPendingRequest(true, true), null);
        }
        drain(entity);
    }

    /**
     * Queues a latch countdown on the entity's dispatcher and waits up to 40 s; this assumes the
     * dispatcher runs tasks in order, so earlier tasks are done when it fires.
     */
    private static void drain(Class<? extends AbsStatisticsEntity> entity) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        StatisticsSdk.getInstance().getJobDispatcher(entity).addTask(done::countDown);
        assertTrue(done.await(40, TimeUnit.SECONDS));
    }

    /** Room refuses the main thread. */
    private static <T> T onWorker(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }

    /**
     * Same as onWorker, named for the row counts the tests compare.
     */
    private static int count(Callable<Integer> call) throws Exception {
        return onWorker(call);
    }

    /**
     * The set of failedType values a DAO query should include.
     */
    private static HashSet<Integer> types(Integer... types) {
        return new HashSet<>(Arrays.asList(types));
    }

    /**
     * Writes a static field of any class by reflection, including fields that are not public.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
