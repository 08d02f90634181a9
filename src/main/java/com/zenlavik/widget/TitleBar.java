/*
 * Lays out a title that takes the spare width, followed by three image views that callers fill in
 * and show.
 */
package com.zenlavik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title with three action images on its right.
 */
public class TitleBar extends LinearLayout {

	final TextView title;
	final ImageView[] images = new ImageView[3];

	public TitleBar( Context context, AttributeSet attrs ) {
		super( context, attrs );
		setGravity( Gravity.CENTER_VERTICAL );
		title = new TextView( context );
		title.setTextSize( TypedValue.COMPLEX_UNIT_SP, 18 );
		// Weight 1 with zero width gives the title all leftover space, pushing the images to the
		// right end.
		addView( title, new LayoutParams( 0, LayoutParams.WRAP_CONTENT, 1 ) );
		for ( int i = 0; i < 3; i++ ) {
			images[i] = new ImageView( context );
			addView( images[i] );
		}
	}

	public void setTitle( String text ) {
		title.setText( text );
	}

	public ImageView getRight1Image() {
		// Right1 is the first image added, so it sits leftmost of the three, next to the title.
		return images[0];
	}

	public ImageView getRight2Image() {
		return images[1];
	}

	public ImageView getRight3Image() {
		return images[2];
	}
}
