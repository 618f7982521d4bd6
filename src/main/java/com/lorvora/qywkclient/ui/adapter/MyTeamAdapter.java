/*
 * Binds a member list to a RecyclerView with two row layouts. Entries flagged isTop use the top
 * layout, where the image field is parsed as a drawable resource id and shown directly. Every
 * other entry shows the member name and an avatar loaded with Glide, center-cropped and drawn as a
 * circle. The avatar URL is the image domain from AppPreferenceImplUtil followed by the entry's
 * image path. An empty path, or the literal "abc" or "123", falls back to a bundled mipmap image.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.MemberSetEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.List;

/**
 * @desc 团队列表
 */
public class MyTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<MemberSetEntity> mDatas;

    public MyTeamAdapter(Context mContext, List<MemberSetEntity> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the live list, which getItemViewType reads for each position.
     */
    public List<MemberSetEntity> getDatas() {
        return mDatas;
    }

    /**
     * Only swaps the reference; the caller must still notify the adapter before rows change. It
     * returns this so calls can be chained.
     */
    public MyTeamAdapter setDatas(List<MemberSetEntity> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks a top row; other rows get the base class's default type (0).
        return getDatas().get(position).isTop() ? 1 : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType picks the layout. Each is inflated with attachToRoot
        // false, because RecyclerView attaches the row itself.
        return (viewType == 1)
                ? new TopViewHolder(mInflater.inflate(R.layout.item_member_top, parent, false))
                : new ViewHolder(mInflater.inflate(R.layout.layout_item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed by onCreateViewHolder, decides which binding branch runs.
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            MemberSetEntity memberSetEntity = mDatas.get(position);
            viewHolder.tv_member_name.setText(memberSetEntity.getMember());
            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            //使用开源组件加载图片
            if (!TextUtils.isEmpty(memberSetEntity.getMemberImg()) && !"abc".equals(memberSetEntity.getMemberImg())&& !"123".equals(memberSetEntity.getMemberImg())) {
                // Center crop is applied before the bitmap is rounded, so the circle is cut from a
                // filled square.
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                // asBitmap makes Glide hand a Bitmap to setResource, which the circular drawable
                // needs.
                Glide.with(mContext)
                        .asBitmap()
                        .load(AppPreferenceImplUtil.getImagedomain()+ memberSetEntity.getMemberImg())
                        .apply(options)
                        .into(new BitmapImageViewTarget(viewHolder.iv_member_img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // setResource is overridden so the loaded bitmap is shown as a
                                // circular RoundedBitmapDrawable instead of the plain square
                                // bitmap.
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.iv_member_img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // Fallback branch: the bundled image goes through the same crop and circle steps,
                // so placeholder avatars look like loaded ones.
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                Glide.with(mContext)
                        .asBitmap()
                        .load(R.mipmap.yybc_b)
                        .apply(options)
                        .into(new BitmapImageViewTarget(viewHolder.iv_member_img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                viewHolder.iv_member_img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        } else if (holder instanceof TopViewHolder) {
            final MemberSetEntity memberSetEntity = mDatas.get(position);
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            topViewHolder.tv_mywallet.setText(memberSetEntity.getMember());
            // In top rows the image field must hold a decimal resource id; any other text makes
            // parseInt throw NumberFormatException while binding.
            topViewHolder.iv_wallet.setImageResource(Integer.parseInt(memberSetEntity.getMemberImg()));
            topViewHolder.contents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Holder for ordinary member rows; it looks up the name, the avatar and the clickable
     * container once, at creation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_member_name;
        ImageView iv_member_img;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_member_name = (TextView) itemView.findViewById(R.id.tv_member_name);
            iv_member_img = (ImageView) itemView.findViewById(R.id.iv_member_img);
            content = itemView.findViewById(R.id.content);
        }
    }

    /**
     * Holder for top rows, with the icon, label and clickable container from item_member_top.
     */
    public static class TopViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_wallet;
        TextView tv_mywallet;
        View contents;

        public TopViewHolder(View itemView) {
            super(itemView);
            iv_wallet = (ImageView) itemView.findViewById(R.id.iv_wallet);
            tv_mywallet = (TextView) itemView.findViewById(R.id.tv_mywallet);
            contents = itemView.findViewById(R.id.contents);
        }
    }

}
