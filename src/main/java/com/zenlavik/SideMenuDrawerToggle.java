package com.zenlavik;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.a.a;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle: a is the open callback and b the close callback.
 */
class SideMenuDrawerToggle extends a {

	final SideMenuFragment fragment;

	SideMenuDrawerToggle( SideMenuFragment fragment, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes, int drawerImageRes ) {
		super( activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes, drawerImageRes );
		this.fragment = fragment;
	}

	@Override public void a( View view ) {
		super.a( view );
		if ( fragment.isAttached() ) {
			// The learned flag is saved once so the drawer is not shown again as a hint.
			if ( !fragment.navigationLearned ) {
				fragment.navigationLearned = true;
				PreferenceManager.getDefaultSharedPreferences( fragment.context ).edit().putBoolean( "navigation_drawer_learned", true ).apply();
			}
			if (fragment.autoRefresh)
				fragment.refreshHandler.sendEmptyMessage( 0 );
		}
	}

	@Override public void b( View view ) {
		super.b( view );
		if ( fragment.isAttached() )
			fragment.refreshHandler.removeMessages( 0 );
	}
}
