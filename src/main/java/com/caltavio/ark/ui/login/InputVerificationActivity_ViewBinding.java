/*
 * Binds the verification activity's views and routes clicks on three ids to its OnClick method.
 * The constructor assigns four fields; tv_time_emit is both a field and a click source, so it is
 * found once and then cast, while iv_back and tv_can_get_verification are looked up only to attach
 * listeners. Each clicked view is kept in a field so unbind can detach its listener, which holds
 * the activity; a second unbind throws.
 */
package com.caltavio.ark.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.VerificationCodeEditText;

public class InputVerificationActivity_ViewBinding implements Unbinder {
  private InputVerificationActivity target;

  private View timeEmitView;

  private View backView;

  private View canGetVerificationView;

  public InputVerificationActivity_ViewBinding(InputVerificationActivity target) {
    // Uses the decor view as the search root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InputVerificationActivity_ViewBinding(final InputVerificationActivity target,
      View source) {
    this.target = target;

    target.etInputVerification = Utils.findRequiredViewAsType(source, R.id.et_input_verification, "field 'etInputVerification'", VerificationCodeEditText.class);
    target.tvInputPhone = Utils.findRequiredViewAsType(source, R.id.tv_input_phone, "field 'tvInputPhone'", TextView.class);
    target.tvVerificationError = Utils.findRequiredViewAsType(source, R.id.tv_verification_error, "field 'tvVerificationError'", TextView.class);
    View view;
    // The description string names both the field and the method so a missing view reports every
    // binding that needs it.
    view = Utils.findRequiredView(source, R.id.tv_time_emit, "field 'tvTimeEmit' and method 'OnClick'");
    target.tvTimeEmit = Utils.castView(view, R.id.tv_time_emit, "field 'tvTimeEmit'", TextView.class);
    timeEmitView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not request two SMS codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_can_get_verification, "method 'OnClick'");
    canGetVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InputVerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputVerification = null;
    target.tvInputPhone = null;
    target.tvVerificationError = null;
    target.tvTimeEmit = null;

    // Clearing each listener breaks the reference from the view to the activity that the anonymous
    // listener captured.
    timeEmitView.setOnClickListener(null);
    timeEmitView = null;
    backView.setOnClickListener(null);
    backView = null;
    canGetVerificationView.setOnClickListener(null);
    canGetVerificationView = null;
  }
}
