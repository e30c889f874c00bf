/*
 * Click handler for the popup of viewer actions. It maps the clicked view's id to one action on
 * LiveUserShortDetailsFragment and then dismisses the popup. Most ids call a fragment method that
 * opens a dialog or sends a request, while the report id builds and shows a UserReportDialog. Any
 * other id reaches default and leaves the popup open.
 */
package com.lantazo.live.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.lantazo.live.R;

class ViewerMenuClickListener implements View.OnClickListener {
    final PopupWindow popupWindow;
    final LiveUserShortDetailsFragment fragment;

    ViewerMenuClickListener(LiveUserShortDetailsFragment liveUserShortDetailsFragment, PopupWindow popupWindow) {
        this.fragment = liveUserShortDetailsFragment;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        // Each handled case starts its action before dismissing the popup, then returns, so only
        // one action runs per click.
        switch (view.getId()) {
            case R.id.block_text:
                this.fragment.showBlockDialog();
                this.popupWindow.dismiss();
                return;
            case R.id.disconnect_publisher_text:
                this.fragment.showDisconnectDialog();
                this.popupWindow.dismiss();
                return;
            case R.id.invite_text:
                this.fragment.sendInvite();
                this.popupWindow.dismiss();
                return;
            case R.id.make_admin_text:
                this.fragment.toggleAdmin();
                this.popupWindow.dismiss();
                return;
            case R.id.mute_text:
                this.fragment.showMuteDialog();
                this.popupWindow.dismiss();
                return;
            case R.id.permanet_banned:
                this.fragment.showBanDialog();
                this.popupWindow.dismiss();
                return;
            case R.id.report_text:
                // The report dialog receives the target utId, userRoleId and profileType under the
                // keys utId, roleId and profileType. It is shown through the activity's support
                // FragmentManager, so activity must be a FragmentActivity or the cast throws.
                UserReportDialog userReportDialog = new UserReportDialog();
                Bundle bundle = new Bundle();
                bundle.putLong("utId", this.fragment.utId);
                bundle.putLong("roleId", this.fragment.userRoleId);
                bundle.putInt("profileType", this.fragment.profileType);
                userReportDialog.setArguments(bundle);
                userReportDialog.show(((FragmentActivity) this.fragment.activity).getSupportFragmentManager(), null);
                this.popupWindow.dismiss();
                return;
            case R.id.unblock_text:
                this.fragment.requestAdminBlock();
                this.popupWindow.dismiss();
                return;
            case R.id.unmute_text:
                this.fragment.requestUnblock();
                this.popupWindow.dismiss();
                return;
            default:
                return;
        }
    }
}
