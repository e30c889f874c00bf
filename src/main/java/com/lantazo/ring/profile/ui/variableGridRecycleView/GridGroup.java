package com.lantazo.ring.profile.ui.variableGridRecycleView;

import com.lantazo.newsfeed.ImageInfo;

import java.util.List;

/**
 * One row of the album grid: its images, the layout type (1 to 6, see GridRecycleAdapter) and the
 * position of its first image in the adapter's flat image list.
 */
public class GridGroup {
	private final List<ImageInfo> imageDTOs;
	private final int viewType;
	private final int itemPostion;

	public GridGroup(List<ImageInfo> imageDTOs, int viewType, int itemPostion) {
		this.imageDTOs = imageDTOs;
		this.viewType = viewType;
		this.itemPostion = itemPostion;
	}

	public List<ImageInfo> getImageDTOs() {
		return imageDTOs;
	}

	public int getViewType() {
		return viewType;
	}

	public int getItemPostion() {
		return itemPostion;
	}

	/**
	 * Position in the flat image list of the image in slot i of this group.
	 */
	public int getIndex(int i) {
		return itemPostion + i;
	}
}
