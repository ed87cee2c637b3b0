/*
 * Drives the main TimerMaker screen through its buttons, text field, check boxes and menu, with
 * the countdown thread running in real time and waitMs moving its updates onto the views. The
 * tests cover how typed text is parsed, the start/stop toggle and its notification, the time-up
 * alarm (vibration, sound and a flashing background), repeat mode, saving of the check boxes, and
 * launching from widget extras. Waits such as 1300 ms or 2600 ms land a few hundred milliseconds
 * past a one-second tick, so the outcome does not hinge on the exact tick moment.
 */
package jp.calbemex.im.androidapp.TimerMaker;

import static jp.calbemex.im.androidapp.TimerMaker.Host.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class TimerMakerTest {

	@Before
	public void deviceHasDefaultAlarm() {
		// Every test needs media info for the default sound, or the shadow player rejects it
		// whenever the screen prepares the alarm.
		audioFile(REED);
	}

	private static TimerMaker launch() {
		// A launcher intent carries no widget extras, so the screen opens idle;
		// widgetExtrasStartCountingAtOnce shows the other case.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("jp.calbemex.im.androidapp.TimerMaker", TimerMaker.class.getName());
		return Robolectric.buildActivity(TimerMaker.class, launch).setup().get();
	}

	private static boolean checked(Activity activity, int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	private static ShadowNotificationManager notifications(Activity activity) {
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** The countdown shows less than the set time and more than nothing. */
	private static void assertCounting(Activity activity, String set) {
		String left = shown(activity, R.id.ET_monitor);
		// Plain string order works because the display is zero-padded "HH:MM:SS" of fixed width:
		// "00:00:04" sorts below "00:00:05" and above "00:00:00".
		assertTrue(left, left.compareTo(set) < 0 && left.compareTo("00:00:00") > 0);
	}

	/** The display no longer changes once the last tick has gone through. */
	private static void assertStopped(Activity activity) throws InterruptedException {
		// The first wait lets a tick that is already on its way land. The two readings are then
		// 1100 ms apart, more than one tick, so a countdown still running would change the
		// display.
		waitMs(300);
		String left = shown(activity, R.id.ET_monitor);
		waitMs(1100);
		assertEquals(left, shown(activity, R.id.ET_monitor));
	}

	private static int background(Activity activity) {
		// The cast fails unless the layout background is a plain colour.
		return ((ColorDrawable) activity.findViewById(R.id.mainlayout).getBackground()).getColor();
	}

	@Test
	public void launcherOpensTimerScreen() {
		TimerMaker activity = launch();
		assertEquals("00:00:00", shown(activity, R.id.ET_monitor));
		assertEquals(activity.getString(R.string.B_start), shown(activity, R.id.B_start));
		assertTrue(checked(activity, R.id.CB_vib));
		assertTrue(checked(activity, R.id.CB_alarm));
		assertFalse(checked(activity, R.id.CB_repeat));
		assertTrue(activity.findViewById(R.id.B_min10).isEnabled());
	}

	@Test
	public void buttonsAddToShownTime() {
		TimerMaker activity = launch();
		click(activity, R.id.B_min10);
		click(activity, R.id.B_min1);
		click(activity, R.id.B_sec);
		click(activity, R.id.B_sec);
		// Trace: 10 min + 1 min gives 00:11:00, and two B_sec presses give 00:11:20, so B_sec adds
		// 10 s.
		assertEquals("00:11:20", shown(activity, R.id.ET_monitor));
	}

	@Test
	public void typedTimeIsReadAsHoursMinutesSeconds() {
		TimerMaker activity = launch();
		// Each case types text and then presses B_sec, so the expected value is the parsed time
		// plus 10 s. Bare digits are read from the right in two-digit groups: "130" gives 1:30 and
		// "13000" gives 1:30:00. A colon, apostrophe, "-" or "_" separates fields, and only the
		// last three groups count ("9:1-2_3" gives 1:02:03). An empty field counts as 0, and a
		// lone group is seconds ("5:" gives 5 s). A letter, a "." or empty text gives zero.
		String[][] cases = {
				{ "130", "00:01:40" }, { "13000", "01:30:10" },
				{ "1:2:3", "01:02:13" }, { "9:1-2_3", "01:02:13" }, { "1'30", "00:01:40" },
				{ ":30", "00:00:40" }, { "5:", "00:00:15" },
				{ "1a30", "00:00:10" }, { "1.30", "00:00:10" }, { "", "00:00:10" } };
		for (String[] c : cases) {
			type(activity, c[0]);
			click(activity, R.id.B_sec);
			assertEquals("typed " + c[0], c[1], shown(activity, R.id.ET_monitor));
		}
	}

	@Test
	public void startCountsDownAndStartAgainStops() throws Exception {
		TimerMaker activity = launch();
		type(activity, "00:00:05");
		click(activity, R.id.B_start);
		// While counting, the time buttons and check boxes are disabled.
		assertFalse(activity.findViewById(R.id.B_min10).isEnabled());
		assertFalse(activity.findViewById(R.id.CB_vib).isEnabled());
		Notification posted = notifications(activity).getNotification(0);
		// Only the title and text prefixes up to "(" are checked; whatever follows is free.
		assertTrue(shadowOf(posted).getContentTitle().toString().startsWith(activity.getString(R.string.end_timer) + "("));
		assertTrue(shadowOf(posted).getContentText().toString().startsWith(activity.getString(R.string.set_timer) + "("));

		waitMs(1300);
		// After 1300 ms of a 5 s countdown, the display must lie strictly between zero and the set
		// time.
		assertCounting(activity, "00:00:05");

		click(activity, R.id.B_start);
		assertTrue(activity.findViewById(R.id.B_min10).isEnabled());
		// Stopping must remove the notification posted under id 0.
		assertNull(notifications(activity).getNotification(0));
		assertStopped(activity);
		// The display still holds about 3 s here, enough for the restart scenario to start again.
		assertRestartLeavesOneCountdown(activity);
	}

	@Test
	public void underOneSecondNothingStarts() {
		TimerMaker activity = launch();
		// With 00:00:00 shown, start does nothing: no notification, the buttons stay enabled and
		// the display is unchanged.
		click(activity, R.id.B_start);
		assertEquals(0, notifications(activity).size());
		assertTrue(activity.findViewById(R.id.B_min10).isEnabled());
		assertEquals("00:00:00", shown(activity, R.id.ET_monitor));
	}

	@Test
	public void timeUpFlashesVibratesAndRings() throws Exception {
		TimerMaker activity = launch();
		type(activity, "2");
		click(activity, R.id.B_start);
		// 2 s plus 600 ms is past the end of the countdown.
		waitMs(2600);
		assertEquals("00:00:00", shown(activity, R.id.ET_monitor));
		// With Android's vibration patterns the entries alternate off and on durations, so thirty
		// 1000 ms entries mean 1 s off, 1 s on, for 30 s.
		long[] pattern = new long[30];
		java.util.Arrays.fill(pattern, 1000);
		assertArrayEquals(pattern, vibrator(activity).getPattern());
		assertTrue(shadowOf(player(activity)).isReallyPlaying());
		int colour = background(activity);
		// The background colour must differ 450 ms later, which is how the flashing is detected.
		waitMs(450);
		assertNotEquals(colour, background(activity));

		// The alarm rings again when it has stopped before 30 s past the end.
		player(activity).pause();
		// The screen must notice the paused player and start it again within 450 ms.
		waitMs(450);
		assertTrue(shadowOf(player(activity)).isReallyPlaying());

		// Pressing start while the alarm rings must cancel the vibration and stop the sound.
		click(activity, R.id.B_start);
		assertTrue(vibrator(activity).isCancelled());
		assertFalse(player(activity).isPlaying());
	}

	@Test
	public void repeatVibratesRingsAndStartsNextPeriod() throws Exception {
		TimerMaker activity = launch();
		click(activity, R.id.CB_repeat);
		type(activity, "3");
		click(activity, R.id.B_start);
		// A 3 s period plus 600 ms is past the first end.
		waitMs(3600);
		// In repeat mode, time-up gives one 500 ms vibration instead of the 30 s pattern.
		assertEquals(500, vibrator(activity).getMilliseconds());
		assertTrue(shadowOf(player(activity)).isReallyPlaying());
		// The bound is 00:00:04, not 00:00:03, so a display that has just restarted at the full 3
		// s period still passes.
		assertCounting(activity, "00:00:04");
		assertFalse(activity.findViewById(R.id.B_min10).isEnabled());
		// Stops the repeating countdown so that its thread does not outlive the test.
		click(activity, R.id.B_start);
	}

	@Test
	public void clearShowsZeroOrFullPeriodInRepeat() throws Exception {
		TimerMaker activity = launch();
		type(activity, "5");
		click(activity, R.id.B_start);
		waitMs(1300);
		click(activity, R.id.B_start);
		// Without repeat, clearing after a stop shows zero and cancels any vibration.
		click(activity, R.id.B_clear);
		assertEquals("00:00:00", shown(activity, R.id.ET_monitor));
		assertTrue(vibrator(activity).isCancelled());

		click(activity, R.id.CB_repeat);
		type(activity, "5");
		click(activity, R.id.B_start);
		waitMs(1300);
		click(activity, R.id.B_start);
		click(activity, R.id.B_clear);
		// With repeat, clearing shows the full period as it was set, not the time that was left.
		assertEquals("00:00:05", shown(activity, R.id.ET_monitor));
	}

	@Test
	public void checkBoxesAreSavedAndShownAtNextStart() {
		TimerMaker activity = launch();
		click(activity, R.id.CB_vib);
		click(activity, R.id.CB_alarm);
		click(activity, R.id.CB_repeat);
		// The public fields change on the click itself, not only when the timer starts.
		assertFalse(activity.VIBRATE);
		assertTrue(activity.REPEAT);

		// All three boxes were flipped from their defaults (vibrate on, alarm on, repeat off), so
		// a second launch showing the flipped states proves they were saved.
		TimerMaker next = launch();
		assertFalse(checked(next, R.id.CB_vib));
		assertFalse(checked(next, R.id.CB_alarm));
		assertTrue(checked(next, R.id.CB_repeat));
	}

	/** Choosing the menu item shows a dialog with this message. */
	private static void assertMenuShows(int title, int message) {
		TimerMaker activity = launch();
		choose(activity, title);
		// The latest dialog is the one just opened, because choose idles the looper before
		// returning.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(activity.getString(message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void infoMenuShowsInfoDialog() {
		assertMenuShows(R.string.info, R.string.info_content);
	}

	@Test
	public void makeWidgetMenuShowsHowTo() {
		assertMenuShows(R.string.make_widget, R.string.make_widget_message);
	}

	@Test
	public void quitStopsTimerAndCloses() throws Exception {
		assertQuitWhileRingingEndsCountdown(launch());
	}

	@Test
	public void widgetExtrasStartCountingAtOnce() throws Exception {
		// "MIN" holds seconds despite its name: 5 here makes the screen count from 00:00:05, and
		// WidgetTest stores 180 for 00:03:00.
		Intent fromWidget = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TimerMaker.class)
				.putExtra("MIN", 5).putExtra("ALARM", false).putExtra("REPEAT", true).putExtra("VIBRATE", false)
				.putExtra("Sound_dis", REED).putExtra("Sound_title", "Reed");
		TimerMaker activity = Robolectric.buildActivity(TimerMaker.class, fromWidget).setup().get();
		// The extras override the check boxes, and counting starts at once: the buttons are
		// disabled and one notification is posted.
		assertFalse(checked(activity, R.id.CB_alarm));
		assertTrue(checked(activity, R.id.CB_repeat));
		assertFalse(checked(activity, R.id.CB_vib));
		assertFalse(activity.findViewById(R.id.B_min10).isEnabled());
		assertEquals(1, notifications(activity).size());
		waitMs(1300);
		assertCounting(activity, "00:00:05");
		// Stops the countdown so that its thread does not outlive the test.
		click(activity, R.id.B_start);
	}

	@Test
	public void missingSoundFileShowsNoSelect() {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// The stored path was never registered with audioFile, and the dialog must then show "NO
		// SELECT" rather than the stored title "Gone".
		app.getSharedPreferences(Const.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString("sound_dis", "/sdcard/gone.ogg").putString("sound_title", "Gone").commit();
		TimerMaker activity = launch();
		choose(activity, R.string.select_alarm);
		assertEquals(activity.getString(R.string.selected) + ":NO SELECT",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
