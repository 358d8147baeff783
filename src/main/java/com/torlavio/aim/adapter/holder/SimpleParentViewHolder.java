/*
 * Parent row holder showing a title and a text arrow that switches between "[ + ]" and "[ - ]" as
 * the group collapses or expands. The arrow text changes only on Honeycomb and above.
 */
package com.torlavio.aim.adapter.holder;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.torlavio.aim.R;
import com.torlavio.aim.fragment.workplan.ParentViewHolder;

public class SimpleParentViewHolder extends ParentViewHolder {
    /**
     * Computed once per holder from the running SDK level.
     */
    private final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public TextView mTvTitle,mParentDropDownArrow;

    public SimpleParentViewHolder(View itemView) {
        super(itemView);

        mTvTitle = itemView.findViewById(R.id.tv_parent);

        mParentDropDownArrow = itemView.findViewById(R.id.tv_arrow);

    }

    @SuppressLint("NewApi")
    @Override
    public void setExpanded(boolean expanded) {
        // The parent class's expanded state is updated before the arrow text, so it changes even
        // on older platforms.
        super.setExpanded(expanded);
        // Below Honeycomb the method returns early and the arrow keeps whatever text it had.
        if (!HONEYCOMB_AND_ABOVE) {
            return;
        }
        if (expanded) {
            // An expanded group shows "[ - ]" and a collapsed one "[ + ]".
            mParentDropDownArrow.setText("[ - ]");
        } else {
            mParentDropDownArrow.setText("[ + ]");

        }
    }
}
