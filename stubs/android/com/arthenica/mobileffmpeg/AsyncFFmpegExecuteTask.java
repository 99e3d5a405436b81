// Stand-in for mobile-ffmpeg: runs ffmpeg on a background thread, then calls back on the main thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

public class AsyncFFmpegExecuteTask {
    private final FFmpeg ffmpeg;
    private final ExecuteCallback callback;

    public AsyncFFmpegExecuteTask(String[] arguments, ExecuteCallback callback) {
        this.ffmpeg = new FFmpeg(arguments);
        this.callback = callback;
    }

    public void execute(Void... unused) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int returnCode = ffmpeg.run();
            main.post(() -> callback.apply(ffmpeg.executionId, returnCode));
        }, "ffmpeg-" + ffmpeg.executionId).start();
    }

    /** Ends the ffmpeg process; the callback then gets 255. */
    public boolean cancel(boolean mayInterruptIfRunning) {
        ffmpeg.cancel();
        return true;
    }

    public boolean isCancelled() {
        return ffmpeg.isCancelled();
    }
}
