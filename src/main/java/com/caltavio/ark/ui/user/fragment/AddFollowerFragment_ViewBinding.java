/*
 * Connects an AddFollowerFragment to its inflated layout: three view fields are looked up by id
 * and assigned. Three views get click listeners that all forward to the fragment's single
 * OnClick(View), which must tell them apart by id. unbind() reverses this by detaching the
 * listeners and nulling every field and kept view, and it may run only once.
 */
package com.caltavio.ark.ui.user.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;

public class AddFollowerFragment_ViewBinding implements Unbinder {
  private AddFollowerFragment target;

  private View viewIvAddFollowerBack;

  private View viewLlAddFollowerFriend;

  private View viewLlNetworkError;

  public AddFollowerFragment_ViewBinding(final AddFollowerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws at bind time if the id is missing from the layout or belongs
    // to another view type, so a broken layout change fails at once.
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
    target.mTvContactList = Utils.findRequiredViewAsType(source, R.id.tv_contact_list, "field 'mTvContactList'", TextView.class);
    target.rvAddFollowerInterest = Utils.findRequiredViewAsType(source, R.id.rv_add_follower_interest, "field 'rvAddFollowerInterest'", IRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_follower_back, "method 'OnClick'");
    viewIvAddFollowerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_follower_friend, "method 'OnClick'");
    viewLlAddFollowerFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ll_network_error is both the llError field and a click target, so tapping the error view
    // reaches OnClick with that id.
    view = Utils.findRequiredView(source, R.id.ll_network_error, "method 'OnClick'");
    viewLlNetworkError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddFollowerFragment target = this.target;
    // A second unbind is refused with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llError = null;
    target.mTvContactList = null;
    target.rvAddFollowerInterest = null;

    viewIvAddFollowerBack.setOnClickListener(null);
    viewIvAddFollowerBack = null;
    viewLlAddFollowerFriend.setOnClickListener(null);
    viewLlAddFollowerFriend = null;
    viewLlNetworkError.setOnClickListener(null);
    viewLlNetworkError = null;
  }
}
