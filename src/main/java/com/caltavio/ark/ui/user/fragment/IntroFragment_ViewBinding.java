/*
 * Binds four views of an inflated layout to the matching fields of an IntroFragment and later
 * clears them. The constructor looks up each view by id and type, and fails if one is missing.
 * unbind nulls the same fields and works only once.
 */
package com.caltavio.ark.ui.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'et'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_intro_back, "field 'ivBack'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_intro_finish, "field 'tvFinish'", TextView.class);
    target.tv_tweeting_size = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_size, "field 'tv_tweeting_size'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    // A second unbind call finds the target already nulled and throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.ivBack = null;
    target.tvFinish = null;
    target.tv_tweeting_size = null;
  }
}
