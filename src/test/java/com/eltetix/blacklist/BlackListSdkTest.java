/*
 * Exercises BlackListSdk under Robolectric against BlacklistHandler on StandInServer. Each test
 * initialises the SDK with the key from blacklist.json, then calls startUpload or
 * requestUserTypeAsyn, and checks both what the handler stored and what the SDK reported. The SDK
 * calls back off the test thread, so two blocking queues collect the callbacks and the tests poll
 * them with a timeout. setUp clears the handler's records and uses reflection to reset the SDK's
 * key and upload flags, so each test starts with an uninitialised SDK.
 */
package com.eltetix.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.eltetix.blacklist.bean.UserInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.BlacklistHandler;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlackListSdkTest {

    /**
     * Each user type the SDK passes to the listener set in init; tests poll it to see which
     * results counted as a change.
     */
    private final BlockingQueue<Integer> changes = new LinkedBlockingQueue<>();
    /**
     * Results of requestUserTypeAsyn: an Integer user type from onSuccess or the Exception from
     * onFailed, so a single poll can check either outcome.
     */
    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    private final BlackListHelper.RequestUserInfoListener listener = new BlackListHelper.RequestUserInfoListener() {
        @Override
        public void onSuccess(int userType) {
            answers.add(userType);
        }

        @Override
        public void onFailed(Exception e) {
            answers.add(e);
        }
    };
    private Context context;
    private String aesKey;

    @Before
    public void setUp() throws Exception {
        StandInServer.ensureStarted();
        BlacklistHandler.reset();
        // The key comes from the same blacklist.json data the server answers from;
        // failureAnswerReachesOnFailed shows that a different key makes the request fail.
        JsonObject settings = JsonParser.parseString(StandInServer.readData("blacklist.json")).getAsJsonObject();
        aesKey = settings.get("aesKey").getAsString();
        context = RuntimeEnvironment.getApplication();
        // the SDK keeps its state in statics, which outlive a Robolectric test
        setStatic("sAesKey", null);
        setStatic("sIsUploading", false);
        setStatic("sIsLastUploadFailed", false);
        ContextHolder.init(null);
    }

    /**
     * Fixed user id and channel, debug on, and the changes queue as listener; the key is a
     * parameter so one test can pass a wrong one.
     */
    private void init(String aesKey) {
        BlackListSdk.init(new BlackListSdk.Param().setAesKey(aesKey).setUserId("user-1").setChannel("test")
                .setDebug(true).setListener(changes::add));
    }

    @Test
    public void startUploadReportsOnceThenAsksUserType() throws Exception {
        init(aesKey);
        BlackListSdk.startUpload(context, "buy-1", "umeng-1");

        // Polling for the change waits for the asynchronous upload and type query to finish before
        // the handler's records are read.
        assertEquals(Integer.valueOf(BlackListSdk.USER_NOT_BLACK), changes.poll(10, TimeUnit.SECONDS));
        assertEquals(1, BlacklistHandler.users().size());
        // The handler keeps each uploaded user as a JSON string, whose fields must carry the
        // startUpload arguments and the app's package name.
        JsonObject user = JsonParser.parseString(BlacklistHandler.users().get(0)).getAsJsonObject();
        assertEquals("buy-1", user.get("attributionid").getAsString());
        assertEquals("umeng-1", user.get("umengId").getAsString());
        assertEquals(context.getPackageName(), user.get("packageName").getAsString());
        assertEquals(BlackListSdk.USER_NOT_BLACK, BlackListSdk.getUserType(context));

        // A second call with the same ids must only log "Already reported..." under the black_ tag
        // and send nothing, so the count stays 1.
        BlackListSdk.startUpload(context, "buy-1", "umeng-1");
        assertTrue(ShadowLog.getLogsForTag("black_").stream().anyMatch(l -> l.msg.equals("Already reported...")));
        assertEquals(1, BlacklistHandler.users().size());
    }

    @Test
    public void uploadFailedForWantOfNetworkIsRetriedWhenNetworkComes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is marked disconnected and the server is stopped, so the first upload fails.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        StandInServer.stop();
        try {
            init(aesKey);
            BlackListSdk.startUpload(context, "buy-2", "umeng-2");
            // Waits up to about 10 s (100 rounds of 100 ms) for the failure flag, read by
            // reflection, because the upload runs off the test thread.
            for (int i = 0; i < 100 && !(Boolean) getStatic("sIsLastUploadFailed"); i++) {
                Thread.sleep(100);
            }
            // A connectivity broadcast while still offline must leave the failure flag set; idling
            // the looper lets the receiver run before the check.
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue((Boolean) getStatic("sIsLastUploadFailed"));
        } finally {
            // Restarted in finally so a failed assertion does not leave later tests without a
            // server.
            StandInServer.ensureStarted();
        }

        // Once connected, with the server back, the same broadcast must resend the upload, giving
        // one change and one stored user.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Integer.valueOf(BlackListSdk.USER_NOT_BLACK), changes.poll(10, TimeUnit.SECONDS));
        assertEquals(1, BlacklistHandler.users().size());
    }

    @Test
    public void requestUserTypeStoresAndTellsOnlyChanges() throws Exception {
        init(aesKey);

        // The test expects this umeng id to come back black: the listener gets USER_BLACK, so does
        // the change queue, and getUserType returns it afterwards.
        BlackListSdk.requestUserTypeAsyn(context, "buy-3", "black-umeng-001", listener);
        assertEquals(BlackListSdk.USER_BLACK, answers.poll(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(BlackListSdk.USER_BLACK), changes.poll(10, TimeUnit.SECONDS));
        assertEquals(BlackListSdk.USER_BLACK, BlackListSdk.getUserType(context));

        // With both ids null the call still answers USER_BLACK, and nothing is polled from changes
        // because the type did not change.
        BlackListSdk.requestUserTypeAsyn(context, null, null, listener);
        assertEquals(BlackListSdk.USER_BLACK, answers.poll(10, TimeUnit.SECONDS));

        // Another umeng id turns the user back to USER_NOT_BLACK; the empty queue afterwards
        // proves the null-id call reported no change.
        BlackListSdk.requestUserTypeAsyn(context, null, "umeng-3", listener);
        assertEquals(BlackListSdk.USER_NOT_BLACK, answers.poll(10, TimeUnit.SECONDS));
        assertEquals(Integer.valueOf(BlackListSdk.USER_NOT_BLACK), changes.poll(10, TimeUnit.SECONDS));
        assertTrue(changes.isEmpty());
        assertEquals(BlackListSdk.USER_NOT_BLACK, BlackListSdk.getUserType(context));
    }

    @Test
    public void failureAnswerReachesOnFailed() throws Exception {
        // With a key unlike the server's, onFailed must receive a BlackListApiException and the
        // stored type stays USER_UNDEFINE.
        init("notTheServerKey!");

        BlackListSdk.requestUserTypeAsyn(context, "buy-4", "black-umeng-001", listener);

        assertTrue(answers.poll(10, TimeUnit.SECONDS) instanceof BlackListApiException);
        assertEquals(BlackListSdk.USER_UNDEFINE, BlackListSdk.getUserType(context));
    }

    @Test
    public void requestsGoToTheHostGivenInParam() {
        // The calls are only built, not executed; their request URLs must use the host set in
        // Param.
        BlackListSdk.init(new BlackListSdk.Param().setAesKey(aesKey).setUserId("user-8").setHost("http://mine.example"));

        assertEquals("mine.example", BlacklistApi.uploadUser(new UserInfo()).request().url().host());
        assertEquals("mine.example", BlacklistApi.isInBlackList(new UserInfo()).request().url().host());
    }

    @Test
    public void ipWithoutWifiAddressComesFromTheNetworkInterfaces() {
        assertNotEquals("0.0.0.0", Utils.getIp(context));
    }

    @Test
    public void beforeInitBothCallsDoNothing() throws Exception {
        // Without init both calls must be dropped: no listener answer within 1 s and nothing
        // uploaded.
        BlackListSdk.startUpload(context, "buy-5", "umeng-5");
        BlackListSdk.requestUserTypeAsyn(context, "buy-5", "black-umeng-001", listener);

        assertNull(answers.poll(1, TimeUnit.SECONDS));
        assertTrue(BlacklistHandler.users().isEmpty());
    }

    /**
     * Writes a static field of BlackListSdk by reflection; setAccessible lets it reach fields that
     * are not public.
     */
    private static void setStatic(String name, Object value) throws Exception {
        Field field = BlackListSdk.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Reads a static field of BlackListSdk the same way, boxed, so callers cast it.
     */
    private static Object getStatic(String name) throws Exception {
        Field field = BlackListSdk.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
