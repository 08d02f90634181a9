/*
 * Handles Wi-Fi scan-result broadcasts for the side menu. When the current SSID passes
 * networkChecker, it marks the rows of the first type-0 group, if expanded, as connected,
 * switchable or not found from fresh scan results. The ordering matches WifiRefreshHandler, but
 * this code reads only scan results, never the saved-network map, and it posts nothing further.
 */
package com.zenlavik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.zenlavik.camera.ConnectionState;

import java.util.ArrayList;
import java.util.List;

class WifiScanReceiver extends BroadcastReceiver {

	final SideMenuFragment fragment;

	WifiScanReceiver( SideMenuFragment fragment ) {
		this.fragment = fragment;
	}

	@Override public void onReceive( Context context, Intent intent ) {
		// Other broadcast actions, and current networks that networkChecker rejects, are ignored.
		if ( intent.getAction().equals( WifiManager.SCAN_RESULTS_AVAILABLE_ACTION ) && fragment.networkChecker.matches( fragment.currentSsid ) ) {
			for ( int i = 0; i < fragment.groups.size(); i++ ) {
				if ( fragment.groups.get( i ).type == 0 ) {
					if ( fragment.groupList.isGroupExpanded( i ) ) {
						ArrayList<String> networkList = new ArrayList<String>();
						// connectedSsid stays at its initial value when Wi-Fi reports no
						// connection.
						String connectedSsid = "";
						if ( fragment.wifiHelper.isConnected() )
							connectedSsid = fragment.wifiHelper.getConnectedSsid();
						List<ScanResult> scanResults = fragment.wifiHelper.getScanResults();
						if ( scanResults != null ) {
							for ( ScanResult result : scanResults ) {
								String ssid = result.SSID;
								if ( ssid != null ) {
									ssid = ssid.replace( "\"", "" );
									networkList.add( ssid );
								}
							}
						}
						ArrayList<MenuItem> children = fragment.children.get( i );
						boolean wifiAvailable = ConnectionState.isWifiConnected( false );
						// Connected network goes first, then the reachable ones
						int position = 0;
						// Moves reuse index j: each row is removed at j and reinserted at or
						// before j, so later rows keep their indexes.
						for ( int j = 0; j < children.size(); j++ ) {
							MenuItem item = children.get( j );
							if ( item.type == 0 ) {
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
						// notifyDataSetChanged makes the expandable list redraw the new order and
						// statuses.
						fragment.groupAdapter.notifyDataSetChanged();
					}
					// The search stops at the first type-0 group, whether or not that group was
					// expanded.
					break;
				}
			}
		}
	}
}
