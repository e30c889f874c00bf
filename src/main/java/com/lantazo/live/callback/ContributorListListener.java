/*
 * Callback interface whose three methods each deliver an updated ViewerDTO list for a uid: top
 * contributors, event top contributors, or a donation collection.
 */
package com.lantazo.live.callback;

import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;

public interface ContributorListListener {
    public void onTopContributorListUpdate(long uid, ArrayList<ViewerDTO> viewers);

    public void onEventTopContributorListUpdate(long uid, ArrayList<ViewerDTO> viewers);

    public void onDonationCollectionListUpdate(long uid, ArrayList<ViewerDTO> viewers);
}
