/*
 * Handles folder-load results for a FolderFragment. It toasts an error on failure, or a no-files
 * message when the empty folder is the top folder. In every case it then passes the folder on to
 * the host's loadListener.
 */
package com.zenlavik;

import android.widget.Toast;

import com.zenlavik.camera.ConnectionConfig;
import com.zenlavik.media.FileListListener;
import com.zenlavik.media.MediaItem;
import com.zenlavik.widget.ToastUtil;

import java.util.ArrayList;

class FileListCallback implements FileListListener {

	final FolderFragment host;

	FileListCallback( FolderFragment host ) {
		this.host = host;
	}

	@Override public void onItemsLoaded( ArrayList<MediaItem> fileList ) {
	}

	@Override public void onFolderLoaded( boolean success, String folderPath, ArrayList<MediaItem> itemList ) {
		if ( !success ) {
			ToastUtil.make( host.activity, host.activity.getString( R.string.msg_known_error ), Toast.LENGTH_SHORT ).show();
		} else if ( itemList == null || itemList.size() == 0 ) {
			// Because && binds tighter than ||, this reads as: camera mode with the path equal to
			// the selected camera folder, or phone mode with the path equal to the home folder.
			// Empty subfolders show no toast.
			if ( host.cameraMode && ConnectionConfig.selectedFolder != null && ConnectionConfig.selectedFolder.equals( folderPath ) || !host.cameraMode && MyApplication.homeFolder.equals( folderPath ) )
				ToastUtil.make( host.activity, host.activity.getString( R.string.msg_no_files ), Toast.LENGTH_SHORT ).show();
		}
		host.loadListener.loadFolder( host.folderIndex, folderPath );
	}
}
