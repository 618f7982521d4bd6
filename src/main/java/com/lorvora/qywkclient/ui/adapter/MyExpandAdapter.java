/*
 * Feeds an expandable list from a response whose data is a list of lists of question entries: each
 * inner list is one group, and its entries are that group's children. The group header shows the
 * question-type name of the group's first entry, plus an arrow that points down when the group is
 * expanded and right when it is collapsed. Each child row shows one entry's question text. Both
 * row builders reuse recycled views through a holder stored in the view's tag.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.QuestionListEntity;
import com.lorvora.qywkclient.ui.entity.ResponseEntity;

import java.util.List;

public class MyExpandAdapter extends BaseExpandableListAdapter{
	protected LayoutInflater mInflater;//XML填充器
    /**
     * The outer list index is the group position and the inner list index is the child position;
     * every accessor below reads through getData(), so it must not be null.
     */
    protected ResponseEntity<List<List<QuestionListEntity>>> mData;//总数据集
    protected Context mContext;
    /**
     * Arrow bitmaps for the collapsed and expanded states, decoded again on every getGroupView
     * call.
     */
    private Bitmap shang;
    private Bitmap xia;

    public MyExpandAdapter(Context context, ResponseEntity<List<List<QuestionListEntity>>> list2) {
        super();
        mInflater = LayoutInflater.from(context);//传入context,调用LayoutInflater的from(context)方法构造
        mData = list2;
        this.mContext=context;
    }
 
    //获得父项的数量
    @Override
    public int getGroupCount() {
        // One group per inner list, so an empty outer list shows nothing.
        return mData.getData().size();
    }
 
    //获得某个父项的子项数目
    @Override
    public int getChildrenCount(int groupPosition) {
        return mData.getData().get(groupPosition).size();
    }
 
    //获得某个父项
    @Override
    public Object getGroup(int groupPosition) {
        return mData.getData().get(groupPosition);
    }
 
    //获得某个父项的某个子项
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.getData().get(groupPosition).get(childPosition);
    }
 
    //获得父项的id
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, so they change whenever the data is reordered.
        return groupPosition;
    }
 
    //获得某个父项的某个子项的id
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    
    @Override
    public boolean hasStableIds() {
        // False matches the position-based ids above, which do not follow an item when the list
        // changes.
        return false;
    }
    
    //获得父项显示的view
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	GroupViewHolder gHolder = null;
        // A new row is inflated only when nothing can be recycled; the holder is attached to it so
        // later calls can read it back from the tag.
        if( convertView == null ) {
            convertView = mInflater.inflate(R.layout.expand_one, null);//将expand_one填充进convertView中
            gHolder = new  GroupViewHolder();
            convertView.setTag(gHolder);

        } else {
            gHolder = (GroupViewHolder) convertView.getTag();
        }
        // The views are looked up on every call, even for a recycled row, before their contents
        // are overwritten.
        gHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		// The title comes from entry 0, so every group must hold at least one entry or this call
		// throws IndexOutOfBoundsException.
		gHolder.tv_title.setText(mData.getData().get(groupPosition).get(0).getQuestionTypeName());
		gHolder.tv_exp_one = (TextView) convertView.findViewById(R.id.tv_exp_one);

		// The second header text is always cleared, so a recycled row keeps no stale text.
		gHolder.tv_exp_one.setText("");
        shang = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.arrow_right);
        xia = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.arrow_down);
		gHolder.tv_arrow = (ImageView) convertView.findViewById(R.id.tv_arrow);
        // The arrow follows the state the list passes in: down when expanded, right when
        // collapsed.
        if (isExpanded) {
            gHolder.tv_arrow.setImageBitmap(xia);
        } else {
            gHolder.tv_arrow.setImageBitmap(shang);
        }

        return convertView;
    }


    //获得子项显示的view
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    	ChildViewHolder cHolder = null;
        if(convertView == null){
            // The child row's text view is found once, at inflation, and cached in the holder.
            convertView = mInflater.inflate(R.layout.expand_two, null);
            cHolder = new ChildViewHolder();
            cHolder.tv_exp_two = (TextView) convertView.findViewById(R.id.tv_exp_two);
            convertView.setTag(cHolder);
        }else{
            cHolder = (ChildViewHolder) convertView.getTag();
        }
        // The same two indexes as getChild pick the entry whose question text is shown.
        cHolder.tv_exp_two.setText(mData.getData().get(groupPosition).get(childPosition).getQuestion());
        return convertView;
    }
 
    //子项是否可选中，如果需要设置子项的点击事件，需要返回true
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True lets child click events reach the list's listener.
        return true;
    }
    private class GroupViewHolder
    {
		TextView tv_title;
    	TextView tv_exp_one;
    	ImageView tv_arrow;
    }
    
	private class ChildViewHolder
    {
    	TextView tv_exp_two;
    }
}
