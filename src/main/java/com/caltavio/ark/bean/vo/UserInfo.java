/*
 * Mutable profile form holding nickname, sex, birth and introduction as strings, plus an area
 * object and an industry list. area is created eagerly and has no setter, so callers fill it
 * through getArea().setProvince and setCity, and it is never null. industry has no default and
 * stays null until setIndustry is called.
 */
package com.caltavio.ark.bean.vo;

import java.util.List;

/**
 * User profile fields sent when the profile is edited.
 */
public class UserInfo {
    private String nickName;
    /**
     * sex and birth are free strings; nothing here checks their format.
     */
    private String sex;
    private String birth;
    private String introduction;
    /**
     * Created once along with the object. Since there is no setArea, this same AreaBean instance
     * is edited in place for the object's whole life.
     */
    private AreaBean area = new AreaBean();
    /**
     * Stored and returned by reference, so changes made to the list after setIndustry show up here
     * too.
     */
    private List<IndustryBean> industry;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public AreaBean getArea() {
        return area;
    }

    public List<IndustryBean> getIndustry() {
        return industry;
    }

    public void setIndustry(List<IndustryBean> industry) {
        this.industry = industry;
    }

    public static class AreaBean {
        private String province;
        private String city;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    /**
     * first has only a setter, so only second can be read back from an IndustryBean.
     */
    public static class IndustryBean {
        private String first;
        private String second;

        public void setFirst(String first) {
            this.first = first;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }
    }
}
