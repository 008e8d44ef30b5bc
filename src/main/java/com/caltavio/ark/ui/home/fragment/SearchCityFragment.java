package com.caltavio.ark.ui.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.caltavio.ark.ui.home.CitySelectActivity;
import com.caltavio.ark.ui.home.adapter.CityAdapter;
import com.caltavio.ark.util.PinYinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索: lists the cities whose name contains the input or whose pinyin initials start with it
 * ("bj" finds 北京市); choosing one works as in the city list. Cancel goes back to CityFragment.
 */
public class SearchCityFragment extends Fragment {

    @BindView(R.id.et_search_city)
    EditText etSearchCity;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.tv_search_none)
    TextView tvSearchNone;
    @BindView(R.id.rv_search_city)
    RecyclerView rvSearchCity;

    private Context context;
    private CitySelectActivity.OnCityFragmentChangeListener listener;

    public SearchCityFragment() {
    }

    public SearchCityFragment(Context context, CitySelectActivity.OnCityFragmentChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchCity.setLayoutManager(manager);
        search("");

        etSearchCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        etSearchCity.requestFocus();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearchCity, InputMethodManager.SHOW_IMPLICIT);

        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(etSearchCity.getWindowToken(), 0);
                etSearchCity.setText("");
                listener.moveToFragment("cityFragment");
            }
        });
    }

    /**
     * An empty input shows nothing. CityAdapter indexes its list when built, so each search gets
     * a new adapter.
     */
    private void search(String key) {
        List<AddressBean.DataBean> result = new ArrayList<>();
        if (!key.isEmpty()) {
            String upper = key.toUpperCase();
            for (AddressBean.DataBean bean : CityFragment.getCityList(context)) {
                if (bean.getName().contains(key) || PinYinUtil.getPinYin(bean.getName()).toUpperCase().startsWith(upper)) {
                    result.add(bean);
                }
            }
        }
        tvSearchNone.setVisibility(!key.isEmpty() && result.isEmpty() ? View.VISIBLE : View.GONE);
        rvSearchCity.setAdapter(new CityAdapter(context, result));
    }
}
