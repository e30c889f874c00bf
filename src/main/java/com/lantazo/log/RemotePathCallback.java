/*
 * Retrofit callback for the RemotePathDTO request: a received body is logged and passed to the
 * listener. A missing body or a transport failure produces a RemotePathDTO with setSucs(false) and
 * the check_network message, and only the failure path also toasts.
 */
package com.lantazo.log;

import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.models.RemotePathDTO;
import com.lantazo.ring.App;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class RemotePathCallback implements Callback<RemotePathDTO> {

    final DataReceiveListener listener;

    RemotePathCallback(DataReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<RemotePathDTO> call, Response<RemotePathDTO> response) {
        if (response.body() != null) {
            // Logging before dispatch records the body even if the listener throws.
            DebugLog.debugLog(ServerRequests.TAG, "" + response.body().toString());

            RemotePathDTO remotePathDTO = response.body();
            listener.onDataReceive(remotePathDTO);
        } else {
            // Non-2xx responses leave body() null in Retrofit, so they land here alongside empty
            // replies.
            RemotePathDTO remotePathDTO = new RemotePathDTO();
            remotePathDTO.setSucs(false);
            remotePathDTO.setMessage(App.getContext().getString(R.string.check_network));

            listener.onDataReceive(remotePathDTO);
        }
    }

    @Override
    public void onFailure(Call<RemotePathDTO> call, Throwable t) {
        RemotePathDTO remotePathDTO = new RemotePathDTO();
        remotePathDTO.setSucs(false);
        remotePathDTO.setMessage(App.getContext().getString(R.string.check_network));

        listener.onDataReceive(remotePathDTO);
        Toast.makeText(App.getContext(), App.getContext().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
    }
}
