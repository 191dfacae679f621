/*
 * Declares the typed HTTP calls of the serverless-vanilla API for the AWS API Gateway mobile
 * connector, which builds the implementation from these annotations. Each @Operation gives the
 * HTTP method and path. Each @Parameter value goes to a header, the query string or a
 * {placeholder} in the path according to its location, and it is matched by name rather than
 * position, so v1RegisterMsisdnDeviceIdPost can take device_id before msisdn. Model objects passed
 * without @Parameter are the request payload. The login, register, resend-code, accesstoken and
 * cognito-verify calls send no Authorization header, while the others take it as a string
 * argument.
 */
package com.elbevio.arwensdk;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;
import com.elbevio.arwensdk.model.CognitoModel;
import com.elbevio.arwensdk.model.ContentRequest;
import com.elbevio.arwensdk.model.ContentResponse;
import com.elbevio.arwensdk.model.CreateCaseReq;
import com.elbevio.arwensdk.model.CreateCaseResp;
import com.elbevio.arwensdk.model.FileUploadRequest;
import com.elbevio.arwensdk.model.FileUploadResponse;
import com.elbevio.arwensdk.model.HelloModel;
import com.elbevio.arwensdk.model.LoginModel;
import com.elbevio.arwensdk.model.LoginRequest;
import com.elbevio.arwensdk.model.RegisterModel;
import com.elbevio.arwensdk.model.RegisterPromoReq;
import com.elbevio.arwensdk.model.RegisterPromoResp;
import com.elbevio.arwensdk.model.RegisterRequest;
import com.elbevio.arwensdk.model.ResendModel;
import com.elbevio.arwensdk.model.SubscriberBalance;
import com.elbevio.arwensdk.model.SubscriberInfo;
import com.elbevio.arwensdk.model.SubscriberPoints;
import com.elbevio.arwensdk.model.SubscriberPromo;
import com.elbevio.arwensdk.model.SubscriberUnbilled;

/**
 * A client for accessing serverless-vanilla.
 */
@Service(endpoint = "https://api.example/local")
public interface ServerlessvanillaClient {

    /**
     * Sends an ApiRequest built by the caller and returns the raw ApiResponse, for calls the typed
     * methods below do not cover. The caller reads the status and body from that response itself.
     */
    ApiResponse execute(ApiRequest request);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/ARWLMB-hello", method = "GET")
    HelloModel v1ARWLMBHelloGet(@Parameter(name = "Authorization", location = "header") String Authorization);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/accesstoken", method = "GET")
    CognitoModel v1AccesstokenGet(@Parameter(name = "developer_id", location = "query") String developer_id, @Parameter(name = "client_id", location = "query") String client_id);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/cognito-verify", method = "GET")
    void v1CognitoVerifyGet();

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/content/{function}", method = "GET")
    ContentResponse v1ContentFunctionGet(@Parameter(name = "category", location = "query") String category,
                                         @Parameter(name = "function", location = "path") String function,
                                         @Parameter(name = "is_featured", location = "query") String is_featured,
                                         @Parameter(name = "roaming_country_id", location = "query") String roaming_country_id,
                                         @Parameter(name = "brand", location = "query") String brand,
                                         @Parameter(name = "plan_type", location = "query") String plan_type,
                                         @Parameter(name = "promo_type", location = "query") String promo_type,
                                         @Parameter(name = "Authorization", location = "header") String Authorization);


    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/content/{function}/{id}", method = "GET")
    ContentResponse v1ContentFunctionIdGet(@Parameter(name = "function", location = "path") String function, @Parameter(name = "id", location = "path") String id, @Parameter(name = "Authorization", location = "header") String Authorization);


    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/file-upload", method = "POST")
    FileUploadResponse v1FileUploadPost(FileUploadRequest fileUploadRequest, @Parameter(name = "Authorization", location = "header") String Authorization);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/file-upload", method = "PUT")
    void v1FileUploadPut(@Parameter(name = "Content-Type", location = "header") String Content_Type, @Parameter(name = "Content-Length", location = "header") String Content_Length, @Parameter(name = "Authorization", location = "header") String Authorization);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/login/{msisdn}", method = "POST")
    LoginModel v1LoginMsisdnPost(@Parameter(name = "msisdn", location = "path") String msisdn,
                                                  LoginRequest loginRequest);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/register/{msisdn}/{device_id}", method = "POST")
    RegisterModel v1RegisterMsisdnDeviceIdPost(@Parameter(name = "device_id", location = "path") String device_id,
                                               @Parameter(name = "msisdn", location = "path") String msisdn,
                                         RegisterRequest registerRequest);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/register/{msisdn}", method = "POST")
    RegisterModel v1RegisterMsisdnPost(@Parameter(name = "msisdn", location = "path") String msisdn);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/resend-code/{msisdn}/{device_id}", method = "POST")
    ResendModel v1ResendCodeMsisdnDeviceIdPost(@Parameter(name = "device_id", location = "path") String device_id, @Parameter(name = "msisdn", location = "path") String msisdn);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/subscriber/account/balance/{msisdn}", method = "GET")
    SubscriberBalance v1SubscriberAccountBalanceMsisdnGet(@Parameter(name = "msisdn", location = "path") String msisdn, @Parameter(name = "plan_type", location = "query") String plan_type, @Parameter(name = "Authorization", location = "header") String Authorization);


    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/subscriber/account/info/{msisdn}", method = "GET")
    SubscriberInfo v1SubscriberAccountInfoMsisdnGet(@Parameter(name = "msisdn", location = "path") String msisdn, @Parameter(name = "type", location = "query") String type, @Parameter(name = "Authorization", location = "header") String Authorization);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/subscriber/account/promo/{msisdn}", method = "GET")
    SubscriberPromo v1SubscriberAccountPromoMsisdnGet(@Parameter(name = "msisdn", location = "path") String msisdn, @Parameter(name = "plan_type", location = "query") String plan_type, @Parameter(name = "Authorization", location = "header") String Authorization);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/subscriber/account/unbilled/{msisdn}", method = "GET")
    SubscriberUnbilled v1SubscriberAccountUnbilledMsisdnGet(@Parameter(name = "msisdn", location = "path") String msisdn, @Parameter(name = "Authorization", location = "header") String Authorization);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/subscriber/email-request", method = "POST")
    CreateCaseResp v1SubscriberEmailRequestPost(CreateCaseReq v1SubscriberEmailRequestPostRequest, @Parameter(name = "Authorization", location = "header") String Authorization);

    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/subscriber/{function}/{msisdn}", method = "GET")
    ContentResponse v1SubscriberFunctionMsisdnGet(@Parameter(name = "function", location = "path") String function, @Parameter(name = "msisdn", location = "path") String msisdn, ContentRequest contentRequest, @Parameter(name = "Authorization", location = "header") String Authorization);


    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/subscriber/{function}/{msisdn}", method = "POST")
    ContentResponse v1SubscriberFunctionMsisdnPost(@Parameter(name = "function", location = "path") String function, @Parameter(name = "msisdn", location = "path") String msisdn, ContentRequest contentRequest, @Parameter(name = "Authorization", location = "header") String Authorization);


    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/subscriber/{function}", method = "POST")
    ContentResponse v1SubscriberFunctionPost(@Parameter(name = "function", location = "path") String function, ContentRequest contentRequest, @Parameter(name = "Authorization", location = "header") String Authorization);


    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/subscriber/points/{msisdn}", method = "GET")
    SubscriberPoints v1SubscriberPointsMsisdnGet(@Parameter(name = "msisdn", location = "path") String msisdn, @Parameter(name = "Authorization", location = "header") String Authorization);


    /**
     * A generic invoker for the serverless-vanilla API.
     */
    @Operation(path = "/v1/subscriber/promo/register", method = "POST")
    RegisterPromoResp v1SubscriberPromoRegisterPost(RegisterPromoReq v1SubscriberPromoRegisterPostRequest, @Parameter(name = "Authorization", location = "header") String Authorization);


}
