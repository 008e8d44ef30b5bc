/*
 * Wires the font size screen. Five check-mark images are stored on FontSizeActivity, and seven
 * clickable views (close, back and the five size rows) all forward their clicks to its single
 * OnClick method. OnClick receives the clicked view, so it must tell them apart by id. Each
 * clickable view is also kept in a private field only so that unbind can remove its listener, and
 * unbind may run only once.
 */
package com.caltavio.ark.ui.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class FontSizeActivity_ViewBinding implements Unbinder {
  private FontSizeActivity target;

  /**
   * These fields exist only for unbind; the activity never sees them.
   */
  private View viewIvFontSizeClose;

  private View viewIvFontSizeBack;

  private View viewRlFontSizeSmall;

  private View viewRlFontSizeLarge;

  private View viewRlFontSizeLarger;

  private View viewRlFontSizeLargest;

  private View viewRlFontSizeNormal;

  public FontSizeActivity_ViewBinding(FontSizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public FontSizeActivity_ViewBinding(final FontSizeActivity target, View source) {
    this.target = target;

    View view;
    // The check-mark images are looked up with a type check. The clickable views below are looked
    // up as plain View, since only a listener is attached to them.
    target.ivFontSizeSmall = Utils.findRequiredViewAsType(source, R.id.iv_font_size_small, "field 'ivFontSizeSmall'", ImageView.class);
    target.ivFontSizeNormal = Utils.findRequiredViewAsType(source, R.id.iv_font_size_normal, "field 'ivFontSizeNormal'", ImageView.class);
    target.ivFontSizeLarge = Utils.findRequiredViewAsType(source, R.id.iv_font_size_large, "field 'ivFontSizeLarge'", ImageView.class);
    target.ivFontSizeLarger = Utils.findRequiredViewAsType(source, R.id.iv_font_size_larger, "field 'ivFontSizeLarger'", ImageView.class);
    // The field is spelled ivFOntSIzeLargest, and the same spelling must be kept in the activity,
    // in the label and in unbind.
    target.ivFOntSIzeLargest = Utils.findRequiredViewAsType(source, R.id.iv_font_size_largest, "field 'ivFOntSIzeLargest'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_font_size_close, "method 'OnClick'");
    viewIvFontSizeClose = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then calls
    // doClick. Every listener here hands the view straight to target.OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_font_size_back, "method 'OnClick'");
    viewIvFontSizeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The row ids carry a double underscore (rl__font_size_small and the rest), unlike the image
    // ids, and they must match the layout as written.
    view = Utils.findRequiredView(source, R.id.rl__font_size_small, "method 'OnClick'");
    viewRlFontSizeSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl__font_size_large, "method 'OnClick'");
    viewRlFontSizeLarge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl__font_size_larger, "method 'OnClick'");
    viewRlFontSizeLarger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl__font_size_largest, "method 'OnClick'");
    viewRlFontSizeLargest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl__font_size_normal, "method 'OnClick'");
    viewRlFontSizeNormal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FontSizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFontSizeSmall = null;
    target.ivFontSizeNormal = null;
    target.ivFontSizeLarge = null;
    target.ivFontSizeLarger = null;
    target.ivFOntSIzeLargest = null;

    // Each listener is removed before its field is cleared, because clearing the field first would
    // lose the only reference to that view.
    viewIvFontSizeClose.setOnClickListener(null);
    viewIvFontSizeClose = null;
    viewIvFontSizeBack.setOnClickListener(null);
    viewIvFontSizeBack = null;
    viewRlFontSizeSmall.setOnClickListener(null);
    viewRlFontSizeSmall = null;
    viewRlFontSizeLarge.setOnClickListener(null);
    viewRlFontSizeLarge = null;
    viewRlFontSizeLarger.setOnClickListener(null);
    viewRlFontSizeLarger = null;
    viewRlFontSizeLargest.setOnClickListener(null);
    viewRlFontSizeLargest = null;
    viewRlFontSizeNormal.setOnClickListener(null);
    viewRlFontSizeNormal = null;
  }
}
