/*
 * Lists category images from the shared Utill.category_list, loading each with Glide with full
 * disk caching. A tap sends an id to the category_click callback. Both the row count and the bound
 * items come from that shared list, so it must be filled before the adapter is attached.
 */
package lyrical.videoveer.musictstatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.retrofit.Preference;

public class Category_list_adapter extends RecyclerView.Adapter<Category_list_adapter.FolderHolder> {
    private Context folderContx;
    public category_click category_click;

    public Category_list_adapter(Context folderContx, category_click category_click) {
        this.category_click = category_click;
        this.folderContx = folderContx;
    }

    public interface category_click {
        void category_click(int categoryId);
    }

    @Override
    public FolderHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_category_list, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderHolder holder, final int position) {
        // DiskCacheStrategy.ALL keeps both the downloaded original and the resized result on disk,
        // so scrolling back reloads from the cache.
        Glide.with(folderContx).load(Utill.category_list.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_category_video);

        holder.iv_category_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In "live" mode the click reports the item's live id; otherwise it reports the
                // regular id.
                if (Preference.getlink().equals("live")) {
                    category_click.category_click(Utill.category_list.get(position).getLiveId());
                } else {
                    category_click.category_click(Utill.category_list.get(position).getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the shared list each time, so the count follows whatever Utill.category_list holds
        // at layout time.
        return Utill.category_list.size();
    }


    /**
     * Returning the position as the view type gives every row its own type. RecyclerView then only
     * reuses a holder for the same position and never moves one between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class FolderHolder extends RecyclerView.ViewHolder {
        ImageView iv_category_video;

        public FolderHolder(View itemView) {
            super(itemView);
            iv_category_video = itemView.findViewById(R.id.iv_category_video);
        }
    }
}
