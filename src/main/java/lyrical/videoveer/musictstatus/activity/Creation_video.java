/*
 * Shows the files saved in the public Downloads folder's "Video Maker" directory as a two-column
 * staggered grid, newest first, and lets a long press delete one. load_videos fills video_paths
 * once in onCreate. The same list object is handed to Creation_Adapter, so removing an entry and
 * calling notifyDataSetChanged is how the grid drops a deleted video. Plain taps do nothing here.
 * Back finishes the screen, showing an interstitial first when the shared Utill.backclik counter
 * reaches its limit.
 */
package lyrical.videoveer.musictstatus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.adapter.Creation_Adapter;
import lyrical.videoveer.musictstatus.retrofit.Preference;
import lyrical.videoveer.musictstatus.util.ViewRecyclerItemClickListener;

public class Creation_video extends AppCompatActivity {

    TextView tv_no_found;
    RecyclerView rv_creation_video;
    StaggeredGridLayoutManager gridLayoutManager;
    Creation_Adapter creation_adapter;

    ImageView iv_back_screen;
    /**
     * Owned by this activity and passed by reference to the adapter; every change to it needs a
     * notify call on creation_adapter before the grid reflects it.
     */
    ArrayList<String> video_paths = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creation_video);

        tv_no_found = findViewById(R.id.tv_no_found);
        rv_creation_video = findViewById(R.id.rv_creation_video);

        iv_back_screen = findViewById(R.id.iv_back_screen);
        iv_back_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Two spans stacked vertically, so items of uneven height share two columns.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        if (video_paths == null) {
            tv_no_found.setVisibility(View.VISIBLE);
        } else {
            // Fills video_paths before the adapter is built, so the adapter starts out with the full
            // list. The 'not found' text shows when the folder holds nothing.
            load_videos();
            tv_no_found.setVisibility(video_paths.isEmpty() ? View.VISIBLE : View.GONE);
            // setHasFixedSize declares that the RecyclerView's own size does not depend on its
            // contents, so list changes don't force the view itself to be measured again.
            rv_creation_video.setHasFixedSize(true);
            rv_creation_video.setLayoutManager(gridLayoutManager);
            rv_creation_video.setItemAnimator(new DefaultItemAnimator());
            // GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the layout shift items between columns to
            // close gaps left after scrolling or removals.
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

            creation_adapter = new Creation_Adapter(Creation_video.this, video_paths);
            rv_creation_video.setAdapter(creation_adapter);
        }


        // Item clicks come through a touch listener rather than the adapter. The tap handler is
        // empty, so only a long press does anything.
        rv_creation_video.addOnItemTouchListener(new ViewRecyclerItemClickListener(this, rv_creation_video, new ViewRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // position indexes video_paths, which holds the same order the adapter shows.
                PopupMenu popup = new PopupMenu(Creation_video.this, rv_creation_video);
                // The menu is anchored to the whole RecyclerView, not the pressed item, so it pops
                // up relative to the list.
                popup.inflate(R.menu.custom_menu_album_video);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.menu_delete) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Creation_video.this);
                            builder.setMessage("Are You Sure You Want to Delete ?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The entry is removed from the list when the file was
                                    // deleted or is already gone. A failed delete leaves the list
                                    // as it was.
                                    File f = new File(video_paths.get(position));
                                    if (!f.exists() || f.delete()) {
                                        video_paths.remove(position);
                                        creation_adapter.notifyDataSetChanged();
                                        // Rescanning the removed path lets the media store drop
                                        // its record, so gallery apps stop listing the video.
                                        MediaScannerConnection.scanFile(Creation_video.this,
                                                new String[]{f.getPath()},
                                                null,
                                                null);
                                    }
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        // Returning false reports the click as not consumed; the confirmation
                        // dialog is already showing by then.
                        return false;
                    }
                });
                popup.show();

            }
        }));
    }


    @Override
    public void onBackPressed() {
        // Same gate as the other screens: Preference.getBack_click() must hold integer text for
        // parseInt. On the reset path finish() waits for the ad callback, whatever adsShown is.
        if (Utill.backclik == Integer.parseInt(Preference.getBack_click())) {
            Utill.backclik = 0;
            Utill.showAds(Creation_video.this, new Utill.OnFinishAds() {
                @Override
                public void onFinishAds(boolean adsShown) {
                    finish();
                }
            });
        } else {
            Utill.backclik++;
            finish();
        }
    }




    /**
     * Every entry returned by listFiles is taken, with no filter on type or extension, so any file
     * in the folder becomes an item.
     */
    public void load_videos() {

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "Video Maker" + File.separator;
        File f = new File(path);

        // The path is the public Downloads directory plus "Video Maker" and a trailing separator.
        // If that is not an existing directory, nothing is added and the list stays empty.
        if (f.isDirectory()) {
            //Sort , to get the latest modified files
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                Date lastModDate = new Date(files[i].lastModified());
                Log.i("Pre sorted", "File last modified @ : " + lastModDate);
            }
            // Sorts oldest first by lastModified; the paths are then appended in that order and
            // the whole list reversed, giving newest first. For files changed at times 100, 300
            // and 200, the sort gives 100, 200, 300 and the reversal 300, 200, 100.
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    return Long.compare(f1.lastModified(), f2.lastModified());
                }
            });
            Log.i("sorted", "----------------------------------------");

            // Appends without clearing, and the reverse below covers the whole list, so any
            // entries already present would be reordered too.
            for (int i = 0; i < files.length; i++) {
                video_paths.add(files[i].getPath());
            }
            Collections.reverse(video_paths);
            Log.i("Pro sorted", "File last modified @ : " + video_paths);
        }

    }





}
