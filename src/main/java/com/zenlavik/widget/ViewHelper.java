package com.zenlavik.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Keeps the rows a list inflates so that their images can be let go together.
 */
public class ViewHelper {

	/**
	 * release() clears images but keeps the rows, so a later release clears them again.
	 */
	final ArrayList<View> views = new ArrayList<View>();

	public void attach( View view ) {
		views.add( view );
	}

	/** Clears the image of every ImageView in the attached rows. */
	public void release() {
		for ( View view : views )
			clear( view );
	}

	/**
	 * Recursion into every ViewGroup reaches images nested at any depth in a row.
	 */
	static void clear( View view ) {
		if ( view instanceof ImageView )
			( (ImageView)view ).setImageDrawable( null );
		else if ( view instanceof ViewGroup )
			for ( int i = 0; i < ( (ViewGroup)view ).getChildCount(); i++ )
				clear( ( (ViewGroup)view ).getChildAt( i ) );
	}
}
