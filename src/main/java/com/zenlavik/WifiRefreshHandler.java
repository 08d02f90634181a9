/*
 * Runs the side menu's repeating Wi-Fi refresh on message 0. While autoRefresh is on, it updates
 * the status and order of network rows in the first type-0 group if that group is expanded, then
 * reposts itself after 5 seconds. Known networks come from the saved-network map, mapped through
 * preferences, when any exist, and otherwise from scan results. The connected network moves to the
 * top, reachable ones follow, and the rest are marked not found.
 */
package com.zenlavik;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;

import com.zenlavik.camera.ConnectionConfig;
import com.zenlavik.camera.ConnectionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class WifiRefreshHandler extends Handler {

	final SideMenuFragment fragment;

	WifiRefreshHandler( SideMenuFragment fragment ) {
		this.fragment = fragment;
	}

	@Override public void handleMessage( Message msg ) {
		// A detached fragment drops the message without reposting, which ends the loop.
		if ( fragment.isAdded() ) {
			switch ( msg.what ) {
				case 0:
					if ( fragment.autoRefresh ) {
						// A scan is started only when there are no saved networks, since only the
						// scan branch below reads scan results.
						if ( !fragment.wifiHelper.hasSavedNetworks() )
							fragment.wifiHelper.startScan();

						if ( fragment.networkChecker.matches( fragment.currentSsid ) ) {
							for ( int i = 0; i < fragment.groups.size(); i++ ) {
								if ( fragment.groups.get( i ).type == 0 ) {
									if ( fragment.groupList.isGroupExpanded( i ) ) {
										ArrayList<String> networkList = new ArrayList<String>();
										String connectedSsid = "";
										if ( fragment.wifiHelper.hasSavedNetworks() ) {
											HashMap<String, String> savedList = fragment.wifiHelper.getSavedNetworks();
											for ( String key : savedList.keySet() ) {
												// Each saved entry's value is a preference key whose
												// stored string becomes the network name. The entry
												// whose key equals the camera IP address supplies
												// connectedSsid.
												String value = MyApplication.getPreferences().getString( savedList.get( key ), null );
												if ( value != null ) {
													networkList.add( value );
													if ( ConnectionConfig.ipAddress != null && ConnectionConfig.ipAddress.equals( key ) )
														connectedSsid = value;
												}
											}
										} else if ( fragment.wifiHelper.isEnabled() ) {
											if ( fragment.wifiHelper.isConnected() )
												connectedSsid = fragment.wifiHelper.getConnectedSsid();
											List<ScanResult> scanResults = fragment.wifiHelper.getScanResults();
											if ( scanResults != null ) {
												for ( ScanResult result : scanResults ) {
													String ssid = result.SSID;
													if ( ssid != null ) {
														// Quotes are stripped from scanned names, so
														// "\"Cam1\"" becomes "Cam1" before comparing with
														// item.ssid.
														ssid = ssid.replace( "\"", "" );
														networkList.add( ssid );
													}
												}
											}
										}
										ArrayList<MenuItem> children = fragment.children.get( i );
										boolean wifiAvailable = ConnectionState.isWifiConnected( false );
										int position = 0;
										// The list is reordered while it is walked. Each moved row
										// is removed at j and reinserted at or before j, so the
										// rows after j keep their indexes and none is skipped.
										for ( int j = 0; j < children.size(); j++ ) {
											MenuItem item = children.get( j );
											if ( item.type == 0 ) {
												// Only with Wi-Fi up can a row be marked connected.
												// Without Wi-Fi, a row matching connectedSsid is
												// still marked switchable if it appears in
												// networkList.
												if ( wifiAvailable && item.ssid.equals( connectedSsid ) ) {
													item.status = fragment.context.getString( R.string.item_connected );
													children.remove( j );
													children.add( 0, item );
													position++;
												} else if ( networkList.contains( item.ssid )) {
													item.status = fragment.context.getString( R.string.item_switchable );
													children.remove( j );
													children.add( position, item );
													position++;
												} else {
													item.status = fragment.context.getString( R.string.item_not_found );
												}
											}
										}
										fragment.groupAdapter.notifyDataSetChanged();
									}
									// Only the first type-0 group is considered, whether or not it
									// is expanded.
									break;
								}
							}
						}
						// The repost happens only while autoRefresh is true; removing message 0 or
						// turning autoRefresh off stops the cycle.
						this.sendEmptyMessageDelayed( 0, 5000L );
					}
					break;
			}
		}
	}
}
