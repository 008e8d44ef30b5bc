/*
 * Attaches a debounced click listener to the iv_contacts_back view that calls ContactsActivity's
 * OnClick, finding the view under the decor view unless another root is given. No field of the
 * activity is set. The view is kept here only so unbind can remove the listener, and unbind throws
 * if it runs twice.
 */
package com.caltavio.ark.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  private View ivContactsBackView;

  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_contacts_back, "method 'OnClick'");
    ivContactsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivContactsBackView.setOnClickListener(null);
    ivContactsBackView = null;
  }
}
