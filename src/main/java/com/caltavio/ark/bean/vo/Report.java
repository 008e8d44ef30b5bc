/*
 * Write-only body for a report: an int type, the id of the reported object, free text and a source
 * string. Fields left unset stay 0 or null, and this class does not validate type.
 */
package com.caltavio.ark.bean.vo;

/**
 * Report request body (/api/complaint/add); the field names are the JSON keys.
 */
public class Report {
    private int type;
    private int objId;
    private String content;
    private String source;

    public void setType(int type) {
        this.type = type;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
