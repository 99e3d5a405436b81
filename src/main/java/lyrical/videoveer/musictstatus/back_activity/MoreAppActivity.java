/*
 * Full-screen screen that shows a native ad and a three-column grid of other apps fetched from a
 * server. onCreate binds the views, loads the ad and starts MoreApiCall, which shows a blocking
 * progress dialog and enqueues an asynchronous Retrofit call. A successful answer is copied into
 * MoreAppList, leaving out this app's own package, and handed to MoreappAdapter. An error status
 * or a network failure hides the card and shows the error text. Back presses count up in the
 * static Utill.backclik and go through Utill.showAds only when the count reaches a stored
 * preference value.
 */
package lyrical.videoveer.musictstatus.back_activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.ads.NativeAds;
import lyrical.videoveer.musictstatus.retrofit.APIClient;
import lyrical.videoveer.musictstatus.retrofit.APIInterface;
import lyrical.videoveer.musictstatus.retrofit.Preference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    private RecyclerView moreapprecycler;
    /**
     * The list is filled only in onResponse and stays null until a successful answer arrives.
     */
    List<MoreAppResponse.RecentGame> MoreAppList;
    TextView tv_wrong;
    CardView cv_more_apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the window throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_more_);
        moreapprecycler = findViewById(R.id.rv_more_apps);
        tv_wrong = findViewById(R.id.tv_wrong);
        cv_more_apps = findViewById(R.id.cv_more_apps);
        llnative = findViewById(R.id.llnative);
        llline = findViewById(R.id.llline);

        NativeAds.Native_adtype(MoreAppActivity.this, llnative, "");


        MoreApiCall();
    }


    private void MoreApiCall() {
        // The dialog cannot be cancelled. It is dismissed on any answer from the server, on
        // network failure, or when no API interface is available.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Wait a moment");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The interface is built from the client that APIClient.getMore_app returns. When it is
        // null, the other branch only closes the dialog.
        APIInterface apiInterface = APIClient.getMore_app().create(APIInterface.class);
        if (apiInterface != null) {
            Call<MoreAppResponse> call = apiInterface.Call_MoreApp();
            Log.d("Api_call_ads", "Api Call");
            call.enqueue(new Callback<MoreAppResponse>() {


                @Override
                public void onResponse(Call<MoreAppResponse> call, Response<MoreAppResponse> response) {
                    Log.d("checkresponse", response.isSuccessful() + "  " + response.message() + "   " + response.errorBody());
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {

                        List<MoreAppResponse.RecentGame> recentGame = response.body().getRecentGame();

                        // The list may be empty or absent; only a first entry is logged.
                        if (recentGame != null && !recentGame.isEmpty())
                            Log.d("checkresponse", recentGame.get(0).getPackage() + "   " + response.errorBody());

                        Log.d("Admin_Id_Test", "onResponse: ");
                        Log.d("Api_call_ads", "onResponse: Success");

                        // The list is read again for the copy loop. A null list leaves the grid
                        // without an adapter and the card still visible, with no error text.
                        List<MoreAppResponse.RecentGame> recentGames = response.body().getRecentGame();

                        MoreAppList = new ArrayList<>();
                        if (recentGames != null) {

                            for (int i = 0; i < recentGames.size(); i++) {

                                // Each kept entry is rebuilt field by field into a new object
                                // instead of reusing the response item.
                                MoreAppResponse.RecentGame app = new MoreAppResponse.RecentGame();


                                String name = response.body().getRecentGame().get(i).getName();
                                String logo = response.body().getRecentGame().get(i).getLogo();
                                String link = response.body().getRecentGame().get(i).getLink();
                                String pckage = response.body().getRecentGame().get(i).getPackage();

                                // Skip this app itself
                                if (pckage.equals(getPackageName())) {


                                } else {


                                    app.setName(name);
                                    app.setLogo(logo);
                                    app.setLink(link);
                                    app.setPackage(pckage);


                                    MoreAppList.add(app);


                                }

                            }

                            // The adapter is set even when every entry was filtered out, which
                            // gives an empty grid rather than the error text.
                            MoreappAdapter moreappAdapter = new MoreappAdapter(MoreAppActivity.this, MoreAppList);
                            // Three columns, so for example 7 apps fill two full rows and put one
                            // app on a third.
                            GridLayoutManager layoutManager = new GridLayoutManager(MoreAppActivity.this, 3);
                            moreapprecycler.setLayoutManager(layoutManager);
                            moreapprecycler.setAdapter(moreappAdapter);


                        }


                    } else {
                        // An error status shows the same text as a failed call.
                        tv_wrong.setVisibility(View.VISIBLE);
                        cv_more_apps.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MoreAppResponse> call, Throwable t) {
                    Log.d("fialure", "fialeeeee");
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    tv_wrong.setVisibility(View.VISIBLE);
                    cv_more_apps.setVisibility(View.GONE);

                }
            });
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();

        }
    }

    /**
     * Both are looked up in onCreate; llnative is the container the native ad is loaded into.
     */
    LinearLayout llnative, llline;


    @Override
    public void onBackPressed() {

        // Integer.parseInt throws if the stored back-click value is not a whole number. Example:
        // with a value of 2, the first two presses only increment the counter (0 to 1, then 1 to
        // 2) and open Back_dialogue directly. The third press finds 2, resets the counter to 0 and
        // shows an ad first.
        if (Utill.backclik == Integer.parseInt(Preference.getBack_click())) {
            Utill.backclik = 0;
            // Back_dialogue is opened only from this callback, so it waits until the ad flow
            // reports it is done, whether or not an ad was shown.
            Utill.showAds(MoreAppActivity.this, new Utill.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adShown) {
                    Intent intent = new Intent(MoreAppActivity.this, Back_dialogue.class);
                    startActivity(intent);
                    finish();

                }
            });

        } else {
            // The counter is static, so it keeps its value beyond this activity instance.
            Utill.backclik++;
            Intent intent = new Intent(MoreAppActivity.this, Back_dialogue.class);
            startActivity(intent);
            finish();
        }
    }


}
