/*
 * Lays out a profile's images as rows in a RecyclerView, where each row is one GridGroup holding
 * one to four images in one of six layouts. addItems takes each batch of ImageInfo, picks row
 * shapes at random among those that fit the images' width/height ratios, and appends the rows to
 * gridGroups while adding the same images in the same order to the flat imageList. Each group
 * records its start index in imageList, so a tapped slot maps to an index in that flat list, which
 * is handed to the full-screen viewer. A short trailing row of one or two images is marked for
 * rebuild and is merged into the next batch. Binding the last row asks the LoadMoreListener for
 * another batch.
 */
package com.lantazo.ring.profile.ui.variableGridRecycleView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.FullImageActivity;
import com.lantazo.newsfeed.ImageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class GridRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Activity activity;
	/**
	 * Flat list of every grouped image in display order; for any group, image i sits at index
	 * group.getItemPostion() + i here. deletePhoto rebuilds everything from it.
	 */
	private ArrayList<ImageInfo> imageList;// to benefit full activity
	/**
	 * One entry per adapter item; getItemCount and getItemViewType read it directly, so each row
	 * is a group, not a single image.
	 */
	private List<GridGroup> gridGroups;
	/**
	 * Next free index in imageList, used as the start index of the next group; restoreLastGroup
	 * moves it back and deletePhoto resets it to zero.
	 */
	private int itemPosition = 0;
	private UserRoleDto userRole;
	private long ownerId;

	/**
	 * Set by addRemainderGroup when the last row holds only the one or two leftover images; the
	 * next non-empty addItems call consumes it through restoreLastGroup.
	 */
	private boolean pendingRebuild = false;
	/**
	 * Together with lastImageId, tracks the image with the smallest timestamp seen across all
	 * addItems calls; lastImageId stays null until the first image arrives.
	 */
	private long lastTimestamp = 0;
	private String lastImageId = null;
	/**
	 * Called from onBindViewHolder when the last row is bound; it may be null, in which case no
	 * request is made.
	 */
	private LoadMoreListener loadMoreListener;

	/**
	 * Starts with empty lists, so nothing shows until addItems is called; the map argument is not
	 * stored.
	 */
	public GridRecycleAdapter(Activity activity, long ownerId, ConcurrentHashMap<String, ImageInfo> imageInfo, UserRoleDto userRole) {
		this.activity = activity;
		this.ownerId = ownerId;
		imageList = new ArrayList<>();
		gridGroups = new ArrayList<>();
		this.userRole = userRole;
	}

	/**
	 * Returns the id of the oldest image seen so far, or null before any image has been added.
	 */
	public String getPvtUUID() {
		return lastImageId;
	}

	/**
	 * Synchronized with the counter updates so grouping and lookups in imageList do not
	 * interleave. The oldest-image tracking runs before the empty check, so an empty batch still
	 * refreshes the view but changes nothing else.
	 */
	public synchronized void addItems(List<ImageInfo> imageDTOList) {

		// keep the timestamp and id of the oldest image
		for (ImageInfo imageDTO : imageDTOList) {

			long time = imageDTO.getImageUUID().timestamp();

			// Because the test is >=, an image with the same timestamp as the current oldest
			// replaces it, so among ties the one later in the batch wins.
			if (lastImageId == null || (lastImageId != null && lastTimestamp >= time)) {
				lastTimestamp = time;
				lastImageId = imageDTO.getImageId();

			}
		}

		// An empty batch ends here without touching a pending rebuild, so a short trailing row
		// stays in place until real images arrive.
		if (imageDTOList.size() < 1) {
			notifyDataSetChanged();
			return;
		}

		// The returned list is the caller's list, with any leftover images from the previous short
		// row inserted at the front; that list is then consumed in place by the group builders.
		List<ImageInfo> imageDTOsToGroup = restoreLastGroup(imageDTOList);
		// prepare group for current stream
		List<GridGroup> newGroupes = new ArrayList<>();

		// A builder that returns false removes nothing, and the loop draws again. addThreeGroup
		// always succeeds, so every pass eventually removes images and the loop ends when the list
		// is empty.
		while (imageDTOsToGroup.size() > 0) {

			// more than 3 images. add whichever possible
			if (imageDTOsToGroup.size() > 3) {

				// randInt is inclusive on both ends, so this draws 1 to 4 with equal chance, one
				// value per builder. The four-image builder is only offered here, where at least
				// four images remain.
				int viewType = randInt(1, 4);

				switch (viewType) {
					case 1:
						addTripleGroup(imageDTOsToGroup, newGroupes);
						break;
					case 2:
						addSingleGroup(imageDTOsToGroup, newGroupes);
						break;
					case 3:
						addFourGroup(imageDTOsToGroup, newGroupes);
						break;
					case 4:
						addThreeGroup(imageDTOsToGroup, newGroupes);
						break;
				}
			}
			// 3 images left. add triple, single or three group
			else if (imageDTOsToGroup.size() > 2) {

				// With exactly three images, only the builders that take at most three images are
				// offered.
				int viewType = randInt(1, 3);

				switch (viewType) {
					case 1:
						addTripleGroup(imageDTOsToGroup, newGroupes);
						break;
					case 2:
						addSingleGroup(imageDTOsToGroup, newGroupes);
						break;
					case 3:
						addThreeGroup(imageDTOsToGroup, newGroupes);
						break;
				}
			}
			// less than 3 images. add the remainder as a group
			else {
				// Only reached with one or two images left, which is within the limit
				// addRemainderGroup checks.
				try {
					addRemainderGroup(imageDTOsToGroup, newGroupes);
				} catch (Exception e) {
					e.printStackTrace();
					// This exception is never actually thrown
				}
			}
		}
		// An empty newGroupes means the input was empty, which the earlier check already handled,
		// so this guards only the notify call.
		if (newGroupes.size() > 0) {
			gridGroups.addAll(newGroupes);
			notifyDataSetChanged();
		}
	}

	/**
	 * Takes the first three images as an equal-size row of type 1, but only if none is narrow
	 * (width/height below 0.6). For example, an image 600 wide and 1200 high gives 0.5 and rejects
	 * the whole row. On false, neither list has changed.
	 */
	private boolean addTripleGroup(List<ImageInfo> imageDTOsToGroup, List<GridGroup> newGroupes) {
		for (int i = 0; i < 3; i++) {
			// The cast makes this a float division: a zero height gives Infinity, or NaN if the
			// width is also zero. Neither is below 0.6, so neither image counts as narrow, and no
			// exception is thrown.
			float ratio = (float) imageDTOsToGroup.get(i).getImageWidth() / imageDTOsToGroup.get(i).getImageHeight();
			if (ratio < 0.6) {
				// cant make group here
				return false;
			}
		}

		// The group gets its own copy, because the subList view is cleared from the source list
		// just after.
		List<ImageInfo> tempList = new ArrayList<>(imageDTOsToGroup.subList(0, 3));
		imageList.addAll(tempList);
		newGroupes.add(new GridGroup(tempList, 1, itemPosition));
		itemPosition += 3;
		// Clearing the subList view removes these three images from the front of the working list.
		imageDTOsToGroup.subList(0, 3).clear();
		return true;
	}

	/**
	 * Puts the first image alone in a type 2 row, but only if it is not narrow. Narrow images are
	 * therefore placed only by the three- or four-image builders.
	 */
	private boolean addSingleGroup(List<ImageInfo> imageDTOsToGroup, List<GridGroup> newGroupes) {
		float ratio = (float) imageDTOsToGroup.get(0).getImageWidth() / imageDTOsToGroup.get(0).getImageHeight();

		if (ratio < 0.6) {
			// cant make group here
			return false;
		}

		List<ImageInfo> tempList = new ArrayList<>(imageDTOsToGroup.subList(0, 1));
		imageList.addAll(tempList);
		newGroupes.add(new GridGroup(tempList, 2, itemPosition));
		itemPosition++;
		imageDTOsToGroup.subList(0, 1).clear();

		return true;
	}

	/**
	 * Builds a four-image row only when one of the first four images is narrow. It uses the
	 * narrowest image and places it first (type 3) or last (type 4) at random, in the same order
	 * in which it is added to imageList. It returns false, with nothing changed, when none of the
	 * four is narrow.
	 */
	private boolean addFourGroup(List<ImageInfo> imageDTOsToGroup, List<GridGroup> newGroupes) {

		boolean containsSmallImage = false;
		float rationFlag = 0.6f;
		int smallImagePos = -1;
		ImageInfo moveImage = null;

		// determine if any image is narrow
		for (int i = 0; i < 4; i++) {
			float ratio = (float) imageDTOsToGroup.get(i).getImageWidth() / imageDTOsToGroup.get(i).getImageHeight();

			// rationFlag starts at 0.6 and drops to each new lowest ratio, so the narrowest image
			// wins. With ratios 1.0, 0.5, 1.2, 0.4, index 1 sets the flag to 0.5, then index 3
			// lowers it to 0.4, and smallImagePos ends as 3.
			if (ratio < rationFlag) {
				rationFlag = (float) imageDTOsToGroup.get(i).getImageWidth() / imageDTOsToGroup.get(i).getImageHeight();
				containsSmallImage = true;
				smallImagePos = i;
			}
		}

		if (!containsSmallImage) {
			return false;
		}

		// narrow image
		moveImage = imageDTOsToGroup.get(smallImagePos);

		// remove from imageDTOsToGroup list;
		imageDTOsToGroup.remove(smallImagePos);

		// get first three in to list

		List<ImageInfo> newTempList = new ArrayList<>(imageDTOsToGroup.subList(0, 3));
		// The narrow image was already removed, so these three are the next images in order, which
		// may include ones beyond the original first four. The caller guaranteed at least four
		// images, so three always remain.
		imageDTOsToGroup.subList(0, 3).clear();

		// randInt(0, 1) returns 0 or 1, giving an even chance of type 3 or type 4.
		if (randInt(0, 1) == 0) {
			// add at first position
			newTempList.add(0, moveImage);
			imageList.addAll(newTempList);
			newGroupes.add(new GridGroup(newTempList, 3, itemPosition));

		} else {
			// add at last position
			newTempList.add(moveImage);
			imageList.addAll(newTempList);
			newGroupes.add(new GridGroup(newTempList, 4, itemPosition));
		}

		// Advances by four because exactly four images were added to imageList.
		itemPosition += 4;

		return true;
	}

	/**
	 * Always builds a three-image row from the first three images. If any of them is narrow, the
	 * narrowest is moved to the first slot (type 5) or the last slot (type 6). Otherwise the order
	 * is kept and type 5 or 6 is still chosen at random. It never returns false, which is what
	 * ends the retry loop in addItems.
	 */
	private boolean addThreeGroup(List<ImageInfo> imageDTOsToGroup, List<GridGroup> newGroupes) {

		boolean containsSmallImage = false;
		float rationFlag = 0.6f;
		int smallImagePos = -1;
		ImageInfo moveImage = null;

		// determine if any image is narrow
		for (int i = 0; i < 3; i++) {
			float ratio = (float) imageDTOsToGroup.get(i).getImageWidth() / imageDTOsToGroup.get(i).getImageHeight();
			if (ratio < rationFlag) {
				rationFlag = (float) imageDTOsToGroup.get(i).getImageWidth() / imageDTOsToGroup.get(i).getImageHeight();
				containsSmallImage = true;
				smallImagePos = i;
			}
		}

		// In the example ratios 0.9, 0.3, 1.1, the image at index 1 is removed and the other two
		// are taken. The row becomes 0.3, 0.9, 1.1 as type 5, or 0.9, 1.1, 0.3 as type 6.
		if (containsSmallImage) {

			// narrow image
			moveImage = imageDTOsToGroup.get(smallImagePos);

			// remove from imageDTOsToGroup list;
			imageDTOsToGroup.remove(smallImagePos);

			// get first two in to list

			List<ImageInfo> newTempList = new ArrayList<>(imageDTOsToGroup.subList(0, 2));
			imageDTOsToGroup.subList(0, 2).clear();

			if (randInt(0, 1) == 0) {
				// add at first position
				newTempList.add(0, moveImage);
				imageList.addAll(newTempList);
				newGroupes.add(new GridGroup(newTempList, 5, itemPosition));

			} else {
				// add at last position
				newTempList.add(moveImage);
				imageList.addAll(newTempList);
				newGroupes.add(new GridGroup(newTempList, 6, itemPosition));
			}
			itemPosition += 3;

		} else {
			// no need to move image

			// get the triple images
			List<ImageInfo> newTempList = new ArrayList<>(imageDTOsToGroup.subList(0, 3));
			imageList.addAll(newTempList);
			// No image is narrow here, so either layout fits, and randInt(5, 6) picks one.
			newGroupes.add(new GridGroup(newTempList, randInt(5, 6), itemPosition));
			itemPosition += 3;
			imageDTOsToGroup.subList(0, 3).clear();
		}

		return true;
	}

	/**
	 * Puts the last one or two images into a type 1 row, which Type1ViewHolder can show with empty
	 * slots, and flags the row for regrouping with the next batch.
	 */
	private boolean addRemainderGroup(List<ImageInfo> imageDTOsToGroup, List<GridGroup> newGroupes) throws Exception {

		if (imageDTOsToGroup.size() > 2) {
			throw new Exception("imageDTOsToGroup size is " + imageDTOsToGroup.size() + " a stable view should be generated");
		}

		// get the remainder
		List<ImageInfo> newTempList = new ArrayList<>(imageDTOsToGroup);
		imageList.addAll(newTempList);
		newGroupes.add(new GridGroup(newTempList, 1, itemPosition));
		itemPosition += imageDTOsToGroup.size();
		imageDTOsToGroup.clear(); // clear all
		// This flag makes the next non-empty addItems call take this row apart and regroup its
		// images together with the new ones.
		pendingRebuild = true;

		return true;
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * Implemented by the screen that owns the adapter so it can fetch the next batch, which then
	 * arrives through addItems.
	 */
	public interface LoadMoreListener {
		void loadMore();
	}

	/**
	 * Removes the image with the given id from imageList, then clears all groups and regroups the
	 * remaining images from scratch. The rows then get new random layouts and every group gets a
	 * new start index.
	 */
	public void deletePhoto(String imageId) {
		for (int i = 0; i < imageList.size(); i++) {
			if (imageList.get(i).getImageId().equals(imageId)) {
				imageList.remove(i);
			}
		}

		// Copying first is required: addItems appends to imageList while it groups, and the source
		// would otherwise be the list being cleared.
		List<ImageInfo> list = new ArrayList<>(imageList);
		imageList.clear();
		gridGroups.clear();
		itemPosition = 0;
		pendingRebuild = false;

		addItems(list);
	}

	/**
	 * Changes the count on the ImageInfo held in imageList: true increments it, false decrements
	 * it. An unknown id is ignored. The adapter is not notified here, so bound rows show the new
	 * value only once they are rebound.
	 */
	public synchronized void updateUIImageCommentCounter(String uuid, boolean nsOperation) {
		int position;
		if ((position = findImageIndex(uuid)) == -1) {
			return;
		}
		ImageInfo image = imageList.get(position);
		if (nsOperation) {
			image.incrementComment();
		} else {
			image.decrementComment();
		}
	}

	/**
	 * nsOperation picks the action. When true, it sets whether the current user likes the image
	 * from loveReaction (1 means liked). When false, it moves the like count up for 1 or down for
	 * any other value. An unknown id does nothing, and no notify call is made.
	 */
	public synchronized void updateUIImageLikeUnLike(String uuid, int loveReaction, boolean nsOperation) {
		int position;
		if ((position = findImageIndex(uuid)) == -1) {
			return;
		}
		ImageInfo image = imageList.get(position);
		if (nsOperation) {
			if (loveReaction == 1) {
				image.setiLike(true);
			} else {
				image.setiLike(false);
			}
		} else {
			if (loveReaction == 1) {
				image.incrementLike();
			} else {
				image.decrementLike();
			}
		}
	}

	/**
	 * Linear scan that returns the first index whose id matches, or -1. Callers use that index
	 * directly in imageList.
	 */
	private int findImageIndex(String imageId) {
		for (int i = 0; i < imageList.size(); i++) {
			if (imageList.get(i).getImageId().equals(imageId)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns a value from min to max inclusive: randInt(5, 6) calls nextInt(2), which gives 0 or
	 * 1, and adding 5 gives 5 or 6.
	 */
	public static int randInt(final int min, final int max) {
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}

	// an incomplete last group is taken apart so its images are grouped again with the new ones
	private List<ImageInfo> restoreLastGroup(List<ImageInfo> imageDTOList) {
		// Only the last group can be pending, because addRemainderGroup is reached only when the
		// working list is nearly empty and it clears that list.
		if (gridGroups.size() > 0 && pendingRebuild) {
			pendingRebuild = false;
			// Removing these images from imageList and moving itemPosition back keeps the rule
			// that imageList holds exactly the images of gridGroups in order.
			imageList.removeAll(gridGroups.get(gridGroups.size() - 1).getImageDTOs());
			itemPosition -= gridGroups.get(gridGroups.size() - 1).getImageDTOs().size();
			// Inserting at index 0 keeps the leftover images ahead of the new batch, so the
			// display order is kept.
			imageDTOList.addAll(0, new ArrayList<>(gridGroups.get(gridGroups.size() - 1).getImageDTOs()));
			gridGroups.remove(gridGroups.size() - 1);
		}
		return imageDTOList;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// viewType comes from getItemViewType, so it is always a GridGroup view type from 1 to 6.
		switch (viewType) {
			case 1:
				return new Type1ViewHolder(parent);

			case 2:
				return new Type2ViewHolder(parent);

			case 3:
				return new Type3ViewHolder(parent);

			case 4:
				return new Type4ViewHolder(parent);

			case 5:
				return new Type5ViewHolder(parent);

			case 6:
				return new Type6ViewHolder(parent);

			default:
				break;
		}

		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {
			// The holder was created for the same view type that getItemViewType returns for this
			// position, so each cast matches. Any exception in binding or in loadMore is caught
			// and logged, so the list keeps working.
			switch (gridGroups.get(position).getViewType()) {
				case 1:
					Type1ViewHolder type1_holder = (Type1ViewHolder) holder;
					type1_holder.onBind(gridGroups.get(position));
					break;
				case 2:
					Type2ViewHolder type2_holder = (Type2ViewHolder) holder;
					type2_holder.onBind(gridGroups.get(position));
					break;
				case 3:
					Type3ViewHolder type3_holder = (Type3ViewHolder) holder;
					type3_holder.onBind(gridGroups.get(position));
					break;
				case 4:
					Type4ViewHolder type4_holder = (Type4ViewHolder) holder;
					type4_holder.onBind(gridGroups.get(position));
					break;
				case 5:
					Type5ViewHolder type5_holder = (Type5ViewHolder) holder;
					type5_holder.onBind(gridGroups.get(position));
					break;
				case 6:
					Type6ViewHolder type6_holder = (Type6ViewHolder) holder;
					type6_holder.onBind(gridGroups.get(position));
					break;

			}
			// Binding the last row is the cue to load more, so scrolling to the end requests the
			// next page. The request fires each time that row is bound.
			if (position == gridGroups.size() - 1 && loadMoreListener != null) {
				loadMoreListener.loadMore();
			}
		} catch (Exception e) {
			DebugLog.printStackTrace("GridRecycleAdapter", e);
		}
	}

	@Override
	public int getItemCount() {
		return gridGroups.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The group's layout number is used as the RecyclerView view type, so holders are reused
		// only between rows with the same layout.
		return gridGroups.get(position).getViewType();
	}

	// view types
	// 1 - up to 3 images, equal size
	// 2 - full image single
	// 3 - four images, the narrow one placed first
	// 4 - four images, the narrow one placed last
	// 5 - three images, a narrow one (if any) placed first
	// 6 - three images, a narrow one (if any) placed last

	class Type1ViewHolder extends RecyclerView.ViewHolder {

		final GridRecycleAdapter adapter = GridRecycleAdapter.this;

		private final ImageView imageView0;
		private final ImageView imageView1;
		private final ImageView imageView2;

		private final View clickView0;
		private final View clickView1;
		private final View clickView2;

		/**
		 * Holds three slots for a type 1 row; a group here may have one, two or three images.
		 */
		public Type1ViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).
					inflate(R.layout.type_1_grid, parent, false));

			imageView0 = itemView.findViewById(R.id.ImageViewIndex0);
			imageView1 = itemView.findViewById(R.id.ImageViewIndex1);
			imageView2 = itemView.findViewById(R.id.ImageViewIndex2);

			clickView0 = itemView.findViewById(R.id.onClick0);
			clickView1 = itemView.findViewById(R.id.onClick1);
			clickView2 = itemView.findViewById(R.id.onClick2);
		}

		/**
		 * A recycled holder may still show a row with more images, so slots 1 and 2 are reset to
		 * blank and made non-clickable before the loop fills only as many slots as the group has.
		 */
		public void onBind(GridGroup gridGroup) {

			List<ImageInfo> imageList = gridGroup.getImageDTOs();

			// Glide.clear cancels any load still pending for these views, so an older image cannot
			// arrive in a slot that is now blank.
			Glide.clear(imageView1);
			Glide.clear(imageView2);
			imageView1.setImageResource(R.color.white);
			imageView2.setImageResource(R.color.white);

			clickView1.setClickable(false);
			clickView2.setClickable(false);

			// RESULT caches the resized, cropped image on disk, while the other holders use
			// SOURCE, which caches the original download.
			for (int i = 0; i < imageList.size(); i++) {
				Glide.with(activity).load(imageList.get(i).getImageThumbUrl())
						.thumbnail(.1f)
						.crossFade()
						.centerCrop()
						.placeholder(R.color.rng_gray_lite)
						.error(R.mipmap.image_error)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.into(getImageView(i));
				getClickView(i).setOnClickListener(new ItemClickListener(this, imageList, i, gridGroup));
			}

		}

		/**
		 * Besides returning the view, this makes slots 1 and 2 clickable again; onBind relies on
		 * it to undo the reset for each slot that has an image.
		 */
		private ImageView getImageView(int index) {

			switch (index) {
				case 0:
					return imageView0;

				case 1:
					clickView1.setClickable(true);
					return imageView1;

				case 2:
					clickView2.setClickable(true);
					return imageView2;

				default:
					return null;
			}
		}

		private View getClickView(int index) {

			switch (index) {
				case 0:
					return clickView0;

				case 1:
					return clickView1;

				case 2:
					return clickView2;

				default:
					return null;
			}
		}


		/**
		 * Keeps the group and the slot index so a click can work out the image's position in the
		 * adapter's flat imageList.
		 */
		class ItemClickListener implements View.OnClickListener {

			private List<ImageInfo> imageDTOList;
			private int index;
			private GridGroup gridGroup;

			public ItemClickListener(Type1ViewHolder gridViewHolder, List<ImageInfo> imageList, int i, GridGroup gridGroup) {
				imageDTOList = imageList;
				index = i;
				this.gridGroup = gridGroup;
			}

			@Override
			public void onClick(View v) {
				// The group's start index plus the slot index is this image's index in imageList.
				// For example, slot 2 of a group starting at 7 opens index 9.
				openFullImage(v, gridGroup.getImageDTOs().get(index), gridGroup.getItemPostion() + index);
			}
		}
	}

	class Type2ViewHolder extends RecyclerView.ViewHolder {

		final GridRecycleAdapter adapter = GridRecycleAdapter.this;

		private final ImageView imageView0;

		private final View clickView0;

		/**
		 * Holds the single slot of a type 2 row, which addSingleGroup fills only with an image
		 * that is not narrow.
		 */
		public Type2ViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).
					inflate(R.layout.type_2_grid, parent, false));

			imageView0 = itemView.findViewById(R.id.ImageViewIndex0);

			clickView0 = itemView.findViewById(R.id.onClick0);

		}

		/**
		 * A type 2 group always has exactly one image, so only index 0 is read.
		 */
		public void onBind(GridGroup gridGroup) {

			List<ImageInfo> imageList = gridGroup.getImageDTOs();

			Glide.with(activity).load(imageList.get(0).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView0);
			clickView0.setOnClickListener(new ItemClickListener(this, imageList, 0, gridGroup));
		}

		class ItemClickListener implements View.OnClickListener {

			private List<ImageInfo> imageDTOList;
			private int index;
			private GridGroup gridGroup;

			public ItemClickListener(Type2ViewHolder gridViewHolder, List<ImageInfo> imageList, int i, GridGroup gridGroup) {
				imageDTOList = imageList;
				index = i;
				this.gridGroup = gridGroup;
			}

			@Override
			public void onClick(View v) {
				openFullImage(v, gridGroup.getImageDTOs().get(index), gridGroup.getItemPostion() + index);
			}
		}
	}

	class Type3ViewHolder extends RecyclerView.ViewHolder {

		final GridRecycleAdapter adapter = GridRecycleAdapter.this;

		private final ImageView imageView0;
		private final ImageView imageView1;
		private final ImageView imageView2;
		private final ImageView imageView3;

		private final View clickView0;
		private final View clickView1;
		private final View clickView2;
		private final View clickView3;

		/**
		 * Holds four slots for a type 3 row, whose narrowest image is at index 0.
		 */
		public Type3ViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).
					inflate(R.layout.type_3_grid, parent, false));

			imageView0 = itemView.findViewById(R.id.ImageViewIndex0);
			imageView1 = itemView.findViewById(R.id.ImageViewIndex1);
			imageView2 = itemView.findViewById(R.id.ImageViewIndex2);
			imageView3 = itemView.findViewById(R.id.ImageViewIndex3);

			clickView0 = itemView.findViewById(R.id.onClick0);
			clickView1 = itemView.findViewById(R.id.onClick1);
			clickView2 = itemView.findViewById(R.id.onClick2);
			clickView3 = itemView.findViewById(R.id.onClick3);
		}

		/**
		 * Assumes four images, which addFourGroup always provides for this type; the layout's slot
		 * 0 receives the narrow image.
		 */
		public void onBind(GridGroup gridGroup) {

			List<ImageInfo> imageList = gridGroup.getImageDTOs();
			Glide.with(activity).load(imageList.get(0).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView0);
			clickView0.setOnClickListener(new ItemClickListener(this, imageList, 0, gridGroup));

			Glide.with(activity).load(imageList.get(1).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView1);
			clickView1.setOnClickListener(new ItemClickListener(this, imageList, 1, gridGroup));

			Glide.with(activity).load(imageList.get(2).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView2);
			clickView2.setOnClickListener(new ItemClickListener(this, imageList, 2, gridGroup));

			Glide.with(activity).load(imageList.get(3).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView3);
			clickView3.setOnClickListener(new ItemClickListener(this, imageList, 3, gridGroup));
		}

		class ItemClickListener implements View.OnClickListener {

			private List<ImageInfo> imageDTOList;
			private int index;
			private GridGroup gridGroup;

			public ItemClickListener(Type3ViewHolder gridViewHolder, List<ImageInfo> imageList, int i, GridGroup gridGroup) {
				imageDTOList = imageList;
				index = i;
				this.gridGroup = gridGroup;
			}

			@Override
			public void onClick(View v) {
				openFullImage(v, gridGroup.getImageDTOs().get(index), gridGroup.getItemPostion() + index);
			}
		}
	}

	class Type4ViewHolder extends RecyclerView.ViewHolder {

		final GridRecycleAdapter adapter = GridRecycleAdapter.this;

		private final ImageView imageView0;
		private final ImageView imageView1;
		private final ImageView imageView2;
		private final ImageView imageView3;

		private final View clickView0;
		private final View clickView1;
		private final View clickView2;
		private final View clickView3;

		/**
		 * Holds four slots for a type 4 row, whose narrowest image is at index 3.
		 */
		public Type4ViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).
					inflate(R.layout.type_4_grid, parent, false));

			imageView0 = itemView.findViewById(R.id.ImageViewIndex0);
			imageView1 = itemView.findViewById(R.id.ImageViewIndex1);
			imageView2 = itemView.findViewById(R.id.ImageViewIndex2);
			imageView3 = itemView.findViewById(R.id.ImageViewIndex3);

			clickView0 = itemView.findViewById(R.id.onClick0);
			clickView1 = itemView.findViewById(R.id.onClick1);
			clickView2 = itemView.findViewById(R.id.onClick2);
			clickView3 = itemView.findViewById(R.id.onClick3);
		}

		/**
		 * Same binding as type 3, but the narrow image arrives last, so the layout's slot 3 holds
		 * it.
		 */
		public void onBind(GridGroup gridGroup) {

			List<ImageInfo> imageList = gridGroup.getImageDTOs();
			Glide.with(activity).load(imageList.get(0).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView0);
			clickView0.setOnClickListener(new ItemClickListener(this, imageList, 0, gridGroup));

			Glide.with(activity).load(imageList.get(1).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView1);
			clickView1.setOnClickListener(new ItemClickListener(this, imageList, 1, gridGroup));

			Glide.with(activity).load(imageList.get(2).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView2);
			clickView2.setOnClickListener(new ItemClickListener(this, imageList, 2, gridGroup));

			Glide.with(activity).load(imageList.get(3).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView3);
			clickView3.setOnClickListener(new ItemClickListener(this, imageList, 3, gridGroup));
		}

		class ItemClickListener implements View.OnClickListener {

			private List<ImageInfo> imageDTOList;
			private int index;
			private GridGroup gridGroup;

			public ItemClickListener(Type4ViewHolder gridViewHolder, List<ImageInfo> imageList, int i, GridGroup gridGroup) {
				imageDTOList = imageList;
				index = i;
				this.gridGroup = gridGroup;
			}

			@Override
			public void onClick(View v) {
				openFullImage(v, gridGroup.getImageDTOs().get(index), gridGroup.getItemPostion() + index);
			}
		}
	}

	class Type5ViewHolder extends RecyclerView.ViewHolder {

		final GridRecycleAdapter adapter = GridRecycleAdapter.this;

		private final ImageView imageView0;
		private final ImageView imageView1;
		private final ImageView imageView2;

		private final View clickView0;
		private final View clickView1;
		private final View clickView2;

		/**
		 * Holds three slots for a type 5 row, where any narrow image is at index 0.
		 */
		public Type5ViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).
					inflate(R.layout.type_5_grid, parent, false));

			imageView0 = itemView.findViewById(R.id.ImageViewIndex0);
			imageView1 = itemView.findViewById(R.id.ImageViewIndex1);
			imageView2 = itemView.findViewById(R.id.ImageViewIndex2);

			clickView0 = itemView.findViewById(R.id.onClick0);
			clickView1 = itemView.findViewById(R.id.onClick1);
			clickView2 = itemView.findViewById(R.id.onClick2);

		}

		/**
		 * addThreeGroup always gives this type exactly three images, so indexes 0 to 2 are safe to
		 * read.
		 */
		public void onBind(GridGroup gridGroup) {

			List<ImageInfo> imageList = gridGroup.getImageDTOs();

			Glide.with(activity).load(imageList.get(0).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView0);
			clickView0.setOnClickListener(new ItemClickListener(this, imageList, 0, gridGroup));

			Glide.with(activity).load(imageList.get(1).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView1);
			clickView1.setOnClickListener(new ItemClickListener(this, imageList, 1, gridGroup));

			Glide.with(activity).load(imageList.get(2).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView2);
			clickView2.setOnClickListener(new ItemClickListener(this, imageList, 2, gridGroup));
		}

		class ItemClickListener implements View.OnClickListener {

			private List<ImageInfo> imageDTOList;
			private int index;
			private GridGroup gridGroup;

			public ItemClickListener(Type5ViewHolder gridViewHolder, List<ImageInfo> imageList, int i, GridGroup gridGroup) {
				imageDTOList = imageList;
				index = i;
				this.gridGroup = gridGroup;
			}

			@Override
			public void onClick(View v) {
				openFullImage(v, gridGroup.getImageDTOs().get(index), gridGroup.getItemPostion() + index);
			}
		}
	}

	class Type6ViewHolder extends RecyclerView.ViewHolder {

		final GridRecycleAdapter adapter = GridRecycleAdapter.this;

		private final ImageView imageView0;
		private final ImageView imageView1;
		private final ImageView imageView2;

		private final View clickView0;
		private final View clickView1;
		private final View clickView2;

		/**
		 * Holds three slots for a type 6 row, where any narrow image is at index 2.
		 */
		public Type6ViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).
					inflate(R.layout.type_6_grid, parent, false));

			imageView0 = itemView.findViewById(R.id.ImageViewIndex0);
			imageView1 = itemView.findViewById(R.id.ImageViewIndex1);
			imageView2 = itemView.findViewById(R.id.ImageViewIndex2);

			clickView0 = itemView.findViewById(R.id.onClick0);
			clickView1 = itemView.findViewById(R.id.onClick1);
			clickView2 = itemView.findViewById(R.id.onClick2);

		}

		/**
		 * Binds the same way as type 5; only the layout differs, placing the narrow slot last.
		 */
		public void onBind(GridGroup gridGroup) {

			List<ImageInfo> imageList = gridGroup.getImageDTOs();

			Glide.with(activity).load(imageList.get(0).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView0);
			clickView0.setOnClickListener(new ItemClickListener(this, imageList, 0, gridGroup));

			Glide.with(activity).load(imageList.get(1).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView1);
			clickView1.setOnClickListener(new ItemClickListener(this, imageList, 1, gridGroup));

			Glide.with(activity).load(imageList.get(2).getImageThumbUrl())
					.thumbnail(.1f)
					.crossFade()
					.centerCrop()
					.placeholder(R.color.rng_gray_lite)
					.error(R.mipmap.image_error)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(imageView2);
			clickView2.setOnClickListener(new ItemClickListener(this, imageList, 2, gridGroup));
		}

		class ItemClickListener implements View.OnClickListener {

			private List<ImageInfo> imageDTOList;
			private int index;
			private GridGroup gridGroup;

			public ItemClickListener(Type6ViewHolder gridViewHolder, List<ImageInfo> imageList, int i, GridGroup gridGroup) {
				imageDTOList = imageList;
				index = i;
				this.gridGroup = gridGroup;
			}

			@Override
			public void onClick(View v) {
				openFullImage(v, gridGroup.getImageDTOs().get(index), gridGroup.getItemPostion() + index);
			}
		}
	}

	/**
	 * Opens the viewer with the whole imageList and the flat index, so the user can page through
	 * all images from the tapped one. Only the index selects the image; the view and ImageInfo
	 * arguments are not passed on.
	 */
	final void openFullImage(View v, ImageInfo imageInfo, int index) {
		FullImageActivity.startActivity(activity, imageList, index, userRole, ownerId);
	}
}
