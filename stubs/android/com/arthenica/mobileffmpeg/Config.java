// Stand-in for mobile-ffmpeg: where progress reports go (delivered on the main thread).
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

public class Config {
    private static volatile StatisticsCallback statisticsCallback;
    private static volatile Statistics lastReceivedStatistics;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    public static void resetStatistics() {
        lastReceivedStatistics = null;
    }

    static void statistics(Statistics statistics) {
        lastReceivedStatistics = statistics;
        new Handler(Looper.getMainLooper()).post(() -> {
            StatisticsCallback callback = statisticsCallback;
            if (callback != null) callback.apply(statistics);
        });
    }
}
