package com.zenlavik.media;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenlavik.MyApplication;

import org.json.JSONObject;

import java.io.File;

/**
 * A photo, video or other file on the phone or on the camera.
 */
public class MediaItem {

	public String name;
	public String path;
	/** 0 video, 1 photo, anything else another file. */
	public int type;
	/** Seconds; -1 when unknown. */
	public int duration = -1;
	public boolean locked;
	public long date;
	public long size;
	public String extension;
	public String resolution;

	public MediaItem() {
	}

	public MediaItem( File file ) {
		name = file.getName();
		path = file.getAbsolutePath();
		date = file.lastModified();
		size = file.length();
		// With no dot the whole name is kept.
		extension = name.substring( name.lastIndexOf( '.' ) + 1 );
		String ext = extension.toLowerCase();
		// Matched without regard to case: "MOV" is a video, and an unknown extension gives 2.
		type = ext.equals( "mp4" ) || ext.equals( "mov" ) || ext.equals( "avi" ) || ext.equals( "ts" ) ? 0 : ext.equals( "jpg" ) || ext.equals( "jpeg" ) || ext.equals( "png" ) ? 1 : 2;
	}

	/** The thumbnail of this file, in the app's cache under rootPath. */
	public File getFile() {
		// Slashes, backslashes and colons become underscores, so each path maps to one flat file:
		// "/DCIM/a.mp4" gives "_DCIM_a.mp4.jpg".
		return new File( MyApplication.rootPath + "/.thumbnails/" + path.replaceAll( "[/\\\\:]", "_" ) + ".jpg" );
	}

	static SharedPreferences store() {
		return MyApplication.instance.getSharedPreferences( "media", Context.MODE_PRIVATE );
	}

	/** Keeps the details under the lower-cased name, where load() finds them. */
	public void save() {
		try {
			JSONObject json = new JSONObject().put( "name", name ).put( "path", path ).put( "type", type ).put( "duration", duration )
					.put( "locked", locked ).put( "date", date ).put( "size", size ).put( "extension", extension ).put( "resolution", resolution );
			// The key is the name alone, lower-cased, so two files of the same name share one
			// entry.
			store().edit().putString( name.toLowerCase(), json.toString() ).apply();
		} catch ( Exception e ) {
			throw new IllegalStateException( e );
		}
	}

	/** The details saved for a name, or null. */
	public static MediaItem load( String name ) {
		String saved = store().getString( name.toLowerCase(), null );
		if ( saved == null )
			return null;
		JSONObject json;
		try {
			json = new JSONObject( saved );
		} catch ( Exception e ) {
			// Unparsable JSON reads as nothing saved.
			return null;
		}
		MediaItem item = new MediaItem();
		item.name = json.optString( "name" );
		item.path = json.optString( "path" );
		item.type = json.optInt( "type" );
		// An absent duration keeps the -1 for unknown.
		item.duration = json.optInt( "duration", -1 );
		item.locked = json.optBoolean( "locked" );
		item.date = json.optLong( "date" );
		item.size = json.optLong( "size" );
		item.extension = json.optString( "extension", null );
		item.resolution = json.optString( "resolution", null );
		return item;
	}
}
