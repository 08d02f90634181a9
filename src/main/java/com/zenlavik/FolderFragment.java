/*
 * Lists a folder of the camera or the phone, then hands the list to MainActivity.loadFolder, which
 * builds a FileListFragment from the static instance's items. showFolder creates a new fragment
 * and sets its title, mode and paths before attaching it. onCreateView then wires the title bar's
 * refresh, sort and close buttons and starts load. load lists on a worker thread. Back on the UI
 * thread it stores items, picks folderIndex by matching selectPath, and passes the list to
 * FileListCallback.
 */
package com.zenlavik;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlavik.camera.ConnectionConfig;
import com.zenlavik.camera.StorageUtil;
import com.zenlavik.media.MediaItem;
import com.zenlavik.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The file browser over the live view: a title bar, and the list of the folder it loads from the
 * camera or the phone.
 */
public class FolderFragment extends Fragment {

	static FolderFragment instance;
	FragmentActivity activity;
	MainActivity loadListener;
	/**
	 * Chooses the camera listing through StorageUtil or a local walk. MainActivity also copies it
	 * into the list's remoteThumbnails.
	 */
	boolean cameraMode;
	/** The item to select once the folder is shown. */
	int folderIndex;
	String title;
	String path;
	String selectPath;
	ArrayList<MediaItem> items;
	final RightImageHost titleHost = new RightImageHost();

	@Override public void onAttach( Activity activity ) {
		super.onAttach( activity );
		instance = this;
		this.activity = (FragmentActivity)activity;
		loadListener = (MainActivity)activity;
	}

	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_folder, container, false );
		// The title host's local flag is the inverse of cameraMode.
		titleHost.localMode = !cameraMode;
		titleHost.titleBar = (TitleBar)view.findViewById( R.id.title_bar );
		titleHost.titleBar.setTitle( title );
		titleHost.titleBar.getRight1Image().setImageResource( R.drawable.ic_refresh );
		titleHost.titleBar.getRight1Image().setOnClickListener( new View.OnClickListener() {
			@Override public void onClick( View v ) {
				load();
			}
		} );
		titleHost.titleBar.getRight2Image().setImageResource( R.drawable.ic_sort );
		titleHost.titleBar.getRight2Image().setOnClickListener( new View.OnClickListener() {
			@Override public void onClick( View v ) {
				if ( items != null ) {
					// Reverses the current list in place and rebuilds the view at index 0 without
					// listing the folder again, so a second tap restores the order. Does nothing
					// until the first load has ended.
					Collections.reverse( items );
					loadListener.loadFolder( 0, path );
				}
			}
		} );
		titleHost.titleBar.getRight3Image().setImageResource( R.drawable.ic_close );
		titleHost.titleBar.getRight3Image().setOnClickListener( new View.OnClickListener() {
			@Override public void onClick( View v ) {
				// Closing hides the browser and stops playback through showFolder.
				showFolder( false, title, cameraMode );
			}
		} );
		// Run directly on the UI thread here, and again after each load ends.
		new RightImageUpdater( titleHost ).run();
		load();
		return view;
	}

	/** Lists the folder on a worker and hands the result to FileListCallback on the UI thread. */
	void load() {
		new Thread( new Runnable() {
			@Override public void run() {
				// Only the camera listing can yield null, which is passed on as a failed load.
				// listLocal always returns a list.
				final ArrayList<MediaItem> list = cameraMode ? StorageUtil.listFolder( path ) : listLocal( new File( path ) );
				activity.runOnUiThread( new Runnable() {
					@Override public void run() {
						// The fragment may have been replaced or closed while the worker ran, and
						// then the result is dropped.
						if ( !isAdded() )
							return;
						items = list;
						folderIndex = 0;
						// The last match wins. With no match or a null selectPath, index 0 stays.
						// If selectPath equals the third item's path, folderIndex is 2.
						for ( int i = 0; list != null && i < list.size(); i++ )
							if ( list.get( i ).path.equals( selectPath ) )
								folderIndex = i;
						new RightImageUpdater( titleHost ).run();
						new FileListCallback( FolderFragment.this ).onFolderLoaded( list != null, path, list );
					}
				} );
			}
		} ).start();
	}

	/** The files under a phone folder and its sub-folders, newest first; hidden ones are left out. */
	static ArrayList<MediaItem> listLocal( File dir ) {
		ArrayList<MediaItem> list = new ArrayList<MediaItem>();
		// listFiles gives null for a non-folder or an I/O error, and the result is then an empty
		// list.
		File[] files = dir.listFiles();
		if ( files != null ) {
			for ( File file : files ) {
				// A dot-named folder is skipped whole, so its contents are left out too.
				if ( file.getName().startsWith( "." ) )
					continue;
				if ( file.isDirectory() )
					list.addAll( listLocal( file ) );
				else
					list.add( new MediaItem( file ) );
			}
		}
		// Every recursive call sorts its own list and the parent sorts again, so files from all
		// sub-folders end up in one date order. Dates 5 and 9 give 9 first.
		Collections.sort( list, new Comparator<MediaItem>() {
			@Override public int compare( MediaItem a, MediaItem b ) {
				return Long.compare( b.date, a.date );
			}
		} );
		return list;
	}

	static boolean isFolderReady() {
		return instance != null && instance.isAdded();
	}

	static boolean isFolderVisible() {
		return isFolderReady() && instance.getView() != null && instance.getView().isShown();
	}

	static void refreshFolder() {
		// Reloads only when a browser is attached; otherwise the call does nothing.
		if ( isFolderReady() )
			instance.load();
	}

	static void showFolder( boolean show, String title, boolean cameraMode ) {
		showFolder( show, title, cameraMode, null, null );
	}

	/** Opens the browser at path (the mode's root when null), or hides it. */
	static void showFolder( boolean show, String title, boolean cameraMode, String path, String selectPath ) {
		MainActivity activity = MainActivity.instance;
		if ( show ) {
			FolderFragment folder = new FolderFragment();
			folder.title = title;
			folder.cameraMode = cameraMode;
			// A null path falls back to the camera's selected folder in camera mode, or to the
			// app's home folder otherwise.
			folder.path = path != null ? path : cameraMode ? ConnectionConfig.selectedFolder : MyApplication.homeFolder;
			folder.selectPath = selectPath;
			// replace detaches any previous browser. commitAllowingStateLoss lets this run after
			// the activity's state is saved, at the cost of the change not surviving a restore.
			activity.getSupportFragmentManager().beginTransaction().replace( R.id.folder, folder ).commitAllowingStateLoss();
			activity.drawerLayout.closeDrawers();
		} else {
			PlaybackControl.stop( true );
		}
		// Hiding only sets visibility and leaves the fragment attached, so isFolderReady stays
		// true while isFolderVisible turns false.
		activity.findViewById( R.id.folder ).setVisibility( show ? View.VISIBLE : View.GONE );
	}
}
