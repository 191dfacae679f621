/*
 * Uploads an image file in two requests. The first sends the given form fields and gets back a
 * one-time upload URL and a result URL; the second PUTs the file bytes to the decoded upload URL
 * as image/png. When the stored access token is not valid, a new token is requested first and the
 * same two steps follow. All steps are chained with flatMap, so each request starts only after the
 * one before it succeeds. The result URL is written to the static
 * RequestsFragment.FILE_UPLOAD_URL, and getValueFromResults reads both URLs from the "results"
 * object of the first response.
 */
package com.brivivo.GlobeSSA.service;

import android.net.Uri;
import android.util.Log;

import com.brivivo.GlobeSSA.dynamicforms.RequestsFragment;
import com.brivivo.GlobeSSA.prefs.AccessTokenSharedPrefs;
import com.brivivo.GlobeSSA.rx.asyncwrapper.AccessTokenAsyncWrapper;
import com.brivivo.GlobeSSA.rx.asyncwrapper.FileUploadAsyncWrapper;
import com.brivivo.GlobeSSA.util.ImageUtil;
import com.elbevio.arwensdk.model.CognitoModel;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Single;
import rx.functions.Func1;

public class FileUploadService extends Service {

    /**
     * The first two keys are read inside the object named by KEY_RESULTS in the first response's
     * JSON.
     */
    private static final String KEY_ONETIME_UPLOAD_URL = "onetime_upload_url";
    private static final String KEY_RESULT_URL = "result_url";
    private static final String KEY_RESULTS = "results";

    private static FileUploadService fileUploadService;

    private FileUploadService() {}

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static FileUploadService getInstance() {
        if (fileUploadService == null) {
            fileUploadService = new FileUploadService();
        }

        return fileUploadService;
    }

    /**
     * The Single emits the response of the final PUT. requestBody holds the form fields for the
     * first request, and file is read only after that request succeeds.
     */
    public Single<Response<ResponseBody>> uploadFile(final LinkedHashMap<String, String> requestBody, final File file) {
        Single<Response<ResponseBody>> uploadFileSingle;
        Log.d("AMAZON UPLOAD", "REQUEST BODY ----------------------");
        Log.d("AMAZON UPLOAD", requestBody.toString());
        Log.d("AMAZON UPLOAD", "----------------------");
        // Checked at call time, so the branch is fixed before the returned Single is subscribed.
        if (AccessTokenSharedPrefs.isAccessTokenValid()) {
            // Make Servide Call with Existing AccessToken
            uploadFileSingle = FileUploadAsyncWrapper.getInstance()
                    .createFileUploadToS3BucketSingle(requestBody, AccessTokenSharedPrefs.getAccessToken())
                    .flatMap(new Func1<Response<ResponseBody>, Single<Response<ResponseBody>>>() {
                        @Override
                        public Single<Response<ResponseBody>> call(Response<ResponseBody> responseBodyResponse) {
                            // If reading fails the Single ends with that error and no PUT is made.
                            String responseString = "";
                            try {
                                // An OkHttp response body can be consumed only once, so it is read
                                // into a string here and both URLs are parsed from that string.
                                responseString = responseBodyResponse.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return Single.error(e);
                            }

                            // Each value is an empty string when the body is not JSON or lacks the
                            // key, as getValueFromResults returns "" in those cases.
                            String uploadUrl = getValueFromResults(responseString, KEY_ONETIME_UPLOAD_URL);
                            String resultUrl = getValueFromResults(responseString, KEY_RESULT_URL);
                            Log.d("AMAZON UPLOAD", resultUrl);

                            // Assigned before the PUT, so it holds the result URL even if the
                            // upload that follows fails.
                            RequestsFragment.FILE_UPLOAD_URL = resultUrl;

                            byte[] bufferedImage = ImageUtil.convertFileToByteArray(file);
                            // This local shadows the map parameter of the same name, so from here
                            // on requestBody means the PNG body. The content type is image/png
                            // whatever file is passed.
                            RequestBody requestBody = RequestBody.create(
                                    MediaType.parse("image/png"),
                                    bufferedImage);
                            // Uri.decode turns percent escapes in the returned URL back into plain
                            // characters before the PUT, and bufferedImage.length, the size of the
                            // body, is passed along with it.
                            return FileUploadAsyncWrapper.getInstance()
                                    .createPutUploadImageFile(Uri.decode(uploadUrl), "image/png", bufferedImage.length, requestBody);
                        }
                    });
        } else {
            // Get New AccessToken, before doing Desired Service Call
            uploadFileSingle = AccessTokenAsyncWrapper.getInstance()
                    .createAccessTokenSingle(
                            AccessTokenSharedPrefs.getDeveloperId(),
                            AccessTokenSharedPrefs.getClientId()
                    ).flatMap(new Func1<CognitoModel, Single<Response<ResponseBody>>>() {
                        @Override
                        public Single<Response<ResponseBody>> call(CognitoModel cognitoModel) {

                            // Uses the newly issued token from the Cognito results only for this
                            // request for the upload URLs.
                            return FileUploadAsyncWrapper.getInstance()
                                    .createFileUploadToS3BucketSingle(requestBody, cognitoModel.getResults().getAccessToken());
                        }
                    }).flatMap(new Func1<Response<ResponseBody>, Single<Response<ResponseBody>>>() {
                        // Repeats the steps of the valid-token branch: read the body once, pull
                        // out both URLs, record the result URL, then PUT the file as image/png. A
                        // read failure ends the Single before any PUT.
                        @Override
                        public Single<Response<ResponseBody>> call(Response<ResponseBody> responseBodyResponse) {
                            String responseString = "";
                            try {
                                responseString = responseBodyResponse.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return Single.error(e);
                            }

                            String uploadUrl = getValueFromResults(responseString, KEY_ONETIME_UPLOAD_URL);
                            String resultUrl = getValueFromResults(responseString, KEY_RESULT_URL);
                            Log.d("AMAZON UPLOAD", resultUrl);

                            RequestsFragment.FILE_UPLOAD_URL = resultUrl;

                            byte[] bufferedImage = ImageUtil.convertFileToByteArray(file);
                            RequestBody requestBody = RequestBody.create(
                                    MediaType.parse("image/png"),
                                    bufferedImage);
                            return FileUploadAsyncWrapper.getInstance()
                                    .createPutUploadImageFile(Uri.decode(uploadUrl), "image/png", bufferedImage.length, requestBody);
                        }
                    });
        }


        // Both branches end in the PUT response, so callers see the same result type and order of
        // requests whichever token path ran.
        return uploadFileSingle;
    }

    /**
     * Parses responseString as JSON and returns results[key] as a string. A parse failure is
     * logged and gives "", a missing "results" object gives "", and optString gives "" for a
     * missing key. For example, {"results":{"result_url":"r"}} returns "r" for result_url and ""
     * for onetime_upload_url.
     */
    private String getValueFromResults(String responseString, String key) {
        String value = "";

        try {
            JSONObject response = new JSONObject(responseString);
            JSONObject results = response.optJSONObject(KEY_RESULTS);
            if (results != null) {
                value = results.optString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return value;
    }
}
