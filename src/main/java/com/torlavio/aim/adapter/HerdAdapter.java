package com.torlavio.aim.adapter;

import android.content.Context;

import com.torlavio.aim.R;
import com.torlavio.aim.model.v1.Herd;

/**
 * Herd list rows: the herd's name and phone.
 */
public class HerdAdapter extends BaseListAdapter<Herd> {

    /**
     * Whether the listed herds were asked for near the phone's GPS position; kept for the list,
     * the rows look the same either way.
     */
    private boolean isGpsActive;

    public HerdAdapter(Context context) {
        super(context);
    }

    public void setIsGpsActive(boolean isGpsActive) {
        this.isGpsActive = isGpsActive;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.row_list_herd;
    }

    @Override
    protected void onBindItem(ItemViewHolder holder, Herd herd) {
        holder.tvTitle.setText(herd.getName());
        // row_list_herd must contain R.id.tv_subtitle; without it tvSubtitle is null here.
        holder.tvSubtitle.setText(herd.getPhone());
    }
}
