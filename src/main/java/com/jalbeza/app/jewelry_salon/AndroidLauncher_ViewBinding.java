/*
 * Binds the two layout containers of AndroidLauncher to its fields and clears them on unbind. The
 * single-argument constructor uses the window's decor view as the search root; a missing view
 * makes findRequiredViewAsType throw.
 */
package com.jalbeza.app.jewelry_salon;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AndroidLauncher_ViewBinding implements Unbinder {
  private AndroidLauncher target;

  public AndroidLauncher_ViewBinding(AndroidLauncher target) {
    this(target, target.getWindow().getDecorView());
  }

  public AndroidLauncher_ViewBinding(AndroidLauncher target, View source) {
    this.target = target;

    target.layoutGdxHelper = Utils.findRequiredViewAsType(source, R.id.layoutGdxHelper, "field 'layoutGdxHelper'", RelativeLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AndroidLauncher target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGdxHelper = null;
    target.bannerContainer = null;
  }
}
