package jp.calbemex.im.androidapp.TimerMaker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** What the tests play of the device, and how they look at the screen. */
final class Host {
	static final String REED = "/system/media/audio/notifications/reed.ogg";

	/** The device holds an audio file at this path. */
	static void audioFile(String path) {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/** Lets the countdown thread run, then the main looper show what it posted. */
	static void waitMs(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Chooses the options-menu item with this title, as a user does. */
	static void choose(Activity activity, int title) {
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(activity.getString(title))) {
				menu.performIdentifierAction(item.getItemId(), 0);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no menu item " + activity.getString(title));
	}

	static MediaPlayer player(Activity activity) {
		return ReflectionHelpers.getField(activity, "mMediaPlayer");
	}

	static ShadowVibrator vibrator(Activity activity) {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
	}
}
