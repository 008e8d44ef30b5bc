/*
 * Binds four views of the contacts-permission layout into the fragment's fields and clears them
 * again. The constructor looks up each id in the source view and throws an exception if one is
 * missing or is of another type. unbind must come after the constructor and may run only once.
 */
package com.caltavio.ark.ui.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ContactsPermissionFragment_ViewBinding implements Unbinder {
    private ContactsPermissionFragment target;

    public ContactsPermissionFragment_ViewBinding(ContactsPermissionFragment target, View source) {
        this.target = target;

        target.ll_contacts_1 = Utils.findRequiredViewAsType(source, R.id.ll_contacts_1, "field 'll_contacts_1'", LinearLayout.class);
        target.ll_contacts_2 = Utils.findRequiredViewAsType(source, R.id.ll_contacts_2, "field 'll_contacts_2'", LinearLayout.class);
        target.btn_open = Utils.findRequiredViewAsType(source, R.id.btn_open, "field 'btn_open'", TextView.class);
        target.btn_permission = Utils.findRequiredViewAsType(source, R.id.btn_permission, "field 'btn_permission'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsPermissionFragment target = this.target;
        // A second unbind finds the target already null and throws, rather than silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_contacts_1 = null;
        target.ll_contacts_2 = null;
        target.btn_open = null;
        target.btn_permission = null;
    }
}
