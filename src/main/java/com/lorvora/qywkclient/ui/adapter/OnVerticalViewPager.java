/*
 * Lays out a vertical pager beside a column of page dots. Items are shown six per page, each page
 * as a grid. setData takes the item labels and a parallel list of color flags. It computes the
 * page count, then builds the dots, then one grid view per page, installs the pager adapter and
 * hooks page changes so the dots follow the current page. Each page's grid gets a
 * VerticalGridAdapter holding the shared label and color lists, plus its page index. A tap resets
 * every flag to 1, sets the tapped item's flag to 2 using a global index, and then tells the
 * registered listener.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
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

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class OnVerticalViewPager extends LinearLayout {
    private Context mContext;
    /**
     * Defaults used when the XML attributes are absent, in pixels for the two dimensions.
     */
    private int mDefDotRadius = 20;
    private int mDefDotMargin = 5;
    private int mDefEachPageCount = 10;
    private int mDefSelectedPage = 0;
    private int mDotRadius;
    private int mDotMargin;
    private int mEachPageCount;
    private int mSelectedPage;
    /**
     * Index of the dot currently highlighted, so the next page change can unhighlight it.
     */
    private int mOldPos = 0;
    /**
     * Page index from the most recent instantiateItem call.
     */
    private int mPagePos = 0;
    /**
     * Number of pages, and therefore of dots, computed from the label count.
     */
    private int mPageCount = 0;
    private int mTotalCount = 0;
    private int mDotSelectedBackground;
    private int mDotUnselectedBackground;
    private OnVpItemClickListener mListener;
    private LayoutInflater mInflater;
    private VerticalViewPager mViewPager;
    private List<View> mViews;
    private LinearLayout mDotLL;
    private List<ImageView> mDotImageViews;
    private List<TextView> mDotTextViews;
    private MTPagerAdapter mtPagerAdapter;

    /**
     * One flag per label, in the same order: 1 is the default state and 2 marks the tapped item.
     * It must be a mutable list, because taps clear and refill it.
     */
    private List<Integer> colors;
    private List<String> strids;

    public OnVerticalViewPager( Context context ) {
        this(context ,null);
    }

    public OnVerticalViewPager( Context context, AttributeSet attrs ) {
        super(context, attrs);
        this.mContext = context;
        // Attributes are read before the view is built, so dot size and the selected page are
        // known when setData runs.
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        mInflater = LayoutInflater.from(mContext);
        // Inflated without attaching, then added explicitly below, so the layout's root becomes
        // this view's single child.
        View childView = mInflater.inflate(R.layout.layout_fmt_vertical ,this ,false);
        mViewPager = (VerticalViewPager) childView.findViewById(R.id.viewPager);
        mDotLL = (LinearLayout) childView.findViewById(R.id.ll_dot);
        addView(childView);
    }

    private void initAttrs(AttributeSet attrs) {
        //获取自定attr属性
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.FMTViewPager);
        // Attributes are read by position in the FMTViewPager styleable: radius, margin, per-page
        // count, selected page, then the selected and unselected dot backgrounds.
        mDotRadius = ta.getDimensionPixelSize(0, mDefDotRadius);
        mDotMargin = ta.getDimensionPixelSize(1, mDefDotMargin);
        mEachPageCount = ta.getInt(2, mDefEachPageCount);
        mSelectedPage = ta.getInt(3, mDefSelectedPage);
        mDotSelectedBackground = ta.getResourceId(4, R.drawable.bg_point_selected);
        mDotUnselectedBackground = ta.getResourceId(5, R.drawable.bg_point_unselected);
        ta.recycle();
    }

    /**
     * The steps must run in this order: the page count drives both the dots and the page views,
     * and the adapter's count reads the page views list.
     */
    public OnVerticalViewPager setData( List<String> str_id ,List<Integer> cos) {
        if (strids == null) {
            strids = new ArrayList<>();
        }
        if (colors == null) {
            colors = new ArrayList<>();
        }
        // The caller's lists are kept by reference, so taps change the list the caller passed in.
        this.strids = str_id;
        this.colors = cos;
        calculatePageCount();
        initDots();
        addPagerView();
        initAdapter();
        addOnPagerListener();
        return this;
    }

    private void addOnPagerListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position is clamped to the last dot before it is used to index the dot list.
                if (position >= mDotImageViews.size()) {
                    position = mDotImageViews.size() - 1;
                }
                LogUtils.i("meeeeOldPos---"+mOldPos+"---position---"+position);
                // The previous dot is reset and the new one highlighted, then the new position is
                // recorded for the next change.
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
        // One adapter is created and reused when setData is called again.
        if (mtPagerAdapter == null) {
            mtPagerAdapter = new MTPagerAdapter();
        }
        mViewPager.setAdapter(mtPagerAdapter);
        // mOldPos is set to the initial page so the first page change unhighlights the right dot.
        mViewPager.setCurrentItem(mSelectedPage);
        mOldPos = mSelectedPage;
    }

    private void addPagerView() {
        {
            // Old pages are dropped so repeated setData calls rebuild instead of appending.
            if (mViews != null) {
                mViews.clear();
            }
            // With zero pages a single placeholder page is still added, so the pager has something
            // to show.
            if (mPageCount == 0) {
                if (mViews == null) {
                    mViews = new ArrayList<>();
                }
                // Inflated without a parent, because instantiateItem adds the view to the pager
                // itself.
                mViews.add(mInflater.inflate(R.layout.layout_gv_view_vertical, null));
            }
            for (int i = 0; i < mPageCount; i++) {
                if (mViews == null) {
                    mViews = new ArrayList<>();
                }
                mViews.add(mInflater.inflate(R.layout.layout_gv_view_vertical, null));
                LogUtils.i("mViews-------"+mViews.size());
            }
        }
    }

    /**
     * Rounds the label count up to whole pages of six. For example, 13 labels give 2 pages plus 1
     * for the remainder, so 3; 12 give exactly 2. Fewer than six labels fall into the first branch
     * and give 0 pages.
     */
    private void calculatePageCount() {
        mTotalCount = strids.size();
        if (mTotalCount/6 == 0) {
            mPageCount = (mTotalCount / 6);
        }else if(mTotalCount % 6 >0 ){
            mPageCount = (mTotalCount / 6) + 1;
        }else {
            mPageCount = (mTotalCount / 6);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initDots() {
        LogUtils.i("mPageCount---"+mPageCount);
        if (mDotImageViews != null) {
            mDotImageViews.clear();
        }
        // Old dots are removed first so repeated setData calls do not stack indicators.
        mDotLL.removeAllViews();
        for (int i = 0; i < mPageCount; ++i) {
            //创建dot
            ImageView imageView = new ImageView(mContext);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotRadius, mDotRadius);
            lp.setMargins(0, mDotMargin, 0, mDotMargin);
            imageView.setLayoutParams(lp);
            //设置选中或非选中背景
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

    public OnVerticalViewPager setOnVpItemClickListener( OnVpItemClickListener onVpItemClickListener ) {
        this.mListener = onVpItemClickListener;
        return this;
    }

    /**
     * Reports the page index and the item's index within that page, not the global item index.
     */
    public interface OnVpItemClickListener {
        void onItemClick( int pagePosition ,int itemPosition);
    }

    class MTPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The page count is the number of prepared page views, which is one even when there is
            // no data page.
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject( View arg0 ,Object arg1 ) {
            // The page's key object is its view itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem( ViewGroup container ,int position ,Object object ) {
            // Removes the view only; the view stays in mViews and is added back if the page is
            // instantiated again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem( ViewGroup container ,final int position ) {//把页面视图添加到ViewPager中
            mPagePos = position;
            View childView = mViews.get(position);
            // Each page view holds its own grid, found inside the page's layout.
            CategoryGridView gridView = (CategoryGridView) childView.findViewById(R.id.gridView);

            // A new grid adapter is built each time the page is instantiated. It gets the full
            // shared lists together with this page's index and the total page count.
            final VerticalGridAdapter mtGridAdapter = new VerticalGridAdapter(mContext, colors, strids, position,
                    mPageCount);
            final ColorStateList orange = getResources().getColorStateList(R.color.qxorange);
            final ColorStateList black = getResources().getColorStateList(R.color.black);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick( AdapterView<?> parent ,View view ,final int itemPos ,long id ) {
                    // Every flag is reset to 1, one per label, so at most one item is marked after
                    // the tap.
                    colors.clear();
                    for (int i=0;i<strids.size();i++) {//重置选项颜色
                        colors.add(1);
                    }
                    //上面先默认选项都是黑色之后根据点击判断是哪一个
                    LogUtils.i("possfsd-----"+position+"---iem---"+itemPos);
                    // The tapped item's global index is page times six plus its index in the page.
                    // For example, page 2, item 3 gives 15; on page 0 the item index is used as
                    // is.
                    if (position == 0) {//为第一页
                        //为了区分操作的是第几个item
                        colors.set(itemPos,2);
                    } else {
                        colors.set(position * 6 + itemPos,2);

                    }
                    // The updated flags are passed back into this page's grid adapter.
                    mtGridAdapter.addColor(colors,position);
                    if (mListener != null) {
                        mListener.onItemClick(position ,itemPos);
                    }
                }
            });

            gridView.setAdapter(mtGridAdapter);
            // The page view is added to the container, and the same view is returned as the key
            // that isViewFromObject compares.
            container.addView(childView ,0);
            return mViews.get(position);
        }

    }
}
