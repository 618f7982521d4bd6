/*
 * Lists curriculum entries in a RecyclerView, one card per entry with title, teacher, visit count,
 * price and a cover image. Data is set or appended from outside, with a full refresh each time.
 * onBindViewHolder fills a card from its entity, and a click on a bound card hands the listener
 * the view, the current adapter position and the entity at that position.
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
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

public class YYXYCurriculumAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount reads its size without a null check, so it must stay non-null while the list is
     * shown; the Context-only constructor supplies an empty one.
     */
    private List<CurriculumListHomepageListEntity> mData;
    private OnAllClickListener onAllClickListener;
    private Context context;
    private LayoutInflater layoutInflater;

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
    }

    public void setData(List<CurriculumListHomepageListEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void addAll(List<CurriculumListHomepageListEntity> curriculumEntities) {
        mData.addAll(curriculumEntities);
        notifyDataSetChanged();
    }

    /**
     * Delegates with a null list, then sets an empty ArrayList so addAll and getItemCount work
     * from the start.
     */
    public YYXYCurriculumAdapter(Context context) {
        this(null, context);
        mData = new ArrayList<>();
    }


    public YYXYCurriculumAdapter(List<CurriculumListHomepageListEntity> mData, Context context) {
        this.mData = mData;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. Every row uses this single OneHolder type, so the cast in
        // onBindViewHolder always holds.
        View root = layoutInflater.inflate(R.layout.item_curriculum_list, null);
        return new OneHolder(root);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            OneHolder fragmentHomePageHolder = (OneHolder) holder;
            CurriculumListHomepageListEntity curriculumEntity = mData.get(position);
            fragmentHomePageHolder.tvName.setText(curriculumEntity.getTitle());
            fragmentHomePageHolder.tvTech.setText("讲师: " + curriculumEntity.getTeacherName());
            // A null visit count shows as 0 visits; otherwise the value is printed as given.
            if (curriculumEntity.getVisitCount() == null) {
                fragmentHomePageHolder.tvFw.setText("访问量 0" );
            } else {
                fragmentHomePageHolder.tvFw.setText("访问量 " + curriculumEntity.getVisitCount());
            }
            // isfree "0" reads as free; anything else, including null, shows the price followed by
            // the 微币 unit.
            if ("0".equals(curriculumEntity.getIsfree())) {
                fragmentHomePageHolder.tvPrice.setText("免费");
            } else {
                fragmentHomePageHolder.tvPrice.setText(curriculumEntity.getPrice() + "微币");
            }
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            // A missing head-image path falls back to the bundled yyxy drawable; otherwise the
            // path is appended to the stored image domain.
            if (curriculumEntity.getHeadImage() == null) {
                Glide.with(context).asBitmap().load(R.drawable.yyxy).apply(options).into(fragmentHomePageHolder.ivYyxy);
            } else {
                Glide.with(context).asBitmap().load(AppPreferenceImplUtil.getImagedomain() + curriculumEntity.getHeadImage()).apply(options).into(fragmentHomePageHolder.ivYyxy);
            }
            // Marks the row as bound, which onClick requires before reporting a click.
            fragmentHomePageHolder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class OneHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName, tvTech, tvFw, tvPrice;
        private ImageView ivYyxy;

        public OneHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvTech = itemView.findViewById(R.id.tvTech);
            tvFw = itemView.findViewById(R.id.tvFw);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ivYyxy = itemView.findViewById(R.id.ivYyxy);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is set only when a row is bound with data, so unbound rows report no clicks.
            // The entity passed is the one at the current adapter position.
            int position = getAdapterPosition();
            if (onAllClickListener != null && v.getTag() != null && position != RecyclerView.NO_POSITION) {
                onAllClickListener.onAllClickListener(v, position, mData.get(position));
            }
        }
    }

    /**
     * Click callback with the card view, its adapter position and the entity at that position.
     */
    public interface OnAllClickListener {
        void onAllClickListener(View view, int postion, CurriculumListHomepageListEntity entity);
    }
}
