/*
 * ButterKnife binding for EventDetailFragment. The constructor looks up the five required
 * TextViews in the inflated layout and assigns them to the fragment's fields. unbind clears those
 * fields and can run only once.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

public class EventDetailFragment_ViewBinding<T extends EventDetailFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
   * change fails at bind time.
   */
  @UiThread
  public EventDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvEventType = Utils.findRequiredViewAsType(source, R.id.tv_eventtype, "field 'tvEventType'", TextView.class);
    target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_eventdate, "field 'tvEventDate'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvEventData = Utils.findRequiredViewAsType(source, R.id.tv_eventdata, "field 'tvEventData'", TextView.class);
    target.tvEventDetail = Utils.findRequiredViewAsType(source, R.id.tv_event_detail, "field 'tvEventDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEventType = null;
    target.tvEventDate = null;
    target.tvUser = null;
    target.tvEventData = null;
    target.tvEventDetail = null;

    this.target = null;
  }
}
