/*
 * Fragment for searching addresses by keyword. Each edit of the search box fires a suggestion
 * request, limited to the city of the BDLocation handed in by the host. Results arrive on an inner
 * listener, which replaces the adapter's data or clears it with a toast when nothing comes back.
 * The cancel text finishes the host activity, and the clear icon empties the box. Emptying the box
 * also triggers a search.
 */
package com.caltavio.ark.ui.location.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.caltavio.ark.R;
import com.caltavio.ark.ui.location.adapter.LocationSearchAdapter;

import java.util.List;

/*
  * @文件说明:搜索地址的Fragment
 */

public class LocationSearchFragment extends Fragment{
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.liv_search_result)
    ListView livSearchResult;
    private Activity context;
    private BDLocation bdLocation;
    private LocationSearchAdapter adapter;
    /**
     * Null until the first non-empty suggestion result; the adapter is first built with this null
     * value.
     */
    private List<SuggestionResult.SuggestionInfo> reslList;
    private SuggestionSearch mSuggestionSearch;

    public LocationSearchFragment() {
    }

    /**
     * Holds the host activity and the location whose city limits suggestion searches. bdLocation
     * is null when search opens before the first location fix; the search then names no city.
     */
    public LocationSearchFragment(Activity context, BDLocation bdLocation){
        this.context = context;
        this.bdLocation = bdLocation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps an Activity passed to the constructor and takes the attaching one only when none
        // was given.
        if (this.context == null && context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search_user,container,false);
        ButterKnife.bind(this, view);
        // initData runs after initViewBinds but only creates the adapter; the watcher's first
        // search can only fire after the user types, when the adapter already exists.
        initViewBinds();
        initData();
        return view;
    }
    /*
    * 加载附近的地址 的数据源
    * */
    private void initData() {
        adapter = new LocationSearchAdapter(context,reslList);
        livSearchResult.setAdapter(adapter);
    }

    private void initViewBinds() {
        //返回
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        //删除EditText
        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon for one or more characters and hides it at zero, so it
                // tracks whether there is text to delete.
                if(s.length()>=1){
                    ivClean.setVisibility(View.VISIBLE);
                }
                if(s.length()==0){
                    ivClean.setVisibility(View.GONE);
                }
                // Runs on every change, including the empty text left by the clear icon, so each
                // keystroke sends one request.
                searchNeayBy(etSearch.getText().toString());
            }
        });
    }

    /*
    * 搜索附近的关键字
    * */
    private void searchNeayBy(String word) {
        // A new SuggestionSearch and listener are created for each call, so several requests can
        // be in flight, and each answer updates the same adapter.
        mSuggestionSearch= SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener( new MyOnGetPoiSearchResultListener());
        SuggestionSearchOption option = new SuggestionSearchOption();
        option.citylimit(true);
        // With bdLocation null, the request carries an empty city name; the keyword is the full
        // current text of the box.
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(bdLocation == null ? "" : bdLocation.getCity()).keyword(word));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
        /**
         * Non-static inner class, so it reads the fragment's context, adapter and reslList
         * directly.
         */
        public class MyOnGetPoiSearchResultListener implements OnGetSuggestionResultListener{

            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // Treats a missing result and a missing suggestion list alike: it shows a toast
                // and empties the list by passing null to setData.
                if(suggestionResult == null || suggestionResult.getAllSuggestions() == null){
                    Toast.makeText(context,"未找到相关结果",Toast.LENGTH_SHORT).show();
                    adapter.setData(null);
                    adapter.notifyDataSetChanged();
                    return;
                }

                List<SuggestionResult.SuggestionInfo> resl = suggestionResult.getAllSuggestions();
                reslList = resl;
                adapter.setData(resl);
                adapter.notifyDataSetChanged();
            }
        }

}
