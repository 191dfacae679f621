/*
 * Declares HTTP endpoints for Retrofit, which builds the implementation from these annotations.
 * Upload calls return RxJava Single of the raw response, and the rest return Call objects run by
 * the caller. Paths starting with "/" resolve from the host root of the base URL.
 */
package com.brivivo.GlobeSSA.util;

import com.brivivo.GlobeSSA.models.SoftlaneModel;

import java.util.LinkedHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Single;

public interface RetrofitUtils {
    /**
     * Posts the key-value map as the request body, with headers given by the caller.
     */
    @POST("v1/file-upload")
    Single<Response<ResponseBody>> postOneTimeUploadUrl(@Header("Authorization") String authorization,
                                                        @Header("Content-Type") String contentType,
                                                        @Header("User-Agent") String userAgent,
                                                        @Body LinkedHashMap<String, String> mapOfKeyValues);
    @PUT
    Single<Response<ResponseBody>> putUploadImageFile(@Url String path,
                                                      @Header("Content-Type") String contentType,
                                                      @Header("Content-Length") int length,
                                                      @Header("User-Agent") String userAgent,
                                                      @Body RequestBody file);
    /**
     * Sends the whole body as the file named by the path segment.
     */
    @PUT("/uploads/entity/property/{imagename}")
    Call<ResponseBody> putImageAsStream(@Path("imagename") String filename, @Body RequestBody file);

    /**
     * Same path, sent as multipart with the file part plus a part named "body".
     */
    @Multipart
    @PUT("/uploads/entity/property/{imagename}")
    Call<ResponseBody> postMultipartImage(@Path("imagename") String filename, @Part MultipartBody.Part file, @Part("body") RequestBody body);

    /**
     * Takes no arguments; the response converts to SoftlaneModel.
     */
    @POST("/amw/loginWithHeaders.html")
    Call<SoftlaneModel> getSubscriberInfoViaHeaderEnrichment();

    /**
     * sensor=false is fixed in the path, and origin, destination and key are added as query
     * parameters.
     */
    @GET("/maps/api/directions/json?sensor=false")
    Call<ResponseBody> getMapsUrl(@Query("origin") String origin, @Query("destination") String destination, @Query("key") String key);
}
