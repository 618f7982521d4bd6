/*
 * Shows CollegeMessagesListEntity records in a RecyclerView, picking one of three row layouts per
 * item from the item's type string. getItemViewType maps that string to a view type,
 * onCreateViewHolder inflates the matching layout into OneHolder, TwoHolder or ThreeHolder, and
 * onBindViewHolder fills that holder's text views from the entity at the same position. All
 * holders share the adapter's mData list and its two listeners, and a tap or long press hands the
 * entity at the holder's current adapter position to the registered listener. setData swaps the
 * list and addAll appends to it, each followed by a full notifyDataSetChanged.
 */
package com.lorvora.qywkclient.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.CollegeMessagesListEntity;
import com.lorvora.qywkclient.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CollegeMessagesAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The rows are read from this list by position in onBindViewHolder and in every holder's click
     * handlers, and getItemCount returns its size, so it has to be non-null before the
     * RecyclerView asks for a count.
     */
    private List<CollegeMessagesListEntity> mData;
    private OnAllClickListener onAllClickListener;
    private OnAllLongClickListener onAllLongClickListener;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they only need to be distinct within this adapter.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;


    public void setOnAllLongClickListener(OnAllLongClickListener onAllLongClickListener) {
        this.onAllLongClickListener = onAllLongClickListener;
    }

    public void setOnAllClickListener(OnAllClickListener onAllClickListener) {
        this.onAllClickListener = onAllClickListener;
    }

    /**
     * Keeps the given list itself, not a copy, so a later addAll writes into the caller's list,
     * and changes the caller makes appear after the next notify.
     */
    public void setData(List<CollegeMessagesListEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Appends in place and redraws every row; with the one-argument constructor the list starts as
     * an empty ArrayList, so addAll works without a prior setData.
     */
    public void addAll(List<CollegeMessagesListEntity> columnEntities){
        mData.addAll(columnEntities);
        notifyDataSetChanged();
    }

    /**
     * Delegates with a null list so the context and inflater are set up in one place, then
     * replaces that null with an empty ArrayList.
     */
    public CollegeMessagesAdapter(Context context) {
        this(null, context);
        mData = new ArrayList<>();
    }


    /**
     * The inflater is created once here from the given context and reused for every row that
     * onCreateViewHolder builds.
     */
    public CollegeMessagesAdapter(List<CollegeMessagesListEntity> mData, Context context) {
        this.mData = mData;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * The literal is the receiver of equals, so a null type falls through to TYPE_THREE instead of
     * throwing. For example, types "0", "2", "1" give view types 1, 3, 2; any value other than "0"
     * or "1" gets the column-style row.
     */
    @Override
    public int getItemViewType(int position) {
        return "0".equals(mData.get(position).getType())? TYPE_ONE : "1".equals(mData.get(position).getType()) ? TYPE_TWO : TYPE_THREE;
    }

    /**
     * The else branch covers TYPE_THREE and any other value, so every view type that
     * getItemViewType can return gets a holder whose class matches the cast in onBindViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ONE) {
            View view = layoutInflater.inflate(R.layout.item_yymsg_one, parent, false);
            holder = new OneHolder(view);
        } else if (viewType == TYPE_TWO) {
            View view = layoutInflater.inflate(R.layout.item_yymsg_two, parent, false);
            holder = new TwoHolder(view);
        } else {
            View view = layoutInflater.inflate(R.layout.item_yymsg_three, parent, false);
            holder = new ThreeHolder(view);
        }
        return holder;
    }

    /**
     * The view type is derived again for this position to choose which holder cast to make; the
     * cast holds because onCreateViewHolder built the holder for that same type. The time fields
     * parsed below must hold decimal numbers, because Long.parseLong throws NumberFormatException
     * on null or non-digit text and that ends the bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mData != null && mData.size() > 0) {
            if (getItemViewType(position) == TYPE_ONE) {
                OneHolder oneHolder = (OneHolder) holder;
                CollegeMessagesListEntity columnEntity = mData.get(position);
                oneHolder.tvTimes.setText(AppUtils.Millis2String(Long.valueOf(Long.parseLong(columnEntity.getCreateTime()))));
                oneHolder.tvKc.setText("课程名称:" + columnEntity.getCurriculumTitle());
                oneHolder.tvSk.setText("上课时间:" + AppUtils.Millis2StringFull(Long.valueOf(Long.parseLong(columnEntity.getCurriculumStartTime()))));
                // The click handlers only fire once this tag is set, that is, after the row has
                // been bound. The position they report comes from getAdapterPosition, not from this
                // tag.
                oneHolder.itemView.setTag(position);

            } else if (getItemViewType(position) == TYPE_TWO) {
                TwoHolder twoHolder = (TwoHolder) holder;
                CollegeMessagesListEntity columnEntity = mData.get(position);
                twoHolder.tvTimes.setText(AppUtils.Millis2String(Long.valueOf(Long.parseLong(columnEntity.getCreateTime()))));
                // Both purchase rows, types two and three, start with the same line, with the room
                // name placed inside the 【】 brackets.
                twoHolder.tvZbj.setText("直播间【" + columnEntity.getCollegeRoomName() + "】的课程已购买成功");
                twoHolder.tvKc.setText("课程名称:" + columnEntity.getCurriculumTitle());
                // A curriculum isfree of "0" shows the free label; any other value, including
                // null, shows the price followed by the 微币 unit, so a price of "30" gives
                // 课程价格:30微币.
                if ("0".equals(columnEntity.getCurriculumIsfree())) {
                    twoHolder.tvJg.setText("课程价格:免费");
                } else {
                    twoHolder.tvJg.setText("课程价格:" + columnEntity.getCurriculumPrice() + "微币");
                }
                twoHolder.tvSk.setText("上课时间:" + AppUtils.Millis2StringFull(Long.valueOf(Long.parseLong(columnEntity.getCurriculumStartTime()))));
                twoHolder.itemView.setTag(position);

            } else if (getItemViewType(position) == TYPE_THREE) {
                ThreeHolder threeHolder = (ThreeHolder) holder;
                CollegeMessagesListEntity columnEntity = mData.get(position);
                threeHolder.tvTimes.setText(AppUtils.Millis2String(Long.valueOf(Long.parseLong(columnEntity.getCreateTime()))));
                threeHolder.tvZbj.setText("直播间【" + columnEntity.getCollegeRoomName() + "】的课程已购买成功");
                threeHolder.tvZl.setText("专栏名称:" + columnEntity.getColumnTitle());
                // The same free-or-price rule as the type-two row, but driven by the column's
                // isfree flag and price rather than the curriculum's.
                if ("0".equals(columnEntity.getColumnIsfree())) {
                    threeHolder.tvJg.setText("专栏价格:免费");
                } else {
                    threeHolder.tvJg.setText("专栏价格:" + columnEntity.getColumnPrice() + "微币");
                }
                // The regex removes every run from < to the next >, whether an opening or a
                // closing tag, so "<p>Hi <b>you</b></p>" becomes "Hi you". Text between tags is
                // kept, and entities such as &amp; are left as they are. getColumnDescription must
                // not return null here, or replaceAll throws.
                threeHolder.tvXq.setText("专栏详情:" + columnEntity.getColumnDescription().replaceAll("</?[^>]+>",""));// 去掉html标签
                threeHolder.itemView.setTag(position);
            }
        }
    }

    /**
     * Reads mData directly, so it throws if the two-argument constructor or setData was given
     * null.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Row for type "0". It finds its three text views once and registers itself as both the click
     * and the long-click listener for the whole row.
     */
    class OneHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener  {
        private TextView tvTimes;
        private TextView tvKc;
        private TextView tvSk;

        public OneHolder(View itemView) {
            super(itemView);
            tvTimes = (TextView) itemView.findViewById(R.id.tvTimes);
            tvKc = (TextView) itemView.findViewById(R.id.tvKc);
            tvSk = (TextView) itemView.findViewById(R.id.tvSk);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        /**
         * getAdapterPosition returns NO_POSITION while the item is being removed or before a
         * pending layout settles; skipping that case keeps mData.get from being called with -1.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onAllClickListener != null && v.getTag() != null && position != RecyclerView.NO_POSITION) {

                onAllClickListener.onAllClickListener(v, position,mData.get(position));
            }
        }

        /**
         * Returns true only when a listener received the event. This tells Android the long press
         * was consumed, so no click follows on release. With no listener it returns false, and the
         * ordinary click can still fire.
         */
        @Override
        public boolean onLongClick(View v) {
            boolean flag = false;
            int position = getAdapterPosition();

            if (onAllLongClickListener != null && v.getTag() != null && position != RecyclerView.NO_POSITION) {

                onAllLongClickListener.onAllLongClickListener(v, position, mData.get(position));
                flag = true;
            }
            return flag;
        }
    }
    /**
     * Row for type "1". It has the same listener wiring as OneHolder, plus text views for the room
     * line and the price.
     */
    class TwoHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView tvTimes;
        private TextView tvZbj;
        private TextView tvKc;
        private TextView tvJg;
        private TextView tvSk;

        public TwoHolder(View itemView) {
            super(itemView);
            tvTimes = (TextView) itemView.findViewById(R.id.tvTimes);
            tvZbj = (TextView) itemView.findViewById(R.id.tvZbj);
            tvKc = (TextView) itemView.findViewById(R.id.tvKc);
            tvJg = (TextView) itemView.findViewById(R.id.tvJg);
            tvSk = (TextView) itemView.findViewById(R.id.tvSk);


            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onAllClickListener != null && v.getTag() != null && position != RecyclerView.NO_POSITION) {

                onAllClickListener.onAllClickListener(v, position, mData.get(position));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            boolean flag = false;
            int position = getAdapterPosition();

            if (onAllLongClickListener != null && v.getTag() != null && position != RecyclerView.NO_POSITION) {

                onAllLongClickListener.onAllLongClickListener(v, position, mData.get(position));
                flag = true;
            }
            return flag;
        }
    }


    /**
     * Row for every other type. It shows column fields instead of curriculum fields and handles
     * clicks the same way as the other holders.
     */
    class ThreeHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private TextView tvTimes;
        private TextView tvZbj;
        private TextView tvZl;
        private TextView tvJg;
        private TextView tvXq;

        public ThreeHolder(View itemView) {
            super(itemView);
            tvTimes = (TextView) itemView.findViewById(R.id.tvTimes);
            tvZbj = (TextView) itemView.findViewById(R.id.tvZbj);
            tvZl = (TextView) itemView.findViewById(R.id.tvZl);
            tvJg = (TextView) itemView.findViewById(R.id.tvJg);
            tvXq = (TextView) itemView.findViewById(R.id.tvXq);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (onAllClickListener != null && v.getTag() != null && position != RecyclerView.NO_POSITION) {

                onAllClickListener.onAllClickListener(v, position, mData.get(position));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            boolean flag = false;
            int position = getAdapterPosition();

            if (onAllLongClickListener != null && v.getTag() != null && position != RecyclerView.NO_POSITION) {

                onAllLongClickListener.onAllLongClickListener(v, position, mData.get(position));
                flag = true;
            }
            return flag;
        }
    }
    /**
     * One callback serves all three row kinds. The entity passed is mData at the holder's adapter
     * position at tap time, which can differ from the position the row was bound at.
     */
    public interface OnAllClickListener {
        void onAllClickListener(View view, int position, CollegeMessagesListEntity columnEntity);
    }

    /**
     * Whatever the implementation does, onLongClick reports the press as handled once this has
     * been called.
     */
    public interface OnAllLongClickListener {
        void onAllLongClickListener(View view, int position, CollegeMessagesListEntity columnEntity);
    }
}
