/*
 * Draws a column of page dots for a list of strings split six per page, and holds a pager adapter
 * that builds one grid per page. setData stores the list, recomputes the page count and rebuilds
 * one dot per page, marking the configured start page. setPage and the page-change listener move
 * the mark by clearing the dot at mOldPos and setting the new one. The adapter gives each page a
 * VerticalGridAdapter built with the shared colors list. A tap in a grid marks the tapped item's
 * index across the whole list, then reports the page and item to the registered listener. Dot
 * size, spacing, start page and dot drawables come from XML attributes.
 */
package com.lorvora.qywkclient.ui.widget;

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
import com.lorvora.qywkclient.ui.adapter.VerticalGridAdapter;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {

    private List<View> mViews;
    private LayoutInflater mInflater;

    private Context mContext;
    private LinearLayout mDotLL;//放置小圆点的容器
    private MTPagerAdapter mtPagerAdapter;
    private int mDotRadius;//小圆点半径
    private int mDotMargin;//小圆点距离


    private int mDefDotRadius = 20;//小圆点半径
    private int mDefDotMargin = 5;//小圆点距离
    private int mDefEachPageCount = 10;//每页的数量
    private int mDefSelectedPage = 0;//当前被选中的页

    private int mDotSelectedBackground;//小圆点的背景
    private int mDotUnselectedBackground;//小圆点的背景
    private int mEachPageCount;//每页的最大数
    private int mSelectedPage;//当前被选中的页
    private OnVpItemClickListener mListener;//用户回调

    /**
     * Holds one dot per page, in the same order as the children of mDotLL, so a page index is also
     * a dot index.
     */
    private List<ImageView> mDotImageViews;
    private List<TextView> mDotTextViews;

    private int mOldPos = 0;//记录小圆点位置
    private int mPagePos = 0;//记录页码
    private int mPageCount = 0;//总页数
    private int mTotalCount = 0;//总条数
    private VerticalViewPager mViewPager;
    private List<String> strids;
    /**
     * Holds one marker per string: a grid tap fills it with 1 and sets 2 at the tapped item, and
     * the same list instance is handed to every page's grid adapter.
     */
    private List<Integer> colors;


    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        this.mInflater = LayoutInflater.from(mContext);
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes a
        // single child of this view and keeps the layout params from its XML.
        View childView = mInflater.inflate(R.layout.layout_page_indicator_view, this, false);
        this.mDotLL = (LinearLayout) childView.findViewById(R.id.ll_dot);
        addView(childView);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.FMTViewPager);
        // Attributes are read by index 0 to 5, so the order in FMTViewPager must stay the same.
        // The defaults 20 and 5 are taken as pixels. The backgrounds are read with getResourceId, so
        // they take drawable references.
        this.mDotRadius = ta.getDimensionPixelSize(0, mDefDotRadius);
        this.mDotMargin = ta.getDimensionPixelSize(1, mDefDotMargin);
        this.mEachPageCount = ta.getInt(2, mDefEachPageCount);
        this.mSelectedPage = ta.getInt(3, mDefSelectedPage);
        this.mDotSelectedBackground = ta.getResourceId(4, R.drawable.bg_point_selected);
        this.mDotUnselectedBackground = ta.getResourceId(5, R.drawable.bg_point_unselected);

        ta.recycle();
    }


    /**
     * Keeps the caller's list reference instead of copying it, so later changes to that list are
     * visible here; the dots are rebuilt at once to match the new size.
     */
    public PageIndicatorView setData(List<String> strId) {
        if (strids == null) {
            strids = new ArrayList<>();
        }

        this.strids = strId;
        calculatePageCount();
        initDots();


        return this;
    }

    //设置指定的页
    public PageIndicatorView setPage(int pos) {
        // Does nothing until setData has produced at least one dot. Positions past the last dot
        // are clamped, so with 3 dots, setPage(7) selects index 2.
        if (mDotImageViews != null && !mDotImageViews.isEmpty()) {
            if (pos >= mDotImageViews.size()) {
                pos = mDotImageViews.size() - 1;
            }
            // Unmarking only the dot at mOldPos, instead of resetting every dot, relies on mOldPos
            // naming the dot that was last selected.
            mDotImageViews.get(mOldPos).setBackgroundResource(mDotUnselectedBackground);
            mDotImageViews.get(pos).setBackgroundResource(mDotSelectedBackground);
            mOldPos = pos;
        }

        return this;
    }


    private void addOnPagerListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same clamp as setPage: a page index beyond the last dot maps to the
                // last dot.
                if (position >= mDotImageViews.size()) {
                    position = mDotImageViews.size() - 1;
                }
                LogUtils.i("meeeeOldPos---" + mOldPos + "---position---" + position);
                mDotImageViews.get(mOldPos).setBackgroundResource(mDotUnselectedBackground);
                mDotImageViews.get(position).setBackgroundResource(mDotSelectedBackground);
                mOldPos = position;


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    //添加适配器
    private void initAdapter() {
        if (mtPagerAdapter == null) {
            mtPagerAdapter = new MTPagerAdapter();
        }
        mViewPager.setAdapter(mtPagerAdapter);
        mViewPager.setCurrentItem(mSelectedPage);
        // Keeps mOldPos matched to the page just shown, so the first page change unmarks the
        // correct dot.
        mOldPos = mSelectedPage;
    }


    private void addPagerView() {
        // Page views are inflated fresh on each call. With zero pages, one blank page is still
        // added, so 4 strings give mPageCount 0 but one view.
        if(mViews != null){
            mViews.clear();
        }
        if (mPageCount == 0) {
            if (null == mViews) {
                mViews = new ArrayList<>();
            }
            mViews.add(mInflater.inflate(R.layout.layout_gv_view_vertical, null));
        }
        for (int i = 0; i < mPageCount; i++) {
            if (null == mViews) {
                mViews = new ArrayList<>();
            }
            mViews.add(mInflater.inflate(R.layout.layout_gv_view_vertical, null));
            LogUtils.i("mViews-------" + mViews.size());
        }
    }

    //计算总页数（每页6条，不足6条时为0页）
    private void calculatePageCount() {
        // Worked example: 13 items give 13 / 6 = 2 with remainder 1, so 3 pages; 12 items give
        // exactly 2.
        mTotalCount = strids.size();
            if(mTotalCount / 6 == 0){
                mPageCount =  mTotalCount / 6;
            }else if(mTotalCount % 6 > 0){
                mPageCount =  mTotalCount / 6 + 1;
            }else{
                mPageCount =  mTotalCount / 6;
            }
    }


    @TargetApi(16)
    private void initDots() {
        LogUtils.i("mPageCount---" + mPageCount);
        if (mDotImageViews != null) {
            mDotImageViews.clear();
        }
        this.mDotLL.removeAllViews();//先清空
        // mOldPos is reset before the loop so that, when mSelectedPage falls outside 0 to
        // mPageCount - 1 and no dot gets marked, it still points at the first dot.
        mOldPos = 0;

        for (int i = 0; i < mPageCount; i++) {
            ImageView imageView = new ImageView(mContext);


            // Width and height both come from mDotRadius, and the margins apply only above and
            // below each dot.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotRadius, mDotRadius);
            lp.setMargins(0, mDotMargin, 0, mDotMargin);
            imageView.setLayoutParams(lp);


            if (i == mSelectedPage) {
                imageView.setBackgroundResource(mDotSelectedBackground);
                mOldPos = i;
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


    public interface OnVpItemClickListener {
        void onItemClick(int position, int itemPos);
    }

    public PageIndicatorView setOnVpItemClickListener(OnVpItemClickListener onVpItemClickListener) {
        this.mListener = onVpItemClickListener;
        return this;
    }


    //内部PagerAdapter
    class MTPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count comes from mViews, built by addPagerView, not from mPageCount; with
            // fewer than six items, mViews holds one page while mPageCount is 0.
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its View object itself, so a reference comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((VerticalViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Records the page instantiated last, which need not be the visible one, because a
            // pager also creates pages next to the current one.
            mPagePos = position;
            final View childView = mViews.get(position);

            final CategoryGridView gridView = (CategoryGridView) childView.findViewById(R.id.gridView);
            // Each page gets a new adapter, built with the shared colors and strids lists plus
            // this page's position and the total page count.
            final VerticalGridAdapter mtGridAdapter = new VerticalGridAdapter(mContext, colors, strids, position, mPageCount);
            getResources().getColorStateList(R.color.qxorange);
            getResources().getColorStateList(R.color.black);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int itemPos, long id) {
                    // Every tap resets all markers to 1 and then sets 2 at the tapped item's index
                    // in the whole list, page × 6 + itemPos, so page 2, item 3 gives 15; the
                    // branch for page 0 gives the same index as the formula.
                    colors.clear();
                    for (int i = 0; i < strids.size(); i++) {
                        colors.add(1);
                    }
                    LogUtils.i("possfsd-----"+position+"---iem---"+itemPos);

                    if(position==0){
                        colors.set(itemPos, 2);
                    }else{
                        colors.set(position*6+itemPos, 2);
                    }
                    mtGridAdapter.addColor(colors, position);
                    if (mListener != null) {
                        mListener.onItemClick(position, itemPos);
                    }

                }
            });
            gridView.setAdapter(mtGridAdapter);
            ((VerticalViewPager) container).addView(childView, 0);

            return mViews.get(position);
        }


    }
}
