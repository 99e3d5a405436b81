/*
 * Binds a list of pictureContent entries to a RecyclerView grid: each row inflates item_picture,
 * Glide loads the picture from its file path, and a tap on the image reports the holder's position
 * and that path through the listener given at construction. The list is held as passed, not
 * copied, so changes the caller makes to it show here only after the adapter is notified.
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
import lyrical.videoveer.musictstatus.model.pictureContent;

/**
 * Grid of device pictures; a tap hands the picture's position and path to the listener.
 */
public class ImageRecycleAdapter extends RecyclerView.Adapter<ImageRecycleAdapter.PicHolder> {

    private final Context pictureContx;
    private final ArrayList<pictureContent> pictureList;
    private final pictureActionListrener actionListener;

    public interface pictureActionListrener {
        void onPictureItemClicked(int position, String item_pass);
    }

    public ImageRecycleAdapter(Context pictureContx, ArrayList<pictureContent> pictureList, pictureActionListrener actionListener) {
        this.pictureContx = pictureContx;
        this.pictureList = pictureList;
        this.actionListener = actionListener;
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture, parent, false);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(final PicHolder holder, int position) {
        // The path is captured at bind time, so a click reports the path of the picture bound to
        // this holder when it was last bound.
        final String path = pictureList.get(position).getPicturePath();
        Glide.with(pictureContx).load("file://" + path).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it follows moves since binding; it
                // is RecyclerView.NO_POSITION (-1) while the item is being removed.
                actionListener.onPictureItemClicked(holder.getAdapterPosition(), path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictureList.size();
    }

    public class PicHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PicHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
