/*
 * Shows finance categories as tabs over a swipeable pager. initInject wires the back button,
 * starts the category request, then builds the pager from categoryBeanList as it stands at that
 * point. On success the JSON response is parsed into categoryBeanList and updateMaterailCat
 * rebuilds the fragments, pager adapter and tab navigator from it. Titles and fragments come from
 * the same list in the same order, so tab i always opens page i.
 */
package com.caltavio.ark.ui.finance;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.CategoryBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.finance.fragment.FinanceFragment;
import com.caltavio.ark.ui.finance.fragment.FinanceVideoFragment;
import com.caltavio.ark.util.ResourcesUtils;
import com.caltavio.ark.util.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

public class FinanceClassActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.magicindicator_fiance)
    public MagicIndicator magicIndicator;
    @BindView(R.id.viewpager_finance)
    ViewPager viewPager;
    @BindView(R.id.activity_finance_hander_back)
    FrameLayout handerBack;
    /**
     * Read by both the fragment builder and the navigator adapter; it is refilled in place on each
     * successful response so both see the same entries.
     */
    List<CategoryBean> categoryBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance;
    }

    @Override
    protected void initInject() {
        StatusBarUtil.setRootViewFitsSystemWindows( this, false);
        intView();           //初始化View
        intData();           //初始化数据
        // The category request has usually not answered yet, so this first build can run on an
        // empty list; the success callback calls this again once data arrives.
        updateMaterailCat();
    }

    private void intView() {
        handerBack.setOnClickListener(this);
    }

    private void intData() {
        getCategoryLists();
    }

    public void getCategoryLists() {
        WeiBoModel weiBoModel = new WeiBoModel();
        weiBoModel.getCategoryLists(new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                Gson gson = new Gson();
                // The response is turned back into text and parsed as a JSON array; the TypeToken
                // carries the List<CategoryBean> element type that a plain Class argument cannot
                // express.
                List<CategoryBean> categoryLists = gson.fromJson(response.toString(), new TypeToken<List<CategoryBean>>() {
                }.getType());
                // Clearing and refilling keeps the same list object, so the navigator adapter's
                // getCount and getTitleView read the new entries.
                categoryBeanList.clear();
                categoryBeanList.addAll(categoryLists);
                updateMaterailCat();
            }

            @Override
            public void fail(String meg) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_finance_hander_back:
                finish();
                break;
        }
    }


    /**
     * Each call starts from scratch: a new fragment list and adapter replace the pager's current
     * adapter, and a new CommonNavigator replaces the indicator's navigator.
     */
    public void updateMaterailCat() {
        List<Fragment> curriculumFragments = new ArrayList<>();
        for (int i = 0; i < categoryBeanList.size(); i++) {
            // A typeset of 0 picks FinanceFragment; any other value, such as 1, picks
            // FinanceVideoFragment. Both receive the category's name and id.
            if(categoryBeanList.get (i).getTypeset () == 0){
                FinanceFragment financeFragment = new FinanceFragment(this, categoryBeanList.get(i).getName(),categoryBeanList.get (i).getId ());
                curriculumFragments.add(financeFragment);
            }else {
                FinanceVideoFragment financeFragment = new FinanceVideoFragment(this, categoryBeanList.get(i).getName(),categoryBeanList.get (i).getId ());
                curriculumFragments.add(financeFragment);
            }
        }


        CommonNavigator commonNavigator = new CommonNavigator (this);
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), curriculumFragments);
        viewPager.setAdapter(fragmentViewPagerAdapter);
        // Keeps up to five pages on each side of the current one alive; with six categories, every
        // page stays alive from page 0.
        viewPager.setOffscreenPageLimit (5);

        commonNavigator.setBackgroundColor(ResourcesUtils.getResourceColor(this, R.color.white));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Matches the number of fragments built above, because both loops run over the
                // same list.
                return categoryBeanList == null ? 0 : categoryBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends its text between the normal and selected
                // colours as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(categoryBeanList.get(index).getName());
                simplePagerTitleView.setNormalColor(ResourcesUtils.getResourceColor(FinanceClassActivity.this, R.color.color999999));
                simplePagerTitleView.setSelectedColor(ResourcesUtils.getResourceColor(FinanceClassActivity.this, R.color.color333333));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView)v).setTextSize(18);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // 不显示指示器
                return null;
            }
        });
        // Binding forwards the pager's scroll and selection events to the indicator, so the titles
        // follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        magicIndicator.setNavigator(commonNavigator);
        // Runs on every rebuild, including the first one from initInject.
        hideLoading();
    }
}
