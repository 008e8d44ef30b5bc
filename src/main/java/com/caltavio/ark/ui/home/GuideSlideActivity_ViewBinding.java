/*
 * Looks up the guide screen's banner and header views in a root view and stores them on the
 * activity's fields. It also clears those fields again in unbind.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.caltavio.ark.R;

public class GuideSlideActivity_ViewBinding implements Unbinder {
  private GuideSlideActivity target;

  public GuideSlideActivity_ViewBinding(GuideSlideActivity target) {
    // With only the activity given, the views are searched in its window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GuideSlideActivity_ViewBinding(GuideSlideActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another class throws here, and the
    // quoted field name appears in the message.
    target.convenitenbanner = Utils.findRequiredViewAsType(source, R.id.convenitenbanner, "field 'convenitenbanner'", ConvenientBanner.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GuideSlideActivity target = this.target;
    // The target is read and then cleared, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenitenbanner = null;
    target.mRlHead = null;
  }
}
