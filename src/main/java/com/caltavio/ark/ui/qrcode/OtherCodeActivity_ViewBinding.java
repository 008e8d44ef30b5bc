/*
 * Wires OtherCodeActivity's back icon to its OnClick method and undoes that wiring on unbind. The
 * one-argument constructor binds against the activity's window decor view. The two-argument one
 * looks up iv_back under the given root and attaches a debouncing listener. unbind clears the
 * target first, so a second call throws.
 */
package com.caltavio.ark.ui.qrcode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class OtherCodeActivity_ViewBinding implements Unbinder {
  private OtherCodeActivity target;

  private View ivBackView;

  public OtherCodeActivity_ViewBinding(OtherCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OtherCodeActivity_ViewBinding(final OtherCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is absent from source, naming the OnClick method in its
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // The debouncing listener lets a quick double tap reach OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });

  }

  @Override
  public void unbind() {
    OtherCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
