package com.caltavio.ark.greendaomodel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * Entity of the DAO_NORMAL_MODEL table; nothing reads or writes it yet, so it holds only its key.
 */
@Entity
public class DaoNormalModel {
    @Id(autoincrement = true)
    private Long gId;

    @Generated
    public DaoNormalModel(Long gId) {
        this.gId = gId;
    }

    @Generated
    public DaoNormalModel() {
    }

    public Long getGId() {
        return this.gId;
    }

    public void setGId(Long gId) {
        this.gId = gId;
    }
}
