/*
 * Runs a countdown timer screen and, when opened with a widget id, can save the chosen timer as a
 * home-screen widget. Buttons add seconds to the HH:MM:SS text, which check_ET parses back to
 * seconds. Starting records wall-clock start and end times, posts a notification and launches a
 * looper thread that calls Running_functions every 200 ms under the activity lock.
 * Running_functions updates the display through the UI-thread Handler and drives the alarm: once
 * at expiry, then replayed for about 30 s, or again at each cycle in repeat mode. Stop, clear,
 * quit and sound choice take the same lock, and the single MediaPlayer is re-prepared after each
 * stop that keeps it. Widget creation runs from the menu through a settings dialog and an icon
 * picker into per-widget preferences and a result intent.
 */
package jp.calbemex.im.androidapp.TimerMaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener so one onClick serves the buttons, the checkboxes and the icon
 * picker's views.
 */
public class TimerMakerWidget extends Activity implements View.OnClickListener {

	/**
	 * Static, so the internal/external choice made in Select_sound is shared by every instance and
	 * passed on to SoundListView as an extra.
	 */
	public static boolean INNER = true;

	private Button Button_start;
	private Button Button_clear;
	private Button Button_m10;
	private Button Button_m1;
	private Button Button_sec;
	private CheckBox CB_alarm;

	/**
	 * Timer length in seconds, taken from the MIN extra or parsed from the display; repeat mode
	 * adds it to ed_time each cycle and Clear_text can restore it.
	 */
	private int timer_time = 0;

	/**
	 * Wall-clock milliseconds: ed_time is when the current cycle ends and st_time when it began;
	 * each tick derives remaining and elapsed seconds from them.
	 */
	private long ed_time;
	private long st_time;

	private EditText ET_monitor;

	/**
	 * True from TimerStart until the first tick after expiry, so the one-shot alarm branch runs
	 * once; start versus stop is decided by thread, not by this flag.
	 */
	public boolean TIMER_RUN;
	public boolean VIBRATE;
	public boolean ALARM;
	public boolean REPEAT;

	private Vibrator vibrator;
	private CheckBox CB_vib;

	private MediaPlayer mMediaPlayer;

	private String sound_dis;
	private String sound_title;

	public LinearLayout icon_layout;

	public AlertDialog info_alert;
	public AlertDialog alertDialog_Widget;

	private CheckBox CB_repeat;
	private View viw;

	private final static int MENU_Select_sound = Menu.FIRST + 1;

	private final static int MENU_Select_info = Menu.FIRST + 2;
	private final static int MENU_Shortcut = Menu.FIRST + 3;
	private final static int MENU_Quit = Menu.FIRST + 4;

	// 通知マネージャ
	private NotificationManager notificationManager;
	// 通知データ設定
	private Notification notification;
	private PendingIntent contentIntent;

	private LinearLayout linearlayout;

	/**
	 * Never assigned, so it stays 0; notify in TimerStart and cancel in TimerStop use the same id,
	 * so a restart replaces the earlier notification.
	 */
	private int NOTFICATION_ID;

	/**
	 * Pads each clock part to two digits, e.g. 5 becomes 05.
	 */
	private DecimalFormat df = new DecimalFormat("00");

	private SimpleDateFormat DateFormat = new SimpleDateFormat("HH時mm分ss秒");

	/**
	 * Widget id from the launching intent; it stays 0 without extras, and the shortcut menu acts
	 * only when it is positive.
	 */
	private int app_widget_id;
	LayoutInflater inflater;
	LayoutInflater aleart_inflater;
	private View aleart_view;
	public boolean Sec10_Alert;
	private final int REPEAT_INTERVAL = 200;

	/**
	 * The looper thread currently allowed to tick; setting it to null or to a new thread makes the
	 * old loop exit at its next check.
	 */
	private Thread thread;
	private Handler handler;

	/**
	 * Collects the settings that savePref stores and TimerProvider draws.
	 */
	private TimerInfo info;

	public TimerMakerWidget() {
		super();
		thread = null;
		// Created while the activity is constructed on the UI thread, so Runnables posted from the
		// looper may touch views.
		handler = new Handler();
		info = new TimerInfo();
	}

	/**
	 * Called about every 200 ms from the looper while holding the activity lock; view changes are
	 * posted to the UI thread, while sound and vibration are driven here directly.
	 */
	public void Running_functions() {
		long now_time = System.currentTimeMillis();

		// Seconds are rounded up: 1999 ms left gives 2, 999 ms gives 1, and -999 ms gives 0.
		final int def_time = (int) Math.ceil((ed_time - now_time) / 1000.0);
		// Elapsed seconds in the current cycle, rounded up like def_time; only repeat mode reads
		// it.
		final int course_time = (int) Math.ceil((now_time - st_time) / 1000.0);

		handler.post(new Runnable() {
			public void run() {
				ET_monitor.setTextColor(Color.BLACK);

				if (def_time > 0) {
					ETsetText(def_time);
				} else {
					// Runs on every tick after expiry, so the background keeps changing until the
					// loop ends.
					BackgroundChange();
					ETsetText(0);
				}
			}
		});
		// まだ時間があれば

		if (def_time > 0) {
			Log.v("course_time", "" + course_time);
			// In repeat mode the previous cycle's alarm is cut off once more than 5 s of the next
			// cycle have passed, e.g. at 6 s elapsed.
			if (REPEAT && course_time > 5) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					lady_sound_prepare();
				}
			}
		} else {
			// 規定時間経過したら
			if (REPEAT) {
				if (VIBRATE) {
					vibrator.vibrate(500);
				}
				if (ALARM) {
					mMediaPlayer.seekTo(0);
					mMediaPlayer.start();
				}
				// The next cycle starts from the old end time rather than from now, so late ticks
				// don't push later cycles back: with 60 s, an end at 60000 ms seen at 60150 ms
				// still sets the next end to 120000 ms.
				st_time = ed_time;
				ed_time += timer_time * 1000L;
			} // リピート設定がされていれば
			else if (TIMER_RUN) {
				// Vibrator patterns alternate off and on durations, starting with off, so these 30
				// entries give 15 one-second buzzes over about 30 s; -1 plays the pattern once.
				long pattern[] = { 1000, 1000, 1000, 1000, 1000, 1000, 1000,
						1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000,
						1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000,
						1000, 1000, 1000, 1000, 1000 };
				if (VIBRATE) {
					vibrator.vibrate(pattern, -1);
				}

				if (ALARM) {
					mMediaPlayer.seekTo(0);
					mMediaPlayer.start();
				}
				// Clearing the flag sends later ticks to the after-alarm branch below.
				TIMER_RUN = false;
			} // 終了直後の一回だけ
			else {
				// For about 30 s past the end (def_time from 0 down to -29) the alarm restarts
				// whenever it has finished.
				if (def_time > -30 && thread != null) {
					if (ALARM) {
						if (mMediaPlayer.isPlaying() == false) {
							mMediaPlayer.seekTo(0);
							mMediaPlayer.start();
						} // 音がなっていなければ
					} // アラームがONなら
				} // def_timeが－30より大きい場合
				else {
					if (mMediaPlayer.isPlaying()) {
						mMediaPlayer.stop();
						lady_sound_prepare();
					}
					// Ends the looper. The start button then sees thread as null, and pressing it
					// parses the 00:00:00 display as 0, which re-enables the buttons in
					// TimerStart_push.
					thread = null;
				}
			} // リピートもアラームもしてない場合
		} // まだ時間があるかのチェック
	}

	/**
	 * Polls every REPEAT_INTERVAL ms while this thread is the timer's thread, so a stop and a start
	 * within one poll leave one loop. The check is made again after the sleep, under the lock that
	 * stopping, quitting and choosing a sound take, so none of them changes the player in mid-tick.
	 */
	Runnable looper = new Runnable() {
		public void run() {
			while (thread == Thread.currentThread()) {
				try {
					Thread.sleep(REPEAT_INTERVAL);
				} catch (InterruptedException e) {
				}
				synchronized (TimerMakerWidget.this) {
					if (thread == Thread.currentThread()) {
						Running_functions();
					}
				}
			}
		}
	}; // Runnable

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// 音量を変えるキーを押したときメディアプレーヤーの音量を変更するようにする。
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		linearlayout = (LinearLayout) findViewById(R.id.mainlayout);
		linearlayout.setBackgroundColor(Color.GRAY);
		ET_monitor = (EditText) findViewById(R.id.ET_monitor);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// One notification object is reused, and TimerStart fills in its text at each start.
		notification = new Notification(R.drawable.dialog_icon, getString(R.string.start_timer),
				System.currentTimeMillis());

		// 通知をクリックしたときに呼び出すアクティビティ指定
		Intent intent = new Intent(this, TimerMaker.class);
		// PendingIntent（つまり取り消しを行うかのオプション）
		contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Assigns the buttons and checkboxes used below; BackgroundChange relies on linearlayout
		// being assigned above.
		setClickListner();
		BackgroundChange();

		// Must run before lady_sound_set, which opens the sound_dis read here, and before the
		// checkboxes are set from the flags.
		load_settings();

		lady_sound_set();

		CB_alarm.setChecked(ALARM);
		CB_repeat.setChecked(REPEAT);
		CB_vib.setChecked(VIBRATE);

		// インフォのせっていする
		AlertDialog.Builder aDBuilder_info = new AlertDialog.Builder(this);
		aDBuilder_info.setTitle(getString(R.string.info));
		aDBuilder_info.setMessage(getString(R.string.info_content));
		aDBuilder_info.setPositiveButton("OK", null);
		info_alert = aDBuilder_info.create();

		// A positive MIN extra starts the countdown at once; the display fills in on the first
		// tick.
		if (timer_time > 0) {
			TimerStart(timer_time);
		}

		Log.v("app_widget_id", "" + app_widget_id);

		// alert_setting and Select_icon inflate their views with this, so they rely on onCreate
		// having finished.
		inflater = LayoutInflater.from(this);

	}

	/*
	 * デフォルト設定をロードします。
	 */
	private void load_settings() {
		// シェアードリファレンス読み込み地獄はここから

		Intent i = getIntent();
		Bundle extras = i.getExtras();
		if (extras != null) {
			app_widget_id = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// Global defaults are alarm and vibration on, repeat off and a system notification sound;
		// per-widget settings use separate keys (see savePref).
		SharedPreferences prefs = getSharedPreferences(Const.PREFS_NAME, MODE_PRIVATE);
		this.ALARM = prefs.getBoolean(Const.alarm, true);
		this.REPEAT = prefs.getBoolean(Const.repeat, false);
		this.VIBRATE = prefs.getBoolean(Const.vib, true);
		this.sound_dis = prefs.getString("sound_dis", "/system/media/audio/notifications/reed.ogg");
		this.sound_title = prefs.getString("sound_title", "Reed");
		if (extras != null) {
			// The MIN extra feeds timer_time directly, so it is read as seconds.
			this.timer_time = extras.getInt("MIN", 0);
		}

	}

	/**
	 * Copies the current timer and options into info, then shows a confirmation dialog with the
	 * time, sound title and on/off icons; YES leads to the icon picker.
	 */
	private void alert_setting() {
		String[] times = Clock(this.timer_time);
		// The timer name is the HH:MM:SS text, e.g. 150 s gives 00:02:30.
		this.info.setTimerName(times[0] + ":" + times[1] + ":" + times[2]);
		this.info.setTimer(timer_time);
		this.info.setTimerALARM(ALARM);
		this.info.setTimerVIBRATE(VIBRATE);
		this.info.setTimerREPEAT(REPEAT);
		this.info.setTimerSound_dis(sound_dis);
		this.info.setTimerSound_title(sound_title);

		aleart_inflater = LayoutInflater.from(this);
		aleart_view = inflater.inflate(R.layout.widgetalert, null);
		TextView time = (TextView) aleart_view.findViewById(R.id.time);
		TextView Sound = (TextView) aleart_view.findViewById(R.id.sound);
		ImageView vibe = (ImageView) aleart_view.findViewById(R.id.vibe);
		ImageView sound_on = (ImageView) aleart_view.findViewById(R.id.sound_on);
		ImageView repeart = (ImageView) aleart_view.findViewById(R.id.repeart);

		time.setText(info.getTimerName());
		Sound.setText(sound_title);

		if (VIBRATE) {
			vibe.setImageResource(R.drawable.vibe_on);
		} else {
			vibe.setImageResource(R.drawable.vibe_off);
		}

		if (ALARM) {
			sound_on.setImageResource(R.drawable.sound_on);
		} else {
			sound_on.setImageResource(R.drawable.sound_off);
		}

		if (REPEAT) {
			repeart.setImageResource(R.drawable.repeart_on);
		} else {
			repeart.setImageResource(R.drawable.repeart_off);
		}

		AlertDialog.Builder aDBuilder = new AlertDialog.Builder(this);
		aDBuilder.setTitle(getString(R.string.make_widget));
		// リニアレイアウトをセットする。
		aDBuilder.setView(aleart_view);
		aDBuilder.setCancelable(true);
		aDBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Select_icon();
			}
		});

		// setNegativeButtonで、第一引数に"NO"と表示させ、第二引数でリスナを登録。
		aDBuilder.setNegativeButton("NO", null);
		AlertDialog alertDialog = aDBuilder.create();
		alertDialog.show();
	}

	/**
	 * Saves the widget's settings before drawing it, then returns the id with RESULT_OK to
	 * whatever started this activity, and closes.
	 */
	private void make_widget() {
		// 詳細画面からのウィジット作成
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		savePref(TimerMakerWidget.this, app_widget_id);
		TimerProvider.updateAppWidget(TimerMakerWidget.this, appWidgetManager, app_widget_id, this.info);
		// 今起動したAppWidgetのIDを返す
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, app_widget_id);
		setResult(RESULT_OK, resultValue);
		finish();
	}

	private void setClickListner() {
		Button_m10 = (Button) findViewById(R.id.B_min10);
		Button_m10.setOnClickListener(this);

		Button_m1 = (Button) findViewById(R.id.B_min1);
		Button_m1.setOnClickListener(this);

		Button_sec = (Button) findViewById(R.id.B_sec);
		Button_sec.setOnClickListener(this);

		Button_clear = (Button) findViewById(R.id.B_clear);
		Button_clear.setOnClickListener(this);

		Button_start = (Button) findViewById(R.id.B_start);
		Button_start.setOnClickListener(this);

		CB_alarm = (CheckBox) findViewById(R.id.CB_alarm);
		CB_alarm.setOnClickListener(this);

		CB_repeat = (CheckBox) findViewById(R.id.CB_repeat);
		CB_repeat.setOnClickListener(this);

		CB_vib = (CheckBox) findViewById(R.id.CB_vib);
		CB_vib.setOnClickListener(this);

	}

	/**
	 * Disables the time buttons, clear and the option boxes while the timer runs; the start button
	 * stays enabled because it also stops.
	 */
	private void button_setEnabled(Boolean bool) {
		Button_m10.setEnabled(bool);
		Button_m1.setEnabled(bool);
		Button_sec.setEnabled(bool);
		Button_clear.setEnabled(bool);

		CB_alarm.setEnabled(bool);
		CB_repeat.setEnabled(bool);
		CB_vib.setEnabled(bool);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_Select_sound, 0, R.string.select_alarm).setIcon(R.drawable.menusound);
		menu.add(0, MENU_Select_info, 0, R.string.info).setIcon(android.R.drawable.ic_menu_info_details);
		menu.add(0, MENU_Shortcut, 0, R.string.make_widget).setIcon(android.R.drawable.ic_menu_gallery);
		menu.add(0, MENU_Quit, 0, R.string.quit).setIcon(android.R.drawable.ic_menu_close_clear_cancel);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public synchronized boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case MENU_Select_sound:
			Select_sound();
			break;

		case MENU_Select_info:
			info_alert.show();
			break;

		case MENU_Shortcut:
			// Parses the display into timer_time first; the dialog opens only with a widget id and
			// a positive time, so a display of 00:00:00 does nothing.
			PicUp_timer_time();
			if (app_widget_id > 0) {
				if (timer_time > 0) {
					this.alert_setting();
				}
			}

			break;

		case MENU_Quit:
			// 完全に終了したいときはスレッドを先にシメテおく
			thread = null;
			TIMER_RUN = false;
			mMediaPlayer.stop();
			mMediaPlayer.release();
			this.finish();
			break;

		default:
			ret = true;
		}
		return ret;
	}

	/**
	 * 背景色をランダムに変更する
	 */
	private void BackgroundChange() {
		// floor(random*16777215) gives x from 0 to 16777214. As an ARGB int, -x is opaque with RGB
		// 0x1000000-x; for example x=1 gives -1, which is 0xFFFFFFFF, white. Only x=0 gives a
		// fully transparent 0.
		linearlayout.setBackgroundColor(((int) Math.floor(Math.random() * 16777215)) * -1);
	}

	/**
	 * サウンドを選べるようにする
	 */
	public void Select_sound() {
		// List order matters: index 0 picks internal sounds and 1 external ones; SoundListView's
		// answer comes back in onActivityResult.
		final String[] ITEM = { getString(R.string.inner), getString(R.string.extra) };
		new AlertDialog.Builder(this).setTitle(getString(R.string.selected) + ":" + sound_title).setItems(ITEM,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						switch (which) {
						case 0:
							INNER = true;
							break;
						case 1:
							INNER = false;
							break;
						default:
							INNER = true;
							break;
						}

						// 選択した結果、内部でも外部でも直接サウンドリストに移動
						Intent intent = new Intent(TimerMakerWidget.this, SoundListView.class);
						intent.putExtra("INNER", INNER);
						startActivityForResult(intent, Const.SoundListView);
					}
				}).create().show();
	}

	/**
	 * アイコンを選べるようにする
	 */
	public void Select_icon() {
		// A new picker each time: the previous one stays attached to its dismissed dialog.
		viw = inflater.inflate(R.layout.selecticon, null);
		// A click on any icon reaches onClick, which records that icon and builds the widget.
		viw.findViewById(R.id.icon01).setOnClickListener(this);
		viw.findViewById(R.id.icon02).setOnClickListener(this);
		viw.findViewById(R.id.icon03).setOnClickListener(this);
		viw.findViewById(R.id.icon04).setOnClickListener(this);
		viw.findViewById(R.id.icon05).setOnClickListener(this);
		// ビューにクリックイベントを登録
		viw.setOnClickListener(this);

		// ビューを設定
		new AlertDialog.Builder(this).setTitle(getString(R.string.selecticon)).setIcon(R.drawable.icon).setView(viw)
				.create().show();
	}

	/**
	 * リスナー登録のためのインターフェース
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.B_start:
			// Start and stop are chosen by thread, not TIMER_RUN, so a press during the
			// post-expiry alarm also stops it.
			if (thread == null) {
				TimerStart_push();
			} else {
				TimerStop();
			}
			break;
		case R.id.B_clear:
			if (TIMER_RUN) {
				TimerStop();
			}
			Clear_text();
			break;
		case R.id.B_min10:
			// Adds seconds to whatever the display holds, e.g. 00:01:30 plus 60 gives 00:02:30.
			Set_time(600);
			break;
		case R.id.B_min1:
			Set_time(60);
			break;
		case R.id.B_sec:
			Set_time(10);
			break;
		case R.id.CB_alarm:
			CheckBox CB_alarm = (CheckBox) v;
			// The next tick reads these flags, so changing them also affects a running timer.
			ALARM = CB_alarm.isChecked();
			break;
		case R.id.CB_repeat:
			CheckBox checkBox_repeat = (CheckBox) v;
			REPEAT = checkBox_repeat.isChecked();
			break;
		case R.id.CB_vib:
			CheckBox checkBox_vib = (CheckBox) v;
			VIBRATE = checkBox_vib.isChecked();
			break;

		case R.id.icon01:
			// Each icon case stores its drawable in info, then saves and returns the widget.
			info.setWidgetIcon(R.drawable.icon);
			make_widget();
			finish();
			break;

		case R.id.icon02:
			info.setWidgetIcon(R.drawable.documents);
			make_widget();
			finish();
			break;
		case R.id.icon03:
			info.setWidgetIcon(R.drawable.hourgrass);
			make_widget();
			finish();
			break;
		case R.id.icon04:
			info.setWidgetIcon(R.drawable.cupmen);
			make_widget();
			finish();
			break;
		case R.id.icon05:
			info.setWidgetIcon(R.drawable.yakan);
			make_widget();
			finish();
			break;
		}

	}

	/** SharedPreferencesにウィジット作成時の内容を保存 */
	private void savePref(Context context, int appWidgetId) {
		// Every key ends with the widget id, so each widget keeps its own settings in the shared
		// file; commit writes them synchronously before make_widget redraws the widget.
		SharedPreferences.Editor prefs = context.getSharedPreferences(Const.PREFS_NAME, Context.MODE_PRIVATE).edit();

		prefs.putString(Const.ATTR_NAME + appWidgetId, info.getTimerName());

		prefs.putInt(Const.ATTR_MIN + appWidgetId, info.getTimerMin());

		prefs.putInt(Const.ATTR_ICON + appWidgetId, info.getTimerWidgetIcon());

		prefs.putString(Const.ATTR_Sound_dis + appWidgetId, info.getTimerSound_dis());
		prefs.putString(Const.ATTR_Sound_title + appWidgetId, info.getTimerSound_title());

		prefs.putBoolean(Const.ATTR_alarm + appWidgetId, info.getTimerALARM());
		prefs.putBoolean(Const.ATTR_repeat + appWidgetId, info.getTimerREPEAT());
		prefs.putBoolean(Const.ATTR_vib + appWidgetId, info.getTimerVIBRATE());

		prefs.commit();
	}

	/** SharedPreferenceからウィジット作成時の内容を読込 */
	static TimerInfo load_config(Context context, int appWidgetId) {
		// Reads back what savePref wrote for this id; missing entries give a null name and sound,
		// a time of 0, the default icon, vibration and alarm on, and repeat off.
		SharedPreferences prefs = context.getSharedPreferences(Const.PREFS_NAME, Context.MODE_PRIVATE);

		String Name = prefs.getString(Const.ATTR_NAME + appWidgetId, null);
		int Min = prefs.getInt(Const.ATTR_MIN + appWidgetId, 0);
		int Icon = prefs.getInt(Const.ATTR_ICON + appWidgetId, R.drawable.icon);

		String Sound_dis = prefs.getString(Const.ATTR_Sound_dis + appWidgetId, null);
		String Sound_title = prefs.getString(Const.ATTR_Sound_title + appWidgetId, null);

		boolean VIBRATE = prefs.getBoolean(Const.ATTR_vib + appWidgetId, true);
		boolean ALARM = prefs.getBoolean(Const.ATTR_alarm + appWidgetId, true);
		boolean REPEAT = prefs.getBoolean(Const.ATTR_repeat + appWidgetId, false);

		TimerInfo result = new TimerInfo(Name, Min, Icon, Sound_dis, Sound_title, VIBRATE, ALARM, REPEAT);

		return result;
	}

	private int check_ET(String check_string) {
		int check = 0;
		int check_int = 0;
		int[] checks;

		// 文字列が空ではないか。
		if (check_string.length() != 0) {
			// 数字と区切り文字 -&@_:/'" 以外は使用できないものとする
			Pattern p = Pattern.compile("[^0-9-&@_:/'\"]");
			Matcher matcher = p.matcher(check_string);

			// 使用できない文字がないなら
			if (!matcher.find()) {
				// 入力が数字ではないか
				p = Pattern.compile("[^0-9]");
				matcher = p.matcher(check_string);

				// 数字以外が含まれているなら
				if (matcher.find()) {
					// In the separated form, parts count from the right as seconds, minutes and
					// hours, and further parts are ignored: 1:02:03 gives 3+120+3600 = 3723. Empty
					// parts count as 0, and split drops a trailing empty part, so 5: is 5 s.
					String[] check_strings = check_string.split("[-&@_:/'\"]");

					checks = new int[check_strings.length];

					for (int i = 0; i < check_strings.length; i++) {
						if (check_strings[i].length() != 0) {
							try {
								check_int = Integer.parseInt(check_strings[i]);
							} catch (NumberFormatException e) {
								return 0;
							}
						} else {
							check_int = 0;
						}

						// Stores the parts in reverse so that index 0 holds the seconds.
						checks[check_strings.length - i - 1] = check_int;
					} // 文字列の数だけループ

					for (int i = 0; i < check_strings.length; i++) {
						switch (i) {
						case 0:
							check += checks[i];
							break;
						case 1:
							check += checks[i] * 60;
							break;
						case 2:
							check += checks[i] * 3600;
							break;
						}
					} // for ループ

				} else {
					// 入力が数字の場合
					try {
						// Digits alone are read as HHMMSS. With n = 10000h+100m+s,
						// 40(n%100)+24(n%10000)+36n equals 360000h+6000m+100s, so dividing by 100
						// gives seconds: 10203 gives (120+4872+367308)/100 = 3723. The 36L keeps
						// that product in long.
						check_int = Integer.parseInt(check_string);
					} catch (NumberFormatException e) {
						return 0;
					}

					// 数字に区切り文字が入力されていなければ時分秒として秒に換算します
					// （例）230 => 2分30秒
					check = (int) (((check_int % 100) * 40
							+ (check_int % 10000) * 24 + check_int * 36L) / 100);
				}

			}
		}

		return check;
	}

	/**
	 * Splits a count of seconds into two-digit hour, minute and second strings, e.g. 3723 gives
	 * 01, 02, 03.
	 */
	private String[] Clock(int time) {

		String[] times = new String[3];

		int timer_m = 0;
		int timer_s = 0;
		int timer_h = 0;

		// Hours wrap at 24, so 90000 s shows as 01:00:00.
		timer_h = time / 3600 % 24;
		timer_m = time / 60 % 60;
		timer_s = time % 60;

		times[0] = df.format(timer_h);
		times[1] = df.format(timer_m);
		times[2] = df.format(timer_s);

		return times;

	}

	/**
	 * Writes HH:MM:SS, which check_ET reads back through its separated form.
	 */
	private void ETsetText(int time) {
		String[] Clock_times = Clock(time);
		ET_monitor.setText(Clock_times[0] + ":" + Clock_times[1] + ":" + Clock_times[2]);
	}

	private void Set_time(int time) {

		// EditTextのなかみを文字列に取得で入れ得る
		String monitor_st = ET_monitor.getText().toString();

		ETsetText(check_ET(monitor_st) + time);
	}

	/**
	 * Synchronized so no tick runs while the sound and thread are reset; the catch covers a player
	 * whose isPlaying call is rejected.
	 */
	private synchronized void Clear_text() {
		try {
			if (this.mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				lady_sound_prepare();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		thread = null;
		TIMER_RUN = false;
		vibrator.cancel();
		ET_monitor.setTextColor(Color.BLACK);
		String monitor_st = ET_monitor.getText().toString();
		monitor_st = "" + monitor_st;

		// With repeat on and a partial time shown, clearing restores the full length, e.g.
		// 00:00:20 with a 60 s timer shows 00:01:00; otherwise the display becomes 00:00:00.
		if ((check_ET(monitor_st) > 0) && (check_ET(monitor_st) < timer_time) && REPEAT) {
			ETsetText(timer_time);
		} else {
			ETsetText(0);
		}
	}

	/**
	 * Refreshes timer_time from the display; both the start path and the shortcut menu call this
	 * first.
	 */
	private void PicUp_timer_time() {

		String monitor_st = ET_monitor.getText().toString();
		monitor_st = "" + monitor_st;
		timer_time = check_ET(monitor_st);
	}

	/**
	 * Below 1 s this only silences the alarm and re-enables the buttons. Either way the display is
	 * rewritten in normalized form, e.g. typed 230 becomes 00:02:30.
	 */
	private void TimerStart_push() {
		PicUp_timer_time();

		// タイマーが短すぎたら終了
		if (timer_time < 1) {
			vibrator.cancel();
			if (this.mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				lady_sound_prepare();
			}
			button_setEnabled(true);
		} else {

			TimerStart(timer_time);
		}
		ETsetText(timer_time);

	}

	/**
	 * Also reached from onCreate with the MIN extra; a new thread replaces any old one, which then
	 * exits.
	 */
	private void TimerStart(final int time) {

		st_time = System.currentTimeMillis();
		// time is in seconds. st_time and ed_time are wall-clock milliseconds.
		ed_time = st_time + (time * 1000L);

		button_setEnabled(false);

		// ノーティフィケーションのメッセージ部分
		Date st_date = new Date(st_time);
		Date ed_date = new Date(ed_time);

		// The notification shows the end and start times in DateFormat's hours/minutes/seconds
		// pattern, and tapping it opens TimerMaker.
		notification.setLatestEventInfo(getApplicationContext(), getString(R.string.end_timer) + "("
				+ DateFormat.format(ed_date) + ")", getString(R.string.set_timer) + "(" + DateFormat.format(st_date)
				+ ")", contentIntent);

		// ノーティフィケーションを実行する
		notificationManager.notify(NOTFICATION_ID, notification);

		// スレッドをはじめる

		thread = new Thread(looper);
		thread.start();

		this.TIMER_RUN = true;
	}

	/**
	 * Synchronized with the tick: clears thread so the looper exits, silences and re-prepares the
	 * player, re-enables input and removes the notification.
	 */
	private synchronized void TimerStop() {
		vibrator.cancel();
		Sec10_Alert = false;
		thread = null;
		this.TIMER_RUN = false;
		if (this.mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			lady_sound_prepare();
		}

		button_setEnabled(true);
		notificationManager.cancel(NOTFICATION_ID);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 結果を処理する
		if (requestCode == Const.SoundListView && resultCode == RESULT_OK) {

			// The chosen path and title arrive as CharSequence extras from SoundListView;
			// lady_sound_set then rebuilds the player with them.
			sound_dis = (String) data.getCharSequenceExtra("sound_dis");
			sound_title = (String) data.getCharSequenceExtra("sound_title");
			lady_sound_set();
		}
	}

	/**
	 * メディアプレーヤ準備
	 */
	protected synchronized void lady_sound_set() {
		// 再びメディアプレーヤ設定
		boolean error = false;

		// The old player is released before a new one is built, so only one exists at a time;
		// prepare runs synchronously here.
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}

		mMediaPlayer = new MediaPlayer();

		try {
			mMediaPlayer.setDataSource(sound_dis);
			mMediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			error = true;
			e.printStackTrace();
		} catch (IllegalStateException e) {
			error = true;
			e.printStackTrace();
		} catch (IOException e) {
			error = true;
			e.printStackTrace();
		}

		// On any failure the path is cleared and the title becomes NO SELECT, which Select_sound
		// and the widget dialog then display.
		if (error) {
			this.sound_dis = "";
			this.sound_title = "NO SELECT";
		}
	}

	/**
	 * 音の起動準備
	 */
	protected void lady_sound_prepare() {
		// 再び音の起動準備
		try {
			// After stop() a MediaPlayer cannot start again until prepare() runs, so each stop
			// that keeps the player is followed by this call; failures here are only logged.
			mMediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
