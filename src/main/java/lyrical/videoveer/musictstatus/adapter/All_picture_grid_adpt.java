/*
 * Shows a grid of images whose paths come from the static list set by images_list, loading each
 * cell with Glide and reporting taps through the picture_path1 callback with the tapped position
 * and that cell's ImageView. The static list is shared by every instance. images_list must run
 * before the adapter is attached, because getItemCount and binding read that list directly.
 */
package lyrical.videoveer.musictstatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import lyrical.videoveer.musictstatus.R;

public class All_picture_grid_adpt extends RecyclerView.Adapter<All_picture_grid_adpt.FolderHolder> {
    public picture_path1 picture_path;
    /**
     * Null until images_list runs. Binding, counting and getArrayList all read this one list, so
     * there is no per-adapter copy.
     */
    public static ArrayList<String> strings_;
    private Context folderContx;

    public All_picture_grid_adpt(Context folderContx, picture_path1 mImageGalleryAdapterListener) {
        this.folderContx = folderContx;
        this.picture_path = mImageGalleryAdapterListener;
    }

    public interface picture_path1 {
        void picture_path1(int Position, ImageView select_icon);
    }

    @Override
    public FolderHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_picture_adapter, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderHolder holder, final int postion) {

        Glide.with(folderContx).load(strings_.get(postion)).into(holder.image_select);



        holder.image_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound, together with the row's
                // ImageView, so the callback can change the icon in place.
                picture_path.picture_path1(postion, holder.image_select);
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings_.size();
    }

    public class FolderHolder extends RecyclerView.ViewHolder {



        ImageView image_select;


        public FolderHolder(View itemView) {
            super(itemView);
            image_select =  itemView.findViewById(R.id.image_select);

        }
    }

    public static void images_list(ArrayList<String> strings) {
        // Stores the caller's list reference without copying it. Later changes to that list show
        // up here, but the adapter is not notified of them.
        All_picture_grid_adpt.strings_ = strings;
    }

    public ArrayList<String> getArrayList() {
        return strings_;
    }
}
