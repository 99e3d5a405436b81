// Stand-in for the ads SDK: answers every request, later on the main thread, with "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static LoadAdError error() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    /** The listener is read when the answer arrives, so one set after loadAd still hears it. */
    static void fail(ListenerHolder holder) {
        post(() -> {
            if (holder.listener != null) holder.listener.onAdFailedToLoad(error());
        });
    }

    static class ListenerHolder {
        AdListener listener;
    }
}
