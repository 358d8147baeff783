/*
 * Caches the five text views of a child row by their ids, looked up once at construction. If the
 * inflated layout lacks an id, findViewById returns null and that field stays null.
 */
package com.torlavio.aim.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.torlavio.aim.R;

public class SimpleChildViewHolder extends ChildViewHolder {
    public TextView tvName,tvEvent,tvRegion,tvPhone,tvIdentification;

    public SimpleChildViewHolder(View itemView) {
        super(itemView);
        tvName    = itemView.findViewById(R.id.tv_name);
        tvRegion  = itemView.findViewById(R.id.tv_region);
        tvPhone   = itemView.findViewById(R.id.tv_phone);
        tvIdentification = itemView.findViewById(R.id.tv_identification);
        tvEvent    = itemView.findViewById(R.id.tv_event);
    }
}
