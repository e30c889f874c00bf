/*
 * Abstract data binding class that exposes the three views of a live item layout as final fields:
 * a centre container, an app logo image and the root layout.
 */
package com.lantazo.live.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LiveItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout centerView;

  @NonNull
  public final ImageView imgViewAppLogo;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Receives the already-located views from the subclass and stores them; _localFieldCount is
   * passed to ViewDataBinding unchanged.
   */
  protected LiveItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout centerView, ImageView imgViewAppLogo, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerView = centerView;
    this.imgViewAppLogo = imgViewAppLogo;
    this.rootLayout = rootLayout;
  }
}
