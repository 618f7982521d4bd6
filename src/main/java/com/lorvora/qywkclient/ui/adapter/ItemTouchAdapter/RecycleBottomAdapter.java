/*
 * Shows each entity's second name as a one-TextView row and forwards taps and long presses to one
 * listener, along with the row's current position and the whole list. The list and the listener
 * sit in fields that the setters can replace at any time. getItemCount and the click handlers read
 * those fields fresh on each call.
 */
package com.lorvora.qywkclient.ui.adapter.ItemTouchAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvora.qywkclient.R;
import com.lorvora.qywkclient.ui.entity.SecondCategoryIdCountEntity;

import java.util.List;

/**
 * The categories not chosen, by name. A tap or a long press on one goes to the listener with the
 * item's TextView.
 */
public class RecycleBottomAdapter extends RecyclerView.Adapter<RecycleBottomAdapter.ViewHolder> {

    private final Context context;
    /**
     * May be null, which getItemCount reports as zero rows. setmData swaps the reference without
     * notifying, so the caller must call a notify method for the view to refresh.
     */
    private List<SecondCategoryIdCountEntity> mData;
    private OnItemOnclikListener listener;

    public RecycleBottomAdapter(Context context, List<SecondCategoryIdCountEntity> data) {
        this.context = context;
        this.mData = data;
    }

    public void setmData(List<SecondCategoryIdCountEntity> data) {
        this.mData = data;
    }

    public void SetOnClikListener(OnItemOnclikListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The layout's root must
        // be a TextView, since ViewHolder casts it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.w_item_channel_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(mData.get(position).getSecondName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from bind, because rows can
                // move after binding. NO_POSITION means the row is being removed, so the event is
                // dropped.
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.OnItemClik(v, index, mData);
                }
            }
        });
        holder.name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = holder.getAdapterPosition();
                if (listener != null && index != RecyclerView.NO_POSITION) {
                    listener.OnItemLongClik(v, index, mData);
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // on release.
                return true;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView;
        }
    }
}
