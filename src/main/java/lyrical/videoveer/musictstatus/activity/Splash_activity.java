/*
 * Startup screen that sets up ads, push topics and OneSignal, loads remote settings, then hands
 * off to Create_Activity. When online, onCreate calls subScribePushChannel, which reads one
 * Firebase Realtime Database value into Preference and then calls setting_api. When offline, a
 * connectivity dialog retries through checkApp, which checks the installer before taking the same
 * path. setting_api stores each setting in Preference and then either shows a blocking dialog or
 * calls next_screen. next_screen tries an app-open ad, falls back to an interstitial, and the ad
 * callbacks lead to next_activity, which replaces this screen.
 */
package lyrical.videoveer.musictstatus.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.onesignal.OneSignal;

import java.util.List;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.VideoApp;
import lyrical.videoveer.musictstatus.ads.NativeAds;
import lyrical.videoveer.musictstatus.ads.Native_Ads_Banner;
import lyrical.videoveer.musictstatus.model.Device_token;
import lyrical.videoveer.musictstatus.model.Setting_api;
import lyrical.videoveer.musictstatus.retrofit.APIClient;
import lyrical.videoveer.musictstatus.retrofit.APIInterface;
import lyrical.videoveer.musictstatus.retrofit.Preference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash_activity extends AppCompatActivity {


    /**
     * Built lazily by setting_api and reused across its retries, but log_in_api replaces it with a
     * new client each time it runs; being public static, it outlives this activity.
     */
    public static APIInterface apiInterface_local;
    /**
     * Built only when the settings report the link "live"; on any other link it keeps its previous
     * value, which is null on a fresh process.
     */
    public static APIInterface apiinterface_live ;
    FirebaseDatabase firebaseDatabase;
    DatabaseReference databaseReference;
    /**
     * Holds the latest dialog from finish_dialogue; each call replaces the reference without
     * dismissing an earlier dialog.
     */
    public Dialog dialog;
    /**
     * Rebuilt on each next_screen run, inside the delayed task.
     */
    AppOpenAd.AppOpenAdLoadCallback loadCallback;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_activity);


        // Initialization runs asynchronously and its callback only logs the adapter status map;
        // the ad loads in next_screen do not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                Log.d("chckworking",""+initializationStatus.getAdapterStatusMap());
            }
        });


        firebaseDatabase=FirebaseDatabase.getInstance();
        // getdata reads this reference once; it must be set here, before either connectivity
        // branch can reach getdata.
        databaseReference=firebaseDatabase.getReference("port");

        // Set on every launch of this screen, whether or not the settings load later succeeds.
        VideoApp.fast_start=true;


        // OneSignal Initialization
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        // ONESIGNAL_APP_ID is an instance field initialised at construction, so it already holds
        // its value when onCreate runs even though it is declared further down.
        OneSignal.setAppId(ONESIGNAL_APP_ID);


        // Online, the flow goes straight to the push subscription and skips checkApp; only the
        // offline retry path below runs the installer check.
        if (Utill.isNetworkConnected(this)){
            subScribePushChannel();
        }else {
            Utill.internetDialog(this);

            // The callback below proceeds only when a connection is present; if it is still
            // offline, nothing happens and the dialog stays up.
            Utill.internetcheck(new Utill.no_internet() {
                @Override
                public void no_internet() {
                    if (Utill.isNetworkConnected(Splash_activity.this)){


                    // checkApp either shows the reinstall dialog or calls subScribePushChannel,
                    // and the connectivity dialog is dismissed in both cases.
                    checkApp();
                        Utill.internet_dialog.dismiss();
                    }
                }
            });

        }
    }


    private void subScribePushChannel() {
        // getdata runs first, so loading the settings does not wait for the topic subscription,
        // whose result is ignored.
        getdata();
        // subscribe to topic
        try {
            Log.e("Splace_Screen", "Subscribing to Like_Followers topic");
            FirebaseMessaging.getInstance().subscribeToTopic("statusmaker")

                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                        }
                    });
        } catch (Exception e) {
            // The exception is only printed; getdata has already been started, so startup
            // continues.
            e.printStackTrace();
        }
    }

    private void getdata(){
        // Reads the data at the "port" reference once, so a later change does not run the settings
        // fetch and the next screen again
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue returns null when the node holds no value, and that null is stored as
                // is.
                if (dataSnapshot!=null){
                    String msg = dataSnapshot.getValue(String.class);
                    Preference.setSample_string(msg);
                }
                // Called from both onDataChange and onCancelled, so a failed or denied read still
                // moves on to the settings request.
                setting_api();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                setting_api();
            }
        });
    }


    //------------------- Setting Api Fetching Here ------------------------
    public void setting_api(){

        // The client is created once and reused on later calls, including the re-runs from Try
        // Again.
        if (apiInterface_local==null){
            apiInterface_local = APIClient.getClient_local().create(APIInterface.class);
        }

        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, which the Handler and dialogs below rely on.
        apiInterface_local.setting_api().enqueue(new Callback<Setting_api>() {
            @Override
            public void onResponse(Call<Setting_api> call, Response<Setting_api> response) {
                // For a non-2xx status neither branch runs: no message, no retry and no next
                // screen.
                if (response.isSuccessful()){
                    // The success flag is compared as the string "true", so "True" or "1" takes
                    // the message branch.
                    if (response.body().getSuccess().equals("true")){
                        //Video App Details
                        if (response.body().getData().getLink().equals("live")){
                            Preference.setlink(response.body().getData().getLink());

                            Preference.setapi_link(response.body().getData().getApiLink());
                            apiinterface_live = APIClient.getClient().create(APIInterface.class);

                        }else {
                            Preference.setlink(response.body().getData().getLink());


                        }


                        // These IDs must be stored before next_screen runs, because the app-open
                        // load reads Preference.get_ads_open and splash_intertitial reads
                        // Preference.getAdmob_interstitial.
                        Preference.setAdmob_native_two(response.body().getData().getAdmobNative2());
                        Preference.set_ads_open(response.body().getData().getAppOpenId());
                        Preference.set_ad_type(response.body().getData().getAdsType());
                        Preference.setAdmob_banner(response.body().getData().getAdmobBannerId1());
                        Preference.setAdmob_Interstitial(response.body().getData().getAdmobInterstitialId1());
                        Preference.setAdmob_native(response.body().getData().getAdmobNative1());
                        Preference.set_visible_templates(response.body().getData().getVisibleTemplates());
                        Preference.setBack_click(response.body().getData().getBackClick());
                        Preference.set_AdsClick(response.body().getData().getAdsClick());
                        Preference.setIsUpdate(response.body().getData().getAppMessage());
                        Preference.setVersionCode(response.body().getData().getAppVersion());
                        Preference.setLan_id(response.body().getData().getAppLink());
                        Preference.setPrivacy_policy(response.body().getData().getPrivacyPolicy());
                        Preference.setBase_category(response.body().getData().getBaseCategory());
                        Preference.setLive_category_id(response.body().getData().getLiveCategoryId());
                        Preference.setnative_ads_position(response.body().getData().getNativeAdsPosition());
                        Preference.set_public_key(response.body().getData().getPublicKey());




                        // The app version must be an integer string; any other value makes
                        // parseInt throw a NumberFormatException inside this callback.
                        int version = Integer.parseInt(response.body().getData().getAppVersion());

                        // Maintenance takes priority over the version test; the non-cancelable
                        // dialog is shown and next_screen is never called.
                        if (response.body().getData().getMaintenance().equals("true")){

                            finish_dialogue(response.body().getData().getAppMessage(),response.body().getData().getAppLink(),"Undermaintenance");


                        }else {
                            // For example, version 7 shows the dialog with an "Update" button,
                            // while 6 or below goes on; the label "Undermaintenance" only chooses
                            // that button text, since anything but "alert_msg" gives "Update".
                            if (version > 6) {

                                finish_dialogue(response.body().getData().getAppMessage(),response.body().getData().getAppLink(),"Undermaintenance");

                            }else {
                                // Connectivity is checked again here; if it was lost while the
                                // request ran, the splash stops here with no dialog.
                                if (Utill.isNetworkConnected(Splash_activity.this)){
                                    next_screen();
                                }
                            }
                        }


                    }else {
                        // An unsuccessful body only shows its message. The splash does not move
                        // on; a failed request below offers to try again.
                        Toast.makeText(Splash_activity.this, ""+response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<Setting_api> call, Throwable t) {
                Log.d("failuereee",""+t.getMessage());
                // Try Again asks for the settings once more while connected.
                Utill.internetDialog(Splash_activity.this);
                Utill.internetcheck(new Utill.no_internet() {
                    @Override
                    public void no_internet() {
                        if (Utill.isNetworkConnected(Splash_activity.this)){
                            Utill.internet_dialog.dismiss();
                            // Reruns the same request with the existing client, since the null
                            // check at the top of setting_api skips rebuilding it.
                            setting_api();
                        }
                    }
                });
            }
        });




    }

    /**
     * Builds a dialog that cannot be cancelled with back or an outside tap, so the user's only way
     * out is its button, which opens the link and leaves the dialog showing; the activity argument
     * only picks the button label.
     */
    public void finish_dialogue(String message, String link, String activity) {

        dialog = new Dialog(Splash_activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.version_check_dialogue);
        dialog.show();

        TextView txt_done = dialog.findViewById(R.id.txt_download);
        TextView txt_message = dialog.findViewById(R.id.txt_message);
        txt_message.setText(message);

        if (activity.equals("alert_msg")){
            txt_done.setText("Download");
        }else {
            txt_done.setText("Update");
        }



        txt_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // Restricting the intent to the store app throws ActivityNotFoundException
                    // when that app is missing, which sends control to the catch, where the link
                    // opens in any app that handles it.
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                } catch(Exception e) {
                    // This fallback is not guarded, so it throws in turn if no app can view the
                    // link.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(link));
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Starts loading the native and full-screen ads first, then tries the app-open ad after a
     * delay of 100 ms.
     */
    public void next_screen(){

        NativeAds.AdmobNativeFull(this);
        Utill.AdmobFullAds(this);

        // new Handler() binds to the calling thread's looper; next_screen is called from the
        // Retrofit callback on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                // Read from the value that setting_api stored just before calling next_screen.
                String ad_id = Preference.get_ads_open();
                loadCallback =
                        new AppOpenAd.AppOpenAdLoadCallback() {

                            @Override
                            public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                                // The ad is shown as soon as it loads; moving on happens only in
                                // the dismiss or failure callbacks.
                                appOpenAd.show(Splash_activity.this, new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                        Native_Ads_Banner.AdmobNativeFull(Splash_activity.this);

                                        // Raised while the ad is on screen and cleared on
                                        // dismissal; the failed-to-show path never raises it.
                                        Utill.isShowingAd = true;

                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Utill.isShowingAd = false;
                                        next_activity();

                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.

                                        Native_Ads_Banner.AdmobNativeFull(Splash_activity.this);

                                            next_activity();

                                    }

                                });
                            }

                            @Override
                            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                                // A failed app-open load falls back to an interstitial, which then
                                // decides when to move on.
                                splash_intertitial();


                            }

                        };
                AppOpenAd.load(
                        Splash_activity.this, ad_id, new AdRequest.Builder().build(),
                        1, loadCallback);
                }catch (Exception e){
                    // If setting up the load throws, the exception is only printed, and neither an
                    // ad nor next_activity follows.
                    e.printStackTrace();
                }
            }
        },100);


    }


    public void splash_intertitial(){
        // Creates a new interstitial on each call, using the unit ID stored by setting_api.
        InterstitialAd admob_interstitialAd = new InterstitialAd(this);
        admob_interstitialAd.setAdUnitId(Preference.getAdmob_interstitial());
        admob_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Native_Ads_Banner.AdmobNativeFull(Splash_activity.this);

                // Shown right after loading; next_activity runs from onAdClosed, once the user
                // closes it.
                admob_interstitialAd.show();

            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Native_Ads_Banner.AdmobNativeFull(Splash_activity.this);

                    // A failed load moves on immediately, so startup goes ahead without any ad.
                    next_activity();

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                    next_activity();
            }

            @Override
            public void onAdClicked() {
            }
        });
        admob_interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called once the ad flow ends; finish removes the splash from the back stack, so back from
     * Create_Activity leaves the app instead of returning here.
     */
    public void next_activity() {
        Intent intent = new Intent(this, Create_Activity.class);
        startActivity(intent);
        // The transition animation is applied right after startActivity, which this library call
        // needs in order to affect this switch.
        Animatoo.animateZoom(this);
        finish();
    }


    String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";




    // Continue only for known installers; otherwise ask to reinstall from the store
    private void checkApp() {



        Log.d("MY_APP_TAG", "package name 1  =  " + getPackageManager()   );
        Log.d("MY_APP_TAG", "package name 2  =  " + getPackageManager().getInstallerPackageName(getPackageName()));
        Log.d("MY_APP_TAG", "package name 3  =  " + getPackageName() );

        final PackageManager packageManager = getPackageManager();
        // Starts empty so that both the caught exception and a null result end up as "", which
        // matches no accepted installer; for example, a sideloaded install with no recorded
        // installer gets the reinstall dialog.
        String myInstaller = "";
        try {
            myInstaller = packageManager.getInstallerPackageName(getPackageName());
        } catch (NullPointerException e) {
        }
        if (myInstaller == null) {
            myInstaller = "";
        }

        // Four installer values pass: this app's own package name, "pc", the store app's package
        // and "cn.xender"; anything else stops startup.
        if (!myInstaller.equals(getPackageName()) && !myInstaller.equals("pc") &&
                !myInstaller.equals("com.android.vending") && !myInstaller.equals("cn.xender")) {

            // "alert_msg" gives the button the label "Download", and it opens this package's store
            // page; startup goes no further.
            finish_dialogue("Please Uninstall !! This application to tampered and may harm your mobile.  Get original application from play store:", "https://play.google.com/store/apps/details?id=" + getPackageName(), "alert_msg");

        } else {
            subScribePushChannel();
        }
    }

    /**
     * Sends the stored device token and, for each returned entry, stores its token and id, so the
     * last entry wins; an empty list stores nothing but still calls setting_api. A non-2xx status
     * stops here, and a failure calls this method again at once with no delay.
     */
    private void log_in_api() {


        apiInterface_local = APIClient.getClient_local().create(APIInterface.class);


        apiInterface_local.Call_login(Preference.get_device_token()).enqueue(new Callback<List<Device_token>>() {
            @Override
            public void onResponse(Call<List<Device_token>> call, Response<List<Device_token>> response) {
                if (response.isSuccessful()){

                    for (int i = 0; i<response.body().size(); i++){

                        Preference.setdevice_token(response.body().get(i).getDeviceToken());
                        Preference.setdevice_token_id(String.valueOf(response.body().get(i).getId()));


                    }
                    setting_api();

                }



            }

            @Override
            public void onFailure(Call<List<Device_token>> call, Throwable t) {
                Log.d("failuereee",""+t.getMessage());
                log_in_api();
            }
        });
    }
}
