/*
 * Shows a preview of a generated video and, when Utill.preview_check is set, renders a new one by
 * turning a JSON template into an ffmpeg command and running it in the background. A resume with
 * the flag set calls export_video, which reads the template from Utill.json_path, picks a
 * timestamped output file under the public Downloads folder and starts Exporting_video. That task
 * pairs each template image with a picture from the grid adapter, then ReadFile assembles the
 * argument list and execFFmpegBinary runs it, with ffmpeg statistics driving the circle progress
 * view. The result callback clears the flag and hides the overlay, and on success plays the new
 * file. The export and back buttons gate navigation behind counters shared in Utill.
 */
package lyrical.videoveer.musictstatus.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.grabner.circleprogress.CircleProgressView;

import ch.halcyon.squareprogressbar.SquareProgressBar;

import com.arthenica.mobileffmpeg.AsyncFFmpegExecuteTask;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.adapter.All_picture_grid_adpt;
import lyrical.videoveer.musictstatus.ads.NativeAds;
import lyrical.videoveer.musictstatus.ads.Native_Ads_Banner;
import lyrical.videoveer.musictstatus.jzvd.MyJzvdStd;
import lyrical.videoveer.musictstatus.model.Image_parts;
import lyrical.videoveer.musictstatus.model.Image_details;
import lyrical.videoveer.musictstatus.retrofit.Message_model;
import lyrical.videoveer.musictstatus.retrofit.Preference;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's picture_path1 callback, so a tap on a thumbnail reopens photo
 * selection. Most state lives in static Utill fields shared with other screens, so their values on
 * entry decide what this screen does.
 */
public class Video_preview_activity extends AppCompatActivity implements All_picture_grid_adpt.picture_path1 {
    RelativeLayout click_to_preview;
    public String selectedPath;
    JSONObject jsonObj;
    /**
     * Rebuilt for each export: export_video clears it and Exporting_video fills it in template
     * order, one entry per JSON image, which ReadFile then turns into input arguments.
     */
    public ArrayList<Image_details> image_details = new ArrayList<>();
    /**
     * Static, so the same adapter instance can be reached by class; Exporting_video reads its
     * getArrayList() by index to pair each template image with a chosen picture.
     */
    public static All_picture_grid_adpt all_picture_grid_adpt;
    public int selectedCount = 0;

    Dialog dialog_checkexit, main_dialog;

    /**
     * Holds callables queued from any thread through addUIAction; the concurrent queue lets
     * callers add while the runnable below polls.
     */
    protected static final Queue<Callable<Object>> actionQueue = new ConcurrentLinkedQueue<>();

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * initialises this class.
     */
    protected static final Handler handler = new Handler();

    public static boolean check_done_button = false;
    Animation shake;
    MyJzvdStd videoplayer;
    private String pathText;
    ImageView iv_export_video, iv_back_screen;

    public static RecyclerView rv_select_images;

    Runnable test1;
    Handler handler1 = new Handler();
    Exporting_video exporting_video;
    /**
     * Duration in milliseconds of the first file in Utill.mp4_list, read in execFFmpegBinary;
     * seconds holds the same value in whole seconds and is the denominator of the progress
     * percentage.
     */
    long timeInmillisec;
    int seconds;
    /**
     * Latest ffmpeg statistics. It is null until the first callback after execFFmpegBinary resets
     * it, and that null tells updateProgressDialog to register the callback rather than redraw.
     */
    private Statistics statistics;

    /**
     * An empty string means no separate audio input: ReadFile then uses the template's "r" block
     * and appends -c:a copy. A non-empty path adds an -i input, preceded by -ss startTime when
     * startTime is set, and uses the "i" and "o" blocks.
     */
    public String audioPath = "";

    public String startTime = "";
    CircleProgressView circleView;
    SquareProgressBar square_progress;

    /**
     * Filled by ReadFile from the template's static_inputs, each entry's path being
     * Utill.folder_name joined with its name.
     */
    private ArrayList<Image_parts> staticInputs = new ArrayList<>();
    public String staticOutputName;
    AsyncFFmpegExecuteTask asyncCommandTask;

    LinearLayout ln_remove_watermark;
    ImageView iv_remove_watermark;
    FFmpeg ffmpeg;
    long timeInMillisec;

    /**
     * Adds work for the runnable below to run the next time it drains the queue.
     */
    public static void addUIAction(Callable<Object> action) {
        actionQueue.add(action);
    }

    /**
     * Drains every queued action in one pass, swallowing each action's exception so one failure
     * does not stop the rest, then reschedules itself 250 ms later, so once posted it keeps
     * polling while the handler's looper runs.
     */
    protected static final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Callable<Object> action;
            // The loop ends at the first null poll, meaning the queue was empty at that moment.
            do {
                action = actionQueue.poll();
                if (action != null) {
                    try {
                        action.call();
                    } catch (Exception ignored) {
                    }

                }
            } while (action != null);
            handler.postDelayed(this, 250);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which is why the untitled
        // fullscreen setup comes ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_preview);

        videoplayer = findViewById(R.id.videoplayer);
        rv_select_images = findViewById(R.id.rv_select_images);
        iv_export_video = findViewById(R.id.iv_export_video);
        iv_back_screen = findViewById(R.id.iv_back_screen);
        click_to_preview = findViewById(R.id.click_to_preview);
        circleView = findViewById(R.id.circleView);

        iv_remove_watermark = findViewById(R.id.iv_remove_watermark);
        ln_remove_watermark = findViewById(R.id.ln_remove_watermark);

        // Plays the first entry of Utill.mp4_list, which must be non-empty here or get(0) throws.
        videoplayer.setUp("file://" + Utill.mp4_list.get(0), "");
        videoplayer.startVideo();

        shake = AnimationUtils.loadAnimation(this, R.anim.shake_animation);

        Native_Ads_Banner.Native_adtype(this, findViewById(R.id.llnative9), "native");
        // addAll appends, so anything already in replace_pic_list stays in front of the current
        // picks shown by the adapter.
        Utill.replace_pic_list.addAll(Utill.string_jpg);
        rv_select_images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        all_picture_grid_adpt = new All_picture_grid_adpt(this, this);

        // images_list is static on the adapter, so the list is handed to the class rather than to
        // the instance created above.
        All_picture_grid_adpt.images_list(Utill.replace_pic_list);
        rv_select_images.setAdapter(all_picture_grid_adpt);



        // check_integer of 2 is set by the ffmpeg callback after a finished or cancelled run and
        // lets sharing go ahead directly; otherwise every picture slot needs a selected id.
        // Example: 5 pictures with 4 selected ids shows the toast instead.
        iv_export_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utill.isNetworkConnected(Video_preview_activity.this)) {
                    if (Utill.check_integer == 2) {
                        Share_Activity();
                    } else {
                        if (Utill.replace_pic_list.size() == Utill.selected_ids.size()) {
                            Share_Activity();
                        } else {
                            Toast.makeText(Video_preview_activity.this, "Select All Images", Toast.LENGTH_SHORT).show();

                        }
                    }
                } else {
                    // Shows the no-internet dialog and registers a retry callback that rechecks
                    // the network and repeats the same checks; if the device is still offline the
                    // retry does nothing.
                    Utill.internetDialog(Video_preview_activity.this);
                    Utill.internetcheck(new Utill.no_internet() {
                        @Override
                        public void no_internet() {
                            if (Utill.isNetworkConnected(Video_preview_activity.this)) {
                                if (Utill.check_integer == 2) {
                                    // Both branches call Share_Activity; they differ only in
                                    // grid_tools, which climbs until it equals the ads-click
                                    // preference and then stays there.
                                    if (Utill.grid_tools == Integer.valueOf(Preference.get_AdsClick())) {
                                        Share_Activity();
                                    } else {
                                        Share_Activity();
                                        Utill.grid_tools++;
                                    }
                                } else {
                                    if (Utill.replace_pic_list.size() == Utill.selected_ids.size()) {
                                        Share_Activity();
                                    } else {
                                        Toast.makeText(Video_preview_activity.this, "Select All Images", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        }
                    });

                }

            }
        });

        // Fades the watermark button from invisible to opaque over 500 ms and back again, forever,
        // because REVERSE with INFINITE repeats alternates the direction each cycle.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500); // animation duration
        anim.setStartOffset(30); // Wait for 30ms to continue to the next cycle
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        ln_remove_watermark.startAnimation(anim);

        iv_back_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video is paused before the confirmation; the dialog callback ignores its
                // Boolean and always goes through onBackPressed.
                videoplayer.onStatePause();
                Utill.showAlertDialog(Video_preview_activity.this, new Utill.tools_click() {
                    @Override
                    public void tools_click(Boolean aBoolean) {
                        onBackPressed();

                    }
                });


            }
        });

        click_to_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay shown during export only plays the shake animation when tapped.
                click_to_preview.startAnimation(shake);

            }
        });




        ln_remove_watermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }



    /**
     * Both branches behave the same: each press increments Utill.backclik and finishes, except
     * when it equals the back-click preference, where it resets to 0 and finishes only after the
     * ad flow reports done. Example: with a preference of "2" and a count of 0, the first press
     * makes 1, the second 2, the third shows ads. A non-numeric preference makes parseInt throw.
     */
    @Override
    public void onBackPressed() {
        if (click_to_preview.getVisibility() == View.GONE) {
            if (Utill.backclik == Integer.parseInt(Preference.getBack_click())) {
                Utill.backclik = 0;
                Utill.showAds(Video_preview_activity.this, new Utill.OnFinishAds() {
                    @Override
                    public void onFinishAds(boolean status) {
                        finish();
                    }
                });
            } else {
                Utill.backclik++;
                finish();
            }
        } else {
            if (Utill.backclik == Integer.parseInt(Preference.getBack_click())) {
                Utill.backclik = 0;
                Utill.showAds(Video_preview_activity.this, new Utill.OnFinishAds() {
                    @Override
                    public void onFinishAds(boolean status) {
                        finish();
                    }
                });
            } else {
                Utill.backclik++;
                finish();
            }
        }

    }


    /**
     * Uses Utill.adsclick the same way as the back counter: on reaching the ads-click preference
     * it resets and opens Share_activity only after the ad closes. camera_file is assigned by
     * export_video and cleared in onDestroy, so without it the toast is shown instead.
     */
    void Share_Activity() {
        if (Utill.adsclick == Integer.parseInt(Preference.get_AdsClick())) {
            Utill.adsclick = 0;
            Utill.showAds(Video_preview_activity.this, new Utill.OnFinishAds() {
                @Override
                public void onFinishAds(boolean status) {
                    if (Utill.camera_file != null) {
                        Intent i = new Intent(Video_preview_activity.this, Share_activity.class);
                        startActivity(i);
                        Animatoo.animateZoom(Video_preview_activity.this);
                    } else {
                        Toast.makeText(Video_preview_activity.this, "Select All Images", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        } else {
            Utill.adsclick++;
            if (Utill.camera_file != null) {
                startActivity(new Intent(Video_preview_activity.this, Share_activity.class));
                Animatoo.animateZoom(Video_preview_activity.this);
            } else {
                Toast.makeText(Video_preview_activity.this, "Select All Images", Toast.LENGTH_SHORT).show();

            }
        }

    }


    @Override
    public void picture_path1(int position, ImageView imageView) {
        // string_jpg is refilled from replace_pic_list and the selection is cleared, so
        // Photos_activity starts from the full current list with nothing selected.
        Utill.string_jpg.clear();

        if (Utill.selected_ids != null) {
            Utill.selected_ids.clear();
        }
        videoplayer.onStatePause();
        Utill.string_jpg.addAll(Utill.replace_pic_list);

        Intent i = new Intent(Video_preview_activity.this, Photos_activity.class);
        startActivity(i);
        Animatoo.animateZoom(Video_preview_activity.this);
    }


    /**
     * While preview_check is true, a resume starts an export unless one is still running. Every
     * result of the ffmpeg run clears the flag, so the export is not restarted on the next resume.
     */
    protected void onResume() {
        super.onResume();
        if (Utill.preview_check) {
            click_to_preview.setVisibility(View.VISIBLE);
            // Both task references are checked so a resume during the JSON step or during the
            // ffmpeg run does not start a second export; a task that has never run is null and
            // counts as idle.
            if ((exporting_video == null || exporting_video.getStatus() == AsyncTask.Status.FINISHED)
                    && (asyncCommandTask == null || asyncCommandTask.getStatus() == AsyncTask.Status.FINISHED)) {
                export_video();
            }


        } else {
            click_to_preview.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelling the tasks and clearing camera_file means a later Share_Activity shows the toast
     * until a new export assigns a file. The progress callback is dropped with this screen.
     */
    protected void onDestroy() {
        if (Utill.selected_ids != null) {
            Utill.selected_ids.clear();
        }
        videoplayer.onStatePause();
        videoplayer.reset();
        Utill.camera_file = null;
        if (exporting_video != null) {
            exporting_video.cancel(true);
        }
        if (asyncCommandTask != null) {
            asyncCommandTask.cancel(true);
        }
        Config.enableStatisticsCallback(null);
        super.onDestroy();
    }

    /**
     * Builds the ffmpeg arguments in a fixed order: block e; each image's prefix, file path and
     * postfix; each static input the same way; the watermark input; the optional audio input;
     * blocks m, r or i, n, g, c, o (audio only), d, s; then fixed flags and the output path last.
     * ffmpeg applies options to the next input or output named, so reordering blocks changes what
     * they act on.
     */
    public void ReadFile(String filepath) {
        ArrayList<String> list = new ArrayList<>();

        try {
            // A missing key throws JSONException, which the catch below logs; whatever arguments
            // were collected up to then are still passed to execFFmpegBinary.
            JSONArray jsonArray = jsonObj.getJSONArray("e");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(replaceTokens(jsonArray.getString(i)));
                }
            }
            for (int i = 0; i < image_details.size(); i++) {
                if (image_details.get(i).prefix().length() != 0) {
                    for (int p = 0; p < image_details.get(i).prefix().length(); p++) {
                        list.add(replaceTokens(image_details.get(i).prefix().getString(p)));
                    }
                }
                // cache_path() takes precedence, and img_path_name() is used only when it is null.
                list.add(image_details.get(i).cache_path() == null ? image_details.get(i).img_path_name() : image_details.get(i).cache_path());
                if (image_details.get(i).post_fix().length() != 0) {
                    for (int k = 0; k < image_details.get(i).post_fix().length(); k++) {
                        list.add(replaceTokens(image_details.get(i).post_fix().getString(k)));
                    }
                }
            }
            JSONArray staticInputsArray = jsonObj.getJSONArray("static_inputs");
            for (int i = 0; i < staticInputsArray.length(); i++) {
                JSONObject staticInput = staticInputsArray.getJSONObject(i);

                // staticOutputName is reassigned on every pass but always to the path of entry 0.
                staticInputs.add(new Image_parts(staticInput.getString("name"), Utill.folder_name + File.separator + staticInput.getString("name"), staticInput.getJSONArray("prefix"), staticInput.getJSONArray("postfix")));
                staticOutputName = staticInputs.get(0).path_name();
                if (staticInputs.get(i).prefix().length() != 0) {
                    for (int k = 0; k < staticInputs.get(i).prefix().length(); k++) {
                        list.add(replaceTokens(staticInputs.get(i).prefix().getString(k)));
                    }
                }
                list.add(staticInputs.get(i).path_name());
                if (staticInputs.get(i).post_fix().length() != 0) {
                    for (int k = 0; k < staticInputs.get(i).post_fix().length(); k++) {
                        list.add(replaceTokens(staticInputs.get(i).post_fix().getString(k)));
                    }
                }
            }
            // The watermark input is always present and always follows the image and static
            // inputs.
            list.add("-i");
            list.add(Utill.watermark_path.getPath());


            if (!audioPath.equals("")) {
                if (!startTime.equals("")) {
                    list.add("-ss");
                    list.add(startTime);
                }
                list.add("-i");
                list.add(audioPath);
            }
            JSONArray jsonArray1 = jsonObj.getJSONArray("m");
            if (jsonArray1.length() != 0) {
                for (int i = 0; i < jsonArray1.length(); i++) {
                    list.add(replaceTokens(jsonArray1.getString(i)));
                }
            }

            // Exactly one of the "r" and "i" blocks is used, chosen by whether a separate audio
            // file was supplied.
            if (audioPath.equals("")) {
                JSONArray jsonArray2 = jsonObj.getJSONArray("r");
                if (jsonArray2.length() != 0) {
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        list.add(replaceTokens(jsonArray2.getString(i)));
                    }
                }
            } else {
                JSONArray jsonArray2 = jsonObj.getJSONArray("i");
                if (jsonArray2.length() != 0) {
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        list.add(replaceTokens(jsonArray2.getString(i)));
                    }
                }
            }

            JSONArray jsonArray3 = jsonObj.getJSONArray("n");
            if (jsonArray3.length() != 0) {
                for (int i = 0; i < jsonArray3.length(); i++) {
                    list.add(replaceTokens(jsonArray3.getString(i)));
                }
            }
            JSONArray array = jsonObj.getJSONArray("g");
            if (array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(replaceTokens(array.getString(i)));
                }
            }
            JSONArray jsonArray4 = jsonObj.getJSONArray("c");
            if (jsonArray4.length() != 0) {
                for (int i = 0; i < jsonArray4.length(); i++) {
                    list.add(replaceTokens(jsonArray4.getString(i)));
                }
            }

            if (!audioPath.equals("")) {
                JSONArray jsonArray5 = jsonObj.getJSONArray("o");
                if (jsonArray5.length() != 0) {
                    for (int i = 0; i < jsonArray5.length(); i++) {
                        list.add(replaceTokens(jsonArray5.getString(i)));
                    }
                }
            }

            JSONArray jsonArray6 = jsonObj.getJSONArray("d");
            if (jsonArray6.length() != 0) {
                for (int i = 0; i < jsonArray6.length(); i++) {
                    list.add(replaceTokens(jsonArray6.getString(i)));
                }
            }

            JSONArray jsonArray7 = jsonObj.getJSONArray("s");
            if (jsonArray7.length() != 0) {
                for (int i = 0; i < jsonArray7.length(); i++) {
                    list.add(replaceTokens(jsonArray7.getString(i)));
                }
            }
            if (audioPath.equals("")) {
                // Without a separate audio file, -c:a copy passes the selected audio stream
                // through without re-encoding.
                list.add("-c:a");
                list.add("copy");
            }
            // +global_header writes codec headers into the container header, and -qscale:v 3 sets
            // a fixed quality level for video encoders that honour it.
            list.add("-flags");
            list.add("+global_header");
            list.add("-qscale:v");
            list.add("3");
            list.add(filepath);
            Log.d("arraylist", "" + list.toString());


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            execFFmpegBinary(list.toArray(new String[0]), filepath);

        } catch (Exception e) {
            Log.d("exception", "" + e.getMessage());
            // ffmpeg never started, so the overlay and the flag are cleared as for a failed run.
            click_to_preview.setVisibility(View.GONE);
            // Clearing the flag here keeps the next onResume from restarting the export.
            Utill.preview_check = false;
            Toast.makeText(Video_preview_activity.this, "Some Thing Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The first call, made with no statistics yet, only registers the callback. Each later
     * statistics update, which arrives on ffmpeg's thread, stores the value and re-enters this
     * method on the UI thread to redraw the circle.
     */
    protected void updateProgressDialog() {
        // The field is copied into a final local so this call works on one snapshot even if the
        // callback replaces the field meanwhile.
        final Statistics newStatistics = statistics;
        if (newStatistics == null) {
            Config.enableStatisticsCallback(new StatisticsCallback() {
                public void apply(Statistics statistics) {

                    Video_preview_activity.this.statistics = statistics;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateProgressDialog();
                        }
                    });
                }
            });
        } else {
            // Percent = time × 100 / (seconds × 1000), rounded half up to a whole number. Example:
            // 7,500 ms into a 30 s source gives 750,000 / 30,000 = 25. A source under one second
            // makes seconds 0, and the divide then throws ArithmeticException; output running past
            // the source length gives values above 100.
            int timeInMilliseconds = newStatistics.getTime();
            if (timeInMilliseconds > 0) {
                int totalVideoDuration = seconds * 1000;
                BigDecimal totalVideoDurationDecimal = new BigDecimal(totalVideoDuration);
                BigDecimal time = new BigDecimal(timeInMilliseconds);
                BigDecimal hundred = new BigDecimal(100);
                String asString = time.multiply(hundred).divide(totalVideoDurationDecimal, 0, BigDecimal.ROUND_HALF_UP).toString();
                Log.d("checkprogress", "" + Integer.parseInt(asString));

                // The overlay is made visible on every update, so it reappears if something hid it
                // while ffmpeg is still running.
                click_to_preview.setVisibility(View.VISIBLE);
                circleView.setValue(Float.parseFloat(asString));

                circleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(float v) {

                    }
                });

            }

        }
    }

    /**
     * Starts the task first and then registers the statistics callback; execFFmpegBinary has just
     * set statistics to null, so updateProgressDialog takes its registering branch.
     */
    public void executeAsync(ExecuteCallback myAsyncExecuteCallback, String[] command) {

        asyncCommandTask = new AsyncFFmpegExecuteTask(command, myAsyncExecuteCallback);
        asyncCommandTask.execute();
        updateProgressDialog();

    }

    /**
     * Reads the duration of the first mp4 to size the progress bar. setDataSource and parseLong
     * throw unchecked exceptions for a missing file or absent duration, which ReadFile's catch
     * turns into the failure toast.
     */
    private void execFFmpegBinary(String[] commandArguments, String filepath) throws IOException {
        statistics = null;


        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(Utill.mp4_list.get(0));
        String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        retriever.release();
        timeInmillisec = Long.parseLong(durationText);

        // Integer division truncates: 30,900 ms becomes 30 seconds.
        long duration = timeInmillisec / 1000;
        seconds = (int) duration;

        executeAsync(new ExecuteCallback() {

            @Override
            public void apply(long executionId, int returnCode) {
                // 0 is success and 255 is what mobile-ffmpeg reports for a cancelled run; any
                // other code is a failure. check_integer of 2 after success or cancel lets the
                // export button share directly, while 0 after failure brings back the all-images
                // check.
                if (returnCode == 0) {
                    Utill.preview_check = false;
                    click_to_preview.setVisibility(View.GONE);
                    Utill.check_integer = 2;
                    // camera_file was assigned by export_video before this run, so it names the
                    // file ffmpeg has just written.
                    videoplayer.setUp("file://" + Utill.camera_file.getPath(), "");
                    videoplayer.startVideo();
                    click_to_preview.setVisibility(View.GONE);


                } else if (returnCode == 255) {
                    click_to_preview.setVisibility(View.GONE);
                    Utill.preview_check = false;
                    Utill.check_integer = 2;
                    Config.resetStatistics();
                    Log.d("mobile-ffmpeg", "Async command execution cancelled by user.");
                } else {
                    click_to_preview.setVisibility(View.GONE);
                    Utill.preview_check = false;
                    Utill.check_integer = 0;
                    Config.resetStatistics();
                    Toast.makeText(Video_preview_activity.this, "Some Thing Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }, commandArguments);

    }

    /**
     * Sends Utill.video_id through the local API client created by Splash_activity and logs the
     * body on success or the message on failure.
     */
    public void use_api() {
        Call<Message_model> call = Splash_activity.apiInterface_local.use_api(Utill.video_id);
        call.enqueue(new Callback<Message_model>() {
            @Override
            public void onResponse(Call<Message_model> call, Response<Message_model> response) {
                if (response.isSuccessful()) {
                    Log.d("check_response", String.valueOf(response.body()));
                    Message_model message_model = new Message_model(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<Message_model> call, Throwable t) {
                Log.d("responcecheck", "failuree" + t.getMessage());
            }
        });
    }

    /**
     * Reads the duration of Utill.video_file_path into timeInMillisec; any failure, checked or
     * not, propagates unchanged through sneakyThrow.
     */
    public void videoduration() {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.fromFile(Utill.video_file_path));
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            timeInMillisec = Long.parseLong(durationText);
            retriever.release();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }



    /**
     * Creates Downloads/Video Maker/ if it is missing and returns its path with a trailing
     * separator.
     */
    String outputPath(Context context) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Video Maker" + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * new File drops the trailing separator that outputPath adds, so joining dir.getPath() with a
     * separator and the name yields a single separator between them.
     */
    File getConvertedFile(String folder, String name) {
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir.getPath() + File.separator + name);
    }

    /**
     * Maps template placeholders to ffmpeg filter names, for example "-{pythoncomplex}" becomes
     * "-filter_complex". None of the replacements produces another placeholder, so their order
     * does not change the result.
     */
    private String replaceTokens(String template) {
        return template.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade");
    }


    protected void onPause() {
        videoplayer.onStatePause();

        super.onPause();
    }

    /**
     * camera_file is assigned before Exporting_video starts because onPostExecute passes its path
     * to ReadFile and the success callback plays it. The template is read whole through a
     * read-only memory map and decoded with the platform charset. A read or parse failure is
     * swallowed and leaves jsonObj at its previous value, null on a first run, so the later JSON
     * steps throw inside their own catches.
     */
    public void export_video() {

        outputPath(this);
        videoplayer.onStatePause();


        Utill.camera_file = getConvertedFile(outputPath(this), "video_" + System.currentTimeMillis() + ".mp4");

        File file = new File(Utill.json_path);
        String data = null;
        try {
            FileInputStream stream = new FileInputStream(file);
            try {
                FileChannel fc = stream.getChannel();
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                data = Charset.defaultCharset().decode(bb).toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                stream.close();
            }
            jsonObj = new JSONObject(data);
        } catch (Exception e) {
        }

        // Cleared here so the task rebuilds the image list from scratch for this run.
        image_details.clear();
        exporting_video = (Exporting_video) new Exporting_video().execute(Utill.folder_name + File.separator + "python.json");
    }

    /**
     * stopTest and startTest cancel and schedule test1 on handler1, the latter one second out.
     */
    public void stopTest() {
        handler1.removeCallbacks(test1);

    }

    public void startTest() {
        handler1.postDelayed(test1, 1000);
    }

    /**
     * Confirms abandoning an export: Yes deletes the output file if present, hides the overlay,
     * cancels the ffmpeg task, resets statistics and asks the media scanner to rescan the path so
     * media listings reflect the deletion; Cancel and No only dismiss. Both camera_file and
     * asyncCommandTask are dereferenced on Yes, so they must be set before this dialog is used.
     */
    public void destroy_preview() {

        dialog_checkexit = new Dialog(this);
        dialog_checkexit.setContentView(R.layout.vmaker_confirm_back);
        dialog_checkexit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_checkexit.setCancelable(false);

        ImageView iv_cancel = dialog_checkexit.findViewById(R.id.cancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_checkexit.dismiss();
            }
        });

        Button yes = dialog_checkexit.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                File fdelete = new File(Utill.camera_file.getPath());
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        Toast.makeText(Video_preview_activity.this, "trues" + fdelete, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Video_preview_activity.this, "false" + fdelete, Toast.LENGTH_SHORT).show();

                    }
                }
                click_to_preview.setVisibility(View.GONE);
                asyncCommandTask.cancel(true);
                Config.resetStatistics();
                asyncCommandTask.isCancelled();
                dialog_checkexit.dismiss();
                MediaScannerConnection.scanFile(Video_preview_activity.this, new String[]{fdelete.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

            }
        });

        Button no = dialog_checkexit.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_checkexit.dismiss();
            }
        });

        dialog_checkexit.show();
    }


    /**
     * Builds a progress dialog holding a thumbnail from Video_player_activity.thumb_url scaled
     * down to fit 2048 by 1600, a native ad and a dismiss guard; this method does not call show().
     */
    public void download_dialogue() {
        main_dialog = new Dialog(this);
        main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        main_dialog.setContentView(R.layout.dialogue_progress);
        main_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        main_dialog.setCanceledOnTouchOutside(false);

        square_progress = main_dialog.findViewById(R.id.square_progessbar);
        Picasso.get().load(Video_player_activity.thumb_url).resize(2048, 1600).onlyScaleDown().into(square_progress.getImageView());

        square_progress.setColor("#eb1752");
        square_progress.setProgress(0);
        square_progress.setRoundedCorners(true);
        square_progress.setOpacity(true);
        square_progress.showProgress(true);
        square_progress.setWidth(6);

        final TextView per_txt = main_dialog.findViewById(R.id.per_txt);

        LinearLayout llnative = main_dialog.findViewById(R.id.llnative);
        LinearLayout llline = main_dialog.findViewById(R.id.llline);
        NativeAds.Native_adtype(Video_preview_activity.this, llnative, "");

        // Dismissing below 100% asks for confirmation: Cancel and No reshow the progress dialog
        // and Yes cancels the ffmpeg task. At 100% it dismisses again, which does nothing to a
        // dialog already dismissed. The isFinishing check avoids showing a dialog on an activity
        // that is closing.
        main_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    if (square_progress.getProgress() < 100) {
                        dialog_checkexit = new Dialog(Video_preview_activity.this);
                        dialog_checkexit.setContentView(R.layout.vmaker_confirm_back);
                        dialog_checkexit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog_checkexit.setCancelable(false);

                        ImageView iv_cancel = dialog_checkexit.findViewById(R.id.cancel);
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_checkexit.dismiss();
                                main_dialog.show();
                            }
                        });

                        Button yes = dialog_checkexit.findViewById(R.id.yes);
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                asyncCommandTask.cancel(true);
                                dialog_checkexit.dismiss();
                            }
                        });

                        Button no = dialog_checkexit.findViewById(R.id.no);
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog_checkexit.dismiss();
                                main_dialog.show();
                            }
                        });
                        if (!isFinishing()) {
                            dialog_checkexit.show();
                        }
                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable leaves as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }


    /**
     * Pairs each template image entry with the picture at the same index in the adapter list off
     * the UI thread, then hands over to ReadFile on the UI thread. Any error ends the loop quietly
     * and keeps the entries built so far. Example: three template images with two adapter pictures
     * adds two entries, then get(2) throws.
     */
    private class Exporting_video extends AsyncTask<String, String, String> {
        private Exporting_video() {
        }

        public String doInBackground(String... paths) {
            try {
                JSONArray images = jsonObj.getJSONArray("images");
                for (int i = 0; i < images.length(); i++) {
                    JSONObject image = images.getJSONObject(i);
                    image_details.add(new Image_details(image.getString("name"), image.getInt("w"), image.getInt("h"), all_picture_grid_adpt.getArrayList().get(i), image.getJSONArray("prefix"), image.getJSONArray("postfix")));
                }
                return null;
            } catch (Exception unused) {
                return null;
            }
        }

        public void onPreExecute() {
            // Runs on the UI thread before the background work, so the overlay is up for the whole
            // export.
            click_to_preview.setVisibility(View.VISIBLE);
            super.onPreExecute();

        }

        public void onPostExecute(String result) {
            // Refreshes the thumbnails, then builds and starts the ffmpeg command writing to the
            // file export_video chose.
            all_picture_grid_adpt.notifyDataSetChanged();
            ReadFile(Utill.camera_file.getPath());
        }
    }

}
