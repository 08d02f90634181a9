/*
 * Builds the navigation drawer as an expandable list. Its groups are the menu entries, and its
 * children, which only the first group has, are the camera SSIDs that NetworkChecker remembers.
 * onAttach wires up the context, the activity and the Wi-Fi helper. onCreateView attaches the
 * adapter and calls rebuild, which refills the group and child lists in step. Other threads reach
 * the single attached instance through the static refresh, which reruns rebuild on the UI thread.
 * The scan-result receiver is registered only between onResume and onPause.
 */
package com.zenlavik;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The drawer's menu: the camera Wi-Fi list, the camera and phone folders, the Wi-Fi settings and
 * reconnect.
 */
public class SideMenuFragment extends Fragment {

	/**
	 * Set in onAttach and not cleared in this class, which is why isMenuReady also checks isAdded.
	 */
	static SideMenuFragment instance;
	Context context;
	MainActivity callback;
	/**
	 * groups and children are parallel lists: children.get(i) holds the rows of group i. add
	 * appends to both so the adapter's index lookups stay in step.
	 */
	final ArrayList<MenuItem> groups = new ArrayList<MenuItem>();
	final ArrayList<ArrayList<MenuItem>> children = new ArrayList<ArrayList<MenuItem>>();
	ExpandableListView groupList;
	WifiHelper wifiHelper;
	final NetworkChecker networkChecker = new NetworkChecker();
	String currentSsid;
	boolean autoRefresh = true;
	boolean navigationLearned;
	final WifiRefreshHandler refreshHandler = new WifiRefreshHandler( this );
	final WifiScanReceiver scanReceiver = new WifiScanReceiver( this );
	final BaseExpandableListAdapter groupAdapter = new BaseExpandableListAdapter() {

		@Override public int getGroupCount() {
			return groups.size();
		}

		@Override public int getChildrenCount( int group ) {
			return children.get( group ).size();
		}

		@Override public Object getGroup( int group ) {
			return groups.get( group );
		}

		@Override public Object getChild( int group, int child ) {
			return children.get( group ).get( child );
		}

		// Ids are plain positions, so hasStableIds returns false: every rebuild gives rows new
		// identities.
		@Override public long getGroupId( int group ) {
			return group;
		}

		@Override public long getChildId( int group, int child ) {
			return child;
		}

		@Override public boolean hasStableIds() {
			return false;
		}

		// Reuses the recycled row when one is passed in and inflates the platform one-line layout
		// only for a new one.
		@Override public View getGroupView( int group, boolean expanded, View view, ViewGroup parent ) {
			if ( view == null )
				view = LayoutInflater.from( context ).inflate( android.R.layout.simple_expandable_list_item_1, parent, false );
			( (TextView)view.findViewById( android.R.id.text1 ) ).setText( groups.get( group ).title );
			return view;
		}

		// Each camera row shows the SSID over its status; rebuild leaves the status empty.
		@Override public View getChildView( int group, int child, boolean last, View view, ViewGroup parent ) {
			if ( view == null )
				view = LayoutInflater.from( context ).inflate( android.R.layout.simple_expandable_list_item_2, parent, false );
			MenuItem item = children.get( group ).get( child );
			( (TextView)view.findViewById( android.R.id.text1 ) ).setText( item.ssid );
			( (TextView)view.findViewById( android.R.id.text2 ) ).setText( item.status );
			return view;
		}

		// Rows cannot be selected, so only group clicks are handled, through GroupClickListener.
		@Override public boolean isChildSelectable( int group, int child ) {
			return false;
		}
	};

	@Override public void onAttach( Activity activity ) {
		super.onAttach( activity );
		instance = this;
		context = activity;
		// The cast throws ClassCastException if any activity other than MainActivity attaches this
		// fragment.
		callback = (MainActivity)activity;
		wifiHelper = new WifiHelper( activity );
		navigationLearned = MyApplication.getPreferences().getBoolean( "navigation_drawer_learned", false );
	}

	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		groupList = (ExpandableListView)inflater.inflate( R.layout.fragment_side_menu, container, false );
		groupList.setAdapter( groupAdapter );
		groupList.setOnGroupClickListener( new GroupClickListener( this ) );
		rebuild();
		return groupList;
	}

	@Override public void onResume() {
		super.onResume();
		context.registerReceiver( scanReceiver, new IntentFilter( WifiManager.SCAN_RESULTS_AVAILABLE_ACTION ) );
	}

	@Override public void onPause() {
		super.onPause();
		// Pairs with the register call in onResume, since unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		context.unregisterReceiver( scanReceiver );
		// Drops any pending what-0 refresh messages so none runs while paused.
		refreshHandler.removeMessages( 0 );
	}

	void rebuild() {
		currentSsid = wifiHelper.getConnectedSsid();
		groups.clear();
		children.clear();
		ArrayList<MenuItem> cameras = new ArrayList<MenuItem>();
		// getSsids returns a TreeSet copy, so the camera rows come out in sorted SSID order.
		for ( String ssid : networkChecker.getSsids() ) {
			MenuItem item = new MenuItem( 0, ssid );
			item.ssid = ssid;
			item.status = "";
			cameras.add( item );
		}
		add( 0, R.string.title_camera_switch_list, cameras );
		add( 1, R.string.title_camera_folder, new ArrayList<MenuItem>() );
		add( 2, R.string.title_phone_folder, new ArrayList<MenuItem>() );
		add( 3, R.string.title_wifi_settings, new ArrayList<MenuItem>() );
		// This group sits at index 4 but has type 6, so its position and type differ.
		add( 6, R.string.btn_reconnect, new ArrayList<MenuItem>() );
		// Without this call the list keeps drawing the old group counts after the clears above.
		groupAdapter.notifyDataSetChanged();
	}

	void add( int type, int title, ArrayList<MenuItem> items ) {
		groups.add( new MenuItem( type, context.getString( title ) ) );
		children.add( items );
	}

	/**
	 * instance alone is not enough, because it stays set after the fragment is removed.
	 */
	static boolean isMenuReady() {
		return instance != null && instance.isAdded();
	}

	static void runOnUiThread( SideMenuFragment fragment, Runnable runnable ) {
		// getActivity returns null once the fragment is detached; the isAdded check avoids calling
		// through it.
		if ( fragment.isAdded() )
			fragment.getActivity().runOnUiThread( runnable );
	}

	/** Rebuilds the menu; notify then also refreshes the activity through SideMenuRunnable. */
	static void refresh( final boolean notify ) {
		if ( isMenuReady() ) {
			// Callable from worker threads, since the rebuild runs on the UI thread.
			runOnUiThread( instance, new Runnable() {
				@Override public void run() {
					instance.rebuild();
					// The SideMenuRunnable is posted after rebuild, so it sees the new lists.
					if ( notify )
						instance.groupList.post( new SideMenuRunnable( instance ) );
				}
			} );
		}
	}
}
