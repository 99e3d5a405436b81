package lyrical.videoveer.musictstatus.activity;

import android.content.ActivityNotFoundException;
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
import androidx.core.content.FileProvider;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.ads.Native_Ads_Banner;
import lyrical.videoveer.musictstatus.jzvd.MyJzvdStd;
import lyrical.videoveer.musictstatus.retrofit.Preference;

public class Share_activity extends AppCompatActivity {
    String savedFilePath;
    MyJzvdStd videoplayer;
    LinearLayout ln_more, ln_whatsapp, ln_insta, ln_fb;
    ImageView iv_back_home,iv_back_screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_);
        ln_more = findViewById(R.id.ln_more);
        ln_whatsapp = findViewById(R.id.ln_whatsapp);
        ln_insta = findViewById(R.id.ln_insta);
        ln_fb = findViewById(R.id.ln_fb);
        iv_back_home = findViewById(R.id.iv_back_home);
        videoplayer = findViewById(R.id.videoplayer);
        iv_back_screen = findViewById(R.id.iv_back_screen);
        // Loads a native ad into the llnative9 container.
        Native_Ads_Banner.Native_adtype(Share_activity.this, findViewById(R.id.llnative9), "native");
        savedFilePath = getIntent().getStringExtra("save_file_path");
        videoplayer.setUp("file://" + Utill.camera_file, "");
        videoplayer.startVideo();

        iv_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Home uses its own counter, Utill.adsclick, against Preference.get_AdsClick, with
                // the same pattern as back: on a match it resets and shows the ad before leaving,
                // otherwise it increments. NEW_TASK with CLEAR_TASK empties the task, so
                // Create_Activity is left alone and back cannot return here.
                if (Utill.adsclick == Integer.parseInt(Preference.get_AdsClick())){
                    Utill.adsclick = 0;
                    Utill.showAds(Share_activity.this, new Utill.OnFinishAds() {
                        @Override
                        public void onFinishAds(boolean clicked) {
                            videoplayer.onStatePause();
                            Intent intent = new Intent(Share_activity.this, Create_Activity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            Animatoo.animateZoom(Share_activity.this);
                        }
                    });
                }else {
                    Utill.adsclick++;
                    videoplayer.onStatePause();
                    Intent intent = new Intent(Share_activity.this, Create_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    Animatoo.animateZoom(Share_activity.this);
                }

            }
        });
        iv_back_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is paused before onBackPressed because finishing may wait until an ad
                // closes.
                videoplayer.onStatePause();
                onBackPressed();
            }
        });
        ln_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoplayer.onStatePause();
                String PackageName = getPackageName();
                Uri videoUri = FileProvider.getUriForFile(
                        Share_activity.this,
                        "" + PackageName,
                        Utill.camera_file);

                // No package is set, so the system offers every app that accepts a video; the
                // same file URI goes in EXTRA_STREAM. With no such app the user is told so.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                // The store link is built from this app's package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n Install Now : https://play.google.com/store/apps/details?id=" + getPackageName());

                // Add data to the intent, the receiving app will decide what to do with it.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Share_activity.this, "App not Installed", Toast.LENGTH_SHORT).show();
                }

            }
        });
        ln_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The install check stands in for the try/catch of the chooser path: with
                // setPackage set, starting the intent for a missing app would throw
                // ActivityNotFoundException, which is not caught here.
                if (appInstalledOrNot("com.whatsapp")) {
                    videoplayer.onStatePause();
                    String PackageName = getPackageName();
                    Uri videoUri = FileProvider.getUriForFile(
                            Share_activity.this,
                            "" + PackageName,
                            Utill.camera_file);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n Install Now : https://play.google.com/store/apps/details?id=" + getPackageName());

                    // Add data to the intent, the receiving app will decide what to do with it.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    // Locks the intent to this one app, so no chooser is shown.
                    shareIntent.setPackage("com.whatsapp");

                    startActivity(shareIntent);
                } else {
                    Toast.makeText(Share_activity.this, "App not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ln_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the previous button, aimed at the Instagram package.
                if (appInstalledOrNot("com.instagram.android")) {
                    videoplayer.onStatePause();
                    String PackageName = getPackageName();
                    Uri videoUri = FileProvider.getUriForFile(
                            Share_activity.this,
                            "" + PackageName,
                            Utill.camera_file);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n Install Now : https://play.google.com/store/apps/details?id=" + getPackageName());

                    // Add data to the intent, the receiving app will decide what to do with it.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    shareIntent.setPackage("com.instagram.android");

                    startActivity(shareIntent);
                } else {
                    Toast.makeText(Share_activity.this, "App not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ln_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow again, aimed at the Facebook package.
                if (appInstalledOrNot("com.facebook.katana")) {
                    videoplayer.onStatePause();
                    String PackageName = getPackageName();
                    Uri videoUri = FileProvider.getUriForFile(
                            Share_activity.this,
                            "" + PackageName,
                            Utill.camera_file);


                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n Install Now : https://play.google.com/store/apps/details?id=" + getPackageName());

                    // Add data to the intent, the receiving app will decide what to do with it.
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    shareIntent.setPackage("com.facebook.katana");

                    startActivity(shareIntent);
                } else {
                    Toast.makeText(Share_activity.this, "App not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same static Utill.backclik as Photos_activity, so exits from either screen
        // count toward the same ad limit.
        if (Utill.backclik == Integer.parseInt(Preference.getBack_click())){
            Utill.backclik = 0;
            Utill.showAds(Share_activity.this, new Utill.OnFinishAds() {
                @Override
                public void onFinishAds(boolean clicked) {
                    finish();
                }
            });
        }else {
            Utill.backclik++;
            finish();
        }


    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is the only
     * case mapped to false. The activity info that GET_ACTIVITIES asks for is not used.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onPause() {
        // Pausing here stops playback whenever the screen leaves the foreground, including when a
        // share target app opens over it.
        videoplayer.onStatePause();
        super.onPause();
    }
}
