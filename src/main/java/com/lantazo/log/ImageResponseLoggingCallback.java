/*
 * Forwards image responses the same way ImageResponseCallback does, except that onFailure also
 * prints the throwable's stack trace to standard error before the toast. The listener gets the
 * body as it is, which is null for HTTP error responses, or a locally built ImageResponseDTO with
 * sucs set to false on failure. Anything thrown while reporting is logged under
 * ServerRequests.TAG.
 */
package com.lantazo.log;

import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.models.ImageResponseDTO;
import com.lantazo.ring.App;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ImageResponseLoggingCallback implements Callback<ImageResponseDTO> {

    final DataReceiveListener listener;

    ImageResponseLoggingCallback(DataReceiveListener listener) {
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
            e.printStackTrace();
            Toast.makeText(App.getContext(), App.getContext().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            DebugLog.printStackTrace(ServerRequests.TAG, ex);
        }
    }
}
