/*
 * Plays a template's preview video and, on request, prepares that template's files for the editing
 * screen. onCreate reads the template's URLs, title and zip file name from the launching Intent,
 * starts playback when online, and wires the create button. That button either reuses a folder
 * recorded in the default SharedPreferences under the zip file name, loading its files into static
 * lists on Utill, or starts DownloadTask. DownloadTask streams the zip into a cache temp file,
 * renames it to temp.zip and hands it to DecompressZip. Ads are rationed through counters kept on
 * Utill.
 */
package lyrical.videoveer.musictstatus.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.ads.Native_Ads_Banner;
import lyrical.videoveer.musictstatus.jzvd.MyJzvdStd;
import lyrical.videoveer.musictstatus.retrofit.Preference;
import lyrical.videoveer.musictstatus.zip.DecompressZip;
import lyrical.videoveer.musictstatus.zip.ExternalStorage;

public class Video_player_activity extends AppCompatActivity {

    MyJzvdStd videoplayer;
    /**
     * Filled from the launching Intent in onCreate; zip_file_name is also the key looked up in the
     * saved-folder map and the name passed on to DecompressZip.
     */
    String zip_url_path, video_path, video_title, zip_file_name;
    TextView tv_preview_title;
    CardView cv_playerview;
    ImageView iv_preview_create_video, iv_back_screen;
    /**
     * Replaced by a fresh task in each download_tasking call, because an AsyncTask can only be
     * executed once.
     */
    DownloadTask downloadTask;
    /**
     * Set by the dialog's cancel callback and checked by the download loop between chunks; the
     * loop resets it and stops.
     */
    Boolean cancel_async = false;
    TextView tv_view_loading;
    /**
     * Folder path found for zip_file_name in the saved map; reset to empty before each lookup so
     * an earlier match is not reused.
     */
    String getkey_value = "";

    int count = 0;
    public static String thumb_url;
    /**
     * Assigned by doInBackground on the worker thread.
     */
    URL url = null;

    /**
     * Sets up views and the native ad slot, then plays the preview only when a connection exists;
     * otherwise it shows the connection dialog and leaves playback to the callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_player_);

        Intent intent = getIntent();


        videoplayer = findViewById(R.id.videoplayer);
        tv_preview_title = findViewById(R.id.tv_preview_title);
        cv_playerview = findViewById(R.id.cv_playerview);
        iv_preview_create_video = findViewById(R.id.iv_preview_create_video);
        iv_back_screen = findViewById(R.id.iv_back_screen);
        LinearLayout llnative9 = findViewById(R.id.llnative9);
        Native_Ads_Banner.Native_adtype(Video_player_activity.this, llnative9, "native");

        zip_url_path = intent.getStringExtra("zip_url_path");
        video_path = intent.getStringExtra("video_path");
        thumb_url = intent.getStringExtra("thumb_url");
        video_title = intent.getStringExtra("video_title");
        zip_file_name = intent.getStringExtra("zip_file_name");

        tv_preview_title.setText(video_title);

        if (Utill.isNetworkConnected(this)) {
            videoplayer.setUp(video_path, "");

            videoplayer.startVideo();
            Glide.with(this)
                    .load(thumb_url)
                    .into(videoplayer.thumbImageView);
        } else {
            // The registered callback checks the connection again itself, so playback starts and
            // the dialog closes only once the network is back.
            Utill.internetDialog(this);
            Utill.internetcheck(new Utill.no_internet() {
                @Override
                public void no_internet() {
                    if (Utill.isNetworkConnected(Video_player_activity.this)) {
                        videoplayer.setUp(video_path, "");
                        videoplayer.startVideo();
                        Glide.with(Video_player_activity.this)
                                .load(thumb_url)
                                .into(videoplayer.thumbImageView);
                        Utill.internet_dialog.dismiss();
                    }
                }
            });
        }

        iv_preview_create_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline clicks fall to the else branch, which downloads once the connection
                // returns; a saved folder is never reused on that path.
                if (Utill.isNetworkConnected(Video_player_activity.this)) {
                    videoplayer.reset();
                    Gson gson = new Gson();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Video_player_activity.this);
                    // The map is stored as JSON text; with nothing saved, the default empty string
                    // gives Gson no content and a null map, which the checks below send to a
                    // download.
                    String json = prefs.getString("new_prefrences", "");
                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    HashMap<String, String> download_folders = gson.fromJson(json, type);
                    if (download_folders != null) {
                        if (download_folders.size() != 0) {
                            getkey_value = "";
                            // Every entry is scanned and a key equal to zip_file_name sets the
                            // path; keys are unique in a HashMap, so at most one matches.
                            for (Map.Entry<String, String> val : download_folders.entrySet()) {
                                if (val.getKey().equals(zip_file_name)) {
                                    getkey_value = val.getValue();
                                }
                            }
                            if (getkey_value.isEmpty()) {
                                download_tasking();
                            } else {
                                // The shared lists and paths on Utill are emptied first, so files
                                // from a previously opened folder do not mix with this one's.
                                Utill.string_jpg.clear();
                                Utill.mp4_list.clear();
                                Utill.json_path = "";
                                Utill.background_video = "";
                                get_download_folder_data(getkey_value);
                            }
                        } else {
                            download_tasking();
                        }
                    } else {
                        download_tasking();
                    }
                } else {
                    Utill.internetDialog(Video_player_activity.this);
                    Utill.internetcheck(new Utill.no_internet() {
                        @Override
                        public void no_internet() {
                            if (Utill.isNetworkConnected(Video_player_activity.this)) {
                                download_tasking();
                                videoplayer.reset();
                                Utill.internet_dialog.dismiss();
                            }
                        }
                    });
                }

            }
        });

        iv_back_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Fills the shared Utill fields from the files of an already unzipped folder, then opens
     * Video_preview_activity. If the path is not a directory, nothing is loaded and this screen
     * stays open.
     */
    public void get_download_folder_data(String get_download_folder) {
        Utill.camera_file = null;

        File file = new File(get_download_folder);
        if (file.isDirectory()) {
            File[] files = file.listFiles();

            // Files are sorted by substrings of their full path, not by extension, and one file
            // can land in several buckets. A path containing "outputDir" also contains "output",
            // so it is added to mp4_list, becomes video_file_path and is also set as
            // background_video. When several files match "output", the last one listed sets
            // video_file_path.
            for (int i = 0; i < files.length; i++) {
                if (files[i].getPath().contains("img")) {
                    Utill.string_jpg.add(files[i].getPath());
                }
                if (files[i].getPath().contains("output")) {
                    Utill.mp4_list.add(files[i].getPath());
                    Utill.video_file_path = new File(files[i].getPath());
                }
                if (files[i].getPath().contains(".json")) {
                    Utill.json_path = files[i].getPath();
                }
                if (files[i].getPath().contains("outputDir")) {
                    Utill.background_video = files[i].getPath();
                    Log.d("background_video", "" + Utill.background_video);
                }
            }

            Utill.folder_name = get_download_folder;

            // While the counter differs from the configured threshold, each visit increments it
            // and goes straight on. When it equals the threshold, say 3, it resets to 0 and the
            // preview opens only after showAds reports finishing. A non-numeric preference makes
            // parseInt throw.
            if (Utill.adsclick == (Integer.parseInt(Preference.get_AdsClick()))) {
                Utill.adsclick = 0;

                Utill.showAds(Video_player_activity.this, new Utill.OnFinishAds() {
                    @Override
                    public void onFinishAds(boolean isAdShown) {

                        Intent intent = new Intent(Video_player_activity.this, Video_preview_activity.class);
                        startActivity(intent);
                        Animatoo.animateZoom(Video_player_activity.this);
                        finish();
                    }
                });

            } else {
                Utill.adsclick++;


                Intent intent = new Intent(Video_player_activity.this, Video_preview_activity.class);
                startActivity(intent);
                Animatoo.animateZoom(Video_player_activity.this);
                finish();

            }


        }


    }

    /**
     * Copies with an 8 KB buffer until end of stream; neither stream is closed here.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        copyStream(input, output, new byte[8192], 8192);
    }

    /**
     * bufferSize must not exceed buffer.length, because read fills the buffer from index 0 up to
     * bufferSize; exceptions are rethrown unchanged.
     */
    public static void copyStream(InputStream input, OutputStream output, byte[] buffer, int bufferSize) throws IOException {
        try {
            int len;
            while ((len = input.read(buffer, 0, bufferSize)) != -1) {
                output.write(buffer, 0, len);
            }

        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Pauses the preview, shows the download dialog through Utill with a cancel callback, then
     * starts a new DownloadTask on zip_url_path.
     */
    public void download_tasking() {
        downloadTask = new DownloadTask();
        cancel_async = false;
        videoplayer.onStatePause();

        Utill.download_zip(Video_player_activity.this, new Utill.cancel_click() {
            @Override
            public void cancel_click(Boolean canceled) {
                if (canceled) {
                    // Cancelling only acts while the task is running. The flag stops the loop at
                    // its next chunk, cancel(true) also interrupts the worker, and the preview is
                    // set up and started again.
                    if (downloadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        Log.d("progress_update", "cancel task");
                        cancel_async = true;
                        downloadTask.cancel(true);

                        Utill.dialog.dismiss();

                        videoplayer.setUp(video_path, "");
                        videoplayer.startVideo();
                        Glide.with(Video_player_activity.this)
                                .load(thumb_url)
                                .into(videoplayer.thumbImageView);

                    }
                }

            }
        });

        // execute runs onPreExecute first on this thread, so the cache directories are set before
        // doInBackground uses them.
        downloadTask.execute(zip_url_path);
    }


    /**
     * The output path is given with a trailing separator; once unzip returns, this activity is
     * finished.
     */
    protected void unzipFile(File zipFile, File outputDir) {
        DecompressZip decompressZip = new DecompressZip(Video_player_activity.this, zipFile.getPath(), outputDir.getPath() + File.separator);
        decompressZip.unzip(zip_file_name);
        finish();
    }


    /**
     * Downloads the zip into the "tmp" cache directory and unzips it into "unzipped", reporting
     * percent progress to the shared progress bar. doInBackground returns null on success or
     * cancel and the exception text on failure, which onPostExecute turns into a toast.
     */
    private class DownloadTask extends AsyncTask<String, String, String> {
        File zipFile;
        File zipDir, outputDir;


        @Override
        protected void onPreExecute() {
            // The paths are fixed, so each download reuses the same temp.zip name.
            zipDir = ExternalStorage.getSDCacheDir(Video_player_activity.this, "tmp");
            zipFile = new File(zipDir.getPath() + "/temp.zip");
            outputDir = ExternalStorage.getSDCacheDir(Video_player_activity.this, "unzipped");

            // Progress is published as a percent, so the bar's maximum is 100.
            Utill.roundedHorizontalProgressBar.setMax(100);
        }

        @Override
        protected String doInBackground(String... zip_file_url) {
            Log.d("progress_update", "do in background");
            InputStream is = null;
            OutputStream os = null;
            File tmpzip = null;
            try {
                // The first connection is used only for the declared content length; the bytes
                // themselves are read through a second stream opened by openStream.
                url = new URL(zip_file_url[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                // Writing to a uniquely named temp file means a half-finished download is never
                // named temp.zip.
                tmpzip = File.createTempFile("download", ".tmp",
                        zipDir);
                is = new BufferedInputStream(url.openStream(),
                        1024 * 100);
                os = new BufferedOutputStream(new FileOutputStream(
                        tmpzip));
                byte data[] = new byte[1024];
                long total = 0;
                // count is the shared field here and holds the bytes of the latest chunk. Progress
                // is the percent of the declared length: 512000 of 1024000 bytes publishes "50".
                // total is a long, so total * 100 stays exact on large files. Without a declared
                // length (-1) no progress is published.
                while ((count = is.read(data)) != -1) {
                    if (cancel_async == true) {
                        cancel_async = false;
                        downloadTask = null;
                        onCancelled();
                        // The finally below closes the streams and deletes the partial download.
                        return null;

                    } else {
                        total += count;
                        if (lenghtOfFile > 0) {
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        }
                        os.write(data, 0, count);
                    }
                }
                os.flush();
                os.close();
                is.close();
                // Only a complete download reaches the rename and the unzip; the rename's boolean
                // result is not checked.
                tmpzip.renameTo(zipFile);
                unzipFile(zipFile, outputDir);
            } catch (Exception e) {
                e.printStackTrace();
                return e.toString();
            } finally {
                // After a cancel or failure the streams are still open and tmpzip still exists;
                // after the rename tmpzip no longer exists, so delete does nothing.
                try {
                    if (os != null) os.close();
                } catch (IOException e) {
                }
                try {
                    if (is != null) is.close();
                } catch (IOException e) {
                }
                if (tmpzip != null) tmpzip.delete();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // A published value of exactly 99 leaves the bar where it was; every other value is
            // shown as is.
            if (Integer.parseInt(progress[0]) != 99) {
                Utill.roundedHorizontalProgressBar.setProgress(Integer.parseInt(progress[0]));
            }
            super.onProgressUpdate(progress);
        }

        /**
         * Not called once cancel(true) has taken effect, since AsyncTask then calls onCancelled
         * instead; deleting temp.zip is harmless when no rename happened.
         */
        @Override
        protected void onPostExecute(String res) {
            Log.d("progress_update", "post execute" + res);
            // This runs after every completed run, including one where doInBackground caught an
            // exception; then the result holds that exception and the user is told.
            zipFile.delete();
            // The dialog is shared on Utill and may not exist, hence the null check.
            if (Utill.dialog != null) {
                Utill.dialog.dismiss();
            }
            if (res != null) {
                Toast.makeText(Video_player_activity.this, "Some Thing Went Wrong", Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * Only logs; the dialog and the preview are handled by the cancel callback in
         * download_tasking.
         */
        @Override
        protected void onCancelled() {
            Log.d("progress_update", "canceled");
            super.onCancelled();
        }


    }

    /**
     * Releases the player first, then applies the same kind of threshold as
     * get_download_folder_data using the separate backclik counter and Preference.getBack_click().
     * Either branch finishes the activity, after showAds completes when an ad is due.
     */
    @Override
    public void onBackPressed() {

        if (videoplayer != null) {
            videoplayer.onStatePause();
            videoplayer.reset();
        }

        if (Utill.backclik == (Integer.parseInt(Preference.getBack_click()))) {

            Utill.backclik = 0;
            Utill.showAds(Video_player_activity.this, new Utill.OnFinishAds() {
                @Override
                public void onFinishAds(boolean isAdShown) {
                    finish();
                }
            });

        } else {

            Utill.backclik++;
            finish();

        }

    }
}
