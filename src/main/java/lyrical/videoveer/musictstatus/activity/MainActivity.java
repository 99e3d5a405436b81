/*
 * Shows a two-column grid of video templates for one category, fetched from the local API or, when
 * Preference.getlink() is "live", from the live API. Startup fetches the category list and then
 * the first page of the base or live category. Category taps, the filter sheet and pull-to-refresh
 * each rebuild the grid from page 0, and reaching the bottom in local mode appends the next page.
 * Every list builder shares items_since_ad and inserts a null entry where a native ad goes, then
 * copies the result into Utill.video_list_ or Utill.video_list_live. Tapping a video and pressing
 * back each count presses and show an interstitial once the count reaches a configured value.
 */
package lyrical.videoveer.musictstatus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baoyz.widget.PullRefreshLayout;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.adapter.Category_list_adapter;
import lyrical.videoveer.musictstatus.adapter.Category_video_adapter;
import lyrical.videoveer.musictstatus.ads.NativeAds;
import lyrical.videoveer.musictstatus.ads.Native_Ads_Banner;
import lyrical.videoveer.musictstatus.fragment.BottomSheetDialog;
import lyrical.videoveer.musictstatus.new_model.Vdeo_list_model_live;
import lyrical.videoveer.musictstatus.retrofit.Preference;
import lyrical.videoveer.musictstatus.videomodel.Category_list;
import lyrical.videoveer.musictstatus.videomodel.Vdeo_list_model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the listener for the video adapter (picture_path), the category adapter
 * (category_click) and the filter sheet (filer_click), so those components call back into the list
 * and navigation logic below.
 */
public class MainActivity extends AppCompatActivity implements Category_video_adapter.picture_path, Category_list_adapter.category_click, BottomSheetDialog.filter_click {


    RecyclerView rv_category_video;
    RelativeLayout loading_view;
    ImageView iv_back_screen;
    ProgressBar progress_bar;

    /**
     * Local-mode grid contents: videos in display order with a null at each ad slot.
     * category_click_video and filter_click clear and refill it from page 0, and loadNextPage
     * appends to it, so it holds every page loaded so far.
     */
    public List<Vdeo_list_model.Video> new_video_list = new ArrayList<>();
    /**
     * Live-mode counterpart of new_video_list, rebuilt from the single page the live API returns;
     * paging never appends to it.
     */
    public List<Vdeo_list_model_live.Template> live_templates = new ArrayList<>();
    /**
     * Sort or filter key sent with every local list request, including later pages;
     * category_checkk and pull-to-refresh set it back to "random".
     */
    String new_filter_type = "random";
    RecyclerView rv_category_list;
    ImageView iv_float_category;
    PullRefreshLayout swipeRefreshLayout;
    Category_video_adapter adapter;

    /**
     * Category used by paging and filtering. It is overwritten by load_categories and
     * category_checkk before any list request.
     */
    Integer category_pos = 1;
    /**
     * Scratch copy of the latest page in loadNextPage, cleared before each use so only that page
     * is interleaved.
     */
    ArrayList<Vdeo_list_model.Video> check_list = new ArrayList<>();

    /**
     * Items added since the last null ad slot, compared with Preference.getnative_ads_position()
     * by every list builder. loadNextPage does not reset it, so ad spacing carries over page
     * boundaries.
     */
    int items_since_ad = 0;
    LinearLayout ln_main_loading;
    LinearLayout ln_banner_ads_main;
    TextView tv_view_loading;
    /**
     * Index of the last local page requested; 0 is the page loaded by category_click_video and
     * filter_click, and loadMoreAtEnd raises it before each further request.
     */
    private int currentPage = 0;
    private boolean isScrolled = true, checkscroll = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        rv_category_video = findViewById(R.id.rv_category_video);
        loading_view = findViewById(R.id.loadingView_editor);
        iv_back_screen = findViewById(R.id.iv_back_screen);
        rv_category_list = findViewById(R.id.rv_category_list);
        progress_bar = findViewById(R.id.progress_bar);
        iv_float_category = findViewById(R.id.iv_float_category);
        swipeRefreshLayout =  findViewById(R.id.swipeRefreshLayout);
        ln_main_loading = findViewById(R.id.ln_main_loading);


        LinearLayout ln_native9 = findViewById(R.id.llnative9);
        Native_Ads_Banner.Native_adtype(this, ln_native9, "native");

        // The preferences and editor are kept in static Utill fields, so they outlive this
        // activity instance and are assigned again on each onCreate.
        Utill.download_list_prefrences = getSharedPreferences(Utill.MyPREFERENCES, Context.MODE_PRIVATE);
        Utill.download_list_editor = Utill.download_list_prefrences.edit();

        // Blocks touches until the first category's videos arrive; the list response, or its
        // failure, hides the loader again.
        showLoading(true);


        // The on-screen arrow goes through onBackPressed, so it shares the back-press ad counting.
        iv_back_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Writes the bundled watermark drawable to a new PNG in the cache on every launch and
        // keeps the resulting File in Utill.watermark_path.
        Utill.watermark_path = saveImage(BitmapFactory.decodeResource(getResources(), R.drawable.watermark));

        Log.d("filepathhhnewsave", "" + Utill.watermark_path);

        // Offline, the dialog is shown and the Utill.internetcheck callback loads categories and
        // closes the dialog only once a connection is found, so the loading overlay stays up until
        // then.
        if (Utill.isNetworkConnected(this)) {
            load_categories();
        } else {
            Utill.internetDialog(this);
            Utill.internetcheck(new Utill.no_internet() {
                @Override
                public void no_internet() {
                    if (Utill.isNetworkConnected(MainActivity.this)) {
                        load_categories();
                        Utill.internet_dialog.dismiss();
                    }
                }
            });
        }


        rv_category_video.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers once the list can no longer scroll down and has come to rest, so a
                // fling that reaches the end causes one load when it settles rather than one per
                // scrolled frame.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && isScrolled) {
                        Log.d("-----", "end");
                        loadMoreAtEnd(recyclerView);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                if (dx > 0) {
                    System.out.println("Scrolled Right");
                } else if (dx < 0) {
                    System.out.println("Scrolled Left");
                } else {
                    System.out.println("No Horizontal Scrolled");
                }
                if (dy > 0) {
                    System.out.println("Scrolled Downwards");
                } else if (dy < 0) {
                    System.out.println("Scrolled Upwards");
                } else {
                    System.out.println("No Vertical Scrolled");
                }
            }
        });


        iv_float_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the filter sheet with this activity as its listener, so a choice comes
                // back through filer_click.
                BottomSheetDialog bottomSheet = new BottomSheetDialog();
                bottomSheet.setFilterClick(MainActivity.this);
                bottomSheet.show(getSupportFragmentManager(), "ModalBottomSheet");
            }
        });

        swipeRefreshLayout.setRefreshStyle(1);
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 0 with the "random" filter, whatever filter was chosen
                // before. It does not raise the loading overlay; filter_click stops the refresh
                // indicator on success, error and failure.
                if (Utill.isNetworkConnected(MainActivity.this)) {
                    filter_click("random");
                } else {
                    Utill.internetDialog(MainActivity.this);
                    Utill.internetcheck(new Utill.no_internet() {
                        @Override
                        public void no_internet() {
                            if (Utill.isNetworkConnected(MainActivity.this)) {
                                filter_click("random");
                                Utill.internet_dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });


    }

    // Loads the next page once the list has been scrolled to the bottom
    private void loadMoreAtEnd(RecyclerView recyclerView) {
        // Live mode has no paging, so reaching its end does nothing. The page number is raised
        // before the request is sent, so loadNextPage reads the new value.
        if (isScrolled && !Preference.getlink().equals("live")) {
            checkscroll = false;
            currentPage++;
            loadNextPage();
            Log.d("-----", "in method");
        }
    }

    private void loadNextPage() {



        // Requests page currentPage of category_pos with new_filter_type, so paging stays on the
        // category and order set by the last full load.
        Splash_activity.apiInterface_local.category_video_list(category_pos, currentPage, new_filter_type).enqueue(new Callback<Vdeo_list_model>() {
            @Override
            public void onResponse(Call<Vdeo_list_model> call, Response<Vdeo_list_model> response) {
                if (response.isSuccessful()) {
                    check_list.clear();
                    check_list.addAll(response.body().getVideo());


                    // Example with ad position 3: page 0 of five videos leaves v1 v2 v3 null v4 v5
                    // and items_since_ad at 2; a following page of three adds v6, then null v7,
                    // then v8, so the gap stays three items across the page boundary.
                    for(int i =0;i<check_list.size();i++)
                    {
                        // Every time items_since_ad reaches the ad position, a null slot is
                        // inserted before the item and the count restarts at 1. With position 3
                        // and items_since_ad starting at 0, the order is v1 v2 v3 null v4 v5 v6
                        // null v7. With position 0, a single null goes at the very start and none
                        // follow, because items_since_ad only counts upward after that.
                        if(items_since_ad==Preference.getnative_ads_position())
                        {
                            items_since_ad=1;
                            new_video_list.add(null);
                            new_video_list.add(check_list.get(i));
                        }
                        else
                        {
                            items_since_ad++;
                            new_video_list.add(check_list.get(i));
                        }
                    }


                    // Utill.video_list_ is replaced with the whole accumulated list, ad slots
                    // included, not just the new page, and the adapter is then told that every row
                    // changed.
                    Utill.video_list_.clear();
                    Utill.video_list_.addAll(new_video_list);

                    Log.d("videolist_sizeee", "" + Utill.video_list_.size());




                    // adapter is assigned by a first-page load, which has to finish before any
                    // further page is appended.
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<Vdeo_list_model> call, Throwable t) {
                // The page was not loaded, so the next scroll to the end asks for it again.
                currentPage--;
                Log.d("responcecheck", "failuree" + t.getMessage());
            }
        });
    }


    /**
     * Saves the bitmap as a PNG named from the current time, to the second, inside a myfolder
     * directory under the app cache, and returns that File. Two saves within the same second share
     * a name, so the later one overwrites the earlier. Write errors are only printed, and the File
     * is returned whether or not the write succeeded.
     */
    private File saveImage(Bitmap image) {
        File myDir = getCacheDir();

        File filePath = new File(myDir, "/myfolder/");
        if (!filePath.exists()) {
            if (!filePath.mkdir()) {
                Log.e("ERROR", "Cannot create a directory!");
            } else {
                filePath.mkdirs();
            }
        }


        SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String curentDateandTime = date.format(new Date());
        String fileName = curentDateandTime + ".png";

        File file = new File(filePath, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file + "");
            // Quality 100 has no effect here because PNG is lossless.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("filenameeeee", "" + file);
        return file;
    }


    /**
     * Fetches the categories, fills the category strip, then loads the first page of the starting
     * category. On an unsuccessful response or a failure it only hides the overlay, leaving the
     * grid empty.
     */
    public void load_categories() {


        Splash_activity.apiInterface_local.category_list().enqueue(new Callback<Category_list>() {
            @Override
            public void onResponse(Call<Category_list> call, Response<Category_list> response) {
                if (response.isSuccessful()) {

                    Utill.category_list = response.body().getGridCategory();

                    Category_list_adapter adapter = new Category_list_adapter(MainActivity.this, MainActivity.this);
                    rv_category_list.setAdapter(adapter);

                    // "live" mode opens the live category id, any other value the base category.
                    // Either is stored in category_pos so paging and filtering request the same
                    // category.
                    if(Preference.getlink().equals("live"))
                    {
                        category_pos=Preference.getLive_category_id();

                        category_click_video(Preference.getLive_category_id());
                    }
                    else
                    {

                        category_pos=Preference.getBase_category();

                        category_click_video(Preference.getBase_category());
                    }
                } else {
                    showLoading(false);
                }
            }

            @Override
            public void onFailure(Call<Category_list> call, Throwable t) {
                showLoading(false);
                Log.d("responcecheck", "failuree" + t.getMessage());
            }
        });


    }


    /**
     * Called by the category adapter when a category is tapped.
     */
    @Override
    public void category_click(int categoryId) {

        category_checkk(categoryId);
    }

    /**
     * Starts a fresh list for the chosen category: resets paging, ad spacing and the filter,
     * stores the category for later pages, and loads page 0. Offline, the same steps run from the
     * connectivity callback once a connection returns.
     */
    public void category_checkk(final int categoryId) {

        NativeAds.check_Ads = false;

        if (Utill.isNetworkConnected(MainActivity.this)) {

            showLoading(true);
            // The shared list is emptied at once, before the new page arrives, while the overlay
            // blocks touches.
            Utill.video_list_.clear();

            currentPage=0;
            category_pos=categoryId;
            items_since_ad=0;
            new_filter_type="random";

            category_click_video(categoryId);
        } else {
            Utill.internetDialog(MainActivity.this);
            Utill.internetcheck(new Utill.no_internet() {
                @Override
                public void no_internet() {
                    if (Utill.isNetworkConnected(MainActivity.this)) {
                        showLoading(true);
                        Utill.video_list_.clear();




                        currentPage=0;
                        category_pos=categoryId;
                        items_since_ad=0;
                        new_filter_type="random";



                        category_click_video(categoryId);
                        Utill.internet_dialog.dismiss();

                    }
                }
            });
        }
    }

    /**
     * Loads page 0 of categoryId and replaces the grid with a new layout manager and adapter.
     * Callers set currentPage, items_since_ad and category_pos first. The local request sends
     * new_filter_type, while the live request sends only the category.
     */
    public void category_click_video(int categoryId) {


        if(Preference.getlink().equals("live"))
        {

            Splash_activity.apiinterface_live.category_video_list_live(0,categoryId).enqueue(new Callback<Vdeo_list_model_live>() {
                @Override
                public void onResponse(Call<Vdeo_list_model_live> call, Response<Vdeo_list_model_live> response) {
                    if (response.isSuccessful()) {

                        // items_since_ad is not reset here; callers that start a new list set it
                        // to 0 first.
                        live_templates.clear();
                        // Utill.video_list_live first refers to the response list, is interleaved
                        // into live_templates, then is cleared and refilled from it, so the loop
                        // has to run before the clear.
                        Utill.video_list_live = response.body().getData().getTemplates();


                        for(int i =0;i<Utill.video_list_live.size();i++)
                        {
                            if(items_since_ad==Preference.getnative_ads_position())
                            {
                                items_since_ad=1;
                                live_templates.add(null);
                                live_templates.add(Utill.video_list_live.get(i));
                            }
                            else
                            {
                                items_since_ad++;
                                live_templates.add(Utill.video_list_live.get(i));
                            }
                        }



                        Utill.video_list_live.clear();
                        Utill.video_list_live.addAll(live_templates);


                        // adapter is set to null just before the check, so the block always runs
                        // and each live load builds a fresh grid.
                        adapter = null;
                        if (adapter == null) {
                            // Two vertical columns; GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the
                            // layout move items between columns to close gaps left by cells of
                            // different heights.
                            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            rv_category_video.setLayoutManager(gridLayoutManager);
                            rv_category_video.setItemAnimator(new DefaultItemAnimator());
                            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                            adapter = new Category_video_adapter(MainActivity.this, MainActivity.this);
                            rv_category_video.setAdapter(adapter);
                        }

                        showLoading(false);
                    } else {
                        showLoading(false);
                    }
                }

                @Override
                public void onFailure(Call<Vdeo_list_model_live> call, Throwable t) {
                    showLoading(false);
                    Log.d("responcecheck", "failuree" + t.getMessage());
                }
            });



        }
        else
        {

            // Uses categoryId rather than category_pos; every caller sets both to the same id
            // before calling.
            Splash_activity.apiInterface_local.category_video_list(categoryId, 0, new_filter_type).enqueue(new Callback<Vdeo_list_model>() {
                @Override
                public void onResponse(Call<Vdeo_list_model> call, Response<Vdeo_list_model> response) {
                    if (response.isSuccessful()) {

                        new_video_list.clear();
                        // Utill.video_list_ briefly holds the raw response, is interleaved into
                        // new_video_list, then is cleared and refilled, so it ends as a copy of
                        // new_video_list that loadNextPage later rebuilds as pages are added.
                        Utill.video_list_ = response.body().getVideo();

                        for(int i =0;i<Utill.video_list_.size();i++)
                        {
                            if(items_since_ad==Preference.getnative_ads_position())
                            {
                                items_since_ad=1;
                                new_video_list.add(null);
                                new_video_list.add(Utill.video_list_.get(i));
                            }
                            else
                            {
                                items_since_ad++;
                                new_video_list.add(Utill.video_list_.get(i));
                            }
                        }

                        Utill.video_list_.clear();
                        Utill.video_list_.addAll(new_video_list);


                        // A new layout manager and adapter are set on each first-page load, so the
                        // grid starts again from the top.
                        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        rv_category_video.setLayoutManager(gridLayoutManager);
                        rv_category_video.setItemAnimator(new DefaultItemAnimator());
                        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                        adapter = new Category_video_adapter(MainActivity.this, MainActivity.this);
                        rv_category_video.setAdapter(adapter);


                        showLoading(false);
                    } else {
                        showLoading(false);
                    }
                }

                @Override
                public void onFailure(Call<Vdeo_list_model> call, Throwable t) {
                    showLoading(false);
                    Log.d("responcecheck", "failuree" + t.getMessage());
                }
            });
        }


    }

    /**
     * Called by the video adapter when a video is tapped. Utill.adsclick counts taps against
     * Preference.get_AdsClick(): with the setting "2" and the counter at 0, the first two taps
     * raise it to 1, then 2, and open the player at once; the third finds 2, resets it to 0 and
     * opens the player only after the ad closes. Integer.parseInt throws NumberFormatException if
     * the setting is not a whole number.
     */
    @Override
    public void picture_path(String zip_url_path, String video_path, String thumb_path, String video_title, Integer video_id, String zip_file_name) {

        if (Utill.adsclick == Integer.parseInt(Preference.get_AdsClick())) {
            Utill.adsclick = 0;
            Utill.showAds(MainActivity.this, new Utill.OnFinishAds() {
                @Override
                public void onFinishAds(boolean finished) {
                    // Both branches reset the same shared Utill state before opening the player,
                    // so it starts with grid_tools at 0 and no leftover entries in those three
                    // lists.
                    Utill.grid_tools = 0;
                    Utill.replace_pic_list.clear();
                    Utill.string_jpg.clear();
                    Utill.testing_api_jpg.clear();


                    // video_id reaches the player only through Utill.video_id; Pass_activity does
                    // not put it in the intent.
                    Utill.video_id=video_id;
                    Pass_activity(zip_url_path, video_path, thumb_path, video_title, video_id, zip_file_name);


                }
            });

        } else {
            Utill.adsclick++;
            Utill.grid_tools = 0;
            Utill.replace_pic_list.clear();
            Utill.string_jpg.clear();
            Utill.testing_api_jpg.clear();
            Utill.video_id=video_id;
            Pass_activity(zip_url_path, video_path, thumb_path, video_title, video_id, zip_file_name);

        }


    }

    /**
     * Starts Video_player_activity with the template's paths, title and zip name as extras;
     * thumb_path travels under the key "thumb_url". Animatoo.animateZoom runs right after
     * startActivity, so it sets the transition for this switch.
     */
    void Pass_activity(String zip_url_path, String video_path, String thumb_path, String video_title, Integer video_id, String zip_file_name) {
        Intent intent = new Intent(this, Video_player_activity.class);
        intent.putExtra("zip_url_path", zip_url_path);
        intent.putExtra("video_path", video_path);
        intent.putExtra("thumb_url", thumb_path);
        intent.putExtra("video_title", video_title);
        intent.putExtra("zip_file_name", zip_file_name);
        startActivity(intent);
        Animatoo.animateZoom(this);

    }


    /**
     * Toggles FLAG_NOT_TOUCHABLE together with the loading view, so while it is shown no touch
     * reaches any view. Each request that calls showLoading(true) has to reach showLoading(false)
     * on success, error and failure, or the screen stays blocked.
     */
    public void showLoading(boolean show) {
        if (show) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            loading_view.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loading_view.setVisibility(View.GONE);
        }
    }


    /**
     * Called by the filter sheet. Stores the filter, raises the overlay and empties the shared
     * list before filter_click fetches page 0; offline, it waits for the connectivity callback as
     * category_checkk does.
     */
    @Override
    public void filer_click(String filter_type) {

        if (Utill.isNetworkConnected(MainActivity.this)) {
            new_filter_type = filter_type;
            showLoading(true);
            Utill.video_list_.clear();
            filter_click(filter_type);
        } else {
            Utill.internetDialog(MainActivity.this);
            Utill.internetcheck(new Utill.no_internet() {
                @Override
                public void no_internet() {
                    if (Utill.isNetworkConnected(MainActivity.this)) {
                        new_filter_type = filter_type;
                        showLoading(true);
                        Utill.video_list_.clear();
                        filter_click(filter_type);
                        Utill.internet_dialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Reloads page 0 of category_pos under filter_type and also serves pull-to-refresh. Every
     * outcome hides the overlay and stops the refresh indicator, since either may be showing. The
     * live request does not send filter_type.
     */
    public void filter_click(String filter_type) {

        // Paging starts again after page 0, in this filter's order.
        currentPage=0;
        new_filter_type=filter_type;

        if(Preference.getlink().equals("live"))
        {
            Splash_activity.apiinterface_live.category_video_list_live(0, category_pos).enqueue(new Callback<Vdeo_list_model_live>() {
                @Override
                public void onResponse(Call<Vdeo_list_model_live> call, Response<Vdeo_list_model_live> response) {
                    if (response.isSuccessful()) {

                        live_templates.clear();
                        // The live path restarts ad spacing; the local path below keeps counting
                        // from the current items_since_ad.
                        items_since_ad=0;

                        Utill.video_list_live = response.body().getData().getTemplates();


                        for(int i =0;i<Utill.video_list_live.size();i++)
                        {
                            if(items_since_ad==Preference.getnative_ads_position())
                            {
                                items_since_ad=1;
                                live_templates.add(null);
                                live_templates.add(Utill.video_list_live.get(i));
                            }
                            else
                            {
                                items_since_ad++;
                                live_templates.add(Utill.video_list_live.get(i));
                            }
                        }
                        Utill.video_list_live.clear();
                        Utill.video_list_live.addAll(live_templates);


                        adapter = null;
                        if (adapter == null) {
                            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                            rv_category_video.setLayoutManager(gridLayoutManager);
                            rv_category_video.setItemAnimator(new DefaultItemAnimator());
                            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                            adapter = new Category_video_adapter(MainActivity.this, MainActivity.this);
                            rv_category_video.setAdapter(adapter);
                        }

                        swipeRefreshLayout.setRefreshing(false);
                        showLoading(false);
                    } else {
                        showLoading(false);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<Vdeo_list_model_live> call, Throwable t) {
                    showLoading(false);
                    swipeRefreshLayout.setRefreshing(false);
                    Log.d("responcecheck", "failuree" + t.getMessage());
                }
            });



        }
        else
        {

            // With ad position 3 and items_since_ad left at 2 from the previous list, the
            // refreshed list starts v1 null v2, so its first ad slot comes sooner than on a
            // category change.
            Splash_activity.apiInterface_local.category_video_list(category_pos, 0, filter_type).enqueue(new Callback<Vdeo_list_model>() {
                @Override
                public void onResponse(Call<Vdeo_list_model> call, Response<Vdeo_list_model> response) {
                    if (response.isSuccessful()) {

                        new_video_list.clear();

                        Utill.video_list_= response.body().getVideo();

                        for(int i =0;i<Utill.video_list_.size();i++)
                        {
                            if(items_since_ad==Preference.getnative_ads_position())
                            {
                                items_since_ad=1;
                                new_video_list.add(null);
                                new_video_list.add(Utill.video_list_.get(i));
                            }
                            else
                            {
                                items_since_ad++;
                                new_video_list.add(Utill.video_list_.get(i));
                            }
                        }

                        Utill.video_list_.clear();
                        Utill.video_list_.addAll(new_video_list);

                        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        rv_category_video.setLayoutManager(gridLayoutManager);
                        rv_category_video.setItemAnimator(new DefaultItemAnimator());
                        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                        adapter = new Category_video_adapter(MainActivity.this, MainActivity.this);
                        rv_category_video.setAdapter(adapter);


                        showLoading(false);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        showLoading(false);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(Call<Vdeo_list_model> call, Throwable t) {
                    showLoading(false);
                    swipeRefreshLayout.setRefreshing(false);
                    Log.d("responcecheck", "failuree" + t.getMessage());
                }
            });
        }



    }

    /**
     * Handles both the system back key and the on-screen arrow. Utill.backclik counts presses
     * against Preference.getBack_click() in the same way picture_path counts taps; when the two
     * match, the counter resets and the activity finishes once the interstitial ends, whatever its
     * finished flag.
     */
    @Override
    public void onBackPressed() {
        if (Utill.backclik == Integer.parseInt(Preference.getBack_click())) {
            Utill.backclik = 0;
            Utill.showAds(MainActivity.this, new Utill.OnFinishAds() {
                @Override
                public void onFinishAds(boolean finished) {
                    finish();
                }
            });
        } else {
            Utill.backclik++;
            finish();
        }
    }
}
