/*
 * Fills CirclePageFragment's view fields from its inflated layout and clears them again. The
 * constructor looks up each view by id in source and assigns it with the expected type. unbind may
 * run at most once, and afterwards the fragment holds no references to those views.
 */
package com.caltavio.ark.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class CirclePageFragment_ViewBinding implements Unbinder {
  private CirclePageFragment target;

  public CirclePageFragment_ViewBinding(CirclePageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // message names the field, so a layout change fails at bind time rather than later.
    target.mBtnExpandMore = Utils.findRequiredViewAsType(source, R.id.btn_expand_more, "field 'mBtnExpandMore'", ImageView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.viewPagerCircle = Utils.findRequiredViewAsType(source, R.id.viewpager_circle, "field 'viewPagerCircle'", ViewPager.class);
    target.magicindicator = Utils.findRequiredViewAsType(source, R.id.magicindicator, "field 'magicindicator'", MagicIndicator.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
  }

  @Override
  public void unbind() {
    CirclePageFragment target = this.target;
    // target is cleared below, so a second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnExpandMore = null;
    target.parent = null;
    target.mRlHead = null;
    target.viewPagerCircle = null;
    target.magicindicator = null;
    target.mLlSearch = null;
    target.ivHeadPortrait = null;
  }
}
