/*
 * Holds the event text view of a child row, looked up once when the holder is created.
 */
package com.torlavio.aim.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.torlavio.aim.R;

public class ChildAnimalEventHolder extends ChildViewHolder {
    public TextView tvEvent;

    public ChildAnimalEventHolder(View itemView) {
        super(itemView);
        tvEvent    = itemView.findViewById(R.id.tv_event);
    }
}
