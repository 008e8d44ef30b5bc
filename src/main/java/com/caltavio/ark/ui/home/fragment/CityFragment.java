/*
 * Shows a selectable list of cities built from a bundled JSON asset, with the saved current city
 * on top. A letter side bar jumps to the first city of that letter, and two buttons switch to
 * search or close the activity. The city list is parsed and sorted once per process and shared
 * through a static field, so later instances reuse it. The hosting activity supplies the context
 * and fragment-switch listener, either through the two-argument constructor or, when the fragment
 * is recreated through the empty one, through onAttach.
 */
package com.caltavio.ark.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.AddressBean;
import com.caltavio.ark.bean.AreaBean;
import com.caltavio.ark.ui.home.CitySelectActivity;
import com.caltavio.ark.ui.home.adapter.CityAdapter;
import com.caltavio.ark.ui.home.view.SideBar;
import com.caltavio.ark.util.PinYinUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市列表: every city of the bundled province.json, sorted by pinyin with letter headers and an
 * A–Z side bar. Choosing a city (CityAdapter) saves it and posts its name on EventBus; the search
 * field switches to SearchCityFragment.
 */
public class CityFragment extends Fragment {

    @BindView(R.id.iv_city_back)
    ImageView ivCityBack;
    @BindView(R.id.tv_city_search)
    TextView tvCitySearch;
    @BindView(R.id.tv_current_city)
    TextView tvCurrentCity;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.sb_city)
    SideBar sbCity;

    /**
     * A static cache filled by the first getCityList call and never reset; every instance's
     * dataList is this same list object.
     */
    private static List<AddressBean.DataBean> cityList;

    private Context context;
    private CitySelectActivity.OnCityFragmentChangeListener listener;
    private List<AddressBean.DataBean> dataList;

    /**
     * Needed when the system recreates the fragment; context and listener are then filled in
     * onAttach.
     */
    public CityFragment() {
    }

    public CityFragment(Context context, CitySelectActivity.OnCityFragmentChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Values set by the constructor take precedence. The attach context fills in only what is
        // missing, and becomes the listener only if it implements the interface.
        if (this.context == null) {
            this.context = context;
        }
        if (this.listener == null && context instanceof CitySelectActivity.OnCityFragmentChangeListener) {
            this.listener = (CitySelectActivity.OnCityFragmentChangeListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        tvCurrentCity.setText("当前城市：" + TokenUtil.getInstance().getString("city", ""));
        // Loaded on the main thread while the view is created; only the first call reads and
        // parses the asset.
        dataList = getCityList(context);
        final LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCity.setLayoutManager(manager);
        rvCity.setAdapter(new CityAdapter(context, dataList));

        sbCity.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Scans in sorted order and scrolls the first city whose uppercase pinyin starts
                // with the touched letter to the top. A letter with no matching city leaves the
                // list where it is.
                for (int i = 0; i < dataList.size(); i++) {
                    if (PinYinUtil.getPinYin(dataList.get(i).getName()).toUpperCase().startsWith(s)) {
                        manager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        tvCitySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the host to swap in the search fragment under that key.
                listener.moveToFragment("searchCityFragment");
            }
        });
        ivCityBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * The cities of all provinces, each with its province, sorted by the pinyin initials of the
     * name (as CityAdapter's letter headers need). Read once and kept.
     */
    static List<AddressBean.DataBean> getCityList(Context context) {
        if (cityList != null) {
            return cityList;
        }
        List<AreaBean> provinces = new Gson().fromJson(StringUtil.getJson(context, "province.json"),
                new TypeToken<List<AreaBean>>() {
                }.getType());
        List<AddressBean.DataBean> list = new ArrayList<>();
        // A null parse result yields an empty list, which is still cached.
        if (provinces != null) {
            for (AreaBean province : provinces) {
                for (AreaBean.CityBean city : province.getCityList()) {
                    if ("不限".equals(city.getName())) {
                        continue; // the area picker's "any" entries, not cities
                    }
                    AddressBean.DataBean bean = new AddressBean.DataBean();
                    bean.setName(city.getName());
                    bean.setProvince(province.getName());
                    list.add(bean);
                }
            }
        }
        Collections.sort(list, new Comparator<AddressBean.DataBean>() {
            @Override
            public int compare(AddressBean.DataBean a, AddressBean.DataBean b) {
                // Orders by uppercase pinyin and falls back to the Chinese name when two pinyins
                // are equal, so ties have a fixed order.
                int c = PinYinUtil.getPinYin(a.getName()).toUpperCase().compareTo(PinYinUtil.getPinYin(b.getName()).toUpperCase());
                return c != 0 ? c : a.getName().compareTo(b.getName());
            }
        });
        // Cached only after sorting, so the side-bar scan always sees sorted data.
        cityList = list;
        return cityList;
    }
}
