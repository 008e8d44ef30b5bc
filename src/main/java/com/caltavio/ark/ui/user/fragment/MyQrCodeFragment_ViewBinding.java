/*
 * Connects the views of a QR-code screen to a MyQrCodeFragment and later disconnects them. The
 * constructor finds each view by resource id under the given root view, stores eight of them in
 * the fragment's fields, and gives three clickable views debouncing listeners that all call the
 * fragment's OnClick. It keeps those three views so that unbind can remove their listeners. unbind
 * works once per binding.
 */
package com.caltavio.ark.ui.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.HeadPortraitView;

public class MyQrCodeFragment_ViewBinding implements Unbinder {
  private MyQrCodeFragment target;

  private View viewQrCodeBack;

  private View viewQrCodeReload;

  private View viewQrCodeSave;

  /**
   * Each Utils.findRequiredView lookup throws if the id is missing under source or the view has
   * the wrong type, and the quoted string names the member in that error.
   */
  public MyQrCodeFragment_ViewBinding(final MyQrCodeFragment target, View source) {
    this.target = target;

    View view;
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_icon, "field 'ivIcon'", HeadPortraitView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_user_name, "field 'tvUserName'", TextView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_tag1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_tag2, "field 'tvTag2'", TextView.class);
    target.ivMedal1 = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_medal1, "field 'ivMedal1'", ImageView.class);
    target.ivMedal2 = Utils.findRequiredViewAsType(source, R.id.iv_qr_code_medal2, "field 'ivMedal2'", ImageView.class);
    target.llQrCode = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_code_back, "method 'OnClick'");
    viewQrCodeBack = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // finished, so a quick double tap runs OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view to the same OnClick, so that method must tell
        // back, reload and save apart by the view's id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_code_reload, "method 'OnClick'");
    viewQrCodeReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_code_save, "method 'OnClick'");
    viewQrCodeSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyQrCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind fails at the null check instead
    // of clearing things twice.
    this.target = null;

    target.ivQrCode = null;
    target.ivIcon = null;
    target.tvUserName = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.ivMedal1 = null;
    target.ivMedal2 = null;
    target.llQrCode = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable after unbinding.
    viewQrCodeBack.setOnClickListener(null);
    viewQrCodeBack = null;
    viewQrCodeReload.setOnClickListener(null);
    viewQrCodeReload = null;
    viewQrCodeSave.setOnClickListener(null);
    viewQrCodeSave = null;
  }
}
