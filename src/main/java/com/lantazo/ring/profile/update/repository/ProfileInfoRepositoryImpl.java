/*
 * Sends profession requests through PacketRequests and matches the replies that
 * DataPacketQueueProcessor delivers for the given action ids. Each send stores the client packet
 * id it returns, and onReceivedMessage accepts a reply only when its id equals the stored one, so
 * an older reply is dropped once a newer request of the same kind has gone out. One callback field
 * serves both request kinds and the latest call sets it. Listening starts in the constructor and
 * stops in dispose.
 */
package com.lantazo.ring.profile.update.repository;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.profile.update.ProfileUpdateException;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileInfoRepositoryImpl implements PacketListener, ProfileInfoRepository {

    private String tag = "ProfileInfoRepositoryImpl";
    private int[] actionIds;
    private String suggestionRequestId = "", modifyRequestId = "";

    private ProfileInfoCallback callback;

    public ProfileInfoRepositoryImpl(int[] reqeustIds) {
        this.actionIds = reqeustIds;
        // Registration happens here, so each instance stays registered with the processor until
        // dispose is called.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
    }

    @Override
    public void getProfessionSuggestionList(String professionTitle, ProfileInfoCallback callback) {
        // Typing "Te" then "Tea" overwrites the stored id, so only the reply to "Tea" reaches the
        // callback.
        suggestionRequestId = PacketRequests.sendProfessionSuggestionList(professionTitle);
        this.callback = callback;
    }

    @Override
    public void modifyProfessions(ArrayList<String> addings, ArrayList<String> editings, long profileId, ProfileInfoCallback callback) {
        this.callback = callback;
        modifyRequestId = PacketRequests.sendModifyProfessionRequest(addings, editings, profileId);
    }

    @Override
    public void dispose() {
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }

    @Override
    public void onReceivedMessage(HeaderAttributes header) {

        int action = header.getAction();
        JSONObject jsonObject = header.getJsonObject();

        switch (action) {
            case 40:
                if (suggestionRequestId.equals(header.getClientPacketID()) && callback != null) {

                    // A missing success flag counts as failure; a success with no or an empty
                    // "sugs" array is reported as the same action 40 error.
                    if (jsonObject.optBoolean(RequestKeys.success, false)) {
                        JSONArray jsonArray = jsonObject.optJSONArray("sugs");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            ArrayList<String> professionList = new ArrayList<String>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Entries that are missing become empty strings.
                                professionList.add(jsonArray.optString(i, ""));
                            }
                            callback.onReceivedProfessionList(suggestionRequestId, professionList);
                        } else {
                            callback.onError(new ProfileUpdateException(40));
                        }
                    } else {
                        callback.onError(new ProfileUpdateException(40));
                    }
                }
                break;

            case 41:
                if (modifyRequestId.equals(header.getClientPacketID()) && callback != null) {

                    if (jsonObject.optBoolean(RequestKeys.success, false)) {
                        // No profile is built from the reply; success is signalled with null.
                        callback.onUpdateProfile(null);
                    } else {
                        // The "mg" text, or null when absent, is what ShowErrorRunnable shows as a
                        // toast.
                        String serverMessage = jsonObject.optString("mg", null);
                        callback.onError(new ProfileUpdateException(41, serverMessage));
                    }
                }
                break;
        }
    }

    @Override
    public void onLocalDataReceived(int i, Object o) {

    }
}
