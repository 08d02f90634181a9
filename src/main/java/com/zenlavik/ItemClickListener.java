/*
 * A tap on a list row moves the host's pager to the same position, so list positions and pager
 * pages must match one to one.
 */
package com.zenlavik;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final FileListFragment host;

	ItemClickListener( FileListFragment host ) {
		this.host = host;
	}

	@Override public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
		host.pager.setCurrentItem( position );
	}
}
