/*
 * Lists audio items from the media store and returns the picked item's file path and title to the
 * caller. A boolean extra chooses internal or external storage. onCreate binds each row's title
 * and duration to two text views, and onListItemClick reads the clicked row back from the same
 * adapter and finishes with RESULT_OK.
 */
package jp.calbemex.im.androidapp.TimerMaker;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class SoundListView extends ListActivity {
	
	private ListAdapter mAdapter;

	@Override
	public void onCreate(Bundle icicle){
		super.onCreate(icicle);
        Intent i = getIntent();
        // Defaults to true, so an intent without the INNER extra lists internal-storage sounds.
        boolean INNER = i.getBooleanExtra("INNER",true);
		Cursor C;
                if(INNER)
                {
                	String[] projection = null;
                    String selection = null;
                    String[] selectionArgs = null;
                    // Only the internal query sorts by title; the external one passes a null sort
                    // order, leaving row order to the provider.
                    String sortOrder = MediaStore.Audio.Media.TITLE;
                    C = getContentResolver().query(
                    		MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                        projection,
                        selection,
                        selectionArgs,
                        sortOrder);
                }else {
			C = getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					null,
					null,
					null,
					null
					);
		}
		// The activity then manages the cursor's lifecycle, and this cursor is the one the adapter
		// and the click handler read.
		startManagingCursor(C);
		String title =       MediaStore.Audio.Media.TITLE;
		String duration =       MediaStore.Audio.Media.DURATION;

		String columns[] = {title,duration};
		
		mAdapter = new SimpleCursorAdapter(
				this,
				R.layout.soundlistview,
				C,
				columns,
				new int[] {R.id.TV_entry,R.id.TV_duration}
		);
				setListAdapter(mAdapter);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position,long id){
		super.onListItemClick(l, v, position, id);
		// The item is the adapter's cursor moved to the clicked row, so the column reads below
		// take that row's data and path.
		Cursor C = (Cursor)mAdapter.getItem(position);
		String sound_dis = C.getString(C.getColumnIndex(MediaStore.Audio.Media.DATA));
		String sound_title = C.getString(C.getColumnIndex(MediaStore.Audio.Media.TITLE));
		Intent result = new Intent();
		result.putExtra("sound_dis", sound_dis);
		result.putExtra("sound_title", sound_title);
		setResult(RESULT_OK, result);
		this.finish();
	}

}
