/*
 * Declares a Retrofit GET for redeem history, sending the argument as query parameter userid.
 */
package com.dorvivo.youreward.api;

import com.dorvivo.youreward.responses.ListResponses;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrofitInterface {

    @GET("/LitmusTest/api/redeem_list.php")
    Call<ListResponses> getHistory(@Query("userid") String phone_no);
}
