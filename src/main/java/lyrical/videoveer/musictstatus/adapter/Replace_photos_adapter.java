/*
 * Shows the image paths in Utill.string_jpg as a list of thumbnails and lets the user pick one.
 * The chosen index lives in the shared static Utill.selected_position, so it survives rebinding
 * and other code can read it. Tapping an unselected thumbnail stores its index and passes the
 * index, the view and the path to the picture_path1 callback. It then rebinds every row, so only
 * the new pick keeps the red border.
 */
package lyrical.videoveer.musictstatus.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.io.File;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;

public class Replace_photos_adapter extends RecyclerView.Adapter<Replace_photos_adapter.FolderHolder> {
    private Context folderContx;

    public picture_path1 picture_path;


    /**
     * The callback is stored as given and is invoked on each tap of an unselected row.
     */
    public Replace_photos_adapter(Context context, picture_path1 setOnPictureClick) {

        this.folderContx = context;
        this.picture_path = setOnPictureClick;

    }


    @Override
    public FolderHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_picture_adpter, viewGroup, false);
        return new FolderHolder(view);

    }

    @Override
    public void onBindViewHolder(final FolderHolder holder, final int position) {


        // Example: with selected_position 2, row 2 gets the border and no listener. Tapping row 5
        // sets it to 5, and the full rebind moves the border to row 5 and makes row 2 tappable
        // again.
        if (Utill.selected_position == position) {

            holder.image_select.setBorderWidth(4);
            holder.image_select.setBorderColor(folderContx.getResources().getColor(R.color.red_color_picker));
            // A recycled holder may still carry the listener of the row it showed before.
            holder.image_select.setOnClickListener(null);

            Glide.with(folderContx).load(Utill.string_jpg.get(position)).into(holder.image_select);
        } else {

            holder.image_select.setBorderWidth(0);
            holder.image_select.setBorderColor(0);
            Glide.with(folderContx).load(Utill.string_jpg.get(position)).into(holder.image_select);

            // Only unselected items get a click listener
            holder.image_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This is set before the callback runs, so the receiver already sees the new
                    // selection in Utill.
                    Utill.selected_position = position;
                    picture_path.picture_path1(position, holder.image_select, Utill.string_jpg.get(position));
                    notifyDataSetChanged();
                }

            });

        }


    }

    @Override
    public int getItemCount() {

        // The count comes from the same shared static list that onBindViewHolder indexes, so the
        // two must change together.
        return Utill.string_jpg.size();
    }


    public interface picture_path1 {
        void picture_path1(int position, ImageView imageView, String path);

    }


    public class FolderHolder extends RecyclerView.ViewHolder {

        RoundedImageView image_select;
        RelativeLayout rv_select;

        public FolderHolder(View itemView) {
            super(itemView);
            image_select = itemView.findViewById(R.id.image_select);
            rv_select = itemView.findViewById(R.id.rv_select);

        }


    }

    private void getIMGSize(Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outHeight
        // and outWidth without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(new File(uri.getPath()).getAbsolutePath(), options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

    }


}
