/*
 * Binds the views of a GoodChoiceActivity layout to that activity's fields, and routes clicks on
 * three header icons (back, more and search) to its OnClick method. The constructor looks up
 * seventeen required views under a root view and stores each on the activity. It then attaches a
 * click listener to each of the three icons and keeps those icon views in private fields. unbind
 * reverses all of this, and it may run only once per binding instance.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.HeadPortraitView;

public class GoodChoiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is set to null by unbind, and unbind uses that null
   * to detect a second call.
   */
  private GoodChoiceActivity target;

  /**
   * The clickable icons are kept here so that unbind can detach their listeners. The activity
   * itself has no fields for these three views.
   */
  private View viewIvGoodChoiceBack;

  private View viewIvGoodChoiceMore;

  private View viewIvGoodChoiceSearch;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   * Otherwise every required lookup below fails.
   */
  public GoodChoiceActivity_ViewBinding(GoodChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing under source, or if the view found has the wrong type.
   * The quoted text only names the member in that error message. A layout without, for example,
   * rv_good_choice therefore fails here rather than later with a null field.
   */
  public GoodChoiceActivity_ViewBinding(final GoodChoiceActivity target, View source) {
    this.target = target;

    target.ivGoodChoiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_good_choice_icon, "field 'ivGoodChoiceIcon'", HeadPortraitView.class);
    target.ivGoodChoiceVerfyed = Utils.findRequiredViewAsType(source, R.id.iv_good_choice_verifyed, "field 'ivGoodChoiceVerfyed'", ImageView.class);
    target.tvGoodChoiceName = Utils.findRequiredViewAsType(source, R.id.tv_good_choice_name, "field 'tvGoodChoiceName'", TextView.class);
    target.tvGoodChoiceTag2 = Utils.findRequiredViewAsType(source, R.id.tv_good_choice_tag2, "field 'tvGoodChoiceTag2'", TextView.class);
    target.tvGoodChoiceCount = Utils.findRequiredViewAsType(source, R.id.tv_good_choice_count, "field 'tvGoodChoiceCount'", TextView.class);
    target.tvGoodChoiceStatus = Utils.findRequiredViewAsType(source, R.id.tv_good_choice_status, "field 'tvGoodChoiceStatus'", TextView.class);
    target.ivGoodChoiceStatus = Utils.findRequiredViewAsType(source, R.id.iv_good_choice_status, "field 'ivGoodChoiceStatus'", ImageView.class);
    target.rvGoodChoice = Utils.findRequiredViewAsType(source, R.id.rv_good_choice, "field 'rvGoodChoice'", IRecyclerView.class);
    target.ivGoodChoiceFollower = Utils.findRequiredViewAsType(source, R.id.iv_good_choice_follower, "field 'ivGoodChoiceFollower'", ImageView.class);
    target.tvGoodChoiceFollower = Utils.findRequiredViewAsType(source, R.id.tv_good_choice_follower, "field 'tvGoodChoiceFollower'", TextView.class);
    target.llGoodChoiceFollower = Utils.findRequiredViewAsType(source, R.id.ll_good_choice_follower, "field 'llGoodChoiceFollower'", LinearLayout.class);
    target.llGoodChoiceFollowerB = Utils.findRequiredViewAsType(source, R.id.ll_good_choice_follower_b, "field 'llGoodChoiceFollowerB'", LinearLayout.class);
    target.llGoodChoiceContact = Utils.findRequiredViewAsType(source, R.id.ll_good_choice_contact, "field 'llGoodChoiceContact'", LinearLayout.class);
    target.llGoodChoiceChoiceness = Utils.findRequiredViewAsType(source, R.id.ll_good_choice_choiceness, "field 'llGoodChoiceChoiceness'", LinearLayout.class);
    target.tvGoodChoiceRefresh = Utils.findRequiredViewAsType(source, R.id.tv_good_choice_refresh, "field 'tvGoodChoiceRefresh'", TextView.class);
    target.ivGoodChoice = Utils.findRequiredViewAsType(source, R.id.iv_good_choice, "field 'ivGoodChoice'", ImageView.class);
    target.llNoting = Utils.findRequiredViewAsType(source, R.id.ll_noting, "field 'llNoting'", LinearLayout.class);
    // One local is reused for all three click targets, and each one is copied into its own field
    // before the local is overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_good_choice_back, "method 'OnClick'");
    viewIvGoodChoiceBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched. A fast double tap on back therefore reaches OnClick once. All three icons share
    // the same handler, which receives the clicked view and can tell them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_good_choice_more, "method 'OnClick'");
    viewIvGoodChoiceMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_good_choice_search, "method 'OnClick'");
    viewIvGoodChoiceSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches the listeners, so neither side keeps the
   * other's views alive after teardown.
   */
  @Override
  public void unbind() {
    GoodChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a later call hits the IllegalStateException
    // above instead of nulling fields a second time.
    this.target = null;

    target.ivGoodChoiceIcon = null;
    target.ivGoodChoiceVerfyed = null;
    target.tvGoodChoiceName = null;
    target.tvGoodChoiceTag2 = null;
    target.tvGoodChoiceCount = null;
    target.tvGoodChoiceStatus = null;
    target.ivGoodChoiceStatus = null;
    target.rvGoodChoice = null;
    target.ivGoodChoiceFollower = null;
    target.tvGoodChoiceFollower = null;
    target.llGoodChoiceFollower = null;
    target.llGoodChoiceFollowerB = null;
    target.llGoodChoiceContact = null;
    target.llGoodChoiceChoiceness = null;
    target.tvGoodChoiceRefresh = null;
    target.ivGoodChoice = null;
    target.llNoting = null;

    // The listeners are removed because each anonymous listener captures the activity. Leaving
    // them attached would let the views hold the activity.
    viewIvGoodChoiceBack.setOnClickListener(null);
    viewIvGoodChoiceBack = null;
    viewIvGoodChoiceMore.setOnClickListener(null);
    viewIvGoodChoiceMore = null;
    viewIvGoodChoiceSearch.setOnClickListener(null);
    viewIvGoodChoiceSearch = null;
  }
}
