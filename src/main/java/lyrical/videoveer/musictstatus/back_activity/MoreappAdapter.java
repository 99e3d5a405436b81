/*
 * Binds each fetched app entry to a card in the grid. The name runs as a scrolling single-line
 * marquee, Glide loads the logo, and a tap opens the entry's link. The list is held as passed in,
 * so its size and order are those MoreAppActivity built after filtering.
 */
package lyrical.videoveer.musictstatus.back_activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.retrofit.Preference;

public class MoreappAdapter extends RecyclerView.Adapter<MoreappAdapter.ViewHolder> {
    LayoutInflater layoutInflater;
    Activity activity;
    List<MoreAppResponse.RecentGame> appslist;



    public MoreappAdapter(MoreAppActivity moreAppActivity, List<MoreAppResponse.RecentGame> appslist) {
        this.activity = moreAppActivity;
        this.appslist = appslist;
        // The inflater is created once from the activity and reused for every row.
        layoutInflater=LayoutInflater.from(this.activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= layoutInflater.inflate(R.layout.moreapps,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_more.setText(appslist.get(position).getName());
        // A TextView marquee only animates while the view is selected or focused, so selection is
        // set to start the scrolling without focus.
        holder.txt_more.setSelected(true);
        holder.txt_more.setMovementMethod(new ScrollingMovementMethod());
        holder.txt_more.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.txt_more.setSingleLine(true);
        holder.txt_more.setMarqueeRepeatLimit(1000);



        Log.d("TAG", "onBindViewHolder: image"+appslist.get(position).getLink());

        holder.card_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position read here is the one captured at bind time. ACTION_VIEW lets the
                // system pick an app that handles the link's URI.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appslist.get(position).getLink()));
                activity.startActivity(i);
            }
        });

        // The logo field is appended directly to the stored base address with no separator added,
        // so the two must join into a complete URL.
        Glide.with(activity).load(Preference.getMore_app_link() + appslist.get(position).getLogo()).into(holder.img_more);

    }

    @Override
    public int getItemCount() {
        return appslist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img_more;
        private final TextView txt_more;
        private final CardView card_more;

        public ViewHolder(final View itemView) {
            super(itemView);
            img_more=itemView.findViewById(R.id.img_more);
            txt_more=itemView.findViewById(R.id.txt_more);
            card_more=itemView.findViewById(R.id.card_more);





        }
    }
}
