/*
 * Binds a list of MaterialSearchListEntity search results to a RecyclerView, choosing one of three
 * row layouts from each entity's material type: picture grid, video cover or link. The list is
 * held by reference and replaced or extended through setData and addAll, each of which triggers a
 * full rebind. Every row shows the like count, date, like icon and collect state from its entity,
 * and forwards like, download and collect taps, plus video or web taps, to optional listener
 * interfaces along with the bind-time position and entity. Picture rows also fold long
 * descriptions to six lines, measuring each row once and caching its collapsed or expanded state
 * per position in mTextStateList. The like and collect bitmaps are adapter fields that every view
 * holder constructor decodes, so they are set before the first bind.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.MaterialSearchListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索页面的RecyclerView的adapter
 */
public class SearchListAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, reading colours and resources, and as the owner of Glide requests.
     */
    private Context context;
    /**
     * May be null if a null list is passed to the two-argument constructor or to setData;
     * getItemCount and onBindViewHolder treat that as an empty list.
     */
    private List<MaterialSearchListEntity> mData;
    private LayoutInflater layoutInflater;

    /**
     * Picture-row descriptions that lay out to more lines than this are folded to exactly this
     * many.
     */
    private final int MAX_LINE_COUNT = 6;                   //最大显示行数
    /**
     * These codes are what mTextStateList holds per position; STATE_UNKNOW is only the lookup
     * default and is never stored.
     */
    private final int STATE_UNKNOW = -1;                    //未知状态
    private final int STATE_NOT_OVERFLOW = 1;               //文本行数未超过最大显示行数
    private final int STATE_COLLAPSED = 2;                  //文本折叠状态
    private final int STATE_EXPANDED = 3;                   //文本展开状态

    /**
     * Filled lazily: an entry appears after a picture row's first pre-draw measurement and is then
     * flipped between COLLAPSED and EXPANDED by taps on text_all. Video and link rows never get an
     * entry.
     */
    private SparseArray<Integer> mTextStateList;

    /**
     * All listeners are optional; every click handler checks for null first, so an unset listener
     * simply makes that tap do nothing.
     */
    private OnCollectionClickListener onCollectionClickListener;
    private OndownloadClickListener ondownloadClickListener;
    private OnPraiseClickListener onPraiseClickListener;
    private OnVideoClickListener onVideoClickListener;
    private OnWebClickListener onWebClickListener;

    /**
     * Empties the list in place but neither notifies the RecyclerView nor resets mTextStateList,
     * unlike setData; the caller has to trigger the redraw.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
        }
    }

    private int position;


    /**
     * The given list is kept as is, not copied, so clear() and addAll() act on the caller's list.
     * Cached text states are cleared, since they are tied to positions.
     */
    public void setData(List<MaterialSearchListEntity> mData) {
        this.mData = mData;
        mTextStateList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so mData must be non-null here. New items take positions after
     * the existing ones, so cached text states of earlier rows stay valid.
     */
    public void addAll(List<MaterialSearchListEntity> materialEntities) {

        mData.addAll(materialEntities);
        notifyDataSetChanged();

    }

    /**
     * Keeps the given list by reference; with null the adapter shows nothing until setData
     * supplies a list.
     */
    public SearchListAdapter(List<MaterialSearchListEntity> mData, Context context) {
        this.mData = mData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mTextStateList = new SparseArray<>();
    }

    /**
     * Replaces the null list from the delegated constructor with its own empty ArrayList, so
     * addAll can be called at once. The state array is recreated, which leaves it empty as before.
     */
    public SearchListAdapter(Context context) {
        this(null, context);
        mData = new ArrayList<>();
        mTextStateList = new SparseArray<>();
    }

    /**
     * View type codes returned by getItemViewType; 2 and 3 match the entity's video and link
     * material types, and 1 covers everything else.
     */
    private static final int TYPE_IMG_ONE = 1;
    private static final int TYPE_VIDEO_TWO = 2;
    private static final int TYPE_LINK_THREE = 3;

    /**
     * Each listener interface gets the tapped view, the position captured when the row was last
     * bound, and the entity at that position.
     */
    public interface OnPraiseClickListener {
        void onPraiseClick(View view, int position, MaterialSearchListEntity materialEntity);
    }

    public void setOnPraiseClickListener(OnPraiseClickListener onPraiseClickListener) {
        this.onPraiseClickListener = onPraiseClickListener;
    }

    public interface OndownloadClickListener {
        void onDownloadClick(View view, int position, MaterialSearchListEntity materialEntity);
    }

    public void setOndownloadClickListener(OndownloadClickListener ondownloadClickListener) {
        this.ondownloadClickListener = ondownloadClickListener;
    }

    public interface OnCollectionClickListener {
        void onCollectionClickListener(View view, int position, MaterialSearchListEntity materialEntity);
    }

    public void setOnCollectionClickListener(OnCollectionClickListener onCollectionClickListener) {
        this.onCollectionClickListener = onCollectionClickListener;
    }

    public interface OnVideoClickListener {
        void onVideoClickListener(View view, int position, MaterialSearchListEntity materialEntity);
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    public interface OnWebClickListener {
        void onWebClickListener(View view, int position, MaterialSearchListEntity materialEntity);
    }

    public void setOnWebClickListener(OnWebClickListener onWebClickListener) {
        this.onWebClickListener = onWebClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Material type 2 maps to the video layout, 3 to the link layout, and any other value,
        // such as 1 or 0, to the picture layout, so only these three codes ever reach
        // onCreateViewHolder.
        return mData.get(position).getMaterialType() == 2 ? TYPE_VIDEO_TWO : mData.get(position).getMaterialType() == 3 ? TYPE_LINK_THREE : TYPE_IMG_ONE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because getItemViewType yields only the three codes, one branch always matches and a
        // holder is always returned.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_IMG_ONE) {
            View view = layoutInflater.inflate(R.layout.item_home_list, parent, false);
            holder = new HomeListViewHolder(view);
        } else if (viewType == TYPE_VIDEO_TWO) {
            View view = layoutInflater.inflate(R.layout.item_video_list, parent, false);
            holder = new VideoListViewHolder(view);
        } else if (viewType == TYPE_LINK_THREE) {
            View view = layoutInflater.inflate(R.layout.item_link_list, parent, false);
            holder = new LinkListViewHolder(view);
        }
        return holder;
    }


    /**
     * The plain and _o variants of the like and collect icons, chosen per row by whether the
     * entity's id equals "0". RecyclerView only binds after creating a holder, and each holder
     * constructor decodes them, so they are set by the time they are read.
     */
    private Bitmap dianzan;
    private Bitmap dianzan_o;
    private Bitmap shoucang;
    private Bitmap shoucang_o;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Matches getItemCount, which reports 0 for a null or empty list, so binding never indexes
        // into a missing list.
        if (mData != null && mData.size() > 0) {
            // The entity and the final position parameter are captured by every click listener
            // below. Listeners are reassigned on each bind, so a recycled view always reports its
            // latest item.
            final MaterialSearchListEntity materialListEntity = mData.get(position);

            if (holder instanceof HomeListViewHolder) {          //图片
                final HomeListViewHolder viewHolder = (HomeListViewHolder) holder;

                this.position = position;
                // Builds one ImageInfo per picture path: the big URL is the image domain plus the
                // path, and the thumbnail URL is that same string with a fixed suffix appended. An
                // empty path list gives an empty grid.
                List<String> pictureLoadList = materialListEntity.getPictureLoadList();
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                for (String imgChildPath : pictureLoadList) {
                    ImageInfo mImageInfo = new ImageInfo();
                    mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                    mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                    imageInfo.add(mImageInfo);
                }

                // First bind of this position: the real line count is unknown until the TextView
                // is laid out, so the text is set with no line limit and measured in a one-shot
                // pre-draw callback.
                int state = mTextStateList.get(position,STATE_UNKNOW);
                if (state == STATE_UNKNOW) {

                    viewHolder.tv_list_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removes itself first so the measurement runs once, on the first
                            // frame after this bind, and not on every later redraw.
                            viewHolder.tv_list_content.getViewTreeObserver().removeOnPreDrawListener(this);
                            // E.g. a description that lays out to 9 lines exceeds 6, so it is cut
                            // to 6 lines, the "全文" toggle is shown and COLLAPSED is cached. At 6
                            // lines or fewer the toggle is hidden and NOT_OVERFLOW is cached.
                            if (viewHolder.tv_list_content.getLineCount() > MAX_LINE_COUNT) {
                                viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
                                viewHolder.text_all.setVisibility(View.VISIBLE);
                                viewHolder.text_all.setText("全文");
                                mTextStateList.put(position, STATE_COLLAPSED);
                            } else {
                                viewHolder.text_all.setVisibility(View.GONE);
                                mTextStateList.put(position, STATE_NOT_OVERFLOW);
                            }
                            // Returning true lets the current frame go ahead instead of cancelling
                            // it.
                            return true;
                        }
                    });

                    // The limit is lifted before setText so the measurement sees the whole text,
                    // not the 6-line limit a recycled view may still carry from another row.
                    viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
                    viewHolder.tv_list_content.setText(materialListEntity.getDescription());

                } else {
                    // Cached state: the toggle and line limit are restored without measuring
                    // again, so scrolling back to a row keeps the reader's expanded or collapsed
                    // choice.
                    switch (state) {
                        case STATE_NOT_OVERFLOW:
                            viewHolder.text_all.setVisibility(View.GONE);

                            break;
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

                        viewHolder.tv_list_content.setText(materialListEntity.getDescription());
                }


                // The handler reads the state at tap time rather than using the bind-time value,
                // because the pre-draw callback may store it after this bind. Taps on NOT_OVERFLOW
                // or still-unmeasured rows change nothing.
                viewHolder.text_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int state = mTextStateList.get(position, STATE_UNKNOW);
                    // Only COLLAPSED and EXPANDED flip into each other. The line limit, label and
                    // cache are updated together so that a later rebind restores the same look.
                    if (state == STATE_COLLAPSED) {
                        viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.text_all.setText("收起");
                        mTextStateList.put(position, STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.text_all.setText("全文");
                        mTextStateList.put(position, STATE_COLLAPSED);
                    }
                    }
                });


                // imageInfo is built fresh on every bind, so the grid adapter only holds this
                // row's pictures.
                viewHolder.nv_list_image.setAdapter(new NineGridViewClickAdapter(context, imageInfo));


                // The like icon uses the plain bitmap when the like id prints as "0" and the _o
                // bitmap otherwise. String.valueOf makes the check independent of the getter's
                // return type; a null object prints as "null" and so selects _o.
                viewHolder.tv_dianzhuan_value.setText("点赞 +" + materialListEntity.getThumbupTimes());
                viewHolder.tv_times.setText(materialListEntity.getDateFormat());
                if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
                    viewHolder.iv_dianzan.setImageBitmap(dianzan);
                } else {
                    viewHolder.iv_dianzan.setImageBitmap(dianzan_o);
                }
                viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPraiseClickListener != null) {
                            onPraiseClickListener.onPraiseClick(v, position, materialListEntity);
                        }
                    }
                });
                // Only a collect id equal to the string "0" shows "加入收藏" in textColor with the
                // plain icon. Any other value, null included, shows "已收藏" in qxorange with
                // shoucang_o.
                if ("0".equals(materialListEntity.getCollectId())) {
                    ColorStateList black = context.getResources().getColorStateList(R.color.textColor);
                    viewHolder.tv_zhuanfa_value.setText("加入收藏");
                    viewHolder.tv_zhuanfa_value.setTextColor(black);
                    viewHolder.iv_zhuanfa.setImageBitmap(shoucang);
                } else {
                    ColorStateList qxorange = context.getResources().getColorStateList(R.color.qxorange);
                    viewHolder.tv_zhuanfa_value.setText("已收藏");
                    viewHolder.tv_zhuanfa_value.setTextColor(qxorange);
                    viewHolder.iv_zhuanfa.setImageBitmap(shoucang_o);
                }
                viewHolder.ll_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ondownloadClickListener != null) {
                            ondownloadClickListener.onDownloadClick(v, position, materialListEntity);
                        }
                    }
                });
                viewHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCollectionClickListener != null) {
                            onCollectionClickListener.onCollectionClickListener(v, position, materialListEntity);
                        }
                    }
                });
            } else if (holder instanceof VideoListViewHolder) {          //视频
                // Video rows have no folding; the description is always set in full.
                VideoListViewHolder videoHolder = (VideoListViewHolder) holder;
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                videoHolder.tv_video.setText(materialListEntity.getDescription());
                // The cover URL is the video domain plus the entity's load path with ".jpg"
                // appended, decoded as a bitmap and loaded centre-cropped into iv_video.
                Glide.with(context)
                        .asBitmap()
                        .load(AppPreferenceImplUtil.getVideoDomain() + materialListEntity.getLoadPath() + ".jpg")
                        .apply(options)
                        .into(videoHolder.iv_video);

                // The like, collect and download parts here repeat the picture-row logic line for
                // line and must be kept in step with it when either changes.
                videoHolder.tv_dianzhuan_value.setText("点赞 +" + materialListEntity.getThumbupTimes());
                videoHolder.tv_times.setText(materialListEntity.getDateFormat());
                if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
                    videoHolder.iv_dianzan.setImageBitmap(dianzan);
                } else {
                    videoHolder.iv_dianzan.setImageBitmap(dianzan_o);
                }
                videoHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPraiseClickListener != null) {
                            onPraiseClickListener.onPraiseClick(v, position, materialListEntity);
                        }
                    }
                });
                if ("0".equals(materialListEntity.getCollectId())) {
                    ColorStateList black = context.getResources().getColorStateList(R.color.textColor);
                    videoHolder.tv_zhuanfa_value.setText("加入收藏");
                    videoHolder.tv_zhuanfa_value.setTextColor(black);
                    videoHolder.iv_zhuanfa.setImageBitmap(shoucang);
                } else {
                    ColorStateList qxorange = context.getResources().getColorStateList(R.color.qxorange);
                    videoHolder.tv_zhuanfa_value.setText("已收藏");
                    videoHolder.tv_zhuanfa_value.setTextColor(qxorange);
                    videoHolder.iv_zhuanfa.setImageBitmap(shoucang_o);
                }
                videoHolder.ll_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ondownloadClickListener != null) {
                            ondownloadClickListener.onDownloadClick(v, position, materialListEntity);
                        }
                    }
                });
                videoHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCollectionClickListener != null) {
                            onCollectionClickListener.onCollectionClickListener(v, position, materialListEntity);
                        }
                    }
                });

                // Taps on the cover image are the only route to onVideoClickListener.
                videoHolder.iv_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onVideoClickListener != null) {
                            onVideoClickListener.onVideoClickListener(v, position, materialListEntity);
                        }
                    }
                });
            } else if (holder instanceof LinkListViewHolder) {         //链接
                // Link rows also show the description in full, with no folding.
                LinkListViewHolder linkHolder = (LinkListViewHolder) holder;
                linkHolder.tv_link.setText(materialListEntity.getDescription());

                // The like, collect and download parts again repeat the picture-row logic and
                // share its "0" checks.
                linkHolder.tv_dianzhuan_value.setText("点赞 +" + materialListEntity.getThumbupTimes());
                linkHolder.tv_times.setText(materialListEntity.getDateFormat());
                if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
                    linkHolder.iv_dianzan.setImageBitmap(dianzan);
                } else {
                    linkHolder.iv_dianzan.setImageBitmap(dianzan_o);
                }
                linkHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPraiseClickListener != null) {
                            onPraiseClickListener.onPraiseClick(v, position, materialListEntity);
                        }
                    }
                });
                if ("0".equals(materialListEntity.getCollectId())) {
                    ColorStateList black = context.getResources().getColorStateList(R.color.textColor);
                    linkHolder.tv_zhuanfa_value.setText("加入收藏");
                    linkHolder.tv_zhuanfa_value.setTextColor(black);
                    linkHolder.iv_zhuanfa.setImageBitmap(shoucang);
                } else {
                    ColorStateList qxorange = context.getResources().getColorStateList(R.color.qxorange);
                    linkHolder.tv_zhuanfa_value.setText("已收藏");
                    linkHolder.tv_zhuanfa_value.setTextColor(qxorange);
                    linkHolder.iv_zhuanfa.setImageBitmap(shoucang_o);
                }
                linkHolder.ll_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ondownloadClickListener != null) {
                            ondownloadClickListener.onDownloadClick(v, position, materialListEntity);
                        }
                    }
                });
                linkHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCollectionClickListener != null) {
                            onCollectionClickListener.onCollectionClickListener(v, position, materialListEntity);
                        }
                    }
                });

                // Taps on tv_web are the only route to onWebClickListener.
                linkHolder.tv_web.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onWebClickListener != null) {
                            onWebClickListener.onWebClickListener(v, position, materialListEntity);
                        }
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one, which keeps onBindViewHolder and
        // getItemViewType from being called with no data.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    /**
     * Finds the picture-row views once per inflated row, so each bind only sets content and
     * listeners.
     */
    class HomeListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_list_content;
        TextView text_all;
        NineGridView nv_list_image;
        TextView tv_zhuanfa_value;
        TextView tv_dianzhuan_value;
        TextView tv_times;
        ImageView iv_dianzan;
        ImageView iv_zhuanfa;
        LinearLayout ll_dianzan;
        LinearLayout ll_download;
        LinearLayout ll_shoucang;

        public HomeListViewHolder(View itemView) {
            super(itemView);
            tv_list_content = (TextView) itemView.findViewById(R.id.tv_list_content);
            text_all = (TextView) itemView.findViewById(R.id.text_all);
            nv_list_image = (NineGridView) itemView.findViewById(R.id.nv_list_image);
            tv_zhuanfa_value = (TextView) itemView.findViewById(R.id.tv_zhuanfa_value);
            tv_dianzhuan_value = (TextView) itemView.findViewById(R.id.tv_dianzhuan_value);
            tv_times = (TextView) itemView.findViewById(R.id.tv_times);
            iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            iv_zhuanfa = (ImageView) itemView.findViewById(R.id.iv_zhuanfa);
            ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
            ll_download = (LinearLayout) itemView.findViewById(R.id.ll_download);
            ll_shoucang = (LinearLayout) itemView.findViewById(R.id.ll_shoucang);

            // Writes the shared adapter bitmaps, not holder fields, so the copies decoded by the
            // most recently created holder are the ones every row reads.
            dianzan = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan);
            dianzan_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan_o);
            shoucang = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang);
            shoucang_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang_o);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Finds the video-row views once per inflated row; iv_video shows the cover and takes the
     * video tap.
     */
    class VideoListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_video;
        ImageView iv_video;
        TextView tv_zhuanfa_value;
        TextView tv_dianzhuan_value;
        TextView tv_times;
        ImageView iv_dianzan;
        ImageView iv_zhuanfa;
        LinearLayout ll_dianzan;
        LinearLayout ll_download;
        LinearLayout ll_shoucang;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            tv_video = (TextView) itemView.findViewById(R.id.tv_video);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            tv_zhuanfa_value = (TextView) itemView.findViewById(R.id.tv_zhuanfa_value);
            tv_dianzhuan_value = (TextView) itemView.findViewById(R.id.tv_dianzhuan_value);
            tv_times = (TextView) itemView.findViewById(R.id.tv_times);
            iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            iv_zhuanfa = (ImageView) itemView.findViewById(R.id.iv_zhuanfa);
            ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
            ll_download = (LinearLayout) itemView.findViewById(R.id.ll_download);
            ll_shoucang = (LinearLayout) itemView.findViewById(R.id.ll_shoucang);

            // Same shared-bitmap decoding as the picture holder, so creating a video holder first
            // is enough for the icons to be set.
            dianzan = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan);
            dianzan_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan_o);
            shoucang = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang);
            shoucang_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang_o);
        }
    }

    /**
     * Finds the link-row views once per inflated row; tv_link shows the description and tv_web
     * takes the web tap.
     */
    class LinkListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_link;
        TextView tv_web;
        TextView tv_zhuanfa_value;
        TextView tv_dianzhuan_value;
        TextView tv_times;
        ImageView iv_dianzan;
        ImageView iv_zhuanfa;
        LinearLayout ll_dianzan;
        LinearLayout ll_download;
        LinearLayout ll_shoucang;

        public LinkListViewHolder(View itemView) {
            super(itemView);
            tv_link = (TextView) itemView.findViewById(R.id.tv_link);
            tv_web = (TextView) itemView.findViewById(R.id.tv_web);
            tv_zhuanfa_value = (TextView) itemView.findViewById(R.id.tv_zhuanfa_value);
            tv_dianzhuan_value = (TextView) itemView.findViewById(R.id.tv_dianzhuan_value);
            tv_times = (TextView) itemView.findViewById(R.id.tv_times);
            iv_dianzan = (ImageView) itemView.findViewById(R.id.iv_dianzan);
            iv_zhuanfa = (ImageView) itemView.findViewById(R.id.iv_zhuanfa);
            ll_dianzan = (LinearLayout) itemView.findViewById(R.id.ll_dianzan);
            ll_download = (LinearLayout) itemView.findViewById(R.id.ll_download);
            ll_shoucang = (LinearLayout) itemView.findViewById(R.id.ll_shoucang);

            // Same shared-bitmap decoding as the other two holders; each new holder replaces the
            // adapter's four bitmaps.
            dianzan = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan);
            dianzan_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan_o);
            shoucang = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang);
            shoucang_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang_o);
        }
    }

}
