/*
 * Feeds a RecyclerView with a list of entities, showing each one's head image clipped to a circle,
 * its name and its attention count. setData swaps in a new list and addAll appends a page; both
 * call notifyDataSetChanged so every visible row rebinds. The list must be non-null whenever
 * getItemCount or addAll runs.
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
import com.lorvora.qywkclient.ui.entity.GetAttentionListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter {
    private List<GetAttentionListEntity> mData;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Keeps the passed list itself, so later changes the caller makes to it show up on the next
     * rebind.
     */
    public void setData(List<GetAttentionListEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addAll(List<GetAttentionListEntity> influenceEntities) {
        // Appends to the current list, which fails if it is null. Use the Context-only constructor
        // or call setData first.
        mData.addAll(influenceEntities);
        notifyDataSetChanged();
    }

    public AttentionAdapter(Context context) {
        // Delegates with a null list and then replaces it with an empty ArrayList, so addAll and
        // getItemCount work at once.
        this(null, context);
        mData = new ArrayList<>();
    }

    public AttentionAdapter(List<GetAttentionListEntity> data, Context context) {
        this.mData = data;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_attention_list, parent, false);
        AttentionHolder attentionHolder = new AttentionHolder(view);
        return attentionHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips binding when there is nothing to show, leaving the row as inflated.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        final AttentionHolder attentionholder = (AttentionHolder) holder;
        final GetAttentionListEntity getAttentionListEntity = mData.get(position);
        RequestOptions options = new RequestOptions();
        options.centerCrop().error(R.mipmap.yybc_b);
        // The URL is the stored image domain with the head image path appended. centerCrop fills
        // the view, and yybc_b is shown if loading fails.
        Glide.with(context).asBitmap()
                .load(AppPreferenceImplUtil.getImagedomain() + getAttentionListEntity.getHeadImage())
                .apply(options)
                .into(new BitmapImageViewTarget(attentionholder.ivHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource wraps the loaded bitmap in a
                        // RoundedBitmapDrawable set circular, so the avatar shows as a circle
                        // instead of a square.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        attentionholder.ivHead.setImageDrawable(circularBitmapDrawable);
                    }
                });
        attentionholder.tvName.setText(getAttentionListEntity.getName());
        // A count of 12 shows as "关注 12".
        attentionholder.tvThings.setText("关注 " + getAttentionListEntity.getAttentionCounts());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class AttentionHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvThings;

        public AttentionHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.ivHead);
            tvName = itemView.findViewById(R.id.tvName);
            tvThings = itemView.findViewById(R.id.tvThings);
        }
    }
}
