package com.torlavio.aim.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when the user scrolls down to within one page (limit rows) of the end of
 * the list. It asks once per page: the next ask waits until the list has grown, so an empty or
 * failed page ends the paging.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager linearLayoutManager;
    private final int limit;
    /**
     * The page last asked for; it starts at the page the list was first filled with.
     */
    private int currentPage;
    /**
     * The row count when the last page was asked for; the page has arrived once the list is
     * longer.
     */
    private int previousTotal;
    private boolean loading;

    /**
     * @param offset the page number already requested (the first page is 1)
     * @param limit  rows per page
     */
    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager, int offset, int limit) {
        this.linearLayoutManager = linearLayoutManager;
        this.currentPage = offset;
        this.limit = limit;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = linearLayoutManager.getItemCount();
        // The list is longer than at the last request, so that page has arrived and another may be
        // asked for.
        if (loading && totalItemCount > previousTotal) {
            loading = false;
        }
        // Only a scroll down by the user asks for more (layout passes report dy == 0), so nothing
        // is asked before the first page is on screen.
        if (dy <= 0 || loading) {
            return;
        }
        int visibleItemCount = recyclerView.getChildCount();
        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        // For example, with limit 10, 50 rows and 8 on screen, this asks once the first visible
        // row reaches 32 (50 - 8 = 42 <= 32 + 10).
        if (totalItemCount - visibleItemCount <= firstVisibleItem + limit) {
            // The page number is raised before the call, so onLoadMore gets the next page.
            currentPage++;
            loading = true;
            // The loading flag clears only once the list grows past this count.
            previousTotal = totalItemCount;
            onLoadMore(currentPage);
        }
    }

    /**
     * Called with the number of the page to load next (2 after the first page).
     */
    public abstract void onLoadMore(int page);
}
