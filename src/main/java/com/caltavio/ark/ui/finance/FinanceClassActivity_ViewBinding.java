/*
 * Fills the three @BindView fields of FinanceClassActivity by looking up their ids under a root
 * view, and sets them back to null in unbind. The one-argument constructor uses the window's decor
 * view as that root. findRequiredViewAsType fails when an id is missing or the view has the wrong
 * type, and names the field in the message.
 */
package com.caltavio.ark.ui.finance;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FinanceClassActivity_ViewBinding implements Unbinder {
  private FinanceClassActivity target;

  public FinanceClassActivity_ViewBinding(FinanceClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinanceClassActivity_ViewBinding(FinanceClassActivity target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicindicator_fiance, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_finance, "field 'viewPager'", ViewPager.class);
    target.handerBack = Utils.findRequiredViewAsType(source, R.id.activity_finance_hander_back, "field 'handerBack'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FinanceClassActivity target = this.target;
    // Only the first unbind call can succeed; it clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.handerBack = null;
  }
}
