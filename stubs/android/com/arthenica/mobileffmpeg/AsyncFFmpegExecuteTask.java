// Stand-in for mobile-ffmpeg: runs ffmpeg on a background thread, then calls back on the main thread.
package com.arthenica.mobileffmpeg;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the library's AsyncTask, execute here can run twice without throwing, the callback still
 * fires after cancel, and cancel always returns true.
 */
public class AsyncFFmpegExecuteTask {
    private final FFmpeg ffmpeg;
    private final ExecuteCallback callback;
    private volatile AsyncTask.Status status = AsyncTask.Status.PENDING;

    public AsyncFFmpegExecuteTask(String[] arguments, ExecuteCallback callback) {
        this.ffmpeg = new FFmpeg(arguments);
        this.callback = callback;
    }

    public void execute(Void... unused) {
        Handler main = new Handler(Looper.getMainLooper());
        status = AsyncTask.Status.RUNNING;
        new Thread(() -> {
            int returnCode = ffmpeg.run();
            main.post(() -> {
                callback.apply(ffmpeg.executionId, returnCode);
                status = AsyncTask.Status.FINISHED;
            });
        }, "ffmpeg-" + ffmpeg.executionId).start();
    }

    /** Ends the ffmpeg process; the callback then gets 255. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        ffmpeg.cancel();
        return true;
    }

    public AsyncTask.Status getStatus() {
        return status;
    }

    public boolean isCancelled() {
        return ffmpeg.isCancelled();
    }
}
