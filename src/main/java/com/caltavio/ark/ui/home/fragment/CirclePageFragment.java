/*
 * Hosts circle lists in a view pager, with one tab per category, plus the same header actions as
 * CircleFragment. initData loads the avatar and the category list. When the categories arrive,
 * updateMaterailCat builds a fixed first tab with id 0, adds each server category after it,
 * creates a CircleFragment with each tab's id, and binds a MagicIndicator navigator to the pager.
 * categoryBeans holds the server's categories, and categoryBeanList holds the tabs the navigator
 * reads.
 */
package com.caltavio.ark.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseFragment;
import com.caltavio.ark.base.BasePersenter;
import com.caltavio.ark.bean.CategoryBean;
import com.caltavio.ark.bean.CustomerServiceBean;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.finance.FragmentViewPagerAdapter;
import com.caltavio.ark.ui.home.CircleSearchActivity;
import com.caltavio.ark.ui.home.widget.OpenMorePopupWindow;
import com.caltavio.ark.ui.qrcode.ScanActivity;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.ResourcesUtils;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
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

/**
 * The raw BaseFragment is used with no presenter. The requests here go straight to model classes.
 */
public class CirclePageFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.btn_expand_more)
    ImageView mBtnExpandMore;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;

    @BindView(R.id.viewpager_circle)
    ViewPager viewPagerCircle;
    @BindView(R.id.magicindicator)
    public MagicIndicator magicindicator;

    @BindView(R.id.ll_search)
    LinearLayout mLlSearch;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;

    /**
     * The tabs actually shown: the fixed first entry followed by the server categories. The
     * navigator's getCount and getTitleView read this list.
     */
    List<CategoryBean> categoryBeanList = new ArrayList<>();
    /**
     * The latest category list from the server. It is replaced as a whole on each successful
     * reply.
     */
    List<CategoryBean> categoryBeans = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_page, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected BasePersenter createPresenter() {
        // Returns null, since this fragment sends its requests through UserModel, WeiBoModel and
        // ChatModel directly.
        return null;
    }

    @Override
    protected void initView(View view) {
        ivHeadPortrait.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mBtnExpandMore.setOnClickListener(this);
    }


    @Override
    public void initData() {
        getUserInfor();
        getCircleCategoryLists();

    }


    /*获取个人Info*/
    public void getUserInfor() {
        new UserModel().requestUserInfo(0, new OnBaseDataListener<UserDetail>() {

            @Override
            public void success(UserDetail response) {
                // Unlike CircleFragment, which re-reads the login user, this takes the avatar
                // straight from the response's data.
                if (getActivity() == null) return;
                GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(getActivity()), ivHeadPortrait, response.getData().getAvatar(), new GlideCircleTransform());
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(getContext(), meg);
            }
        });
    }


    /**
     * 获取圈子分类
     */
    public void getCircleCategoryLists() {
        new WeiBoModel().getCircleCategoryLists(new OnBaseDataListener<Object>() {

            @Override
            public void success(Object response) {

                Gson gson = new Gson();
                // The response's string form is parsed as a JSON array of CategoryBean.
                List<CategoryBean> list = gson.fromJson(response.toString(), new TypeToken<List<CategoryBean>>() {
                }.getType());
                // Clearing before addAll makes each reply replace the earlier categories. An empty
                // reply leaves only the fixed first tab.
                categoryBeans.clear();
                categoryBeans.addAll(list);
                updateMaterailCat();
            }

            @Override
            public void fail(String meg) {

            }
        });
    }

    /**
     * Rebuilds the tabs. categoryBeanList is cleared first, so calling this again replaces the
     * "my circles" tab and the categories instead of adding them twice.
     */
    public void updateMaterailCat() {
        categoryBeanList.clear();
        List<Fragment> curriculumFragments = new ArrayList<Fragment>();
        List<String> list = new ArrayList<>();
        list.add("我的圈子");
        // The title list holds one fixed name, so this loop adds exactly one tab, and its id is 0.
        for (int i = 0; i < list.size(); i++) {
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.setName(list.get(i));
            categoryBean.setId(0);
            categoryBeanList.add(categoryBean);
        }
        // Server categories follow in their original order. For example, categories with ids 3 and
        // 5 give the tabs 0, 3, 5 and three CircleFragments.
        if (categoryBeans.size() > 0) {
            for (int i = 0; i < categoryBeans.size(); i++) {
                categoryBeanList.add(categoryBeans.get(i));
            }
        }

        for (int i = 0; i < categoryBeanList.size(); i++) {

            // Each tab gets a new CircleFragment that carries that tab's category id.
            CircleFragment circleFragment = new CircleFragment(categoryBeanList.get(i).getId());
            curriculumFragments.add(circleFragment);

        }
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The child fragment manager is used because the pages live inside this fragment.
        FragmentViewPagerAdapter fragmentPagerAdapter = new FragmentViewPagerAdapter(
                getChildFragmentManager(), curriculumFragments);
        viewPagerCircle.setAdapter(fragmentPagerAdapter);
        // Keeps up to five pages on each side of the current one, so moving between nearby tabs
        // does not rebuild their fragments.
        viewPagerCircle.setOffscreenPageLimit(5);
        commonNavigator.setBackgroundColor(ResourcesUtils.getResourceColor(getActivity(), R.color.white));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the same list the fragments were built from, so titles and
                // pages stay in step.
                return categoryBeanList == null ? 0 : categoryBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades from grey to orange as its page is selected.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(categoryBeanList.get(index).getName());
                simplePagerTitleView.setNormalColor(ResourcesUtils.getResourceColor(getActivity(), R.color.color999999));
                simplePagerTitleView.setSelectedColor(ResourcesUtils.getResourceColor(getActivity(), R.color.orange));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager. ViewPagerHelper.bind, further down,
                        // makes pager swipes move the titles as well.
                        viewPagerCircle.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line under the titles; only the title colours
                // mark the selected tab.
                return null;
            }

        });

        ViewPagerHelper.bind(magicindicator, viewPagerCircle);
        magicindicator.setNavigator(commonNavigator);

        hideLoading();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.iv_head_portrait:
                // Posts the plain string "openDrawer" on the default EventBus, as CircleFragment's
                // avatar does.
                EventBus.getDefault().post("openDrawer");
                break;
            case R.id.ll_search:
                startActivity(CircleSearchActivity.class);
                break;
            case R.id.btn_expand_more:
                // Scanning opens ScanActivity for a result with request code 111. The service
                // action fetches a customer-service account and opens a chat with it.
                OpenMorePopupWindow openMorePopupWindow = new OpenMorePopupWindow(mActivity);
                openMorePopupWindow.setOpenMoreonClickListener(new OpenMorePopupWindow.onClick() {
                    @Override
                    public void erweima() {
                        Intent intent1 = new Intent(mActivity, ScanActivity.class);
                        startActivityForResult(intent1, 111);
                    }

                    @Override
                    public void kefu() {
                        new ChatModel().requestCustomerServiceId(new OnBaseDataListener<CustomerServiceBean>() {
                            @Override
                            public void success(CustomerServiceBean response) {

                                // The account is added as a contact before ChatActivity starts.
                                // The extras match CircleFragment's: the user's own avatar and id
                                // come from TokenUtil with defaults "0" and 0, with chatType 1 and
                                // uid -999.
                                IMHelper.getIMHelper().addConract(response.getData().getId()+"","add");
                                Intent intent = new Intent(mActivity, ChatActivity.class);
                                intent.putExtra("toUserId", response.getData().getId()+"");
                                intent.putExtra("nickName", response.getData().getNickName());
                                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                intent.putExtra("avatarFrom", response.getData().getAvatar());
                                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                                intent.putExtra("chatType", 1);
                                intent.putExtra("uid", -999);
                                startActivity(intent);

                            }

                            @Override
                            public void fail(String meg) {
                                Toast.makeText(mActivity, meg, Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });
                openMorePopupWindow.showAtBottom(mBtnExpandMore);
                break;

        }
    }
}
