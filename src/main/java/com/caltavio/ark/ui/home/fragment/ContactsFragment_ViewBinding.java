package com.caltavio.ark.ui.home.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

/**
 * Binds the contacts list and its empty-state text of ContactsFragment by id.
 */
public class ContactsFragment_ViewBinding implements Unbinder {
    private ContactsFragment target;

    public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
        this.target = target;

        target.lvContacts = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'lvContacts'", ListView.class);
        target.tvContactsNone = Utils.findRequiredViewAsType(source, R.id.tv_contacts_none, "field 'tvContactsNone'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvContacts = null;
        target.tvContactsNone = null;
    }
}
