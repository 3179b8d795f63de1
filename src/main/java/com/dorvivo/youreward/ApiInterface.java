package com.dorvivo.youreward;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {

    String JSONURL = "https://service.example/";

    @GET("social_login.php?orange_number=0900&password=YOUR_PASSWORD&full_names=Sam&first_name=Sam&first_middle_name=Sam&second_middle_name=Lee&last_name=Lee&maiden_name=Kim&husband_name=Xyz&email_address=sam.lee%40mail.example&username=Sam+Lee")
    Call<String> getString();


}
