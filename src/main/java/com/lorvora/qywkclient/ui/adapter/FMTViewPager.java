/*
 * Builds a paged grid widget: it inflates a layout holding a ViewPager and a row of indicator
 * dots. After setData it splits the image and text lists into pages of eight, creating one grid
 * page view and one dot per page. setData runs the setup in a fixed order: page count, then dots,
 * page views, adapter and page listener, because each step reads what the one before it built. Dot
 * size, spacing, start page and drawables come from XML attributes read once in the constructor.
 * Grid cell taps are passed to OnVpItemClickListener as the page index plus the index within that
 * page.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.widget.CategoryGridView;

import java.util.ArrayList;
import java.util.List;

public class FMTViewPager extends LinearLayout {
    private Context mContext;
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private MTPagerAdapter mtPagerAdapter;
    private LinearLayout mDotLL;
    private OnVpItemClickListener mListener;

    /**
     * Fallbacks used when the XML omits an attribute; radius and margin are raw pixels, not dp,
     * since they go straight to getDimensionPixelSize as defaults.
     */
    private int mDefDotRadius = 20;
    private int mDefDotMargin = 5;
    private int mDefEachPageCount = 10;
    private int mDefSelectedPage = 0;

    private int mDotRadius;//点高度
    private int mDotMargin;
    private int mDotSelectedBackground;
    private int mDotUnselectedBackground;
    private int mEachPageCount;
    private int mSelectedPage = mDefSelectedPage;

    private List<ImageView> mDotImageViews;
    private List<TextView> mDotTextViews;
    private List<View> mViews;

    private List<Integer> mImgIds;
    private List<String> strids;
    /**
     * Index of the dot currently drawn as selected, so onPageSelected can reset it before
     * highlighting the new one.
     */
    private int mOldPos = 0;
    private int mPagePos = 0;
    /**
     * Number of pages and dots, derived from mTotalCount in calculatePageCount.
     */
    private int mPageCount = 0;
    private int mTotalCount = 0;

    public FMTViewPager(Context context) {
        this(context, null);
    }

    /**
     * Attributes are read and the child layout is added here, but the pager shows nothing until
     * setData is called.
     */
    public FMTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initAttrs(attrs);
        initView();
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false and then added explicitly, so the whole layout becomes
        // one child of this LinearLayout.
        View childView = mInflater.inflate(R.layout.layout_fmt, this, false);
        mViewPager = (ViewPager) childView.findViewById(R.id.viewPager);
        mDotLL = (LinearLayout) childView.findViewById(R.id.ll_dot);
        addView(childView);
    }

    private void initAttrs(AttributeSet attrs) {
        // Attributes are read by index, so positions 0 to 5 of the FMTViewPager styleable must map
        // to radius, margin, per-page count, selected page, selected drawable and unselected
        // drawable, in that order.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.FMTViewPager);
        mDotRadius = ta.getDimensionPixelSize(0, mDefDotRadius);
        mDotMargin = ta.getDimensionPixelSize(1, mDefDotMargin);
        mEachPageCount = ta.getInt(2, mDefEachPageCount);
        mSelectedPage = ta.getInt(3, mDefSelectedPage);

        mDotSelectedBackground = ta.getResourceId(4, R.drawable.bg_point_selected);
        mDotUnselectedBackground = ta.getResourceId(5, R.drawable.bg_point_unselected);
        ta.recycle();
    }

    /**
     * Takes both lists by reference and rebuilds dots, page views and adapter, returning this for
     * chaining; imgIds must not be null because calculatePageCount reads its size.
     */
    public FMTViewPager setData(List<Integer> imgIds, List<String> strId) {
        if (mImgIds == null) {
            mImgIds = new ArrayList<>();
        }
        if (strids == null) {
            strids = new ArrayList<>();
        }
        mImgIds = imgIds;
        strids = strId;
        // Order matters: initDots and addPagerView both read mPageCount, and initAdapter needs
        // mViews filled before the pager asks for getCount.
        calculatePageCount();
        initDots();
        addPagerView();
        initAdapter();
        addOnPagerListener();
        return this;
    }

    /**
     * viewPager监听实现
     */
    private void addOnPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.i("positionlist-------" + position + "--------" + mDotImageViews.size());
                // Clamps a position beyond the dot list to its last index before the dots are
                // looked up.
                if (position >= mDotImageViews.size()) {
                    position = mDotImageViews.size() - 1;
                }
                // The previous dot is reset before the new one is highlighted, then remembered for
                // the next page change.
                mDotImageViews.get(mOldPos).setBackgroundResource(mDotUnselectedBackground);
                mDotImageViews.get(position).setBackgroundResource(mDotSelectedBackground);
                mOldPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initAdapter() {
        if (mtPagerAdapter == null) {
            mtPagerAdapter = new MTPagerAdapter();
        }
        mViewPager.setAdapter(mtPagerAdapter);
        // The start page comes from the XML attribute; mOldPos is synced so the first page change
        // resets the right dot.
        mViewPager.setCurrentItem(mSelectedPage);
        mOldPos = mSelectedPage;
    }

    private void addPagerView() {
        // Old pages are dropped so a repeated setData call does not append to the previous set.
        if (mViews != null) {
            mViews.clear();
        }
        // With zero pages (fewer than eight items) one page view is still made so the pager has
        // something to show, though initDots makes no dot for it.
        if (mPageCount == 0) {
            if (mViews == null) {
                mViews = new ArrayList<>();
            }
            mViews.add(mInflater.inflate(R.layout.layout_gv_view, null));
        }
        for (int i = 0; i < mPageCount; i++) {
            if (mViews == null) {
                mViews = new ArrayList<>();
            }
            mViews.add(mInflater.inflate(R.layout.layout_gv_view, null));
            LogUtils.i("mViews-------" + mViews.size());
        }
    }

    /**
     * Rounds the item count up to whole pages of eight, except that any count below eight gives
     * zero: 5 items give 0, 16 give 2, and 17 give 2 plus 1 for the remainder, so 3.
     */
    private void calculatePageCount() {
        mTotalCount = mImgIds.size();
        if (mTotalCount / 8 == 0) {
            mPageCount = mTotalCount / 8;
        } else if (mTotalCount % 8 > 0) {
            mPageCount = mTotalCount / 8 + 1;
        } else {
            mPageCount = mTotalCount / 8;
        }
    }

    @TargetApi(16)
    private void initDots() {
        LogUtils.i("mPageCount---" + mPageCount);
        if (mDotImageViews != null) {
            mDotImageViews.clear();
        }
        mDotLL.removeAllViews();
        // One dot per page; the dot at mSelectedPage starts highlighted, matching the page
        // initAdapter selects.
        for (int i = 0; i < mPageCount; i++) {
            ImageView imageView = new ImageView(mContext);
            // mDotRadius is used as both the width and the height of each dot.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotRadius, mDotRadius);
            lp.setMargins(mDotMargin, 0, mDotMargin, 0);
            imageView.setLayoutParams(lp);
            if (i == mSelectedPage) {
                imageView.setBackgroundResource(mDotSelectedBackground);
            } else {
                imageView.setBackgroundResource(mDotUnselectedBackground);
            }
            if (mDotImageViews == null) {
                mDotImageViews = new ArrayList<>();
            }
            mDotImageViews.add(imageView);
            mDotLL.addView(imageView);
        }
    }

    /**
     * viewPager适配器
     */
    class MTPagerAdapter extends PagerAdapter {
        /**
         * One page per view built in addPagerView, so at least one once setData has run.
         */
        @Override
        public int getCount() {
            return mViews.size();
        }

        /**
         * Works because instantiateItem returns the page view itself as its key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            mPagePos = position;
            View childView = mViews.get(position);
            CategoryGridView gridView = (CategoryGridView) childView.findViewById(R.id.gridView);
            // A fresh grid adapter is built each time the page is instantiated; it receives the
            // full lists plus this page's index and the page count.
            MTGridAdapter mtGridAdapter = new MTGridAdapter(mContext, mImgIds, strids, position, mPageCount);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPos, long id) {
                    // mListener is read at tap time, so a listener set after setData still gets
                    // taps; position is this page, itemPos the cell within it.
                    if (mListener != null) {
                        mListener.onItemClick(position, itemPos);
                    }
                }
            });
            gridView.setAdapter(mtGridAdapter);
            ((ViewPager) container).addView(childView, 0);
            return mViews.get(position);
        }
    }

    /**
     * gridView的item点击监听接口
     */
    public interface OnVpItemClickListener {

        /**
         * item点击监听
         *
         * @param pagerPosition 页码位置
         * @param itemPosition  每页上的位置
         */
        void onItemClick(int pagerPosition, int itemPosition);
    }

    /**
     * Can be called before or after setData; returns this for chaining.
     */
    public FMTViewPager setOnVpItemClickListener(OnVpItemClickListener onVpItemClickListener) {
        this.mListener = onVpItemClickListener;
        return this;
    }
}
