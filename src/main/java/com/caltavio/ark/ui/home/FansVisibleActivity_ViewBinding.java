/*
 * Connects FansVisibleActivity's annotated fields and OnClick handler to the views of its layout,
 * and undoes that wiring on unbind. The constructor looks up each required view under source,
 * assigns the typed fields, and gives ten views a DebouncingOnClickListener that passes the
 * clicked view to target.OnClick, which tells them apart by ID. Each clickable view is also kept
 * in its own field so that unbind can detach its listener later. unbind may run only once; it
 * clears the activity's view fields and removes every listener.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class FansVisibleActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings are already cleared.
     */
    private FansVisibleActivity target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View view2131296412;
    private View view2131296702;
    private View view2131296706;
    private View view2131296720;
    private View view2131297077;
    private View view2131297078;
    private View view2131297079;
    private View view2131297369;
    private View view2131297370;
    private View view2131297371;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * or the required lookups fail.
     */
    public FansVisibleActivity_ViewBinding(FansVisibleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FansVisibleActivity_ViewBinding(final FansVisibleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting the description string, when the
        // ID is absent under source; castView does the same when the view is not a RadioButton.
        view = Utils.findRequiredView(source, R.id.rb_fans_open, "field 'rbOpen' and method 'OnClick'");
        target.rbOpen = Utils.castView(view, R.id.rb_fans_open, "field 'rbOpen'", RadioButton.class);
        view2131297371 = view;
        // DebouncingOnClickListener ignores a click that arrives before the library re-enables
        // clicks on a later main-thread pass, so rapid repeat taps reach OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_fans_can_see, "field 'rbCanSee' and method 'OnClick'");
        target.rbCanSee = Utils.castView(view, R.id.rb_fans_can_see, "field 'rbCanSee'", RadioButton.class);
        view2131297369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_fans_no_see, "field 'rbNoSee' and method 'OnClick'");
        target.rbNoSee = Utils.castView(view, R.id.rb_fans_no_see, "field 'rbNoSee'", RadioButton.class);
        view2131297370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // These views are bound only as fields with no listener, so no separate view reference is
        // kept for them.
        target.llCanSee = Utils.findRequiredViewAsType(source, R.id.ll_can_see_select, "field 'llCanSee'", LinearLayout.class);
        target.llNoSee = Utils.findRequiredViewAsType(source, R.id.ll_no_see_select, "field 'llNoSee'", LinearLayout.class);
        target.rvCanSee = Utils.findRequiredViewAsType(source, R.id.rv_fans_can_see, "field 'rvCanSee'", RecyclerView.class);
        target.rvNoSee = Utils.findRequiredViewAsType(source, R.id.rv_fans_no_see, "field 'rvNoSee'", RecyclerView.class);
        // v1 and v2 are declared as plain View, so no cast is needed.
        target.v1 = Utils.findRequiredView(source, R.id.v_tag1, "field 'v1'");
        target.v2 = Utils.findRequiredView(source, R.id.v_tag2, "field 'v2'");
        // From here on, views are bound only for clicks and have no field on the activity.
        view = Utils.findRequiredView(source, R.id.iv_cancel_select, "method 'OnClick'");
        view2131296720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans_open, "method 'OnClick'");
        view2131297079 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans_can_see, "method 'OnClick'");
        view2131297077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans_no_see, "method 'OnClick'");
        view2131297078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select, "method 'OnClick'");
        view2131296412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_can_see, "method 'OnClick'");
        view2131296702 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_no_see, "method 'OnClick'");
        view2131296706 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FansVisibleActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes any later call fail the check above.
        this.target = null;

        target.rbOpen = null;
        target.rbCanSee = null;
        target.rbNoSee = null;
        target.llCanSee = null;
        target.llNoSee = null;
        target.rvCanSee = null;
        target.rvNoSee = null;
        target.v1 = null;
        target.v2 = null;

        // Removing each listener drops the anonymous class that captures target, so these views no
        // longer reference the activity.
        view2131297371.setOnClickListener(null);
        view2131297371 = null;
        view2131297369.setOnClickListener(null);
        view2131297369 = null;
        view2131297370.setOnClickListener(null);
        view2131297370 = null;
        view2131296720.setOnClickListener(null);
        view2131296720 = null;
        view2131297079.setOnClickListener(null);
        view2131297079 = null;
        view2131297077.setOnClickListener(null);
        view2131297077 = null;
        view2131297078.setOnClickListener(null);
        view2131297078 = null;
        view2131296412.setOnClickListener(null);
        view2131296412 = null;
        view2131296702.setOnClickListener(null);
        view2131296702 = null;
        view2131296706.setOnClickListener(null);
        view2131296706 = null;
    }
}
