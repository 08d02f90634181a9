package com.zenlavik;

import com.zenlavik.widget.TitleBar;

/**
 * The file browser's title bar and the state its three actions follow.
 */
class RightImageHost {

	/**
	 * A plain holder; the fields start at false and null.
	 */
	boolean editing;
	boolean localMode;
	TitleBar titleBar;
}
