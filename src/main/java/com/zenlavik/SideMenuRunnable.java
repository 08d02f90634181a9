/*
 * Runnable that calls the side menu fragment's callback refresh when it runs.
 */
package com.zenlavik;

class SideMenuRunnable implements Runnable {

	final SideMenuFragment fragment;

	SideMenuRunnable( SideMenuFragment fragment ) {
		this.fragment = fragment;
	}

	@Override public void run() {
		fragment.callback.refresh();
	}
}
