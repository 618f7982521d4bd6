/*
 * Shows withdrawal orders in a RecyclerView, one card per entry. The data list is set, replaced or
 * appended to from outside, and each change triggers a full refresh. onBindViewHolder fills the
 * card's texts from the entry and loads the user's avatar as a circle. A click on a bound card
 * reports its current adapter position to the registered listener.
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
import com.lorvora.qywkclient.ui.entity.WithDrawListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WithDrawAdapter extends RecyclerView.Adapter {
    /**
     * May be null after setData(null); getItemCount then reports zero.
     */
    private List<WithDrawListEntity> mData;
    private Context context;
    private LayoutInflater layoutInflater;
    private OnItemViewClickListener onItemViewClickListener;

    public void setData(List<WithDrawListEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object, so it needs a non-null list, such as the empty one the
     * Context-only constructor provides.
     */
    public void addAll(List<WithDrawListEntity> materialEntities) {
        mData.addAll(materialEntities);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it show up after the next
     * refresh.
     */
    public List<WithDrawListEntity> getMapData() {
        return mData;
    }

    /**
     * Delegates with a null list, then replaces it with an empty ArrayList so addAll can append
     * right away.
     */
    public WithDrawAdapter(Context context) {
        this(null, context);
        mData = new ArrayList<>();
    }

    public WithDrawAdapter(List<WithDrawListEntity> mData, Context context) {
        this.mData = mData;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this single holder type, so the instanceof check in onBindViewHolder
        // always passes.
        View view = layoutInflater.inflate(R.layout.item_draw_list, null);
        return new WithDrawListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WithDrawListViewHolder) {
            WithDrawListViewHolder viewHolder = (WithDrawListViewHolder) holder;
            if (mData != null && mData.size() > 0) {
                WithDrawListEntity mWithDrawListEntity = mData.get(position);
                viewHolder.tvOrderNo.setText("订单号:" + mWithDrawListEntity.getTradeNo());
                // Every row shows the same stored nickname rather than a value taken from the
                // entry.
                viewHolder.tvName.setText(AppPreferenceImplUtil.getNikeName());
                viewHolder.tvTrueName.setText("真实姓名:" + mWithDrawListEntity.getWithdrawRealname());
                viewHolder.tvMoney.setText(mWithDrawListEntity.getMoney() + "元");
                // createTime must be a decimal count of milliseconds; a non-numeric value makes
                // parseLong throw NumberFormatException and the bind fails.
                viewHolder.tvOrderTime.setText("订单时间 : " + AppUtils.Millis2StringFull(Long.valueOf(Long.parseLong(mWithDrawListEntity.getCreateTime()))));
                // State codes map to labels: "0" under review, "1" approved, "2" rejected. Any
                // other code leaves tvCheck's text as it was.
                if ("0".equals(mWithDrawListEntity.getState())) {
                    viewHolder.tvCheck.setText("审核中");
                } else if ("1".equals(mWithDrawListEntity.getState())) {
                    viewHolder.tvCheck.setText("已通过");
                } else if ("2".equals(mWithDrawListEntity.getState())) {
                    viewHolder.tvCheck.setText("已拒绝");
                }
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                options.error(R.mipmap.yybc_b);
                // The URL is the stored image domain followed by the entry's head-image path; if
                // loading fails, the yybc_b mipmap is shown.
                Glide.with(context)
                        .asBitmap()
                        .load(AppPreferenceImplUtil.getImagedomain() + mWithDrawListEntity.getUserHeadImage())
                        .apply(options)
                        .into(new BitmapImageViewTarget(viewHolder.ivUserImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.ivUserImg.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                // The tag marks the row as bound; onClick ignores views without it.
                viewHolder.itemView.setTag(position);
            }
        }
    }

    @Override
    public int getItemCount() {

        // Guards a null list, so an adapter given setData(null) shows nothing instead of failing.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    class WithDrawListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvOrderNo, tvName, tvTrueName, tvCheck, tvMoney, tvOrderTime;
        private ImageView ivUserImg;

        public WithDrawListViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = itemView.findViewById(R.id.tvOrderNo);
            tvName = itemView.findViewById(R.id.tvName);
            tvTrueName = itemView.findViewById(R.id.tvTrueName);
            tvCheck = itemView.findViewById(R.id.tvCheck);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvOrderTime = itemView.findViewById(R.id.tvOrderTime);
            ivUserImg = itemView.findViewById(R.id.ivUserImg);
            // The holder itself listens for clicks on the whole card.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onItemViewClickListener != null && v.getTag() != null && position != RecyclerView.NO_POSITION) {
                // The current adapter position is passed rather than the tag, so the index follows
                // the data even if items moved after binding.
                onItemViewClickListener.onItemViewClickListener(v, position);
            }
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * Callback receiving the clicked card view and its adapter position.
     */
    public interface OnItemViewClickListener {
        void onItemViewClickListener(View view, int postion);
    }
}
