/*
 * Shows the user's saved creations from a list of file paths, loading each one as a bitmap.
 * Tapping an item opens Share_activity for that file. Taps are counted in the shared
 * Utill.adsclick. When the count reaches the limit from Preference.get_AdsClick(), the count
 * resets and an ad runs before the screen opens.
 */
package lyrical.videoveer.musictstatus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.activity.Share_activity;
import lyrical.videoveer.musictstatus.retrofit.Preference;

public class Creation_Adapter extends RecyclerView.Adapter<Creation_Adapter.FolderHolder> {
    private Context folderContx;
    /**
     * Absolute file paths, one per row. The list is held by reference as passed in.
     */
    ArrayList<String> strings;

    public Creation_Adapter(Context folderContx, ArrayList<String> strings) {
        this.folderContx = folderContx;
        this.strings = strings;
    }

    @Override
    public FolderHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newcategoruy_list, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderHolder holder, final int position) {

        Glide.with(folderContx)
                .asBitmap()
                .load("file://"+strings.get(position))
                .into(holder.iv_all_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The limit must parse as a decimal integer, or Integer.parseInt throws
                // NumberFormatException. Example: with "3" and a starting count of 0, taps 1 to 3
                // raise the count to 3 and open directly. Tap 4 matches, resets the count to 0 and
                // shows the ad first.
                if (Utill.adsclick==Integer.parseInt(Preference.get_AdsClick())) {

                    Utill.adsclick=0;
                    Utill.showAds(folderContx, new Utill.OnFinishAds() {
                        @Override
                        public void onFinishAds(boolean isAds) {

                            // Runs whatever isAds says, so the file opens whether or not an ad was
                            // shown.
                            Intent intent = new Intent(folderContx, Share_activity.class);
                            // The chosen file is passed through the static Utill.camera_file
                            // rather than the intent. It is set before the activity starts.
                            Utill.camera_file = new File(strings.get(position));
                            folderContx.startActivity(intent);
                            Animatoo.animateZoom(folderContx);

                        }
                    });

                }else{

                    // Counts this tap toward the next ad, then opens the file directly.
                    Utill.adsclick++;
                    Intent intent = new Intent(folderContx, Share_activity.class);
                    Utill.camera_file = new File(strings.get(position));
                    folderContx.startActivity(intent);
                    Animatoo.animateZoom(folderContx);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return strings.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    public class FolderHolder extends RecyclerView.ViewHolder {

        ImageView iv_all_image;
        public FolderHolder(View itemView) {
            super(itemView);
            iv_all_image = itemView.findViewById(R.id.iv_video_thumbnail);
        }
    }
}
