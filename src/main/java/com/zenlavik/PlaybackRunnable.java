/*
 * Starts playback in an item's FNVideoView once the player reports prepared, choosing the source
 * and player settings by where the item lives. A local file plays as a file URI. Otherwise the
 * RTSP or HTTP URL is built from ConnectionConfig.ipAddress and a remote path. Each setter is
 * called only when the current value differs.
 */
package com.zenlavik;

import android.net.Uri;

import com.zenlavik.camera.ConnectionConfig;
import com.zenlavik.camera.ConnectionState;
import com.zenlavik.camera.StorageUtil;

class PlaybackRunnable implements Runnable{

	final PlaybackParams host;

	PlaybackRunnable( PlaybackParams host ) {
		this.host = host;
	}

	@Override public void run() {
		// The runnable may run after the fragment is removed or before the view is prepared; in
		// either case it plays nothing.
		if ( !host.holder.fragment.isAdded() )
			return;

		if ( !host.viewHolder.prepared )
			return;

		if ( host.file != null ) {
			if ( host.viewHolder.fnVideoView.getNetworkCaching() != 500 )
				host.viewHolder.fnVideoView.setNetworkCaching( 500 );
			if ( host.viewHolder.fnVideoView.getHardwareAcceleration() != -1 )
				host.viewHolder.fnVideoView.setHardwareAcceleration( -1 );
			host.viewHolder.fnVideoView.play( Uri.fromFile( host.file ).toString() );
		} else {
			// Model a12 streams the item's own path over RTSP with every "AAB." replaced by "AB.",
			// so a path ending X_AAB.MP4 becomes X_AB.MP4.
			if ( ConnectionConfig.model != null && ConnectionConfig.model.toLowerCase().equals( "a12" ) ) {
				if ( host.viewHolder.fnVideoView.getNetworkCaching() != 500 )
					host.viewHolder.fnVideoView.setNetworkCaching( 500 );
				if ( host.viewHolder.fnVideoView.getHardwareAcceleration() != 0 )
					host.viewHolder.fnVideoView.setHardwareAcceleration( 0 );
				host.viewHolder.fnVideoView.play( "rtsp://" + ConnectionConfig.ipAddress + StorageUtil.toRemotePath( host.item.path ).replace( "AAB.", "AB." ) );
			} else if ( ConnectionState.isStreamingSupported() ) {
				boolean httpMode = MyApplication.getPreferences().getBoolean( "httpMode", false );
				if ( host.viewHolder.fnVideoView.getNetworkCaching() != 1000 )
					host.viewHolder.fnVideoView.setNetworkCaching( 1000 );
				if ( ConnectionState.isHttpOnly() || httpMode ) {
					if ( host.viewHolder.fnVideoView.getHardwareAcceleration() != -1 )
						host.viewHolder.fnVideoView.setHardwareAcceleration( -1 );
					host.viewHolder.fnVideoView.play( "http://" + ConnectionConfig.ipAddress + StorageUtil.toRemotePath( host.altItem.path ) );
				} else {
					if ( host.viewHolder.fnVideoView.getHardwareAcceleration() != 0 )
						host.viewHolder.fnVideoView.setHardwareAcceleration( 0 );
					host.viewHolder.fnVideoView.play( "rtsp://" + ConnectionConfig.ipAddress + StorageUtil.toRemotePath( host.altItem.path ) );
				}
			} else {
				// Fallback: RTSP of the item's own path, using the same settings as the a12 branch
				// but with no renaming.
				if ( host.viewHolder.fnVideoView.getNetworkCaching() != 500 )
					host.viewHolder.fnVideoView.setNetworkCaching( 500 );
				if ( host.viewHolder.fnVideoView.getHardwareAcceleration() != 0 )
					host.viewHolder.fnVideoView.setHardwareAcceleration( 0 );
				host.viewHolder.fnVideoView.play( "rtsp://" + ConnectionConfig.ipAddress + StorageUtil.toRemotePath( host.item.path ) );
			}
		}
	}
}
