/*
 * Runnable that opens the file-details fragment for one receiver. It packs the receiver id, the
 * transfer direction and the friend's profile URL from the owning ReceiverListFragment into the
 * fragment's arguments. A send also adds the fragment's selected file paths. A receive that asks
 * for permission adds that flag and the incoming file descriptors.
 */
package com.lantazo.filetransfer;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

/**
 * Opens FileInfoShowFragment with the receiver and file details. It runs on the UI thread while
 * the fragment is attached.
 */
class FileInfoFragmentLauncher implements Runnable
{
	final  ReceiverListFragment fragment;
	final  Long                 receiverName;
	final  boolean              isReceive;
	final  boolean              askPermission;

	FileInfoFragmentLauncher(ReceiverListFragment fragment, Long receiverName, boolean isReceive,
			boolean askPermission)
	{
		this.fragment = fragment;
		this.receiverName = receiverName;
		this.isReceive = isReceive;
		this.askPermission = askPermission;
	}

	@Override
	public void run()
	{
		DebugLog.debugLog(fragment.fragmentTag, "startFileInfoFragment : url = " + fragment.profileUrl);
		FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
		// Only one details fragment may exist; while one tagged "fileinfoshow" is attached,
		// running this again does nothing.
		if (fragmentManager.findFragmentByTag("fileinfoshow") == null)
		{
			fragment.unregisterActionListener();
			FileInfoShowFragment fileInfoShowFragment = new FileInfoShowFragment();
			Bundle argus = new Bundle();
			argus.putLong("receivername", receiverName);
			argus.putBoolean("isreceive", isReceive);
			argus.putString("frnd_pro_url", fragment.profileUrl);
			if (!isReceive)
			{
				argus.putParcelableArrayList("filearray", fragment.selectedFilePaths);
			}

			if (isReceive)
			{
				if (askPermission)
				{
					// These keys are written only here, so a receive without a permission prompt
					// leaves both "isaskpermission" and "ArrayList" out of the bundle.
					argus.putBoolean("isaskpermission", askPermission);
					argus.putParcelableArray("ArrayList", fragment.fileInfoParcelables);
				}
			}

			fileInfoShowFragment.setArguments(argus);
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// commitAllowingStateLoss lets the add go through even after the activity has saved
			// its state, but then the transaction is not restored if the activity is recreated.
			ft.add(R.id.transfer_activity_container, fileInfoShowFragment, "fileinfoshow").commitAllowingStateLoss();
		}
	}
}
