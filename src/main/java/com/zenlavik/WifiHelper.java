package com.zenlavik;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's Wi-Fi, over WifiManager.
 */
class WifiHelper {

	final WifiManager manager;

	WifiHelper( Context context ) {
		// The application context keeps the manager from holding the activity.
		manager = (WifiManager)context.getApplicationContext().getSystemService( Context.WIFI_SERVICE );
	}

	boolean isEnabled() {
		return manager.isWifiEnabled();
	}

	boolean isConnected() {
		return isEnabled() && getConnectedSsid() != null;
	}

	/** The SSID without quotes, or null when no network is joined. */
	String getConnectedSsid() {
		WifiInfo info = manager.getConnectionInfo();
		// Network id -1 means no network is joined; the SSID then reads as UNKNOWN_SSID.
		if ( info == null || info.getNetworkId() == -1 || info.getSSID() == null || info.getSSID().equals( WifiManager.UNKNOWN_SSID ) )
			return null;
		// Android reports the SSID in quotes: "\"Cam\"" becomes "Cam".
		return info.getSSID().replace( "\"", "" );
	}

	/** Joins the saved network of that SSID again, then opens the camera session on it. */
	void connect( String ssid ) {
		List<WifiConfiguration> networks = manager.getConfiguredNetworks();
		if ( networks != null ) {
			for ( WifiConfiguration network : networks ) {
				// Saved configurations quote the SSID as well, so both sides are compared without
				// quotes.
				if ( network.SSID != null && network.SSID.replace( "\"", "" ).equals( ssid ) ) {
					manager.disconnect();
					manager.enableNetwork( network.networkId, true );
					manager.reconnect();
				}
			}
		}
		// Runs whether or not a saved network matched.
		MainActivity.instance.openSession();
	}

	boolean hasSavedNetworks() {
		return !getSavedNetworks().isEmpty();
	}

	/** Cameras on a local network: address to the preference key that holds their SSID. */
	HashMap<String, String> getSavedNetworks() {
		HashMap<String, String> saved = new HashMap<String, String>();
		// Each value becomes a string, whatever type it was stored with.
		for ( Map.Entry<String, ?> entry : MyApplication.instance.getSharedPreferences( "saved_networks", Context.MODE_PRIVATE ).getAll().entrySet() )
			saved.put( entry.getKey(), String.valueOf( entry.getValue() ) );
		return saved;
	}

	void startScan() {
		manager.startScan();
	}

	List<ScanResult> getScanResults() {
		return manager.getScanResults();
	}

	int getRssi() {
		WifiInfo info = manager.getConnectionInfo();
		// -127 is returned when there is no connection info.
		return info != null ? info.getRssi() : -127;
	}
}
