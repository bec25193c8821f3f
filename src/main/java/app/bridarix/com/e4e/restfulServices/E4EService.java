/*
 * Retrofit interface for the school server. Each method's annotations give the HTTP verb, the path
 * and where each argument goes, and Retrofit builds the implementation. Calls return Call objects
 * that the caller enqueues or executes, except attachChatFile, which returns an RxJava Single.
 * Most calls take an Authorization header from the caller; the branch, report, account-feature and
 * token calls do not. The token calls post form fields to oauth/token.
 */
package app.bridarix.com.e4e.restfulServices;

import app.bridarix.com.e4e.models.account.AccountSetting;
import java.util.List;

import app.bridarix.com.e4e.NewAboutUs.BranchData;
import app.bridarix.com.e4e.models.auth2.Token;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.models.bustracker.StudentBusInformation;
import app.bridarix.com.e4e.models.cafeteria.CafeteriaCard;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.models.medicalCare.CheckupRequest;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.Medicine;
import app.bridarix.com.e4e.models.notification.Tag;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The school server's REST API, relative to the server_url setting.
 */
public interface E4EService {

    /**
     * Lists the account's branches. The accountId goes as a query parameter and no Authorization
     * header is sent.
     */
    @GET("api/branches")
    Call<List<BranchData>> getBranchesData(@Query("accountId") String accountId);

    /**
     * Password grant. grant_type is fixed in the path's query string, username and password go as
     * form fields, and the reply is parsed into Token.
     */
    @FormUrlEncoded
    @POST("oauth/token?grant_type=password")
    Call<Token> getRefreshToken(@Field("username") String username, @Field("password") String password);

    /**
     * Refresh grant, also parsed into Token. It shares the name getAccessToken with the JsonObject
     * versions below, and Java tells them apart by parameter count.
     */
    @FormUrlEncoded
    @POST("oauth/token?grant_type=refresh_token")
    Call<Token> getAccessToken(@Field("refresh_token") String refreshToken);

    /**
     * Password grant where the caller supplies grant_type and client_id as form fields. The raw
     * JSON reply comes back as a JsonObject rather than a Token.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<JsonObject> getAccessToken(@Field("grant_type") String grantType, @Field("username") String username,
                                    @Field("password") String password, @Field("client_id") String clientId);

    /**
     * Refresh grant with grant_type and client_id from the caller. Its three String parameters set
     * it apart from the four-parameter password variant above.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<JsonObject> getAccessToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken,
                                    @Field("client_id") String clientId);

    /**
     * Sends the type, username and password as query parameters together with the Authorization
     * header, and returns the reply as raw JSON.
     */
    @GET("api/user")
    Call<JsonObject> getUserData(@Query("type") String type, @Query("username") String username,
                                 @Query("password") String password, @Header("Authorization") String token);

    /**
     * Returns the account's custom report types as CustomReport objects, with no Authorization
     * header.
     */
    @GET("api/reports")
    Call<List<CustomReport>> getReports(@Query("accountId") Integer accountId);

    /**
     * Returns the branch's notification tags, parsed into Tag objects.
     */
    @GET("api/tags")
    Call<List<Tag>> getTags(@Query("branchId") Integer branchId, @Header("Authorization") String token);

    /**
     * Checks the given type and id. Call<Void> carries no body, so the HTTP status alone gives the
     * result.
     */
    @GET("api/validity/{type}/{id}")
    Call<Void> checkValidity(@Path("type") String type, @Path("id") String id, @Header("Authorization") String token);

    /**
     * Returns the account's features as raw JSON. The account id is a path segment and no
     * Authorization header is sent.
     */
    @GET("api/accounts/{accountId}/features")
    Call<JsonObject> getAccountFeatures(@Path("accountId") String accountId);

    /**
     * Returns the student's cafeteria card. The history flag is sent as a true or false query
     * parameter.
     */
    @GET("api/students/{studentId}/cafeteria-card")
    Call<CafeteriaCard> getCafeteriaCard(@Path("studentId") String studentId, @Query("history") boolean history,
                                         @Header("Authorization") String token);
    /** The cameras of a student's class; the full URL is AppConfig.cameraUrl with the student's id and MAC address. */
    @GET
    Call<JsonArray> getClassViews(@Url String url, @Header("Authorization") String token);
    /** One setting of the school's account (CAN_SHARE, CAN_DOWNLOAD); branch and class narrow it when given. */
    @GET("api/accounts/{accountId}/settings")
    Call<AccountSetting> getAccountSettingBySettingKey(@Path("accountId") String accountId, @Query("branchId") String branchId,
                                                       @Query("classId") String classId, @Query("key") String key,
                                                       @Header("Authorization") String token);
    /** The student's notifications, newest first, with the permission notes when asked. */
    @GET("api/students/{studentId}/notifications")
    Call<JsonArray> getNotifications(@Path("studentId") String studentId, @Query("withPermissionNotes") boolean withPermissionNotes,
                                     @Header("Authorization") String token);
    /**
     * Uses the same path as getNotifications with an extra tagId query parameter that narrows the
     * list to one tag.
     */
    @GET("api/students/{studentId}/notifications")
    Call<JsonArray> getNotificationsWithTag(@Path("studentId") String studentId, @Query("tagId") String tagId,
                                            @Query("withPermissionNotes") boolean withPermissionNotes, @Header("Authorization") String token);
    /** Reports who saw a notification (id 0: the list was opened on this device). */
    @POST("api/notifications/{notificationId}/seen-by")
    Call<JsonObject> getNotificationsSeenBy(@Path("notificationId") String notificationId, @Query("studentId") String studentId,
                                            @Header("Content-Type") String contentType, @Body JsonObject body,
                                            @Header("Authorization") String token);
    /**
     * Returns the student's food menu as raw JSON. Here studentId is an Integer, unlike the String
     * ids in several other student paths.
     */
    @GET("api/students/{studentId}/foodmenu")
    Call<JsonObject> getFoodMenu(@Path("studentId") Integer studentId, @Header("Authorization") String token);
    /** Sets a student's login password: {"id", "password"}. */
    @PUT("api/students/password")
    Call<JsonObject> changePassword(@Body JsonObject body, @Header("Authorization") String token);

    /** The days (UTC midnight, in millis) that have a finalized daily report for the student. */
    @GET("api/students/{studentId}/daily-reports/dates")
    Call<List<Long>> getAllFinalizedDatesForStudents(@Path("studentId") String studentId, @Header("Authorization") String token);

    /**
     * Returns the dates of one custom report for the student as millis. reportId is a primitive
     * long here, but a boxed Long or a String in the other report calls.
     */
    @GET("api/students/{studentId}/reports/{reportId}/dates")
    Call<List<Long>> getCustomReportDates(@Path("studentId") Integer studentId, @Path("reportId") long reportId,
                                          @Header("Authorization") String token);

    /**
     * Returns one day's daily report as a raw JSON array. The date parameter comes first in the
     * signature but after studentId in the path.
     */
    @GET("api/students/{studentId}/daily-reports/{date}")
    Call<JsonArray> getDailyReportJson(@Path("date") String reportDate, @Path("studentId") String studentId,
                                       @Header("Authorization") String token);

    /**
     * Returns a custom report for one date as raw JSON. The path order is studentId, reportId,
     * date, which differs from the parameter order.
     */
    @GET("api/students/{studentId}/reports/{reportId}/{date}")
    Call<JsonArray> getCustomReportJson(@Path("studentId") Integer studentId, @Path("date") String reportDate,
                                        @Path("reportId") Long reportId, @Header("Authorization") String token);

    /**
     * Returns the comments on one day's daily report as a raw JSON array. Both date and student id
     * are path segments.
     */
    @GET("api/students/{studentId}/daily-reports/{date}/comments")
    Call<JsonArray> getDailyReportComments(@Path("date") String reportDate, @Path("studentId") String studentId,
                                           @Header("Authorization") String token);

    /**
     * Returns the comments on one custom report date. Here every path id, including reportId, is
     * passed as a String.
     */
    @GET("api/students/{studentId}/reports/{reportId}/{date}/comments")
    Call<JsonArray> getCustomReportComments(@Path("date") String reportDate, @Path("studentId") String studentId,
                                            @Path("reportId") String reportId, @Header("Authorization") String token);

    /** Body: studentId, dailyReportDate, senderId, senderType, comment. */
    @POST("api/daily-report-comments")
    Call<JsonObject> sendDailyReportComment(@Body JsonObject body, @Header("Authorization") String token);

    /** Body: studentId, reportDate, reportId, senderId, senderType, comment. */
    @POST("api/report-comments")
    Call<JsonObject> sendCustomReportComment(@Body JsonObject body, @Header("Authorization") String token);
    /**
     * Returns the student's bus information, parsed into StudentBusInformation.
     */
    @GET("api/students/{studentId}/bus")
    Call<StudentBusInformation> getStudentBusInformation(@Path("studentId") String studentId, @Header("Authorization") String token);
    /**
     * Returns the account's bus configuration, parsed into AccountBusConfiguration.
     */
    @GET("api/accounts/{accountId}/bus-configuration")
    Call<AccountBusConfiguration> getAccountBusConfiguration(@Path("accountId") String accountId, @Header("Authorization") String token);
    /**
     * Returns the student's ride change requests as a list.
     */
    @GET("api/students/{studentId}/ride-changes")
    Call<List<RideChangeRequest>> getChangeRideRequests(@Path("studentId") String studentId, @Header("Authorization") String token);
    /**
     * Posts a ride change request with accountId, busTour and period as form fields. With
     * Call<Void>, only the HTTP status shows success.
     */
    @FormUrlEncoded
    @POST("api/students/{studentId}/ride-changes")
    Call<Void> requestRideChange(@Path("studentId") String studentId, @Field("accountId") String accountId, @Field("busTour") String busTour,
                                 @Field("period") String period, @Header("Authorization") String token);
    /**
     * Cancels one ride change request, sending a time form field with it.
     */
    @FormUrlEncoded
    @POST("api/students/{studentId}/ride-changes/{requestId}/cancel")
    Call<Void> cancelRideChange(@Path("studentId") String studentId, @Path("requestId") String requestId, @Field("time") String time,
                                @Header("Authorization") String token);
    /**
     * Returns messages for a student and branch. loadType is a primitive int and is therefore
     * always sent, while Retrofit leaves out a null Integer query value.
     */
    @GET("api/messages")
    Call<JsonArray> getMessages(@Query("loadType") int loadType, @Query("studentId") Integer studentId,
                                @Query("branchId") Integer branchId, @Header("Authorization") String token);
    /**
     * Uploads one chat file as a multipart part. Unlike the other calls, it returns an RxJava
     * Single that emits the JSON reply or an error.
     */
    @Multipart
    @POST("api/students/{studentId}/chat-attachments")
    Single<JsonObject> attachChatFile(@Path("studentId") String studentId, @Part MultipartBody.Part file,
                                      @Header("Authorization") String token);
    /** The student's medical records (medications, incidents, checkups), newest first. */
    @GET("api/classes/{classId}/students/{studentId}/medical-records")
    Call<List<MedicalRecordObject>> getMedicalRecords(@Header("Authorization") String token, @Path("classId") Integer classId,
                                                      @Path("studentId") Integer studentId, @Query("branchId") Integer branchId,
                                                      @Query("accountId") int accountId);
    /** One record, as a one-element list. */
    @GET("api/medical-records/{recordId}")
    Call<List<MedicalRecordObject>> getMedicalRecord(@Header("Authorization") String token, @Path("recordId") int recordId);
    /**
     * Returns the medicines offered as suggestions for new medications.
     */
    @GET("api/medicines")
    Call<List<Medicine>> getMedicines(@Header("Authorization") String token);
    /**
     * Returns the instructions offered as suggestions for new medications.
     */
    @GET("api/medication-instructions")
    Call<List<Instruction>> getInstructions(@Header("Authorization") String token);
    /**
     * Returns the dosage types offered as suggestions for new medications.
     */
    @GET("api/dosage-types")
    Call<List<DosageType>> getDosageTypes(@Header("Authorization") String token);
    /** A medication the parent gives the student, in a new record of the app ("mob"). */
    @POST("api/students/{studentId}/medications")
    Call<JsonObject> addMedication(@Header("Authorization") String token, @Body Medication medication, @Path("studentId") Integer studentId);
    /** Replaces the record's medication (the body's id), until its end date has passed. */
    @PUT("api/medical-records/{recordId}/medication")
    Call<JsonObject> updateMedication(@Header("Authorization") String token, @Body Medication medication, @Path("recordId") int recordId);
    /** Removes the record's medication, before it starts. */
    @DELETE("api/medical-records/{recordId}/medications/{medicationId}")
    Call<Void> deleteMedication(@Header("Authorization") String token, @Path("medicationId") Integer medicationId, @Path("recordId") Integer recordId);
    /** Asks the school's doctor to see the student (the body's student). */
    @POST("api/checkup-requests")
    Call<JsonObject> requestCheckup(@Header("Authorization") String token, @Body CheckupRequest request);
}
