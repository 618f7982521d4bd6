package com.lorvora.qywkclient.ui.adapter.ItemTouchAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.SecondCategoryIdCountEntity;

import java.util.Collections;
import java.util.List;

/**
 * The chosen categories, by name. Items can be dragged into a new order (ItemDragHelperCallback);
 * in edit mode (changeAllImg(true)) each but the first, the fixed one, shows a delete mark. Taps on
 * the name or the mark go to the click listener with the tapped view.
 */
public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {

    private final Context context;
    private List<SecondCategoryIdCountEntity> mData;
    private OnItemOnclikListener listener;
    private boolean showDelete;

    public RecycleAdapter(List<SecondCategoryIdCountEntity> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    public void setmData(List<SecondCategoryIdCountEntity> data) {
        this.mData = data;
    }

    public void SetOnClikListener(OnItemOnclikListener listener) {
        this.listener = listener;
    }

    /** Shows (true) or hides the delete marks of all items. */
    public void changeAllImg(boolean show) {
        this.showDelete = show;
    }

    /** Moves the item at from to position to, as a drag does. */
    void onItemMove(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.w_item_channel_top, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(mData.get(position).getSecondName());
        holder.delete.setVisibility(showDelete && position > 0 ? View.VISIBLE : View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.OnItemClik(v, index, mData);
                }
            }
        };
        holder.name.setOnClickListener(click);
        holder.delete.setOnClickListener(click);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView delete;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_single);
            delete = (ImageView) itemView.findViewById(R.id.img_toprecycle_delete);
        }
    }
}
