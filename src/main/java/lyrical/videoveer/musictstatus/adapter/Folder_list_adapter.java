/*
 * Lists image folders from the shared Utill.folders. Each row shows a thumbnail from the folder's
 * image path, the folder's name and its size. Tapping a row passes the bound position and the
 * folder name to the position_folder callback. The row count and the rows both read the shared
 * list, so it must be filled before the adapter is attached.
 */
package lyrical.videoveer.musictstatus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;

public class Folder_list_adapter extends RecyclerView.Adapter<Folder_list_adapter.FolderHolder> {

    private Context folderContx;
    public position_folder position_folder;

    public Folder_list_adapter(Context folderContx, position_folder position_folder) {

        this.folderContx = folderContx;
        this.position_folder = position_folder;
    }

    public interface position_folder {
        /**
         * Receives the adapter position of the tapped folder and its name.
         */
        void folder_positon(Integer position, String name);
    }

    @Override
    public FolderHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_list_adapter, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderHolder holder, final int position) {


        Glide.with(folderContx)
                .load("file://" + Utill.folders.get(position).getImages_path())
                .into(holder.iv_folder_icon);

        holder.tv_folde_name.setText(Utill.folders.get(position).getFolder_name());

        // String.valueOf makes the size show as text. Passing an int straight to setText would
        // make TextView look it up as a string resource id.
        holder.tv_folder_size.setText(String.valueOf(Utill.folders.get(position).getFolder_size()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from Utill.folders at click time, using the position captured
                // when the row was bound.
                position_folder.folder_positon(position,Utill.folders.get(position).getFolder_name());
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count reads the shared list on each call, so it must stay in step with the list that
        // onBindViewHolder reads.
        return Utill.folders.size();
    }

    public class FolderHolder extends RecyclerView.ViewHolder {


        TextView tv_folder_size, tv_folde_name;
        ImageView iv_folder_icon;

        public FolderHolder(View itemView) {
            super(itemView);
            tv_folder_size = itemView.findViewById(R.id.tv_folder_size);
            iv_folder_icon = itemView.findViewById(R.id.iv_folder_icon);
            tv_folde_name = itemView.findViewById(R.id.tv_folde_name);
        }
    }
}
