/*
 * Connects SelectHerdFragment to its layout. The constructor looks up the swipe layout, the list
 * and the header text by id and stores them in the fragment's fields, failing if any is missing or
 * of the wrong type. unbind nulls those fields and works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

public class SelectHerdFragment_ViewBinding<T extends SelectHerdFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SelectHerdFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_herd, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvListHerd = Utils.findRequiredViewAsType(source, R.id.rv_list_herd, "field 'rvListHerd'", RecyclerView.class);
    target.tvHerdListing = Utils.findRequiredViewAsType(source, R.id.tv_herd_listing, "field 'tvHerdListing'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.rvListHerd = null;
    target.tvHerdListing = null;

    this.target = null;
  }
}
