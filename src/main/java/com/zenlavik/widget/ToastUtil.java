/*
 * Wraps Toast.makeText without showing it; callers still call show().
 */
package com.zenlavik.widget;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static Toast make( Context context, String text, int duration ) {
		return Toast.makeText( context, text, duration );
	}
}
