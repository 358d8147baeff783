/*
 * Connects a CameraFragment to its inflated views for ButterKnife. The constructor looks up the
 * image view and camera button, failing if either is missing or of the wrong type, and routes
 * debounced clicks to target.Camera(). unbind() clears both fields and the listener.
 */
package com.torlavio.aim.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlavio.aim.R;

public class CameraFragment_ViewBinding<T extends CameraFragment> implements Unbinder {
  protected T target;

  private View cameraIconView;

  @UiThread
  public CameraFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.original_image, "field 'ivImage'", ImageView.class);
    // One lookup serves as both the imCamera field and the click source.
    View view = Utils.findRequiredView(source, R.id.camera_icon, "field 'imCamera' and method 'Camera'");
    target.imCamera = Utils.castView(view, R.id.camera_icon, "field 'imCamera'", ImageButton.class);
    cameraIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Camera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.imCamera = null;

    cameraIconView.setOnClickListener(null);
    cameraIconView = null;
  }
}
