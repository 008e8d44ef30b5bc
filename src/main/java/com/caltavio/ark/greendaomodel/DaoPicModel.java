package com.caltavio.ark.greendaomodel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * A locally kept picture: its local and server names, local path, type and a JSON payload; gId is
 * the row key, id a separate plain number.
 */
@Entity
public class DaoPicModel {
    @Id(autoincrement = true)
    private Long gId;
    private String identification;
    private String localPicName;
    private String servicePicName;
    private String localPicPath;
    private String type;
    private String jsonString;
    private Integer id;

    @Generated
    public DaoPicModel(Long gId, String identification, String localPicName, String servicePicName,
            String localPicPath, String type, String jsonString, Integer id) {
        this.gId = gId;
        this.identification = identification;
        this.localPicName = localPicName;
        this.servicePicName = servicePicName;
        this.localPicPath = localPicPath;
        this.type = type;
        this.jsonString = jsonString;
        this.id = id;
    }

    @Generated
    public DaoPicModel() {
    }

    public Long getGId() {
        return this.gId;
    }

    public void setGId(Long gId) {
        this.gId = gId;
    }

    public String getIdentification() {
        return this.identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getLocalPicName() {
        return this.localPicName;
    }

    public void setLocalPicName(String localPicName) {
        this.localPicName = localPicName;
    }

    public String getServicePicName() {
        return this.servicePicName;
    }

    public void setServicePicName(String servicePicName) {
        this.servicePicName = servicePicName;
    }

    public String getLocalPicPath() {
        return this.localPicPath;
    }

    public void setLocalPicPath(String localPicPath) {
        this.localPicPath = localPicPath;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJsonString() {
        return this.jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
