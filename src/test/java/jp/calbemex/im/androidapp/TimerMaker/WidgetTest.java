/*
 * Tests the home-screen widget. TimerMakerWidget is the configure activity that the widget host
 * opens with a widget id. It sets a time, options and a sound, confirms them in a summary dialog,
 * takes an icon from a second dialog, then draws the widget and saves its settings. TimerProvider
 * redraws saved widgets on update broadcasts and gives each a tap action that opens TimerMaker
 * with the saved values as extras. ShadowAppWidgetManager plays the host: it creates widget ids
 * and inflates what is drawn for each.
 */
package jp.calbemex.im.androidapp.TimerMaker;

import static jp.calbemex.im.androidapp.TimerMaker.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ShadowAppWidgetManager host;

	@Before
	public void setUp() {
		audioFile(REED);
		host = shadowOf(AppWidgetManager.getInstance(app));
	}

	/** The widget host opens the configuration screen for a new widget. */
	private TimerMakerWidget configure(int widgetId) {
		// This is the action and id a real host sends; the activity must return the same id in its
		// result.
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.setClass(app, TimerMakerWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		return Robolectric.buildActivity(TimerMakerWidget.class, intent).setup().get();
	}

	private static int drawn(ImageView image) {
		// getCreatedFromResId gives the drawable resource an image was made from, so the checks
		// compare resource ids rather than pixels.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void makeWidgetConfirmsPicksIconAndDrawsWidget() {
		int widgetId = host.createWidget(TimerProvider.class, R.layout.widget_layout);
		TimerMakerWidget activity = configure(widgetId);
		// Trace: 1 min + 10 s gives 00:01:10. Vibrate is flipped off from its default, repeat is
		// turned on and alarm is left on.
		click(activity, R.id.B_min1);
		click(activity, R.id.B_sec);
		click(activity, R.id.CB_vib);
		click(activity, R.id.CB_repeat);
		audioFile("/sdcard/Music/bell.ogg");
		choose(activity, R.string.select_alarm);
		// Item 0 must open a picker for a result. The result is handed back by hand, with a path
		// that was registered just above.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("sound_dis", "/sdcard/Music/bell.ogg").putExtra("sound_title", "Bell"));

		choose(activity, R.string.make_widget);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		View summary = shadowOf(confirm).getView();
		// The summary shows the time, the sound title and one on/off image for each option.
		assertEquals("00:01:10", ((TextView) summary.findViewById(R.id.time)).getText().toString());
		assertEquals("Bell", ((TextView) summary.findViewById(R.id.sound)).getText().toString());
		assertEquals(R.drawable.vibe_off, drawn(summary.findViewById(R.id.vibe)));
		assertEquals(R.drawable.sound_on, drawn(summary.findViewById(R.id.sound_on)));
		assertEquals(R.drawable.repeart_on, drawn(summary.findViewById(R.id.repeart)));

		// Confirming posts the icon picker dialog, and idling shows it; clicking icon03 then
		// finishes the configuration.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		picker.findViewById(R.id.icon03).performClick();

		assertTrue(activity.isFinishing());
		// A configure activity must finish with RESULT_OK and the widget id, or the host drops the
		// new widget.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		View widget = host.getViewFor(widgetId);
		assertEquals("00:01:10", ((TextView) widget.findViewById(R.id.text_view)).getText().toString());
		// Picking icon03 draws the widget with R.drawable.hourgrass.
		assertEquals(R.drawable.hourgrass, drawn(widget.findViewById(R.id.image_view)));
		TimerInfo saved = TimerMakerWidget.load_config(app, widgetId);
		// 70 is 1 min × 60 + 10 s, so the saved value is in seconds.
		assertEquals(70, saved.getTimerMin());
		assertTrue(saved.getTimerREPEAT() && saved.getTimerALARM() && !saved.getTimerVIBRATE());
		assertEquals("/sdcard/Music/bell.ogg", saved.getTimerSound_dis());
	}

	@Test
	public void iconPickerOpensAgainAfterBack() {
		TimerMakerWidget activity = configure(host.createWidget(TimerProvider.class, R.layout.widget_layout));
		click(activity, R.id.B_sec);
		// The second round shows that dismissing the picker, as back does, does not stop it from
		// opening again.
		for (int i = 0; i < 2; i++) {
			choose(activity, R.string.make_widget);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(picker.isShowing());
			picker.dismiss();
		}
	}

	@Test
	public void widgetScreenRestartsAndQuitsItsCountdown() throws Exception {
		TimerMakerWidget activity = configure(host.createWidget(TimerProvider.class, R.layout.widget_layout));
		click(activity, R.id.B_sec);
		// Both shared scenarios run against the widget screen, so it must keep TimerMaker's
		// mMediaPlayer and thread fields.
		assertRestartLeavesOneCountdown(activity);
		assertQuitWhileRingingEndsCountdown(activity);
	}

	@Test
	public void makeWidgetWithoutTimeOpensNothing() {
		TimerMakerWidget activity = configure(host.createWidget(TimerProvider.class, R.layout.widget_layout));
		choose(activity, R.string.make_widget);
		// With 00:00:00 set, no dialog opens; Robolectric clears its dialogs between tests, so the
		// latest dialog is null.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void updateDrawsSavedWidgetsAndTapOpensTimer() {
		int[] ids = host.createWidgets(TimerProvider.class, R.layout.widget_layout, 2);
		// Only the first widget gets settings, stored under each attribute name followed by the
		// widget id.
		app.getSharedPreferences(Const.PREFS_NAME, 0).edit()
				.putString(Const.ATTR_NAME + ids[0], "00:03:00").putInt(Const.ATTR_MIN + ids[0], 180)
				.putInt(Const.ATTR_ICON + ids[0], R.drawable.cupmen)
				.putString(Const.ATTR_Sound_dis + ids[0], REED).putString(Const.ATTR_Sound_title + ids[0], "Reed")
				.putBoolean(Const.ATTR_vib + ids[0], false).commit();
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setComponent(new ComponentName(app, TimerProvider.class))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
		// Idling lets TimerProvider receive the broadcast and draw both widgets.
		shadowOf(Looper.getMainLooper()).idle();

		View drawnWidget = host.getViewFor(ids[0]);
		assertEquals("00:03:00", ((TextView) drawnWidget.findViewById(R.id.text_view)).getText().toString());
		assertEquals(R.drawable.cupmen, drawn(drawnWidget.findViewById(R.id.image_view)));
		View untouched = host.getViewFor(ids[1]);
		// A widget with no saved settings is drawn with empty text, and tapping it must start
		// nothing.
		assertEquals("", ((TextView) untouched.findViewById(R.id.text_view)).getText().toString());
		untouched.findViewById(R.id.linearlayout).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		drawnWidget.findViewById(R.id.linearlayout).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TimerMaker.class.getName(), opened.getComponent().getClassName());
		// The tap passes the saved values on: 180 s, vibrate off and the sound path.
		assertEquals(180, opened.getIntExtra("MIN", 0));
		assertEquals(false, opened.getBooleanExtra("VIBRATE", true));
		assertEquals(REED, opened.getStringExtra("Sound_dis"));
	}
}
