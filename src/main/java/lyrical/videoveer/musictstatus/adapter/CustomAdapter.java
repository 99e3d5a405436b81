/*
 * Spinner adapter whose rows pair a title from the list given to ArrayAdapter with an icon loaded
 * from the path at the same index in first_image_path. The two lists must line up, and the path
 * list must be at least as long as the title list.
 */
package lyrical.videoveer.musictstatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import lyrical.videoveer.musictstatus.R;

public class CustomAdapter extends ArrayAdapter<String> {

  List<String> first_image_path;
  Activity context;
  LayoutInflater flater;

    public CustomAdapter(Activity context, int resourceId, int textviewId, List<String> list,List<String> first_image_path) {

        // Only getView is overridden, so the open dropdown rows still come from ArrayAdapter using
        // resourceId and textviewId and show text only.
        super(context, resourceId, textviewId, list);
        this.first_image_path=first_image_path;
        this.context=context;
        flater = context.getLayoutInflater();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused. With a null root, the
        // attach flag is ignored and the inflated view itself is returned.
        View itemView = flater.inflate(R.layout.spinner_list_item, null, true);

        ImageView icon = itemView.findViewById(R.id.spinner_icon);

        TextView title = itemView.findViewById(R.id.spinner_title);
        title.setText(getItem(position));

        Glide.with(context).load("file://"+first_image_path.get(position)).into(icon);

        return itemView;
    }
}
