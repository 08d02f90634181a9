/*
 * Worker-thread job that calls StorageUtil.cleanUp, reconnects to the currently connected Wi-Fi
 * network, then posts CameraCheckTask to the UI thread.
 */
package com.zenlavik;

import com.zenlavik.camera.StorageUtil;

class ConnectTask implements Runnable {

	final GroupClickListener listener;

	ConnectTask( GroupClickListener listener ) {
		this.listener = listener;
	}

	@Override public void run() {
		StorageUtil.cleanUp();
		if ( listener.fragment.wifiHelper.isConnected() )
			listener.fragment.wifiHelper.connect( listener.fragment.wifiHelper.getConnectedSsid() );
		// CameraCheckTask touches fragments and views, so it is handed to the UI thread.
		SideMenuFragment.runOnUiThread( listener.fragment, new CameraCheckTask( this ) );
	}
}
