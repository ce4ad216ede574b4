/*
 * Binds LaunchActivity's viewPagerLaunch field to the ViewPager with id viewPager_launch,
 * searching the window's decor view when no source view is given. unbind nulls the field and its
 * own target, so a second call throws IllegalStateException.
 */
package com.pritafen.finance;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    target.viewPagerLaunch = Utils.findRequiredViewAsType(source, R.id.viewPager_launch, "field 'viewPagerLaunch'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerLaunch = null;
  }
}
