/*
 * Covers AppUtils against Robolectric's package manager and application shadows: cached version
 * reads, the channel read from an APK signing block, main-process detection by pid, and the
 * intents for browser, store page, settings and home screen. Each test prepares shadow state first
 * (package info, sourceDir, pid or resolve infos), calls AppUtils, then reads the next started
 * activity from ShadowApplication. activity() and apkWithChannelBlock build the inputs that the
 * package manager and channel tests need.
 */
package com.norvivel.radiomoney.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * AppUtils caches the version and the process name in static fields, and Robolectric shares one class loader among
 * test classes of the same configuration: instrumentedPackages gives this class (and AppConfigTest) a class loader
 * of their own, so no other test's reads or pid reach these caches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.norvivel.radiomoney.utils")
public class AppUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final ShadowPackageManager shadowPm = shadowOf(app.getPackageManager());

    @Test
    public void versionIsReadFromThePackageOnceAndKept() {
        assertEquals("1.0.1m", AppUtils.getVersionName(app));
        assertEquals(20000, AppUtils.getVersionCode(app));
        // The package info changes after the first reads. The second reads still return 1.0.1m and
        // 20000, not 2.0 and 30000, which shows the values are cached.
        PackageInfo info = shadowPm.getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.0";
        info.versionCode = 30000;
        assertEquals("1.0.1m", AppUtils.getVersionName(app));
        assertEquals(20000, AppUtils.getVersionCode(app));
    }

    @Test
    public void channelComesFromTheWalleBlockWithTikTokAsFallback() throws Exception {
        // The default sourceDir carries no channel block, so getChannel returns its fallback
        // value.
        assertEquals("TikTok", AppUtils.getChannel(app));
        // The channel returned is the value under UMENG_CHANNEL; the value under channel is
        // ignored.
        app.getApplicationInfo().sourceDir = apkWithChannelBlock("{\"channel\":\"gp\",\"UMENG_CHANNEL\":\"GooglePlay\"}");
        assertEquals("GooglePlay", AppUtils.getChannel(app));
        // With the block present but no UMENG_CHANNEL key, the fallback value is returned again.
        app.getApplicationInfo().sourceDir = apkWithChannelBlock("{\"channel\":\"gp\"}");
        assertEquals("TikTok", AppUtils.getChannel(app));
    }

    @Test
    public void mainProcessIsTheOneNamedAfterThePackage() throws Exception {
        String pkg = app.getPackageName();
        // A process whose /proc cmdline reads like an Android app process: its name and a NUL.
        java.lang.Process process = new ProcessBuilder("bash", "-c", "exec -a " + pkg + " cat").start();
        try {
            // Polls the child's /proc cmdline until it starts with the package name, because the
            // renamed cat may not be running yet when start() returns.
            Path cmdline = Paths.get("/proc/" + process.pid() + "/cmdline");
            while (!new String(Files.readAllBytes(cmdline), StandardCharsets.UTF_8).startsWith(pkg)) Thread.sleep(10);
            // ShadowProcess.setPid makes Process.myPid() return the child's pid, whose cmdline now
            // starts with the package name.
            ShadowProcess.setPid((int) process.pid());
            assertTrue(AppUtils.inMainProcess(app));
        } finally {
            // cat waits on its open stdin indefinitely, so the process has to be destroyed.
            process.destroy();
        }
    }

    @Test
    public void browserIntentsOpenTheUrlAndPlayStoreFallsBackToTheWebPage() {
        assertTrue(AppUtils.toBrowser(app, "https://example.org/a"));
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.org/a", started.getDataString());
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An empty URL returns false and starts no activity.
        assertFalse(AppUtils.toBrowser(app, ""));
        assertNull(shadowApp.getNextStartedActivity());

        // Only a browser is installed: the Play Store intent fails and the web page opens instead.
        Intent page = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // Only the web page URL resolves, to a browser activity marked as default.
        shadowPm.addResolveInfoForIntent(page, activity("org.browser", true));
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for any intent
        // with no resolver, which is how the store attempt fails here.
        shadowApp.checkActivities(true);
        AppUtils.gotoGPStoreOrBrowser(app);
        // Only the data is compared: the store web page for this package's id.
        assertEquals(page.getData(), shadowApp.getNextStartedActivity().getData());
    }

    @Test
    public void settingsAndLauncherIntents() {
        AppUtils.pendingToSetting(app);
        assertEquals(Settings.ACTION_SETTINGS, shadowApp.getNextStartedActivity().getAction());

        // With no home activity registered, goToLauncher returns false.
        assertFalse(AppUtils.goToLauncher(app));
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // The NoDefaults variant keeps each ResolveInfo's own isDefault, so only b.home counts as
        // default. The started component shows that goToLauncher chose b.home over a.home, which
        // was registered first.
        shadowPm.addResolveInfoForIntentNoDefaults(home, activity("a.home", false));
        shadowPm.addResolveInfoForIntentNoDefaults(home, activity("b.home", true));
        assertTrue(AppUtils.goToLauncher(app));
        assertEquals(new ComponentName("b.home", "b.home.Home"), shadowApp.getNextStartedActivity().getComponent());
    }

    /**
     * Builds a ResolveInfo for the activity pkg + ".Home" in package pkg. For example,
     * activity("b.home", true) yields component b.home/b.home.Home marked default, as checked in
     * the launcher test.
     */
    private static ResolveInfo activity(String pkg, boolean isDefault) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Home";
        info.isDefault = isDefault;
        return info;
    }

    /**
     * The tail of an APK as Walle leaves it: an APK Signing Block holding the channel entry (ID 0x71777777), an
     * empty central directory, and the end of central directory record pointing at it.
     */
    private static String apkWithChannelBlock(String json) throws Exception {
        byte[] value = json.getBytes(StandardCharsets.UTF_8);
        // The block size counts everything after the leading size field: 8-byte pair length,
        // 4-byte ID, the value, the 8-byte trailing size and the 16-byte magic. For a 16-byte JSON
        // value that is 8 + 4 + 16 + 8 + 16 = 52.
        long blockSize = 8 + 4 + value.length + 8 + 16;
        // Total length = leading 8-byte size + block + 22-byte end record; the central directory
        // adds nothing because it is empty.
        ByteBuffer apk = ByteBuffer.allocate((int) blockSize + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        // The pair length 4 + value length covers the ID and the value, not the length field
        // itself. The trailing size repeats blockSize, and the magic ends the block.
        apk.putLong(blockSize).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The empty central directory starts right after the block. The end record stores this
        // offset, so a reader can step back from it to the block.
        int centralDir = apk.position();
        // 0x06054b50 is the ZIP end-of-central-directory signature. The long zero covers the disk
        // numbers and entry counts, and the int zero the directory size. Then come the directory
        // offset and a zero comment length.
        apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(centralDir).putShort((short) 0);
        File file = File.createTempFile("walle", ".apk");
        // The file must outlive this method because its path stays in sourceDir, so it is removed
        // only when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), apk.array());
        return file.getPath();
    }
}
