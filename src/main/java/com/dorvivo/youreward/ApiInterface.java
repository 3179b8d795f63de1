/*
 * Retrofit interface that posts a form-encoded map of fields to social_login.php under JSONURL and
 * types the reply as a String.
 */
package com.dorvivo.youreward;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    String JSONURL = "https://service.example/";

    // The caller's own details and password go in the request body, not in the URL.
    @FormUrlEncoded
    @POST("social_login.php")
    Call<String> getString(@FieldMap Map<String, String> fields);


}
