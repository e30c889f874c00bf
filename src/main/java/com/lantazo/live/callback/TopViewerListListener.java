/*
 * Callback delivering an updated ViewerDTO list for a given uid.
 */
package com.lantazo.live.callback;

import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;

public interface TopViewerListListener {
    public void onTopViewerListUpdate(long uid, ArrayList<ViewerDTO> viewers);
}
