package com.eltetix.scheduler;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.eltetix.common.config.ConfigAction;
import com.eltetix.common.config.ConfigFetchManager;
import com.eltetix.common.config.ConfigListener;
import com.eltetix.scheduler.config.IConfigParser;
import com.norvivel.radiomoney.common.Constant;
import com.norvivel.radiomoney.config.FirstAlbumParser;
import com.norvivel.radiomoney.utils.GlobalUtil;

/**
 * Fetches every registered config module through its own ConfigFetchManager and hands the answer
 * to the module's parser. A failed fetch leaves the parser's default in place; the manager's
 * alarms retry it, and a network change retries it at once.
 */
public class ConfigScheduler {

    private static final SparseArray<IConfigParser> sParsers = new SparseArray<>();

    static {
        register(Constant.Config.CFG_ALBUM, new FirstAlbumParser());
    }

    static void register(int moduleId, @NonNull IConfigParser parser) {
        sParsers.put(moduleId, parser);
    }

    @MainThread
    public static void startSchedule() {
        Context context = GlobalUtil.context;
        for (int i = 0; i < sParsers.size(); i++) {
            int moduleId = sParsers.keyAt(i);
            IConfigParser parser = sParsers.valueAt(i);
            parser.saveDefault();
            ParserListener listener = new ParserListener(parser);
            listener.mFetchManager = new ConfigFetchManager(context,
                    new ConfigAction("config_" + moduleId, new int[]{moduleId}, listener));
            listener.mFetchManager.startRequest();
        }
    }

    private static class ParserListener implements ConfigListener {
        private final IConfigParser mParser;
        private ConfigFetchManager mFetchManager;
        private int mFailedTimes;

        ParserListener(IConfigParser parser) {
            mParser = parser;
        }

        @Override
        public void onSuccess(int code, String response) {
            mFailedTimes = 0;
            mParser.parse(response);
        }

        /**
         * @return how many times in a row the fetch failed, which sets the next retry delay
         */
        @Override
        public int onFailed(int code, Exception exception) {
            return ++mFailedTimes;
        }

        @Override
        public void onNetworkChange() {
            if (mFailedTimes > 0) {
                mFetchManager.startRequest();
            }
        }
    }
}
