/*
 * Keeps one process-wide greenDAO session for mldata.db behind a lazily created singleton.
 * init(Context) must run before any DAO access: it stores the context in a static field and opens
 * the database, and later calls to getDaoSession open it again only if no session exists yet. The
 * public accessors hand out DAOs from that shared session, and loadAllDaoPicModelConfigDataByType
 * runs a raw where-clause against the pic model table.
 */
package com.caltavio.ark.greendaomodel;

import android.content.Context;

import java.util.List;

/**
 * 数据库维护管理操作
 */
public class DaoManagerUtils {
    public static final String APP_DATABASE="mldata.db";
    public static DaoManagerUtils daoManagerUtils;
    public static Context context;

    public static DaoManagerUtils getInstance() {
        if (daoManagerUtils == null) {
            synchronized (DaoManagerUtils.class) {
                if (daoManagerUtils == null) {
                    daoManagerUtils = new DaoManagerUtils();
                }
            }
        }
        return daoManagerUtils;
    }


    /**
     * The context is stored before the private init reads it; when a session already exists, a
     * second call only replaces the stored context and reuses the open session.
     */
    public void  init(Context _context){
        context=_context;
        init();
    }

    private DaoSession daoSession;


    /**
     * 获取DaoSession
     * @return
     */
    private DaoSession getDaoSession() {
        // Lazy opening relies on the static context having been set by init(Context) first.
        if (daoSession == null) {
            init();
        }
        return daoSession;
    }

    /**
     * 初始化greenDao
     */
    private void init(){
        // 创建数据库mldata.db
        if (daoSession==null) {
            SQLiteOpenHelper helper = new
                    SQLiteOpenHelper(context, APP_DATABASE, null);
// 获取数据库对象
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
// 获取Dao对象管理者
            daoSession = daoMaster.newSession();
        }
    }

    public DaoNormalModelDao getDaoNormalModelDao(){
        return getDaoSession().getDaoNormalModelDao();
    }

    /**
     * 加载的是本地数据
     * @return
     */
    public List<DaoPicModel> loadAllDaoPicModelConfigDataByType(String type) {
        // Only the column name from the Properties constant is concatenated into the SQL; type is
        // bound as the ? parameter, and the result holds every row whose TYPE equals it.
        List<DaoPicModel> daoPicModelList = getDaoSession().queryRaw(DaoPicModel.class, " where "+DaoPicModelDao.Properties.Type.columnName+" = ? ", type);
        return daoPicModelList;
    }




}
