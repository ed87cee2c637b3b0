/*
 * Tests the alarm-sound flow. Audio rows are put into Robolectric's media store, TimerMaker's
 * select-alarm menu opens SoundListView, the list shows each row's title and duration, and a
 * clicked row returns its file path as "sound_dis". A new TimerMaker then shows the chosen title.
 * Rows are always inserted before SoundListView is built.
 */
package jp.calbemex.im.androidapp.TimerMaker;

import static jp.calbemex.im.androidapp.TimerMaker.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SoundPickerTest {

	/** The device's media library holds an audio file; returns the path that the library gives it. */
	private static String mediaRow(String file, String title, int duration) {
		ContentValues row = new ContentValues();
		// DATA is not put in the row, so the file path is whatever the store assigns; it is read
		// back by querying the returned uri.
		row.put(MediaStore.Audio.Media.DISPLAY_NAME, file);
		row.put(MediaStore.Audio.Media.TITLE, title);
		row.put(MediaStore.Audio.Media.DURATION, duration);
		ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
		Uri uri = media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
		try (Cursor c = media.query(uri, new String[] { MediaStore.Audio.Media.DATA }, null, null, null)) {
			// The result of moveToFirst is not checked; if the row were missing, getString would
			// throw.
			c.moveToFirst();
			// The assigned path gets media info too, so the player shadow accepts the sound once
			// it is chosen.
			audioFile(c.getString(0));
			return c.getString(0);
		}
	}

	@Test
	public void chosenSoundIsKeptByTimerScreen() {
		audioFile(REED);
		String bell = mediaRow("bell.ogg", "Bell", 4000);
		TimerMaker timer = Robolectric.buildActivity(TimerMaker.class).setup().get();

		choose(timer, R.string.select_alarm);
		// Item 1 of the select-alarm dialog must open SoundListView for a result with INNER set to
		// false, as the next lines check (WidgetTest uses item 0).
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult request = shadowOf(timer).getNextStartedActivityForResult();
		assertEquals(SoundListView.class.getName(), request.intent.getComponent().getClassName());
		assertFalse(request.intent.getBooleanExtra("INNER", true));

		SoundListView list = Robolectric.buildActivity(SoundListView.class, request.intent).setup().get();
		ListView listView = list.getListView();
		// The row is built straight from the adapter because the list is never laid out in the
		// test. Duration shows as the raw number of milliseconds, "4000".
		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals("Bell", ((TextView) row.findViewById(R.id.TV_entry)).getText().toString());
		assertEquals("4000", ((TextView) row.findViewById(R.id.TV_duration)).getText().toString());
		// performItemClick goes through the list's item click listener, which must set RESULT_OK
		// and the path before the checks below.
		listView.performItemClick(row, 0, listView.getAdapter().getItemId(0));
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals(bell, shadowOf(list).getResultIntent().getStringExtra("sound_dis"));

		// Robolectric does not pass results between activities, so the result is handed over by
		// hand. A fresh TimerMaker then showing "selected:Bell" proves the choice is stored
		// outside the first instance.
		shadowOf(timer).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		TimerMaker next = Robolectric.buildActivity(TimerMaker.class).setup().get();
		choose(next, R.string.select_alarm);
		assertEquals(next.getString(R.string.selected) + ":Bell",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void internalStoreIsListedByTitle() {
		// Zebra is inserted before Alarm, so Alarm at position 0 shows the list is sorted by
		// title, not by insertion order.
		mediaRow("z.ogg", "Zebra", 1000);
		mediaRow("a.ogg", "Alarm", 1000);
		// Built without an intent, so there is no INNER extra.
		SoundListView list = Robolectric.buildActivity(SoundListView.class).setup().get();
		View first = list.getListView().getAdapter().getView(0, null, list.getListView());
		assertEquals("Alarm", ((TextView) first.findViewById(R.id.TV_entry)).getText().toString());
	}
}
