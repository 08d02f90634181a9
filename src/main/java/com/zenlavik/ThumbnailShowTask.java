/*
 * On the UI thread, shows the decoded bitmap in the player's thumbnail and fades out and hides the
 * controls, but only while the fragment is still added.
 */
package com.zenlavik;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;

class ThumbnailShowTask implements Runnable {

	final ThumbnailLoader loader;
	final Bitmap bitmap;

	ThumbnailShowTask( ThumbnailLoader loader, Bitmap bitmap ) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override public void run() {
		// The decode ran off the UI thread, so the fragment may be gone by the time this runs.
		if ( loader.host.fragment.isAdded() ) {
			loader.viewHolder.thumbnail.setVisibility( View.VISIBLE );
			loader.viewHolder.thumbnail.setImageBitmap( bitmap );
			loader.viewHolder.controls.startAnimation( AnimationUtils.loadAnimation( loader.host.fragment.activity, R.anim.alpha_out ) );
			loader.viewHolder.controls.setVisibility( View.GONE );
		}
	}
}
