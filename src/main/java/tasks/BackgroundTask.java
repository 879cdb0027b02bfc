/*
 * Holds what one save needs: the shared single-thread executor, a main-looper handler for replies,
 * the Globals to save and the callback to call. The executor is static, so every task queues on
 * the same worker thread and saves run one at a time, in order.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import callbacks.TaskCallback;

import com.zenritix.cushionsystems.Globals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The background save of Data.txt: one worker thread, results handed back on the main thread. */
public final class BackgroundTask {
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final int kind;
    public final ExecutorService executor = worker;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TaskCallback callback;
    public Globals context;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }
}
