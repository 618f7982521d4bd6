/*
 * Feeds a grid of a material's uploaded pictures or video thumbnails followed by an add cell.
 * Items come from the entity's picture load list, read fresh on every call, and each URL is the
 * stored path prefixed with the image or video domain from AppPreferenceImplUtil. Cells below the
 * list size show media with a delete button that removes that entry from the entity's own list and
 * redraws; the trailing cell shows the add icon. The add cell is dropped once the count would
 * reach maxImages.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;

public class GridViewAddImgesAdpter extends BaseAdapter {
    private MaterialDetailEntity datas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Upper bound on cells including the add cell; getCount treats a count of exactly 9 specially.
     */
    private int maxImages = 9;


    public GridViewAddImgesAdpter(MaterialDetailEntity datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    /**
     * Count is the list size plus one add cell, or one when the list is null. With the default
     * limit of 9, eight pictures give 9 cells and the != 9 test keeps the add cell, while nine
     * pictures give 10, which is at least 9 and falls back to 9 cells with no add cell.
     */
    @Override
    public int getCount() {
        int count;
        if (datas.getGetDetailsResult().getPictureLoadList() == null) {
            count = 1;
        } else {
            count = datas.getGetDetailsResult().getPictureLoadList().size() + 1;
        }
        if (count != 9) {
            if (count >= maxImages) {//如果到了最大数量就减去添加按钮
                count = datas.getGetDetailsResult().getPictureLoadList().size();
            }

        }


        return count;
    }

    /**
     * Items are not exposed through getItem or getItemId; cells are identified only by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Swaps in a new entity and redraws; the plain notifyDataSetChanged is enough when the current
     * entity's list was edited in place.
     */
    public void notifyDataSetChanged(MaterialDetailEntity datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The image or video cell layout is chosen only when a view is first inflated, so a
        // recycled view keeps the layout it was made with.
        if (convertView == null) {
            if ("1".equals(datas.getGetDetailsResult().getMaterialType())) {//图片
                convertView = inflater.inflate(R.layout.item_rv_img, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.item_rv_video, parent, false);
            }

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions inside the list show media; every other position is the add cell.
        if (datas != null && datas.getGetDetailsResult().getPictureLoadList() != null
                && position < datas.getGetDetailsResult().getPictureLoadList().size()) {
            final RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);
            if ("1".equals(datas.getGetDetailsResult().getMaterialType())) {//图片
                // Pictures load from the image domain followed by the stored path.
                Glide.with(context)
                        .load(AppPreferenceImplUtil.getImagedomain() + datas.getGetDetailsResult().getPictureLoadList().get(position)).apply(options).into(viewHolder.ivimage);
            } else {
                viewHolder.iv_videopic.setVisibility(View.VISIBLE);
                LogUtils.i("233244--" + AppPreferenceImplUtil.getImagedomain() + datas.getGetDetailsResult().getPictureLoadList().get(position) + ".jpg");
                // Videos show a thumbnail built from the video domain, the stored path and a .jpg
                // suffix, with the play overlay made visible.
                Glide.with(context)
                        .load(AppPreferenceImplUtil.getVideoDomain() + datas.getGetDetailsResult().getPictureLoadList().get(position) + ".jpg").apply(options)
                        .into(viewHolder.ivimage);
            }
            viewHolder.btdel.setVisibility(View.VISIBLE);
            viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this cell was bound, directly from the
                    // entity's list, then redraws so later cells shift down by one.
                    datas.getGetDetailsResult().getPictureLoadList().remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            final RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);
            // The add cell stretches the icon to fill and hides the delete button and play
            // overlay, since there is nothing to delete.
            Glide.with(context).load(R.mipmap.ic_add_img).apply(options).into(viewHolder.ivimage);
            viewHolder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.btdel.setVisibility(View.GONE);
            viewHolder.iv_videopic.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Caches the views looked up once per inflated cell so getView can rebind without searching
     * again.
     */
    public class ViewHolder {

        public final View root;

        public final ImageView ivimage;
        public final LinearLayout btdel;
        public ImageView iv_videopic;


        public ViewHolder(View root) {
            ivimage = (ImageView) root.findViewById(R.id.fiv);//大图
            btdel = (LinearLayout) root.findViewById(R.id.ll_del);//删除按钮

            iv_videopic = (ImageView) root.findViewById(R.id.iv_videopic);//视频中间的播放图片
            this.root = root;
        }

    }
}
