/*
 * Records the first drawer opening in the default shared preferences and ties the fragment's
 * refresh messages to the drawer's open and close events, but only while the fragment is added.
 */
package com.zenlavik;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle: onDrawerOpened starts the Wi-Fi list refresh and onDrawerClosed stops it.
 */
class SideMenuDrawerToggle extends ActionBarDrawerToggle {

	final SideMenuFragment fragment;

	SideMenuDrawerToggle( SideMenuFragment fragment, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes ) {
		super( activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes );
		this.fragment = fragment;
	}

	@Override public void onDrawerOpened( View view ) {
		super.onDrawerOpened( view );
		if ( fragment.isAdded() ) {
			// The field check limits the preference write to the first opening; the key
			// navigation_drawer_learned keeps the fact for later launches.
			if ( !fragment.navigationLearned ) {
				fragment.navigationLearned = true;
				PreferenceManager.getDefaultSharedPreferences( fragment.context ).edit().putBoolean( "navigation_drawer_learned", true ).apply();
			}
			// Message 0 starts the refresh, and it is sent only while autoRefresh is on.
			if (fragment.autoRefresh)
				fragment.refreshHandler.sendEmptyMessage( 0 );
		}
	}

	@Override public void onDrawerClosed( View view ) {
		super.onDrawerClosed( view );
		// Removing the queued message 0 ends the repeat, since each run queues the next one.
		if ( fragment.isAdded() )
			fragment.refreshHandler.removeMessages( 0 );
	}
}
