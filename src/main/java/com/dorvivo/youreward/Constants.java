/*
 * Names and schema for the local SQLite redeem table, which DBHelper uses to open, create and
 * rebuild the database.
 */
package com.dorvivo.youreward;

public class Constants {

    public static final String ROW_ID 		= "id" ;

    public static final String STATUS 	= "status" ;

    public static final String COINS 	= "coins" ;

    public static final String DB_NAME = "DB_RD";

    public static final String TB_NAME = "Redeem_Table";

    /**
     * Raising this value makes DBHelper.onUpgrade drop and recreate the table.
     */
    public static final int DB_VERSION = 49;

    public static final String CREATE_TB = "CREATE TABLE "
            + TB_NAME + "("
            + ROW_ID 			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + STATUS 	+ " TEXT NOT NULL,"
            + COINS 	+ " TEXT NOT NULL"
            		 +");" ;
}
