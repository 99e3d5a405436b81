package lyrical.videoveer.musictstatus.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The banner-sized native slot of a screen; it loads through NativeAds, with the same failure rule.
 */
public class Native_Ads_Banner {

    public static void AdmobNativeFull(Activity activity) {
        NativeAds.load(activity, null, "native", -1);
    }

    public static void Native_adtype(Activity activity, LinearLayout linearLayout, String type) {
        NativeAds.load(activity, linearLayout, type, -1);
    }
}
