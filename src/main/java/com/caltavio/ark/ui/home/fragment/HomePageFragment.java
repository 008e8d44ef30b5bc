/*
 * Shows the home screen: a two-tab pager with a text tab strip above it, the signed-in user's
 * avatar as a round button, and a row of header actions. initData builds the tabs from a fixed
 * pair of titles, then requests the user's profile to load the avatar. Each header tap reaches
 * onClick. Depending on the view, it opens the side drawer through an EventBus message, shows a
 * popup for scanning or support chat, starts a support chat directly, or opens search. Activities
 * are launched through the host activity, which initView casts to HomeActivity.
 */
package com.caltavio.ark.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseFragment;
import com.caltavio.ark.base.BasePersenter;
import com.caltavio.ark.bean.CategoryBean;
import com.caltavio.ark.bean.CustomerServiceBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.finance.FragmentViewPagerAdapter;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.SearchInformationActivity;
import com.caltavio.ark.ui.home.widget.OpenMorePopupWindow;
import com.caltavio.ark.ui.qrcode.ScanActivity;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.ResourcesUtils;
import com.caltavio.ark.util.TokenUtil;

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

public class HomePageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.magicindicator_homepage)
    public MagicIndicator magicIndicator;
    @BindView(R.id.viewpager_homepage)
    ViewPager viewpagerHomepage;
    @BindView(R.id.btn_main_my_information)
    ImageView btnMainMyInformation;
    @BindView(R.id.btn_main_qr_code)
   ImageView mBtnMainQrCode;

    /**
     * Set in initView and used by the click handlers to start activities, so those handlers depend
     * on initView having run; the cast throws ClassCastException if the host is not a
     * HomeActivity.
     */
    private HomeActivity homeActivity;

    private int current_position;

    /**
     * Holds the tab titles and their index codes; the navigator adapter reads this list on each
     * call, so its size decides how many titles appear.
     */
    List<CategoryBean> categoryBeanList=new ArrayList<>();
    /**
     * setDataList replaces this with the caller's own list reference, so later changes the caller
     * makes to that list show through here.
     */
    private ArrayList<WeiBoBean.DataBean.ListsBean> dataList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view=inflater.inflate(R.layout.activity_home_page,container,false);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected BasePersenter createPresenter() {
        // No presenter is used for this screen; data comes straight from the model classes below.
        return null;
    }

    @Override
    protected void initView(View view) {
        homeActivity= (HomeActivity) getActivity();
        btnMainMyInformation.setOnClickListener(this);
    }




    @Override
    public void initData() {
       // Tabs are built first and that step ends by calling hideLoading, so the screen does not
       // wait on the profile response.
       updateMaterailCat();
       getUserInfor();
    }


    public void setCurrentIndex(int position){
       current_position=position;
    }

    /**
     * 把请求到的数据传递过来
     * @param dataList
     */
    public void setDataList(ArrayList<WeiBoBean.DataBean.ListsBean> dataList){
        this.dataList=dataList;
    }

    /**
     * 获取个人信息
     */
    public void getUserInfor(){
        new UserModel().requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                // Runs on callback; if the fragment is detached by then, the avatar is not loaded.
                if (getActivity() == null) {
                    return;
                }
                // Loads the profile avatar URL into the button, cropped to a circle by
                // GlideCircleTransform, with Glide tied to the host activity.
                GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(getActivity()),btnMainMyInformation,response.getData().getAvatar(),new GlideCircleTransform());
            }

            // Errors are dropped without a message, and the button keeps its layout image.
            @Override
            public void fail(String meg) {

            }
        });
    }


    /**
     * 类型
     */

    public void updateMaterailCat(){
        // Builds one page per title. The first loop turns the fixed titles into beans whose
        // typeset is their position, and the second creates a PagerFragment keyed by that number
        // as text. For example, the second title gets typeset 1 and a PagerFragment built with
        // "1". The beans are appended to the field list, whose size then drives the tab count.
        List<Fragment> curriculumFragments = new ArrayList<>();
        List<String> list=new ArrayList<>();
        list.add("推荐");
        list.add("关注");
        for (int i=0;i<list.size();i++){
            CategoryBean categoryBean=new CategoryBean();
            categoryBean.setName(list.get(i));
            categoryBean.setTypeset(i);
            categoryBeanList.add(categoryBean);
        }
        for (int i = 0; i < categoryBeanList.size(); i++) {
            PagerFragment pagerFragment=new PagerFragment(categoryBeanList.get(i).getTypeset()+"");
            curriculumFragments.add(pagerFragment);
        }
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Pages are registered with the host activity's fragment manager, not with this fragment's
        // child manager.
        FragmentViewPagerAdapter homepageAdapter=new FragmentViewPagerAdapter(getActivity().getSupportFragmentManager(),curriculumFragments);
        viewpagerHomepage.setAdapter(homepageAdapter);
        // A limit of 5 exceeds the two pages, so neither page is destroyed when swiped away.
        viewpagerHomepage.setOffscreenPageLimit(5);
        commonNavigator.setBackgroundColor(ResourcesUtils.getResourceColor(getActivity(), R.color.white));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows the current list size and returns 0 for a null list.
                return categoryBeanList == null ? 0 : categoryBeanList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour blends from grey to orange as the pager scrolls between tabs,
                // and tapping a title jumps the pager to that index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(categoryBeanList.get(index).getName());
                simplePagerTitleView.setNormalColor(ResourcesUtils.getResourceColor(getActivity(), R.color.color999999));
                simplePagerTitleView.setSelectedColor(ResourcesUtils.getResourceColor(getActivity(), R.color.orange));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpagerHomepage.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline or other marker is drawn beneath the titles.
                return null;
            }
        });

        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // title tracks swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewpagerHomepage);
        magicIndicator.setNavigator(commonNavigator);
        hideLoading();
    }

    /**
     * The generated binding sends these five views here through debouncing listeners, and the
     * cases are told apart by view id.
     */
    @OnClick({R.id.btn_main_my_information,R.id.ll_main_city,R.id.btn_main_qr_code,R.id.btn_main_service,R.id.ll_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A tap on the city area does nothing.
            case R.id.ll_main_city:

                break;
            case R.id.btn_main_my_information:
                EventBus.getDefault().post("openDrawer"); //通知打开左侧菜单抽屉
                break;
            case R.id.btn_main_qr_code:
                // The popup is anchored to the QR button and offers two actions, scanning and
                // contacting support.
                OpenMorePopupWindow openMorePopupWindow=new OpenMorePopupWindow(getActivity());
                openMorePopupWindow.setOpenMoreonClickListener(new OpenMorePopupWindow.onClick() {
                    @Override
                    public void erweima() {
                        Intent intent=new Intent(getContext(), ScanActivity.class);
                        // Started from the host activity with request code 111, so the scan result
                        // is delivered to HomeActivity's onActivityResult, not to this fragment.
                        homeActivity.startActivityForResult(intent,111);
                    }

                    @Override
                    public void kefu() {
                        // Runs the same support-chat flow as the service button below.
                        new ChatModel().requestCustomerServiceId(new OnBaseDataListener<CustomerServiceBean>() {
                            @Override
                            public void success(CustomerServiceBean response) {
                                // The support account is added as a chat contact before the chat
                                // opens, with its numeric id passed as text.
                                IMHelper.getIMHelper().addConract(response.getData().getId()+"", "add");
                                Intent intent = new Intent(getActivity(), ChatActivity.class);
                                intent.putExtra("toUserId", response.getData().getId()+"");
                                intent.putExtra("nickName", response.getData().getNickName());
                                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                intent.putExtra("avatarFrom", response.getData().getAvatar());
                                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0)+"");
                                intent.putExtra("chatType", 1);
                                intent.putExtra("uid", -999);
                                homeActivity.startActivity(intent);
                            }

                            @Override
                            public void fail(String meg) {
                                Toast.makeText(getActivity(),meg,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                openMorePopupWindow.showAtBottom(mBtnMainQrCode);
                break;
            case R.id.btn_main_service:
                // Asks the server for the support account, then opens ChatActivity. toUserId,
                // nickName and avatarFrom describe the support account, while avatar and userName
                // describe the current user; chatType is 1 and uid is -999 as set here.
                new ChatModel().requestCustomerServiceId(new OnBaseDataListener<CustomerServiceBean>() {
                    @Override
                    public void success(CustomerServiceBean response) {
                        IMHelper.getIMHelper().addConract(response.getData().getId()+"", "add");
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        intent.putExtra("toUserId", response.getData().getId()+"");
                        intent.putExtra("nickName", response.getData().getNickName());
                        // The user's own avatar and id come from TokenUtil storage; when absent
                        // they fall back to "0" and 0, and the id is sent as text.
                        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                        intent.putExtra("avatarFrom", response.getData().getAvatar());
                        intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0)+"");
                        intent.putExtra("chatType", 1);
                        intent.putExtra("uid", -999);
                        homeActivity.startActivity(intent);
                    }

                    @Override
                    public void fail(String meg) {
                        // On failure the server's message is shown as a short toast and no chat
                        // opens.
                        Toast.makeText(getActivity(),meg,Toast.LENGTH_SHORT).show();
                    }
                });
                break;
                case R.id.ll_search:
                    // Search opens as a plain activity start with no result expected.
                    homeActivity.startActivity(new Intent(getContext(), SearchInformationActivity.class));
                    break;
        }
    }
}
