/*
 * Serves as a home screen whose five buttons lead to the video editor, the saved-videos list, the
 * store page, a share sheet and the privacy policy. The editor and saved-videos buttons first
 * require both storage permissions. Without them they only raise the permission request, and the
 * result just shows a toast, so the user must tap again afterwards. Those two buttons share the
 * static counter Utill.adsclick. Back uses Utill.backclik, which the other screens also advance,
 * so interstitials follow a click count kept across screens. Back opens MoreAppActivity instead of
 * closing this screen.
 */
package lyrical.videoveer.musictstatus.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.ads.NativeAds;
import lyrical.videoveer.musictstatus.ads.Native_Ads_Banner;
import lyrical.videoveer.musictstatus.back_activity.MoreAppActivity;
import lyrical.videoveer.musictstatus.retrofit.Preference;

public class Create_Activity extends AppCompatActivity implements View.OnClickListener{



    LinearLayout iv_create_video, iv_creation_video,llnative,llline;
    ImageView iv_rate_us, iv_share_app, iv_privacy_police;


    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out this screen's storage request.
     */
    public static final int RequestPermissionCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, since a window feature can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_create_);

        iv_create_video = findViewById(R.id.iv_create_video);
        iv_creation_video = findViewById(R.id.iv_creation_video);
        llnative=findViewById(R.id.llnative);
        llline=findViewById(R.id.llline);

        // Two ad slots are filled: llnative with an empty type string and llnative9 with "native";
        // what each type produces is decided inside the ad helpers.
        NativeAds.Native_adtype(Create_Activity.this,llnative,"");
        LinearLayout llnative9=findViewById(R.id.llnative9);
        Native_Ads_Banner.Native_adtype(Create_Activity.this,llnative9,"native");


        iv_rate_us = findViewById(R.id.iv_rate_us);
        iv_share_app = findViewById(R.id.iv_share_app);
        iv_privacy_police = findViewById(R.id.iv_privacy_police);

        iv_create_video.setOnClickListener(this);
        iv_creation_video.setOnClickListener(this);
        iv_rate_us.setOnClickListener(this);
        iv_share_app.setOnClickListener(this);
        iv_privacy_police.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        if (view == iv_create_video){

                if (checkPermission()) {
                    // Ad gate: Preference.get_AdsClick() must hold decimal integer text, since
                    // parseInt throws otherwise. From a counter of 0 with a limit of 3, clicks one
                    // to three only count up and open the screen at once. The fourth finds 3,
                    // resets to 0 and shows an ad first, so one click in four carries an ad.
                    if (Utill.adsclick == Integer.parseInt(Preference.get_AdsClick())) {
                        Utill.adsclick = 0;

                        // Navigation waits for the ad callback and runs whatever adsShown is, so
                        // an ad that fails still opens the editor.
                        Utill.showAds(this, new Utill.OnFinishAds() {
                            @Override
                            public void onFinishAds(boolean adsShown) {

                                startActivity(new Intent(Create_Activity.this, MainActivity.class));
                                Animatoo.animateZoom(Create_Activity.this);

                            }
                        });

                    } else {
                        Utill.adsclick++;
                        startActivity(new Intent(Create_Activity.this, MainActivity.class));
                        Animatoo.animateZoom(Create_Activity.this);
                    }
                } else {
                    requestPermission();
                }



        }

        else if (view == iv_creation_video){
            if (checkPermission()) {
                // Same gate as the editor button and on the same counter, so clicks on either
                // button add up toward one ad.
                if (Utill.adsclick == Integer.parseInt(Preference.get_AdsClick())) {
                    Utill.adsclick = 0;
                    Utill.showAds(Create_Activity.this, new Utill.OnFinishAds() {
                        @Override
                        public void onFinishAds(boolean adsShown) {
                            startActivity(new Intent(Create_Activity.this, Creation_video.class));
                            Animatoo.animateZoom(Create_Activity.this);
                        }
                    });
                } else {
                    Utill.adsclick++;
                    startActivity(new Intent(Create_Activity.this, Creation_video.class));
                    Animatoo.animateZoom(Create_Activity.this);
                }
            } else {
                requestPermission();
            }

        }

        else if (view == iv_rate_us){
            try {

                // Tying the intent to the Play Store app package opens the page in that app. If no
                // such app can take it, startActivity throws ActivityNotFoundException and the
                // catch retries the same page with no package, so a browser can handle it.
                final Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                startActivity(intent);

            } catch (Exception e) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
                startActivity(intent);
            }
        }
        else if (view == iv_share_app){
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Status Maker");
                String sAux = "\nLet me recommend you this application\n\n";
                // The link is built from a fixed package id rather than getPackageName(). Any
                // exception from starting the chooser is dropped without feedback.
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "lyrical.videoveer.musictstatus" + "\n\n";
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "choose one"));
            } catch (Exception e) {
            }


        }

        else if (view == iv_privacy_police){
            startActivity(new Intent(Create_Activity.this, Privacy_policy.class));
            Animatoo.animateZoom(Create_Activity.this);
        }


    }


    /**
     * True only when both write and read external storage are granted. Either one missing sends
     * the two gated buttons to requestPermission().
     */
    public boolean checkPermission() {
        int FirstPermissionResult = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Asks for both permissions in one request, in write-then-read order;
        // onRequestPermissionsResult relies on that order when it reads grantResults[0] and [1].
        ActivityCompat.requestPermissions(this, new String[]
                {
                        WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE
                }, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // An empty result array means the request was interrupted, so nothing is shown.
                // Index 0 is write and index 1 is read, matching the order requested. Granting
                // only shows a toast; the user taps the button again to proceed.
                if (grantResults.length > 0) {
                    boolean StoragePermission = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean ReadStoragePermissions = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (StoragePermission && ReadStoragePermissions) {
                        Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back uses the same counter gate as the buttons, but on Utill.backclik. Both paths open
        // MoreAppActivity without calling finish(), so this screen stays in the back stack beneath
        // it.
        if (Utill.backclik == Integer.parseInt(Preference.getBack_click())) {
            Utill.backclik = 0;
            Utill.showAds(this, new Utill.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adsShown) {
                    Intent intent = new Intent(Create_Activity.this, MoreAppActivity.class);
                    startActivity(intent);
                    Animatoo.animateZoom(Create_Activity.this);
                }
            });
        } else {
            Utill.backclik++;
            Intent intent = new Intent(Create_Activity.this, MoreAppActivity.class);
            startActivity(intent);
            Animatoo.animateZoom(Create_Activity.this);
        }
    }
}
