/*
 * Turns the host fragment's items list into list rows, reading items and the name-keyed itemMap
 * straight from the host, so a change to host.items must be followed by notifying this adapter.
 * Rows are inflated once and reused through a ListItemHolder kept as the view tag. Each bind
 * resets every field it uses, so a recycled row keeps nothing from its earlier item. Thumbnail,
 * duration, lock icon, the two text lines and the selected background all come from the MediaItem
 * at that position.
 */
package com.zenlavik;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavik.media.MediaItem;

import java.text.SimpleDateFormat;

class FileListAdapter extends BaseAdapter {

	final FileListFragment host;

	FileListAdapter( FileListFragment host ) {
		this.host = host;
	}

	@Override public int getCount() {
		return host.items.size();
	}

	@Override public Object getItem( int position ) {
		return host.items.get( position );
	}

	/**
	 * The position doubles as the id, so ids are not stable when the list changes.
	 */
	@Override public long getItemId( int position ) {
		return position;
	}

	@Override public View getView( int position, View view, ViewGroup parent ) {
		MediaItem item = host.items.get( position );
		// The lookup key is the lowercased name, so names differing only in case map to one entry;
		// info may be null and is only stored in the holder.
		MediaItem info = host.itemMap.get( item.name.toLowerCase() );

		ListItemHolder holder;
		if ( view == null ) {
			holder = new ListItemHolder( host );
			view = LayoutInflater.from( host.activity ).inflate( R.layout.adapter_listitem, null );
			host.viewHelper.attach( view );
			holder.root = (RelativeLayout)view.findViewById( R.id.adapter_listitem );
			holder.itemLayout = (RelativeLayout)view.findViewById( R.id.rl_item );
			holder.titleText = (TextView)view.findViewById( R.id.txt_title );
			holder.firstText = (TextView)view.findViewById( R.id.txt_first );
			holder.secondText = (TextView)view.findViewById( R.id.txt_second );
			holder.durationText = (TextView)view.findViewById( R.id.txt_duration );
			holder.thumbnail = (ImageView)view.findViewById( R.id.img );
			holder.lockIcon = (ImageView)view.findViewById( R.id.img_lock );
			holder.downloadIcon = (ImageView)view.findViewById( R.id.img_download );
			// Storing the holder as the tag lets the else branch skip every findViewById when a
			// row is recycled.
			view.setTag( holder );
		} else {
			holder = (ListItemHolder)view.getTag();
		}

		holder.item = item;
		holder.itemInfo = info;
		// Visibilities are reset first because a recycled view still carries what the previous
		// item set.
		holder.titleText.setVisibility( View.GONE );
		holder.itemLayout.setVisibility( View.VISIBLE );
		holder.downloadIcon.setVisibility( View.GONE );

		// Types 0 and 1 show the getFile() image, which ThumbnailGenerator writes, or a default
		// video or photo picture when it is missing. Any other type gets a plain black fill.
		if ( item.type == 0 ) {
			if ( item.getFile().exists() )
				holder.thumbnail.setImageBitmap( BitmapFactory.decodeFile( item.getFile().getAbsolutePath() ) );
			else
				holder.thumbnail.setImageResource( R.drawable.default_video );
			// A negative duration means none is known. INVISIBLE rather than GONE keeps the row's
			// layout space.
			if ( item.duration >= 0 ) {
				holder.durationText.setText( FileListFragment.formatDuration( host, item.duration ) );
				holder.durationText.setVisibility( View.VISIBLE );
			} else {
				holder.durationText.setVisibility( View.INVISIBLE );
			}
		} else if ( item.type == 1 ) {
			if ( item.getFile().exists() )
				holder.thumbnail.setImageBitmap( BitmapFactory.decodeFile( item.getFile().getAbsolutePath() ) );
			else
				holder.thumbnail.setImageResource( R.drawable.default_photo );
			holder.durationText.setVisibility( View.INVISIBLE );
		} else {
			holder.thumbnail.setImageResource( R.color.black );
			holder.durationText.setVisibility( View.INVISIBLE );
		}
		holder.thumbnail.setVisibility( View.VISIBLE );

		holder.lockIcon.setVisibility( item.locked ? View.VISIBLE : View.GONE );

		holder.firstText.setText( item.name != null ? item.name : "" );
		holder.firstText.setVisibility( View.VISIBLE );

		// The second line joins date, size and extension with two spaces and puts no separator
		// before the first part. For example, with date 0, size text S and extension "1920x1080",
		// it reads S + "  1920×1080".
		String second = "";
		if ( item.date > 0 ) {
			// A new formatter is made per row, using the default locale and time zone.
			SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" );
			second += sdf.format( item.date );
		}
		second += (second.equals( "" ) ? FileListFragment.formatSize( host, item.size ) : ( "  " + FileListFragment.formatSize( host, item.size ) ));
		if ( item.extension != null )
			second += ( second.equals( "" ) ? item.extension.toUpperCase().replace( "X", "×" ) : ( "  " + item.extension.toUpperCase().replace( "X", "×" ) ) );
		holder.secondText.setText( second );
		holder.secondText.setVisibility( View.VISIBLE );

		// The highlight follows host.selectedPosition, so changing that value needs a
		// notifyDataSetChanged to repaint the rows.
		holder.root.setBackgroundResource( position == host.selectedPosition ? R.color.file_list_item_bg_selected : R.color.file_list_item_bg );

		return view;
	}
}
