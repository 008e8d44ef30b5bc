/*
 * Lists cities under alphabetical headers. A row shows a header only when it is the first row in
 * the list whose name's pinyin starts with that letter. The constructor scans the whole list once
 * into indexArray, and binding then checks each row against it. Tapping a city stores it with its
 * province through TokenUtil, posts the name on the default EventBus and closes the hosting
 * screen.
 */
package com.caltavio.ark.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.AddressBean;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.PinYinUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description:城市列表适配器
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private Context context;
    private List<AddressBean.DataBean> dataList;
    /**
     * 记录每个字母开头的城市的位置
     */
    private int[] indexArray = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
            -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

    public CityAdapter(Context context, List<AddressBean.DataBean> list) {
        this.context = context;
        this.dataList = list;
        // indexArray is built only here, so the list must already be in its final order; later
        // edits to the list do not move the headers.
        initFirstIndex();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final String city = dataList.get(position).getName();
        char letter = PinYinUtil.getPinYin(city).substring(0, 1).toUpperCase().charAt(0);// 得到内容的第一个字母;
        // A header shows only on the row recorded first for its letter; e.g., for Anqing, Baoding,
        // Beijing, the B header sits on Baoding at position 1, and Beijing at position 2 shows
        // none.
        if (indexArray[StringUtil.getLetterIndex(letter)] == position) {
            viewHolder.llCityTop.setVisibility(View.VISIBLE);
            String name = dataList.get(position).getName();
            // Names that PinYinUtil.isCase rejects get "#" as their header text instead of the
            // letter.
            if (!PinYinUtil.isCase(name)) {
                viewHolder.tvCityIndex.setText("#");
            } else {
                viewHolder.tvCityIndex.setText(String.valueOf(letter));
            }
        } else {
            viewHolder.llCityTop.setVisibility(View.GONE);
        }
        viewHolder.tvCity.setText(city);


        viewHolder.llCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // City and province are committed before the event is posted and the screen
                // finished, and the finish casts the context, so it must be an Activity.
                TokenUtil.getInstance().saveString("city", city);
                TokenUtil.getInstance().saveString("province", dataList.get(position).getProvince());
                TokenUtil.getInstance().conmit();
                EventBus.getDefault().post((city));//eventBus传递城市名
                ((Activity) context).finish();
            }
        });

    }


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llCityTop;
        public TextView tvCityIndex;
        public LinearLayout llCity;
        public TextView tvCity;

        public ViewHolder(View itemView) {
            super(itemView);

            llCityTop = itemView.findViewById(R.id.ll_city_top);
            tvCityIndex = itemView.findViewById(R.id.tv_city_index);
            llCity = itemView.findViewById(R.id.ll_city);
            tvCity = itemView.findViewById(R.id.tv_city);
        }
    }

    /**
     * 下标初始化，对应城市列表中每个字母所在的item
     */
    private void initFirstIndex() {
        for (int i = 0, len = dataList.size(); i < len; i++) {
            String city = dataList.get(i).getName();
            char letter = PinYinUtil.getPinYin(city).substring(0, 1).toUpperCase().charAt(0);// 得到内容的第一个字母;
            // getLetterIndex maps the letter to one of the 26 indexArray slots, which all start at
            // -1, meaning no city yet.
            int index = StringUtil.getLetterIndex(letter);
            // Only the first occurrence is kept, so each letter's slot holds its smallest
            // position.
            if (indexArray[index] == -1) {

                indexArray[index] = i;
            }
        }

    }


    /**
     * 是否显示当前item的字母头部，第一个显示，其余与上一个字母头部不同才显示
     */
    private boolean isFirstShow(int position, String cityName) {
        // For names isCase accepts, returns false once any earlier name's first character has the
        // same pinyin initial; for other names, returns false once any earlier name passes isCase.
        // Position 0 always returns true.
        String firstletter = PinYinUtil.getPinYin(cityName).substring(0, 1).toUpperCase();

        if (PinYinUtil.isCase(cityName)) {
            for (int j = 0; j < position; j++) {
                String name = dataList.get(j).getName();
                String letter = PinYinUtil.getPinYin(name.substring(0, 1).toUpperCase()).substring(0, 1);
                LogUtil.showELog("upCase", firstletter + " " + letter);
                if (firstletter.equals(letter)) {
                    return false;
                }
            }

        } else {
            for (int j = 0; j < position; j++) {
                String name = dataList.get(j).getName();
                if (PinYinUtil.isCase(name)) return false;
            }
        }


        return true;

    }


}
