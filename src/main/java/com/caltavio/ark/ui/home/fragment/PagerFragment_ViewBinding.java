/*
 * Connects PagerFragment's view fields to views found inside a source view and routes clicks on
 * six of them to target.OnClick. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the target. Views that take clicks are also kept in this object's own
 * fields. unbind reverses all of this once: it clears the target's view fields, detaches every
 * click listener and drops the stored views, and a second call throws.
 */
package com.caltavio.ark.ui.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class PagerFragment_ViewBinding implements Unbinder {
  private PagerFragment target;

  /**
   * Kept only so unbind can remove the listeners. ivMainNoticeClose, btnMainMyInformation and
   * mBtnMainQrCode are also target fields, while the last three views only have click handlers.
   */
  private View ivMainNoticeCloseView;
  private View btnMainMyInformationView;
  private View mBtnMainQrCodeView;
  private View btnMainServiceView;
  private View llMainCityView;
  private View llSearchView;

  /**
   * Every lookup is required: a missing id or a wrong type stops binding with an error naming the
   * field or method given in the description string.
   */
  public PagerFragment_ViewBinding(final PagerFragment target, View source) {
    this.target = target;

    target.rvMainPager = Utils.findRequiredViewAsType(source, R.id.rv_main_pager, "field 'rvMainPager'", SuperRefreshPreLoadRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_main_notice_close, "field 'ivMainNoticeClose' and method 'OnClick'");
    target.ivMainNoticeClose = Utils.castView(view, R.id.iv_main_notice_close, "field 'ivMainNoticeClose'", ImageView.class);
    ivMainNoticeCloseView = view;
    // DebouncingOnClickListener ignores further clicks until the previous one has been handled, so
    // one tap yields one OnClick call with the tapped view, which lets OnClick tell the sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvMainCity = Utils.findRequiredViewAsType(source, R.id.tv_main_city, "field 'tvMainCity'", TextView.class);
    target.rvMainNotice = Utils.findRequiredViewAsType(source, R.id.rv_main_notice, "field 'rvMainNotice'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_main_my_information, "field 'btnMainMyInformation' and method 'OnClick'");
    target.btnMainMyInformation = Utils.castView(view, R.id.btn_main_my_information, "field 'btnMainMyInformation'", ImageView.class);
    btnMainMyInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_main_qr_code, "field 'mBtnMainQrCode' and method 'OnClick'");
    target.mBtnMainQrCode = Utils.castView(view, R.id.btn_main_qr_code, "field 'mBtnMainQrCode'", ImageView.class);
    mBtnMainQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    target.mTvBlowingWater = Utils.findRequiredViewAsType(source, R.id.tv_blowing_water, "field 'mTvBlowingWater'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mFlRelease = Utils.findRequiredViewAsType(source, R.id.fl_release, "field 'mFlRelease'", FrameLayout.class);
    target.MRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'MRlParent'", RelativeLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    // These three views have no target field and are bound only for their click listener.
    view = Utils.findRequiredView(source, R.id.btn_main_service, "method 'OnClick'");
    btnMainServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_city, "method 'OnClick'");
    llMainCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'OnClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PagerFragment target = this.target;
    // Bindings can be cleared only once. target is set to null first, so a repeated call fails
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMainPager = null;
    target.ivMainNoticeClose = null;
    target.tvMainCity = null;
    target.rvMainNotice = null;
    target.btnMainMyInformation = null;
    target.mBtnMainQrCode = null;
    target.mTvRecommend = null;
    target.mTvBlowingWater = null;
    target.mTvFollow = null;
    target.mFlRelease = null;
    target.MRlParent = null;
    target.mFlContent = null;

    // Removing the listeners stops these views from holding callbacks into target after unbind.
    ivMainNoticeCloseView.setOnClickListener(null);
    ivMainNoticeCloseView = null;
    btnMainMyInformationView.setOnClickListener(null);
    btnMainMyInformationView = null;
    mBtnMainQrCodeView.setOnClickListener(null);
    mBtnMainQrCodeView = null;
    btnMainServiceView.setOnClickListener(null);
    btnMainServiceView = null;
    llMainCityView.setOnClickListener(null);
    llMainCityView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
