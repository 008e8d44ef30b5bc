/*
 * Shows the user's follow list and fans list as two swipeable tabs, a ViewPager of fragments with
 * a MagicIndicator title strip above it. initInject registers for EventBus events, reads the
 * "type" extra, then builds the pager, selects the starting tab and wires the back button, in that
 * order. Each list fragment is given this activity, and onEvent collects EventMyFriendsDialog
 * notices until both lists report done, then dismisses the base class's dialog.
 */
package com.caltavio.ark.ui.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.CategoryBean;
import com.caltavio.ark.bean.eventbus.EventMyFriendsDialog;
import com.caltavio.ark.ui.chat.adapter.SimpleFragmentPagerAdapter;
import com.caltavio.ark.ui.finance.FragmentViewPagerAdapter;
import com.caltavio.ark.ui.user.fragment.MyFansFragment;
import com.caltavio.ark.ui.user.fragment.MyFollowerFragment;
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

public class MyFriendActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.magicindicator_friend)
    public MagicIndicator magicindicatorFriend;

    @BindView(R.id.vp_main)
    ViewPager vpMain;
    private String type;
    private SimpleFragmentPagerAdapter pagerAdapter;

    /**
     * Each flag is set once its list reports done and is never reset, so the dialog closes only
     * after both have been seen.
     */
    private boolean fanFinish = false;
    private boolean followerFinish = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_friend;
    }

    @Override
    protected void initInject() {
        EventBus.getDefault().register(this);
        // The extra must be "follower" or "fans"; initShowType calls equals on it, so a missing
        // extra throws a NullPointerException.
        type = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        // The adapter must be set before initShowType so the pager has pages to select.
        initTabPager();
        initShowType();
        bindViewEvent();

    }
    /**
     * Trace: a non-fans event with isShow true is ignored. A fans event sets fanFinish. Any event
     * with isShow false sets followerFinish, so a fans event with isShow false sets both flags at
     * once.
     */
    @Subscribe
    public void onEvent(EventMyFriendsDialog event) {
        //fanFinish状态判断
        if(event.isFans()){
            fanFinish = true;
        }
        else if(event.isShow()){
            return;
        }
        //followerFinish状态判断
        if(event.isShow()==false){
            followerFinish = true;
        }
        //两个列表都加载完成后关闭对话框
        if(fanFinish == true && followerFinish == true){
            // dialog is inherited from BaseActivity; it is dismissed every time an event arrives
            // after both flags are true.
            dialog.dismiss();
        }
    }
    private void initTabPager() {
        List<String> list  = new ArrayList<>();
        list.add("关注");
        list.add("粉丝");
        this.updateMaterailCat(list);
    }

    private void initShowType() {
        // Tab 0 holds the follow list and tab 1 the fans list, matching the page indexes built in
        // updateMaterailCat.
        if(type.equals("follower")){ //跳转至关注页
            followerStatus();
        } else if(type.equals("fans")){ //跳转至粉丝页
            fansStatus();
        } else{
            // Any other value closes the activity right after it is set up.
            finish();
        }
    }

    private void bindViewEvent() {
        //返回按钮点击事件
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void followerStatus() {
        vpMain.setCurrentItem(0);
    }
    private void fansStatus() {
        vpMain.setCurrentItem(1);
    }
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Titles are appended here and never cleared, and the navigator's tab count is read from this
     * list.
     */
    List<CategoryBean> categoryBeanList = new ArrayList<>();
    public void updateMaterailCat(List<String> list) {
        List<Fragment> curriculumFragments = new ArrayList<Fragment>();
        for (int i = 0; i < list.size(); i++) {
            CategoryBean categoryBean = new CategoryBean();
            categoryBean.setName(list.get(i));

            // Only the first title gets typeset 0 and thus a follower fragment; every later title
            // gets 1 and a fans fragment, so ["关注","粉丝"] yields follower then fans.
            if(i == 0){
                categoryBean.setTypeset(0);
            }else{
                categoryBean.setTypeset(1);
            }
            categoryBeanList.add(categoryBean);
        }
        for (int i = 0; i < categoryBeanList.size(); i++) {
            if(categoryBeanList.get(i).getTypeset() == 0){
                // 关注列表
                MyFollowerFragment followerFragment = new MyFollowerFragment(this);
                curriculumFragments.add(followerFragment);
            }else{
                // 粉丝列表
                MyFansFragment fansFragment = new MyFansFragment(this);
                curriculumFragments.add(fansFragment);
            }
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), curriculumFragments);
        vpMain.setAdapter(fragmentViewPagerAdapter);
        // With only two pages, a limit of 5 keeps both fragments alive, so both lists load even
        // while one tab stays unseen, which the dialog logic in onEvent relies on.
        vpMain.setOffscreenPageLimit(5);
        commonNavigator.setBackgroundColor(ResourcesUtils.getResourceColor(this, R.color.white));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryBeanList == null ? 0 : categoryBeanList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends the title between the normal and selected
                // colors as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(categoryBeanList.get(index).getName());
                //设置未选中状态的字体颜色
                simplePagerTitleView.setNormalColor(ResourcesUtils.getResourceColor(MyFriendActivity.this, R.color.color999999));
                //设置选中情况下的字体颜色
                simplePagerTitleView.setSelectedColor(ResourcesUtils.getResourceColor(MyFriendActivity.this, R.color.orange));
                //设置字体显示大小
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView textview = (TextView) view;
                        // The clicked title is enlarged to 18 before switching pages.
                        textview.setTextSize(18);
                        vpMain.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            //不显示指示器
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles.
                return null;
            }
        });
        // Binding forwards the pager's scroll and selection events to the indicator so the title
        // colors follow swipes.
        ViewPagerHelper.bind(magicindicatorFriend, vpMain);
        magicindicatorFriend.setNavigator(commonNavigator);
    }
}
