/*
 * Binds the fragment's swipe layout and list into its fields by id, failing with the field name in
 * the message if a view is missing or of the wrong type; unbind sets both fields back to null.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

public class AnimalHistoryEventFragment_ViewBinding<T extends AnimalHistoryEventFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AnimalHistoryEventFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_animal, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvEventAnimal = Utils.findRequiredViewAsType(source, R.id.rv_event_animal, "field 'rvEventAnimal'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.rvEventAnimal = null;

        this.target = null;
    }
}
