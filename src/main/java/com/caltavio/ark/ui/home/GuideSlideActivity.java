/*
 * Shows a three-page image slider, built from local drawables, and closes the activity when the
 * last page is tapped. initInject sets up a translucent status bar and then fills the banner.
 * BannerSet builds the page list, gives it to the ConvenientBanner with a holder factory, and
 * installs the click handler that reads the same list.
 */
package com.caltavio.ark.ui.home;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BannerBean;
import com.caltavio.ark.ui.finance.NetworkImageHolderView;
import com.caltavio.ark.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideSlideActivity extends BaseActivity {
    @BindView(R.id.convenitenbanner)
    ConvenientBanner convenitenbanner;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    /**
     * The pages shown by the banner. The click handler also reads this list's size to find the
     * last page.
     */
    private final List<BannerBean.ListsBean> bannerList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guide_slide;
    }

    /**
     * The root view is set not to fit system windows and the status bar is made translucent. Dark
     * status bar icons are then requested, and if that request returns false an explicit status
     * bar colour is set instead.
     */
    @Override
    protected void initInject() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        }
        BannerSet();
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Creates the pages with ids 0, 1 and 2. Indexes 0 and 1 map to the first two guide images,
     * and any other index maps to the third.
     */
    private void BannerSet() {
        for (int i = 0; i < 3; i++) {
            BannerBean.ListsBean banner = new BannerBean.ListsBean();
            banner.setId(i);
            if (i == 0) {
                banner.setDrawable(getResources().getDrawable(R.mipmap.bg_slide_guide_01));
            } else if (i == 1) {
                banner.setDrawable(getResources().getDrawable(R.mipmap.bg_slide_guide_02));
            } else {
                banner.setDrawable(getResources().getDrawable(R.mipmap.bg_slide_guide_03));
            }
            bannerList.add(banner);
        }
        // Each page view is inflated from item_convenbanner and wrapped in a
        // NetworkImageHolderView that gets this activity as its context. The page indicator is
        // centred horizontally.
        convenitenbanner.setPages(new CBViewHolderCreator() {
            @Override
            public NetworkImageHolderView createHolder(View itemView) {
                return new NetworkImageHolderView(itemView,GuideSlideActivity.this);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_convenbanner;
            }
        }, bannerList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With three pages only position 2 matches, so taps on pages 0 and 1 do nothing.
                if (position == bannerList.size() - 1) {
                    finish();
                }
            }
        });
    }
}
