/*
 * Shows GetColumnListEntity records in a RecyclerView with a single row layout: text fields, a
 * price label and a cover image loaded through Glide. onCreateViewHolder always inflates the same
 * layout into OneHolder, onBindViewHolder fills it from mData at that position, and a row tap
 * passes the entity at the holder's adapter position to the registered listener. setData replaces
 * the list and addAll appends to it, each followed by a full notifyDataSetChanged.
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
import com.lorvora.qywkclient.ui.entity.GetColumnListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

public class ColumnAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<GetColumnListEntity> mData;
    private OnAllClickListener onAllClickListener;




    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later addAll calls append to that
     * same list.
     */
    public void setData(List<GetColumnListEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addAll(List<GetColumnListEntity> columnEntities){
        mData.addAll(columnEntities);
        notifyDataSetChanged();
    }

    /**
     * Starts from an empty ArrayList so addAll can be used before any setData.
     */
    public ColumnAdapter(Context context) {
        this(null, context);
        mData = new ArrayList<>();
    }


    public ColumnAdapter(List<GetColumnListEntity> mData, Context context) {
        this.mData = mData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * viewType is ignored because getItemViewType is never overridden and every row uses
     * item_column_list. Inflating against parent with attachToRoot false applies the layout root's
     * layout params without adding the view, which RecyclerView does itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view = layoutInflater.inflate(R.layout.item_column_list, parent, false);
        holder = new OneHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (mData != null && mData.size() > 0) {
                OneHolder oneHolder = (OneHolder) holder;
                GetColumnListEntity columnEntity = mData.get(position);
                oneHolder.tvName.setText("专栏名称:" + columnEntity.getTitle());
                oneHolder.tvTech.setText("讲师: " + columnEntity.getTeacherName());
                oneHolder.tvFw.setText("访问量 " + columnEntity.getVisitCount());
                // An isfree of "0" shows the free label; any other value, including null, shows
                // the raw price after the currency sign, so "19.9" gives ￥19.9.
                if ("0".equals(columnEntity.getIsfree())) {
                    oneHolder.tvPrice.setText("￥免费");
                } else {
                    oneHolder.tvPrice.setText("￥" + columnEntity.getPrice());
                }
                // A fresh centerCrop option on each bind scales the image to fill ivYyxy and crops
                // whatever overflows.
                RequestOptions options = new RequestOptions();
                options.centerCrop();

                // A missing head image falls back to the bundled yyxy drawable. Otherwise the
                // stored image domain and the relative path are joined with no separator added.
                // Loading into the same ImageView replaces any earlier Glide request for it, so a
                // recycled row does not keep its old image.
                if(columnEntity.getHeadImage() == null){
                    Glide.with(context).asBitmap().load(R.drawable.yyxy).apply(options).into(oneHolder.ivYyxy);
                }else {
                    Glide.with(context).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + columnEntity.getHeadImage()).apply(options).into(oneHolder.ivYyxy);
                }



                // The tag marks the row as bound, and onClick checks it before reporting a tap.
                oneHolder.itemView.setTag(position);
            }

    }

    /**
     * Reads mData directly, so the list must be non-null by the time the RecyclerView lays out.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Single row holder. The whole row is the tap target, and no long-click handling is
     * registered.
     */
    class OneHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        private TextView tvName;
        private TextView tvTech;
        private TextView tvFw;
        private TextView tvPrice;
        private ImageView ivYyxy;

        public OneHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvTech = (TextView) itemView.findViewById(R.id.tvTech);
            tvFw = (TextView) itemView.findViewById(R.id.tvFw);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            ivYyxy = (ImageView) itemView.findViewById(R.id.ivYyxy);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onAllClickListener != null && v.getTag() != null && position != RecyclerView.NO_POSITION) {

                // The position comes from the holder's current adapter position, and the entity is
                // read from mData at that index.
                onAllClickListener.onAllClickListener(v, position, mData.get(position));
            }
        }
    }
    public interface OnAllClickListener {
        void onAllClickListener(View view, int position, GetColumnListEntity columnEntity);
    }
}
