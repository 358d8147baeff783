/*
 * Binds each HerdReport to the shared report row layout by its title only; the footer and taps
 * come from BaseListAdapter.
 */
package com.torlavio.aim.adapter;

import android.content.Context;

import com.torlavio.aim.R;
import com.torlavio.aim.model.v1.HerdReport;

/**
 * Herd report list rows: the report's title.
 */
public class HerdReportAdapter extends BaseListAdapter<HerdReport> {

    public HerdReportAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        // Same layout as UserReportAdapter, so both report lists look alike.
        return R.layout.row_list_report;
    }

    @Override
    protected void onBindItem(ItemViewHolder holder, HerdReport report) {
        holder.tvTitle.setText(report.getTitle());
    }
}
