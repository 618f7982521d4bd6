/*
 * Drives a RecyclerView of members, where entries flagged as top use a separate layout and all
 * others use a plain member row. getItemViewType marks top entries with type 1, and
 * onCreateViewHolder picks the layout from that type. onBindViewHolder checks which holder class
 * it received, then fills either the name and avatar or the top row's text, avatar and hint.
 * Avatars load through Glide, either from a local mipmap when no usable path is present or from
 * the stored image domain plus the path, and are drawn circular. A registered OnClanClickListener
 * is notified when the top row at position 0 is tapped.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.MemberSetEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  
    protected Context mContext;
    /**
     * Member list held by reference. getItemCount treats null as empty.
     */
    protected List<MemberSetEntity> mDatas;
    protected LayoutInflater mInflater;
  
    public MemberAdapter(Context Mcontext, List<MemberSetEntity> datas) {
        mContext = Mcontext;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }
  
    public List<MemberSetEntity> getDatas() {
        return mDatas;
    }
  
    /**
     * Replaces the list and returns this so calls can be chained. It does not notify the
     * RecyclerView, so the caller has to request a refresh afterwards.
     */
    public MemberAdapter setDatas(List<MemberSetEntity> datas) {
        mDatas = datas;
        return this;
    }
  
    /**
     * Returns 1 for entries whose isTop() is true and the base adapter's default of 0 for all
     * others. onCreateViewHolder relies on exactly this value.
     */
    @Override
    public int getItemViewType(int position) {
        if(getDatas().get(position).isTop()) {
            return 1;
        }

        return super.getItemViewType(position);
    }
  
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            return new TopViewHolder(mInflater.inflate(R.layout.item_member_top, parent, false));
        }else{
            return new ViewHolder(mInflater.inflate(R.layout.layout_item_member, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, int position) {
        // Dispatches on the holder class rather than the view type. The two agree because
        // onCreateViewHolder creates a TopViewHolder only for type 1.
        if (holder1 instanceof ViewHolder){
            final ViewHolder holder  = (ViewHolder) holder1;
            MemberSetEntity membersetentitys = mDatas.get(position);
            holder.tv_member_name.setText(membersetentitys.getMember());

            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // An empty path, or either of the two literal values checked here, counts as no image.
            // In that case the local mipmap is loaded instead of building a URL from the image
            // domain.
            if (TextUtils.isEmpty(membersetentitys.getMemberImg())
                    || ("abc").equals(membersetentitys.getMemberImg())
                    || ("123").equals(membersetentitys.getMemberImg())){
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                Glide.with(mContext)
                        .asBitmap()
                        .load(R.mipmap.yybc_b)
                        .apply(options)
                        .into(new BitmapImageViewTarget(holder.iv_member_img) {
                            // Replaces Glide's default of setting the bitmap directly with a
                            // circular drawable built from the same bitmap.
                            @Override
                            protected void setResource(Bitmap resource) {

                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.iv_member_img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                Glide.with(mContext)
                        .asBitmap()
                        .load(AppPreferenceImplUtil.getImagedomain() + membersetentitys.getMemberImg())
                        .apply(options)
                        .into(new BitmapImageViewTarget(holder.iv_member_img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.iv_member_img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        }else if(holder1 instanceof TopViewHolder){
            final MemberSetEntity membersetentitys = mDatas.get(position);
            final TopViewHolder holder = (TopViewHolder)holder1;
            holder.tv_mywallet.setText(membersetentitys.getMember());
            // Unlike plain rows, only an empty path falls back to the local image here. The
            // visibility of tv_text_member is set in both branches because holders are recycled,
            // and setting it in only one branch would keep the previous row's state.
            if (TextUtils.isEmpty(membersetentitys.getMemberImg())){
                holder.tv_text_member.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                Glide.with(mContext)
                        .asBitmap()
                        .load(R.mipmap.yybc_a)
                        .apply(options)
                        .into(new BitmapImageViewTarget(holder.iv_wallet) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.iv_wallet.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                holder.tv_text_member.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                Glide.with(mContext)
                        .asBitmap()
                        .load(AppPreferenceImplUtil.getImagedomain() + membersetentitys.getMemberImg())
                        .apply(options)
                        .into(new BitmapImageViewTarget(holder.iv_wallet) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                holder.iv_wallet.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
            // The captured position is the one at bind time. So the callback fires only for a top
            // row bound at index 0, and only when a listener has been set.
            holder.contents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(position == 0){
                        if (onClanClickListener!=null){
                            onClanClickListener.onClanClickListener();
                        }
                    }
                }
            });
        }
    }
  
    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }
  
    /**
     * Holder for plain member rows, caching the name, avatar and row container, each looked up
     * once per inflated view.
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
     * Holder for the top layout, caching its avatar, main text, hint text and clickable container.
     */
    public static class TopViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_wallet;
        TextView tv_mywallet, tv_text_member;
        LinearLayout ll_createtam;
        View contents;

        public TopViewHolder(View itemView) {
            super(itemView);
            iv_wallet = (ImageView) itemView.findViewById(R.id.iv_wallet);
            tv_mywallet = (TextView) itemView.findViewById(R.id.tv_mywallet);
            tv_text_member = (TextView) itemView.findViewById(R.id.tv_text_member);
            contents = itemView.findViewById(R.id.contents);
        }
    }
    /**
     * Stays null until setOnClanClickListener is called. The top row's click handler checks it
     * before invoking it.
     */
    private OnClanClickListener onClanClickListener;

    public void setOnClanClickListener(OnClanClickListener onClanClickListener) {
        this.onClanClickListener = onClanClickListener;
    }

    /**
     * Callback with no arguments, raised when the top row at position 0 is tapped.
     */
    public interface OnClanClickListener{
        void onClanClickListener();
    }
}
