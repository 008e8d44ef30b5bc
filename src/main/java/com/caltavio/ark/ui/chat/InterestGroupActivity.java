/*
 * Hosts three group-category fragments (area, industry, professional) in the single fl_group
 * container and swaps them when a category row is tapped. initInject creates each fragment once
 * and shows the industry one first. Each tap moves the shown fragment into lastFragment, points
 * currentFragment at the new choice and moves the underline indicator. changeCurrentFragment then
 * removes the old fragment and adds the new one in a fresh transaction. The two fragment fields
 * are the state that OnClick and changeCurrentFragment share, so OnClick must update them before
 * it calls changeCurrentFragment.
 */
package com.caltavio.ark.ui.chat;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.ui.chat.fragment.GroupAreaFragment;
import com.caltavio.ark.ui.chat.fragment.GroupIndustryFragment;
import com.caltavio.ark.ui.chat.fragment.GroupProfessionalFragment;

/**
 * <pre>
 * @desc: 感兴趣的群聊
 * </pre>
 */
public class InterestGroupActivity extends BaseActivity {

    @BindView(R.id.v_area)
    View vArea;

    @BindView(R.id.v_industry)
    View vIndustry;

    @BindView(R.id.v_professional)
    View vTmt;

    @BindView(R.id.iv_group_back)
    ImageView ivBack;

    private FragmentManager manager;
    /**
     * Holds the most recently begun transaction. It is replaced on every switch because a
     * committed transaction cannot be used again.
     */
    private FragmentTransaction transaction;
    /**
     * The fragment that is, or is about to be, attached to the container.
     */
    private Fragment currentFragment;
    /**
     * The fragment to take out of the container. It stays null until the first tap, so the first
     * commit only adds.
     */
    private Fragment lastFragment;

    //地区
    private GroupAreaFragment areaFragment;

    //行业
    private GroupIndustryFragment industryFragment;

    //专业
    private GroupProfessionalFragment professionalFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interest_group;
    }

    @Override
    protected void initInject() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        areaFragment = new GroupAreaFragment();
        professionalFragment = new GroupProfessionalFragment();
        industryFragment = new GroupIndustryFragment();
        // Industry is shown first. Because lastFragment is still null, changeCurrentFragment only
        // adds it and removes nothing.
        currentFragment = industryFragment;
        changeCurrentFragment();
    }

    /**
     * Remove and add happen in one commit, so the container never holds two fragments. The
     * fragment objects survive in their fields and are re-added on later taps. Trace: at start
     * last=null and current=industry, so industry is added. Tapping area gives last=industry and
     * current=area, so industry is removed and area is added.
     */
    private void changeCurrentFragment() {

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Tapping the tab that is already shown sets last equal to current. Nothing is committed
        // then, so the fragment is not removed and re-added onto itself.
        if (lastFragment != currentFragment) {
            if (lastFragment != null) {
                transaction.remove(lastFragment);
            }
            transaction.add(R.id.fl_group, currentFragment)
                    .commit();
        }
    }

    /**
     * Every branch saves the outgoing fragment before choosing the new one. Skipping that step
     * would leave the old fragment attached under the new one.
     */
    @OnClick({R.id.ll_area, R.id.ll_industry, R.id.ll_professional})
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.ll_area:
                lastFragment = currentFragment;
                currentFragment = areaFragment;
                bottomBarVisible(0);
                break;
            case R.id.ll_industry:
                lastFragment = currentFragment;
                currentFragment = industryFragment;
                bottomBarVisible(1);
                break;
            case R.id.ll_professional:
                lastFragment = currentFragment;
                currentFragment = professionalFragment;
                bottomBarVisible(2);
                break;
        }
        changeCurrentFragment();
    }

    /**
     * Index 0, 1 and 2 show the area, industry and professional indicator, and each hides the
     * other two. Any other index changes nothing.
     */
    private void bottomBarVisible(int index) {

        if (index == 0) {
            vArea.setVisibility(View.VISIBLE);
            vIndustry.setVisibility(View.GONE);
            vTmt.setVisibility(View.GONE);

        }

        if (index == 1) {

            vArea.setVisibility(View.GONE);
            vIndustry.setVisibility(View.VISIBLE);
            vTmt.setVisibility(View.GONE);
        }

        if (index == 2) {
            vArea.setVisibility(View.GONE);
            vIndustry.setVisibility(View.GONE);
            vTmt.setVisibility(View.VISIBLE);
        }
    }
}
