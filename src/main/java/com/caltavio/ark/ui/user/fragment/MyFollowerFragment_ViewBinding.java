/*
 * Binds the three views that MyFollowerFragment annotates, looking each up by id in the inflated
 * layout and casting it to the field's type. unbind nulls those fields and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.caltavio.ark.ui.user.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.user.view.DockingExpandableListView;

public class MyFollowerFragment_ViewBinding implements Unbinder {
    private MyFollowerFragment target;

    public MyFollowerFragment_ViewBinding(MyFollowerFragment target, View source) {
        this.target = target;

        // The description string names the field in the error if the view is missing or of the
        // wrong type.
        target.elvMyFriendsFollower = Utils.findRequiredViewAsType(source, R.id.elv_my_friends_follower, "field 'elvMyFriendsFollower'", DockingExpandableListView.class);
        target.llUserAddGroup = Utils.findRequiredViewAsType(source, R.id.ll_user_add_group, "field 'llUserAddGroup'", LinearLayout.class);
        target.llNetworkError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llNetworkError'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyFollowerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.elvMyFriendsFollower = null;
        target.llUserAddGroup = null;
        target.llNetworkError = null;
    }
}
