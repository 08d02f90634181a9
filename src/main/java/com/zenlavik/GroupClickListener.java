/*
 * Acts on side-menu group taps by group type. Type 3 opens through ExpandableGroupHelper, 6 starts
 * a ConnectTask on a new thread when Wi-Fi is connected, 1 shows the camera folder after
 * availability checks, and 2 shows the phone folder.
 */
package com.zenlavik;

import android.view.View;
import android.widget.ExpandableListView;

import com.zenlavik.camera.ConnectionState;
import com.zenlavik.widget.ExpandableGroupHelper;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final SideMenuFragment fragment;

	GroupClickListener( SideMenuFragment fragment ) {
		this.fragment = fragment;
	}

	@Override public boolean onGroupClick( ExpandableListView parent, View view, int position, long id ) {
		switch ( fragment.groups.get( position ).type ) {
			case 3:
				ExpandableGroupHelper.open( fragment.context );
				break;
			case 6:
				if ( ConnectionState.isWifiConnected( false ) ) {
					new Thread( new ConnectTask( this ) ).start();
				}
				break;
			case 1:
				// The camera folder opens only if the folder check passes and, on a local network,
				// the local-network check passes too. The phone-folder check stands in when
				// streaming is unsupported.
				boolean cameraAvailable;
				if ( ConnectionState.isStreamingSupported() ) {
					cameraAvailable = ConnectionState.checkCameraFolder( true );
				} else {
					cameraAvailable = ConnectionState.checkPhoneFolder( true );
				}
				if ( cameraAvailable && ( !ConnectionState.isLocalNetwork() || ConnectionState.checkLocalNetwork( true ) ) )
					FolderFragment.showFolder( true, fragment.context.getString( R.string.title_camera_folder ), true );
				break;
			case 2:
				FolderFragment.showFolder( true, fragment.context.getString( R.string.title_phone_folder ), false );
				break;
		}
		// Returning false leaves the list's normal expand and collapse of the group in place.
		return false;
	}
}
