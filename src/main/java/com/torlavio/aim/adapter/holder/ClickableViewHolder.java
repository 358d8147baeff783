package com.torlavio.aim.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlavio.aim.adapter.BaseViewHolder;

/**
 * Holder whose row can be given a tap listener after it is built (the child rows of the
 * expandable lists).
 */
public class ClickableViewHolder extends RecyclerView.ViewHolder {

    public ClickableViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A tap on the row reports the row's adapter position to the listener.
     */
    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener listener) {
        // This replaces any earlier listener, so set it once, when the holder is created.
        itemView.setOnClickListener(v -> {
            int position = getAdapterPosition();
            // A row that is being removed has no adapter position, so the tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, position);
            }
        });
    }
}
