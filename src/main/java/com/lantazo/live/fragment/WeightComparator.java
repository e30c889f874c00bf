/*
 * Comparator for LiveStreamingUserDTO that puts larger weights first and treats any pair with a
 * null member as equal.
 */
package com.lantazo.live.fragment;

import java.util.Comparator;

import com.lantazo.live.model.LiveStreamingUserDTO;

class WeightComparator implements Comparator<LiveStreamingUserDTO> {
	final CelebrityDiscoveryFragment owner;
	WeightComparator(CelebrityDiscoveryFragment owner){
		this.owner = owner;
	}

	// Orders by weight, highest first
	@Override
	public int compare(LiveStreamingUserDTO dat1, LiveStreamingUserDTO dat2) {
		// Weights 5 and 3 return -1, so 5 sorts first.
		if (dat1 != null && dat2 != null) {
			if (dat1.getWeight() < dat2.getWeight()) {
				return 1;
			} else if (dat1.getWeight() > dat2.getWeight()) {
				return -1;
			}
		}
		return 0;
	}
}
