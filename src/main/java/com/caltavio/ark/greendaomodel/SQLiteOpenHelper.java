/*
 * Passes the database name and cursor factory straight to the greenDAO generated
 * DaoMaster.OpenHelper and adds no behaviour of its own.
 */
package com.caltavio.ark.greendaomodel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Open helper of the greenDAO database: creates all tables on first open. There is one schema
 * version so far, so upgrades keep the default of doing nothing.
 */
public class SQLiteOpenHelper extends DaoMaster.OpenHelper {

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
