/*
 * Retrofit interface declaring the auth and image server endpoints: a GET of constants by query
 * parameters, form-encoded POSTs for communication ports and base info, a parameterless GET for
 * session-less ports, and two multipart uploads sharing one part layout. Paths are relative, so
 * each resolves against the base url of whichever Retrofit instance creates the interface.
 */
package com.lantazo.network;

import com.lantazo.models.AuthServerDTO;
import com.lantazo.models.ImageResponseDTO;
import com.lantazo.models.RemotePathDTO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface AuthApi {

    /**
     * Each argument becomes a query entry in order, e.g. cnstnts?pf=2&apt=3&v=233 followed by pkg.
     */
    @GET("cnstnts")
    Call<RemotePathDTO> getCnstnts(@Query("pf") int pf, @Query("apt") int apt, @Query("v") int v, @Query("pkg") String pkg);

    @FormUrlEncoded
    @POST("comports")
    Call<AuthServerDTO> getComunicationPorts(@Field("lt") int lt, @Field("ringID") String ringId, @Field("pf") int pf, @Field("apt") int apt, @Field("v") int v);

    @FormUrlEncoded
    @POST("comports/getinfo")
    Call<AuthServerDTO> getBaseInfo(@Field("did") String did, @Field("mblDc") String mblDc, @Field("mbl") String mbl,
                                    @Field("pf") int pf, @Field("apt") int apt, @Field("v") int v, @Field("vmList") String vmList);

    @GET("sessionLessComports")
    Call<AuthServerDTO> getSessionLessComports();

    @Multipart
    @POST("ringmarket/ImageUploadHandler")
    Call<ImageResponseDTO> uploadProfileImage(@Part("cimX") RequestBody cimX,
                                              @Part("cimY") RequestBody cimY,
                                              @Part("iw") RequestBody iw,
                                              @Part("ih") RequestBody ih,
                                              @Part("sId") RequestBody sId,
                                              @Part("uId") RequestBody uId,
                                              @Part("comPort") RequestBody comPort,
                                              @Part("authServer") RequestBody authServer,
                                              @Part("x-app-version") RequestBody version,
                                              @Part MultipartBody.Part file);

    /**
     * Same parts as the profile upload, posted to the cover handler path.
     */
    @Multipart
    @POST("ringmarket/CoverImageUploadHandler")
    Call<ImageResponseDTO> uploadCoverImage(@Part("cimX") RequestBody cimX,
                                            @Part("cimY") RequestBody cimY,
                                            @Part("iw") RequestBody iw,
                                            @Part("ih") RequestBody ih,
                                            @Part("sId") RequestBody sId,
                                            @Part("uId") RequestBody uId,
                                            @Part("comPort") RequestBody comPort,
                                            @Part("authServer") RequestBody authServer,
                                            @Part("x-app-version") RequestBody version,
                                            @Part MultipartBody.Part file);
}
