/*
 * Shrinks photos and video frames to fit a width and height, then saves them as compressed
 * thumbnails. An image file is first decoded at a power-of-two sample size, so the full picture is
 * never held. write then scales exactly and compresses into the output file. A video gives one
 * frame through MediaMetadataRetriever instead. Both paths return the output File whether or not
 * anything was written, so callers must test exists().
 */
package com.zenlavik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Decodes images within a size and writes thumbnails of photos and videos.
 */
public class ImageUtil {

	/** Decodes the image at path, sampled down by powers of two until it fits in width x height. */
	public static Bitmap decodeScaled( String path, int width, int height ) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile( path, options );
		int sample = 1;
		// Doubles until both sides fit. For 4000x3000 into 1000x1000, a sample of 2 gives
		// 2000x1500 and a sample of 4 gives 1000x750, so sample ends at 4.
		while ( options.outWidth / sample > width || options.outHeight / sample > height )
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile( path, options );
	}

	public static File writeImageThumbnail( File out, String src, int width, int height, Bitmap.CompressFormat format, int quality ) {
		return write( out, decodeScaled( src, width, height ), width, height, format, quality );
	}

	/** Writes a frame from the first second of the video. */
	public static File writeVideoThumbnail( File out, String src, int width, int height, Bitmap.CompressFormat format, int quality ) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		Bitmap frame = null;
		try {
			retriever.setDataSource( src );
			// The time is in microseconds, so this asks for a frame near one second.
			frame = retriever.getFrameAtTime( 1000000 );
			retriever.release();
		} catch ( Exception e ) {
		}
		return write( out, frame, width, height, format, quality );
	}

	static File write( File out, Bitmap bitmap, int width, int height, Bitmap.CompressFormat format, int quality ) {
		// A failed decode or frame grab ends here with no file written.
		if ( bitmap == null )
			return out;
		// Capped at 1, so small images are never enlarged. For 2048x1536 into 1024x1024, the scale
		// is min(0.5, 0.667) = 0.5, giving 1024x768.
		float scale = Math.min( 1f, Math.min( (float)width / bitmap.getWidth(), (float)height / bitmap.getHeight() ) );
		// Math.max keeps each side at least one pixel after rounding.
		Bitmap scaled = Bitmap.createScaledBitmap( bitmap, Math.max( 1, Math.round( bitmap.getWidth() * scale ) ), Math.max( 1, Math.round( bitmap.getHeight() * scale ) ), true );
		out.getParentFile().mkdirs();
		try {
			FileOutputStream stream = new FileOutputStream( out );
			scaled.compress( format, quality, stream );
			stream.close();
		} catch ( Exception e ) {
			// Removes a partly written file, so an existing out means a complete thumbnail.
			out.delete();
		}
		return out;
	}
}
