/*
 * Binds the information screen's indicator, pager, back frame and avatar view into the fragment's
 * fields, and clears them on unbind. No click handling is wired here; the fragment attaches its
 * own listeners. A missing id or a wrong view type makes the constructor throw.
 */
package com.caltavio.ark.ui.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InformationFragment_ViewBinding implements Unbinder {
    private InformationFragment target;

    public InformationFragment_ViewBinding(InformationFragment target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicindicator_fiance, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPagerFinance = Utils.findRequiredViewAsType(source, R.id.viewpager_finance, "field 'viewPagerFinance'", ViewPager.class);
        target.handerBack = Utils.findRequiredViewAsType(source, R.id.finance_hander_back, "field 'handerBack'", FrameLayout.class);
        target.mIvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'mIvHeadPortrait'", ImageView.class);
    }

    @Override
    public void unbind() {
        InformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the stored target before the fields makes a second unbind fail with the
        // exception above instead of running twice.
        this.target = null;

        target.magicIndicator = null;
        target.viewPagerFinance = null;
        target.handerBack = null;
        target.mIvHeadPortrait = null;
    }
}
