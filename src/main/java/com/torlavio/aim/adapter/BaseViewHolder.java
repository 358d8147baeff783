package com.torlavio.aim.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the list adapters: a tap on the row reports the row's adapter position to the
 * listener given at creation (footer rows pass null and are not clickable).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Told which row was tapped; callers pass it as a lambda {@code (view, position) -> ...}.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * A null listener leaves the row with no click listener, which is what footer rows need.
     */
    public BaseViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        if (listener != null) {
            itemView.setOnClickListener(v -> {
                // The position is read at tap time, so it takes account of rows inserted or
                // removed since the bind.
                int position = getAdapterPosition();
                // A row that is being removed has no position any more.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            });
        }
    }
}
