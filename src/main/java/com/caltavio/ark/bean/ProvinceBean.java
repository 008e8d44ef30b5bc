/*
 * Maps one province to its id, name and city list, each city with a string id and name. Address
 * holds a lookup result with int ids and can only be written. Ids are strings in the province and
 * city types but ints in Address. Moving one into the other needs Integer.parseInt, which throws
 * NumberFormatException on a non-numeric id.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * A province of the bundled regionaldata.json with its cities.
 */
public class ProvinceBean {
    private String id;
    private String name;
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Result of a province and city name lookup.
     */
    public static class Address {
        private int provinceId;
        private String provinceName;
        private int cityId;
        private String cityName;

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
