/*
 * Lists search suggestions for the location screen, one row per SuggestionInfo. Each row shows the
 * key as its name, with the city, district and address joined as one line. Coordinates appear only
 * when the suggestion has a point. The selection radio group is hidden on every row. Tapping a row
 * that has coordinates posts a map of its texts on the default EventBus, with the same keys as the
 * nearby-point list, and finishes the activity.
 */
package com.caltavio.ark.ui.location.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.caltavio.ark.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * * @Description Fragment搜索反馈 输出位置列表  位置列表
 */
public class LocationSearchAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports no rows.
     */
    private List<SuggestionResult.SuggestionInfo> reslList;
    private Activity context;
    private LayoutInflater mInflater;
    private String address = "";

    public LocationSearchAdapter(Activity context, List<SuggestionResult.SuggestionInfo> reslList) {
        this.context = context;
        this.reslList = reslList;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws the list.
     */
    public void setData(List<SuggestionResult.SuggestionInfo> reslList) {
        this.reslList = reslList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (reslList == null)
            return 0;
        return reslList.size();
    }

    @Override
    public Object getItem(int position) {
        return reslList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuses recycled rows; the view lookups are cached in a holder stored in the tag. The row
        // layout is the same one the nearby-point list uses.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_position, null);
            viewHolder.tvAddress = convertView.findViewById(R.id.tv_address);
            viewHolder.tvAddrName = convertView.findViewById(R.id.tv_addr_name);
            viewHolder.tvLatitude = convertView.findViewById(R.id.tv_latitude);
            viewHolder.tvLongitude = convertView.findViewById(R.id.tv_longitude);
            viewHolder.ll_location = convertView.findViewById(R.id.ll_location);
            viewHolder.rgLocation = convertView.findViewById(R.id.rg_location);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Hidden on every bind, since search results never show a selected mark.
        viewHolder.rgLocation.setVisibility(View.GONE);
        // Every row shows its name and address. Rows with a point show their coordinates; rows
        // without one have the coordinate views cleared.
        viewHolder.tvAddrName.setText(reslList.get(position).key);
        // The three parts are joined with no separator, so "CityA", "DistB" and "Road 1" display
        // as "CityADistBRoad 1".
        viewHolder.tvAddress.setText(reslList.get(position).city + reslList.get(position).district + reslList.get(position).address);
        if (reslList.get(position).getPt() != null) {
            // Concatenating with "" converts the double to text, which always has at least one
            // digit, so it is never empty.
            viewHolder.tvLongitude.setText("" + reslList.get(position).getPt().longitude);
            viewHolder.tvLatitude.setText("" + reslList.get(position).getPt().latitude);

        } else {
            viewHolder.tvLongitude.setText("");
            viewHolder.tvLatitude.setText("");
        }

        // An effectively final copy so the click listener can capture it.
        ViewHolder holder = viewHolder;
        // The listener reads the views' current text, and posts nothing for a row without
        // coordinates.
        viewHolder.ll_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty longitude text marks a row without a point, because those rows were
                // cleared to "" above. Such taps post nothing and leave the activity open.
                if (holder.tvLongitude.getText().length() == 0) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("addrname", holder.tvAddrName.getText().toString());
                map.put("address", holder.tvAddress.getText().toString());
                map.put("longitude", holder.tvLongitude.getText().toString());
                map.put("latitude", holder.tvLatitude.getText().toString());

                // Posts first and then finishes the activity, matching the nearby-point list.
                EventBus.getDefault().post(map);
                context.finish();

            }
        });

        return convertView;
    }

    /**
     * Caches the row's views; rgLocation is used only to hide the radio group.
     */
    public class ViewHolder {
        public TextView tvAddress;
        public TextView tvAddrName;
        public TextView tvLatitude;
        public TextView tvLongitude;
        public RelativeLayout ll_location;
        public RadioGroup rgLocation;
    }

}
