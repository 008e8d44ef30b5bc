/*
 * Binds PicSettingFragment to its layout. Three image fields are filled from the root view, and
 * five clickable views (back, close, and the auto, HD and normal rows) get debounced listeners
 * that all call the fragment's single OnClick with the clicked view. The clicked views are kept in
 * this binding's own fields so unbind can detach their listeners. unbind then nulls the fragment's
 * image fields and those references, and a second call throws.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class PicSettingFragment_ViewBinding implements Unbinder {
  private PicSettingFragment target;

  /**
   * The fragment gets no field for this view; the reference exists only so unbind can remove its
   * listener.
   */
  private View viewIvPicSettingBack;

  private View viewIvPicSettingClose;

  private View viewRlPicSettingAuto;

  private View viewRlPicSettingHd;

  private View viewRlPicSettingNormal;

  /**
   * target is final so the anonymous listeners below can capture it. They keep calling that same
   * fragment even after this.target is cleared, which is why unbind must also remove the
   * listeners.
   */
  public PicSettingFragment_ViewBinding(final PicSettingFragment target, View source) {
    this.target = target;

    View view;
    target.ivPicSettingAuto = Utils.findRequiredViewAsType(source, R.id.iv_pic_setting_auto, "field 'ivPicSettingAuto'", ImageView.class);
    target.ivPicSettingHD = Utils.findRequiredViewAsType(source, R.id.iv_pic_setting_hd, "field 'ivPicSettingHD'", ImageView.class);
    target.ivPicSettingNormal = Utils.findRequiredViewAsType(source, R.id.iv_pic_setting_normal, "field 'ivPicSettingNormal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pic_setting_back, "method 'OnClick'");
    viewIvPicSettingBack = view;
    // The debouncing listener ignores repeat clicks that come in quick succession, so a double tap
    // reaches OnClick once. Because all five views share OnClick, the fragment must tell them
    // apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_setting_close, "method 'OnClick'");
    viewIvPicSettingClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pic_setting_auto, "method 'OnClick'");
    viewRlPicSettingAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pic_setting_hd, "method 'OnClick'");
    viewRlPicSettingHd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pic_setting_normal, "method 'OnClick'");
    viewRlPicSettingNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PicSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicSettingAuto = null;
    target.ivPicSettingHD = null;
    target.ivPicSettingNormal = null;

    // Each listener is removed before its reference is dropped; otherwise the view would still
    // call into the fragment through the captured target after unbinding.
    viewIvPicSettingBack.setOnClickListener(null);
    viewIvPicSettingBack = null;
    viewIvPicSettingClose.setOnClickListener(null);
    viewIvPicSettingClose = null;
    viewRlPicSettingAuto.setOnClickListener(null);
    viewRlPicSettingAuto = null;
    viewRlPicSettingHd.setOnClickListener(null);
    viewRlPicSettingHd = null;
    viewRlPicSettingNormal.setOnClickListener(null);
    viewRlPicSettingNormal = null;
  }
}
