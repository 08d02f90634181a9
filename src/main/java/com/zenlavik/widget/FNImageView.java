/*
 * Shows a drawable fitted inside the view and lets two fingers zoom it between 1x and 4x and one
 * finger pan it. Every change goes through apply, which rebuilds one matrix from zoom and the
 * clamped translation. apply also publishes scroll fields that tell how much content is hidden on
 * each side. A new bitmap resets only the zoom, and the old translation is clamped again.
 */
package com.zenlavik.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits the view, zooms with two fingers and pans with one. scrollStart is 0 at the
 * left edge and viewWidth - scrollOffset is 0 at the right edge.
 */
public class FNImageView extends ImageView {

	public int scrollStart;
	public int viewWidth;
	public int contentWidth;
	public int scrollOffset;
	/**
	 * Reused by every apply call; its scale and translation are rebuilt each time.
	 */
	final Matrix matrix = new Matrix();
	final ScaleGestureDetector scaler;
	/**
	 * zoom multiplies the fit scale. transX and transY are view pixels, zero or negative once
	 * content is larger than the view. lastX and lastY are the base point for the next pan delta.
	 */
	float zoom = 1, transX, transY, lastX, lastY;

	public FNImageView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		setScaleType( ScaleType.MATRIX );
		scaler = new ScaleGestureDetector( context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override public boolean onScale( ScaleGestureDetector detector ) {
				zoom = Math.max( 1f, Math.min( 4f, zoom * detector.getScaleFactor() ) );
				apply();
				return true;
			}
		} );
	}

	@Override public void setImageBitmap( Bitmap bitmap ) {
		super.setImageBitmap( bitmap );
		zoom = 1;
		apply();
	}

	@Override protected void onSizeChanged( int w, int h, int oldw, int oldh ) {
		super.onSizeChanged( w, h, oldw, oldh );
		apply();
	}

	static float clamp( float trans, int view, int content ) {
		// Content that fits is centred; a view of 1000 and content of 600 gives 200. Larger
		// content keeps trans between view - content and 0, so a view of 1000 and content of 1500
		// allows -500 to 0.
		return content <= view ? ( view - content ) / 2f : Math.min( 0, Math.max( view - content, trans ) );
	}

	void apply() {
		Drawable drawable = getDrawable();
		viewWidth = getWidth();
		// With nothing to lay out, the fields report no hidden content on either side.
		if ( drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0 ) {
			contentWidth = 0;
			scrollStart = 0;
			scrollOffset = viewWidth;
			return;
		}
		// A 2048x1536 drawable in a 1000x600 view gives min(0.488, 0.390625), so contentWidth is
		// 800 at zoom 1 and transX becomes 100.
		float scale = zoom * Math.min( (float)getWidth() / drawable.getIntrinsicWidth(), (float)getHeight() / drawable.getIntrinsicHeight() );
		contentWidth = Math.round( drawable.getIntrinsicWidth() * scale );
		transX = clamp( transX, viewWidth, contentWidth );
		transY = clamp( transY, getHeight(), Math.round( drawable.getIntrinsicHeight() * scale ) );
		matrix.setScale( scale, scale );
		matrix.postTranslate( transX, transY );
		setImageMatrix( matrix );
		scrollStart = contentWidth <= viewWidth ? 0 : Math.round( -transX );
		// With a view of 1000, content of 1500 and transX of -200, scrollStart is 200 and 300
		// pixels are hidden right, so scrollOffset is 700.
		scrollOffset = viewWidth - ( contentWidth <= viewWidth ? 0 : Math.round( contentWidth - viewWidth + transX ) );
	}

	@Override public boolean onTouchEvent( MotionEvent event ) {
		// The detector sees every event first, so isInProgress below already reflects a pinch.
		scaler.onTouchEvent( event );
		switch ( event.getActionMasked() ) {
			case MotionEvent.ACTION_MOVE:
				if ( event.getPointerCount() == 1 && !scaler.isInProgress() ) {
					transX += event.getX() - lastX;
					transY += event.getY() - lastY;
					apply();
				}
			// A move falls through here on purpose, so each move becomes the base for the next
			// delta.
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When a pointer lifts, the base moves to the other pointer so the pan does not
				// jump.
				lastX = event.getX( event.getActionIndex() == 0 ? 1 : 0 );
				lastY = event.getY( event.getActionIndex() == 0 ? 1 : 0 );
				break;
		}
		return true;
	}
}
