/*
 * Retrofit interface that form-posts the package field to api.php and returns a Call producing an
 * AppOfResponse.
 */
package com.cylatro.hdcamera.dataOfAd;

import com.cylatro.hdcamera.ModelOfAd.AppOfResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiOfInterface {
    @FormUrlEncoded
    @POST("api.php")
    Call<AppOfResponse> getAll(
            @Field("package") String packagetext
    );
}
