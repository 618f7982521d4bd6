/*
 * Lays out a flat list of second-level categories as horizontal pages of six, one grid per page.
 * getItemCount computes the page count and stores it in mTotalNum, which each bind passes to the
 * page's GvPageAdapter together with the page index. A grid tap marks exactly one entity selected
 * (2, others 1), rebinds that page with a payload, and reports the absolute list index to the
 * listener.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.apkfuns.logutils.LogUtils;
import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.SecondCategoryEntity;
import com.lorvora.qywkclient.ui.widget.CategoryGridView;

import java.util.ArrayList;
import java.util.List;

public class RvPageAdapter extends RecyclerView.Adapter<RvPageAdapter.MyViewHolder> {

    private List<SecondCategoryEntity> strList;
    private int mTotalCount = 0;
    /**
     * Page count from the last getItemCount call; stays 0 for fewer than six items even though one
     * page is still shown.
     */
    private int mTotalNum = 0;
    private Context context;
    /**
     * Holds only the adapter created by the most recent full bind; the payload path reuses it.
     */
    private GvPageAdapter gvPageAdapter;
    private LayoutInflater layoutInflater;
    private OnSencondClickListener onSencondClickListener;

    public void setOnSencondClickListener(OnSencondClickListener onSencondClickListener) {
        this.onSencondClickListener = onSencondClickListener;
    }

    //该方法是负责创建Viewholder并加载View的布局
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_rvpage, parent, false);
        return new MyViewHolder(view);
    }

    public void setData(List<SecondCategoryEntity> strList) {
        this.strList = strList;
    }

    public RvPageAdapter(Context context) {
        this(null, context);
        // Replaces the null passed through this() so getItemCount can call size() on it.
        strList = new ArrayList<>();
    }

    public RvPageAdapter(List<SecondCategoryEntity> strList, Context context) {
        this.strList = strList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position, List<Object> payloads) {

        super.onBindViewHolder(holder, position, payloads);
        // A full bind builds a new grid adapter; a payload bind only resets data on the held
        // adapter.
        if(payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            gvPageAdapter.setData(strList, position,mTotalNum);
        }

    }

    //数据的绑定
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

            if (strList != null) {
                LogUtils.i("sfsdsfdsfs----"+mTotalNum);
                gvPageAdapter = new GvPageAdapter(context);
                gvPageAdapter.setData(strList, position,mTotalNum);
                holder.cGridView.setAdapter(gvPageAdapter);
                holder.cGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                            // Clears every entity to 1 first, so the single 2 set below is the
                            // only selection.
                            for (SecondCategoryEntity entity : strList) {
                                entity.setIsSelect(1);
                            }
                        LogUtils.i("ccccccposition----"+position);
                            int trueId;
                            if (position == 0){
                                 trueId = pos;
                                 strList.get(pos).setIsSelect(2);
                             }else {
                                 // Converts the in-page cell to a list index: page 2, cell 3 gives
                                 // 2*6+3 = 15. Page 0 gives the same result through the branch
                                 // above.
                                 trueId =position*6+pos;
                                 strList.get(position*6+pos).setIsSelect(2);
                             }

                        // The non-null payload sends this page through the partial bind overload
                        // instead of recreating its adapter.
                        notifyItemChanged(position,"ddd");
                        if (onSencondClickListener != null) {
                            onSencondClickListener.onSencondClickListener(view, trueId, strList, parent);
                        }
                    }
                });

                holder.cGridView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        LogUtils.i("cccccc----"+event);
                        // Returning false leaves the touch to the grid, so item clicks still fire.
                        return false;
                    }
                });

        }

    }


    //每页6条数据，至少一页
    @Override
    public int getItemCount() {
        mTotalCount = strList.size();
        // Size 0 to 5 yields one page while mTotalNum is 0. Size 14: 14 % 6 = 2, so 3 pages. Size
        // 12: exactly 2. strList must be non-null here.
        if (mTotalCount / 6 == 0) {
            mTotalNum = mTotalCount / 6;
            return 1;
        } else if (mTotalCount % 6 > 0) {
            mTotalNum = mTotalCount / 6 + 1;
            return mTotalNum;
        } else {
            mTotalNum = strList.size() / 6;
            return mTotalNum;
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        CategoryGridView cGridView;

        public MyViewHolder(View itemView) {
            super(itemView);
            cGridView = (CategoryGridView) itemView.findViewById(R.id.cGridView);
        }
    }


    public interface OnSencondClickListener {
        void onSencondClickListener(View view, int position, List<SecondCategoryEntity> strList, AdapterView<?> parent);
    }


}
