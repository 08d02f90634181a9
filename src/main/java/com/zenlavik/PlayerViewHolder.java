/*
 * Holds the views and state of one player page for a FileListFragment: its position, two media
 * items, the video, thumbnail and control widgets, and the visible and prepared flags.
 * PlaybackRunnable reads prepared and plays nothing until it is true.
 */
package com.zenlavik;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenlavik.media.MediaItem;
import com.zenlavik.video.FNVideoView;
import com.zenlavik.widget.FNImageView;

class PlayerViewHolder {

	final FileListFragment host;
	public int position;
	public MediaItem info;
	public MediaItem details;
	public FNVideoView fnVideoView;
    public VideoView videoView;
    public FNImageView thumbnail;
	public LinearLayout controls;
	RelativeLayout rootLayout;
	public TextView totalTime;
	public TextView currentTime;
	public SeekBar seekBar;
	public boolean visible;
	public boolean prepared;
	public Handler handler;
	public TextView titleText;
	public TextView infoText;
	public ImageView playButton;
	public ImageView fullscreenButton;
	public ImageView nextButton;

	PlayerViewHolder( FileListFragment host ) {
		this.host = host;
	}
}
