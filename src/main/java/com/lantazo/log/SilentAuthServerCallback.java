/*
 * Retrofit callback that passes the server's AuthServerDTO to the listener, or a failed one with
 * the check_network message when the body is missing or the call fails, and shows no toast in
 * either case.
 */
package com.lantazo.log;

import com.lantazo.live.R;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.ring.App;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class SilentAuthServerCallback implements Callback<AuthServerDTO> {

    final DataReceiveListener listener;

    SilentAuthServerCallback(DataReceiveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<AuthServerDTO> call, Response<AuthServerDTO> response) {
        if (response.body() != null) {
            AuthServerDTO authServerDTO = response.body();
            listener.onDataReceive(authServerDTO);
        } else {
            // Retrofit's body() is null for non-2xx responses, so server errors and transport
            // failures look the same to the listener.
            AuthServerDTO authServerDTO = new AuthServerDTO();
            authServerDTO.setSuccess(false);
            authServerDTO.setMessage(App.getContext().getString(R.string.check_network));

            listener.onDataReceive(authServerDTO);
        }
    }

    @Override
    public void onFailure(Call<AuthServerDTO> call, Throwable t) {
        AuthServerDTO authServerDTO = new AuthServerDTO();
        authServerDTO.setSuccess(false);
        authServerDTO.setMessage(App.getContext().getString(R.string.check_network));

        listener.onDataReceive(authServerDTO);
    }
}
