/*
 * Binding for the herd report list: it finds the RecyclerView and SwipeRefreshLayout by id and
 * stores them in HerdReportsFragment. unbind nulls both fields and clears target, and it throws if
 * called a second time.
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

/**
 * Binds the report list and its refresh layout for HerdReportsFragment. There are no click handlers
 * to detach.
 */
public class HerdReportsFragment_ViewBinding<T extends HerdReportsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HerdReportsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvHerdReports = Utils.findRequiredViewAsType(source, R.id.rv_herd_reports, "field 'rvHerdReports'", RecyclerView.class);
    // The refresh layout id is swipe_herd_report. A layout without it, or with another view type
    // at that id, makes the constructor throw.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_herd_report, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvHerdReports = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
