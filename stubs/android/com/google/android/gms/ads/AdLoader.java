// Stand-in for the ads SDK: a native ad loader that never fills.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final NoFill.ListenerHolder holder;

    private AdLoader(NoFill.ListenerHolder holder) {
        this.holder = holder;
    }

    /**
     * Always reports a no-fill failure later, whereas the real SDK requests an ad.
     */
    public void loadAd(AdRequest request) {
        NoFill.fail(holder);
    }

    public static final class Builder {
        private final NoFill.ListenerHolder holder = new NoFill.ListenerHolder();

        public Builder(Context context, String adUnitId) {
        }

        /** Never called back: no ad ever loads. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            holder.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(holder);
        }
    }
}
