/*
 * Parses a wish-list JSON payload with the same keys as the ringbit handler, also stores the event
 * type on the DTO, and then forwards the fields to the chat controller's wish-list call. As in the
 * ringbit handler, the gift, product and viewer-type arguments come from DTO getters that this
 * code leaves unset.
 */
package com.lantazo.live.fragment;

import android.text.TextUtils;

import com.lantazo.live.model.LiveInfoMessageDto;
import com.lantazo.log.DebugLog;

import org.json.JSONObject;

/**
 * Parses wish list data.
 */
class WishListItemRunnable implements Runnable {
    final LiveViewerFragment viewer;
    final String json;
    WishListItemRunnable(LiveViewerFragment viewer, String json) {
        this.viewer = viewer;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // A null or empty payload is skipped without logging.
            if (!TextUtils.isEmpty(json)) {
                JSONObject jobj = new JSONObject(json);
                // Missing or unparsable numeric keys read as 0 through optInt and optLong, so
                // absent values do not throw.
                int eventType = jobj.optInt("eTyp");
                long fromUserId = jobj.optLong("utId");
                LiveInfoMessageDto liveInfoDto = new LiveInfoMessageDto();
                liveInfoDto.setUtid(fromUserId);
                // A missing name or image key yields an empty string from optString, never null.
                liveInfoDto.setFullName(jobj.optString("fn") + "");
                liveInfoDto.setProfileImage(jobj.optString("prIm") + "");
                liveInfoDto.setLevel(jobj.optInt("lbl"));
                liveInfoDto.setStar(jobj.optInt("star"));
                liveInfoDto.seteType(eventType);
                viewer.chatController.sendWishListItem(liveInfoDto.getFullName(), liveInfoDto.getUtid(), liveInfoDto.getGiftName(), liveInfoDto.getGiftId(), liveInfoDto.getProductImageUrl(), liveInfoDto.getProfileImage(), liveInfoDto.getStar(), liveInfoDto.getLevel(), liveInfoDto.getViewerType(), liveInfoDto.getProductSku(), liveInfoDto.getProductPrice());
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }
}
