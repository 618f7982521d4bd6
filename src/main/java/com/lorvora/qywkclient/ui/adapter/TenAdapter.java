/*
 * Feeds a RecyclerView with one header row, a run of material entries and one footer row. Adapter
 * positions map onto the data list with an offset of one: position 0 is the header, the last
 * position is the footer, and any position p in between shows mData.get(p - 1), so getItemCount is
 * the list size plus two. getItemViewType picks a layout per entry from its material type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and forwards taps
 * to whichever listeners were registered through the setters. The expand or collapse state of
 * image-text descriptions is cached per data index in mTextStateList, which setData and clear
 * reset.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.MaterialListEntity;
import com.lorvora.qywkclient.ui.entity.ShowPageListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材点击adapter
 */
public class TenAdapter extends RecyclerView.Adapter {
    /**
     * Content entries; the entry at index i appears at adapter position i + 1. The list is held by
     * reference, so addAll and clear change the same list object the caller passed in.
     */
    private List<MaterialListEntity> mData;
    /**
     * Banner entries; only element 0 is read for the header image, while the whole list is handed
     * to the banner click callback.
     */
    private List<ShowPageListEntity> pagePicData;

    private Context context;
    /**
     * A new nine-grid adapter is built on every image-text bind, so this field only keeps the one
     * from the most recent bind.
     */
    private NineGridViewClickAdapter adapter;
    private LayoutInflater layoutInflater;

    /**
     * Descriptions longer than this many lines are clipped to it and get the 全文 toggle; a text of
     * exactly 6 lines counts as not overflowing.
     */
    private final int MAX_LINE_COUNT = 6;// 最大显示行数

    // 行数的各种状态
    private final int STATE_UNKNOW = -1;
    /**
     * The default STATE_UNKNOW above is what mTextStateList returns for an entry never measured;
     * the three states below are written only by the pre-draw measurement and by the 全文/收起 toggle.
     */
    private final int STATE_NOT_OVERFLOW = 1;
    private final int STATE_COLLAPSED = 2;
    private final int STATE_EXPANDED = 3;

    //保存TextView状态为展开还是收起，不然会产生滑动后错位
    private SparseArray<Integer> mTextStateList;

    /**
     * 顶部banner图点击
     */
    public interface OnShowPageClickListener {
        /**
         * Receives the header's adapter position, which is always 0, plus the full banner list, of
         * which the header shows only the first image.
         */
        void onShowPageListener(View view, int position, List<ShowPageListEntity> pagePicData);
    }

    public interface OnSvClickListener {
        /**
         * pagePos and itemPos come unchanged from the header pager's item click, after a log line
         * is written.
         */
        void onSvClickListener(int pagePos, int itemPos);
    }


    /**
     * 全文点击
     */
    public interface OnAllClickListener {
        void onAllClickListener(View view, int position, MaterialListEntity materialListEntity);
    }

    /**
     * 顶部4个图点击
     */
    public interface OnTopOneClickListener {
        /**
         * The four top callbacks are fired by the header layouts llSys, llZsxt, llShgd and llQl in
         * that order, and each receives position 0.
         */
        void onTopOneListener(View view, int position);
    }

    public interface OnTopTwoClickListener {
        void onTopTwoListener(View view, int position);
    }

    public interface OnTopThreeClickListener {
        void onTopThreeListener(View view, int position);
    }

    public interface OnTopFourClickListener {
        void onTopFourListener(View view, int position);
    }

    //列表模式点击事件

    // 每条选项点击事件
    public interface OnLinearOneClickListener {
        void onLinearOneClickListener(View view, int position);
    }

    public interface OnLinearTwoClickListener {
        void onLinearTwoClickListener(View view, int position);
    }

    public interface OnLinearThreeClickListener {
        void onLinearThreeClickListener(View view, int position);
    }

    public interface OnLinearFourClickListener {
        void onLinearFourClickListener(View view, int position);
    }

    public interface OnLinearFiveClickListener {
        void onLinearFiveClickListener(View view, int position);
    }

    public interface OnLinearSixClickListener {
        void onLinearSixClickListener(View view, int position);
    }

    //点赞
    public interface OnPraiseClickListener {
        /**
         * Unlike the header callbacks, this and the download, collection, video and web callbacks
         * receive the data index, which is the adapter position minus one, together with the bound
         * entry.
         */
        void onPraiseClick(View view, int position, MaterialListEntity materialListEntity);
    }

    public interface OndownloadClickListener {
        /**
         * Fired from the download control of all three content layouts.
         */
        void onDownloadClick(View view, int position, MaterialListEntity materialListEntity);
    }

    public interface OnCollectionClickListener {
        void onCollectionClickListener(View view, int position, MaterialListEntity materialListEntity);
    }

    public interface OnVideoClickListener {
        /**
         * Fired only from the cover image of video entries.
         */
        void onVideoClickListener(View view, int position, MaterialListEntity materialListEntity);
    }

    public interface OnWebClickListener {
        /**
         * Fired only from the tv_web view of link entries, not from the link text.
         */
        void onWebClickListener(View view, int position, MaterialListEntity materialListEntity);
    }

    public interface OnBtnLookClickListener {
        /**
         * Fired by the footer button; the position passed is the footer's adapter position,
         * mData.size() + 1.
         */
        void onBtnLookClickListener(View view, int position);
    }

    //adapter各种item类型
    public static final int TYPE_HEADER = 100000; // 顶部view
    /**
     * Header and footer types are large values, so they never equal the content types 1 to 3 that
     * come from getMaterialType.
     */
    public static final int TYPE_FOOTER = 200000; // 底部view
    /**
     * Any material type other than 2 or 3 falls back to this image-text layout.
     */
    private static final int TYPE_IMG_ONE = 1; // 普通文本显示模式
    private static final int TYPE_VIDEO_TWO = 2; // 视频播放模式
    private static final int TYPE_LINK_THREE = 3; // 网页链接模式


    /**
     * Any of these listeners may stay null; every click handler checks for null and then does
     * nothing.
     */
    private OnShowPageClickListener onShowPageClickListener;
    private OnSvClickListener onSvClickListener;
    private OnAllClickListener onAllClickListener;
    private OnTopOneClickListener onTopOneClickListener;
    private OnTopTwoClickListener onTopTwoClickListener;
    private OnTopThreeClickListener onTopThreeClickListener;
    private OnTopFourClickListener onTopFourClickListener;
    private OnLinearOneClickListener onLinearOneClickListener; //点击事件
    private OnLinearTwoClickListener onLinearTwoClickListener; //点击事件
    private OnLinearThreeClickListener onLinearThreeClickListener; //点击事件
    private OnLinearFourClickListener onLinearFourClickListener; //点击事件
    private OnLinearFiveClickListener onLinearFiveClickListener; //点击事件
    private OnLinearSixClickListener onLinearSixClickListener; //点击事件
    private OnPraiseClickListener onPraiseClickListener;
    private OndownloadClickListener ondownloadClickListener;
    private OnCollectionClickListener onCollectionClickListener;
    private OnVideoClickListener onVideoClickListener;
    private OnWebClickListener onWebClickListener;
    private OnBtnLookClickListener onBtnLookClickListener;

    /**
     * These views only decide in onCreateViewHolder whether a header or footer holder is made; the
     * holders inflate their own layouts rather than using these views.
     */
    private View mHeaderView;
    private View mFooterView;

    /**
     * All four icons are decoded into these shared fields by each content view holder constructor,
     * so they are set only once at least one such holder exists, and each new holder replaces
     * them.
     */
    private Bitmap dianzan;  // 点赞 图片
    private Bitmap dianzan_o;  // 点赞  已点赞图片
    private Bitmap shoucang;    // 收藏  未收藏
    private Bitmap shoucang_o;  // 收藏  已收藏

    public void setOnTopOneClickListener(OnTopOneClickListener onTopOneClickListener) {
        this.onTopOneClickListener = onTopOneClickListener;
    }

    public void setOnTopTwoClickListener(OnTopTwoClickListener onTopTwoClickListener) {
        this.onTopTwoClickListener = onTopTwoClickListener;
    }

    public void setOnTopThreeClickListener(OnTopThreeClickListener onTopThreeClickListener) {
        this.onTopThreeClickListener = onTopThreeClickListener;
    }

    public void setOnTopFourClickListener(OnTopFourClickListener onTopFourClickListener) {
        this.onTopFourClickListener = onTopFourClickListener;
    }


    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header is assumed to sit at adapter position 0. Its slot is always counted, so
        // the slot changes rather than being inserted.
        notifyItemChanged(0);
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The footer always occupies the last slot, so the refresh targets position mData.size() +
        // 1.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Empties the data list in place and forgets all expand states, but sends no notify call, so
     * rows already on screen stay until a later notify.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
        }
        mTextStateList.clear();
    }

    /**
     * Both lists are replaced by reference and the expand cache is wiped, because its keys are
     * data indexes into the old list and would otherwise apply to unrelated entries.
     */
    public void setData(List<MaterialListEntity> mData, List<ShowPageListEntity> data) {
        this.mData = mData;
        this.pagePicData = data;
        mTextStateList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list. Cached expand states survive because existing entries keep
     * their indexes and new ones start unmeasured. mData must be non-null here.
     */
    public void addAll(List<MaterialListEntity> materialEntities) {
        mData.addAll(materialEntities);
        notifyDataSetChanged();
    }

    /**
     * 初始化集合
     *
     * @param mData
     */
    public TenAdapter(List<MaterialListEntity> mData, Context context) {
        // The inflater is built once from this context and reused for every holder.
        this.mData = mData;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        mTextStateList = new SparseArray<>();
    }

    public TenAdapter(Context context) {
        // The delegated constructor sets mData to null, and this one then replaces it. Both
        // constructors create the expand state map.
        this(null, context);
        this.mData = new ArrayList<>();
        this.pagePicData = new ArrayList<>();
        mTextStateList = new SparseArray<>();
    }

    /**
     * 轮播图点击事件
     */
    public void setOnShowPageClickListener(OnShowPageClickListener onShowPageClickListener) {
        this.onShowPageClickListener = onShowPageClickListener;
    }

    public void setOnSvClickListener(OnSvClickListener onSvClickListener) {
        this.onSvClickListener = onSvClickListener;
    }

    //点赞事件点击
    public void setOnPraiseClickListener(OnPraiseClickListener onPraiseClickListener) {
        this.onPraiseClickListener = onPraiseClickListener;
    }

    //下载文件事件点击
    public void setOndownloadClickListener(OndownloadClickListener ondownloadClickListener) {
        this.ondownloadClickListener = ondownloadClickListener;
    }

    //收藏事件点击
    public void setOnCollectionClickListener(OnCollectionClickListener onCollectionClickListener) {
        this.onCollectionClickListener = onCollectionClickListener;
    }

    //视频播放事件点击
    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener;
    }

    // 查看链接事件点击
    public void setOnWebClickListener(OnWebClickListener onWebClickListener) {
        this.onWebClickListener = onWebClickListener;
    }

    /**
     * 全文点击事件
     */
    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
    }

    public void setOnLinearOneClickListener(OnLinearOneClickListener onLinearOneClickListener) {
        this.onLinearOneClickListener = onLinearOneClickListener;
    }

    public void setOnLinearTwoClickListener(OnLinearTwoClickListener onLinearTwoClickListener) {
        this.onLinearTwoClickListener = onLinearTwoClickListener;
    }

    public void setOnLinearThreeClickListener(OnLinearThreeClickListener onLinearThreeClickListener) {
        this.onLinearThreeClickListener = onLinearThreeClickListener;
    }

    public void setOnLinearFourClickListener(OnLinearFourClickListener onLinearFourClickListener) {
        this.onLinearFourClickListener = onLinearFourClickListener;
    }

    public void setOnLinearFiveClickListener(OnLinearFiveClickListener onLinearFiveClickListener) {
        this.onLinearFiveClickListener = onLinearFiveClickListener;
    }

    public void setOnLinearSixClickListener(OnLinearSixClickListener onLinearSixClickListener) {
        this.onLinearSixClickListener = onLinearSixClickListener;
    }

    public void setOnBtnLookClickListener(OnBtnLookClickListener onBtnLookClickListener) {
        this.onBtnLookClickListener = onBtnLookClickListener;
    }

    /**
     * 根据position获取各种类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // With three entries getItemCount is 5, so position 0 is the header, 4 is the footer, and
        // positions 1 to 3 read mData indexes 0 to 2; an entry of material type 2 gives the video
        // type, 3 the link type, and anything else the image-text type.
        return position == 0 ? TYPE_HEADER :
                position == getItemCount() - 1 ? TYPE_FOOTER
                        : mData.get(position - 1).getMaterialType() == 2 ? TYPE_VIDEO_TWO
                        : mData.get(position - 1).getMaterialType() == 3 ? TYPE_LINK_THREE
                        : TYPE_IMG_ONE;
    }

    /**
     * 创建itemView的视图
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Header and footer types get a holder only when setHeaderView or setFooterView has stored
        // a non-null view.
        if (mHeaderView != null && viewType == TYPE_HEADER) { // header
            View view = layoutInflater.inflate(R.layout.fragment_one_plus_header, null);
            holder = new HeaderViewHolder(view);
        } else if (mFooterView != null && viewType == TYPE_FOOTER) { //footer
            View view = layoutInflater.inflate(R.layout.fragment_one_plus_footer, null);
            holder = new FooterViewHolder(view);
        } else if (viewType == TYPE_IMG_ONE) { // 图文类型
            View view = layoutInflater.inflate(R.layout.item_home_ten_list, null);
            holder = new HomeListViewHolder(view);
        } else if (viewType == TYPE_VIDEO_TWO) { // 视频播放
            View view = layoutInflater.inflate(R.layout.item_video_ten_list, null);
            holder = new VideoListViewHolder(view);
        } else if (viewType == TYPE_LINK_THREE) { // 网页链接
            View view = layoutInflater.inflate(R.layout.item_link_ten_list, null);
            holder = new LinkListViewHolder(view);
        }
        return holder;
    }

    /**
     * 将数据与itemView视图绑定
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With a null or empty list nothing is bound, not even the header and footer, so those
        // rows keep their inflated layouts without images or click handlers.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {// 顶部
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            RequestOptions options = new RequestOptions();
            options.fitCenter();
            // The banner URL is the image domain prefix plus the first banner's parameter value,
            // fitted inside the view, so pagePicData needs at least one element whenever entries
            // exist.
            Glide.with(context).load(AppPreferenceImplUtil.getImagedomain() + pagePicData.get(0).getParamValue()).apply(options).into(headerViewHolder.ivShowPage);

            // The ten icons and ten titles are paired by index, so adding or moving a tile means
            // changing both lists at the same place.
            List<Integer> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            images.add(R.mipmap.ic_sczx);
            images.add(R.mipmap.ic_wdtd);
            images.add(R.mipmap.ic_ztlx);
            images.add(R.mipmap.ic_kfxt);
            images.add(R.mipmap.ic_fwzx);
            images.add(R.mipmap.ic_yszx);
            images.add(R.mipmap.ic_pcbm);
            images.add(R.mipmap.ic_cpxt);
            images.add(R.mipmap.ic_rgcs);
            images.add(R.mipmap.ic_wbm);
            titles.add("素材中心");
            titles.add("我的团队");
            titles.add("直通明哥");
            titles.add("客服系统");
            titles.add("法务咨询");
            titles.add("医生咨询");
            titles.add("评测报名");
            titles.add("测评系统");
            titles.add("人格测试");
            titles.add("微报名");
            // setData returns the pager itself, which lets the item click listener be attached in
            // the same chain.
            headerViewHolder.mt_vp.setData(images, titles).setOnVpItemClickListener(new FMTViewPager.OnVpItemClickListener() {
                @Override
                public void onItemClick(int pagePos, int itemPos) {
                    LogUtils.i("gvgvgv-----" + pagePos + "---" + itemPos);
                    if (null != onSvClickListener) {
                        onSvClickListener.onSvClickListener(pagePos, itemPos);
                    }
                }
            });
            // The header handlers capture position, which is always 0 in this branch.
            headerViewHolder.ivShowPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onShowPageClickListener != null) {
                        onShowPageClickListener.onShowPageListener(view, position, pagePicData);
                    }
                }
            });
            headerViewHolder.llSys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTopOneClickListener != null) {
                        onTopOneClickListener.onTopOneListener(view, position);
                    }
                }
            });
            headerViewHolder.llZsxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTopTwoClickListener != null) {
                        onTopTwoClickListener.onTopTwoListener(view, position);
                    }
                }
            });
            headerViewHolder.llShgd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTopThreeClickListener != null) {
                        onTopThreeClickListener.onTopThreeListener(view, position);
                    }
                }
            });
            headerViewHolder.llQl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTopFourClickListener != null) {
                        onTopFourClickListener.onTopFourListener(view, position);
                    }
                }
            });
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The listener is re-attached on every bind and captures that bind's position, so it
            // follows the footer as entries are added.
            footerViewHolder.btnLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onBtnLookClickListener != null) {
                        onBtnLookClickListener.onBtnLookClickListener(view, position);
                    }
                }
            });
        } else if (holder instanceof HomeListViewHolder) { // 列表类型
            // Each content branch reads the entry at position - 1 to skip the header slot.
            final MaterialListEntity materialListEntity = mData.get(position - 1);
            final HomeListViewHolder viewHolder = (HomeListViewHolder) holder;
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Each picture path yields one ImageInfo: the large image uses the domain plus the
            // path, and the thumbnail appends a fixed suffix to that same URL.
            for (String imgChildPath : materialListEntity.getPictureLoadList()) {
                ImageInfo mImageInfo = new ImageInfo();
                mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
                imageInfo.add(mImageInfo);
            }
            adapter = new NineGridViewClickAdapter(context, imageInfo);
            viewHolder.nv_list_image.setAdapter(adapter);

            // The cache is keyed by data index, not by holder, so the state stays with the entry
            // while holders are recycled across rows.
            int state = mTextStateList.get(position - 1, STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
                // First bind of an entry: the real line count is known only after layout, so a
                // pre-draw listener measures it just before the first draw.
                viewHolder.tv_list_content.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removed first so the check runs once per registration, even
                                // though the setMaxLines below triggers another layout and draw.
                                viewHolder.tv_list_content.getViewTreeObserver().removeOnPreDrawListener(this);
                                // A description that lays out to 8 lines exceeds 6, so it is
                                // capped at 6, shows 全文 and is cached as collapsed; a 4-line text
                                // hides the toggle and is cached as not overflowing.
                                if (viewHolder.tv_list_content.getLineCount() > MAX_LINE_COUNT) {
                                    viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
                                    viewHolder.text_all.setVisibility(View.VISIBLE);
                                    viewHolder.text_all.setText("全文");
                                    mTextStateList.put(position - 1, STATE_COLLAPSED);
                                } else {
                                    viewHolder.text_all.setVisibility(View.GONE);
                                    mTextStateList.put(position - 1, STATE_NOT_OVERFLOW);

                                }
                                // Returning true lets the current frame draw with the cap just
                                // applied.
                                return true;
                            }
                        });
                // 先设置成最大，然后在上面的监听中再更改
                viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
                // Setting the text requests a layout, after which the pending pre-draw listener
                // sees the full line count of this entry's description.
                viewHolder.tv_list_content.setText(materialListEntity.getDescription());
            } else {
                // Known state: the cap and toggle label are restored from the cache without
                // measuring again, and the text is set after them.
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
                ((HomeListViewHolder) holder).tv_list_content.setText(materialListEntity.getDescription());
            }

            viewHolder.text_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is read again at click time rather than taken from the bind, since
                    // earlier taps may have changed it; entries that are unmeasured or not
                    // overflowing ignore the tap.
                    int state = mTextStateList.get(position - 1, STATE_UNKNOW);
                    if (state == STATE_COLLAPSED) {
                        viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
                        viewHolder.text_all.setText("收起");
                        mTextStateList.put(position - 1, STATE_EXPANDED);
                    } else if (state == STATE_EXPANDED) {
                        viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
                        viewHolder.text_all.setText("全文");
                        mTextStateList.put(position - 1, STATE_COLLAPSED);
                    }
                }
            });
            // The like line is built from the count, so 12 likes shows 点赞 +12.
            viewHolder.tv_dianzhuan_value.setText("点赞 +" + materialListEntity.getThumbupTimes());
            viewHolder.tv_times.setText(materialListEntity.getDateFormat());
            // getThumbupId is turned into a string and compared with "0": an id of 0 shows the
            // not-liked icon, and any other value shows the liked one.
            if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
                viewHolder.iv_dianzan.setImageBitmap(dianzan);
            } else {
                viewHolder.iv_dianzan.setImageBitmap(dianzan_o);
            }
            viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPraiseClickListener != null) {
                        // The callback gets the data index and the entry captured at bind time,
                        // not a fresh lookup.
                        onPraiseClickListener.onPraiseClick(view, position - 1, materialListEntity);
                    }
                }
            });
            // A collect id equal to "0" shows 加入收藏 in the normal text color with the empty icon;
            // any other value, null included, shows 已收藏 in orange with the filled icon.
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
                public void onClick(View view) {
                    if (ondownloadClickListener != null) {
                        ondownloadClickListener.onDownloadClick(view, position - 1, materialListEntity);
                    }
                }
            });
            viewHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCollectionClickListener != null) {
                        onCollectionClickListener.onCollectionClickListener(view, position - 1, materialListEntity);
                    }
                }
            });
            // The tag stores the data index, so code holding only the item view can find its
            // entry.
            viewHolder.itemView.setTag(position - 1);
        } else if (holder instanceof VideoListViewHolder) { // 视频播放
            final MaterialListEntity materialListEntity = mData.get(position - 1);
            VideoListViewHolder videoHolder = (VideoListViewHolder) holder;
            videoHolder.tv_video.setText(materialListEntity.getDescription());
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            // The cover is a .jpg fetched from the video domain plus the entry's load path,
            // decoded as a bitmap and center-cropped into the preview.
            Glide
                    .with(context)
                    .asBitmap()
                    .load(AppPreferenceImplUtil.getVideoDomain() + materialListEntity.getLoadPath() + ".jpg")
                    .apply(options)
                    .into(videoHolder.iv_video);
            videoHolder.tv_dianzhuan_value.setText("点赞 +" + materialListEntity.getThumbupTimes());
            videoHolder.tv_times.setText(materialListEntity.getDateFormat());
            // Same like and collect display rules as the image-text branch, applied to the video
            // holder's views.
            if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
                videoHolder.iv_dianzan.setImageBitmap(dianzan);
            } else {
                videoHolder.iv_dianzan.setImageBitmap(dianzan_o);
            }
            videoHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPraiseClickListener != null) {
                        onPraiseClickListener.onPraiseClick(view, position - 1, materialListEntity);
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
                public void onClick(View view) {
                    if (ondownloadClickListener != null) {
                        ondownloadClickListener.onDownloadClick(view, position - 1, materialListEntity);
                    }
                }
            });
            videoHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCollectionClickListener != null) {
                        onCollectionClickListener.onCollectionClickListener(view, position - 1, materialListEntity);
                    }
                }
            });
            // Only a tap on the cover image, not on the whole row, forwards to the video callback.
            videoHolder.iv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onVideoClickListener != null) {
                        onVideoClickListener.onVideoClickListener(view, position - 1, materialListEntity);
                    }
                }
            });
            // Tagged with the data index like the other content rows.
            videoHolder.itemView.setTag(position - 1);
        } else if (holder instanceof LinkListViewHolder) { // 网页链接
            final MaterialListEntity materialListEntity = mData.get(position - 1);
            LinkListViewHolder linkHolder = (LinkListViewHolder) holder;
            // Link entries show only the description text; no picture grid or cover is loaded.
            linkHolder.tv_link.setText(materialListEntity.getDescription());
            linkHolder.tv_dianzhuan_value.setText("点赞 +" + materialListEntity.getThumbupTimes());
            linkHolder.tv_times.setText(materialListEntity.getDateFormat());
            if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
                linkHolder.iv_dianzan.setImageBitmap(dianzan);
            } else {
                linkHolder.iv_dianzan.setImageBitmap(dianzan_o);
            }
            linkHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPraiseClickListener != null) {
                        onPraiseClickListener.onPraiseClick(view, position - 1, materialListEntity);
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
                public void onClick(View view) {
                    if (ondownloadClickListener != null) {
                        ondownloadClickListener.onDownloadClick(view, position - 1, materialListEntity);
                    }
                }
            });
            linkHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCollectionClickListener != null) {
                        onCollectionClickListener.onCollectionClickListener(view, position - 1, materialListEntity);
                    }
                }
            });
            // The web callback gets the same data index and entry as the like, download and
            // collect callbacks.
            linkHolder.tv_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onWebClickListener != null) {
                        onWebClickListener.onWebClickListener(view, position - 1, materialListEntity);
                    }
                }
            });
            linkHolder.itemView.setTag(position - 1);
        }
    }

    /**
     * 获取数据长度
     *
     * @return
     */

    @Override
    public int getItemCount() {
        // Two slots for header and footer are always counted, even when no header or footer view
        // was set or the list is empty.
        return mData.size() + 2;
    }

    /**
     * Holds the header's pager, banner image and four top tiles; its onClick is empty and no view
     * here registers it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FMTViewPager mt_vp;
        ImageView ivShowPage;
        LinearLayout llSys;
        LinearLayout llZsxt;
        LinearLayout llShgd;
        LinearLayout llQl;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mt_vp = (FMTViewPager) itemView.findViewById(R.id.mt_vp);
            ivShowPage = itemView.findViewById(R.id.ivShowPage);
            llSys = itemView.findViewById(R.id.llSys);
            llZsxt = itemView.findViewById(R.id.llZsxt);
            llShgd = itemView.findViewById(R.id.llShgd);
            llQl = itemView.findViewById(R.id.llQl);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Only the look button is used; the empty onClick is not registered on any view.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Button btnLook;

        public FooterViewHolder(View itemView) {
            super(itemView);
            btnLook = (Button) itemView.findViewById(R.id.btnLook);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * 展示列表
     */
    class HomeListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views for one image-text entry: the description with its 全文/收起 toggle, the picture grid,
         * and the like, download and collect controls.
         */
        TextView tv_list_content;
        TextView text_all;
        NineGridView nv_list_image;
        TextView tv_zhuanfa_value, tv_dianzhuan_value, tv_times;
        ImageView iv_dianzan, iv_zhuanfa;
        LinearLayout ll_dianzan, ll_download, ll_shoucang;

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
            // Each construction decodes the four icons again into the adapter's shared fields,
            // replacing the ones decoded before.
            dianzan = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan);
            dianzan_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan_o);
            shoucang = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang);
            shoucang_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang_o);
            // Row taps reach the empty onClick below, so only the child controls wired in
            // onBindViewHolder react to taps.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }


    /**
     * 展示视频
     */
    class VideoListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views for one video entry: description text, cover image, and the shared like, download
         * and collect controls.
         */
        TextView tv_video;
        ImageView iv_video;
        TextView tv_zhuanfa_value, tv_dianzhuan_value, tv_times;
        ImageView iv_dianzan, iv_zhuanfa;
        LinearLayout ll_dianzan, ll_download, ll_shoucang;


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
            // As in the image-text holder, each construction re-decodes the four shared icons.
            dianzan = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan);
            dianzan_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan_o);
            shoucang = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang);
            shoucang_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang_o);
            // Row taps reach the empty onClick; video playback is triggered only through the cover
            // image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * 展示链接
     */
    class LinkListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Views for one link entry: description text, the tv_web view that opens the link, and the
         * shared like, download and collect controls.
         */
        TextView tv_link;
        TextView tv_web;
        TextView tv_zhuanfa_value, tv_dianzhuan_value, tv_times;
        ImageView iv_dianzan, iv_zhuanfa;
        LinearLayout ll_dianzan, ll_download, ll_shoucang;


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
            // As in the other content holders, each construction re-decodes the four shared icons.
            dianzan = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan);
            dianzan_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_dianzan_o);
            shoucang = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang);
            shoucang_o = BitmapFactory.decodeResource(context.getResources(), R.mipmap.mp_shoucang_o);
            // Row taps reach the empty onClick; opening the link goes only through tv_web.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }


}
