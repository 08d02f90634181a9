/*
 * Click handler that only shows a short msg_no_small_file toast in the host fragment's activity
 * and changes no state.
 */
package com.zenlavik;

import android.view.View;
import android.widget.Toast;

import com.zenlavik.widget.ToastUtil;

class SmallFileClickListener implements View.OnClickListener {

	final FragmentHolder host;

	SmallFileClickListener( FragmentHolder host ) {
		this.host = host;
	}

	@Override public void onClick( View view ) {
		ToastUtil.make( host.fragment.activity, host.fragment.activity.getString( R.string.msg_no_small_file ), Toast.LENGTH_SHORT ).show();
	}
}
