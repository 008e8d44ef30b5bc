/*
 * Maps DaoPicModel objects to rows of the DAO_PIC_MODEL table for greenDAO. The Properties
 * constants give each column's ordinal, Java type, property name, key flag and SQL name. Ordinals
 * 0 to 7 follow the same order as the columns in createTable, the statement indexes 1 to 8 in
 * bindValues and the cursor offsets in readEntity, so all of these must change together. gId is
 * the autoincrement primary key, filled in after an insert by updateKeyAfterInsert, while id is an
 * ordinary nullable integer column with no key role.
 */
package com.caltavio.ark.greendaomodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DAO_PIC_MODEL".
 */
public class DaoPicModelDao extends AbstractDao<DaoPicModel, Long> {

    /**
     * Matches the quoted table name written out separately in createTable and dropTable, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "DAO_PIC_MODEL";

    /**
     * Properties of entity DaoPicModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property whose primary-key flag is true; it maps to the _id column name that
         * Android cursor adapters expect.
         */
        public final static Property GId = new Property(0, Long.class, "gId", true, "_id");
        public final static Property Identification = new Property(1, String.class, "identification", false, "IDENTIFICATION");
        public final static Property LocalPicName = new Property(2, String.class, "localPicName", false, "LOCAL_PIC_NAME");
        public final static Property ServicePicName = new Property(3, String.class, "servicePicName", false, "SERVICE_PIC_NAME");
        public final static Property LocalPicPath = new Property(4, String.class, "localPicPath", false, "LOCAL_PIC_PATH");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property JsonString = new Property(6, String.class, "jsonString", false, "JSON_STRING");
        /**
         * Despite its name this is not the key: its key flag is false and it maps to a plain ID
         * column, separate from _id.
         */
        public final static Property Id = new Property(7, Integer.class, "id", false, "ID");
    }


    public DaoPicModelDao(DaoConfig config) {
        super(config);
    }

    public DaoPicModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes a repeated call do nothing instead of failing with an SQL error when
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the rowid of a deleted row for _id, so new keys
        // keep growing.
        db.execSQL("CREATE TABLE " + constraint + "\"DAO_PIC_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: gId
                "\"IDENTIFICATION\" TEXT," + // 1: identification
                "\"LOCAL_PIC_NAME\" TEXT," + // 2: localPicName
                "\"SERVICE_PIC_NAME\" TEXT," + // 3: servicePicName
                "\"LOCAL_PIC_PATH\" TEXT," + // 4: localPicPath
                "\"TYPE\" TEXT," + // 5: type
                "\"JSON_STRING\" TEXT," + // 6: jsonString
                "\"ID\" INTEGER);"); // 7: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAO_PIC_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaoPicModel entity) {
        // The statement is reused, and a null field skips its bind, so without this clear a null
        // would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();

        // A null gId stays unbound, so SQLite inserts NULL into the INTEGER PRIMARY KEY and
        // assigns the next autoincrement value.
        Long gId = entity.getGId();
        if (gId != null) {
            stmt.bindLong(1, gId);
        }

        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(2, identification);
        }

        String localPicName = entity.getLocalPicName();
        if (localPicName != null) {
            stmt.bindString(3, localPicName);
        }

        String servicePicName = entity.getServicePicName();
        if (servicePicName != null) {
            stmt.bindString(4, servicePicName);
        }

        String localPicPath = entity.getLocalPicPath();
        if (localPicPath != null) {
            stmt.bindString(5, localPicPath);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String jsonString = entity.getJsonString();
        if (jsonString != null) {
            stmt.bindString(7, jsonString);
        }

        // The boxed Integer widens to long for bindLong; index 8 is the eighth column, ordinal 7.
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(8, id);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement; the
     * two overloads must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DaoPicModel entity) {
        stmt.clearBindings();

        Long gId = entity.getGId();
        if (gId != null) {
            stmt.bindLong(1, gId);
        }

        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(2, identification);
        }

        String localPicName = entity.getLocalPicName();
        if (localPicName != null) {
            stmt.bindString(3, localPicName);
        }

        String servicePicName = entity.getServicePicName();
        if (servicePicName != null) {
            stmt.bindString(4, servicePicName);
        }

        String localPicPath = entity.getLocalPicPath();
        if (localPicPath != null) {
            stmt.bindString(5, localPicPath);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String jsonString = entity.getJsonString();
        if (jsonString != null) {
            stmt.bindString(7, jsonString);
        }

        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(8, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0 because gId is the first column; offset lets the entity's
        // columns start later in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DaoPicModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, and each isNull check turns SQL NULL into
        // Java null instead of the 0 a getter would return.
        DaoPicModel entity = new DaoPicModel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // gId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // identification
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localPicName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // servicePicName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // localPicPath
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // jsonString
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DaoPicModel entity, int offset) {
        // Fills an existing instance in place with the same column mapping, for refreshing an
        // entity that is already held.
        entity.setGId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentification(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPicName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setServicePicName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalPicPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJsonString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(DaoPicModel entity, long rowId) {
        // Writes the SQLite rowid back into gId so the entity carries its new key; for an INTEGER
        // PRIMARY KEY column the rowid and _id are the same value.
        entity.setGId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DaoPicModel entity) {
        // Returns null for a null entity as well as for one that has not been inserted yet.
        if(entity != null) {
            return entity.getGId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DaoPicModel entity) {
        // An entity whose gId is still null counts as new, which greenDAO's save uses to choose an
        // insert over an update.
        return entity.getGId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entity instances may be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity both do.
        return true;
    }
    
}
