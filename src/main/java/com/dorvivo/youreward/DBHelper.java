/*
 * Opens the local database named and versioned in Constants and creates the redeem table on first
 * use.
 */
package com.dorvivo.youreward;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, Constants.DB_NAME, null, Constants.DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(Constants.CREATE_TB);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase discards every stored row, because the table is dropped and rebuilt
        // empty.
        String sql = "DROP TABLE IF EXISTS " + Constants.TB_NAME;
        db.execSQL(sql);
        onCreate(db);
    }

}
