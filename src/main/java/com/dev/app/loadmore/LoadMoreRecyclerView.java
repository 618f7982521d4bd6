/*
 * Extends RecyclerView with a bottom overlay inflated from a layout that is never added as a
 * child. The overlay is measured in onMeasure, placed in onLayout and drawn by hand after the list
 * items. While the load-more flag is set, each draw advances its progress bar and schedules
 * another redraw, which produces the animation.
 */
package com.dev.app.loadmore;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dev.app.R;

public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Not attached to the view hierarchy; this class alone measures, lays out and draws it.
     */
    View loadMoreView;
    Paint paint;
    /**
     * Grows by 3 on every animated frame and is never reset in this class.
     */
    int progress=0;
    boolean loadMoreFlag = false;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }



    private void init(){
        // The throwaway FrameLayout is passed as the parent with attachToRoot false, so the
        // inflated root gets layout params from its XML attributes but stays detached.
        FrameLayout tmp=new FrameLayout(getContext());
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.loadmore_style_a, tmp, false);
    }

    @Override
    protected void onMeasure(int widthSpec, int mode) {
        super.onMeasure(widthSpec, mode);
        int heightMode = MeasureSpec.getMode(mode);
        int heightSize = MeasureSpec.getSize(mode);
        int heightSpec = mode;
        XmlResourceParser attrs = getResources().getLayout(R.layout.loadmore_style_a);
        AttributeSet attributeSet = Xml.asAttributeSet(attrs);
        attrs.close();

        // The inflated view always gets layout params from the temporary parent, so its height is
        // normally measured UNSPECIFIED and it takes its natural height.
        if (loadMoreView.getLayoutParams() != null) {
            //将loadMoreView的测量模式改为不限制，高度为RecyclerView的高度
            heightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.UNSPECIFIED);
        }

        //按照指定的测量规则对loadMoreView进行一次测量
        loadMoreView.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        // Pins the overlay to the bottom edge; for example, b=1000 and h=120 place it from 880 to
        // 1000.
        int h = loadMoreView.getMeasuredHeight();
        //设置loadView显示位置，底部
        loadMoreView.layout(l, b - h, r, b);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Calling super first draws the list items, so the overlay paints on top of them; save and
        // restore keep the translate from leaking out.
        super.dispatchDraw(canvas);
        canvas.save();
        drawLoadMoreState(canvas);
        canvas.restore();
    }

    public boolean getLoadMoreState() {
        return loadMoreFlag;
    }

    /**
     * postInvalidate can be called from any thread; setting the flag to true starts the redraw
     * loop, and clearing it stops the loop at the next frame.
     */
    public void setLoadMoreState(boolean loadMoreFlag) {
        this.loadMoreFlag = loadMoreFlag;
        postInvalidate();
    }

    /**
     * 绘制加载更多状态
     * @param canvas
     */
    private void drawLoadMoreState(Canvas canvas) {
        if (loadMoreFlag) {
            try {
                //移动到底部
                float t = this.getMeasuredHeight() - loadMoreView.getMeasuredHeight();
                canvas.translate(0, t);
                ProgressBar pb = (ProgressBar) loadMoreView.findViewById(R.id.pb_circle);
                pb.setProgress(progress += 3);
                doDrawLoadMoreState(canvas);
                // Schedules the next frame only while the flag is still set, giving roughly one
                // progress step every 30 ms.
                if (loadMoreFlag) {
                    postInvalidateDelayed(30);
                }
            } catch (Exception e) {
            }
        }
    }

    private void doDrawLoadMoreState(Canvas canvas) {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1);
            paint.setColor(Color.parseColor("#000000"));
        }
        // Draws the overlay at the translated origin; the overlay draws nothing of its own outside
        // the loading state.
        loadMoreView.draw(canvas);
    }
}
