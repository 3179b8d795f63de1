/*
 * Stores redeem rows (id, status, coins) in the SQLite table Redeem_Table through a DBHelper. Call
 * openDB first: insertTxt, both update methods and delete use the db field directly, while
 * getAllTxt and specTxt fetch a readable database for themselves. SQL failures are mostly caught
 * and printed. The update methods also show the error in a Toast through the stored context.
 * closeDB closes the helper.
 */
package com.dorvivo.youreward.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.dorvivo.youreward.DBHelper;

public class DataAdapter {

    DBHelper helper;

    SQLiteDatabase db;

    Context context;

    public DataAdapter(Context context) {
        this.context = context;
        helper = new DBHelper(context);
    }

    public DataAdapter openDB() {
        try {
            db = helper.getWritableDatabase();
            db = helper.getReadableDatabase();
            return this;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return this;
    }


    public void closeDB() {
        try {
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    // Insert a redeem row

    public long insertTxt(String title, String txt) {
        try {
            ContentValues values = new ContentValues();
            values.put("status", title);
            values.put("coins", txt);

            // Passing "id" as the null-column hack lets SQLite insert a row even when values is
            // empty. insert returns the new row id, or -1 when SQLite rejects the row; 0 comes
            // only from the catch below.
            return db.insert("Redeem_Table", "id", values);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }


    // get all redeem rows from database, newest first
    public Cursor getAllTxt() {
        String[] columns = {
                "id",
                "status",
                "coins"
        };
        db = helper.getReadableDatabase();
        // Ordering by id descending returns the newest row first. The caller owns the cursor and
        // must close it.
        return db.query("Redeem_Table", columns, null,
                null, null, null, "id DESC");
    }


    // get redeem rows with the given status from database
    public Cursor specTxt(String title) {
        db = helper.getReadableDatabase();
        String query = "SELECT * FROM Redeem_Table WHERE status=?";


        // The status is bound as an argument rather than concatenated. A null title becomes the
        // text "null", so it matches only rows whose status is that text.
        return db.rawQuery(query, new String[]{String.valueOf(title)});
    }


    // update status and coins of a redeem row
    public long updateStatusANdCoin(int id, String txt, String TxtData) {
        try {

            String query = "SELECT * FROM Redeem_table WHERE id='" + id + "'";


            Cursor cursor = db.rawQuery(query, null);
            // The UPDATE runs only when a row with this id exists; otherwise nothing changes and
            // no error is raised.
            if (cursor.moveToFirst()) {

                db.execSQL("UPDATE Redeem_Table SET status=?, coins=? WHERE id='" + id + "'",
                        new Object[]{String.valueOf(txt), String.valueOf(TxtData)});
            }
            cursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
        // The result is 0 whether or not a row was updated.
        return 0;
    }

    public long updateTitle(int id, String txt) {
        try {

            String query = "SELECT * FROM Redeem_table WHERE id='" + id + "'";


            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {

                db.execSQL("UPDATE Redeem_Table SET status=? WHERE id='" + id + "'",
                        new Object[]{String.valueOf(txt)});
            }
            cursor.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
        return 0;
    }


    // Deleting a redeem row
    public boolean delete(int rowId) {
        try {
            // This returns true only when at least one row with rowId was removed. Any exception
            // yields false.
            if (db.delete("Redeem_Table", "id =?",
                    new String[]{String.valueOf(rowId)}) > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
