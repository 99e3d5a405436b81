/*
 * Lets the user pick a replacement picture for each slot of an image selection and send it to
 * cropping. The strip at the top (rv_grid_selected) shows the slots, and below it is a
 * three-column grid of device pictures loaded through MediaFacer, which can be narrowed to one
 * folder through Folder_fragment in the replace_fragment panel. Tapping a slot records its
 * position and its image's pixel size. Tapping a grid picture opens Crop_activity with the picked
 * path, that size and the slot position. State is shared through static Utill fields and
 * Video_preview_activity statics, and the confirm and back buttons write the result back to the
 * preview screen.
 */
package lyrical.videoveer.musictstatus.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;

import java.util.ArrayList;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.adapter.All_picture_grid_adpt;
import lyrical.videoveer.musictstatus.adapter.Folder_list_adapter;
import lyrical.videoveer.musictstatus.adapter.ImageRecycleAdapter;
import lyrical.videoveer.musictstatus.adapter.Replace_photos_adapter;
import lyrical.videoveer.musictstatus.fragment.Folder_fragment;
import lyrical.videoveer.musictstatus.media_facer.MediaFacer;
import lyrical.videoveer.musictstatus.media_facer.PictureGet;
import lyrical.videoveer.musictstatus.model.Testing;
import lyrical.videoveer.musictstatus.model.pictureContent;
import lyrical.videoveer.musictstatus.model.pictureFolderContent;
import lyrical.videoveer.musictstatus.retrofit.Preference;

public class Photos_activity extends AppCompatActivity implements Replace_photos_adapter.picture_path1, Folder_list_adapter.position_folder, ImageRecycleAdapter.pictureActionListrener {
    RecyclerView rv_grid_selected;
    /**
     * Container that setUpFolderSelector fills with Folder_fragment, which is shown and hidden by
     * toggling its visibility.
     */
    public static FrameLayout replace_fragment;
    TextView tv_folder_name;
    ImageView correct_selection;
    LinearLayout folder_selector_holder;
    RecyclerView picture_recycler;
    ImageRecycleAdapter pictureAdapter;
    /**
     * Index 0 is an "All Photos" placeholder and the real folders follow it, so folder_positon can
     * use the same index that the folder list reports.
     */
    final ArrayList<pictureFolderContent> pictureFolders = new ArrayList<>();
    ArrayList<pictureContent> allPhotos = new ArrayList<>();
    ImageView iv_back_screen;
    /**
     * Size of the slot image that is sent to Crop_activity; zero means no slot size is known yet,
     * which onPictureItemClicked checks.
     */
    int image_width, image_height;
    /**
     * True while the folder panel is open; the folder header toggles it and folder_positon resets
     * it.
     */
    Boolean check_visibility = false;
    Replace_photos_adapter replace_photos_adapter;
    /**
     * Slot position last set by picture_path1 and passed on as string_path_select_position.
     */
    int select_path = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photos_);
        rv_grid_selected = findViewById(R.id.rv_grid_selected);
        replace_fragment = findViewById(R.id.replace_fragment);
        tv_folder_name = findViewById(R.id.tv_folder_name);
        correct_selection = findViewById(R.id.correct_selection);
        iv_back_screen = findViewById(R.id.iv_back_screen);
        replace_photos_adapter = new Replace_photos_adapter(this, this);
        rv_grid_selected.setAdapter(replace_photos_adapter);
        picture_recycler = findViewById(R.id.picture_recycler);
        folder_selector_holder = findViewById(R.id.folder_selector_holder);
        picture_recycler.hasFixedSize();
        picture_recycler.setHasFixedSize(true);
        picture_recycler.setItemViewCacheSize(20);
        picture_recycler.setDrawingCacheEnabled(true);
        picture_recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        picture_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Loads every picture from the external content URI and records their count as one
        // Utill.folders entry; setUpFolderSelector clears and rebuilds that list later.
        allPhotos = MediaFacer.withPictureContex(this)
                .getAllPictureContents(PictureGet.externalContentUri);
        Testing folder = new Testing();
        folder.setFolder_size(allPhotos.size());
        Utill.folders.add(folder);
        setUpAndDisplayPictures();
        correct_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is accepted only when the counts match. For example, 5 selected ids with
                // 4 paths shows the toast and the screen stays open.
                if (Utill.string_jpg.size() == Utill.selected_ids.size()) {
                    // Pushes the new paths to the preview grid and copies them into
                    // replace_pic_list, so a later back press on this screen restores this
                    // confirmed set. Resetting the adapter makes the preview redraw.
                    All_picture_grid_adpt.images_list(Utill.string_jpg);
                    Utill.replace_pic_list.clear();
                    Utill.replace_pic_list.addAll(Utill.string_jpg);
                    Video_preview_activity.rv_select_images.setAdapter(Video_preview_activity.all_picture_grid_adpt);
                    Utill.preview_check = true;
                    Utill.check_integer = 1;

                    // Ad pacing: Utill.backclik counts exits across screens. For example, with a
                    // configured value of 2 and starting from 0, two exits raise it to 1 and then
                    // to 2, and the third shows an ad, resets it to 0 and finishes when the ad
                    // ends. Preference.getBack_click must parse as an int.
                    if (Utill.backclik == Integer.parseInt(Preference.getBack_click())) {
                        Utill.backclik = 0;
                        Utill.showAds(Photos_activity.this, new Utill.OnFinishAds() {
                            @Override
                            public void onFinishAds(boolean clicked) {
                                finish();
                            }
                        });
                    } else {
                        Utill.backclik++;
                        finish();
                    }
                } else {
                    Toast.makeText(Photos_activity.this, "Select All Images", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_back_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Video_preview_activity.check_done_button = false;
            }
        });
        tv_folder_name.setText("All Photos");
        folder_selector_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_visibility) {
                    check_visibility = false;
                    replace_fragment.setVisibility(View.GONE);
                } else {
                    replace_fragment.setVisibility(View.VISIBLE);
                    // The folder data and fragment are rebuilt each time the panel opens, so
                    // folders added since the last opening appear.
                    setUpFolderSelector();
                    check_visibility = true;
                }

            }
        });


    }


    void setUpAndDisplayPictures() {
        pictureAdapter = new ImageRecycleAdapter(this, allPhotos, this);
        picture_recycler.setAdapter(pictureAdapter);
    }

    private void setUpFolderSelector() {

        // Rebuilt in parallel with pictureFolders, one Testing entry per index, so the two lists
        // stay in the same order.
        Utill.folders.clear();

        pictureFolders.clear();
        Folder_fragment folder_fragment = new Folder_fragment();
        pictureFolders.add(new pictureFolderContent("All Photos", "All Photos"));
        pictureFolders.addAll(MediaFacer.withPictureContex(this).getAbsolutePictureFolders());

        Testing folder = null;
        for (int k = 0; k < pictureFolders.size(); k++) {
            folder = new Testing();
            folder.setFolder_name(pictureFolders.get(k).getFolderName());

            // If a folder has no photos, get(0) throws and its entry keeps the name and size but
            // no image path. Any exception here leaves the later fields unset, but the entry is
            // still added below.
            try {
                folder.setFolder_size(pictureFolders.get(k).getPhotos().size());
                Log.d("folder_size", pictureFolders.get(k).getPhotos().size() + "");
                folder.setImages_path(pictureFolders.get(k).getPhotos().get(0).getPicturePath());

            } catch (Exception ex) {
            }
            Utill.folders.add(folder);
        }


        getSupportFragmentManager().beginTransaction().replace(R.id.replace_fragment, folder_fragment).addToBackStack(null).commit();

    }

    @Override
    public void picture_path1(int position, ImageView imageView, String exact_path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(exact_path, options);
        image_height = options.outHeight;
        image_width = options.outWidth;
        select_path = position;


    }

    @Override
    public void folder_positon(final Integer position, String folder_name) {
        if (position == 0) {
            tv_folder_name.setText("All Photos");
            allPhotos = MediaFacer.withPictureContex(this)
                    .getAllPictureContents(PictureGet.externalContentUri);
            replace_fragment.setVisibility(View.GONE);
            setUpAndDisplayPictures();
            check_visibility = false;


        } else {
            tv_folder_name.setText(folder_name);
            allPhotos = pictureFolders.get(position).getPhotos();
            replace_fragment.setVisibility(View.GONE);
            setUpAndDisplayPictures();
            check_visibility = false;

        }
    }


    @Override
    public void onPictureItemClicked(int position, String item_pass) {
        if (image_width != 0 && image_height != 0) {
            Intent intent = new Intent(Photos_activity.this, Crop_activity.class);
            intent.putExtra("string_path", item_pass);
            intent.putExtra("string_path_height", image_height);
            intent.putExtra("string_path_width", image_width);
            intent.putExtra("string_path_select_position", select_path);
            startActivity(intent);
            Animatoo.animateZoom(Photos_activity.this);
        } else {

            // No size known yet: take it from the first selected image
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This fallback needs Utill.string_jpg to hold at least one path. Storing the size in
            // the fields makes later taps take the first branch.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(Utill.string_jpg.get(0), options);
            image_height = options.outHeight;
            image_width = options.outWidth;
            Intent intent = new Intent(Photos_activity.this, Crop_activity.class);
            intent.putExtra("string_path", item_pass);
            intent.putExtra("string_path_height", image_height);
            intent.putExtra("string_path_width", image_width);
            intent.putExtra("string_path_select_position", select_path);
            startActivity(intent);
            Animatoo.animateZoom(Photos_activity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pictureAdapter != null) {
            pictureAdapter.notifyDataSetChanged();
            // After a successful crop, move the selection on to the next slot before the strip is
            // redrawn, and point the next pick at that slot as a tap on it would.
            if (Utill.crop_success) {
                Utill.crop_success = false;
                Utill.selected_position++;
                // Bounds check: with 3 slots, a crop on slot 2 makes selected_position 3, so no
                // next slot is chosen and select_path stays 2.
                if (Utill.selected_position < Utill.string_jpg.size()) {
                    picture_path1(Utill.selected_position, null, Utill.string_jpg.get(Utill.selected_position));
                }
            }
            replace_photos_adapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onBackPressed() {

        // The callback does not read status. Whenever it runs, it restores the preview from
        // replace_pic_list (the last confirmed set), drops the pending paths in string_jpg and
        // applies the same backclik pacing as confirm.
        Utill.showAlertDialog(this, new Utill.tools_click() {
            @Override
            public void tools_click(Boolean status) {
                if (Utill.backclik == Integer.parseInt(Preference.getBack_click())) {
                    Utill.backclik = 0;
                    Utill.showAds(Photos_activity.this, new Utill.OnFinishAds() {
                        @Override
                        public void onFinishAds(boolean clicked) {
                            All_picture_grid_adpt.images_list(Utill.replace_pic_list);
                            Video_preview_activity.rv_select_images.setAdapter(Video_preview_activity.all_picture_grid_adpt);
                            Utill.string_jpg.clear();
                            finish();
                        }
                    });
                } else {

                    Utill.backclik++;
                    All_picture_grid_adpt.images_list(Utill.replace_pic_list);
                    Video_preview_activity.rv_select_images.setAdapter(Video_preview_activity.all_picture_grid_adpt);
                    Utill.string_jpg.clear();
                    finish();
                }
            }
        });


    }
}
