package com.zenlavik;

import com.zenlavik.media.MediaItem;

import java.io.File;

/**
 * What one page plays: a local file, or a camera item and its small copy.
 */
class PlaybackParams {

	final FragmentHolder holder;
	final PlayerViewHolder viewHolder;
	/**
	 * Set for a local file; item and altItem describe a camera file instead.
	 */
	final File file;
	final MediaItem item;
	final MediaItem altItem;

	PlaybackParams( FragmentHolder holder, PlayerViewHolder viewHolder, File file, MediaItem item, MediaItem altItem ) {
		this.holder = holder;
		this.viewHolder = viewHolder;
		this.file = file;
		this.item = item;
		this.altItem = altItem;
	}
}
