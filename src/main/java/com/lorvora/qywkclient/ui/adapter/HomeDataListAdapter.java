/*
 * Binds material list entries into feed rows showing the description, a nine-grid of pictures, the
 * like count, the formatted creation time, and a like icon chosen by whether the entry has a like
 * id. Like and download taps go to listeners with the row position and entity, and the host
 * performs the actual like and download actions. Picture paths become full URLs by prefixing the
 * image domain.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.dev.app.adapter.recycler.BaseQuickAdapter;
import com.dev.app.adapter.recycler.BaseViewHolders;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.MaterialListEntity;
import com.lorvora.qywkclient.util.AppPreferenceImplUtil;
import com.lorvora.qywkclient.util.AppUtils;

import java.util.ArrayList;

public class HomeDataListAdapter extends BaseQuickAdapter<MaterialListEntity> {
    private Context context;
    /**
     * Overwritten with each row's position during binding; click handlers use the final copy taken
     * inside convert instead.
     */
    private int position;
    private OnPraiseClickListener onPraiseClickListener;
    private OndownloadClickListener ondownloadClickListener;

    public HomeDataListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolders helper, MaterialListEntity item) {

        if (item != null) {
            position = helper.getPosition();
            // each row keeps its own position for its click listeners
            final int itemPosition = position;
            // The entity is read from mData at the holder's position; item is used only for the
            // null check.
            final MaterialListEntity materialListEntity = mData.get(position);
            ArrayList<ImageInfo> imageInfo = new ArrayList<ImageInfo>();
            // Each stored path becomes a full URL with the image domain prefix, used for both the
            // full-size and the thumbnail image.
            for (String imgChildPath : materialListEntity.getPictureLoadList()) {
                ImageInfo mImageInfo = new ImageInfo();
                mImageInfo.setBigImageUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                mImageInfo.setThumbnailUrl(AppPreferenceImplUtil.getImagedomain() + imgChildPath);
                imageInfo.add(mImageInfo);
            }
            helper.setText(R.id.tv_list_content, materialListEntity.getDescription());
            NineGridView nv_list_image = (NineGridView) helper.getView(R.id.nv_list_image);
            nv_list_image.setAdapter(new NineGridViewClickAdapter(context, imageInfo));
            // The label is the prefix 点赞 followed by the raw like count.
            helper.setText(R.id.tv_dianzhuan_value, "点赞" + materialListEntity.getThumbupTimes());
            // The creation time is turned into a string and passed to AppUtils.DateFormate for
            // display.
            helper.setText(R.id.tv_times, AppUtils.DateFormate(String.valueOf(materialListEntity.getCreateTime())));
            //在此处控制，点赞的是否对应 点赞id是否 为0,如果是0，就是未点赞，反之点赞
            if ("0".equals(String.valueOf(materialListEntity.getThumbupId()))) {
                helper.setImageResource(R.id.iv_dianzan, R.mipmap.ic_dianzan);
            } else {
                helper.setImageResource(R.id.iv_dianzan, R.mipmap.ic_dianzan_o);
            }
            // Listeners are checked at tap time, so setting them after rows are bound still works;
            // each row passes its own position and entity.
            helper.getView(R.id.ll_dianzan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPraiseClickListener != null) {
                        onPraiseClickListener.onPraiseClick(v, itemPosition, materialListEntity);
                    }
                }
            });
            helper.getView(R.id.ll_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ondownloadClickListener != null) {
                        ondownloadClickListener.onDownloadClick(v, itemPosition, materialListEntity);
                    }
                }
            });

        }
    }

    /**
     * Lets the host react to a like tap on a row.
     */
    public interface OnPraiseClickListener {
        void onPraiseClick(View view, int position, MaterialListEntity materialListEntity);
    }

    public void setOnPraiseClickListener(OnPraiseClickListener onPraiseClickListener) {
        this.onPraiseClickListener = onPraiseClickListener;

    }

    /**
     * Lets the host react to a download tap on a row.
     */
    public interface OndownloadClickListener {
        void onDownloadClick(View view, int position, MaterialListEntity materialListEntity);
    }
    public void setOndownloadClickListener(OndownloadClickListener ondownloadClickListener) {
        this.ondownloadClickListener=ondownloadClickListener;
    }
}
