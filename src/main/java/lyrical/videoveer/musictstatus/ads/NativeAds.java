/*
 * Loads an AdMob unified native ad and, when it arrives, puts it into the given LinearLayout; the
 * four public entry points all go through load and differ only in the arguments they pass. The ad
 * unit id comes from Preference, picked by the type string. check_Ads and admob_nativehashmap are
 * static, so every screen shares them for the life of the process.
 */
package lyrical.videoveer.musictstatus.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.HashMap;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.retrofit.Preference;

/**
 * Native ads shown in the container a screen gives. A failed load hides the container and sets
 * check_Ads, so the grid's later ad slots collapse instead of asking again.
 */
public class NativeAds {

    /**
     * Nothing in this class sets it back to false once a load has failed.
     */
    public static boolean check_Ads = false;
    /**
     * Loaded ad views keyed by list position; only load calls with a position of zero or more add
     * to it.
     */
    public static HashMap<Integer, View> admob_nativehashmap = new HashMap<>();

    public static void AdmobNativeFull(Activity activity) {
        // With a null container the loaded ad is dropped, so this only sends a request and can
        // only change check_Ads.
        load(activity, null, "", -1);
    }

    public static void Native_adtype(Activity activity, LinearLayout linearLayout, String type) {
        load(activity, linearLayout, type, -1);
    }

    public static void Native_ad_Dialog(Activity activity, LinearLayout linearLayout, String type) {
        load(activity, linearLayout, type, -1);
    }

    public static void Native_adtype_adapter(Activity activity, LinearLayout linearLayout, String type, int position) {
        load(activity, linearLayout, type, position);
    }

    /**
     * "native" asks for the second native unit, any other type for the first.
     */
    static void load(final Activity activity, final LinearLayout linearLayout, String type, final int position) {
        // type must not be null, since equals is called on it; any value other than "native"
        // selects the first unit.
        String ad_id = type.equals("native") ? Preference.getAdmob_native_two() : Preference.getAdmob_native();
        new AdLoader.Builder(activity, ad_id).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (linearLayout == null) {
                    return;
                }
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad_layout, null);
                ((TextView) adView.findViewById(R.id.ad_headline)).setText(unifiedNativeAd.getHeadline());
                adView.setNativeAd(unifiedNativeAd);
                if (position >= 0) {
                    admob_nativehashmap.put(position, adView);
                }
                // Clearing first makes a repeated load into the same container replace the old ad
                // rather than stack a second one.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                linearLayout.setVisibility(View.VISIBLE);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Set before the container check, so a failed request with no container still
                // marks ads as failed.
                check_Ads = true;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
}
