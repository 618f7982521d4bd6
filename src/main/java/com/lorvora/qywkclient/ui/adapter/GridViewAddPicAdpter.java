/*
 * Feeds an add-picture grid from the entity's local picture list, whose entries go to Glide
 * unchanged rather than prefixed with a server domain. Cells below the list size show the picture
 * or video preview with a delete button that removes that entry from the list and redraws. A
 * trailing add cell is shown until the count limit is reached. The entity is read fresh on every
 * call, so edits to its list appear after notifyDataSetChanged.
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

public class GridViewAddPicAdpter extends BaseAdapter {
    private MaterialDetailEntity datas;
    private Context context;
    private LayoutInflater inflater;
    private int maxImages = 9;


    /**
     * Replaces the entity without redrawing; call notifyDataSetChanged afterwards, or use
     * notifyDataSetChanged(datas) to do both.
     */
    public void setData(MaterialDetailEntity datas) {
        this.datas = datas;
    }

    public GridViewAddPicAdpter(MaterialDetailEntity datas, Context context) {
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
     * Local list size plus one add cell, or one when the list is null; with the default limit of
     * 9, three pictures give 4 cells, eight give 9 (kept by the != 9 test), and nine give 10,
     * trimmed to 9 with no add cell.
     */
    @Override
    public int getCount() {
        int count;
        if (datas.getGetDetailsResult().getLocalPicList() == null) {
            count = 1;
        } else {
            count = datas.getGetDetailsResult().getLocalPicList().size() + 1;
        }
        if (count != 9) {
            if (count >= maxImages) {//如果到了最大数量就减去添加按钮
                count = datas.getGetDetailsResult().getLocalPicList().size();
            }

        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Swaps in a new entity and redraws in one step.
     */
    public void notifyDataSetChanged(MaterialDetailEntity datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The layout is fixed at inflation by material type, and recycled cells keep it.
        if (convertView == null) {
            if ("1".equals(datas.getGetDetailsResult().getMaterialType())) {//图片
                convertView = inflater.inflate(R.layout.item_rv_img, parent, false);
            } else {//视频
                convertView = inflater.inflate(R.layout.item_rv_video, parent, false);
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (datas != null && datas.getGetDetailsResult().getLocalPicList() != null
                && position < datas.getGetDetailsResult().getLocalPicList().size()) {

            final RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);
            if ("1".equals(datas.getGetDetailsResult().getMaterialType())) {//图片
                // Local entries are loaded as given, so each must be something Glide can load
                // directly, such as a file path or URI.
                String s = datas.getGetDetailsResult().getLocalPicList().get(position);
                Glide.with(context).load(datas.getGetDetailsResult().getLocalPicList().get(position)).apply(options)
                        .into(viewHolder.ivimage);
            } else {
                // Video entries also show the play overlay over their loaded preview.
                viewHolder.iv_videopic.setVisibility(View.VISIBLE);
                LogUtils.i("233244--" + datas.getGetDetailsResult().getLocalPicList().get(position));
                Glide.with(context)
                        .load(datas.getGetDetailsResult().getLocalPicList().get(position)).apply(options).into(viewHolder.ivimage);
            }
            viewHolder.btdel.setVisibility(View.VISIBLE);
            viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes the entry at the position bound to this cell from the entity's local
                    // list, then redraws so later items move up.
                    datas.getGetDetailsResult().getLocalPicList().remove(position);
                    notifyDataSetChanged();
                }
            });
        } else {
            final RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);
            // Trailing add cell: fitted icon, no delete button, no play overlay.
            Glide.with(context).load(R.mipmap.ic_add_img).apply(options).into(viewHolder.ivimage);
            viewHolder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.btdel.setVisibility(View.GONE);
            viewHolder.iv_videopic.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * Holds the cell's image, delete button and play overlay, found once when the cell is
     * inflated.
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
