/*
 * Connects PrivacyVisibleRangeFragment to its inflated layout. The constructor looks up each
 * required view by id, stores the icon and checkmark images in the fragment's fields, and routes
 * clicks on the back and close icons and the three rows to the fragment's OnClick. unbind reverses
 * this by clearing the fragment's fields and removing every click listener it set, and it may run
 * only once per instance.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class PrivacyVisibleRangeFragment_ViewBinding implements Unbinder {
  private PrivacyVisibleRangeFragment target;

  /**
   * These five fields keep the clickable views so that unbind can remove their listeners, since
   * the fragment holds no field for the rows.
   */
  private View view7f090272;

  private View view7f090273;

  private View view7f0904e9;

  private View view7f0904ea;

  private View view7f0904eb;

  public PrivacyVisibleRangeFragment_ViewBinding(final PrivacyVisibleRangeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // from this description text. A layout without the id therefore fails at bind time rather than
    // on the first click.
    view = Utils.findRequiredView(source, R.id.iv_privacy_visible_back, "field 'ivPrivacySettingBack' and method 'OnClick'");
    target.ivPrivacySettingBack = Utils.castView(view, R.id.iv_privacy_visible_back, "field 'ivPrivacySettingBack'", ImageView.class);
    view7f090272 = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier one is still pending,
    // so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privacy_visible_close, "field 'ivPrivacySettingClose' and method 'OnClick'");
    target.ivPrivacySettingClose = Utils.castView(view, R.id.iv_privacy_visible_close, "field 'ivPrivacySettingClose'", ImageView.class);
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The three checkmark images are bound as fields only and get no click handling.
    target.ivPrivacyVisibleAll = Utils.findRequiredViewAsType(source, R.id.iv_privacy_visible_all, "field 'ivPrivacyVisibleAll'", ImageView.class);
    target.ivPrivacyVisibleMonth = Utils.findRequiredViewAsType(source, R.id.iv_privacy_visible_month, "field 'ivPrivacyVisibleMonth'", ImageView.class);
    target.ivPrivacyVisibleYear = Utils.findRequiredViewAsType(source, R.id.iv_privacy_visible_year, "field 'ivPrivacyVisibleYear'", ImageView.class);
    // The rows are click targets only, with no field in the fragment.
    view = Utils.findRequiredView(source, R.id.rl_privacy_visible_all, "method 'OnClick'");
    view7f0904e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_visible_month, "method 'OnClick'");
    view7f0904ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_visible_year, "method 'OnClick'");
    view7f0904eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyVisibleRangeFragment target = this.target;
    // target doubles as the already-unbound flag: it is nulled right after this check, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPrivacySettingBack = null;
    target.ivPrivacySettingClose = null;
    target.ivPrivacyVisibleAll = null;
    target.ivPrivacyVisibleMonth = null;
    target.ivPrivacyVisibleYear = null;

    view7f090272.setOnClickListener(null);
    view7f090272 = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
    view7f0904e9.setOnClickListener(null);
    view7f0904e9 = null;
    view7f0904ea.setOnClickListener(null);
    view7f0904ea = null;
    view7f0904eb.setOnClickListener(null);
    view7f0904eb = null;
  }
}
