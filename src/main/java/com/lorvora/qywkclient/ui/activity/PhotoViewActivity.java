/*
 * Shows a list of pictures in a swipeable pager, one full-size image per page, with an "n/total"
 * counter. launcherPhoto puts the list and the start position into the intent. onCreate reads them
 * and builds a PagerAdapter that creates an ImageView per page and loads it with Glide. A page
 * listener keeps the counter current. The photos field is shared by the adapter and the listener,
 * so its size is both the page count and the counter's total.
 */
package com.lorvora.qywkclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * Full-screen preview of picked pictures (file paths or addresses), paged, opening at the
 * tapped one; a tap on a picture closes it.
 */
public class PhotoViewActivity extends BaseActivity {

    private ViewPager vp_photo;
    private TextView tv_index;
    private ArrayList<String> photos;

    /**
     * The extra keys "photos" and "position" must match the ones read in onCreate.
     */
    public static void launcherPhoto(Context context, ArrayList<String> photos, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra("photos", photos);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        photos = getIntent().getStringArrayListExtra("photos");
        vp_photo = (ViewPager) findViewById(R.id.vp_photo);
        tv_index = (TextView) findViewById(R.id.tv_index);
        vp_photo.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, which instantiateItem returns,
                // so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made for each instantiation; ViewPager keeps only the pages near
                // the current one and releases the rest through destroyItem.
                ImageView imageView = new ImageView(PhotoViewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(PhotoViewActivity.this).load(photos.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view has to be added to the container before it is returned, or the page
                // stays blank.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third of five pictures shows "3/5".
                tv_index.setText((position + 1) + "/" + photos.size());
            }
        });
        // Callers may pass the grid position with a shorter list; the last picture is the nearest.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), photos.size() - 1));
        // Clamp example: position 7 with 3 photos gives min(7, 2) = 2 and the counter reads "3/3".
        // An empty list gives min(p, -1) = -1, which max turns into 0. The counter is also written
        // on the next line, so the opening page is labelled without waiting for a page-change
        // callback.
        vp_photo.setCurrentItem(position);
        tv_index.setText((position + 1) + "/" + photos.size());
    }
}
