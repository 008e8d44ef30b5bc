/*
 * Fills MyFriendActivity's back icon, MagicIndicator tab strip and ViewPager fields from a layout
 * root, and nulls them on unbind. The one-argument constructor uses the activity window's decor
 * view as the root, so it must be called after the content view is set; otherwise the required
 * lookups throw.
 */
package com.caltavio.ark.ui.user;

import android.view.View;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyFriendActivity_ViewBinding implements Unbinder {
  private MyFriendActivity target;

  public MyFriendActivity_ViewBinding(MyFriendActivity target) {
    // The decor view holds the whole window, so every id in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public MyFriendActivity_ViewBinding(MyFriendActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.magicindicatorFriend = Utils.findRequiredViewAsType(source, R.id.magicindicator_friend, "field 'magicindicatorFriend'", MagicIndicator.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.magicindicatorFriend = null;
    target.vpMain = null;
  }
}
