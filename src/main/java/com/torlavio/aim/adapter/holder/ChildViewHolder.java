package com.torlavio.aim.adapter.holder;

import android.view.View;

/**
 * Use this class to simplify creating custom child view holders
 */

public class ChildViewHolder extends ClickableViewHolder {


    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public ChildViewHolder(View itemView) {
        // Builds the holder on ClickableViewHolder; this class adds no behaviour of its own.
        super(itemView);
    }
}
