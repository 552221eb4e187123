/*
 * Declares the HTTP calls of the notification and alert screens for Retrofit, which turns each
 * method into a request whose path is resolved against ApiClient's base address. getToken answers
 * with the raw body and so needs a scalars client, while the list and alert calls decode JSON and
 * need getClient(). Each returned Call still has to be executed or enqueued.
 */
package com.dalsarex.agritecgeo;

import com.dalsarex.agritecgeo.notification_new.NotificationAlertCreateModel;
import com.dalsarex.agritecgeo.notification_new.NotificationAlertDeleteResModel;
import com.dalsarex.agritecgeo.notification_new.NotificationAlertEditModel;
import com.dalsarex.agritecgeo.notification_new.NotificationAlertEditResModel;
import com.dalsarex.agritecgeo.notification_new.NotificationAlertModel;
import com.dalsarex.agritecgeo.notification_new.NotificationModel;
import com.dalsarex.agritecgeo.notification_new.NotificationNewAlertResModel;
import com.dalsarex.agritecgeo.notification_new.NotificationSensorsModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The server's API. Every call but getToken needs "Bearer " + the access token.
 */
public interface ApiInterface {

    /**
     * Password grant: grant_type, client_id, client_secret, username and password.
     */
    @FormUrlEncoded
    @POST("token")
    Call<String> getToken(@FieldMap Map<String, String> fields);

    @GET("notifications")
    Call<List<NotificationModel>> getNotificationList(@Header("Authorization") String token);

    /**
     * The station id fills the {station} segment, so "42" asks for stations/42/sensors.
     */
    @GET("stations/{station}/sensors")
    Call<List<NotificationSensorsModel>> getSensorList(@Header("Authorization") String token, @Path("station") String stationId);

    @GET("alerts")
    Call<List<NotificationAlertModel>> getNotificationAlertList(@Header("Authorization") String token);

    /**
     * The model goes out as the JSON body, and Gson leaves out fields that are null.
     */
    @POST("alerts/{station}")
    Call<NotificationNewAlertResModel> createNewAlert(@Header("Authorization") String token, @Path("station") String stationId, @Body NotificationAlertCreateModel model);

    @PUT("alerts/{station}")
    Call<NotificationAlertEditResModel> editAlert(@Header("Authorization") String token, @Path("station") String stationId, @Body NotificationAlertEditModel model);

    /**
     * Both the station and the alert id go into the path, as in alerts/42/7.
     */
    @DELETE("alerts/{station}/{id}")
    Call<NotificationAlertDeleteResModel> deleteAlert(@Header("Authorization") String token, @Path("station") String stationId, @Path("id") String id);
}
