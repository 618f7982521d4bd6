/*
 * Feeds a RecyclerView with collected courses. Each row shows the course image, title, teacher and
 * price in 微币. Rows forward taps to an optional OnAllClickListener along with the row's position
 * and entity. setData replaces the list, addAll appends to it, and both trigger a full rebind.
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
import com.lorvora.qywkclient.ui.entity.GetCollectionListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter {
    private List<GetCollectionListEntity> mData;
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Can be set at any time, because each click reads the field when it happens; a null listener
     * makes taps do nothing.
     */
    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
    }

    public void setData(List<GetCollectionListEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addAll(List<GetCollectionListEntity> influenceEntities) {
        // Needs a non-null list; the Context-only constructor supplies an empty one.
        mData.addAll(influenceEntities);
        notifyDataSetChanged();
    }

    public CollectionAdapter(Context context) {
        // Starts from an empty ArrayList, so addAll works without a prior setData.
        this(null, context);
        mData = new ArrayList<>();
    }

    public CollectionAdapter(List<GetCollectionListEntity> data, Context context) {
        this.mData = data;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_collection_list, parent, false);
        CollectionHolder collectionHolder = new CollectionHolder(view);
        return collectionHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // An empty or missing list leaves the row unbound.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        final CollectionHolder collectionholder = (CollectionHolder) holder;
        final GetCollectionListEntity getCollectionListEntity = mData.get(position);
        RequestOptions options = new RequestOptions();
        options.centerCrop().error(R.drawable.yyxy);
        // Loads the domain plus the course head image path; on failure the yyxy drawable is shown.
        Glide.with(context).asBitmap()
                .load(AppPreferenceImplUtil.getImagedomain() + getCollectionListEntity.getCurriculumHeadImage())
                .apply(options)
                .into(collectionholder.ivYyxy);

        collectionholder.tvName.setText("课程名称：" + getCollectionListEntity.getCurriculumTitle());
        collectionholder.tvTech.setText("讲师：" + getCollectionListEntity.getTeacherName());
        // A price of 30 shows as "30微币".
        collectionholder.tvPrice.setText(getCollectionListEntity.getCurriculumPrice() + "微币");
        // A new listener is set on every bind, capturing this bind's position and entity. Because
        // setData and addAll rebind all rows, the captured values match the list after those
        // calls.
        collectionholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAllClickListener != null) {
                    onAllClickListener.onAllClickListener(v, position, getCollectionListEntity);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class CollectionHolder extends RecyclerView.ViewHolder {
        private ImageView ivYyxy;
        private TextView tvName;
        private TextView tvTech;
        private TextView tvPrice;
        private TextView tvNum;

        public CollectionHolder(View itemView) {
            super(itemView);
            ivYyxy = itemView.findViewById(R.id.ivYyxy);
            tvName = itemView.findViewById(R.id.tvName);
            tvTech = itemView.findViewById(R.id.tvTech);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }

    private OnAllClickListener onAllClickListener;

    /**
     * Gets the tapped view, the row's bind-time position and its entity.
     */
    public interface OnAllClickListener {
        void onAllClickListener(View v, int position, GetCollectionListEntity getCurriculumListEntity);
    }
}
