package com.torlavio.aim.widget;

import android.content.Context;

/**
 * Draws the theme's list divider (android.R.attr.listDivider) between RecyclerView rows;
 * orientation is LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        // The support class throws IllegalArgumentException for any orientation other than 0 or 1.
        super(context, orientation);
    }
}
