/*
 * Starts the app's network calls: a constants lookup on the bootstrap client, session-less and
 * device or ringID lookups on the auth client built from the stored base url, and profile or cover
 * image uploads as multipart forms on the image client. Each call is enqueued, so results arrive
 * later through a callback class that turns a missing body or failure into a failed DTO for the
 * listener. The two lookups that check the base url answer the listener synchronously, before
 * returning, when it is null or empty.
 */
package com.lantazo.log;

import com.lantazo.live.R;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.models.ImageResponseDTO;
import com.lantazo.ring.App;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.network.AuthApi;
import com.lantazo.network.RetrofitClient;
import com.lantazo.utils.AppPrefs;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

public class ServerRequests {

    /**
     * Log tag shared with the callback classes in this package.
     */
    static String TAG = "HTTPUtils";

    public static void sendControllerBaseRequest(DataReceiveListener listener) {
        // The values 2, 3 and 233 recur as pf, apt and v on the other lookups, and 233 is also
        // sent as the upload version.
        RetrofitClient.getBaseRetrofit().create(AuthApi.class)
                .getCnstnts(2, 3, 233, "com.lantazo.live")
                .enqueue(new RemotePathCallback(listener));
    }

    public static void sendSessionLessPort(DataReceiveListener sTaskEventResponseListener) {
        // LoggingAuthServerCallback logs the response body before handing it on.
        RetrofitClient.getAuthRetrofit(AppPrefs.getBaseUrl()).create(AuthApi.class)
                .getSessionLessComports()
                .enqueue(new LoggingAuthServerCallback(sTaskEventResponseListener));
    }

    public static void sendControllerInfoRequest(String mobileDc, String mobileNumber, DataReceiveListener listener) {
        String authUrl = AppPrefs.getBaseUrl();

        // A null or empty url would leave no base for the auth client, so the listener gets a
        // failed check_network result at once instead of a request.
        if (authUrl != null && authUrl.length() > 0) {
            RetrofitClient.getAuthRetrofit(authUrl).create(AuthApi.class)
                    .getBaseInfo(
                            RingCommonUtils.getDeviceID(App.getContext()),
                            mobileDc,
                            mobileNumber,
                            2, 3, 233, "0-1")
                    .enqueue(new AuthServerCallback(listener));
        } else {
            AuthServerDTO authServerDTO = new AuthServerDTO();
            authServerDTO.setSuccess(false);
            authServerDTO.setMessage(App.getContext().getString(R.string.check_network));
            listener.onDataReceive(authServerDTO);
        }
    }

    public static void sendControllerInfoWithRingID(String ringID, DataReceiveListener eventResponseListener) {
        String authUrl = AppPrefs.getBaseUrl();

        if (authUrl != null && authUrl.length() > 0) {
            // SilentAuthServerCallback reports failures to the listener without a toast.
            RetrofitClient.getAuthRetrofit(authUrl).create(AuthApi.class)
                    .getComunicationPorts(1, ringID, 2, 3, 233)
                    .enqueue(new SilentAuthServerCallback(eventResponseListener));
        } else {
            AuthServerDTO authServerDTO = new AuthServerDTO();
            authServerDTO.setSuccess(false);
            authServerDTO.setMessage(App.getContext().getString(R.string.check_network));
            eventResponseListener.onDataReceive(authServerDTO);
        }
    }

    public static void uploadProfileImage(String imagePath, int dx, int dy, int width, int height, DataReceiveListener listener) {
        File imageFile = new File(imagePath);

        // OkHttp reads the file only when the request body is written, so a missing file shows up
        // later as a request failure, not here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploadedFile", imageFile.getName(), requestFile);

        // Crop origin and size go as plain-text parts, decimal strings of the ints, e.g. dx 15
        // becomes "15".
        RequestBody cimX = RequestBody.create(MediaType.parse("text/plain"), dx + "");
        RequestBody cimY = RequestBody.create(MediaType.parse("text/plain"), dy + "");
        RequestBody iw = RequestBody.create(MediaType.parse("text/plain"), width + "");
        RequestBody ih = RequestBody.create(MediaType.parse("text/plain"), height + "");
        RequestBody sId = RequestBody.create(MediaType.parse("text/plain"), AppPrefs.getSessionId());
        // Session, user, port and auth server values are read from stored state at call time, so
        // they reflect the current login.
        RequestBody uId = RequestBody.create(MediaType.parse("text/plain"), UserHelper.getUserIdentity());
        RequestBody comPort = RequestBody.create(MediaType.parse("text/plain"), AppPrefs.getComPort() + "");
        RequestBody authServer = RequestBody.create(MediaType.parse("text/plain"), AppPrefs.getAuthServerIp());
        RequestBody version = RequestBody.create(MediaType.parse("text/plain"), "233");

        Call<ImageResponseDTO> call = RetrofitClient.getImageRetrofit().create(AuthApi.class)
                .uploadProfileImage(cimX, cimY, iw, ih, sId, uId, comPort, authServer, version, body);
        // call.request() builds the request without sending it, so the url can be logged before
        // enqueue.
        DebugLog.debugLog(TAG, "uploadProfileImage: " + call.request().url());
        call.enqueue(new ImageResponseLoggingCallback(listener));
    }

    /**
     * Builds the same parts as uploadProfileImage but posts to the cover upload path and uses
     * ImageResponseCallback, without logging the url.
     */
    public static void uploadCoverImage(String imagePath, int dx, int dy, int width, int height, DataReceiveListener listener) {
        File imageFile = new File(imagePath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploadedFile", imageFile.getName(), requestFile);

        RequestBody cimX = RequestBody.create(MediaType.parse("text/plain"), dx + "");
        RequestBody cimY = RequestBody.create(MediaType.parse("text/plain"), dy + "");
        RequestBody iw = RequestBody.create(MediaType.parse("text/plain"), width + "");
        RequestBody ih = RequestBody.create(MediaType.parse("text/plain"), height + "");
        RequestBody sId = RequestBody.create(MediaType.parse("text/plain"), AppPrefs.getSessionId());
        RequestBody uId = RequestBody.create(MediaType.parse("text/plain"), UserHelper.getUserIdentity());
        RequestBody comPort = RequestBody.create(MediaType.parse("text/plain"), AppPrefs.getComPort() + "");
        RequestBody authServer = RequestBody.create(MediaType.parse("text/plain"), AppPrefs.getAuthServerIp());
        RequestBody version = RequestBody.create(MediaType.parse("text/plain"), "233");

        RetrofitClient.getImageRetrofit().create(AuthApi.class)
                .uploadCoverImage(cimX, cimY, iw, ih, sId, uId, comPort, authServer, version, body)
                .enqueue(new ImageResponseCallback(listener));
    }
}
