/*
 * Runs on a BackgroundTask's executor. It calls saveDataFile(true) on the task's Globals, then
 * posts the task's callback with a null result to the main looper. context and callback must be
 * set on the task before it runs.
 */
package tasks;

/** Work the app hands to an executor; kind 15 is the background save of a BackgroundTask. */
public final class SaveRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public SaveRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                // Writes the stages on the worker, then reports back on the main thread.
                BackgroundTask task = (BackgroundTask) owner;
                task.context.saveDataFile(true);
                // The callback is posted only after the save returns, so it runs once the file
                // write has finished.
                task.handler.post(() -> task.callback.onActivityResult(null));
                break;
        }
    }
}
