/*
 * Gson fills these fields from the JSON keys given in SerializedName, so the Java names can differ
 * from the server's; for example "coins_redeem" lands in coinsRedeem. All four values stay
 * strings, status included, and the list adapter turns status into a label.
 */
package com.dorvivo.youreward.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One redeem request as redeem_list.php returns it.
 */
public class ListResponses {
    @SerializedName("status")
    private String status;
    @SerializedName("coins_redeem")
    private String coinsRedeem;
    @SerializedName("request_date")
    private String requestDate;
    @SerializedName("product_name")
    private String product_name;

    public String getStatus() {
        return status;
    }

    public String getCoinsRedeem() {
        return coinsRedeem;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getProduct_name() {
        return product_name;
    }
}
