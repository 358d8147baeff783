package com.torlavio.aim.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays an item
     *
     * @param index       the item index
     * @param cachedView  the view to be reused
     * @param parent      the parent ViewGroup
     * @return the view for the item at index
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Get a View that displays an empty item
     *
     * @param cachedView  the view to be reused
     * @param parent the parent ViewGroup
     * @return the view for empty item
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer
     *
     * @param observer the observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
