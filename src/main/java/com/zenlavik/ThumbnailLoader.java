/*
 * Decodes an image file on a worker thread with each side capped at 1024, then posts the bitmap to
 * the UI thread through ThumbnailShowTask.
 */
package com.zenlavik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenlavik.util.ImageUtil;

import java.io.File;

class ThumbnailLoader implements Runnable {

	final FragmentHolder host;
	final File file;
	final PlayerViewHolder viewHolder;

	ThumbnailLoader( FragmentHolder host, File file, PlayerViewHolder viewHolder ) {
		this.host = host;
		this.file = file;
		this.viewHolder = viewHolder;
	}

	@Override public void run() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass reads the size without allocating pixels. Each side is capped on
		// its own: 4000x3000 asks for 1024x1024, while 800x600 is left unchanged.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile( file.getAbsolutePath(), options );
		int width = options.outWidth;
		int height = options.outHeight;
		if ( width > 1024 )
			width = 1024;
		if ( height > 1024 )
			height = 1024;
		Bitmap bmp = ImageUtil.decodeScaled( file.getAbsolutePath(), width, height );

		FileListFragment.runOnUiThread( host.fragment, new ThumbnailShowTask( this, bmp ) );
	}
}
