/*
 * Hosts a two-tab projects screen: a ViewPager with an "initiated" fragment and a "joined"
 * fragment, plus a MagicIndicator title strip that follows the pager. initInject registers on the
 * EventBus and runs init. init creates both fragments before updateMaterailCat puts them into the
 * pager, so the fragments must exist before the tabs are built. A static reference to the live
 * instance is kept from init until onDestroy. Results that come back with an "index" extra go to
 * the joined-projects fragment, and other objects can change the manage button text through
 * updateTvManager.
 */
package com.caltavio.ark.ui.project;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.CategoryBean;
import com.caltavio.ark.bean.eventbus.EventChangeProject;
import com.caltavio.ark.bean.eventbus.EventNetworkError;
import com.caltavio.ark.ui.MagicTabLayout;
import com.caltavio.ark.ui.chat.adapter.SimpleFragmentPagerAdapter;
import com.caltavio.ark.ui.finance.FragmentViewPagerAdapter;
import com.caltavio.ark.ui.project.fragment.InitateProjectFragment;
import com.caltavio.ark.ui.project.fragment.JoinProjectFragment;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProjectActivity extends BaseActivity {

    @BindView(R.id.fl_hander)
    FrameLayout mFlHander;
    @BindView(R.id.tv_project_manage)
    TextView tvProjectManage;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @BindView(R.id.magicindicator_project)
    public MagicIndicator magicIndicator;
    private MagicTabLayout tabLayout;

    private boolean isManage = false;// 判断是否是管理模式

    private InitateProjectFragment initateProjectFragment;//我发起的项目Fragment
    private JoinProjectFragment joinProjectFragment;//我参与Fragment

    private OnChangeListener listener;//是否删除项目
    private SimpleFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Set in init and cleared in onDestroy, so it is null outside that span and callers must check
     * for null.
     */
    public static ProjectActivity activityInstance;
    /**
     * Tab titles in order, where a title's position is its tab and page index; updateMaterailCat
     * appends to it without clearing it first.
     */
    List<CategoryBean> categoryBeanList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_project;
    }

    @Override
    protected void initInject() {
        // Paired with the unregister in onDestroy; without that, the bus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        fitSystemWindows(mFlHander);
        init();

    }

    private void init() {
        activityInstance = this;
        viewPager = (ViewPager) findViewById(R.id.vp_main);

        // Both fragments are made once here and reused as the pager's pages; onActivityResult
        // calls into joinProjectFragment, so it must be set before any result arrives.
        initateProjectFragment = new InitateProjectFragment(this);
        joinProjectFragment = new JoinProjectFragment(this);

        updateMaterailCat();

    }

    @Subscribe
    public void onEvent(EventChangeProject eventChangeProject) {

    }

    /**
     * Runs whenever an EventNetworkError is posted to the default bus and only makes the error
     * layout visible.
     */
    @Subscribe
    public void onEvent(EventNetworkError eventNetworkError) {
        llNetworkError.setVisibility(View.VISIBLE);
    }

    /**
     * Both views share this handler, and the view id decides whether to close this screen or open
     * the project selection screen.
     */
    @OnClick({R.id.iv_project_back, R.id.tv_project_manage})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_project_back:
                finish();
                break;
            case R.id.tv_project_manage:
                startActivity(NewProgressSelectProjectActivity.class);
                break;
        }
    }

    /**
     * Sets the manage-mode flag and the button label together, so the stored mode matches the text
     * the user sees.
     */
    public void updateTvManager(String meg,boolean isManage) {
        LogUtil.showWLog("main-listener", "updateTvManager()");
        this.isManage = isManage;
        tvProjectManage.setText(meg);
    }


    public interface OnChangeListener {
        void onDeleteListener(boolean isDelete);
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing the static instance before super.onDestroy means no event or
        // static lookup reaches an activity that is being torn down.
        EventBus.getDefault().unregister(this);
        activityInstance = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data, or with no "index" extra (read as -1), are ignored. requestCode
        // and resultCode are not checked, so any result that carries an index is forwarded; for
        // example, index 2 calls joinProjectFragment.quitProjectIndex(2).
        if (data == null) {
            return;
        }
        int index = data.getIntExtra("index", -1);

        if (index == -1) {
            return;
        }

        joinProjectFragment.quitProjectIndex(index);
    }


    /**
     * Each title becomes a CategoryBean whose typeset is its position (0 and 1). The page list
     * then gets the initiated fragment at position 0 and the joined fragment at every other
     * position, so two titles give two pages.
     */
    public void updateMaterailCat() {
        final List<Fragment> curriculumFragments = new ArrayList<>();

        List<String> list = new ArrayList<>();
        list.add("我发起的项目");
        list.add("我参与的项目");


        for (int i = 0; i < list.size(); i++) {
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.setName(list.get(i));
            categoryBean.setTypeset(i);
            categoryBeanList.add(categoryBean);
        }
        for (int i = 0; i < categoryBeanList.size(); i++) {
            if (i == 0)
                curriculumFragments.add(initateProjectFragment);
            else
                curriculumFragments.add(joinProjectFragment);
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), curriculumFragments);
        viewPager.setAdapter(fragmentViewPagerAdapter);
        // A limit of 5 is above the page count of 2, so the pager keeps both fragments alive
        // instead of recreating the off-screen one.
        viewPager.setOffscreenPageLimit(5);
        commonNavigator.setBackgroundColor(ResourcesUtils.getResourceColor(this, R.color.white));
        // The title count comes from categoryBeanList, so titles and pages line up only while that
        // list and the page list have the same length.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryBeanList == null ? 0 : categoryBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends from the grey normal color to the orange
                // selected color as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(categoryBeanList.get(index).getName());
                simplePagerTitleView.setNormalColor(ResourcesUtils.getResourceColor(ProjectActivity.this,
                        R.color.color999999));
                simplePagerTitleView.setSelectedColor(ResourcesUtils.getResourceColor(ProjectActivity.this,
                        R.color.orange));
                simplePagerTitleView.setTextSize(15);
                // Tapping a title selects the page at the same index, which the listener captures
                // because index is final.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView mTextView = (TextView) v;
                        viewPager.setCurrentItem(index);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles.
                return null;
            }
        });
        // Binding forwards the pager's scroll and selection callbacks to the indicator, so the
        // titles follow swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        magicIndicator.setNavigator(commonNavigator);
        hideLoading();
    }
}
