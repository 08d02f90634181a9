package com.zenlavik.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The side menu's Wi-Fi settings group: opens the system Wi-Fi settings.
 */
public class ExpandableGroupHelper {

	public static void open( Context context ) {
		Intent intent = new Intent( Settings.ACTION_WIFI_SETTINGS );
		// Starting an activity from a context that is not an Activity needs a new task, or
		// startActivity throws.
		if ( !( context instanceof Activity ) )
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		context.startActivity( intent );
	}
}
