/*
 * Debug-only logging for the SDK. Every method returns at once unless debugEnabled is true. When
 * it is, each writes to logcat under the StatisticsSdk tag, and writeLogFile also writes the text
 * to a file in the app's external cache directory.
 */
package stat;

import android.content.Context;
import android.util.Log;

import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.util.FileIOUtils;

import java.io.File;
import java.io.IOException;

public class SdkLog {
    public static boolean debugEnabled = false;


    public static void logDebug(Object o) {
        if (!debugEnabled) {
            return;
        }
        Log.d("StatisticsSdk", "" + o);
    }

    public static void logVerbose(Object o) {
        if (!debugEnabled) {
            return;
        }
        Log.v("StatisticsSdk", "" + o);
    }

    /**
     * Logs exactly as logVerbose does, at verbose level.
     */
    public static void logDetail(Object o) {
        if (!debugEnabled) {
            return;
        }
        Log.v("StatisticsSdk", "" + o);
    }

    /**
     * 写日志
     */
    public static void writeLogFile(String fileName, String content, boolean append) {
        if (!debugEnabled) {
            return;
        }
        Log.i("StatisticsSdk", content);

        Context context;
        // With no SDK context the text still reaches logcat, but no file is written.
        if ((context = StatisticsSdk.getContext()) == null) {
            return;
        }

        // With append false the file's previous content is replaced; the timelines in BuyUploadJob
        // always pass true.
        File file = new File(context.getExternalCacheDir(), fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileIOUtils.writeFileFromString(file, content, append);
    }
}
