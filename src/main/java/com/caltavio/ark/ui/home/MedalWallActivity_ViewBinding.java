/*
 * Binds MedalWallActivity's annotated fields to views in its layout and routes taps on the eleven
 * medal tiles to the activity's OnClick method. The one-argument constructor binds against the
 * activity's decor view, and the two-argument form does the lookups, failing fast if a required
 * view is missing or has the wrong type. Each tile view is also kept in a private field, so unbind
 * can still detach its listener after the activity's fields have been nulled. unbind works only
 * once: it clears the target first, so a second call throws.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class MedalWallActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private MedalWallActivity target;

  /**
   * Separate references to the clickable tiles. They are needed because unbind nulls the target's
   * rl_* fields before it removes the listeners.
   */
  private View rlB1View;
  private View rlB2View;
  private View rlB3View;
  private View rlB4View;
  private View rlB5View;
  private View rlB6View;
  private View rlY1View;
  private View rlY2View;
  private View rlY3View;
  private View rlY4View;
  private View rlY5View;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window content;
   * the views can only be found once the activity's layout is in place.
   */
  public MedalWallActivity_ViewBinding(MedalWallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedalWallActivity_ViewBinding(final MedalWallActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id under source and casts the result to the given class.
    // The quoted description appears in the exception it throws when the view is absent or of
    // another type.
    target.ivB1 = Utils.findRequiredViewAsType(source, R.id.iv_medal_b1, "field 'ivB1'", ImageView.class);
    target.ivB2 = Utils.findRequiredViewAsType(source, R.id.iv_medal_b2, "field 'ivB2'", ImageView.class);
    target.ivB3 = Utils.findRequiredViewAsType(source, R.id.iv_medal_b3, "field 'ivB3'", ImageView.class);
    target.ivB4 = Utils.findRequiredViewAsType(source, R.id.iv_medal_b4, "field 'ivB4'", ImageView.class);
    target.ivB5 = Utils.findRequiredViewAsType(source, R.id.iv_medal_b5, "field 'ivB5'", ImageView.class);
    target.ivB6 = Utils.findRequiredViewAsType(source, R.id.iv_medal_b6, "field 'ivB6'", ImageView.class);
    target.ivY1 = Utils.findRequiredViewAsType(source, R.id.iv_medal_y1, "field 'ivY1'", ImageView.class);
    target.ivY2 = Utils.findRequiredViewAsType(source, R.id.iv_medal_y2, "field 'ivY2'", ImageView.class);
    target.ivY3 = Utils.findRequiredViewAsType(source, R.id.iv_medal_y3, "field 'ivY3'", ImageView.class);
    target.ivY4 = Utils.findRequiredViewAsType(source, R.id.iv_medal_y4, "field 'ivY4'", ImageView.class);
    target.ivY5 = Utils.findRequiredViewAsType(source, R.id.iv_medal_y5, "field 'ivY5'", ImageView.class);
    target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_medal_lv, "field 'tvLv'", TextView.class);
    target.tvLov = Utils.findRequiredViewAsType(source, R.id.tv_medal_lov, "field 'tvLov'", TextView.class);
    target.ivMedalBack = Utils.findRequiredViewAsType(source, R.id.iv_medal_back, "field 'ivMedalBack'", ImageView.class);
    // For clickable tiles the view is fetched first and cast separately, so the same instance can
    // be stored in the field, kept for unbind and given the listener. The description names both
    // the field and the method, so a failure points at either binding.
    view = Utils.findRequiredView(source, R.id.rl_b1, "field 'rl_b1' and method 'OnClick'");
    target.rl_b1 = Utils.castView(view, R.id.rl_b1, "field 'rl_b1'", RelativeLayout.class);
    // Retained so unbind can clear this listener later.
    rlB1View = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive in quick succession
    // before it re-enables itself, so a double tap does not open two popups. doClick hands over
    // the clicked view, and OnClick tells the tiles apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_b2, "field 'rl_b2' and method 'OnClick'");
    target.rl_b2 = Utils.castView(view, R.id.rl_b2, "field 'rl_b2'", RelativeLayout.class);
    rlB2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_b3, "field 'rl_b3' and method 'OnClick'");
    target.rl_b3 = Utils.castView(view, R.id.rl_b3, "field 'rl_b3'", RelativeLayout.class);
    rlB3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_b4, "field 'rl_b4' and method 'OnClick'");
    target.rl_b4 = Utils.castView(view, R.id.rl_b4, "field 'rl_b4'", RelativeLayout.class);
    rlB4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_b5, "field 'rl_b5' and method 'OnClick'");
    target.rl_b5 = Utils.castView(view, R.id.rl_b5, "field 'rl_b5'", RelativeLayout.class);
    rlB5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_b6, "field 'rl_b6' and method 'OnClick'");
    target.rl_b6 = Utils.castView(view, R.id.rl_b6, "field 'rl_b6'", RelativeLayout.class);
    rlB6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_y1, "field 'rl_y1' and method 'OnClick'");
    target.rl_y1 = Utils.castView(view, R.id.rl_y1, "field 'rl_y1'", RelativeLayout.class);
    rlY1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_y2, "field 'rl_y2' and method 'OnClick'");
    target.rl_y2 = Utils.castView(view, R.id.rl_y2, "field 'rl_y2'", RelativeLayout.class);
    rlY2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_y3, "field 'rl_y3' and method 'OnClick'");
    target.rl_y3 = Utils.castView(view, R.id.rl_y3, "field 'rl_y3'", RelativeLayout.class);
    rlY3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_y4, "field 'rl_y4' and method 'OnClick'");
    target.rl_y4 = Utils.castView(view, R.id.rl_y4, "field 'rl_y4'", RelativeLayout.class);
    rlY4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_y5, "field 'rl_y5' and method 'OnClick'");
    target.rl_y5 = Utils.castView(view, R.id.rl_y5, "field 'rl_y5'", RelativeLayout.class);
    rlY5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Plain lookup with no listener. Its place in the order does not matter, because no lookup
    // depends on another.
    target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
  }

  /**
   * Copies the target into a local before clearing the field, so the nulling below can still reach
   * the activity.
   */
  @Override
  public void unbind() {
    MedalWallActivity target = this.target;
    // A null target means unbind already ran; throwing here stops a second pass from dereferencing
    // the tile references that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them in the activity
    // fails; nulling them also lets the view tree be released even if the activity object lives
    // on.
    target.ivB1 = null;
    target.ivB2 = null;
    target.ivB3 = null;
    target.ivB4 = null;
    target.ivB5 = null;
    target.ivB6 = null;
    target.ivY1 = null;
    target.ivY2 = null;
    target.ivY3 = null;
    target.ivY4 = null;
    target.ivY5 = null;
    target.tvLv = null;
    target.tvLov = null;
    target.ivMedalBack = null;
    target.rl_b1 = null;
    target.rl_b2 = null;
    target.rl_b3 = null;
    target.rl_b4 = null;
    target.rl_b5 = null;
    target.rl_b6 = null;
    target.rl_y1 = null;
    target.rl_y2 = null;
    target.rl_y3 = null;
    target.rl_y4 = null;
    target.rl_y5 = null;
    target.llNetworkError = null;

    // Removing each listener cuts the path from the tile back to the activity, so a click after
    // unbind does nothing; then the binder drops its own reference.
    rlB1View.setOnClickListener(null);
    rlB1View = null;
    rlB2View.setOnClickListener(null);
    rlB2View = null;
    rlB3View.setOnClickListener(null);
    rlB3View = null;
    rlB4View.setOnClickListener(null);
    rlB4View = null;
    rlB5View.setOnClickListener(null);
    rlB5View = null;
    rlB6View.setOnClickListener(null);
    rlB6View = null;
    rlY1View.setOnClickListener(null);
    rlY1View = null;
    rlY2View.setOnClickListener(null);
    rlY2View = null;
    rlY3View.setOnClickListener(null);
    rlY3View = null;
    rlY4View.setOnClickListener(null);
    rlY4View = null;
    rlY5View.setOnClickListener(null);
    rlY5View = null;
  }
}
