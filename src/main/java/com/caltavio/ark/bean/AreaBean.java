/*
 * Read-only data for a three-level province, city and district picker.
 */
package com.caltavio.ark.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of the bundled province.json: name and its cities, each with its districts.
 */
public class AreaBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker row shows the province name.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city and its district names, held as plain strings.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
