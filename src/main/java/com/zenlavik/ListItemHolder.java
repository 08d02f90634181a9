/*
 * Holds one list row's views and the two media items shown in it, tied to the FileListFragment
 * that owns the row, so all parts of a row are kept together.
 */
package com.zenlavik;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavik.media.MediaItem;

/**
 * The views and items of one file-list row.
 */
class ListItemHolder {

	final FileListFragment host;
	RelativeLayout root;
	RelativeLayout itemLayout;
	TextView titleText;
	TextView firstText;
	TextView secondText;
	TextView durationText;
	ImageView thumbnail;
	ImageView lockIcon;
	ImageView downloadIcon;
	MediaItem item;
	MediaItem itemInfo;

	ListItemHolder( FileListFragment host ) {
		this.host = host;
	}
}
