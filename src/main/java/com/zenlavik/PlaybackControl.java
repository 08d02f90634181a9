package com.zenlavik;

/**
 * Stops what plays in the file browser.
 */
class PlaybackControl {

	/** clear also blanks the pictures. */
	static void stop( boolean clear ) {
		// Does nothing until the file grid and its holder exist.
		if ( FileListFragment.isGridReady() && FileListFragment.instance.holder != null ) {
			for ( PlayerViewHolder views : FileListFragment.instance.holder.pages ) {
				views.fnVideoView.stop();
				if ( clear )
					views.fnVideoView.clearDraw();
			}
		}
	}
}
