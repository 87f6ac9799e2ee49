/*
 * Dispatcher that holds the executor; schedulers and upload jobs cast to this class to reach it.
 */
package stat;

import com.eltetix.statisticssdklib.util.Worker;

public class SerialJobDispatcher implements JobDispatcher {
    public Worker.SerialExecutor executor = new Worker.SerialExecutor();

    public SerialJobDispatcher() {
    }
}
