/*
 * Feeds a RecyclerView with influence ranking rows, each showing a circular avatar, a name and an
 * effect count from one InfluenceListEntity. The list is held by reference. setData replaces it
 * and addAll extends it, and both then redraw every row. Binding loads the avatar with Glide from
 * the stored image domain plus the entity's image path, then rounds it before display.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.InfluenceListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 影响力排行榜的数据
 */

public class InfluenceRankingsApapter extends RecyclerView.Adapter {
    /**
     * Backing list read by getItemCount and onBindViewHolder. setData stores the caller's own list
     * rather than a copy, so later changes to that list appear on the next refresh.
     */
    private List<InfluenceListEntity> mData;
    private LayoutInflater layoutInflater;
    private Context context;

    public void setData(List<InfluenceListEntity> influenceEntities) {
        this.mData = influenceEntities;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so that list must accept additions. The one-argument
     * constructor supplies an ArrayList for this.
     */
    public void addAll(List<InfluenceListEntity> papayaEntities) {
        mData.addAll(papayaEntities);
        notifyDataSetChanged();
    }

    /**
     * Delegates to the two-argument constructor for the context and inflater. It then replaces the
     * null list, so getItemCount and addAll start from an empty list.
     */
    public  InfluenceRankingsApapter(Context context){
        this(null,context);
        mData = new ArrayList<>();
    }
        public  InfluenceRankingsApapter(List<InfluenceListEntity> entities, Context context){
        mData = entities;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_influence_list,null);
        return new InfluenceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when there is no data to read from.
        if (mData != null&&mData.size() > 0){
            final InfluenceHolder influenceHolder = (InfluenceHolder) holder;
            InfluenceListEntity influenceListEntity = mData.get(position);
            RequestOptions options = new RequestOptions();
            options.centerCrop().error(R.mipmap.yybc_b);
            // The image URL is the stored image domain followed by the entity's path. If loading
            // fails, the fallback mipmap is shown, centre-cropped.
            Glide.with(context)
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain()+influenceListEntity.getIntroducerImage())
                    .apply(options)
                    .into(new BitmapImageViewTarget(influenceHolder.ivInfulence) {
                        // Wraps the loaded bitmap in a circular drawable instead of setting it
                        // directly, so the avatar appears round.
                        @Override
                        protected void setResource(Bitmap resource) {

                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            influenceHolder.ivInfulence.setImageDrawable(circularBitmapDrawable);
                        }
                    });
           influenceHolder.tvName.setText(influenceListEntity.getIntroducerName());
            influenceHolder.tvInfulence.setText(influenceListEntity.getEffectNum());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

     /**
      * Looks up the three row views once per inflated item, so binding only sets their content.
      */
     class InfluenceHolder extends RecyclerView.ViewHolder {

        private ImageView ivInfulence;
        private TextView tvName;
        private TextView tvInfulence;
        public InfluenceHolder (View itemView) {
            super(itemView);
            ivInfulence = (ImageView) itemView.findViewById(R.id.ivInfulence);
            tvName = itemView.findViewById(R.id.tvName);
            tvInfulence = itemView.findViewById(R.id.tvInfulence);
        }
    }
}
