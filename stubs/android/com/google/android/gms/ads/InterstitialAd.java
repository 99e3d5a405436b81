// Stand-in for the ads SDK: an interstitial that never fills.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private final NoFill.ListenerHolder holder = new NoFill.ListenerHolder();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFill.fail(holder);
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
