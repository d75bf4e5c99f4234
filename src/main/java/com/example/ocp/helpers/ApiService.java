/*
 * Declares the HTTP calls the app makes as a Retrofit service interface, which a Retrofit instance
 * turns into a working implementation at runtime. Each method describes one request: the verb, the
 * target, the headers and the body or query values. Nothing is sent until the returned Observable
 * is subscribed or the returned Call is executed or enqueued. Two credential schemes run side by
 * side: some methods take a globalTokenId header plus a Cookie, others an Authorization header,
 * and a few take both. Every method also sends the same static clientID and env headers.
 */
package com.example.ocp.helpers;

import com.example.ocp.bean.ClickTodoBean;
import com.example.ocp.bean.FlowTaskRead;
import com.example.ocp.bean.FlowTaskToDo;
import com.example.ocp.bean.LoginRequest;
import com.example.ocp.bean.NoticeRequest;
import com.example.ocp.bean.QueryBean;
import com.example.ocp.bean.ToDoDoneReq;
import com.example.ocp.bean.TodoRequestBean;
import com.example.ocp.bean.UpdateQmsTodoBean;
import com.example.ocp.bean.UpdateToReadBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    @FormUrlEncoded
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> updateSystemErrorInfo(@Url String url, @Field("context") String context
            , @Header("globalTokenId") String globalTokenId, @Header("Cookie") String cookie
    );

    /**
     * With a Response<ResponseBody> return type, the RxJava adapter emits non-2xx statuses as
     * normal items, so callers must check isSuccessful() themselves. Only network or conversion
     * failures reach onError. The ResponseBody must be read or closed to release the connection.
     */
    @GET
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    Observable<Response<ResponseBody>> queryMyProjectTreeNew(@Url String url, @Header("Authorization") String authorization);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> queryMyProjectTree(@Url String url, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @GET
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    Observable<Response<ResponseBody>> listByTypeCode(@Header("Authorization") String authorization, @Url String url);

    // login
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST("/coframe/oauth2global/restfulIDPAuthenticate")
    Observable<Response<ResponseBody>> login(@Body RequestBody body);

    /**
     * This overload returns ResponseBody directly. A non-2xx status therefore arrives as an
     * HttpException in onError, and the response headers are not available to the caller. The
     * LoginRequest is serialized by whatever converter the Retrofit instance is built with.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST("/coframe/oauth2global/restfulIDPAuthenticate")
    Observable<ResponseBody> login(@Body LoginRequest body);

    /**
     * Same request as the first login overload, but the target is chosen at call time instead of
     * fixed in the annotation.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>>  login(@Url String url, @Body RequestBody body);

    /**
     * A GET has no body, so the static Content-Type goes out only as a plain request header.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getAuthList(@Header("Authorization") String authorization, @Url String url);

    /**
     * The List<String> body is serialized by the instance's converter. An empty list is still sent
     * as a serialized empty collection, not omitted.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> saveProject(@Url String url, @Body List<String> list, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);



    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> getListMenusApp(@Url String url
            , @Query("userId") String userId, @Query("userType") String userType
            , @Query("catalogCode") String catalogCode, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId
    );

    @GET
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    Observable<Response<ResponseBody>> queryHouse(@Header("Authorization") String authorization, @Url String url, @Query("buildingId") String buildingId);

    /**
     * Wire names come from the annotations, not from the Java parameter names. userId is sent as
     * "code", userType as "clientId" and catalogCode as "resourceType".
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> getListMenusAppNew(
            @Url String url
            ,@Query("code") String userId, @Query("clientId") String userType
            , @Query("resourceType") String catalogCode, @Header("Authorization") String authorization
            );

    /**
     * A fixed path starting with "/" resolves from the host root of the base URL. Any path segment
     * in the base URL is therefore dropped for this call and every other fixed-path method.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST("/qms/app/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo")
    Observable<Response<ResponseBody>> queryPartnerPermissionInMenu(@Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> queryBipPermissionInMenu(@Url String bipServiceUrl, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);


    /**
     * The platform value is appended as a query parameter to the fixed path. If it is null, the
     * request goes out without it.
     */
    @GET("/reconfig/api/app-pedestal/v1/native/version/last/update")
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    Observable<Response<ResponseBody>> queryNativeUpdate(@Header("Authorization") String authorization, @Query("platform") String platform);

    /**
     * When a static Content-Type is declared, Retrofit overrides the media type carried by the
     * supplied RequestBody. The server sees application/json whatever type the caller built the
     * body with.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST("/gateway/channel/v1/fileInfo/findFileInfoByBusiness")
    Observable<Response<ResponseBody>> queryNativeUpdateDownloadFileInfo(@Header("Authorization") String authorization, @Body RequestBody body);

    /**
     * Unlike requestTodoForMeTodo, which sends globalTokenId, this request authenticates with
     * Authorization plus Cookie. The FlowTaskToDo is serialized by the converter.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> requestNewTodoForMeTodo(@Url String url, @Body FlowTaskToDo flowTaskToDo,
                                                               @Header("Authorization") String authorization
            , @Header("Cookie") String jSessionId);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> requestNewFlowTaskReadRead
            (@Url String url, @Body FlowTaskRead flowTaskRead,
             @Header("Authorization") String authorization
            , @Header("Cookie") String jSessionId);

    /**
     * Uses the same Authorization plus Cookie pair as requestNewTodoForMeTodo, with a QueryBean
     * body.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> requestToDoCount(@Url String url, @Body QueryBean body,
                                                        @Header("Authorization") String authorization, @Header("Cookie") String jSessionId);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> requestToDoDone(@Url String url, @Body ToDoDoneReq body,
                                                       @Header("Authorization") String authorization, @Header("Cookie") String jSessionId);

    /**
     * The NoticeRequest body goes with the globalTokenId scheme rather than Authorization.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> requestNoticeData(@Url String url, @Body NoticeRequest body,
                                                         @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    /**
     * The only static Content-Type in this interface that names a charset. It also replaces the
     * media type of the passed RequestBody.
     */
    @Headers({"Content-Type: application/json;charset=utf-8", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> readNoticeData(@Url String url, @Body RequestBody body,
                                                      @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);


    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> clearNoticeUnreadData(@Url String url, @Body RequestBody body,
                                                             @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);


    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> requestTodoForMeTodo(@Url String url, @Body TodoRequestBean body,
                                                            @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    /**
     * The body parameter is the nested DataBean type, not the outer UpdateQmsTodoBean, so callers
     * must pass the inner object.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> updateQmsTodo(@Url String url, @Body UpdateQmsTodoBean.DataBean body,
                                                     @Header("globalTokenId") String globalTokenId, @Header("Cookie") String cookie);


    /**
     * Like updateQmsTodo, this takes the nested ClickTodoBean.DataBean as its body.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> clickTodoDone(@Url String url, @Body ClickTodoBean.DataBean body,
                                                     @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @Streaming
    @Headers({"clientID: Android2.0", "env: proGray"})
    @GET
    Observable<ResponseBody> downLoad(@Header("Cookie") String cookie, @Url String url);




    /**
     * Sends a list of UpdateToReadBean.DataBean items as a single serialized body.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> updateToRead2PC(@Url String url, @Body List<UpdateToReadBean.DataBean> body,
                                                       @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);


    @Headers({"clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getCategory(@Url String url, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @Headers({"clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getMedalCount(@Url String url, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @Headers({"clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getMedalList(@Url String url, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    /**
     * There is no static Content-Type, so the request uses the media type the caller gave the
     * RequestBody.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> saveGrayTestUser(@Url String url, @Body RequestBody body,
                                                        @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    /**
     * typeCode travels in the query string of an otherwise empty POST.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> getEntry(@Url String url, @Query("typeCode") String typeCode, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> getSearchHistory(@Url String url, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> saveSearchHistory(@Url String url, @Body List<String> body,
                                                         @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> hasFaceCheck(@Url String url, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> getAllSave(@Url String url, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> deleteSearchHistory(@Url String url, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    /**
     * The parameter named token fills the globalTokenId header, not Authorization.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> saveToDoControlByCardApprove(@Url String url, @Query("acceptId") String acceptId, @Query("userId") String userId,
                                                                    @Header("globalTokenId") String token, @Header("Cookie") String jSessionId
    );

    /**
     * Like getEntry, but with no static Content-Type, so the empty POST body carries no declared
     * media type.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> grayLevelTest(@Url String url, @Query("typeCode") String typeCode, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);


    /**
     * Each MultipartBody.Part in the list is added unchanged, so its disposition and media type
     * must be built by the caller. Retrofit generates the multipart boundary and the request
     * Content-Type itself.
     */
    @Multipart
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> uploadFile(@Url String url, @Part List<MultipartBody.Part> files, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String cookie);

    /**
     * Same multipart upload as the previous overload but authenticated by Authorization alone,
     * with no cookie.
     */
    @Multipart
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> uploadFile(@Url String url, @Part List<MultipartBody.Part> files,
                                                  @Header("Authorization") String authorization);


    /**
     * The map entries go into the URL query string, not the body, and the POST body is empty.
     * Retrofit throws IllegalArgumentException for a null key or null value in the map. The
     * dynamic Content-Type must parse as a media type, or the call fails with
     * IllegalArgumentException.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> submitFormData(@Url String url, @QueryMap Map<String, String> map, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String cookie, @Header("Content-Type") String contentType);

    /**
     * Two parameters map to Cookie, and Retrofit adds each non-null value as its own Cookie
     * header. Passing null for one sends only the other.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> submitFormDataOld(@Url String url, @QueryMap Map<String, String> map, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String cookie, @Header("Cookie") String cookie2, @Header("Content-Type") String contentType);

    /**
     * Sends globalTokenId, Authorization and up to two Cookie headers together. Callers can null
     * out whichever ones the target does not need.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> submitFormData(@Url String url, @QueryMap Map<String, String> map, @Header("globalTokenId") String globalTokenId, @Header("Authorization") String authorization, @Header("Cookie") String jSessionId, @Header("Cookie") String cookie, @Header("Content-Type") String contentType);

    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> submitFormData(@Url String url, @Body RequestBody requestBody, @Header("globalTokenId") String globalTokenId, @Header("Authorization") String authorization, @Header("Cookie") String jSessionId, @Header("Cookie") String cookie, @Header("Content-Type") String contentType);

    /**
     * Same as the body-carrying submitFormData overload but without the Authorization header.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> submitFormDataOld(@Url String url, @Body RequestBody requestBody, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId, @Header("Cookie") String cookie2, @Header("Content-Type") String contentType);


    /**
     * The logout counterpart for the globalTokenId and Cookie scheme. logoutNew covers the
     * Authorization scheme.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> logout(@Url String url, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    @Headers({"clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> logoutNew(@Url String url, @Header("Authorization") String authorization);

     /**
      * The static Content-Type on this GET affects only the headers, since no body is sent.
      */
     @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> removeSupplierCompany(@Url String url, @Header("Authorization") String authorization);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getUserPermission(@Header("Authorization") String token, @Url String url);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getResourceByUser(@Url String url, @Header("Authorization") String authorization);


    /**
     * The platform query value is fixed inside the annotation path, so the method takes no
     * arguments and sends no credential header.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST("/qms/app/qms-setting/bgyqms/setting/appversion/queryLatestVersion?platform=android")
    Observable<Response<ResponseBody>> getAppInfo();

    /**
     * Same style of fixed path as getAppInfo, but the platform value is supplied by the caller.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST("/qms/app/qms-setting/bgyqms/setting/appversion/queryMultiLatestVersion")
    Observable<Response<ResponseBody>> getAppInfoNew(@Query("platform") String platform);


    @Streaming
    @Headers({"clientID: Android2.0", "env: proGray"})
    @GET
    Call<ResponseBody> downloadFile(@Url String url);



    @Streaming
    @Headers({"clientID: Android2.0", "env: proGray"})
    @GET
    Call<ResponseBody> downloadFileNew(@Url String url, @Header("Authorization") String authorization
            , @Query("businessId") String businessId, @Query("businessType") String businessType, @Query("fileId") String fileId
            );



    /**
     * A fixed-path POST whose RequestBody media type is replaced by the static application/json.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST("/gateway/channel/v1/fileInfo/getDownloadUrlByBusiness")
    Observable<Response<ResponseBody>> getDownloadUrl(@Header("Authorization") String authorization, @Body RequestBody body);


    /**
     * The meeting identifier can only reach the server through the passed URL, since there are no
     * query or body parameters.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> getMeetingDetailInfoByMeetingId(@Url String url,@Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);

    /**
     * The name is sent as a query parameter on a fixed path. Only a Cookie header authenticates
     * this call, with no token header.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST("/qms/app/qms-setting/bgyqms/setting/companyuser/updateName")
    Observable<Response<ResponseBody>> modifyUserName(@Query("name") String name,@Header("Cookie") String jSessionId);



    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> findBuildIdPost(@Header("Authorization") String authorization, @Url String url);


    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> findAllNew(@Header("Authorization") String authorization, @Url String url, @Body RequestBody body);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> getBehaviors(@Header("Authorization") String authorization, @Url String url, @Body RequestBody body);




    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> getPileFoundationRecord(@Header("Authorization") String authorization, @Body RequestBody body,
                                                               @Url String url);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getBuildingPile(@Header("Authorization") String authorization,
                                                       @Url String url);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getSsoTokenId(@Url String url, @Header("Authorization") String authorization);



    /**
     * Sends Authorization and Cookie but no Content-Type.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> querySourceId(@Url String url, @Header("Authorization") String authorization, @Header("Cookie") String cookie);



    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getSecondaryBuildingByDeliverStageId(@Header("Authorization") String authorization, @Url String url);


    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> getBuildingPileDetail(@Header("Authorization") String authorization, @Body RequestBody body,
                                                             @Url String url);


    /**
     * projectId is appended as a query value after the passed URL. Any query string already in
     * that URL is kept.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getSuppliers(@Header("Authorization") String authorization, @Url String url, @Query("projectId") String projectId);


    /**
     * A generic GET for any URL the caller builds, carrying only the Authorization header.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> commonRequest(@Url String url, @Header("Authorization") String authorization);



    /**
     * Takes both Authorization and a Cookie, with no Content-Type.
     */
    @Headers({ "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>>  configGetCommon(@Url String url, @Header("Authorization") String authorization,@Header("Cookie") String jSessionId);


    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET
    Observable<Response<ResponseBody>> getTodoListRefresh(@Url String url, @Header("Authorization") String token);




    /**
     * A fixed-path version check that needs only the Authorization token.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @GET("/reconfig/api/app-pedestal/v1/app/version/latest")
    Observable<Response<ResponseBody>> queryUniUpdate(@Header("Authorization") String token);




    /**
     * The only PUT in the interface. The supplied RequestBody is re-labelled as application/json
     * before sending.
     */
    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @PUT
    Observable<Response<ResponseBody>> reportVersionInfo(@Header("Authorization") String authorization, @Body RequestBody body,@Url String url);


    /**
     * The token parameter fills Authorization and session fills Cookie.
     */
    @GET
    @Headers({"clientID: Android2.0", "env: proGray"})
    Observable<Response<ResponseBody>> queryfindModule(@Url String  url ,@Header("Authorization") String token,@Header("Cookie") String session);

    @Headers({"Content-Type: application/json", "clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> startAcceptance
            (@Url String  url
            , @Query("acceptId") String acceptId , @Query("todoId") String todoId , @Query("professionType") String professionType
             , @Header("globalTokenId") String globalTokenId, @Header("Cookie") String jSessionId);


    /**
     * No static Content-Type, so the log upload keeps the media type the caller gave params.
     */
    @Headers({"clientID: Android2.0", "env: proGray"})
    @POST
    Observable<Response<ResponseBody>> uploadLog(@Url String  url ,@Body RequestBody params, @Header("globalTokenId") String globalTokenId, @Header("Cookie") String session);

}
