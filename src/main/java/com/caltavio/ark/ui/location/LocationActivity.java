/*
 * Hosts the location-picking screen as fragments shown in one container. The location fragment is
 * added first. When it reports the message "LocationSearchFragment" through the callback
 * interface, a new search fragment built with the reported position is shown in its place.
 * addFragment keeps the one visible fragment in a field and hides it before showing or adding the
 * next.
 */
package com.caltavio.ark.ui.location;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDLocation;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.ui.location.contract.LocationContract;
import com.caltavio.ark.ui.location.fragment.LocationFragment;
import com.caltavio.ark.ui.location.fragment.LocationSearchFragment;
import com.caltavio.ark.ui.location.presenter.LocationPresenter;

/**
 * @Description 搜索位置
 */
public class LocationActivity extends BaseActivity<LocationPresenter> implements LocationContract.View {
    private LocationFragment locationFragment;//初始化页面
    private LocationSearchFragment locationSearchFragment;//输入搜索页面
    /**
     * Null until the first addFragment call, which makes that call take the plain add branch.
     */
    private Fragment mCurrentFragment;//用于判断是在哪个地方跳转
    /**
     * Replaced by a new transaction on each addFragment call.
     */
    private FragmentTransaction fragmentTransaction;
    private String locationTag = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void initInject() {
        initViewBind();
    }

    private void initViewBind() {
        // Reads the "location" extra, falling back to the given default when absent; the value is
        // handed to the location fragment.
        locationTag = getIntent().getExtras().getString("location", "-1011");

        // Only the message "LocationSearchFragment" does anything; others are ignored. Each such
        // message builds a fresh search fragment, which is not yet added, so addFragment adds it
        // rather than re-showing an old one.
        locationFragment = new LocationFragment(this, locationTag, new MyLocationListener() {
            @Override
            public void message(String meg, BDLocation bdLocation) {

                if (meg.equals("LocationSearchFragment")) {//搜索
                    locationSearchFragment = new LocationSearchFragment(LocationActivity.this, bdLocation);
                    addFragment(locationSearchFragment);

                }

            }
        });

        addFragment(locationFragment);

    }
    /*
  改变fragment
   */
    public void addFragment(Fragment mFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // First fragment: added without hiding anything and recorded as current.
        if (mCurrentFragment == null) {
            fragmentTransaction.add(R.id.fl_location, mFragment).
                    commit();
            fragmentTransaction.addToBackStack("");
            mCurrentFragment = mFragment;
            return;
        }
        // Passing the fragment already shown does nothing. A fragment not yet added is added with
        // a back-stack entry; one already added is only re-shown, with no entry.
        if (mCurrentFragment != mFragment) {
            if (!mFragment.isAdded()) {
                fragmentTransaction.hide(mCurrentFragment).
                        add(R.id.fl_location, mFragment).addToBackStack("").commit();
            } else {
                fragmentTransaction.hide(mCurrentFragment).show(mFragment).commit();
            }
            mCurrentFragment = mFragment;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish closes the activity, so back leaves the whole
        // screen.
        super.onBackPressed();
        finish();
    }

    /**
     * Lets a fragment send the activity a message string together with a location.
     */
    public interface MyLocationListener {
        // Fragment向放Activity传递数据
        public void message(String meg, BDLocation bdLocation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
