/*
 * Helpers that the timer, sound-picker and widget tests import statically. They give Robolectric's
 * media-player and vibrator shadows the device state they need, drive the screen through its views
 * and options menu, and read the activity's private fields mMediaPlayer and thread by reflection.
 * The countdown runs on a real thread, but its screen updates sit on the paused main looper until
 * waitMs idles it, so any check of the display must come after a waitMs. The two assert scenarios
 * run against both TimerMaker and TimerMakerWidget, so both screens must keep these field names
 * and button ids.
 */
package jp.calbemex.im.androidapp.TimerMaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** What the tests play of the device, and how they look at the screen. */
final class Host {
	/**
	 * The default alarm path; tests register it with audioFile before launching, because
	 * ShadowMediaPlayer refuses a data source it has no media info for.
	 */
	static final String REED = "/system/media/audio/notifications/reed.ogg";

	/** The device holds an audio file at this path. */
	static void audioFile(String path) {
		// MediaInfo(5000, 0) means the file plays for 5000 ms and takes 0 ms to prepare, so a
		// prepared player is ready at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	/** Lets the countdown thread run, then the main looper show what it posted. */
	static void waitMs(long ms) throws InterruptedException {
		// The sleep gives the background thread real time to tick; idle then runs what it posted
		// to the main looper, which would otherwise never reach the views.
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.ET_monitor)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Chooses the options-menu item with this title, as a user does. */
	static void choose(Activity activity, int title) {
		// Items are matched by their shown title against the string resource, so the test needs no
		// menu item ids.
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(activity.getString(title))) {
				menu.performIdentifierAction(item.getItemId(), 0);
				// Idling lets whatever the item posts, such as a dialog or a started activity,
				// appear before the caller looks for it.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached only when no item title matched, so a renamed or missing menu entry fails with
		// its name.
		fail("no menu item " + activity.getString(title));
	}

	static MediaPlayer player(Activity activity) {
		// The field is found by name at run time, so renaming it in the activity breaks the tests
		// only when they run, not when they compile.
		return ReflectionHelpers.getField(activity, "mMediaPlayer");
	}

	/** The thread that runs the countdown, or null. */
	static Thread worker(Activity activity) {
		return ReflectionHelpers.getField(activity, "thread");
	}

	/** Stopped and started again within one tick, only the new countdown goes on. */
	static void assertRestartLeavesOneCountdown(Activity activity) throws InterruptedException {
		// Trace: the first click starts a countdown, the second stops it and the third starts a
		// new one within the same second. The first thread must then end within 1 s, and the last
		// click stops the new countdown so that nothing outlives the test. The display must
		// already hold at least one second.
		click(activity, R.id.B_start);
		Thread first = worker(activity);
		click(activity, R.id.B_start);
		click(activity, R.id.B_start);
		first.join(1000);
		assertFalse(first.isAlive());
		click(activity, R.id.B_start);
	}

	/** Quit while the alarm rings ends the countdown, which leaves the released player alone. */
	static void assertQuitWhileRingingEndsCountdown(Activity activity) throws InterruptedException {
		type(activity, "1");
		click(activity, R.id.B_start);
		// A 1 s countdown plus 600 ms is past the end, so the alarm is already playing.
		waitMs(1600);
		assertTrue(shadowOf(player(activity)).isReallyPlaying());
		// EMULATE makes the shadow act as a real MediaPlayer on calls that are invalid in its
		// current state, such as calls after release. A countdown thread that touched the released
		// player would then fail.
		shadowOf(player(activity)).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		Thread countdown = worker(activity);
		AtomicReference<Throwable> crash = new AtomicReference<>();
		// The handler is set before quitting, so an exception on the countdown thread is recorded
		// here rather than lost, and assertNull checks that none happened.
		countdown.setUncaughtExceptionHandler((thread, e) -> crash.set(e));
		choose(activity, R.string.quit);
		assertTrue(activity.isFinishing());
		countdown.join(1000);
		assertFalse(countdown.isAlive());
		assertNull(crash.get());
	}

	static ShadowVibrator vibrator(Activity activity) {
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
	}
}
