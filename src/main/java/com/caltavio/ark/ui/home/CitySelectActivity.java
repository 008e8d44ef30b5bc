/*
 * Hosts two city screens in one container and swaps between them. The city list is shown first,
 * and each fragment's change listener replaces whichever fragment is current with the other one.
 * currentFragment records what is in the container so the next swap removes the right one. Each
 * swap starts a fresh transaction, stored in fragmentTransaction.
 */
package com.caltavio.ark.ui.home;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.ui.home.fragment.CityFragment;
import com.caltavio.ark.ui.home.fragment.SearchCityFragment;

public class CitySelectActivity extends BaseActivity {

    @BindView(R.id.fl_city)
    FrameLayout flCity;

    private FragmentTransaction fragmentTransaction;
    private CityFragment cityFragment;
    private SearchCityFragment searchCityFragment;

    /**
     * Callback passed into both fragments. Here the fragment argument is ignored, and the swap
     * target is fixed by which listener fires.
     */
    public interface OnCityFragmentChangeListener {
        void moveToFragment(String fragment);
    }

    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_city;
    }

    @Override
    protected void initInject() {
        init();
    }

    private void init() {
        // Both fragments are built before either is added. Each listener swaps to the other
        // fragment, so the city list moves to search and search moves back to the city list.
        cityFragment = new CityFragment(this, new OnCityFragmentChangeListener() {
            @Override
            public void moveToFragment(String fragment) {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.add(R.id.fl_city, searchCityFragment);
                fragmentTransaction.commit();
                currentFragment = searchCityFragment;
            }
        });
        searchCityFragment = new SearchCityFragment(this, new OnCityFragmentChangeListener() {
            @Override
            public void moveToFragment(String fragment) {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(currentFragment);
                fragmentTransaction.add(R.id.fl_city, cityFragment);
                fragmentTransaction.commit();
                currentFragment = cityFragment;
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_city, cityFragment).commit();
        // Must match what was just added so that the first swap removes the city list.
        currentFragment = cityFragment;
    }

}
