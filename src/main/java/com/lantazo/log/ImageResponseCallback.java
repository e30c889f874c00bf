/*
 * Retrofit callback for image responses that forwards the body to a DataReceiveListener. An HTTP
 * error response still reaches onResponse, where body() is null, so the listener has to accept
 * null. A failed call instead sends a new ImageResponseDTO with sucs set to false and then shows a
 * check-network toast; anything thrown there is logged under the ServerRequests tag.
 */
package com.lantazo.log;

import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.models.ImageResponseDTO;
import com.lantazo.ring.App;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ImageResponseCallback implements Callback<ImageResponseDTO> {

    final DataReceiveListener listener;

    ImageResponseCallback(DataReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ImageResponseDTO> call, Response<ImageResponseDTO> response) {
        ImageResponseDTO responseDTO = response.body();
        listener.onDataReceive(responseDTO);
    }

    @Override
    public void onFailure(Call<ImageResponseDTO> call, Throwable e) {
        try {
            ImageResponseDTO responseDTO = new ImageResponseDTO();
            responseDTO.setSucs(false);
            listener.onDataReceive(responseDTO);
            Toast.makeText(App.getContext(), App.getContext().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            DebugLog.printStackTrace(ServerRequests.TAG, ex);
        }
    }
}
