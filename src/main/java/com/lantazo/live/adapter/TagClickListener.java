/*
 * Handles taps on a LiveTagAdapter row by changing the adapter's package-visible selectedTags
 * directly, mirroring the change in SelectedRoomManager and redrawing all rows. Tapping an
 * unselected tag replaces the selection with it. Tapping the selected tag removes it, and when
 * nothing is left the first tag of the list becomes selected again.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.utils.SelectedRoomManager;

class TagClickListener implements View.OnClickListener {
    final LiveTagAdapter adapter;

    final LiveStreamCategoryDto tag;

    TagClickListener(LiveTagAdapter adapter, LiveStreamCategoryDto tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // For example, with tags [A, B] and B selected, tapping B removes it, calls removeRoom,
        // then selects A and notifies the listener with A's room name. Tapping A while A is
        // selected removes it and re-adds it, so A stays selected.
        if (adapter.selectedTags.contains(tag)) {
            adapter.selectedTags.remove(tag);
            SelectedRoomManager.getInstance().removeRoom();
            // Fall back to the first tag when nothing is selected
            if (adapter.selectedTags.size() < 1) {
                adapter.selectedTags.add(adapter.tags.get(0));
                adapter.listener.onTagSelected(adapter.tags.get(0).getRoomName());
                SelectedRoomManager.getInstance().setSelectedRoom(adapter.tags.get(0));
            }
        } else {
            adapter.selectedTags.clear();
            adapter.selectedTags.add(tag);
            adapter.listener.onTagSelected(tag.getRoomName());
            SelectedRoomManager.getInstance().setSelectedRoom(tag);
        }
        // The whole list is redrawn because both the old and the new selected rows change
        // appearance.
        adapter.notifyDataSetChanged();
    }
}
