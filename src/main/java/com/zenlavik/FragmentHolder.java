/*
 * Builds one pager page per item of the fragment's list. An item of type 1 gets an image view
 * filled by a ThumbnailLoader thread, type 0 gets a video view with a play button, and any other
 * type shows neither. A camera video with no small copy goes to SmallFileClickListener when
 * streaming is supported. Otherwise playback gets the local file or small copy through
 * PlaybackParams. destroyItem stops a page's video and removes it from the container and from
 * pages.
 */
package com.zenlavik;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavik.camera.ConnectionState;
import com.zenlavik.media.MediaItem;
import com.zenlavik.video.FNVideoView;
import com.zenlavik.widget.FNImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * The pager's pages: a photo to look at or a video to play, one per item.
 */
class FragmentHolder extends PagerAdapter {

	final FileListFragment fragment;
	final ArrayList<PlayerViewHolder> pages = new ArrayList<PlayerViewHolder>();

	FragmentHolder( FileListFragment fragment ) {
		this.fragment = fragment;
	}

	@Override public int getCount() {
		// The count follows the fragment's items, so a change to that list needs
		// notifyDataSetChanged before the pager sees it.
		return fragment.items.size();
	}

	@Override public boolean isViewFromObject( View view, Object object ) {
		// The key returned by instantiateItem is the holder, and its root layout is the page view.
		return view == ( (PlayerViewHolder)object ).rootLayout;
	}

	@Override public Object instantiateItem( ViewGroup container, int position ) {
		MediaItem item = fragment.items.get( position );
		PlayerViewHolder views = new PlayerViewHolder( fragment );
		views.rootLayout = (RelativeLayout)LayoutInflater.from( fragment.activity ).inflate( R.layout.page_player, container, false );
		views.position = position;
		views.info = item;
		// Lower-cased to match the keys FileListFragment stores.
		views.details = fragment.itemMap.get( item.name.toLowerCase() );
		views.fnVideoView = (FNVideoView)views.rootLayout.findViewById( R.id.video );
		views.thumbnail = (FNImageView)views.rootLayout.findViewById( R.id.image );
		views.controls = (LinearLayout)views.rootLayout.findViewById( R.id.controls );
		views.playButton = (ImageView)views.rootLayout.findViewById( R.id.play );
		views.infoText = (TextView)views.rootLayout.findViewById( R.id.info );
		// With saved details that have a resolution, the label is the name, two spaces, then the
		// resolution. Otherwise it is the name alone.
		views.infoText.setText( views.details != null && views.details.resolution != null ? item.name + "  " + views.details.resolution : item.name );
		views.thumbnail.setOnTouchListener( new PlayerTouchListener( this, views ) );
		// Camera items get no local file, so a photo's image comes from item.getFile().
		File local = fragment.remoteThumbnails ? null : new File( item.path );
		if ( item.type == 1 ) {
			views.fnVideoView.setVisibility( View.GONE );
			views.playButton.setVisibility( View.GONE );
			new Thread( new ThumbnailLoader( this, local != null ? local : item.getFile(), views ) ).start();
		} else if ( item.type == 0 ) {
			views.thumbnail.setVisibility( View.GONE );
			MediaItem small = findSmall( item );
			// Only a camera item, with streaming supported and no small copy, takes this branch.
			if ( local == null && ConnectionState.isStreamingSupported() && small == null ) {
				views.playButton.setOnClickListener( new SmallFileClickListener( this ) );
			} else {
				// Built once per page and captured by the listener, so every tap plays the same
				// sources.
				final PlaybackParams params = new PlaybackParams( this, views, local, item, small );
				views.playButton.setOnClickListener( new View.OnClickListener() {
					@Override public void onClick( View view ) {
						new PlaybackRunnable( params ).run();
					}
				} );
			}
		} else {
			views.fnVideoView.setVisibility( View.GONE );
			views.playButton.setVisibility( View.GONE );
		}
		// Set once the page is fully built. destroyItem clears it before stopping the video.
		views.prepared = true;
		container.addView( views.rootLayout );
		pages.add( views );
		return views;
	}

	@Override public void destroyItem( ViewGroup container, int position, Object object ) {
		PlayerViewHolder views = (PlayerViewHolder)object;
		views.prepared = false;
		// The video is stopped before its view leaves the container.
		views.fnVideoView.stop();
		container.removeView( views.rootLayout );
		pages.remove( views );
	}

	/** The camera's small copy of a video: the same name with "_S" before the extension. */
	MediaItem findSmall( MediaItem item ) {
		int dot = item.name.lastIndexOf( '.' );
		// "A001.MP4" looks for "A001_S.MP4", and a name without a dot such as "clip" looks for
		// "clip_S". The scan ignores case and returns the first match.
		String name = dot < 0 ? item.name + "_S" : item.name.substring( 0, dot ) + "_S" + item.name.substring( dot );
		for ( MediaItem other : fragment.items )
			if ( other.name.equalsIgnoreCase( name ) )
				return other;
		return null;
	}
}
