/*
 * Worker job that makes missing thumbnails for the host's video and photo items, visible rows
 * first. With remote thumbnails, it asks the load listener for each uncached one. Otherwise it
 * writes a 440 by 440 JPEG at quality 50 to a temporary file, renames it into place and broadcasts
 * the source path. It stops once the host is inactive or the thread is interrupted. At the end it
 * clears host.thumbnailTask and releases resources if a release is pending.
 */
package com.zenlavik;

import android.content.Intent;
import android.graphics.Bitmap;

import com.zenlavik.camera.StorageUtil;
import com.zenlavik.media.MediaItem;
import com.zenlavik.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;

class ThumbnailGenerator implements Runnable {

	final FileListFragment host;

	ThumbnailGenerator( FileListFragment host ) {
		this.host = host;
	}

	@Override public void run() {
		try {
			// The 500 ms pause lets a quick scroll or detach interrupt the job before any work is
			// done; the interrupt is set again so that the check below sees it.
			Thread.sleep( 500 );
		} catch ( Exception e ) {
			Thread.currentThread().interrupt();
		}

		if ( host.isActive() && !Thread.interrupted() ){
			ArrayList<MediaItem> list = new ArrayList<>();

			// Visible items go to the front so their thumbnails are made first
			int firstPosition = host.listView.getFirstVisiblePosition(), lastPosition = host.listView.getLastVisiblePosition(), insertSlot = 0;
			for ( int i = 0; i < host.items.size(); i++ ) {
				MediaItem item = host.items.get( i );
				if ( item.type == 0 || item.type == 1 ) {
					if ( i >= firstPosition && i <= lastPosition ) {
						// insertSlot keeps visible items in on-screen order. With items 0 to 5 and
						// rows 3 to 5 visible, the list becomes 3, 4, 5, 0, 1, 2.
						list.add( insertSlot, item );
						insertSlot += 1;
					} else {
						list.add( item );
					}
				}
			}

			for ( MediaItem info : list ) {
				if ( !info.getFile().exists() ) {
					if ( host.remoteThumbnails  ) {
						if ( !StorageUtil.isCached( info.path ) )
							host.loadListener.requestThumbnail( info );
					} else if ( info.type == 0 ){
						// The image is written under a .tmp name and renamed, so the final name
						// appears only after the write finishes.
						File thumb = new File( info.getFile().getAbsolutePath() + ".tmp" );
						if ( ImageUtil.writeVideoThumbnail( thumb, info.path, 440, 440, Bitmap.CompressFormat.JPEG, 50 ).exists() ) {
							thumb.renameTo( info.getFile() );
							// Thread.interrupted() clears the flag, so when it returns true here
							// the loop has to break now; the bottom check would not see the
							// interrupt again.
							if ( host.isActive() && !Thread.interrupted() ){
								host.activity.sendBroadcast( new Intent( "BROADCAST_FLASH_FILE_INFO" ).putExtra( "srcPath", info.path ) );
							} else {
								break;
							}
						}
					} else if ( info.type == 1 ) {
						File thumb = new File( info.getFile().getAbsolutePath() + ".tmp" );
						if ( ImageUtil.writeImageThumbnail( thumb, info.path, 440, 440, Bitmap.CompressFormat.JPEG, 50 ).exists() ) {
							thumb.renameTo( info.getFile() );
							if ( host.isActive() && !Thread.interrupted() ){
								host.activity.sendBroadcast( new Intent( "BROADCAST_FLASH_FILE_INFO" ).putExtra( "srcPath", info.path ) );
							} else {
								break;
							}
						}
					}
				}
				// This check runs after each item even when nothing was written, so a long list of
				// existing thumbnails still stops promptly.
				if ( !host.isActive() || Thread.interrupted() )
					break;
			}
		}

		// This runs after an early stop too. If pendingRelease was set while the job ran, the
		// release happens here, after thumbnailTask is cleared.
		host.thumbnailTask = null;
		if ( host.pendingRelease )
			host.releaseResources();
	}
}
