/*
 * A RecyclerView adapter that shows one header row followed by material entries, drawing each
 * entry with an image-grid, video-cover or link layout according to its material type. The list
 * comes in through a constructor, setData or addAll, and is offset by one for the header:
 * getItemCount adds one row, getItemViewType picks the layout, onCreateViewHolder inflates it and
 * onBindViewHolder fills it. Every entry row has like, collect and download controls that forward
 * clicks to optional listener interfaces. Image entries also fold long descriptions to six lines
 * behind a toggle, and the fold state is cached by position in mTextStateList. The four icon
 * bitmaps are shared fields that the content holder constructors fill in before any bind uses
 * them.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.MaterialListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder works out the row kind by checking the
 * holder's class with instanceof instead of using a typed holder.
 */
public class HeaderListAdapter extends RecyclerView.Adapter {

    private Context context;
    private final int MAX_LINE_COUNT = 6;//最大显示行数
    /**
     * View-type codes produced by getItemViewType and matched in onCreateViewHolder; each code
     * selects its own layout and holder class.
     */
    private static final int TYPE_IMG_ONE=1;
    private static final int TYPE_VIDEO_TWO=2;
    private static final int TYPE_LINK_THREE=3;

    /**
     * Public so code outside the adapter can recognise the header row type, which is always at
     * position 0.
     */
    public static final int TYPE_HEADER=0;
    /**
     * Fold states for an image entry's description. UNKNOW means not yet measured, NOT_OVERFLOW
     * means the text fits within MAX_LINE_COUNT, and COLLAPSED and EXPANDED are the two states of
     * an overflowing text that the text_all toggle switches between.
     */
    private final int STATE_UNKNOW = -1;
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;
    /**
     * Held by reference. Entry i of this list is shown at adapter position i + 1, because position
     * 0 is the header.
     */
    private List<MaterialListEntity> mData;
    private NineGridViewClickAdapter adapter;
    /**
     * Maps adapter position to fold state. A missing key reads back as STATE_UNKNOW, which makes
     * the next bind measure the text.
     */
    private SparseArray<Integer> mTextStateList;
    private LayoutInflater layoutInflater;
    private int position;
    private int lineCount;
    /**
     * Icons shared by all rows. They are assigned in the three content holder constructors, and a
     * holder always exists before it is bound, so bind never reads them unset.
     */
    private Bitmap dianzan,dianzan_o,shoucang,shoucang_o;
    private int materialId;

    /**
     * data may be null. getItemCount then returns 0 and onBindViewHolder returns early, but addAll
     * needs a non-null list.
     */
    public HeaderListAdapter(List<MaterialListEntity> data, Context context){
        this.mData=data;
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
        mTextStateList=new SparseArray<>();

    }
    private View mHeaderView;

    /**
     * Stores the view and calls notifyDataSetChanged, which makes every visible row rebind.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }
    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Empties the list in place, so a list passed in by the caller is emptied for its owner too.
     * The null check covers the first constructor being given null data. Cached fold states are
     * left as they are.
     */
    public void clear(){
        if (mData!=null){
            mData.clear();
        }
    }

    /**
     * The list is stored by reference, not copied. Cached fold states are reset, since they are
     * keyed by position and would otherwise apply to different items in the new data.
     */
    public void setData(List<MaterialListEntity> data){
      this.mData=data;
      mTextStateList.clear();
      notifyDataSetChanged();
    }
    /**
     * Appends to the existing list. Positions of the rows already shown do not move, so their
     * cached fold states stay valid and are not reset.
     */
    public void addAll(List<MaterialListEntity> data){
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Delegates with null data, then puts an empty list in place so that addAll works straight
     * away; the fold-state map is created afresh.
     */
    public HeaderListAdapter(Context context){
      this(null,context);
      this.mData =new ArrayList<>();
      mTextStateList=new SparseArray<>();
    }
    /**
     * Each listener is optional. A click whose listener was never set is ignored by the null check
     * in its handler.
     */
    private OnPraiseClickListener onPraiseClickListener;
    private OndownloadClickListener ondownloadClickListener;
    private OnCollectionClickListener onCollectionClickListener;
    private OnVideoClickListener onVideoClickListener;
    private OnWebClickListener onWebClickListener;
    private OnAllClickListener onAllClickListener;
    public void setOnPraiseClickListener(OnPraiseClickListener onPraiseClickListener) {
        this.onPraiseClickListener = onPraiseClickListener;
    }
    public void setOndownloadClickListener(OndownloadClickListener ondownloadClickListener) {
        this.ondownloadClickListener = ondownloadClickListener;
    }
    public void setOnCollectionClickListener(OnCollectionClickListener onCollectionClickListener) {
        this.onCollectionClickListener = onCollectionClickListener;
    }
    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }
    public void setOnWebClickListener(OnWebClickListener onWebClickListener) {
        this.onWebClickListener = onWebClickListener;
    }
    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
    }
    /**
     * Every callback receives the clicked view, the adapter position including the header offset
     * (so the entry is mData.get(position - 1)) and the entry itself.
     */
    public interface OnPraiseClickListener{
        void onPraiseClick(View view, int position, MaterialListEntity materialListEntity);
    }
    public interface OndownloadClickListener{
        void onDownloadClick(View view, int position, MaterialListEntity materialListEntity);
    }
    public interface OnCollectionClickListener{
        void onCollectionClickListener(View view, int position, MaterialListEntity materialListEntity);
    }
    public interface OnVideoClickListener{
        void onVideoClickListener(View view, int position, MaterialListEntity materialListEntity);
    }
    public interface OnWebClickListener{
        void onWebClickListener(View view, int position, MaterialListEntity materialListEntity);
    }
    public interface OnAllClickListener{
        void onAllClickListener(View view, int position, MaterialListEntity materialListEntity);
    }
    /**
     * Only called for positions below getItemCount(), so position - 1 is always a valid mData
     * index for any non-zero position.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. Every other position indexes mData shifted by one for
        // the header. Material type 2 maps to video, 3 to link, and
        // any other value to the image layout.
        return (position == 0 ? TYPE_HEADER
                : mData.get(position - 1).getMaterialType() == 2 ? TYPE_VIDEO_TWO
                : mData.get(position - 1).getMaterialType() == 3 ? TYPE_LINK_THREE
                : TYPE_IMG_ONE);
    }

    /**
     * Inflates one of four layouts and wraps it in the matching holder. Creating a content holder
     * also decodes the shared icon bitmaps again.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a viewType outside the four codes, and getItemViewType returns
        // nothing else.
        RecyclerView.ViewHolder holder=null;
           if (viewType==TYPE_IMG_ONE) {
               View view = layoutInflater.inflate(R.layout.item_home_list, null);
               holder = new HomeListViewHolder(view);
           }else if(viewType==TYPE_VIDEO_TWO){
               View view = layoutInflater.inflate(R.layout.item_video_list, null);
               holder = new VideoListViewHolder(view);
           }else if(viewType==TYPE_LINK_THREE){
               View view = layoutInflater.inflate(R.layout.item_link_list, null);
               holder = new LinkListViewHolder(view);
           }else if(viewType==TYPE_HEADER){
               View view = layoutInflater.inflate(R.layout.item_header_list, null);
               holder = new HeaderViewHolder(view);
           }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // getItemCount already returns 0 in this case, so this guard only matters if bind is
        // called while the list is empty.
        if (mData ==null||mData.size()<=0)return;

            // Null only at position 0. getItemViewType always makes that row a HeaderViewHolder,
            // so the content branches below can dereference the entry.
            final MaterialListEntity materialListEntity=position == 0 ? null : mData.get(position - 1);

            // The header row is bound with nothing, so it shows whatever its inflated layout
            // contains.
            if (holder instanceof  HeaderViewHolder){

            }else if(holder instanceof HomeListViewHolder){
                final HomeListViewHolder viewHolder=(HomeListViewHolder)holder;
                this.position=position;
                materialId=materialListEntity.getMaterialId();
                //解析图片
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                // One ImageInfo is built per picture path. The large URL is the image domain plus
                // the path, and the thumbnail URL is the same string with a fixed suffix added. An
                // empty path list gives an empty grid.
                for(String imgChildPath:materialListEntity.getPictureLoadList()){
                    ImageInfo mImageInfo = new ImageInfo();
                    mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                    mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                    imageInfo.add(mImageInfo);
                }
                // The position key counts the header, so the first entry's state is stored under
                // 1.
                int state = mTextStateList.get(position, STATE_UNKNOW);
                if (state == STATE_UNKNOW) {
                    // First bind of this position. A one-shot pre-draw listener is registered, and
                    // then the full text is set, so the line count is measured on the next frame,
                    // after layout.
                    viewHolder.tv_list_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removing itself means the measurement runs once for each
                            // registration. Returning true lets the frame draw with the max-lines
                            // value set here.
                            viewHolder.tv_list_content.getViewTreeObserver().removeOnPreDrawListener(this);
                            // For example, a description that wraps to 9 lines is capped at 6,
                            // shows the toggle and is cached as COLLAPSED. A 6-line description
                            // hides the toggle and is cached as NOT_OVERFLOW.
                            if (viewHolder.tv_list_content.getLineCount() > MAX_LINE_COUNT) {
                                viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
                                viewHolder.text_all.setVisibility(View.VISIBLE);
                                viewHolder.text_all.setText("全文");
                                mTextStateList.put(position, STATE_COLLAPSED);
                            } else {
                                viewHolder.text_all.setVisibility(View.GONE);
                                mTextStateList.put(position,STATE_NOT_OVERFLOW);
                            }
                            return true;
                        }
                    });
                    // A recycled view may still be capped at 6 lines from an earlier row. Lifting
                    // the cap lets getLineCount report the text's full length, so overflow can be
                    // detected.
                    viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.tv_list_content.setText(materialListEntity.getDescription());

                } else {
                    switch (state){
                        // No max-lines reset is needed here, because NOT_OVERFLOW text has at most
                        // 6 lines and so fits under any cap left from recycling.
                        case STATE_NOT_OVERFLOW:
                            viewHolder.text_all.setVisibility(View.GONE);
                            break;
                        // Re-applies a state cached earlier, without measuring again, when a row
                        // scrolls back into view.
                        case STATE_COLLAPSED:
                            viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
                            viewHolder.text_all.setVisibility(View.VISIBLE);
                            viewHolder.text_all.setText("全文");
                            break;
                        case STATE_EXPANDED:
                            viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
                            viewHolder.text_all.setVisibility(View.VISIBLE);
                            viewHolder.text_all.setText("收起");
                            break;
                    }
                    ((HomeListViewHolder) holder).tv_list_content.setText(materialListEntity.getDescription());
                }

                // The toggle reads the current cached state instead of the one seen at bind time,
                // so repeated taps alternate between expanded and collapsed.
                viewHolder.text_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only COLLAPSED and EXPANDED change on a tap. UNKNOW or NOT_OVERFLOW
                        // leave the text and the cache untouched.
                        int state = mTextStateList.get(position, -1);//获取当前收起和展开的状态
                        if (state == STATE_COLLAPSED) {
                            viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
                            viewHolder.text_all.setText("收起");
                            mTextStateList.put(position,STATE_EXPANDED);
                        } else if (state == STATE_EXPANDED) {
                            viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
                            viewHolder.text_all.setText("全文");
                            mTextStateList.put(position,STATE_COLLAPSED);
                        }
                    }
                });

                // Each bind builds a new grid adapter over this entry's images, which replaces
                // whatever the recycled grid showed before.
                adapter = new NineGridViewClickAdapter(context, imageInfo);
                viewHolder.nv_list_image.setAdapter(adapter);
                // The count is appended to a fixed label.
                viewHolder.tv_dianzhuan_value.setText("点赞 +"+materialListEntity.getThumbupTimes());
                viewHolder.tv_times.setText(materialListEntity.getDateFormat());
                // The thumbup id is turned into a string before comparing, so a value of 0 shows
                // dianzan and any other value shows dianzan_o.
                if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))){
                    viewHolder.iv_dianzan.setImageBitmap(dianzan);
                }else{
                    viewHolder.iv_dianzan.setImageBitmap(dianzan_o);
                }
                // This closure captures the bind-time position and entry; it does not look them up
                // again when clicked.
                viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onPraiseClickListener != null)
                            onPraiseClickListener.onPraiseClick(v, position,materialListEntity);
                    }
                });
                // getCollectId is compared with the string "0". A match shows the 加入收藏 label in
                // textColor with shoucang; anything else, including null, shows 已收藏 in qxorange
                // with shoucang_o.
                if ("0".equals(materialListEntity.getCollectId())){
                    ColorStateList black = context.getResources().getColorStateList(R.color.textColor);
                    viewHolder.tv_zhuanfa_value.setText("加入收藏");
                    viewHolder.tv_zhuanfa_value.setTextColor(black);
                    viewHolder.iv_zhuanfa.setImageBitmap(shoucang);

                }else {
                    ColorStateList qxorange = context.getResources().getColorStateList(R.color.qxorange);
                    viewHolder.tv_zhuanfa_value.setText("已收藏");
                    viewHolder.tv_zhuanfa_value.setTextColor(qxorange);
                    viewHolder.iv_zhuanfa.setImageBitmap(shoucang_o);
                }

                // Forwards download taps along with the same position and entry that the like and
                // collect handlers receive.
                viewHolder.ll_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ondownloadClickListener != null)
                            ondownloadClickListener.onDownloadClick(v, position,materialListEntity);
                    }
                });
                viewHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onCollectionClickListener != null)
                            onCollectionClickListener.onCollectionClickListener(v, position,materialListEntity);
                    }
                });

                // Stores the adapter position on the row view, so code that holds only the view
                // can recover it.
                viewHolder.itemView.setTag(position);
            }else if(holder instanceof VideoListViewHolder){
                // Video entries use the same like, collect and download wiring as image entries.
                // In place of description folding they show a cover image that opens the video.
                VideoListViewHolder videoHolder=(VideoListViewHolder)holder;
                videoHolder.tv_video.setText(materialListEntity.getDescription());
                //加载视频封面图
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                Glide.with(context)
                        .asBitmap()
                        .load(AppPreferenceImplUtil.getVideoDomain() + materialListEntity.getLoadPath() + ".jpg")
                        .apply(options)
                        .into(videoHolder.iv_video);
                videoHolder.tv_dianzhuan_value.setText("点赞 +"+materialListEntity.getThumbupTimes());
                videoHolder.tv_times.setText(materialListEntity.getDateFormat());
                if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))){
                    videoHolder.iv_dianzan.setImageBitmap(dianzan);
                }else{
                    videoHolder.iv_dianzan.setImageBitmap(dianzan_o);
                }
                videoHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onPraiseClickListener != null)
                            onPraiseClickListener.onPraiseClick(v, position,materialListEntity);
                    }
                });
                if ("0".equals(materialListEntity.getCollectId())){
                    ColorStateList black = context.getResources().getColorStateList(R.color.textColor);
                    videoHolder.tv_zhuanfa_value.setText("加入收藏");
                    videoHolder.tv_zhuanfa_value.setTextColor(black);
                    videoHolder.iv_zhuanfa.setImageBitmap(shoucang);

                }else {
                    ColorStateList qxorange = context.getResources().getColorStateList(R.color.qxorange);
                    videoHolder.tv_zhuanfa_value.setText("已收藏");
                    videoHolder.tv_zhuanfa_value.setTextColor(qxorange);
                    videoHolder.iv_zhuanfa.setImageBitmap(shoucang_o);
                }
                videoHolder.ll_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ondownloadClickListener != null)
                            ondownloadClickListener.onDownloadClick(v, position,materialListEntity);
                    }
                });
                videoHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onCollectionClickListener != null)
                            onCollectionClickListener.onCollectionClickListener(v, position,materialListEntity);
                    }
                });
                // Tapping the cover goes to onVideoClickListener, which is separate from the row's
                // own click handler.
                videoHolder.iv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onVideoClickListener != null)
                            onVideoClickListener.onVideoClickListener(v, position,materialListEntity);
                    }
                });
                videoHolder.itemView.setTag(position);
            }else if(holder instanceof LinkListViewHolder){
                // Link entries show the description text, the shared like, collect and download
                // controls, and a tv_web control that goes to onWebClickListener.
                LinkListViewHolder linkHolder=(LinkListViewHolder)holder;
                linkHolder.tv_link.setText(materialListEntity.getDescription());
                linkHolder.tv_dianzhuan_value.setText("点赞 +"+materialListEntity.getThumbupTimes());
                linkHolder.tv_times.setText(materialListEntity.getDateFormat());
                if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))){
                    linkHolder.iv_dianzan.setImageBitmap(dianzan);
                }else{
                    linkHolder.iv_dianzan.setImageBitmap(dianzan_o);
                }
                linkHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onPraiseClickListener != null)
                            onPraiseClickListener.onPraiseClick(v, position,materialListEntity);
                    }
                });
                if ("0".equals(materialListEntity.getCollectId())){
                    ColorStateList black = context.getResources().getColorStateList(R.color.textColor);
                    linkHolder.tv_zhuanfa_value.setText("加入收藏");
                    linkHolder.tv_zhuanfa_value.setTextColor(black);
                    linkHolder.iv_zhuanfa.setImageBitmap(shoucang);

                }else {
                    ColorStateList qxorange = context.getResources().getColorStateList(R.color.qxorange);
                    linkHolder.tv_zhuanfa_value.setText("已收藏");
                    linkHolder.tv_zhuanfa_value.setTextColor(qxorange);
                    linkHolder.iv_zhuanfa.setImageBitmap(shoucang_o);
                }
                linkHolder.ll_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ondownloadClickListener != null)
                            ondownloadClickListener.onDownloadClick(v, position,materialListEntity);
                    }
                });
                linkHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onCollectionClickListener != null)
                            onCollectionClickListener.onCollectionClickListener(v, position,materialListEntity);
                    }
                });
                // Forwards tv_web taps with the entry, so the listener can take whatever it needs
                // from the entry.
                linkHolder.tv_web.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onWebClickListener != null)
                            onWebClickListener.onWebClickListener(v, position,materialListEntity);
                    }
                });
                linkHolder.itemView.setTag(position);
            }


    }

    /**
     * Returns n + 1 for n entries, one extra row for the header. An empty or null list returns 0,
     * so the header is hidden too.
     */
    @Override
    public int getItemCount() {
        if(mData !=null&& mData.size()>0){
            return mData.size() + 1;
        }else {
            return 0;
        }
    }

    /**
     * Holder for the image layout. Its text_all view is the fold toggle, and nv_list_image
     * receives a new NineGridViewClickAdapter on every bind.
     */
    class HomeListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        //文字
        TextView tv_list_content,text_all;
        //图片
        NineGridView nv_list_image;
        //收藏
        TextView tv_zhuanfa_value;
        //点赞
        TextView tv_dianzhuan_value;
        TextView tv_times;
        ImageView iv_dianzan;
        ImageView iv_zhuanfa;
        LinearLayout ll_dianzan,ll_download,ll_shoucang;

        public HomeListViewHolder(View itemView) {
            super(itemView);
            tv_list_content=itemView.findViewById(R.id.tv_list_content);
            text_all=itemView.findViewById(R.id.text_all);
            nv_list_image=itemView.findViewById(R.id.nv_list_image);
            tv_zhuanfa_value=itemView.findViewById(R.id.tv_zhuanfa_value);
            tv_dianzhuan_value=itemView.findViewById(R.id.tv_dianzhuan_value);
            tv_times=itemView.findViewById(R.id.tv_times);
            iv_dianzan=itemView.findViewById(R.id.iv_dianzan);
            iv_zhuanfa=itemView.findViewById(R.id.iv_zhuanfa);
            ll_dianzan=itemView.findViewById(R.id.ll_dianzan);
            ll_download=itemView.findViewById(R.id.ll_download);
            ll_shoucang=itemView.findViewById(R.id.ll_shoucang);
            // Each construction decodes all four icons again and overwrites the shared fields, so
            // binds use the bitmaps from the most recently created content holder.
            dianzan= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_dianzan);
            dianzan_o= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_dianzan_o);
            shoucang= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_shoucang);
            shoucang_o= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_shoucang_o);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for the video layout. It has the same control views as the image holder, with
     * tv_video and iv_video in place of the text and grid.
     */
    class VideoListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_video;
        ImageView iv_video;
        //收藏
        TextView tv_zhuanfa_value;
        //点赞
        TextView tv_dianzhuan_value;
        TextView tv_times;
        ImageView iv_dianzan;
        ImageView iv_zhuanfa;
        LinearLayout ll_dianzan,ll_download,ll_shoucang;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            tv_video=itemView.findViewById(R.id.tv_video);
            iv_video=itemView.findViewById(R.id.iv_video);
            tv_zhuanfa_value=itemView.findViewById(R.id.tv_zhuanfa_value);
            tv_dianzhuan_value=itemView.findViewById(R.id.tv_dianzhuan_value);
            tv_times=itemView.findViewById(R.id.tv_times);
            iv_dianzan=itemView.findViewById(R.id.iv_dianzan);
            iv_zhuanfa=itemView.findViewById(R.id.iv_zhuanfa);
            ll_dianzan=itemView.findViewById(R.id.ll_dianzan);
            ll_download=itemView.findViewById(R.id.ll_download);
            ll_shoucang=itemView.findViewById(R.id.ll_shoucang);
            dianzan= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_dianzan);
            dianzan_o= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_dianzan_o);
            shoucang= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_shoucang);
            shoucang_o= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_shoucang_o);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Holder for the link layout. tv_link shows the description and tv_web is the control that
     * triggers the web callback.
     */
    class LinkListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_link,tv_web;
        //收藏
        TextView tv_zhuanfa_value;
        //点赞
        TextView tv_dianzhuan_value;
        TextView tv_times;
        ImageView iv_dianzan;
        ImageView iv_zhuanfa;
        LinearLayout ll_dianzan,ll_download,ll_shoucang;

        public LinkListViewHolder(View itemView) {
            super(itemView);
            tv_link=itemView.findViewById(R.id.tv_link);
            tv_web=itemView.findViewById(R.id.tv_web);
            tv_zhuanfa_value=itemView.findViewById(R.id.tv_zhuanfa_value);
            tv_dianzhuan_value=itemView.findViewById(R.id.tv_dianzhuan_value);
            tv_times=itemView.findViewById(R.id.tv_times);
            iv_dianzan=itemView.findViewById(R.id.iv_dianzan);
            iv_zhuanfa=itemView.findViewById(R.id.iv_zhuanfa);
            ll_dianzan=itemView.findViewById(R.id.ll_dianzan);
            ll_download=itemView.findViewById(R.id.ll_download);
            ll_shoucang=itemView.findViewById(R.id.ll_shoucang);
            dianzan= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_dianzan);
            dianzan_o= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_dianzan_o);
            shoucang= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_shoucang);
            shoucang_o= BitmapFactory.decodeResource(context.getResources(),R.mipmap.mp_shoucang_o);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }
    /**
     * Holder for the header layout. It looks up gv_first, but onBindViewHolder sets nothing on it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{
        GridView gv_first;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            gv_first=(GridView) itemView.findViewById(R.id.gv_first);
        }
    }
}
