/*
 * Bottom sheet that lets the user pick one of four sort orders and remembers the choice. When the
 * view is created, it reads the stored choice and highlights the matching row. Tapping a row
 * reports a filter name to the registered listener, stores the row's number and closes the sheet.
 * The stored number is the only state carried between openings of the sheet.
 */
package lyrical.videoveer.musictstatus.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import lyrical.videoveer.musictstatus.R;

public class BottomSheetDialog extends BottomSheetDialogFragment {
    /**
     * Must be set through setFilterClick before any row is tapped, because every click
     * handler calls it without a null check.
     */
    filter_click filter_click;
    /**
     * Preferences file "check_category", which holds the last chosen sort under the key
     * "category_id".
     */
    SharedPreferences sp;
    View view;
    private LinearLayout ln_random;
    private LinearLayout ln_popular;
    private LinearLayout ln_latest;
    private LinearLayout ln_oldest;
    private ImageView iv_random;
    private ImageView iv_popular;
    private ImageView iv_latest;
    private ImageView iv_oldest;

    TextView tv_random;
    TextView tv_popular;
    TextView tv_latest;
    TextView tv_oldest;
    SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.choose_sort_type, container, false);
        ln_random = view.findViewById(R.id.ln_random);
        ln_popular = view.findViewById(R.id.ln_popular);
        ln_latest = view.findViewById(R.id.ln_latest);
        ln_oldest = view.findViewById(R.id.ln_oldest);
        iv_random = view.findViewById(R.id.iv_random);
        iv_popular = view.findViewById(R.id.iv_popular);
        iv_latest = view.findViewById(R.id.iv_latest);
        iv_oldest = view.findViewById(R.id.iv_oldest);

        tv_random = view.findViewById(R.id.tv_random);
        tv_popular = view.findViewById(R.id.tv_popular);
        tv_latest = view.findViewById(R.id.tv_latest);
        tv_oldest = view.findViewById(R.id.tv_oldest);

        // Assumes the fragment is attached: getActivity() is dereferenced directly.
        sp = getActivity().getSharedPreferences("check_category", Context.MODE_PRIVATE);
        editor = sp.edit();
        // Numbers map to rows as 1 random, 2 popular, 3 latest and 4 oldest. The default 0, or any
        // other value, leaves every row unhighlighted.
        int category_id = sp.getInt("category_id",0);


        // Only the row that matches the stored number gets the selected background and red text.
        // The other rows keep their layout defaults.
        if (category_id == 1) {
            iv_random.setBackground(getResources().getDrawable(R.drawable.random_select));
            tv_random.setTextColor(getResources().getColor(R.color.red_color_picker));
        }  else if (category_id == 2) {
            iv_popular.setBackground(getResources().getDrawable(R.drawable.popular_select));
            tv_popular.setTextColor(getResources().getColor(R.color.red_color_picker));
        } else if (category_id == 3) {
            iv_latest.setBackground(getResources().getDrawable(R.drawable.latest_select));
            tv_latest.setTextColor(getResources().getColor(R.color.red_color_picker));
        } else if (category_id == 4) {
            iv_oldest.setBackground(getResources().getDrawable(R.drawable.oldest_select));
            tv_oldest.setTextColor(getResources().getColor(R.color.red_color_picker));
        }

        // Each handler follows the same order: notify the listener, store the row's number, then
        // dismiss. apply() writes in the background, but the value is already visible to later
        // reads in this process.
        ln_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_click.filer_click("random");
                editor.putInt("category_id", 1);
                editor.apply();
                dismiss();
            }
        });

        ln_popular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_click.filer_click("popular");
                editor.putInt("category_id", 2);
                editor.apply();
                dismiss();
            }
        });
        ln_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_click.filer_click("latest");
                editor.putInt("category_id", 3);
                editor.apply();
                dismiss();

            }
        });

        ln_oldest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_click.filer_click("oldest");
                editor.putInt("category_id", 4);
                editor.apply();
                dismiss();
            }
        });

        return view;
    }

    /**
     * Callback that receives one of the strings "random", "popular", "latest" or "oldest".
     */
    public interface filter_click {
        void filer_click(String filter_name);
    }

    /**
     * Stores the listener that the row clicks report to.
     */
    public void setFilterClick(filter_click listener) {
        filter_click = listener;
    }
}
