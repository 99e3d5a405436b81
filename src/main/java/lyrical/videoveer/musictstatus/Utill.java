/*
 * Holds app-wide state as static fields (content lists, selections, file paths, flags) and offers
 * helpers for dialogs, a connectivity check and AdMob banner, interstitial and app-open ads. Each
 * helper that reports back first stores the caller's listener in a static field (onFinishAds,
 * ad_click, no_internet), and a dialog button or ad callback calls that field later. The field is
 * read only when the event fires, so the most recently stored listener receives it. showAds shows
 * an interstitial only if one is already loaded, and then always starts loading the next one
 * through AdmobFullAds. The splash path shows a progress dialog, loads an interstitial, shows it
 * once it loads, and reports through ad_click after the ad closes or the load fails.
 */
package lyrical.videoveer.musictstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lyrical.videoveer.musictstatus.ads.NativeAds;
import lyrical.videoveer.musictstatus.model.Testing;
import lyrical.videoveer.musictstatus.new_model.Vdeo_list_model_live;
import lyrical.videoveer.musictstatus.retrofit.Preference;
import lyrical.videoveer.musictstatus.videomodel.Category_list;
import lyrical.videoveer.musictstatus.videomodel.Vdeo_list_model;

/**
 * Every member is static, so all screens share one copy of this state, and a new listener or
 * dialog replaces the previous one.
 */
public class Utill {
    /**
     * Interstitial used by showAds; each AdmobFullAds call replaces it with a fresh instance that
     * is still loading.
     */
    private static InterstitialAd Admob_mInterstitialAd;
    /**
     * Set by Show_splash_ads; called with true when the splash interstitial closes or fails to
     * load.
     */
    public static adclick ad_click;
    /**
     * Splash interstitial, created in admob_splash_interstitial and shown from its onAdLoaded
     * callback.
     */
    public static InterstitialAd admob_interstitialAd;
    public static AlertDialog alert;
    public static Button btn_dilogue_cancel;
    public static File camera_file;
    public static Dialog dialog;
    public static SharedPreferences.Editor download_list_editor;
    public static SharedPreferences download_list_prefrences;
    public static String folder_name;
    public static Dialog internet_dialog;
    public static String json_path;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Set by internetcheck and read when the user taps the no-internet dialog; it is null until
     * internetcheck runs.
     */
    public static no_internet no_internet;
    public static ProgressDialog progressDialog;
    /**
     * Bound in download_zip to the dialog's bar so it can be reached outside that method while the
     * dialog is open; it is null before the first call.
     */
    public static RoundedHorizontalProgressBar roundedHorizontalProgressBar;
    public static File unzip_path;
    public static File video_file_path;
    public static File watermark_path;
    public static List<Category_list.GridCategory> category_list = new ArrayList();
    public static List<Vdeo_list_model.Video> video_list_ = new ArrayList();
    public static List<Vdeo_list_model_live.Template> video_list_live = new ArrayList();
    public static HashMap<Integer, UnifiedNativeAd> admob_adview = new HashMap<>();
    public static ArrayList<String> string_jpg = new ArrayList<>();
    public static ArrayList<String> testing_api_jpg = new ArrayList<>();
    public static ArrayList<String> replace_pic_list = new ArrayList<>();
    public static HashMap<Integer, Boolean> selected_ids = new HashMap<>();
    public static Integer video_id;
    public static ArrayList<String> mp4_list = new ArrayList<>();
    public static String background_video;
    public static Integer grid_tools = 0;
    public static Integer check_integer_seletion = 1;
    public static Integer selected_position = 0;
    public static Boolean crop_success = false;
    public static Boolean preview_check = false;
    /**
     * Set by showAds and called either immediately, when no ad is ready, or when the interstitial
     * closes.
     */
    public static OnFinishAds onFinishAds = null;
    public static String MyPREFERENCES = "MyPrefs";
    public static ArrayList<Testing> folders = new ArrayList<>();
    public static Integer check_integer = 0;
    /**
     * True from the moment an app-open ad appears until it is dismissed; OpenAppAds requests
     * nothing while it is true.
     */
    public static boolean isShowingAd = false;
    public static int adsclick = 0;
    public static int backclik = 0;
    public static HashMap<String, String> string_download_set = new HashMap<>();

    public interface OnFinishAds {
        void onFinishAds(boolean finished);
    }

    public interface adclick {
        void ad_click(Boolean finished);
    }

    public interface cancel_click {
        void cancel_click(Boolean canceled);
    }

    public interface no_internet {
        void no_internet();
    }

    public interface tools_click {
        void tools_click(Boolean confirmed);
    }

    /**
     * Shows a full-screen download dialog holding a progress bar, a native ad slot and an animated
     * image; this method never dismisses it, and the cancel button only reports back to the
     * caller.
     */
    public static void download_zip(Activity activity, final cancel_click cancel_click, Boolean... boolArr) {
        dialog = new Dialog(activity, R.style.NewDialog);
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close it, so the cancel button is the only way
        // out offered here.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.download_dialogue);
        dialog.show();
        roundedHorizontalProgressBar = dialog.findViewById(R.id.progress_bar_);
        ImageView imageView = dialog.findViewById(R.id.iv_download_gif);
        btn_dilogue_cancel = dialog.findViewById(R.id.btn_dilogue_cancel);
        LinearLayout linearLayout = dialog.findViewById(R.id.llnative);
        LinearLayout linearLayout2 = dialog.findViewById(R.id.llline);
        dialog.findViewById(R.id.rlt_download_dilogue).setVisibility(View.VISIBLE);
        NativeAds.Native_ad_Dialog(activity, linearLayout, "");
        btn_dilogue_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always passes true; the caller decides what cancelling means, including whether
                // to dismiss the dialog.
                cancel_click.cancel_click(true);
            }
        });
        Glide.with(activity).load(R.drawable.downloading_gif).into(imageView);
    }

    /**
     * Must run before the user taps the no-internet dialog, because the tap handler reads the
     * stored listener at click time.
     */
    public static void internetcheck(no_internet listener) {
        no_internet = listener;
    }

    /**
     * Shows a non-cancelable, title-less dialog stretched to the screen width; a tap only forwards
     * to the registered listener, and nothing here dismisses it.
     */
    public static void internetDialog(Activity activity) {
        internet_dialog = new Dialog(activity);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only the width and height below
        // change.
        layoutParams.copyFrom(internet_dialog.getWindow().getAttributes());
        // They are applied after show(), once the window has its content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        internet_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internet_dialog.setCancelable(false);
        internet_dialog.setContentView(R.layout.internet_dialogue);
        internet_dialog.show();
        internet_dialog.getWindow().setAttributes(layoutParams);
        ImageView imageView = internet_dialog.findViewById(R.id.iv_internet_gif);
        ImageView imageView2 = internet_dialog.findViewById(R.id.iv_try_again);
        internet_dialog.findViewById(R.id.ln_no_internet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // internetcheck must have registered a listener before this tap, since the handler
                // calls it without a null check.
                Utill.no_internet.no_internet();
            }
        });
    }

    /**
     * Asks the user to confirm discarding photo changes; only Discard notifies the caller, with
     * true.
     */
    public static void showAlertDialog(Activity activity, final tools_click tools_click, boolean... zArr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Discard Changes");
        builder.setMessage("Do you want discard photo changes?");
        builder.setPositiveButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                tools_click.tools_click(true);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Uses the static alert, which is the dialog built most recently by this method;
                // choosing No reports nothing to the caller.
                Utill.alert.dismiss();
            }
        });
        alert = builder.create();
        // Back can still cancel the dialog, and in that case no callback fires.
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false instead of throwing when there is no active network, because the null
        // check runs before isConnected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static void loadBanner(AdView adView, Activity activity) {
        // The size is set before loadAd because an AdView needs its size before it makes a
        // request.
        adView.setAdSize(getAdSize(activity));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static AdSize getAdSize(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Converts the screen width from pixels to dp, e.g. 1080 px at density 3.0 gives a 360 dp
        // wide anchored banner.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    /**
     * Context must be an Activity, because it is cast for AdmobFullAds.
     */
    public static void showAds(Context context, OnFinishAds listener, boolean... zArr) {
        Log.d("Utillss", "showads one");
        onFinishAds = listener;
        // If no ad exists or it has not finished loading, the caller is told to go on at once;
        // otherwise the ad is shown and its onAdClosed reports later.
        if (Admob_mInterstitialAd == null || !Admob_mInterstitialAd.isLoaded()) {
            onFinishAds.onFinishAds(true);
        } else {
            Admob_mInterstitialAd.show();
        }
        // Runs on both branches to queue the next interstitial; an ad already on screen keeps its
        // own listener, which reads onFinishAds when it closes.
        AdmobFullAds((Activity) context);
    }

    /**
     * Throws away any previous interstitial and starts loading a new one with the unit ID from
     * Preference.
     */
    public static void AdmobFullAds(Activity activity) {
        final String admob_interstitial = Preference.getAdmob_interstitial();
        Log.d("Interstitialad12", "InterstitialAd_Show id = " + admob_interstitial);
        final AdRequest adRequest = new AdRequest.Builder().build();
        Admob_mInterstitialAd = null;
        Admob_mInterstitialAd = new InterstitialAd(activity);
        Admob_mInterstitialAd.setAdUnitId(admob_interstitial);
        Admob_mInterstitialAd.loadAd(adRequest);
        Admob_mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reads the static field when the ad closes, so the report goes to whichever
                // listener showAds stored last.
                Utill.onFinishAds.onFinishAds(true);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                Log.d("Interstitialad12", "onAdLoaded");
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Only logs the error code; the ad stays unloaded, so the next showAds takes the
                // immediate path.
                Log.d("Interstitialad12", "onAdFailedToLoad = " + i);
            }
        });
    }

    /**
     * Stores the callback, blocks the screen with a progress dialog, then loads an interstitial
     * that is shown as soon as it loads.
     */
    public static void Show_splash_ads(Context context, adclick adclick, boolean... zArr) {
        ad_click = adclick;
        progress_dialgue(context);
        admob_splash_interstitial(context);
    }

    public static void progress_dialgue(Context context) {
        // Exceptions while creating or showing the dialog are swallowed, so the ad load still goes
        // ahead.
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Ads loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
        }
    }

    public static void admob_splash_interstitial(Context context) {
        admob_interstitialAd = new InterstitialAd(context);
        admob_interstitialAd.setAdUnitId(Preference.getAdmob_interstitial());
        admob_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // The progress dialog is dismissed before showing so it does not sit on top of the
                // ad.
                Utill.progressDialog.dismiss();
                Utill.admob_interstitialAd.show();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                // The caller hears true after the user closes the ad, not when it opens.
                Utill.ad_click.ad_click(true);
                Utill.progressDialog.dismiss();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load also reports true, so the splash flow continues without an ad.
                Utill.ad_click.ad_click(true);
                Utill.progressDialog.dismiss();
            }
        });
        // The listener is attached before loading so that no load callback is missed.
        admob_interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads an app-open ad and shows it over the activity as soon as it arrives, using isShowingAd
     * to track whether one is on screen.
     */
    public static void OpenAppAds(final Activity activity) {
        try {
            String adUnitId = Preference.get_ads_open();
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                    appOpenAd.show(activity, new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Utill.isShowingAd = true;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Utill.isShowingAd = false;
                        }
                    });
                }

                @Override
                public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    Log.e("AdmobBeta", "Error- " + loadAdError.toString());
                }
            };
            // Skips the request while an app-open ad is already on screen, so a second one is not
            // stacked on it.
            if (isShowingAd) {
                return;
            }
            AdRequest adRequest = new AdRequest.Builder().build();
            // The 1 is the orientation argument, which corresponds to
            // AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT.
            AppOpenAd.load(activity, adUnitId, adRequest, 1, loadCallback);
        } catch (Exception e) {
            // Any failure while building or requesting the ad is printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
