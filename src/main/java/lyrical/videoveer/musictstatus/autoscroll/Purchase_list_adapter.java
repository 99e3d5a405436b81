/*
 * Lists purchase plans with their price and plan text, and highlights the one plan the user
 * tapped. The highlight is tracked in position_selected. A tap stores the row index and rebinds
 * every row, so exactly one background uses the selected drawable.
 */
package lyrical.videoveer.musictstatus.autoscroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.model.Purchase_model;

public class Purchase_list_adapter extends RecyclerView.Adapter<Purchase_list_adapter.FolderHolder> {
    private Context folderContx;
    /**
     * This starts at 0, so the first plan is highlighted before any tap.
     */
    Integer position_selected = 0;
    /**
     * The list is static, so every instance reads the list passed to the most recent constructor.
     */
    public static List<Purchase_model> purchase_models;

    public Purchase_list_adapter(Context pictureFacer, ArrayList<Purchase_model> purchase_models1) {

        this.folderContx = pictureFacer;
        this.purchase_models = purchase_models1;


    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.purchase_list_adapter, viewGroup, false);
        return new FolderHolder(view);

    }

    @Override
    public void onBindViewHolder(final FolderHolder holder, final int position) {


        // The price is shown as a literal dollar sign followed by whatever getDoller returns.
        holder.tv_dollar.setText("$" + purchase_models.get(position).getDoller());
        // Every plan's text gets the same fixed trial suffix.
        holder.tv_package.setText(purchase_models.get(position).getPlan() + " After 3-days Trial");


        if (position_selected == position) {
            holder.iv_purchase_bg.setBackgroundResource(R.drawable.gradient_purchase);

        } else {
            holder.iv_purchase_bg.setBackgroundResource(R.drawable.subscription_unselected);

        }


        holder.iv_purchase_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: with plan 0 highlighted, tapping row 2 stores 2 here, and the full
                // rebind switches row 0 back to the unselected drawable.
                position_selected = position;

                notifyDataSetChanged();
            }

        });


    }

    @Override
    public int getItemCount() {

        return purchase_models.size();
    }


    public class FolderHolder extends RecyclerView.ViewHolder {
        TextView tv_dollar, tv_package;
        ImageView iv_purchase_bg;


        public FolderHolder(View itemView) {
            super(itemView);

            tv_dollar = itemView.findViewById(R.id.tv_dollar);
            tv_package = itemView.findViewById(R.id.tv_package);
            iv_purchase_bg = itemView.findViewById(R.id.iv_purchase_bg);

        }


    }


}
