/*
 * Runs on the UI thread after a reconnect. While the side menu fragment is still added, it stops
 * playback if the file grid or folder is showing, or refreshes the folder if it is ready but
 * hidden.
 */
package com.zenlavik;

class CameraCheckTask implements Runnable {

	final ConnectTask parent;

	CameraCheckTask( ConnectTask parent ) {
		this.parent = parent;
	}

	@Override public void run() {
		// The task is posted from a worker thread, so the fragment may have been removed by the
		// time it runs.
		if ( parent.listener.fragment.isAdded() ) {
			SideMenuFragment.isMenuReady();
			if ( FileListFragment.isGridReady() && FileListFragment.isGridVisible() ) {
				PlaybackControl.stop( false );
			} else if ( FolderFragment.isFolderReady() ) {
				if ( FolderFragment.isFolderVisible() ) {
					PlaybackControl.stop( false );
				} else {
					FolderFragment.refreshFolder();
				}
			}
		}
	}
}
