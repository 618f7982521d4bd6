/*
 * Feeds a RecyclerView with the user's browsed courses. Each row shows title, teacher, visit count
 * and image. A tap resolves the row's current adapter position and passes the matching entity to
 * an optional OnAllClickListener. setData replaces the list, addAll appends to it, and both rebind
 * every row.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.CollegeBrowsingHistoryListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

public class CollegeBrowsingHistoryAdapter extends RecyclerView.Adapter {
    private List<CollegeBrowsingHistoryListEntity> mData;
    private LayoutInflater layoutInflater;
    private Context context;

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
    }

    public void setData(List<CollegeBrowsingHistoryListEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null list; the Context-only constructor provides an empty one.
     */
    public void addAll(List<CollegeBrowsingHistoryListEntity> columnEntities) {
        mData.addAll(columnEntities);
        notifyDataSetChanged();
    }

    public CollegeBrowsingHistoryAdapter(Context context) {
        // Replaces the null list with an empty ArrayList, so addAll and getItemCount work before
        // setData.
        this(null, context);
        mData = new ArrayList<>();
    }

    public CollegeBrowsingHistoryAdapter(List<CollegeBrowsingHistoryListEntity> data, Context context) {
        this.mData = data;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_college_buy_history, null);
        OneHolder oneHolder = new OneHolder(view);
        return oneHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returning early here also leaves the item tag unset, which makes onClick ignore taps on
        // that row.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        final OneHolder oneHolder = (OneHolder) holder;
        CollegeBrowsingHistoryListEntity columnEntity = mData.get(position);
        oneHolder.tvName.setText("课程名称:" + columnEntity.getTitle());
        oneHolder.tvTech.setText("讲师: " + columnEntity.getTeacherName());
        // A visit count of 250 shows as "250人气".
        oneHolder.tvPrice.setText(columnEntity.getVisitCount() + "人气");
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // A null head image loads the bundled yyxy drawable instead of a remote URL; otherwise the
        // domain plus the path is loaded.
        if (columnEntity.getHeadImage() == null) {
            Glide.with(context).asBitmap()
                    .load(R.drawable.yyxy)
                    .apply(options)
                    .into(oneHolder.ivYyxy);
        } else {
            Glide.with(context).asBitmap()
                    .load(AppPreferenceImplUtil.getImagedomain() + columnEntity.getHeadImage())
                    .apply(options)
                    .into(oneHolder.ivYyxy);
        }
        // The tag only marks the row as bound; onClick checks that it is non-null but reads the
        // position from the holder.
        oneHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class OneHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private TextView tvTech;
        private TextView tvPrice;
        private ImageView ivYyxy;

        public OneHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvTech = itemView.findViewById(R.id.tvTech);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ivYyxy = itemView.findViewById(R.id.ivYyxy);
            // The listener is attached once per holder, not on each bind, so recycled holders keep
            // the same listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onAllClickListener != null) {
                // NO_POSITION (-1) is returned while the item is being removed or the data is
                // pending a layout. Skipping it avoids calling mData.get(-1).
                if (v.getTag() != null && position != RecyclerView.NO_POSITION) {
                    // The position is read at tap time, not captured at bind, so the item passed
                    // is whatever mData holds at that adapter index now.
                    onAllClickListener.onAllClickListener(v, position, mData.get(position));
                }
            }
        }
    }

    private OnAllClickListener onAllClickListener;

    public interface OnAllClickListener {
        void onAllClickListener(View v, int position, CollegeBrowsingHistoryListEntity collegeBrowsingHistoryListEntity);
    }
}
