/*
 * Feeds a RecyclerView home list in which row 0 is a category grid header and the other rows show
 * material items as image, video or link cards, chosen by each item's material type. Adapter
 * position p above 0 maps to mData index p - 1. Every material-card callback, the row tag and the
 * fold-state map use that same index. Image cards keep a fold state per index in mTextStateList; a
 * pre-draw listener measures it once, and later binds reuse it. Like, favourite, download, video
 * and web taps go to listeners that the host registers. A category tap updates the selection flags
 * in firstData itself before it notifies the host.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dev.app.adapter.CommonAdapter;
import com.dev.app.adapter.CommonViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.FirstCategoryEntity;
import com.lorvora.qywkclient.ui.entity.MaterialListEntity;
import com.lorvora.qywkclient.ui.widget.CategoryGridView;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页内容数据列表Adapter
 */

public class HomeNewListAdapter extends RecyclerView.Adapter {

	/**
	 * These values double as RecyclerView view types. getItemViewType maps material type 2 to the
	 * video card, 3 to the link card and any other value to the image card.
	 */
	private static final int TYPE_IMG_ONE = 1;//展示图片
	private static final int TYPE_VIDEO_TWO = 2;//展示视频
	private static final int TYPE_LINK_THREE = 3;//展示链接

	private LayoutInflater layoutInflater;
	/**
	 * Material items; adapter position p shows mData.get(p - 1). getItemCount reads its size
	 * without a null check, so it must be non-null once the adapter is attached.
	 */
	private List<MaterialListEntity> mData;
	/**
	 * Category entries for the header grid. Their isSelect field drives styling: 1 draws bg_first
	 * with black text, 2 draws bg_first_o with white text. The header click handler rewrites it.
	 */
	private List<FirstCategoryEntity> firstData;
	private Context context;
	private int lineCount;

	//首先定义两个常量，来区分是头部还是底部
	public static final int TYPE_HEADER = 100000;
	public static final int TYPE_FOOTER = 200000;

	//头部view和底部view
	private View mHeaderView;
	private View mFooterView;

	/**
	 * Rebuilt each time the header is bound. The grid click handler refreshes whichever instance
	 * was created last.
	 */
	private CommonAdapter<FirstCategoryEntity> firstAdapter;
	/**
	 * Holds only the nine-grid adapter of the most recently bound image card. Each card's
	 * NineGridView keeps its own adapter after setAdapter.
	 */
	private NineGridViewClickAdapter adapter;
	/**
	 * Like and favourite icons, each in a plain and a highlighted form. Each content view holder
	 * constructor decodes all four again and overwrites these shared fields, so every bind uses
	 * the set decoded by the newest holder.
	 */
	private Bitmap dianzan,dianzan_o,shoucang,shoucang_o;

	public View getHeaderView() {
		return mHeaderView;
	}

	/**
	 * Position 0 is always reported as TYPE_HEADER whether or not a view is set.
	 * onCreateViewHolder only checks this field for non-null and inflates item_home_header itself
	 * instead of using the given view.
	 */
	public void setHeaderView(View headerView) {
		mHeaderView = headerView;
		notifyItemInserted(0);
	}

	public View getFooterView() {
		return mFooterView;
	}

	public void setFooterView(View footerView) {
		mFooterView = footerView;
		notifyItemInserted(getItemCount() - 1);
	}

	/**
	 * Empties the list without notifying; the caller has to trigger a refresh. Fold states in
	 * mTextStateList are cleared too.
	 */
	public void clear() {
		if (mData != null) {
			mData.clear();
		}
		// Fold states are keyed by data index, so if they were kept they would apply to whichever
		// new item later lands at the same index.
		mTextStateList.clear();
	}

	/**
	 * Takes the lists by reference, so changes the caller later makes to them show up on the next
	 * bind. Fold states are dropped for the same reason as in clear.
	 */
	public void setData(List<MaterialListEntity> datas, List<FirstCategoryEntity> firstData) {
		this.mData = datas;
		mTextStateList.clear();
		this.firstData = firstData;
		notifyDataSetChanged();
	}

	/**
	 * Replaces only the category list. Fold states stay because material indices are unchanged.
	 */
	public void setFirstData(List<FirstCategoryEntity> firstData) {
		this.firstData = firstData;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the current list in place. Fold states are kept because existing items keep their
	 * indices; new items start with no entry, so they are measured on first bind.
	 */
	public void addAll(List<MaterialListEntity> materialEntities) {
		mData.addAll(materialEntities);
		notifyDataSetChanged();
	}

	public HomeNewListAdapter(Context context) {
		// Delegates context and inflater setup, then creates empty lists and the fold-state map.
		// Both constructors create mTextStateList.
		this(null, null, context);
		mData = new ArrayList<>();
		firstData = new ArrayList<>();
		mTextStateList=new SparseArray<>();
	}

	/**
	 * Stores both lists as given. layoutInflater comes from this context and is used for every row
	 * inflate.
	 */
	public HomeNewListAdapter(List<MaterialListEntity> data, List<FirstCategoryEntity> firstData, Context mContext) {
		this.mData = data;
		this.firstData = firstData;
		this.context = mContext;
		layoutInflater = LayoutInflater.from(mContext);
		mTextStateList = new SparseArray<>();
	}

	/**
	 * The material callbacks below receive the tapped view, the data index (adapter position minus
	 * one) and the entity bound to that row.
	 */
	public interface OnPraiseClickListener { //点赞
		void onPraiseClick(View view, int position, MaterialListEntity data);
	}

	private OnPraiseClickListener onPraiseClickListener;

	public void setOnPraiseClickListener(OnPraiseClickListener onPraiseClickListener) {
		this.onPraiseClickListener = onPraiseClickListener;
	}

	public interface OndownloadClickListener { //下载
		void onDownloadClick(View view, int position, MaterialListEntity data);
	}

	private OndownloadClickListener ondownloadClickListener;

	public void setOndownloadClickListener(OndownloadClickListener ondownloadClickListener) {
		this.ondownloadClickListener = ondownloadClickListener;
	}

	public interface OnCollectionClickListener { //收藏
		void onCollectionClickListener(View view, int position, MaterialListEntity data);
	}

	private OnCollectionClickListener onCollectionClickListener;

	public void setOnCollectionClickListener(OnCollectionClickListener onCollectionClickListener) {
		this.onCollectionClickListener = onCollectionClickListener;
	}

	public interface OnVideoClickListener { //视频
		void onVideoClickListener(View view, int position, MaterialListEntity data);
	}

	private OnVideoClickListener onVideoClickListener;

	public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {
		this.onVideoClickListener = onVideoClickListener;
	}

	public interface OnWebClickListener { //链接
		void onWebClickListener(View view, int position, MaterialListEntity data);
	}

	private OnWebClickListener onWebClickListener;

	public void setOnWebClickListener(OnWebClickListener onWebClickListener) {
		this.onWebClickListener = onWebClickListener;
	}

	public interface OnAllClickListener { //全文
		void onAllClickListener(View view, int position, MaterialListEntity data);
	}

	private OnAllClickListener onAllClickListener;

	public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
		this.onAllClickListener = onAllClickListener;
	}

	/**
	 * Receives the grid position of the tapped category, not an adapter position. It also gets the
	 * whole firstData list, whose isSelect flags are already updated.
	 */
	public interface OnFirstCategoryClickListener { //首页一级分类点击
		void onFirstCategoryClickListener(View view, int position, List<FirstCategoryEntity> data, AdapterView<?> parent);
	}

	private OnFirstCategoryClickListener onFirstCategoryClickListener;

	public void setOnFirstCategoryClickListener(OnFirstCategoryClickListener onFirstCategoryClickListener) {
		this.onFirstCategoryClickListener = onFirstCategoryClickListener;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with three items of material types 1, 2 and 3, position 0 is the header, 1 the
		// image card, 2 the video card and 3 the link card. Position 0 never reads mData, so an
		// empty list still yields a header.
		return position == 0 ? TYPE_HEADER : (mData.get(position - 1).getMaterialType() == 2 ? TYPE_VIDEO_TWO
				: (mData.get(position - 1).getMaterialType() == 3 ? TYPE_LINK_THREE : TYPE_IMG_ONE));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		RecyclerView.ViewHolder hodler = null;
		// The header holder is created only when a header view has been set. Rows 1 and up choose
		// the layout and holder class that match their view type.
		if (mHeaderView != null && viewType == TYPE_HEADER) {
			view = layoutInflater.inflate(R.layout.item_home_header, parent, false);
			hodler = new HeaderViewHolder(view);
		} else if (viewType == TYPE_IMG_ONE) {
			view = layoutInflater.inflate(R.layout.item_home_list, parent, false);
			hodler = new HomeListViewHolder(view);
		} else if (viewType == TYPE_VIDEO_TWO) {
			view = layoutInflater.inflate(R.layout.item_video_list, parent, false);
			hodler = new VideoListViewHolder(view);
		} else if (viewType == TYPE_LINK_THREE) {
			view = layoutInflater.inflate(R.layout.item_link_list, parent, false);
			hodler = new LinkListViewHolder(view);
		}
		return hodler;
	}

	/**
	 * Image card text folds to this many lines once it measures longer.
	 */
	private final int MAX_LINE_COUNT=6;
	/**
	 * Fold states are stored per data index. UNKNOW means not yet measured, NOT_OVERFLOW means the
	 * text fits within MAX_LINE_COUNT, and COLLAPSED and EXPANDED toggle through the 全文/收起
	 * control.
	 */
	private final int STATE_UNKNOW= -1;
	private final int STATE_NOT_OVERFLOW=1;
	private final int STATE_COLLAPSED=2;
	private final int STATE_EXPANDED=3;

	/*用这个mTextStateList保存状态*/
	private SparseArray<Integer> mTextStateList;

	/**
	 * Binds by view type. Because getItemCount is mData.size() + 1, an empty mData leaves only
	 * position 0, so the outer else binds that single row as the header. With data, the header
	 * branch runs for position 0 and each content branch reads mData.get(position - 1).
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (mData != null && mData.size() > 0) {
			if (this.getItemViewType(position) == TYPE_HEADER) {

				final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
				// The color lists are looked up on each bind and captured by the grid adapter
				// below for selected and unselected text.
				final ColorStateList black = context.getResources().getColorStateList(R.color.black);
				final ColorStateList white = context.getResources().getColorStateList(R.color.white);

				// A fresh grid adapter is built over firstData on every header bind, so changes to
				// firstData appear the next time the header row is rebound.
				firstAdapter = new CommonAdapter<FirstCategoryEntity>(context, firstData, R.layout.item_first_list) {
					@Override
					public void convert(CommonViewHolder helper, FirstCategoryEntity item) {

						TextView tv_first = helper.getView(R.id.tv_first);
						// Names longer than four characters use 11sp text and shorter ones 13sp; a
						// five-character name, for example, gets 11.
						if (item.getTypeName().length() > 4) {
							tv_first.setTextSize(11);
							helper.setText(R.id.tv_first, item.getTypeName());
						} else {
							tv_first.setTextSize(13);
							helper.setText(R.id.tv_first, item.getTypeName());
						}

						LinearLayout ll_bg_first = helper.getView(R.id.ll_bg_first);
						final TextView tvFirst = helper.getView(R.id.tv_first);
						// isSelect values other than 1 or 2 leave whatever styling the recycled
						// grid cell already had.
						if (item.getIsSelect() == 1) {
							ll_bg_first.setBackgroundResource(R.drawable.bg_first);
							tvFirst.setTextColor(black);
						} else if (item.getIsSelect() == 2) {
							ll_bg_first.setBackgroundResource(R.drawable.bg_first_o);
							tvFirst.setTextColor(white);
						}
					}
				};

				headerViewHolder.gv_first.setAdapter(firstAdapter);
				headerViewHolder.gv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Clears every selection and then marks the tapped one, so at most one
						// category is highlighted after a tap. The grid is redrawn before the host
						// is told.
						for (FirstCategoryEntity entity : firstData) {
							entity.setIsSelect(1);
						}
						firstData.get(position).setIsSelect(2);
						firstAdapter.notifyDataSetChanged();
						if (onFirstCategoryClickListener != null) {
							onFirstCategoryClickListener.onFirstCategoryClickListener(view, position, firstData, parent);
						}
					}
				});
			} else if (holder instanceof HomeListViewHolder) {

				// Subtracts one to skip the header row.
				final MaterialListEntity materialListEntity = mData.get(position - 1);
				final HomeListViewHolder viewHolder = (HomeListViewHolder) holder;

				// 图片文件
				ArrayList<ImageInfo> imageInfo = new ArrayList<>();
				// Each picture path becomes one ImageInfo. The full URL is the image domain plus
				// the path, and the thumbnail URL appends a fixed suffix to that same URL.
				for (String imgChildPath : materialListEntity.getPictureLoadList()) {

					ImageInfo mImageInfo = new ImageInfo();
					mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
					mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
					imageInfo.add(mImageInfo);
				}

				// Unmeasured items go through the pre-draw measuring path; measured items reapply
				// their stored state without measuring again.
				int state = mTextStateList.get(position - 1,STATE_UNKNOW);    // 减一是减去HeaderView
				if (state == STATE_UNKNOW) {

					// getLineCount is only reliable after layout, so the line count is read in a
					// pre-draw callback rather than right after setText.
					viewHolder.tv_list_content.getViewTreeObserver().addOnPreDrawListener(
							new ViewTreeObserver.OnPreDrawListener() {
								@Override
								public boolean onPreDraw() {
									// 避免反复回调这个方法
									viewHolder.tv_list_content.getViewTreeObserver().removeOnPreDrawListener(this);
									// Example: a description that lays out to 9 lines exceeds 6,
									// so it is clipped to 6 lines, shows 全文 and is stored as
									// COLLAPSED. One of 4 lines hides the control and is stored as
									// NOT_OVERFLOW.
									if (viewHolder.tv_list_content.getLineCount() > MAX_LINE_COUNT) {
										viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
										viewHolder.text_all.setVisibility(View.VISIBLE);
										viewHolder.text_all.setText("全文");
										mTextStateList.put(position - 1,STATE_COLLAPSED);
									} else {
										viewHolder.text_all.setVisibility(View.GONE);
										mTextStateList.put(position - 1,STATE_NOT_OVERFLOW);
									}

									// Returning true lets the current draw go ahead with the
									// updated max lines.
									return true;
								}
							});
					// Lines are set to unlimited before the text is set, because a recycled holder
					// may still carry a 6-line limit from an earlier item and would then never
					// report more than 6 lines.
					viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
					viewHolder.tv_list_content.setText(materialListEntity.getDescription());
				} else {
					// Stored states are reapplied to the possibly recycled views; no measuring
					// happens on this path.
					switch (state) {
						// TextView 高度未超过最大行,所以不要显示“展开，全文”
						case STATE_NOT_OVERFLOW:
							// Max lines are left as the holder had them, because the text fits
							// within MAX_LINE_COUNT lines either way.
							viewHolder.text_all.setVisibility(View.GONE);
							break;

						//文本折叠状态
						case STATE_COLLAPSED:
							viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
							viewHolder.text_all.setVisibility(View.VISIBLE);
							viewHolder.text_all.setText("全文");
							break;

						// 文本展开状态
						case STATE_EXPANDED:
							viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
							viewHolder.text_all.setVisibility(View.VISIBLE);
							viewHolder.text_all.setText("收起");
							break;
					}

					((HomeListViewHolder)holder).tv_list_content.setText(materialListEntity.getDescription());
				}

				//点击全文或收起切换展开状态
				viewHolder.text_all.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The state is read from the map at click time rather than captured at
						// bind time, so it reflects earlier toggles. Any state other than
						// COLLAPSED or EXPANDED ignores the tap.
						int state = mTextStateList.get(position - 1,STATE_UNKNOW);
						if (state == STATE_COLLAPSED) {// 折叠状态-》点击后设置全文
							viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
							viewHolder.text_all.setText("收起");
							// Storing the new state keeps it when the row scrolls off and is
							// rebound later.
							mTextStateList.put(position - 1,STATE_EXPANDED);
						} else if (state == STATE_EXPANDED) {// 全文状态-》点击后设置收起
							viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
							viewHolder.text_all.setText("全文");
							mTextStateList.put(position - 1,STATE_COLLAPSED);
						}
					}
				});

				// A new nine-grid adapter is created on each bind to carry this item's image list
				// into the card.
				adapter = new NineGridViewClickAdapter(context, imageInfo);
				viewHolder.nv_list_image.setAdapter(adapter);

				// The like count is shown after a fixed 点赞 + prefix; 12 likes, for example,
				// displays 点赞 +12.
				viewHolder.tv_dianzhuan_value.setText("点赞 +" + materialListEntity.getThumbupTimes());
				viewHolder.tv_times.setText(materialListEntity.getDateFormat());

				// String.valueOf lets thumbupId be compared with "0" whatever its type. 0 selects
				// the plain like icon and any other value selects the highlighted one.
				if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
					viewHolder.iv_dianzan.setImageBitmap(dianzan);
				} else {
					viewHolder.iv_dianzan.setImageBitmap(dianzan_o);
				}

				viewHolder.ll_dianzan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onPraiseClickListener != null) {
							// Reports the data index, not the adapter position. The entity is the
							// one captured at bind time.
							onPraiseClickListener.onPraiseClick(v, position - 1, materialListEntity);
						}
					}
				});

				// collectId "0" shows the not-yet-favourited look. Any other value, null included,
				// shows 已收藏 in the qxorange color.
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
							ondownloadClickListener.onDownloadClick(v, position - 1, materialListEntity);
						}
					}
				});

				viewHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCollectionClickListener != null) {
							onCollectionClickListener.onCollectionClickListener(v, position - 1, materialListEntity);
						}
					}
				});

				// The row is tagged with its data index, the same index the callbacks report.
				viewHolder.itemView.setTag(position - 1);
			} else if (holder instanceof VideoListViewHolder) {

				final MaterialListEntity materialListEntity = mData.get(position - 1);
				final VideoListViewHolder videoHolder = (VideoListViewHolder) holder;

				videoHolder.tv_video.setText(materialListEntity.getDescription());
				RequestOptions options=new RequestOptions();
				options.centerCrop();
				// The cover frame is loaded as a bitmap and center-cropped. Its URL is the video
				// domain plus the item's load path, with .jpg appended.
				Glide.with(context)
						.asBitmap()
						.load(AppPreferenceImplUtil.getVideoDomain() + materialListEntity.getLoadPath() + ".jpg")
						.apply(options)
						.into(videoHolder.iv_video);

				// Like, favourite, download and tag handling follow the same rules as the image
				// card.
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
							onPraiseClickListener.onPraiseClick(v, position - 1, materialListEntity);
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
							ondownloadClickListener.onDownloadClick(v, position - 1, materialListEntity);
						}
					}
				});

				videoHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCollectionClickListener != null) {
							onCollectionClickListener.onCollectionClickListener(v, position - 1, materialListEntity);
						}
					}
				});
				// Tapping the cover reports the item to the video listener.
				videoHolder.iv_video.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onVideoClickListener != null) {
							onVideoClickListener.onVideoClickListener(v, position - 1, materialListEntity);
						}
					}
				});

				videoHolder.itemView.setTag(position - 1);
			} else if (holder instanceof LinkListViewHolder) {

				final MaterialListEntity materialListEntity = mData.get(position - 1);
				final LinkListViewHolder linkHolder = (LinkListViewHolder) holder;

				// Link cards show the description with no folding. The like and favourite bindings
				// below follow the image card rules.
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
					public void onClick(View v) {
						if (onPraiseClickListener != null) {
							onPraiseClickListener.onPraiseClick(v, position - 1, materialListEntity);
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
							ondownloadClickListener.onDownloadClick(v, position - 1, materialListEntity);
						}
					}
				});

				linkHolder.ll_shoucang.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCollectionClickListener != null) {
							onCollectionClickListener.onCollectionClickListener(v, position - 1, materialListEntity);
						}
					}
				});

				// tv_web is the only control that reaches the web listener.
				linkHolder.tv_web.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onWebClickListener != null) {
							onWebClickListener.onWebClickListener(v, position - 1, materialListEntity);
						}
					}
				});

				linkHolder.itemView.setTag(position - 1);
			}
		} else {

			// Only reached with empty data, when position 0 is the only row. Unlike the branch
			// above, category names keep their layout text size here.
			final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
			final ColorStateList black = context.getResources().getColorStateList(R.color.black);
			final ColorStateList white = context.getResources().getColorStateList(R.color.white);

			firstAdapter = new CommonAdapter<FirstCategoryEntity>(context, firstData, R.layout.item_first_list) {
				@Override
				public void convert(CommonViewHolder helper, FirstCategoryEntity item) {

					// There is no length-based text size here, so short and long names share the
					// size from item_first_list.
					helper.setText(R.id.tv_first, item.getTypeName());

					LinearLayout ll_bg_first = helper.getView(R.id.ll_bg_first);
					final TextView tvFirst = helper.getView(R.id.tv_first);
					if (item.getIsSelect() == 1) {
						ll_bg_first.setBackgroundResource(R.drawable.bg_first);
						tvFirst.setTextColor(black);
					} else if (item.getIsSelect() == 2) {
						ll_bg_first.setBackgroundResource(R.drawable.bg_first_o);
						tvFirst.setTextColor(white);
					}
				}
			};

			headerViewHolder.gv_first.setAdapter(firstAdapter);
			headerViewHolder.gv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The same single-selection update as in the header click above.
					for (FirstCategoryEntity entity : firstData) {
						entity.setIsSelect(1);
					}
					firstData.get(position).setIsSelect(2);
					firstAdapter.notifyDataSetChanged();
					if (onFirstCategoryClickListener != null) {
						onFirstCategoryClickListener.onFirstCategoryClickListener(view, position, firstData, parent);
					}
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		// One extra slot for the header row at position 0, so the count is never below 1.
		return mData.size() + 1;
	}

	/**
	 * Holds the category grid used by the header row. Its onClick is empty, so taps are handled
	 * only through the grid's item listener.
	 */
	class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		CategoryGridView gv_first;

		public HeaderViewHolder(View itemView) {
			super(itemView);

			gv_first = itemView.findViewById(R.id.gv_first);
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * Views for an image card: the folding text with its 全文/收起 control, the nine-image grid, and
	 * the like, favourite and download areas.
	 */
	class HomeListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView tv_list_content,text_all;
		NineGridView nv_list_image;
		TextView tv_zhuanfa_value, tv_dianzhuan_value, tv_times;
		ImageView iv_dianzan;
		ImageView iv_zhuanfa;
		LinearLayout ll_dianzan, ll_download, ll_shoucang;

		public HomeListViewHolder(View itemView) {
			super(itemView);

			tv_list_content = itemView.findViewById(R.id.tv_list_content);
			text_all = itemView.findViewById(R.id.text_all);

			nv_list_image = itemView.findViewById(R.id.nv_list_image);

			tv_zhuanfa_value = itemView.findViewById(R.id.tv_zhuanfa_value);
			tv_dianzhuan_value = itemView.findViewById(R.id.tv_dianzhuan_value);
			tv_times = itemView.findViewById(R.id.tv_times);
			iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
			iv_zhuanfa = itemView.findViewById(R.id.iv_zhuanfa);
			ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
			ll_download = itemView.findViewById(R.id.ll_download);
			ll_shoucang = itemView.findViewById(R.id.ll_shoucang);

			// Decoding here rewrites the adapter-wide icon fields each time a holder is created.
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
	 * Video card views; iv_video shows the cover and receives the video tap.
	 */
	class VideoListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView tv_video;
		ImageView iv_video;
		TextView tv_zhuanfa_value, tv_dianzhuan_value, tv_times;
		ImageView iv_dianzan;
		ImageView iv_zhuanfa;
		LinearLayout ll_dianzan, ll_download, ll_shoucang;

		public VideoListViewHolder(View itemView) {
			super(itemView);

			tv_video = itemView.findViewById(R.id.tv_video);
			iv_video = itemView.findViewById(R.id.iv_video);

			tv_zhuanfa_value = itemView.findViewById(R.id.tv_zhuanfa_value);
			tv_dianzhuan_value = itemView.findViewById(R.id.tv_dianzhuan_value);
			tv_times = itemView.findViewById(R.id.tv_times);
			iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
			iv_zhuanfa = itemView.findViewById(R.id.iv_zhuanfa);
			ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
			ll_download = itemView.findViewById(R.id.ll_download);
			ll_shoucang = itemView.findViewById(R.id.ll_shoucang);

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
	 * Link card views; tv_web receives the web tap.
	 */
	class LinkListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		TextView tv_link;
		TextView tv_zhuanfa_value, tv_dianzhuan_value, tv_times, tv_web;
		ImageView iv_dianzan;
		ImageView iv_zhuanfa;
		LinearLayout ll_dianzan, ll_download, ll_shoucang;

		public LinkListViewHolder(View itemView) {
			super(itemView);

			tv_link = itemView.findViewById(R.id.tv_link);
			tv_web = itemView.findViewById(R.id.tv_web);

			tv_zhuanfa_value = itemView.findViewById(R.id.tv_zhuanfa_value);
			tv_dianzhuan_value = itemView.findViewById(R.id.tv_dianzhuan_value);
			tv_times = itemView.findViewById(R.id.tv_times);
			iv_dianzan = itemView.findViewById(R.id.iv_dianzan);
			iv_zhuanfa = itemView.findViewById(R.id.iv_zhuanfa);
			ll_dianzan = itemView.findViewById(R.id.ll_dianzan);
			ll_download = itemView.findViewById(R.id.ll_download);
			ll_shoucang = itemView.findViewById(R.id.ll_shoucang);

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
}
