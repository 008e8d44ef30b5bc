/*
 * Binds the blacklist screen. The list view (an IRecyclerView from the com.aspsine library) and
 * the back and close images are stored on BlacklistFragment, while back, close and the add row
 * send their clicks to its OnClick. The fragment supplies the root view. unbind nulls the fields
 * and detaches the listeners, and it may run only once.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;

public class BlacklistFragment_ViewBinding implements Unbinder {
  private BlacklistFragment target;

  private View viewIvBlacklistBack;

  private View viewIvBlacklistClose;

  private View viewLlBlacklistAdd;

  public BlacklistFragment_ViewBinding(final BlacklistFragment target, View source) {
    this.target = target;

    View view;
    // Back and close are looked up twice: once typed, for the fragment's fields, and once as plain
    // View, for the listener. Both lookups return the same view for that id.
    target.rvBlackList = Utils.findRequiredViewAsType(source, R.id.rv_blacklist, "field 'rvBlackList'", IRecyclerView.class);
    target.ivBlacklist_Back = Utils.findRequiredViewAsType(source, R.id.iv_blacklist_back, "field 'ivBlacklist_Back'", ImageView.class);
    target.ivBlacklistClose = Utils.findRequiredViewAsType(source, R.id.iv_blacklist_close, "field 'ivBlacklistClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_blacklist_back, "method 'OnClick'");
    viewIvBlacklistBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blacklist_close, "method 'OnClick'");
    viewIvBlacklistClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The add row is click-only; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.ll_blacklist_add, "method 'OnClick'");
    viewLlBlacklistAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BlacklistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBlackList = null;
    target.ivBlacklist_Back = null;
    target.ivBlacklistClose = null;

    // Listeners are detached before the stored views are dropped, as in the other bindings.
    viewIvBlacklistBack.setOnClickListener(null);
    viewIvBlacklistBack = null;
    viewIvBlacklistClose.setOnClickListener(null);
    viewIvBlacklistClose = null;
    viewLlBlacklistAdd.setOnClickListener(null);
    viewLlBlacklistAdd = null;
  }
}
