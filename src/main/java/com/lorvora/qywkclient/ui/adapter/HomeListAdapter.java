/*
 * Binds a list of material entries into a RecyclerView, picking one of three row layouts from each
 * entry's material type: image-text rows with a nine-image grid and a foldable description, video
 * rows with a loaded cover image, and link rows. Every row type shows the praise count, date,
 * praise icon and collect state. Taps on praise, download and collect, and on the video cover or
 * link label, go to whichever listener the host registered, with the bound position and entity.
 * The fold state of each image-text description is kept per adapter position in a map that setData
 * and clear reset. The four status icons are decoded in the holder constructors, which always run
 * before a bind.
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
import com.lorvora.qywkclient.ui.entity.MaterialListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter {
   private List<MaterialListEntity> mData;
   private Context context;
   private LayoutInflater layoutInflater;
   private NineGridViewClickAdapter adapter;
   /**
    * Plain and highlighted praise and collect icons. Each view holder constructor assigns them,
    * and a holder exists before its first bind, so they are set whenever onBindViewHolder reads
    * them.
    */
   private Bitmap dianzan, dianzan_o, shoucang, shoucang_o;

   /**
    * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
    */
   private static final int TYPE_IMG_ONE = 1; //图文
   private static final int TYPE_VIDEO_TWO = 2; //视频
   private static final int TYPE_LINK_THREE = 3; //链接
   private OnPraiseClickListener onPraiseClickListener;//点赞监听事件
   private OndownloadClickListener ondownloadClickListener;//下载监听事件
   private OnCollectionClickListener onCollectionClickListener;//收藏监听事件
   /**
    * The image-text bind overwrites these with the most recent row's position and material id. The
    * click handlers below read the final bind parameter named position, which shadows this field.
    */
   private int position;
   private int materialId;
   private OnVideoClickListener onVideoClickListener;
   private OnWebClickListener onWebClickListener;
   private OnAllClickListener onAllClickListener;

   /**
    * Empties the stored list in place. After setData, that list is the caller's own object, so the
    * caller's list is emptied too. Fold states are dropped because their position keys no longer
    * match any item.
    */
   public void clear() {
      if (this.mData != null) {
         this.mData.clear();
      }
      mTextStateList.clear();
   }

   /**
    * Keeps the given list by reference rather than copying it. Every saved fold state is discarded
    * before the redraw, because position 0 may now hold a different entry.
    */
   public void setData(List<MaterialListEntity> mData) {
      this.mData = mData;
      mTextStateList.clear();
      this.notifyDataSetChanged();
   }

   /**
    * Appends to the current list and keeps the fold states. Existing items keep their positions,
    * and the new positions have no entry yet, so they start as STATE_UNKNOW.
    */
   public void addAll(List<MaterialListEntity> materialEntities) {
      mData.addAll(materialEntities);
      this.notifyDataSetChanged();
   }

   /**
    * Descriptions longer than this many lines are folded to it. For example, a 9-line text shows 6
    * lines plus the full-text label.
    */
   private final int MAX_LINE_COUNT = 6; // 最大显示行数
   private final int STATE_UNKNOW = -1;//初始状态
   private final int STATE_NOT_OVERFLOW = 1;//展开状态(文本行数没有超过MAX_LINE)
   private final int STATE_COLLAPSED = 2;//折叠状态
   private final int STATE_EXPANDED = 3;//展开状态
   /**
    * Maps an adapter position to one of the STATE_ constants. A missing key reads as STATE_UNKNOW,
    * which makes the next bind measure the text again.
    */
   private SparseArray<Integer> mTextStateList;//Textview展开、折叠状态
   private int lineCount;

   public HomeListAdapter(List<MaterialListEntity> mData, Context context) {
      this.mData = mData;
      this.context = context;
      this.layoutInflater = LayoutInflater.from(context);
      mTextStateList = new SparseArray<>();
   }

   public HomeListAdapter(Context context) {
      this(null, context);
      this.mData = new ArrayList<>();
      // This constructor also creates an empty list. Image-text rows read the fold-state map on
      // every bind.
      mTextStateList = new SparseArray<>();
   }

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

   @Override
   public int getItemViewType(int position) {
      // Material type 2 gives the video layout and 3 the link layout. Any other value, including
      // 1, 0 or an unexpected number, falls back to the image-text layout.
      return mData.get(position).getMaterialType() == 2 ?
            TYPE_VIDEO_TWO : mData.get(position).getMaterialType() == 3 ? TYPE_LINK_THREE : TYPE_IMG_ONE;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // getItemViewType only returns the three codes tested below, so one branch always assigns
      // the holder and null is not returned.
      RecyclerView.ViewHolder holder = null;
      View view;
      if (viewType == TYPE_IMG_ONE) {
         view = layoutInflater.inflate(R.layout.item_home_list, parent, false);
         holder = new HomeListViewHolder(view);
      } else if (viewType == TYPE_VIDEO_TWO) {
         view = layoutInflater.inflate(R.layout.item_video_list, parent, false);
         holder = new VideoListViewHolder(view);
      } else if (viewType == TYPE_LINK_THREE) {
         view = layoutInflater.inflate(R.layout.item_link_list, parent, false);
         holder = new LinkListViewHolder(view);
      }
      return holder;
   }

   @Override
   public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
      // With a null or empty list nothing is bound. getItemCount returns 0 in that case anyway.
      if (mData != null && mData.size() > 0) {

         final MaterialListEntity materialListEntity = mData.get(position);
         //图文
         if (holder instanceof HomeListViewHolder) {
            final HomeListViewHolder viewHolder = (HomeListViewHolder) holder;
            this.position = position;
            materialId = materialListEntity.getMaterialId();
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Builds one grid entry per picture path. The full image URL is the image domain plus
            // the path; the thumbnail adds a fixed suffix. For path p this gives domain+p and
            // domain+p+"/1/w/300/h/300/q/75".
            for (String imgChildPath : materialListEntity.getPictureLoadList()) {
               ImageInfo mImageInfo = new ImageInfo();
               mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
               mImageInfo.setThumbnailUrl(
                     AppPreferenceImplUtil.getImagedomain() + imgChildPath + "/1/w/300/h/300/q/75");
               imageInfo.add(mImageInfo);
            }
            // A recycled holder may show another row's fold, so the state must be restored from
            // the map for this position and never taken from the view.
            int state = mTextStateList.get(position, STATE_UNKNOW);
            if (state == STATE_UNKNOW) {
               // Line count is only known after layout, so the decision waits for the next
               // pre-draw. The listener removes itself first so it runs once per bind, not on
               // every frame.
               viewHolder.tv_list_content.getViewTreeObserver()
                     .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                           viewHolder.tv_list_content.getViewTreeObserver().removeOnPreDrawListener(this);
                           // Over 6 lines folds the text and records STATE_COLLAPSED. 6 or fewer
                           // hides the label and records STATE_NOT_OVERFLOW, so later binds skip
                           // measuring.
                           if (viewHolder.tv_list_content.getLineCount() > MAX_LINE_COUNT) {
                              viewHolder.tv_list_content.setMaxLines(MAX_LINE_COUNT);
                              viewHolder.text_all.setVisibility(View.VISIBLE);
                              viewHolder.text_all.setText("全文");
                              mTextStateList.put(position, STATE_COLLAPSED);
                           } else {
                              viewHolder.text_all.setVisibility(View.GONE);
                              mTextStateList.put(position, STATE_NOT_OVERFLOW);
                           }
                           // Returning true lets this frame draw, using the max-line limit just
                           // set.
                           return true;
                        }
                     });
               // Clears any limit left by a recycled holder so getLineCount in the listener
               // reports the full text length. Without this, a holder last folded to 6 lines could
               // never report more than 6.
               viewHolder.tv_list_content.setMaxLines(Integer.MAX_VALUE);
               viewHolder.tv_list_content.setText(materialListEntity.getDescription());
            } else {
               // A known state is applied directly with no measuring. The label text and
               // visibility match what the pre-draw step or the label click last chose.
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
               HomeListViewHolder holder1 = (HomeListViewHolder) holder;
               holder1.tv_list_content.setText(materialListEntity.getDescription());
            }
            // Toggles between folded and expanded and stores the new state under the bound
            // position. Taps in STATE_NOT_OVERFLOW or STATE_UNKNOW change nothing. Example:
            // collapsed, tap, expanded with the collapse label; tap again, back to 6 lines.
            viewHolder.text_all.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        int state = mTextStateList.get(position, STATE_UNKNOW);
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
            // A new grid adapter is made for every bind from this row's images. An entry with no
            // pictures gives an adapter over an empty list.
            adapter = new NineGridViewClickAdapter(context, imageInfo);
            viewHolder.nv_list_image.setAdapter(adapter);
            // The praise count is shown after a fixed label prefix, for example a count of 12
            // appends "+12".
            viewHolder.tv_dianzhuan_value.setText("点赞 +" + materialListEntity.getThumbupTimes());
            viewHolder.tv_times.setText(materialListEntity.getDateFormat());
            // The praise id is turned into text before the compare, so any type works. Text "0"
            // picks the plain icon and any other text the highlighted one.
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

            // A collect id equal to "0" shows the uncollected label, colour and icon. Any other
            // value, null included, falls to the collected branch because equals is called on the
            // literal.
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

            // Each click listener captures the bind position and entity and does nothing if the
            // host has not registered a listener of that kind.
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
            // Stores the bound position on the row view for code that reads it back from the view.
            viewHolder.itemView.setTag(position);
         } //视频
         else if (holder instanceof VideoListViewHolder) {
            // Video rows repeat the image-text row's praise, date and collect logic, with a cover
            // image in place of the grid and no fold state.
            final VideoListViewHolder videoHolder = (VideoListViewHolder) holder;
            videoHolder.tv_video.setText(materialListEntity.getDescription());
            RequestOptions options = new RequestOptions();
            options.centerCrop();
            // The cover URL is the video domain plus the entry's load path plus ".jpg". Glide
            // loads it as a bitmap, centre-cropped into the cover view.
            Glide.with(context)
                  .asBitmap()
                  .load(AppPreferenceImplUtil.getVideoDomain() + materialListEntity.getLoadPath() + ".jpg")
                  .apply(options)
                  .into(videoHolder.iv_video);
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

            // A tap on the cover goes to the video listener with the bound position and entity.
            videoHolder.iv_video.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (onVideoClickListener != null) {
                     onVideoClickListener.onVideoClickListener(v, position, materialListEntity);
                  }
               }
            });
            videoHolder.itemView.setTag(position);
         } //链接
         else if (holder instanceof LinkListViewHolder) {
            // Link rows show the description, the same praise, date and collect controls, and a
            // label that forwards to the web listener.
            final LinkListViewHolder linkHolder = (LinkListViewHolder) holder;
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
            // A tap on the link label goes to the web listener with the bound position and entity.
            linkHolder.tv_web.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (onWebClickListener != null) {
                     onWebClickListener.onWebClickListener(v, position, materialListEntity);
                  }
               }
            });
            linkHolder.itemView.setTag(position);
         }
      }
   }

   @Override
   public int getItemCount() {
      // A null or empty list reports 0 rows, which keeps getItemViewType and onBindViewHolder from
      // being called on a missing list.
      return (mData != null && mData.size() > 0) ? mData.size() : 0;
   }

   // 图文
   class HomeListViewHolder extends RecyclerView.ViewHolder
         implements View.OnClickListener {
      TextView tv_list_content;
      TextView text_all;
      NineGridView nv_list_image;   //图片
      TextView tv_zhuanfa_value;
      TextView tv_dianzhuan_value;
      TextView tv_times;
      ImageView iv_dianzan;
      ImageView iv_zhuanfa;
      LinearLayout ll_dianzan;    //点赞 按钮
      LinearLayout ll_download;   //下载 按钮
      LinearLayout ll_shoucang;   //收藏 按钮

      /**
       * Looks up the image-text row's views by id and decodes the four status icons into the
       * adapter's shared fields. Every new holder replaces those bitmaps with new ones.
       */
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

   //视频
   class VideoListViewHolder extends RecyclerView.ViewHolder
         implements View.OnClickListener {
      TextView tv_video;
      ImageView iv_video;   //视频封面
      TextView tv_zhuanfa_value;
      TextView tv_dianzhuan_value;
      TextView tv_times;
      ImageView iv_dianzan;
      ImageView iv_zhuanfa;
      LinearLayout ll_dianzan;  //点赞 按钮
      LinearLayout ll_download;//下载 按钮
      LinearLayout ll_shoucang;

      /**
       * Looks up the video row's views and decodes the same four status icons into the adapter's
       * fields, as the other holders do.
       */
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

   class LinkListViewHolder extends RecyclerView.ViewHolder
         implements View.OnClickListener {
      TextView tv_link;
      TextView tv_web;//查看链接
      TextView tv_zhuanfa_value;
      TextView tv_dianzhuan_value;
      TextView tv_times;
      ImageView iv_dianzan;
      ImageView iv_zhuanfa;
      LinearLayout ll_dianzan;//点赞 按钮
      LinearLayout ll_download;//下载 按钮
      LinearLayout ll_shoucang;

      /**
       * Looks up the link row's views and decodes the four status icons into the adapter's fields.
       */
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

   //点赞 监听事件
   public interface OnPraiseClickListener {
      /**
       * Receives the tapped praise area, the position the row was bound at and that row's entity.
       */
      void onPraiseClick(View view, int position, MaterialListEntity entity);
   }

   //下载 监听事件
   public interface OndownloadClickListener {
      /**
       * Receives the tapped download area, the bound position and the row's entity.
       */
      void onDownloadClick(View view, int position, MaterialListEntity entity);
   }

   //收藏 监听事件
   public interface OnCollectionClickListener {
      /**
       * Receives the tapped collect area, the bound position and the row's entity.
       */
      void onCollectionClickListener(View view, int position, MaterialListEntity entity);
   }

   //视频 监听事件
   public interface OnVideoClickListener {
      /**
       * Receives the tapped cover image, the bound position and the row's entity.
       */
      void onVideoClickListener(View view, int position, MaterialListEntity entity);
   }

   //全文 监听事件
   public interface OnAllClickListener {
      /**
       * Has the same view, position and entity shape as the other callbacks and is stored through
       * setOnAllClickListener.
       */
      void onAllClickListener(View view, int position, MaterialListEntity entity);
   }

   //查看链接 监听事件
   public interface OnWebClickListener {
      /**
       * Receives the tapped link label, the bound position and the row's entity.
       */
      void onWebClickListener(View view, int position, MaterialListEntity entity);
   }
}
