/*
 * Feeds a RecyclerView with purchase history that mixes courses and columns. Kind "0" marks a
 * course, and any other kind is shown as a column. Each row shows title, teacher, price in 微币 and
 * image. A tap passes the current entity to an optional OnAllClickListener. setData replaces the
 * list, addAll appends to it, and both rebind every row.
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
import com.lorvora.qywkclient.ui.entity.CollegeBuyHistoryListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

public class CollegeBuyHistoryAdapter extends RecyclerView.Adapter {
    private List<CollegeBuyHistoryListEntity> mData;
    private LayoutInflater layoutInflater;
    private Context context;

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
    }

    public void setData(List<CollegeBuyHistoryListEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addAll(List<CollegeBuyHistoryListEntity> columnEntities) {
        // Needs a non-null list; the Context-only constructor gives an empty one.
        mData.addAll(columnEntities);
        notifyDataSetChanged();
    }

    public CollegeBuyHistoryAdapter(Context context) {
        // Replaces the null list with an empty ArrayList, so addAll works before setData.
        this(null, context);
        mData = new ArrayList<>();
    }

    public CollegeBuyHistoryAdapter(List<CollegeBuyHistoryListEntity> data, Context context) {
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
        // An empty or missing list leaves the row unbound, and without its tag a tap is ignored.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        final OneHolder oneHolder = (OneHolder) holder;
        CollegeBuyHistoryListEntity columnEntity = mData.get(position);
        // Calling equals on the literal means a null kind does not throw; it falls to the column
        // branch like any value other than "0".
        if ("0".equals(columnEntity.getKind())) {
            oneHolder.tvName.setText("课程名称:" + columnEntity.getCurriculumTitle());
            oneHolder.tvTech.setText("讲师: " + columnEntity.getTeacherName());
            // A price of 30 shows as "30微币" in both branches.
            oneHolder.tvPrice.setText(columnEntity.getPrice() + "微币");
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            // A null course image loads the bundled yyxy drawable; otherwise the domain plus the
            // course image path is loaded.
            if (columnEntity.getCurriculumHeadImage() == null) {
                Glide.with(context).asBitmap()
                        .load(R.drawable.yyxy)
                        .apply(options)
                        .into(oneHolder.ivYyxy);
            } else {
                Glide.with(context).asBitmap()
                        .load(AppPreferenceImplUtil.getImagedomain() + columnEntity.getCurriculumHeadImage())
                        .apply(options)
                        .into(oneHolder.ivYyxy);
            }
            // Marks the row as bound so onClick accepts taps; the position itself is read from the
            // holder when tapped.
            oneHolder.itemView.setTag(position);
        } else {
            // Column rows take their title and image from the column fields; teacher and price
            // come from the same getters as courses.
            oneHolder.tvName.setText("栏目名称:" + columnEntity.getColumnTitle());
            oneHolder.tvTech.setText("讲师: " + columnEntity.getTeacherName());
            oneHolder.tvPrice.setText(columnEntity.getPrice() + "微币");
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            // A null column image falls back to the yyxy drawable, the same as the course branch.
            if (columnEntity.getColumnHeadImage() == null) {
                Glide.with(context).asBitmap()
                        .load(R.drawable.yyxy)
                        .apply(options)
                        .into(oneHolder.ivYyxy);
            } else {
                Glide.with(context).asBitmap()
                        .load(AppPreferenceImplUtil.getImagedomain() + columnEntity.getColumnHeadImage())
                        .apply(options)
                        .into(oneHolder.ivYyxy);
            }
            oneHolder.itemView.setTag(position);
        }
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
            // Attached once per holder, so a recycled holder keeps this listener across binds.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at tap time rather than captured at bind, so the entity passed is whatever
            // mData holds at that index now. NO_POSITION (-1) during removal or pending layout is
            // skipped below.
            int position = getAdapterPosition();
            if (onAllClickListener != null) {
                if (v.getTag() != null && position != RecyclerView.NO_POSITION) {
                    onAllClickListener.onAllClickListener(v, position, mData.get(position));
                }
            }
        }
    }

    private OnAllClickListener onAllClickListener;

    /**
     * Gets the tapped view, its current adapter position and the entity at that position.
     */
    public interface OnAllClickListener {
        void onAllClickListener(View v, int position, CollegeBuyHistoryListEntity collegeBuyHistoryListEntity);
    }
}
