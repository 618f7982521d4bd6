/*
 * Shows CurriculumListEntity records in a RecyclerView with one row layout: title, teacher, visit
 * count, price and a cover image loaded through Glide. onCreateViewHolder builds a OneHolder for
 * every row, onBindViewHolder copies the entity at that position into it, and a tap reports the
 * entity at the holder's current adapter position to the registered listener. setData swaps in the
 * caller's list, and addAll appends to the current one; both redraw every row through
 * notifyDataSetChanged.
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
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

public class CurriculumAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<CurriculumListEntity> mData;
    private OnAllClickListener onAllClickListener;




    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
    }

    /**
     * Keeps a reference to the given list, so addAll afterwards grows the caller's own list.
     */
    public void setData(List<CurriculumListEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addAll(List<CurriculumListEntity> curriculumEntities){
        mData.addAll(curriculumEntities);
        notifyDataSetChanged();
    }

    /**
     * Passes a null list to the other constructor for the context and inflater, then installs an
     * empty ArrayList so getItemCount returns 0 and addAll works.
     */
    public CurriculumAdapter(Context context) {
        this(null, context);
        mData = new ArrayList<>();
    }


    public CurriculumAdapter(List<CurriculumListEntity> mData, Context context) {
        this.mData = mData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * Every row uses item_curriculum_list. Inflating with a null root means the layout root's
     * width and height attributes are not turned into layout params, so RecyclerView assigns its
     * own defaults when it adds the view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view = layoutInflater.inflate(R.layout.item_curriculum_list, null);
        holder = new OneHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            OneHolder oneHolder = (OneHolder) holder;
            CurriculumListEntity curriculumEntity = mData.get(position);
            oneHolder.tvName.setText("课程名称:" + curriculumEntity.getTitle());
            oneHolder.tvTech.setText("讲师: " + curriculumEntity.getTeacherName());
            // A missing visit count is shown as 0; otherwise the count is printed as returned.
            if(curriculumEntity.getVisitCount() == null) {
                oneHolder.tvFw.setText("访问量 0");
            }else {
                oneHolder.tvFw.setText("访问量 " + curriculumEntity.getVisitCount());
            }
            // An isfree of "0" shows the free label; any other value, including null, prints the
            // price after the currency sign, so "12" gives ￥12.
            if ("0".equals(curriculumEntity.getIsfree())) {
                oneHolder.tvPrice.setText("￥免费");
            } else {
                oneHolder.tvPrice.setText("￥" + curriculumEntity.getPrice());
            }
            RequestOptions options = new RequestOptions();
            options.centerCrop();

            // With no head image, the bundled yyxy drawable is shown. Otherwise the image domain
            // and the relative path are concatenated as they are, and the result is center-cropped
            // into ivYyxy. Each new into() on this view supersedes the request from an earlier
            // bind.
            if(curriculumEntity.getHeadImage() == null){
                Glide.with(context).asBitmap().load(R.drawable.yyxy).apply(options).into(oneHolder.ivYyxy);
            }else {
                Glide.with(context).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + curriculumEntity.getHeadImage()).apply(options).into(oneHolder.ivYyxy);
            }



            // Setting the tag marks the row as bound; onClick ignores taps on rows whose tag is
            // still null.
            oneHolder.itemView.setTag(position);
        }

    }

    /**
     * The count comes straight from mData, so a null list from the two-argument constructor or
     * setData makes this throw.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the five views of one row, looked up once in the constructor. It listens for taps on
     * the whole row and has no long-click handling.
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
    /**
     * The callback receives the tapped row's view, its current adapter position and the entity
     * stored at that position.
     */
    public interface OnAllClickListener {
        void onAllClickListener(View view, int position, CurriculumListEntity curriculumEntity);
    }
}
