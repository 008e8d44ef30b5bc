/*
 * Binds the views of the user detail screen into the fields of a UserDetailActivity and wires
 * eleven of them to that activity's single OnClick method, then undoes all of it on unbind. The
 * constructor looks up each view by id under a source view, casts it to the field's type and
 * stores it on the target. Clickable views are also kept in this binding's view7f fields so unbind
 * can detach their listeners later. Construction must happen after the activity's layout is in
 * place, and unbind may be called only once; a second call throws.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.home.view.MyScrollView;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class UserDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views. unbind sets this to null, and that null is how a repeated
     * unbind is detected.
     */
    private UserDetailActivity target;

    /**
     * Each view that gets a listener is held here, one field per listener. unbind clears the
     * target's fields before it removes listeners, and ll_detail_choiceness has no target field at
     * all, so these references are the only way back to every view with a listener.
     */
    private View view7f0901e4;
    private View view7f0901dd;
    private View view7f0901e3;
    private View view7f0901e1;
    private View view7f0901de;
    private View view7f090635;
    private View view7f090314;
    private View view7f090317;
    private View view7f090315;
    private View view7f090172;
    private View view7f090313;

    /**
     * Binds against the activity's window decor view, so every id below must be in the hierarchy
     * under it. If this runs before the content view is set, the first lookup fails with an
     * exception.
     */
    public UserDetailActivity_ViewBinding(UserDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener captures it. Every click goes to
     * target.OnClick with the clicked view, so the activity has to tell the eleven views apart by
     * their id.
     */
    public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is absent, using the quoted text
        // to name the field and method. castView throws the same way if the view is not a
        // HeadPortraitView. Either failure stops binding partway, and fields bound before it stay
        // set.
        view = Utils.findRequiredView(source, R.id.iv_detail_user_icon, "field 'ivDetailUserIcon' and method 'OnClick'");
        target.ivDetailUserIcon = Utils.castView(view, R.id.iv_detail_user_icon, "field 'ivDetailUserIcon'", HeadPortraitView.class);
        view7f0901e4 = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before an earlier one
        // has been re-enabled on the main thread, so a fast double tap calls OnClick once. The
        // same holds for every listener below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_detail_back, "field 'ivDetailBack' and method 'OnClick'");
        target.ivDetailBack = Utils.castView(view, R.id.iv_detail_back, "field 'ivDetailBack'", ImageView.class);
        view7f0901dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_detail_search, "field 'ivDetailSearch' and method 'OnClick'");
        target.ivDetailSearch = Utils.castView(view, R.id.iv_detail_search, "field 'ivDetailSearch'", ImageView.class);
        view7f0901e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_detail_more, "field 'ivDetailMore' and method 'OnClick'");
        target.ivDetailMore = Utils.castView(view, R.id.iv_detail_more, "field 'ivDetailMore'", ImageView.class);
        view7f0901e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Views without a listener use findRequiredViewAsType, which does the lookup and the cast
        // in one call and fails the same way when the id is missing or the type is wrong.
        target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
        target.rlDetailTopBar = Utils.findRequiredViewAsType(source, R.id.rl_detail_top_bar, "field 'rlDetailTopBar'", RelativeLayout.class);
        target.tvDetailUser = Utils.findRequiredViewAsType(source, R.id.tv_detail_user, "field 'tvDetailUser'", TextView.class);
        target.tvDetailInfluenceNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_influence_num, "field 'tvDetailInfluenceNum'", TextView.class);
        target.tvDetailInfluenceLv = Utils.findRequiredViewAsType(source, R.id.tv_detail_influence_lv, "field 'tvDetailInfluenceLv'", TextView.class);
        target.tvDetailFollowerCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_follower_count, "field 'tvDetailFollowerCount'", TextView.class);
        target.tvDetailFansCount = Utils.findRequiredViewAsType(source, R.id.tv_detail_fans_count, "field 'tvDetailFansCount'", TextView.class);
        target.tvDetailCity = Utils.findRequiredViewAsType(source, R.id.tv_detail_city, "field 'tvDetailCity'", TextView.class);
        target.ivDetailAuth = Utils.findRequiredViewAsType(source, R.id.iv_detail_auth, "field 'ivDetailAuth'", ImageView.class);
        target.llDetailBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_detail_bottom_bar, "field 'llDetailBottomBar'", LinearLayout.class);
        // rvDetailMsg and slDetail are the app's own widget classes. The cast here only checks the
        // type; setting them up is left to the activity.
        target.rvDetailMsg = Utils.findRequiredViewAsType(source, R.id.rv_detail_msg, "field 'rvDetailMsg'", SuperRefreshPreLoadRecyclerView.class);
        target.slDetail = Utils.findRequiredViewAsType(source, R.id.sl_detail, "field 'slDetail'", MyScrollView.class);
        target.llDetailTopView = Utils.findRequiredViewAsType(source, R.id.ll_detail_top_view, "field 'llDetailTopView'", LinearLayout.class);
        target.llDetailFollower = Utils.findRequiredViewAsType(source, R.id.ll_detail_follower, "field 'llDetailFollower'", LinearLayout.class);
        target.ivDetailFollower = Utils.findRequiredViewAsType(source, R.id.iv_detail_follower, "field 'ivDetailFollower'", ImageView.class);
        target.tvDetailFollower = Utils.findRequiredViewAsType(source, R.id.tv_detail_follower, "field 'tvDetailFollower'", TextView.class);
        target.tvDetailSex = Utils.findRequiredViewAsType(source, R.id.tv_detail_sex, "field 'tvDetailSex'", TextView.class);
        target.tvDetailAge = Utils.findRequiredViewAsType(source, R.id.tv_detail_age, "field 'tvDetailAge'", TextView.class);
        target.tvDetailIntro = Utils.findRequiredViewAsType(source, R.id.tv_detail_intro, "field 'tvDetailIntro'", TextView.class);
        target.tvDetailProfession = Utils.findRequiredViewAsType(source, R.id.tv_detail_profession, "field 'tvDetailProfession'", TextView.class);
        target.llDetailMore1 = Utils.findRequiredViewAsType(source, R.id.ll_detail_more_1, "field 'llDetailMore1'", LinearLayout.class);
        target.llDetailMore2 = Utils.findRequiredViewAsType(source, R.id.ll_detail_more_2, "field 'llDetailMore2'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_detail_fewer, "field 'ivDetailFewer' and method 'OnClick'");
        target.ivDetailFewer = Utils.castView(view, R.id.iv_detail_fewer, "field 'ivDetailFewer'", ImageView.class);
        view7f0901de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail_more, "field 'tvDetailMore' and method 'OnClick'");
        target.tvDetailMore = Utils.castView(view, R.id.tv_detail_more, "field 'tvDetailMore'", TextView.class);
        view7f090635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.gvDetailMedal = Utils.findRequiredViewAsType(source, R.id.gv_detail_medal, "field 'gvDetailMedal'", GridView.class);
        // No type is passed here, so the field receives the plain View returned by the lookup.
        target.viewDetailBottomBar = Utils.findRequiredView(source, R.id.view_detail_bottom_bar, "field 'viewDetailBottomBar'");
        target.rlDetailNone = Utils.findRequiredViewAsType(source, R.id.rl_detail_none, "field 'rlDetailNone'", RelativeLayout.class);
        target.tvDetailNone = Utils.findRequiredViewAsType(source, R.id.tv_detail_none, "field 'tvDetailNone'", TextView.class);
        target.tvDetailPublish = Utils.findRequiredViewAsType(source, R.id.tv_detail_publish, "field 'tvDetailPublish'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_detail_contact, "field 'llDetailContact' and method 'OnClick'");
        target.llDetailContact = Utils.castView(view, R.id.ll_detail_contact, "field 'llDetailContact'", LinearLayout.class);
        view7f090314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tvDetailChange = Utils.findRequiredViewAsType(source, R.id.tv_detail_change, "field 'tvDetailChange'", TextView.class);
        target.mTvRankLevel = Utils.findRequiredViewAsType(source, R.id.tv_rank_level, "field 'mTvRankLevel'", TextView.class);
        // The field name llError differs from its id, ll_network_error. The id alone decides which
        // view is found.
        target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
        target.mLlFollowContact = Utils.findRequiredViewAsType(source, R.id.ll_follow_contact, "field 'mLlFollowContact'", LinearLayout.class);
        target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
        target.ll_detail_influence = Utils.findRequiredViewAsType(source, R.id.ll_detail_influence, "field 'll_detail_influence'", LinearLayout.class);
        target.ll_detail_influence_num = Utils.findRequiredViewAsType(source, R.id.ll_detail_influence_num, "field 'll_detail_influence_num'", LinearLayout.class);
        // Both count rows send their clicks to the same OnClick as the icons. OnClick receives the
        // LinearLayout itself, not whichever child view was tapped.
        view = Utils.findRequiredView(source, R.id.ll_detail_follower_count, "field 'll_detail_follower_count' and method 'OnClick'");
        target.ll_detail_follower_count = Utils.castView(view, R.id.ll_detail_follower_count, "field 'll_detail_follower_count'", LinearLayout.class);
        view7f090317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_detail_fans_count, "field 'll_detail_fans_count' and method 'OnClick'");
        target.ll_detail_fans_count = Utils.castView(view, R.id.ll_detail_fans_count, "field 'll_detail_fans_count'", LinearLayout.class);
        view7f090315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // mFlMatching is a FrameLayout, so its listener fires for taps anywhere in the frame that
        // no clickable child consumes.
        view = Utils.findRequiredView(source, R.id.fl_matching, "field 'mFlMatching' and method 'OnClick'");
        target.mFlMatching = Utils.castView(view, R.id.fl_matching, "field 'mFlMatching'", FrameLayout.class);
        view7f090172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mTvMatchingNum = Utils.findRequiredViewAsType(source, R.id.tv_matching_num, "field 'mTvMatchingNum'", TextView.class);
        target.mTvMyFabulous = Utils.findRequiredViewAsType(source, R.id.tv_my_fabulous, "field 'mTvMyFabulous'", TextView.class);
        target.mTvMyNews = Utils.findRequiredViewAsType(source, R.id.tv_my_news, "field 'mTvMyNews'", TextView.class);
        target.mFlBadgeWall = Utils.findRequiredViewAsType(source, R.id.fl_badge_wall, "field 'mFlBadgeWall'", FrameLayout.class);
        // This view is bound only for its click and has no field on the activity. view7f090313 is
        // therefore the only reference to it, and unbind uses it to remove the listener.
        view = Utils.findRequiredView(source, R.id.ll_detail_choiceness, "method 'OnClick'");
        view7f090313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and this.target is cleared first. A second unbind then
        // hits the null check and throws IllegalStateException instead of clearing twice.
        UserDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field stops the activity from holding views after unbinding. Reading
        // those fields afterwards gives a NullPointerException.
        target.ivDetailUserIcon = null;
        target.ivDetailBack = null;
        target.ivDetailSearch = null;
        target.ivDetailMore = null;
        target.tvDetailTitle = null;
        target.rlDetailTopBar = null;
        target.tvDetailUser = null;
        target.tvDetailInfluenceNum = null;
        target.tvDetailInfluenceLv = null;
        target.tvDetailFollowerCount = null;
        target.tvDetailFansCount = null;
        target.tvDetailCity = null;
        target.ivDetailAuth = null;
        target.llDetailBottomBar = null;
        target.rvDetailMsg = null;
        target.slDetail = null;
        target.llDetailTopView = null;
        target.llDetailFollower = null;
        target.ivDetailFollower = null;
        target.tvDetailFollower = null;
        target.tvDetailSex = null;
        target.tvDetailAge = null;
        target.tvDetailIntro = null;
        target.tvDetailProfession = null;
        target.llDetailMore1 = null;
        target.llDetailMore2 = null;
        target.ivDetailFewer = null;
        target.tvDetailMore = null;
        target.gvDetailMedal = null;
        target.viewDetailBottomBar = null;
        target.rlDetailNone = null;
        target.tvDetailNone = null;
        target.tvDetailPublish = null;
        target.llDetailContact = null;
        target.tvDetailChange = null;
        target.mTvRankLevel = null;
        target.llError = null;
        target.mLlFollowContact = null;
        target.mTvFollow = null;
        target.mTvContact = null;
        target.ll_detail_influence = null;
        target.ll_detail_influence_num = null;
        target.ll_detail_follower_count = null;
        target.ll_detail_fans_count = null;
        target.mFlMatching = null;
        target.mTvMatchingNum = null;
        target.mTvMyFabulous = null;
        target.mTvMyNews = null;
        target.mFlBadgeWall = null;

        // Removing each listener drops that listener's captured reference to the activity, so
        // views that outlive this call do not keep the activity reachable. A click after this does
        // nothing.
        view7f0901e4.setOnClickListener(null);
        view7f0901e4 = null;
        view7f0901dd.setOnClickListener(null);
        view7f0901dd = null;
        view7f0901e3.setOnClickListener(null);
        view7f0901e3 = null;
        view7f0901e1.setOnClickListener(null);
        view7f0901e1 = null;
        view7f0901de.setOnClickListener(null);
        view7f0901de = null;
        view7f090635.setOnClickListener(null);
        view7f090635 = null;
        view7f090314.setOnClickListener(null);
        view7f090314 = null;
        view7f090317.setOnClickListener(null);
        view7f090317 = null;
        view7f090315.setOnClickListener(null);
        view7f090315 = null;
        view7f090172.setOnClickListener(null);
        view7f090172 = null;
        view7f090313.setOnClickListener(null);
        view7f090313 = null;
    }
}
