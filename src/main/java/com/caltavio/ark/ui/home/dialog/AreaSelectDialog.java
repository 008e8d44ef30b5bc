/*
 * Lets the user pick a province and city from a two-level wheel picker built from the bundled
 * province.json asset, then returns the chosen names through OnTextPassListener. The constructor
 * loads and flattens the JSON, then splits the current area string into province and city. It
 * finds their wheel positions and only then builds the picker, so the picker opens on that
 * selection. The Dialog superclass is never displayed itself; show() styles and shows the picker's
 * own dialog at the bottom of the screen.
 */
package com.caltavio.ark.ui.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.AreaBean;
import com.caltavio.library.utils.ResUtil;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 *
 * 所在地选择弹窗
 *
 */

public class AreaSelectDialog extends Dialog {


    /**
     * Built once in initView and used by show and both buttons, so show relies on the constructor
     * having finished building it.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * Level one holds the parsed provinces; initJsonData replaces the whole list.
     */
    private List<AreaBean> options1Items = new ArrayList<AreaBean>();
    /**
     * Level two runs parallel to options1Items: entry i holds the city names of province i, in the
     * same order.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    /**
     * Level three holds one district list per city. It is filled alongside options2Items but not
     * passed to the picker, which shows only two levels.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    ArrayList<AreaBean> province_List =  new ArrayList<AreaBean>();
    ArrayList<AreaBean.CityBean> city_List =  new ArrayList<AreaBean.CityBean>();

    private Context context;
    private OnTextPassListener listener;
    private TextView btnCancel,btnCheck;

    private WheelView options1,options2;
    /**
     * Start positions handed to setSelectOptions. They stay 0 when area is empty or no province
     * matches.
     */
    private int index1 = 0,index2 = 0;

    private String provinceName = "",cityName = "";

    private String area;

    public AreaSelectDialog(Context context,String area,OnTextPassListener listener) {
        super(context);
        this.area = area;
        this.context = context;
        this.listener = listener;
        initJsonData();
        initCity();

        // Takes the first province whose name contains the parsed province text, then the first
        // city in it that contains the parsed city text. If no city matches, index2 keeps its
        // default of 0.
        if (!provinceName.isEmpty()){
            for (int i = 0; i < options1Items.size(); i++) {
                AreaBean bean = options1Items.get(i);
                if (bean.getName().contains(provinceName)){
                    index1 = i;
                    for (int j = 0; j < options2Items.get(i).size(); j++) {
                        if (options2Items.get(i).get(j).contains(cityName)){
                            index2 = j;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // Must run after the index search, because the builder reads index1 and index2 once at
        // build time.
        initView();
    }

    /**
     * Splits area into a province part and a city part; a null or empty area leaves both names as
     * empty strings.
     */
    private void initCity() {
        StringBuilder s1 = new StringBuilder();
        StringBuilder s2 = new StringBuilder();
        boolean flag = true;
        if (area == null){
            return;
        }
        if (area.isEmpty()){
            return;
        }
        // Characters before the first space go to s1. At a space, the rest of the string from that
        // space on is appended to s2. For an area "X Y", provinceName becomes "X" and cityName
        // becomes "Y". Without a space, s2 stays empty.
        for (int i = 0; i < area.length(); i++) {
            if (area.charAt(i) == ' '){
                s2.append(area.substring(i));
                flag = false;
            } else {
                if (flag){
                    s1.append(area.charAt(i));
                }
            }
        }

        provinceName = s1.toString().trim();
        cityName = s2.toString().trim();

    }

    private void initView() {
        //条件选择器
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceName = options1Items.get(options1).getName();
                cityName = options2Items.get(options1).get(option2);

                // An entry named "不限" is passed back as an empty string instead of its label; the
                // same applies to the province.
                if (cityName.equals("不限")){
                    cityName = "";
                }
                if (provinceName.equals("不限")){
                    provinceName = "";
                }

                listener.updateRemarks(provinceName, cityName);
                // The picker is closed here, after the listener has the names, because the confirm
                // button only calls returnData.
                pvCustomOptions.dismiss();
            }
        })
                .setLayoutRes(R.layout.dialog_picker_area, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        options1 = view.findViewById(R.id.options1);
                        options2 = view.findViewById(R.id.options2);
                        btnCancel = view.findViewById(R.id.btn_area_cancel);
                        btnCheck = view.findViewById(R.id.btn_area_check);

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                        btnCheck.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData makes the picker call onOptionsSelect above with the
                                // current wheel positions.
                                pvCustomOptions.returnData();
                            }
                        });
                    }
                })
                .setOutSideCancelable(true)
                .isDialog(true)
                .setSelectOptions(index1,index2)
                .setLineSpacingMultiplier(2.5f)
                .setContentTextSize(16)
                .setDividerColor(context.getResources().getColor(R.color.colorEEEEEE))
                .build();

        // Only the first two levels are given, so the picker shows a province wheel and a city
        // wheel that depends on it.
        pvCustomOptions.setPicker(options1Items, options2Items);//二级选择器
    }

    @Override
    public void show() {

        // Every setting below targets the picker's dialog window, not this Dialog's own window.
        Window window  = pvCustomOptions.getDialog().getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();

        window.setGravity(Gravity.BOTTOM);

        View view = window.getDecorView();
        window.getDecorView().setPadding(0,0,0,0);
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(windowparams);
        // The minimum width is the display width from ResUtil, so the sheet spans the screen. With
        // zero decor padding and bottom gravity, it sits flush at the bottom.
        window.getDecorView().setMinimumWidth(ResUtil.getResources().getDisplayMetrics().widthPixels);  //设置宽度充满屏幕
        window.getDecorView().setBackgroundColor(Color.WHITE);
        pvCustomOptions.getDialog().getWindow().setWindowAnimations(R.style.ActionSheetDialogStyle);
        // The picker dialog is shown only after its window has been styled and given its animation
        // style.
        pvCustomOptions.getDialog().show();
    }

    /**
     * Builds the parallel lists from the asset in JSON order: for province i, options2Items[i]
     * gets its city names and options3Items[i] gets one district list per city.
     */
    private void initJsonData() {//解析数据
        // 读取 assets 中的本地 JSON 文件
        String JsonData = getJson(context, "province.json");
        ArrayList<AreaBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据*/
        options1Items = jsonBean;
        for (int i=0;i<jsonBean.size();i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据

            }
            options2Items.add(cityList);
            options3Items.add(province_AreaList);

        }

    }

    /**
     * Parses a JSON array into AreaBean objects, one element at a time, with Gson. Any exception
     * stops parsing and is only logged, so the result holds the entries parsed before it. An empty
     * or malformed string gives an empty list.
     */
    private ArrayList<AreaBean> parseData(String result) {//Gson 解析
        ArrayList<AreaBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AreaBean entity = gson.fromJson(data.optJSONObject(i).toString(), AreaBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Reads the asset line by line and joins the lines with no separator, which does not change
     * the meaning of JSON. On an IOException, the text read so far, possibly empty, is returned.
     */
    private String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Receives the province and city names; either one can be empty, as when "不限" was picked.
     */
    public interface OnTextPassListener{
        void updateRemarks(String provinceName, String cityName);
    }
}
