/*
 * Holds one redeem record: a numeric id, with status and coins kept as strings, all set once by
 * the constructor.
 */
package com.dorvivo.youreward.Models;

/**
 * A row of Redeem_Table: id, status and coins.
 */
public class DataModel {
    int id;
    String status, coins;

    public DataModel(int id, String status, String coins) {
        this.id = id;
        this.status = status;
        this.coins = coins;
    }
}
