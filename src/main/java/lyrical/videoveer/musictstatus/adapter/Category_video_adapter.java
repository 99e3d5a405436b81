/*
 * Renders a video list with native ad slots mixed in. It draws from Utill.video_list_live when
 * Preference.getlink() is "live" and from Utill.video_list_ otherwise. A null entry in the chosen
 * list marks an ad slot, which either reuses an ad view cached in NativeAds.admob_nativehashmap
 * under that position or asks NativeAds to fill it. Non-null entries show a thumbnail, a title and
 * an optional hot or new badge. A thumbnail tap forwards the item's fields to the picture_path
 * callback.
 */
package lyrical.videoveer.musictstatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcminarro.roundkornerlayout.RoundKornerLinearLayout;
import com.jcminarro.roundkornerlayout.RoundKornerRelativeLayout;

import lyrical.videoveer.musictstatus.R;
import lyrical.videoveer.musictstatus.Utill;
import lyrical.videoveer.musictstatus.ads.NativeAds;
import lyrical.videoveer.musictstatus.retrofit.Preference;

public class Category_video_adapter extends RecyclerView.Adapter<Category_video_adapter.FolderHolder> {
    public picture_path picture_path;
    private Activity folderContx;


    public Category_video_adapter(Activity folderContx, picture_path mImageGalleryAdapterListener) {
        this.folderContx = folderContx;
        this.picture_path = mImageGalleryAdapterListener;
        // Empties the shared ad cache so ad views cached under positions of an earlier list are
        // not shown in this one.
        if (NativeAds.admob_nativehashmap.size() != 0) {
            NativeAds.admob_nativehashmap.clear();
        }
    }

    public interface picture_path {
        /**
         * Receives, in this order, the zip URL, video URL, thumbnail URL, title, id and zip field
         * of the tapped item.
         */
        void picture_path(String zipUrl, String videoUrl, String thumbUrl, String title, Integer id, String zip);
    }

    @Override
    public FolderHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_category_video_list, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(final FolderHolder holder, final int position) {

        // The mode is read on every bind and, like getItemCount, picks the list, so both agree
        // while the preference stays the same.
        if (Preference.getlink().equals("live")) {
            // A null entry is an ad slot: the video card is hidden and the native container is
            // shown.
            if (Utill.video_list_live.get(position) == null) {
                holder.lrt_corner.setVisibility(View.GONE);
                holder.rlt_ad_view.setVisibility(View.VISIBLE);
                holder.llnative.setVisibility(View.VISIBLE);
                holder.llline.setVisibility(View.GONE);
                // No ad is cached for this position yet.
                if (NativeAds.admob_nativehashmap.get(position) == null) {
                    if (NativeAds.check_Ads) {
                        // When NativeAds.check_Ads is set, no ad is requested and every child of
                        // the row's root layout is removed, leaving an empty row.
                        holder.parentContsraint_check.removeAllViews();
                    } else {
                        // Asks NativeAds to load a native ad into llnative for this position.
                        NativeAds.Native_adtype_adapter(folderContx, holder.llnative, "native", position);
                    }
                } else if (NativeAds.admob_nativehashmap.get(position) != null) {
                    // An Android view can have only one parent, and addView throws
                    // IllegalStateException otherwise. The cached ad is therefore detached from
                    // the row it was last shown in before it is added here.
                    if (NativeAds.admob_nativehashmap.get(position).getParent() != null) {
                        ((ViewGroup) NativeAds.admob_nativehashmap.get(position).getParent())
                                .removeView(NativeAds.admob_nativehashmap.get(position));
                    }
                    // Clears the container first so it holds only this one ad view.
                    holder.llnative.removeAllViews();
                    holder.llnative.setVisibility(View.VISIBLE);
                    holder.llnative.addView(NativeAds.admob_nativehashmap.get(position));
                } else {
                    holder.rlt_ad_view.setVisibility(View.GONE);
                }
            } else {
                // A real item: show the video card and hide every ad container, so a holder that
                // once showed an ad does not keep it.
                holder.lrt_corner.setVisibility(View.VISIBLE);
                holder.rlt_ad_view.setVisibility(View.GONE);
                holder.llnative.setVisibility(View.GONE);
                holder.llline.setVisibility(View.GONE);

                // Only items whose activate value is 1 get a thumbnail, title and badge. Other
                // items show the card without loading any of them.
                if (Utill.video_list_live.get(position).getActivate() == 1) {
                    // Hot is checked before new, so an item flagged both hot and new (true, true)
                    // gets the hot drawable.
                    if (Utill.video_list_live.get(position).getIsHot()) {
                        holder.iv_hot_new_label.setVisibility(View.VISIBLE);
                        holder.iv_hot_new_label.setBackground(folderContx.getResources().getDrawable(R.drawable.hot));
                        Glide.with(folderContx).asBitmap().load(Utill.video_list_live.get(position).getThumbUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_all_image);
                        holder.tv_video_title.setText(Utill.video_list_live.get(position).getTitle());
                    } else if (Utill.video_list_live.get(position).getIsNew()) {
                        holder.iv_hot_new_label.setVisibility(View.VISIBLE);
                        holder.iv_hot_new_label.setBackground(folderContx.getResources().getDrawable(R.drawable.new_icon));
                        Glide.with(folderContx).asBitmap().load(Utill.video_list_live.get(position).getThumbUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_all_image);
                        holder.tv_video_title.setText(Utill.video_list_live.get(position).getTitle());

                    } else {
                        // Hides the badge so this row does not show a badge left from an earlier
                        // bind.
                        holder.iv_hot_new_label.setVisibility(View.GONE);
                        Glide.with(folderContx).asBitmap().load(Utill.video_list_live.get(position).getThumbUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_all_image);
                        holder.tv_video_title.setText(Utill.video_list_live.get(position).getTitle());
                    }
                }
            }


            // The item is read from the list when the tap happens, using the position captured at
            // bind time.
            holder.iv_all_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The arguments follow the order of picture_path: zipUrl, videoUrl, thumbUrl,
                    // title, id, zip.
                    picture_path.picture_path(Utill.video_list_live.get(position).getZipUrl(),
                            Utill.video_list_live.get(position).getVideoUrl(),
                            Utill.video_list_live.get(position).getThumbUrl(),
                            Utill.video_list_live.get(position).getTitle(),
                            Utill.video_list_live.get(position).getId(),
                            Utill.video_list_live.get(position).getZip());
                }
            });
        } else {

            // Same handling as the live branch, using Utill.video_list_: a null entry is an ad
            // slot.
            if (Utill.video_list_.get(position) == null) {
                holder.lrt_corner.setVisibility(View.GONE);
                holder.rlt_ad_view.setVisibility(View.VISIBLE);
                holder.llnative.setVisibility(View.VISIBLE);
                holder.llline.setVisibility(View.GONE);
                if (NativeAds.admob_nativehashmap.get(position) == null) {
                    // With check_Ads set, the row is emptied instead of requesting an ad.
                    if (NativeAds.check_Ads) {
                        holder.parentContsraint_check.removeAllViews();
                    } else {
                        NativeAds.Native_adtype_adapter(folderContx, holder.llnative, "native", position);
                    }
                } else if (NativeAds.admob_nativehashmap.get(position) != null) {
                    // The cached ad must leave its old parent before it can be added to this row.
                    if (NativeAds.admob_nativehashmap.get(position).getParent() != null) {
                        ((ViewGroup) NativeAds.admob_nativehashmap.get(position).getParent())
                                .removeView(NativeAds.admob_nativehashmap.get(position));
                    }
                    holder.llnative.removeAllViews();
                    holder.llnative.setVisibility(View.VISIBLE);
                    holder.llnative.addView(NativeAds.admob_nativehashmap.get(position));
                } else {
                    holder.rlt_ad_view.setVisibility(View.GONE);
                }
            } else {

                // A real item: show the card and hide every ad container.
                holder.lrt_corner.setVisibility(View.VISIBLE);
                holder.rlt_ad_view.setVisibility(View.GONE);
                holder.llnative.setVisibility(View.GONE);
                holder.llline.setVisibility(View.GONE);

                // As in the live branch, only items with activate equal to 1 fill in the
                // thumbnail, title and badge, and hot takes precedence over new.
                if (Utill.video_list_.get(position).getActivate() == 1) {
                    if (Utill.video_list_.get(position).getIsHot()) {
                        holder.iv_hot_new_label.setVisibility(View.VISIBLE);
                        holder.iv_hot_new_label.setBackground(folderContx.getResources().getDrawable(R.drawable.hot));
                        Glide.with(folderContx).asBitmap().load(Utill.video_list_.get(position).getThumbUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_all_image);
                        holder.tv_video_title.setText(Utill.video_list_.get(position).getTitle());
                    } else if (Utill.video_list_.get(position).getIsNew()) {
                        holder.iv_hot_new_label.setVisibility(View.VISIBLE);
                        holder.iv_hot_new_label.setBackground(folderContx.getResources().getDrawable(R.drawable.new_icon));
                        Glide.with(folderContx).asBitmap().load(Utill.video_list_.get(position).getThumbUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_all_image);
                        holder.tv_video_title.setText(Utill.video_list_.get(position).getTitle());

                    } else {
                        holder.iv_hot_new_label.setVisibility(View.GONE);
                        Glide.with(folderContx).asBitmap().load(Utill.video_list_.get(position).getThumbUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_all_image);
                        holder.tv_video_title.setText(Utill.video_list_.get(position).getTitle());
                    }
                }
            }


            // Sends the fields of the Utill.video_list_ entry at the bound position.
            holder.iv_all_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    picture_path.picture_path(Utill.video_list_.get(position).getZipUrl(),
                            Utill.video_list_.get(position).getVideoUrl(),
                            Utill.video_list_.get(position).getThumbUrl(),
                            Utill.video_list_.get(position).getTitle(),
                            Utill.video_list_.get(position).getId(),
                            Utill.video_list_.get(position).getZip());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The list size here must match the list onBindViewHolder reads, and both are chosen by
        // the same preference check.
        if (Preference.getlink().equals("live")) {
            return Utill.video_list_live.size();
        } else {
            return Utill.video_list_.size();
        }
    }


    /**
     * One view type per position keeps ad rows and video rows from swapping holders. It also lets
     * each ad stay tied to its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * lrt_corner holds the video card, rlt_ad_view and llnative hold the ad, and llline is hidden
     * in every bind. parentContsraint_check is emptied when ads are turned off.
     */
    public class FolderHolder extends RecyclerView.ViewHolder {

        ImageView iv_all_image, iv_hot_new_label;
        TextView tv_video_title;
        RoundKornerRelativeLayout lrt_corner, rlt_ad_view;
        RoundKornerLinearLayout llline, llnative;
        ConstraintLayout parentContsraint_check;


        public FolderHolder(View itemView) {
            super(itemView);
            parentContsraint_check = itemView.findViewById(R.id.parentContsraint_check);
            // The thumbnail field is bound to the iv_video_thumbnail view.
            iv_all_image = itemView.findViewById(R.id.iv_video_thumbnail);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            iv_hot_new_label = itemView.findViewById(R.id.iv_hot_new_label);
            lrt_corner = itemView.findViewById(R.id.lrt_corner);
            rlt_ad_view = itemView.findViewById(R.id.rlt_ad_view);
            llline = itemView.findViewById(R.id.llline);
            llnative = itemView.findViewById(R.id.llnative);

        }
    }
}
