package com.zenlavik;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Knows the Wi-Fi networks of the cameras this app has opened a session on.
 */
class NetworkChecker {

	static final String KEY = "camera_ssids";

	boolean matches( String ssid ) {
		return ssid != null && getSsids().contains( ssid );
	}

	Set<String> getSsids() {
		// A sorted copy, since the set from getStringSet must not be changed in place; the menu
		// lists SSIDs in this order.
		return new TreeSet<String>( MyApplication.getPreferences().getStringSet( KEY, new HashSet<String>() ) );
	}

	void remember( String ssid ) {
		if ( ssid != null ) {
			Set<String> ssids = getSsids();
			ssids.add( ssid );
			// A new set is stored rather than the one read, so the change is saved.
			MyApplication.getPreferences().edit().putStringSet( KEY, ssids ).apply();
		}
	}
}
