/*
 * Connects CommonSettingFragment's annotated fields and click handler to the views of its inflated
 * layout, and later disconnects them. The constructor finds each required view in the source view,
 * casts it to the field's type, and sends clicks on the clickable ones to target.OnClick. unbind
 * reverses this by nulling the fields and removing the listeners. ButterKnife.bind in the fragment
 * creates an instance and returns it as the Unbinder, and unbind may run only once.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class CommonSettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind clears it and uses null to detect a second call.
   */
  private CommonSettingFragment target;

  /**
   * Each view-named field below holds a view that got a click listener, kept only so unbind can
   * detach that listener.
   */
  private View view7f0901d5;

  private View view7f0901d6;

  private View view7f0904a4;

  private View view7f0904a7;

  private View view7f0904a8;

  private View view7f0904a5;

  private View view7f0904a6;

  private View view7f0904a3;

  /**
   * Must run on the UI thread. A missing id throws at once, with the quoted description naming the
   * field and method that needed the view.
   */
  @UiThread
  public CommonSettingFragment_ViewBinding(final CommonSettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_common_setting_back, "field 'ivCommonSettingBack' and method 'OnClick'");
    // castView checks the found view against the field's declared type before assigning it, so a
    // layout that uses another widget class for this id fails here rather than later.
    target.ivCommonSettingBack = Utils.castView(view, R.id.iv_common_setting_back, "field 'ivCommonSettingBack'", ImageView.class);
    view7f0901d5 = view;
    // Clicks pass through a debouncing listener, which ignores clicks on any bound view until the
    // main thread has run once after the previous click. They then reach the fragment's single
    // OnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_common_setting_close, "field 'ivCommonSettingClose' and method 'OnClick'");
    target.ivCommonSettingClose = Utils.castView(view, R.id.iv_common_setting_close, "field 'ivCommonSettingClose'", ImageView.class);
    view7f0901d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common_setting_font_size, "field 'rlCommonSettingFontSize' and method 'OnClick'");
    target.rlCommonSettingFontSize = Utils.castView(view, R.id.rl_common_setting_font_size, "field 'rlCommonSettingFontSize'", RelativeLayout.class);
    view7f0904a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common_setting_pic, "field 'rlCommonSettingPic' and method 'OnClick'");
    target.rlCommonSettingPic = Utils.castView(view, R.id.rl_common_setting_pic, "field 'rlCommonSettingPic'", RelativeLayout.class);
    view7f0904a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common_setting_voice, "field 'rlCommonSettingVoice' and method 'OnClick'");
    target.rlCommonSettingVoice = Utils.castView(view, R.id.rl_common_setting_voice, "field 'rlCommonSettingVoice'", RelativeLayout.class);
    view7f0904a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common_setting_language, "field 'rlCommonSettingLanguage' and method 'OnClick'");
    target.rlCommonSettingLanguage = Utils.castView(view, R.id.rl_common_setting_language, "field 'rlCommonSettingLanguage'", RelativeLayout.class);
    view7f0904a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Display-only views are found and cast in one step and get no listener, so they have no view
    // field to clear.
    target.tvCommonSettingFontSize = Utils.findRequiredViewAsType(source, R.id.tv_common_setting_font_size, "field 'tvCommonSettingFontSize'", TextView.class);
    target.tvCommonSettingCommentStatus = Utils.findRequiredViewAsType(source, R.id.tv_common_setting_comment_status, "field 'tvCommonSettingCommentStatus'", TextView.class);
    target.tvCommonSettingPicSize = Utils.findRequiredViewAsType(source, R.id.tv_common_setting_pic_size, "field 'tvCommonSettingPicSize'", TextView.class);
    target.tvCommonSettingLanguage = Utils.findRequiredViewAsType(source, R.id.tv_common_setting_language, "field 'tvCommonSettingLanguage'", TextView.class);
    target.swRemarks = Utils.findRequiredViewAsType(source, R.id.sw_common_setting_remarks, "field 'swRemarks'", Switch.class);
    // These two rows exist only as click targets: no fragment field receives them, and only the
    // view holding their listener is recorded.
    view = Utils.findRequiredView(source, R.id.rl_common_setting_note, "method 'OnClick'");
    view7f0904a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common_setting_auto_download, "method 'OnClick'");
    view7f0904a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Releases the bindings so the fragment keeps no views once its own view is gone. After the
   * first call target is null, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommonSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field of the fragment, including the display-only ones.
    target.ivCommonSettingBack = null;
    target.ivCommonSettingClose = null;
    target.rlCommonSettingFontSize = null;
    target.rlCommonSettingPic = null;
    target.rlCommonSettingVoice = null;
    target.rlCommonSettingLanguage = null;
    target.tvCommonSettingFontSize = null;
    target.tvCommonSettingCommentStatus = null;
    target.tvCommonSettingPicSize = null;
    target.tvCommonSettingLanguage = null;
    target.swRemarks = null;

    // Detaches each stored listener and drops the reference, covering all eight click views
    // registered in the constructor.
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
    view7f0901d6.setOnClickListener(null);
    view7f0901d6 = null;
    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
    view7f0904a7.setOnClickListener(null);
    view7f0904a7 = null;
    view7f0904a8.setOnClickListener(null);
    view7f0904a8 = null;
    view7f0904a5.setOnClickListener(null);
    view7f0904a5 = null;
    view7f0904a6.setOnClickListener(null);
    view7f0904a6 = null;
    view7f0904a3.setOnClickListener(null);
    view7f0904a3 = null;
  }
}
