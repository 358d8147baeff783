/*
 * Base for footer rows that passes null as the second constructor argument and requires subclasses
 * to implement hide and show.
 */
package com.torlavio.aim.adapter.holder;

import android.view.View;

import com.torlavio.aim.adapter.BaseViewHolder;

public abstract class BaseFooterViewHolder extends BaseViewHolder{
    public BaseFooterViewHolder(View itemView) {
        super(itemView, null);
    }
    public abstract void hide();
    public abstract void show();
}
