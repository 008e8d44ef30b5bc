/*
 * Shows a tabbed screen whose tabs come from a category list sent by the server. initData requests
 * the categories and the user's profile. When the categories arrive, they replace the local list
 * and the pager is rebuilt: a FinanceFragment for each category whose typeset is 0, and a
 * FinanceVideoFragment for every other one. The header avatar is loaded from the profile, and a
 * tap on it posts the drawer-open event.
 */
package com.caltavio.ark.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseFragment;
import com.caltavio.ark.base.BasePersenter;
import com.caltavio.ark.bean.CategoryBean;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.finance.FragmentViewPagerAdapter;
import com.caltavio.ark.ui.finance.fragment.FinanceFragment;
import com.caltavio.ark.ui.finance.fragment.FinanceVideoFragment;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.ResourcesUtils;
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

import org.greenrobot.eventbus.EventBus;

/***
 * 资讯
 */
public class InformationFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.magicindicator_fiance)
    public MagicIndicator magicIndicator;
    @BindView(R.id.viewpager_finance)
    ViewPager viewPagerFinance;
    @BindView(R.id.finance_hander_back)
    FrameLayout handerBack;
    //头部：头像
    @BindView(R.id.iv_head_portrait)
    ImageView mIvHeadPortrait;

    /**
     * Filled only from the category response. The navigator adapter reads it live for tab count
     * and titles, so it must match the pages built from it.
     */
    List<CategoryBean> categoryBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view itself.
        View view= inflater.inflate(R.layout.activity_finance, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    protected BasePersenter createPresenter() {
        // No presenter is used; requests go through the model classes directly.
        return null;
    }

    @Override
    protected void initView(View view) {

        // Both views report to onClick, which acts only on the avatar id, so a tap on the back
        // frame has no effect here.
        handerBack.setOnClickListener(this);
        mIvHeadPortrait.setOnClickListener(this);
    }




    @Override
    public void initData() {
        // Both requests start together with no ordering between their callbacks; hideLoading is
        // reached only once the categories have built the tabs.
        getCategoryLists();
        getUserInfor();
    }

    /**
     * 获取个人信息
     */
    public void getUserInfor(){
        new UserModel().requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                // If the fragment is detached before the response, the avatar is not loaded.
                if (getActivity() == null) {
                    return;
                }
                // Draws the profile avatar as a circle, using Glide bound to the host activity.
                GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(getActivity()),mIvHeadPortrait,response.getData().getAvatar(),new GlideCircleTransform());
            }

            @Override
            public void fail(String meg) {

            }
        });
    }


    /***
     * 获取分类
     */
    public void getCategoryLists(){
        // The response arrives untyped; Gson parses its toString text as a JSON array of
        // CategoryBean, so the model must hand over JSON text for this to work.
        new WeiBoModel().getCategoryLists(new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                Gson gson = new Gson();
                List<CategoryBean> list = gson.fromJson(response.toString(), new TypeToken<List<CategoryBean>>() {
                }.getType());

                // Clearing before adding replaces the list rather than appending, so a repeat
                // request yields the new list once instead of duplicated tabs.
                categoryBeanList.clear();
                categoryBeanList.addAll(list);
                // Pages and titles are rebuilt only after the list holds the new categories.
                updateMaterailCat();
               
            }

            @Override
            public void fail(String meg) {
               
            }
        });
    }

    public void updateMaterailCat(){
        List<Fragment> curriculumFragments = new ArrayList<>();
        // Creates one page per category, chosen by typeset. A category with typeset 0 gets a
        // FinanceFragment; typeset 1 or any other value gets a FinanceVideoFragment. Both receive
        // the activity, the category name and its id. For example, typesets 0, 1, 0 give
        // FinanceFragment, FinanceVideoFragment, FinanceFragment in that order.
        for (int i = 0; i < categoryBeanList.size(); i++) {
            if (categoryBeanList.get(i).getTypeset() == 0) {
                FinanceFragment financeFragment = new FinanceFragment(getActivity(), categoryBeanList.get(i).getName(), categoryBeanList.get(i).getId());
                curriculumFragments.add(financeFragment);
            }else {
               
                FinanceVideoFragment financeVideoFragment = new FinanceVideoFragment(getActivity(), categoryBeanList.get(i).getName(), categoryBeanList.get(i).getId());
                curriculumFragments.add(financeVideoFragment);
            }

        }
        CommonNavigator CommonNavigator = new CommonNavigator(getContext());
        // Pages go into this fragment's child manager, so they live and go with it.
        FragmentViewPagerAdapter PagerAdapter=new FragmentViewPagerAdapter(getChildFragmentManager(),curriculumFragments);
        viewPagerFinance.setAdapter(PagerAdapter);
        // Up to five pages on each side of the current one are kept alive instead of being
        // destroyed when off screen.
        viewPagerFinance.setOffscreenPageLimit(5);
        CommonNavigator.setBackgroundColor(ResourcesUtils.getResourceColor(getActivity(), R.color.white));
        CommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryBeanList == null ? 0 : categoryBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Titles use the category names in list order, which matches page order because
                // both come from the same list; a tap selects the page at that index.
                simplePagerTitleView.setText(categoryBeanList.get(index).getName());
                simplePagerTitleView.setNormalColor(ResourcesUtils.getResourceColor(getActivity(), R.color.color999999));
                simplePagerTitleView.setSelectedColor(ResourcesUtils.getResourceColor(getActivity(), R.color.orange));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPagerFinance.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator is drawn.
                return null;
            }
        });

        // Lets title colours follow swipes on the pager.
        ViewPagerHelper.bind(magicIndicator, viewPagerFinance);
        magicIndicator.setNavigator(CommonNavigator);
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_head_portrait){
            EventBus.getDefault().post("openDrawer"); //通知打开左侧菜单抽屉
        }
    }
}
