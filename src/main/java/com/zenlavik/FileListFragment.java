/*
 * Shows a loaded folder as a list with a pager above it and keeps the two in step. A swipe stores
 * selectedPosition and redraws the list. items and selectedPosition must be set before the view is
 * created, because onCreateView reads items to fill itemMap and FragmentHolder pages over the same
 * list. Each created view starts a thumbnail thread and registers a receiver that redraws the list
 * when thumbnail info is broadcast. onDestroyView undoes both and stops playback. The static
 * instance lets other classes ask whether the list is attached or shown.
 */
package com.zenlavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlavik.media.MediaItem;
import com.zenlavik.widget.SelectableViewPager;
import com.zenlavik.widget.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * A loaded folder: a pager that shows or plays the selected item over the list of all items.
 */
public class FileListFragment extends Fragment {

	/**
	 * Set on each attach and not cleared here, so isGridReady also checks isAdded.
	 */
	static FileListFragment instance;
	FragmentActivity activity;
	MainActivity loadListener;
	ArrayList<MediaItem> items = new ArrayList<MediaItem>();
	/** Saved details by lower-cased name. */
	final HashMap<String, MediaItem> itemMap = new HashMap<String, MediaItem>();
	final ViewHelper viewHelper = new ViewHelper();
	int selectedPosition;
	/** Camera items: thumbnails are asked of the camera rather than made here. */
	boolean remoteThumbnails;
	ListView listView;
	SelectableViewPager pager;
	FileListAdapter adapter;
	FragmentHolder holder;
	/**
	 * volatile, so a write on one thread is seen on another without locking.
	 */
	volatile Thread thumbnailTask;
	volatile boolean pendingRelease;
	float downX, downY;
	int startScroll, endScroll;
	int touchMode;
	ActionBar controlsOverlay;
	final BroadcastReceiver thumbnailReceiver = new BroadcastReceiver() {
		@Override public void onReceive( Context context, Intent intent ) {
			adapter.notifyDataSetChanged();
		}
	};

	@Override public void onAttach( Activity activity ) {
		super.onAttach( activity );
		instance = this;
		this.activity = (FragmentActivity)activity;
		controlsOverlay = activity.getActionBar();
	}

	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_file_list, container, false );
		for ( MediaItem item : items ) {
			// Saved details are read by each item's name but stored under the lower-cased name, so
			// FragmentHolder's lookup ignores case. An item with no saved details gets no entry.
			MediaItem saved = MediaItem.load( item.name );
			if ( saved != null )
				itemMap.put( item.name.toLowerCase(), saved );
		}
		listView = (ListView)view.findViewById( R.id.list );
		adapter = new FileListAdapter( this );
		listView.setAdapter( adapter );
		listView.setOnItemClickListener( new ItemClickListener( this ) );
		pager = (SelectableViewPager)view.findViewById( R.id.pager );
		holder = new FragmentHolder( this );
		pager.setAdapter( holder );
		pager.setOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener() {
			@Override public void onPageSelected( int position ) {
				selectedPosition = position;
				adapter.notifyDataSetChanged();
				// Each swipe also stops any playing video, passing false where onDestroyView and
				// showFolder pass true.
				PlaybackControl.stop( false );
			}
		} );
		// Opens the pager at the index MainActivity.loadFolder set before this view existed.
		pager.setCurrentItem( selectedPosition );
		// Not exported, so broadcasts from other apps do not reach it.
		// MainActivity.requestThumbnail sends this action. This call must stay paired with the
		// unregister in onDestroyView.
		activity.registerReceiver( thumbnailReceiver, new IntentFilter( "BROADCAST_FLASH_FILE_INFO" ), Context.RECEIVER_NOT_EXPORTED );
		thumbnailTask = new Thread( new ThumbnailGenerator( this ) );
		thumbnailTask.start();
		return view;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Unregistered first, so no broadcast redraws a list whose view is going away.
		activity.unregisterReceiver( thumbnailReceiver );
		PlaybackControl.stop( true );
		if ( thumbnailTask != null )
			thumbnailTask.interrupt();
		releaseResources();
	}

	/** Attached with its views, so background work for it is still wanted. */
	boolean isActive() {
		return isAdded() && !isRemoving() && getView() != null;
	}

	/** Lets go of the rows' images; while thumbnails are being made, that waits until they end. */
	void releaseResources() {
		if ( thumbnailTask != null ) {
			pendingRelease = true;
			return;
		}
		pendingRelease = false;
		// Posted to the UI thread, so releaseResources may be called from any thread.
		activity.runOnUiThread( new Runnable() {
			@Override public void run() {
				viewHelper.release();
			}
		} );
	}

	/**
	 * An hour or more adds an hour field: 3725 gives "1:02:05", while 125 gives "02:05". Locale.US
	 * keeps the digits ASCII.
	 */
	static String formatDuration( FileListFragment fragment, int seconds ) {
		return seconds >= 3600 ? String.format( Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60 )
				: String.format( Locale.US, "%02d:%02d", seconds / 60, seconds % 60 );
	}

	static String formatSize( FileListFragment fragment, long bytes ) {
		return Formatter.formatFileSize( fragment.activity, bytes );
	}

	static boolean isGridReady() {
		return instance != null && instance.isAdded();
	}

	static boolean isGridVisible() {
		// Visible needs more than ready: the view must exist and be shown on screen.
		return isGridReady() && instance.getView() != null && instance.getView().isShown();
	}

	static void runOnUiThread( FileListFragment fragment, Runnable runnable ) {
		fragment.activity.runOnUiThread( runnable );
	}
}
