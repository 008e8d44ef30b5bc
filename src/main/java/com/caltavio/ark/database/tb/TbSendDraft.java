/*
 * Stores one draft through Sugar ORM: extending SugarRecord maps the class to a table whose
 * columns are the package-private fields, and the public getter and setter pairs are how code
 * outside this package reads and writes them. Implementing Serializable lets a whole draft also
 * travel through Java serialization. The visible cache, source bean, position and visible ids are
 * each kept as a single string, so any structure inside them is encoded and decoded outside this
 * class.
 */
package com.caltavio.ark.database.tb;

import com.orm.SugarRecord;

import java.io.Serializable;

public class TbSendDraft extends SugarRecord implements Serializable {
    /**
     * None of the fields has an initializer, so a fresh draft has null strings and zero ints until
     * the setters run.
     */
    String key;
    int userid;
    int weibotype;

    String visibleCache;
    String content;

    String sourceBean;

    String position;
    String visiableIds;

    public String getKey() {
        return  key;
    }

    public void setKey(String key) {
        this.key = key;
    }


    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getWeibotype() {
        return weibotype;
    }

    public void setWeibotype(int weibotype) {
        this.weibotype = weibotype;
    }

    public String getVisibleCache() {
        return visibleCache;
    }

    public void setVisibleCache(String visibleCache) {
        this.visibleCache = visibleCache;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getSourceBean() {
        return sourceBean;
    }

    public void setSourceBean(String sourceBean) {
        this.sourceBean = sourceBean;
    }



    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getVisiableIds() {
        return visiableIds;
    }

    public void setVisiableIds(String visiableIds) {
        this.visiableIds = visiableIds;
    }
}
