/*
 * Plain data holder for the city list; each DataBean pairs a city name with its province.
 */
package com.caltavio.ark.bean;

import java.util.List;

/**
 * City list: data holds the cities with their province.
 */
public class AddressBean {
    private List<DataBean> data;

    /**
     * One city and the province it belongs to; both fields are writable.
     */
    public static class DataBean {
        private String name;
        private String province;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
