/*
 * Shows the area, industry and professional group fragments as swipeable ViewPager pages linked to
 * a MagicTabLayout. The tab bar follows page swipes, tab taps switch pages, and the screen opens
 * on the middle (industry) page. Only the back button comes from field binding; the tab bar and
 * pager are looked up directly.
 */
package com.caltavio.ark.ui.chat;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.ui.MagicTabLayout;
import com.caltavio.ark.ui.chat.adapter.SimpleFragmentPagerAdapter;
import com.caltavio.ark.ui.chat.fragment.GroupAreaFragment;
import com.caltavio.ark.ui.chat.fragment.GroupIndustryFragment;
import com.caltavio.ark.ui.chat.fragment.GroupProfessionalFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTablayoutActivity extends BaseActivity {

    @BindView(R.id.iv_group_back)
    ImageView ivBack;

    private MagicTabLayout tabLayout;

    private ViewPager viewPager;

    private SimpleFragmentPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tablayout;
    }

    @Override
    protected void initInject() {
        initView();
    }

    private void initView(){

        tabLayout = findViewById(R.id.tab_layout);
        // The first color is for unselected tabs (light grey) and the second is for the selected
        // tab (dark).
        tabLayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor("#333333"));//tabtextcolor
        viewPager = findViewById(R.id.vp_main);

        List<Fragment> fragmentList = new ArrayList<>();

        fragmentList.add(new GroupAreaFragment());
        fragmentList.add(new GroupIndustryFragment());
        fragmentList.add(new GroupProfessionalFragment());

        // Titles pair with fragmentList by position, so both arrays must keep the same order and
        // length.
        String[] tabTitlte = {"地区", "行业", "专业"};

        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),fragmentList,
                tabTitlte, this);

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);//tablayout和viewpager准换联动
        tabLayout.setTabMode(1);//tab风格 下滑/固定
        // Index 1 is the industry fragment, which is the same default InterestGroupActivity shows.
        viewPager.setCurrentItem(1);//最初显示第二个页面
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
