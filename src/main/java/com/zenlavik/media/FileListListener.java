/*
 * Callbacks for loaded media: a flat list, and one folder's load with its success flag.
 */
package com.zenlavik.media;

import java.util.ArrayList;

public interface FileListListener {

	void onItemsLoaded( ArrayList<MediaItem> fileList );

	void onFolderLoaded( boolean success, String folderPath, ArrayList<MediaItem> itemList );
}
