/*
 * Binds OwnerFragment's swipe-refresh layout and RecyclerView to views in its layout by id and
 * type, and clears both fields on unbind.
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

public class OwnerFragment_ViewBinding<T extends OwnerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OwnerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_animal, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvAnimal = Utils.findRequiredViewAsType(source, R.id.rv_animal, "field 'rvAnimal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.rvAnimal = null;

    this.target = null;
  }
}
