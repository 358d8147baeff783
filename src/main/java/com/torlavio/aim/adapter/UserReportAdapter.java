/*
 * Binds each UserReport to the shared report row layout by its title only; the footer and taps
 * come from BaseListAdapter.
 */
package com.torlavio.aim.adapter;

import android.content.Context;

import com.torlavio.aim.R;
import com.torlavio.aim.model.v1.UserReport;

/**
 * User report list rows: the report's title.
 */
public class UserReportAdapter extends BaseListAdapter<UserReport> {

    public UserReportAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.row_list_report;
    }

    @Override
    protected void onBindItem(ItemViewHolder holder, UserReport report) {
        // Only the title is set; any second line in the layout keeps its inflated content.
        holder.tvTitle.setText(report.getTitle());
    }
}
