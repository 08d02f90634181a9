package com.zenlavik;

/**
 * A side-menu entry: a group of a type, or a camera Wi-Fi of the type-0 group.
 */
class MenuItem {

	final int type;
	final String title;
	/**
	 * Left null by the constructor and filled in later for Wi-Fi entries.
	 */
	String ssid;
	String status;

	MenuItem( int type, String title ) {
		this.type = type;
		this.title = title;
	}
}
