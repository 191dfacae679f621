/*
 * Sends two upload requests with Retrofit rather than the base-class client: a form-encoded post
 * to obtain a one-time upload URL, and a put of the image body to a caller-given URL. Both build a
 * fresh Retrofit service on every call and return a Single whose work is scheduled on io. The post
 * depends on the static base URL that getInstance sets, so the instance must be obtained before
 * that method is used, which the private constructor already forces.
 */
package com.brivivo.GlobeSSA.rx.asyncwrapper;

import android.util.Log;

import com.brivivo.GlobeSSA.util.BackendHost;
import com.brivivo.GlobeSSA.util.RetrofitUtils;

import java.util.LinkedHashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Single;
import rx.schedulers.Schedulers;

public class FileUploadAsyncWrapper extends RxAsyncWrapper {

    private static FileUploadAsyncWrapper fileUploadAsyncWrapper;
    /**
     * Holds the base URL for the post; it stays empty until getInstance resolves it.
     */
    private static String FILE_UPLOAD_URL = "";

    private FileUploadAsyncWrapper(){
        super();
    }

    public static FileUploadAsyncWrapper getInstance(){
        if (fileUploadAsyncWrapper == null){
            fileUploadAsyncWrapper= new FileUploadAsyncWrapper();
        }
        // Resolved on every call, not only when the instance is created.
        FILE_UPLOAD_URL = BackendHost.resolve("https://api.telco.example/api/prod/");
        return fileUploadAsyncWrapper;
    }

    public Single<Response<ResponseBody>> createFileUploadToS3BucketSingle(
            final LinkedHashMap<String, String> requestBody, final String accessToken){
        Log.d("REQUEST LOG", requestBody.toString());

        return new Retrofit.Builder()
            .baseUrl(FILE_UPLOAD_URL)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RetrofitUtils.class)
                .postOneTimeUploadUrl(accessToken, "application/x-www-form-urlencoded", "Android", requestBody)
                .subscribeOn(Schedulers.io());
    }

    public Single<Response<ResponseBody>> createPutUploadImageFile(String url, String contentType, int contentLength,
                                                                   RequestBody originalImage){
        // Uses its own host, independent of the static base URL.
        RetrofitUtils retrofitUtils =  new Retrofit.Builder()
                .baseUrl(BackendHost.resolve("http://203.0.113.10/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitUtils.class);

        return retrofitUtils
                .putUploadImageFile(url, contentType, contentLength, "Android", originalImage)
                .subscribeOn(Schedulers.io());
    }


}
