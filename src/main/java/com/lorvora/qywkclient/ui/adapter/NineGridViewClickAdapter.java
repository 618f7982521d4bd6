/*
 * Overrides the grid's cell-click hook to open a full-screen dialog holding one ImageView. Glide
 * fills that view with the big-image address of the tapped entry.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

/** Nine-grid images where tapping a cell shows that picture large, full screen; a tap closes it. */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image view is the dialog's whole content, so a tap anywhere on screen dismisses it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        // index comes from the grid and must fall within imageInfo. Glide loads asynchronously, so
        // the picture may appear after the dialog shows.
        Glide.with(context).load(imageInfo.get(index).getBigImageUrl()).into(imageView);
        dialog.show();
    }
}
