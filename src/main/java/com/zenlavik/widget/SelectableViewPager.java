package com.zenlavik.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that does not page while setCanSelect(false), so a child can take the drag.
 */
public class SelectableViewPager extends ViewPager {

	public boolean canSelect = true;

	public SelectableViewPager( Context context, AttributeSet attrs ) {
		super( context, attrs );
	}

	public void setCanSelect( boolean canSelect ) {
		this.canSelect = canSelect;
	}

	@Override public boolean onInterceptTouchEvent( MotionEvent event ) {
		// Not intercepting lets the child receive the drag while paging is off.
		return canSelect && super.onInterceptTouchEvent( event );
	}

	@Override public boolean onTouchEvent( MotionEvent event ) {
		// While paging is off, the pager's own touches are also ignored and reported as unhandled.
		return canSelect && super.onTouchEvent( event );
	}
}
