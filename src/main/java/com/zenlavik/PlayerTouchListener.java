/*
 * Tracks touches on the player thumbnail to decide whether the host pager may change pages,
 * keeping the touch state on the fragment. A drag that starts on an image wider than its view
 * locks the pager until the drag moves past an edge the image has already reached. A second finger
 * also locks the pager. Every event then goes to the thumbnail.
 */
package com.zenlavik;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {

	final FragmentHolder host;
	final PlayerViewHolder views;

	PlayerTouchListener( FragmentHolder host, PlayerViewHolder views ) {
		this.host = host;
		this.views = views;
	}

	@Override public boolean onTouch( View v, MotionEvent event ) {
		switch ( event.getAction() & MotionEvent.ACTION_MASK ) {
			case MotionEvent.ACTION_DOWN:
				host.fragment.downX = event.getRawX();
				host.fragment.downY = event.getRawY();
				host.fragment.startScroll = views.thumbnail.scrollStart;
				host.fragment.endScroll = views.thumbnail.viewWidth - views.thumbnail.scrollOffset;
				if ( views.thumbnail.contentWidth > views.thumbnail.viewWidth )
					host.fragment.pager.setCanSelect( false );
				// touchMode 1 marks a one-finger drag, 2 a multi-finger gesture and 0 none; only
				// mode 1 is checked on move.
				host.fragment.touchMode = 1;
				break;
			case MotionEvent.ACTION_UP:
				host.fragment.pager.setCanSelect( true );
				host.fragment.touchMode = 0;
				if ( host.fragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
					// In landscape, a release within 50 px of the down point counts as a tap and
					// toggles the controls overlay. A move of 30 by 40 is exactly 50, so it is not
					// a tap.
					if ( Math.sqrt( ( host.fragment.downX - event.getRawX() ) * ( host.fragment.downX - event.getRawX() ) + ( host.fragment.downY - event.getRawY() ) * ( host.fragment.downY - event.getRawY() ) ) < 50 ) {
						if ( host.fragment.controlsOverlay.isShowing() )
							host.fragment.controlsOverlay.hide();
						else
							host.fragment.controlsOverlay.show();
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				host.fragment.pager.setCanSelect( true );
				host.fragment.touchMode = 0;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				host.fragment.pager.setCanSelect( false );
				host.fragment.touchMode = 2;
				break;
			case MotionEvent.ACTION_MOVE:
				if ( host.fragment.touchMode == 1 ) {
					// When startScroll is 0, a rightward drag gives the gesture back to the pager;
					// when endScroll is 0, a leftward drag does.
					if ( host.fragment.startScroll == 0 && (int)event.getRawX() > (int)host.fragment.downX ) {
						host.fragment.pager.setCanSelect( true );
						break;
					}
					if ( host.fragment.endScroll == 0 && (int)event.getRawX() < (int)host.fragment.downX ) {
						host.fragment.pager.setCanSelect( true );
					}
				}
		}
		// Every event reaches the thumbnail, and its result is what this method returns.
		return views.thumbnail.onTouchEvent( event );
	}
}
