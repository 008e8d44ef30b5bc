/*
 * Fragment that lists nearby points of interest from a LocationUtil callback and shows the located
 * city as its title. The host activity supplies a tag and a listener through the constructor.
 * Tapping the back icon finishes the host. Tapping the current-location row posts a map on the
 * default EventBus and then finishes the host. Tapping the search icon asks the host listener to
 * switch to "LocationSearchFragment" and passes it the latest BDLocation. Location results arrive
 * asynchronously and replace the adapter's data. onDestroy stops the location work that
 * onCreateView started.
 */
package com.caltavio.ark.ui.location.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.caltavio.ark.R;
import com.caltavio.ark.ui.location.LocationActivity;
import com.caltavio.ark.ui.location.adapter.LocationPoiAdapter;
import com.caltavio.ark.util.LocationListener;
import com.caltavio.ark.util.LocationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/*
  * @文件说明:地址列表Fragment
 */
public class LocationFragment extends Fragment{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_location_search)
    ImageView ivLocationSearch;
    @BindView(R.id.tb_city)
    TextView tbCity;
    @BindView(R.id.list_location)
    ListView listLocation;
    @BindView(R.id.rl_show_location)
    RelativeLayout rlShowLocation;
    @BindView(R.id.rb_location)
    RadioButton rb_location;
    /**
     * Compared in initViewBinds to decide whether rb_location is shown.
     */
    private String locationTag ;
    private Activity context;
    /**
     * Latest fix from LocationUtil; it stays null until the first success callback, so the adapter
     * and the search listener can receive null.
     */
    private BDLocation bLocation;
    private LocationPoiAdapter poiAdapter;
    /**
     * Starts empty so the adapter has a list before any result arrives; each success replaces the
     * reference with the callback's list.
     */
    private List<Poi> poiList= new ArrayList<>();
    private LocationUtil locationUtil;
    private LocationActivity.MyLocationListener listener;

    /**
     * With this constructor context, locationTag and listener stay null; onAttach fills in only
     * context.
     */
    public LocationFragment() {
    }

    public LocationFragment(Activity context,String locationTag,LocationActivity.MyLocationListener listener) {
        this.context = context;
        this.locationTag = locationTag;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps an Activity passed to the other constructor and takes the attaching Activity only
        // when none was given.
        if (this.context == null && context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container,false);
        // Must run before initViewBinds, because that method reads the bound fields (listLocation,
        // rb_location and the click targets).
        ButterKnife.bind(this,view);
        initViewBinds();
        return view;
    }
    private void initViewBinds(){
        initLocation();
        // bLocation here is whatever the field holds at this moment, normally null; later fixes
        // reach the adapter through setData in the success callback.
        poiAdapter = new LocationPoiAdapter(context,poiList,locationTag,bLocation);
        listLocation.setAdapter(poiAdapter);
        initViewBind();

        // The row is shown only for the tag "-1011" or "所在位置"; "所在位置" is the same text the
        // current-location row posts as addrname.
        if(locationTag.equals("-1011")||locationTag.equals("所在位置")){
            rb_location.setVisibility(View.VISIBLE);
        }else{
            rb_location.setVisibility(View.GONE);
        }
    }
    private void initLocation(){
        //定位监听
        locationUtil = new LocationUtil(context, new LocationListener() {
            @Override
            public void success(List<Poi> list, BDLocation bdLocation) {
                // Touches poiAdapter and tbCity, so both must already be set when a result
                // arrives; setData and then notifyDataSetChanged redraws the list with the new
                // POIs and location.
                poiList = list;
                bLocation = bdLocation;
                poiAdapter.setData(list,bdLocation);
                tbCity.setText(bdLocation.getCity());
                poiAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String meg) {

            }
        });

    }
    private void initViewBind(){
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        //显示当前位置
        rlShowLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts "所在位置" with empty address and coordinates, so any EventBus subscriber
                // receives a choice with no position attached.
                Map<String,String> map =new HashMap<>();
                map.put("addrname","所在位置");
                map.put("address","");
                map.put("longitude","");
                map.put("latitude","");
                EventBus.getDefault().post(map);
                context.finish();
            }
        });
        //跳去搜索
        ivLocationSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over bLocation as it is now, which is null if no fix has come in yet.
                listener.message("LocationSearchFragment",bLocation);
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationUtil is assigned only in onCreateView, so this relies on the view having been
        // created.
        locationUtil.stopLocation();
    }
}
