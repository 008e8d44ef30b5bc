/*
 * Lists nearby points of interest for the location screen. Each row shows its own point's name,
 * but address and coordinates all come from the single BDLocation given with the list, so they
 * match on every row. A row whose name equals locationTag shows its radio button. Tapping any row
 * posts a map of the row's shown texts on the default EventBus and finishes the hosting activity.
 */
package com.caltavio.ark.ui.location.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.caltavio.ark.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * * @Description Fragment 输出位置列表  位置列表
 */
public class LocationPoiAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports no rows.
     */
    private List<Poi> poiList;
    private Activity context;
    private LayoutInflater mInflater;
    /**
     * Compared with each point's name to mark the selected row.
     */
    private String locationTag;
    private BDLocation bdLocation;

    public LocationPoiAdapter(Activity context, List<Poi> poiList, String locationTag, BDLocation bdLocation) {
        this.context = context;
        this.poiList = poiList;
        this.locationTag = locationTag;
        this.bdLocation = bdLocation;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces both the list and the shared location, then redraws the list.
     */
    public void setData(List<Poi> poiList, BDLocation bdLocation) {
        this.poiList = poiList;
        this.bdLocation = bdLocation;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (poiList == null)
            return 0;
        return poiList.size();
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Reuses recycled rows; the holder kept in the view tag saves repeated view lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_position, null);
            viewHolder.tvAddress = convertView.findViewById(R.id.tv_address);
            viewHolder.tvAddrName = convertView.findViewById(R.id.tv_addr_name);
            viewHolder.tvLatitude = convertView.findViewById(R.id.tv_latitude);
            viewHolder.tvLongitude = convertView.findViewById(R.id.tv_longitude);
            viewHolder.ll_location = convertView.findViewById(R.id.ll_location);
            viewHolder.rb_location = convertView.findViewById(R.id.rb_location);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvAddrName.setText(poiList.get(position).getName());
        // The same address is used for every row, and bdLocation must be non-null whenever rows
        // are drawn.
        viewHolder.tvAddress.setText(bdLocation.getAddrStr());
        // Concatenating with "" turns the double into text, for example 116.404 becomes "116.404".
        viewHolder.tvLongitude.setText("" + bdLocation.getLongitude());
        viewHolder.tvLatitude.setText("" + bdLocation.getLatitude());

        // An effectively final copy so the click listener can capture it.
        ViewHolder holder = viewHolder;

        // Set again on every bind, so a recycled row posts the data of its current position. The
        // texts are read at click time. The posted map uses the keys addrname, address, longitude
        // and latitude, and its coordinates are strings, not numbers.
        viewHolder.ll_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("addrname", holder.tvAddrName.getText().toString());
                map.put("address", holder.tvAddress.getText().toString());
                map.put("longitude", holder.tvLongitude.getText().toString());
                map.put("latitude", holder.tvLatitude.getText().toString());

                EventBus.getDefault().post(map);
                // Posting happens before finish, so receivers get the map while the activity is
                // closing.
                context.finish();

            }
        });
        // Exact, case-sensitive match on the name. Visibility is set in both branches because a
        // recycled row may keep the previous row's state.
        if (poiList.get(position).getName().equals(locationTag)) {
            viewHolder.rb_location.setVisibility(View.VISIBLE);

        } else {
            viewHolder.rb_location.setVisibility(View.GONE);

        }
        return convertView;
    }

    /**
     * Caches the row's views.
     */
    public class ViewHolder {
        public TextView tvAddress;
        public TextView tvAddrName;
        public TextView tvLatitude;
        public TextView tvLongitude;
        public RelativeLayout ll_location;
        public RadioButton rb_location;

    }

}
