/*
 * Runs a countdown timer screen: buttons add 10 seconds, 1 minute or 10 minutes to the time shown
 * in an edit box, and start parses that text into seconds, records start and end times, posts a
 * notification and launches a background thread. Every 200 ms that thread calls Running_functions
 * under the activity lock, which posts the remaining time to the UI thread. Once the time reaches
 * zero, it vibrates and plays the chosen sound, then either restarts the countdown in repeat mode
 * or replays the alarm for about 30 seconds. The thread field is the shared stop signal, and
 * whenever a sound is cut short the player is stopped and prepared again under the same lock.
 * Check-box choices and the sound file are kept in shared preferences, unless the launching intent
 * carries its own settings and start time.
 */
package jp.calbemex.im.androidapp.TimerMaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements OnClickListener so one onClick handles every button and check box that
 * setClickListner registers.
 */
public class TimerMaker extends Activity
implements View.OnClickListener
{

	private Button Button_m10;
	private Button Button_m1;
	private Button Button_sec;
	private Button Button_clear;
	private Button Button_start;
	private CheckBox CB_vib;
	private CheckBox CB_alarm;
	private CheckBox CB_repeat;
	private EditText ET_monitor;
	private LinearLayout linearlayout;
	public AlertDialog info_alert;

	/**
	 * Length of the countdown in seconds, read from the monitor or the launching intent; repeat
	 * mode reuses it for every cycle.
	 */
	private int timer_time = 0;
	public boolean VIBRATE = true;
	public boolean ALARM_near = true;
	public boolean ALARM = true;
	public boolean REPEAT = false;
	/**
	 * True from start until the first expiry fires or the timer is stopped; Running_functions uses
	 * it to tell the first expiry from the ticks after it.
	 */
	public boolean TIMER_RUN = false;
	/**
	 * The shown code only sets this to false, and while it is false the monitor text stays black.
	 */
	public boolean Sec10_Alert = false;

	private MediaPlayer mMediaPlayer;
	private Vibrator vibrator;
	private SimpleDateFormat DateFormat = new SimpleDateFormat("HH時mm分ss秒");
	private String sound_title;
	private String sound_dis;
	/**
	 * Static, so the last inner or extra choice is shared by every instance of this activity.
	 */
	public static boolean INNER = true;

    private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Never assigned in the shown code, so it keeps 0 and notify and cancel address the same
	 * notification.
	 */
	private int NOTFICATION_ID;
	public AlertDialog alertDialog_Widget;
	private PendingIntent contentIntent;
	public int icon_id = R.drawable.icon;

	private static final int MENU_Select_sound = Menu.FIRST + 1;
	private static final int MENU_Select_info = Menu.FIRST + 2;
	private static final int MENU_Shortcut = Menu.FIRST + 3;
	private static final int MENU_Quit = Menu.FIRST + 4;
	/**
	 * Start and end are wall-clock milliseconds, and the remaining time is recomputed from the
	 * clock on each tick, so a late tick does not shift the countdown.
	 */
	private long st_time;
	private long ed_time;
	private final int REPEAT_INTERVAL = 200; // 繰り返し時間
	/**
	 * Doubles as the run flag: a non-null value means a loop is active, and setting it to null
	 * ends that loop.
	 */
	private Thread thread = null;

	/**
	 * Pads each clock field to two digits, so 5 becomes "05".
	 */
	private DecimalFormat df = new DecimalFormat("00" );
	/**
	 * Created while the activity is constructed on the UI thread, so runnables posted to it may
	 * touch views.
	 */
	private Handler handler = new Handler();
    Runnable looper = new Runnable() {
        public void run() {
            // A loop runs only while its thread is the timer's thread, so a stop and a start
            // within one tick leave one loop. A tick holds the lock that stopping, quitting and
            // choosing a sound take, so none of them changes the player in mid-tick.
            while(thread == Thread.currentThread()){
                try{Thread.sleep(REPEAT_INTERVAL);}
                catch(InterruptedException e){}
                synchronized(TimerMaker.this){
                    if(thread == Thread.currentThread()) Running_functions();
                }
            }
        }
    };

	public void Running_functions(){
		long now_time = System.currentTimeMillis();
		// Remaining whole seconds, rounded up: 2300 ms left gives ceil(2.3) = 3, and 500 ms past
		// the end gives ceil(-0.5) = 0, so the display reaches zero exactly at expiry.
		final int def_time = (int) Math.ceil((ed_time - now_time)/1000.0);
		// Seconds since the current cycle began; repeat mode moves st_time forward at each expiry.
		int course_time = (int) Math.ceil((now_time - st_time)/1000.0);
		handler.post(new Runnable(){ public void run(){
			if (def_time <= 10 && Sec10_Alert) {
				ET_monitor.setTextColor(Color.RED);
			} else {
				ET_monitor.setTextColor(Color.BLACK);
			}
			if (def_time > 0) {
				ETsetText(def_time);
			} else {
				// Runs on every 200 ms tick while the time is at or past zero, so the background
				// keeps changing colour until the loop ends.
				BackgroundChange();
				ETsetText(0);
			}
		}});
		if (def_time > 0) {
			Log.v("course_time", ""+course_time);
			// In repeat mode this limits each alarm to about 5 seconds of the next cycle: once
			// more than 5 seconds have passed, the sound is stopped and the player is prepared
			// again for the next start.
			if(REPEAT && course_time > 5 && mMediaPlayer.isPlaying()){
				mMediaPlayer.stop();
				lady_sound_prepare();
	        }
		}else{
			if (REPEAT){
				if (VIBRATE) vibrator.vibrate(500);
				if (ALARM){
					mMediaPlayer.seekTo(0);
					mMediaPlayer.start();
				}
				// The next cycle starts at the old end time, not at the current time, so cycles do
				// not drift; with timer_time 60 and an end at 60000 ms, the next end is 120000 ms.
				st_time = ed_time;
				ed_time += timer_time * 1000L;
			}else if (TIMER_RUN){
				// Thirty one-second values: the first is a wait, and the rest alternate on and
				// off, played once because the repeat index is -1.
				long[] pattern = {1000, 1000, 1000,1000,1000, 1000, 1000,1000,1000, 1000, 1000,1000,1000, 1000, 1000,1000,1000, 1000, 1000,1000,1000, 1000, 1000,1000,1000, 1000, 1000,1000,1000,1000};
				if (VIBRATE) vibrator.vibrate(pattern, -1);
				if (ALARM){
					mMediaPlayer.seekTo(0);
					mMediaPlayer.start();
				}
				// Clearing the flag sends later ticks to the branch below, which replays or ends
				// the alarm.
				TIMER_RUN = false;
			}else {
				// The alarm ends 30 seconds after expiry (def_time -30) or once the timer has been
				// stopped, and setting thread to null ends this loop.
				if (def_time <= -30 || thread == null) {
					if(mMediaPlayer.isPlaying()){
						mMediaPlayer.stop();
						lady_sound_prepare();
					}
					thread = null;
				} else if (ALARM && !mMediaPlayer.isPlaying()){
					mMediaPlayer.seekTo(0);
					mMediaPlayer.start();
				}
			}
		}
	}

	// 起動に呼ばれる
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The volume keys then adjust the music stream, which MediaPlayer uses by default.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// アクティビティとViewの関連付け
		linearlayout = (LinearLayout)findViewById(R.id.mainlayout);
		linearlayout.setBackgroundColor(Color.GRAY);
		ET_monitor = (EditText)findViewById(R.id.ET_monitor);
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// One Notification object is built here and reused; TimerStart refills its text on every
		// start.
		notification = new Notification(R.drawable.dialog_icon, getString(R.string.start_timer),System.currentTimeMillis());
		Intent intent = new Intent(this, TimerMaker.class);
		// FLAG_UPDATE_CURRENT keeps a single pending intent for this activity and updates it in
		// place.
		contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		setClickListner();
		BackgroundChange();

		AlertDialog.Builder aDBuilder = new AlertDialog.Builder(this);
	    aDBuilder.setTitle(getString(R.string.make_widget));
	    aDBuilder.setMessage(getString(R.string.make_widget_message));
	    aDBuilder.setPositiveButton("OK", null);
	    alertDialog_Widget = aDBuilder.create();

		AlertDialog.Builder aDBuilder_info = new AlertDialog.Builder(this);
		aDBuilder_info.setTitle(getString(R.string.info));
		aDBuilder_info.setMessage(getString(R.string.info_content));
		aDBuilder_info.setPositiveButton("OK", null);
	    info_alert = aDBuilder_info.create();

	    // Must run before lady_sound_set, which opens sound_dis, and before the check boxes are
	    // set from the loaded flags.
	    load_config();
	    lady_sound_set();
		CB_alarm.setChecked(ALARM);
		CB_repeat.setChecked(REPEAT);
		CB_vib.setChecked(VIBRATE);
		// A positive start time from the launching intent starts the countdown at once, without a
		// press of start.
		if (timer_time > 0 ) TimerStart();
	}

	private void setClickListner() {
		Button_m10 = (Button)findViewById(R.id.B_min10);
		Button_m10.setOnClickListener(this);
		Button_m1 = (Button)findViewById(R.id.B_min1);
		Button_m1.setOnClickListener(this);
		Button_sec = (Button)findViewById(R.id.B_sec);
		Button_sec.setOnClickListener(this);
		Button_clear = (Button)findViewById(R.id.B_clear);
		Button_clear.setOnClickListener(this);
		Button_start = (Button)findViewById(R.id.B_start);
		Button_start.setOnClickListener(this);


		CB_alarm = (CheckBox)findViewById(R.id.CB_alarm);
		CB_alarm.setOnClickListener(this);
		CB_repeat = (CheckBox)findViewById(R.id.CB_repeat);
		CB_repeat.setOnClickListener(this);
		CB_vib = (CheckBox)findViewById(R.id.CB_vib);
		CB_vib.setOnClickListener(this);
	}

	/**
	 * Locks the time and option controls while a countdown runs; the start button stays enabled so
	 * it can act as stop.
	 */
	private void button_setEnabled(Boolean bool){
		Button_m10.setEnabled(bool);
		Button_m1.setEnabled(bool);
		Button_sec.setEnabled(bool);
		Button_clear.setEnabled(bool);
		CB_alarm.setEnabled(bool);
		CB_repeat.setEnabled(bool);
		CB_vib.setEnabled(bool);
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
	     menu.add(0, MENU_Select_sound, 0, R.string.select_alarm).setIcon(R.drawable.menusound);
	     menu.add(0, MENU_Select_info, 0, R.string.info).setIcon(android.R.drawable.ic_menu_info_details);
	     menu.add(0, MENU_Shortcut, 0, R.string.make_widget).setIcon(android.R.drawable.ic_menu_gallery);
	     menu.add(0, MENU_Quit, 0, R.string.quit).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
	     return super.onCreateOptionsMenu(menu);

	}
	@Override
	public synchronized boolean onOptionsItemSelected (MenuItem aItem) {
		// Synchronized so that Quit releases the player only between ticks, never during one.
		boolean ret = true;
		switch (aItem.getItemId()) {
		case MENU_Select_sound:
			Select_sound();
			break;
		case MENU_Select_info:
			info_alert.show();
			break;
		case MENU_Shortcut:
			alertDialog_Widget.show();
			break;
		case MENU_Quit:
			// Clearing the thread first stops the loop before the player is released below.
			thread = null;
			TIMER_RUN = false;
			mMediaPlayer.stop();
			mMediaPlayer.release();
			finish();
			break;
		default:
			break;
		}
		return ret;
	}

	private void BackgroundChange(){
		// Negating a value from 1 to 0xFFFFFE gives an int whose top byte is 0xFF, so the colour
		// is opaque; 1, for example, becomes -1, which is 0xFFFFFFFF (white).
		linearlayout.setBackgroundColor((int) Math.floor((Math.random()*0xFFFFFF)) * -1);
	}

	public void Select_sound(){
		final String[] ITEM =
		{
				getString(R.string.inner),
				getString(R.string.extra)
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The title shows the sound currently chosen, or "NO SELECT" after a failed load.
		builder.setTitle(getString(R.string.selected)+":"+sound_title);
		builder.setItems(ITEM,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				switch(which)
				{
				case 0:
					INNER = true;
					break;
				case 1:
					INNER = false;
					break;
				default:
					INNER = true;
				}
				Intent intent = new Intent(TimerMaker.this, SoundListView.class);
				intent.putExtra("INNER", INNER);
				// The list's choice comes back in onActivityResult under this request code.
				startActivityForResult(intent, Const.SoundListView);
			}
		});
		AlertDialog alert = builder.create();
        alert.show();
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.B_clear:
			if (TIMER_RUN)TimerStop();
			Clear_text();
			break;
		case R.id.B_start:
			// Start acts as a toggle: with no loop it starts, and while a loop runs (even during
			// the alarm after expiry) it stops.
			if(thread == null) {
				TimerStart_button();
			} else {
				TimerStop();
			}
			break;
		case R.id.CB_vib:
			CheckBox checkBox_vib = (CheckBox)v;
			// Each check box updates its flag and then saves all three flags together.
			VIBRATE = checkBox_vib.isChecked();
			save_config_checkbox();
			break;
		case R.id.CB_alarm:
			CheckBox checkBox_alarm = (CheckBox)v;
			ALARM = checkBox_alarm.isChecked();
			save_config_checkbox();
			break;
		case R.id.CB_repeat:
			CheckBox checkBox_repeat = (CheckBox)v;
			REPEAT = checkBox_repeat.isChecked();
			save_config_checkbox();
			break;
		case R.id.B_min10:
			// Adds to whatever the monitor shows: "00:01:30" plus 600 gives 690 seconds, shown as
			// "00:11:30".
			Set_time(600);
			break;
		case R.id.B_min1:
			Set_time(60);
			break;
		case R.id.B_sec:
			Set_time(10);
			break;
		}

	}

	private void save_config_checkbox() {
		//設定を保存
		SharedPreferences.Editor prefs = getSharedPreferences(Const.PREFS_NAME, MODE_PRIVATE).edit();
		prefs.putBoolean(Const.alarm,ALARM); // チェックボックスの状態を保存
		prefs.putBoolean(Const.repeat,REPEAT); // チェックボックスの状態を保存
		prefs.putBoolean(Const.vib,VIBRATE); // チェックボックスの状態を保存

		// commit writes synchronously, so the values are stored before the click handler returns.
		prefs.commit();
	}
	private void save_config_sound() {
		//設定を保存
		SharedPreferences.Editor prefs = getSharedPreferences(Const.PREFS_NAME,MODE_PRIVATE).edit();
		prefs.putString("sound_dis",sound_dis); // サウンドのパスを保存
		prefs.putString("sound_title",sound_title); // サウンドのタイトルを保存

		prefs.commit();
	}


	private void load_config() {
		Intent intent=this.getIntent();
		Bundle data=intent.getExtras();
		// Without extras, saved preferences apply; with extras, the intent's values replace them
		// and are not saved.
		if(data == null) {
			SharedPreferences prefs = getSharedPreferences(Const.PREFS_NAME,MODE_PRIVATE);
			ALARM = prefs.getBoolean(Const.alarm, true); // チェックボックスの値を復元
			REPEAT = prefs.getBoolean(Const.repeat, false); // チェックボックスの値を復元
			VIBRATE = prefs.getBoolean(Const.vib, true); // チェックボックスの値を復元
			sound_dis = prefs.getString("sound_dis", "/system/media/audio/notifications/reed.ogg"); // テキストの値を復元
			sound_title = prefs.getString("sound_title", "Reed"); // テキストの値を復元
		}else{
			ALARM = data.getBoolean("ALARM", true);
			REPEAT = data.getBoolean("REPEAT", false);
			VIBRATE = data.getBoolean("VIBRATE", true);
			sound_dis = data.getString("Sound_dis");
			sound_title = data.getString("Sound_title");
			// Falls back to the built-in sound when the intent gives an empty path or title.
			if ("".equals(sound_dis) || "".equals(sound_title)){
				sound_dis = "/system/media/audio/notifications/reed.ogg";
				sound_title = "Reed";
			}
			// TimerStart treats this value as seconds.
			timer_time = data.getInt("MIN", 0 );
		}
	}

	/**
	 * Converts the monitor text to seconds and returns 0 for empty text, a number too long for an
	 * int, or any character other than digits and the listed separators. With separators, fields
	 * count from the right as seconds, minutes, hours: "1:30" gives 30 + 1*60 = 90, an empty field
	 * counts as 0, and fields past the third are ignored.
	 */
	private int check_ET(String check_string){
		int check = 0;
		if (check_string.length() == 0) return check;
		// Rejects any text that contains a character outside the digits and separators.
		Pattern p = Pattern.compile("[^0-9-&@_:/'\"]");
		Matcher matcher = p.matcher(check_string);
		if (matcher.find()) return check;

		// 数字以外の文字が含まれるか
		Pattern p2 = Pattern.compile("[^0-9]");
		Matcher matcher2 = p2.matcher(check_string);
		if (matcher2.find()) {
			// Splitting drops trailing empty fields, so "1:30:" parses like "1:30".
			String[] check_strings = check_string.split("[-&@_:/'\"]");
			int[] checks = new int [check_strings.length];
			for (int i = 0; i < check_strings.length; i++){
				int check_ints = 0;
				if (check_strings[i].length() != 0){
					try{check_ints = Integer.parseInt(check_strings[i]);}
					catch(NumberFormatException e){return 0;}
				}
				// Stores fields right to left so that index 0 is seconds, 1 minutes and 2 hours.
				checks[check_strings.length-i-1] = check_ints;
			}
			for (int i = 0; i < check_strings.length; i++){
				switch (i) {
				case 0 :
					check+=checks[i]; break;
				case 1 :
					check+=checks[i] * 60; break;
				case 2 :
					check+=checks[i] * 3600; break;
				}
			}
		} else {
			int check_int;
			try{check_int = Integer.parseInt(check_string);} // 数字モード
			catch(NumberFormatException e){return 0;}
			// Reads the digits as HHMMSS: for x = h*10000 + m*100 + s, the three terms sum to
			// h*360000 + m*6000 + s*100, so dividing by 100 gives h*3600 + m*60 + s; "130" gives
			// (1200 + 3120 + 4680) / 100 = 90. The long factor keeps the sum from overflowing an
			// int.
			check = (int) (( (check_int%100) * 40
					+(check_int%10000) * 24
					+check_int * 36L
					) / 100);
		}

		return check;
	}

	private String[] Clock (int time){
		String[] times = new String [3];
		// Hours wrap at 24, so 90000 seconds shows as "01:00:00", and that wrapped text is what
		// check_ET reads back later.
		times[0] = df.format(time / 3600 % 24);
		times[1] = df.format(time / 60 % 60);
		times[2] = df.format(time % 60);
		return times;
	}


	private void ETsetText(int time){
		String[] Clock_times = Clock(time);
		ET_monitor.setText(Clock_times[0]+":"+Clock_times[1]+":"+Clock_times[2]);
	}

	private void Set_time(int time) {
		String monitor_st = ET_monitor.getText().toString();
		// The displayed "HH:MM:SS" text parses back through check_ET's separator path, so repeated
		// presses accumulate.
		ETsetText(check_ET(monitor_st ) + time);
	}

	/**
	 * Synchronized so the player is not stopped or prepared while a tick is using it.
	 */
	private synchronized void Clear_text() {
		try {
			if (mMediaPlayer.isPlaying()) {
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
		monitor_st +="";

		// In repeat mode, a clear during a cycle restores the full preset, and a second clear
		// (value equal to timer_time) shows zero.
		if (check_ET (monitor_st) > 0 && check_ET(monitor_st) < timer_time && REPEAT) {
			ETsetText(timer_time);
		} else {
			ETsetText(0);
		}
	}

	private void TimerStart_button() {
		String monitor_st = ET_monitor.getText().toString();
		monitor_st +="";
		// Typed text is normalised here, so "130" starts a 90-second timer and the monitor then
		// shows "00:01:30".
		timer_time = check_ET( monitor_st);
		// Zero or unparsable text starts nothing; instead it silences any sound still playing and
		// unlocks the controls.
		if (timer_time < 1) {
			vibrator.cancel();
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.stop();
				lady_sound_prepare();
			}
			button_setEnabled(true);
		}else{
			TimerStart();
		}
		ETsetText(timer_time);
	}

	private void TimerStart() {
		st_time = System.currentTimeMillis();
		// The long multiplier keeps timer_time * 1000 from overflowing an int for long timers.
		ed_time = st_time + timer_time * 1000L;
		button_setEnabled(false);
		Date st_date = new Date(st_time);
		Date ed_date = new Date(ed_time);
		notification.setLatestEventInfo(getApplicationContext(), getString(R.string.end_timer)+"("+DateFormat.format(ed_date)+")", getString(R.string.set_timer)+"("+DateFormat.format(st_date)+")でした。", contentIntent);
		notificationManager.notify(NOTFICATION_ID, notification);
		// The field is assigned before start(), so the new thread sees itself as the current loop
		// on its first check.
		thread = new Thread(looper) ;
		thread.start();
		TIMER_RUN = true;
	}

	/**
	 * Synchronized so no tick runs between clearing the thread and stopping the player.
	 */
	private synchronized void TimerStop() {
		vibrator.cancel();
		Sec10_Alert = false;
		thread = null;
		TIMER_RUN = false;
		if(mMediaPlayer.isPlaying()){
			mMediaPlayer.stop();
			lady_sound_prepare();
		}
		button_setEnabled(true);
		// The cancel uses the same id as notify in TimerStart.
		notificationManager.cancel(NOTFICATION_ID);
	}

	// startActivityForResult時
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// The request code matches the one passed in Select_sound.
		if(requestCode==Const.SoundListView&&resultCode==RESULT_OK){
			// The player is rebuilt before saving, so a file that fails to open is saved as an
			// empty path titled "NO SELECT".
			sound_dis = (String) data.getCharSequenceExtra("sound_dis");
			sound_title =(String) data.getCharSequenceExtra("sound_title");
			lady_sound_set();
			save_config_sound();
		}
	}


	/**
	 * Creates a new player each time a sound is chosen and releases the old one. If the file cannot
	 * be opened, the path is cleared and the title becomes "NO SELECT".
	 */
	protected synchronized void lady_sound_set(){
		boolean error = false;
		// Releases the previous player so only one holds the audio resources.
		if (mMediaPlayer != null) mMediaPlayer.release();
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
		// Clearing the path also makes the next launch without extras load the empty path from
		// preferences.
		if (error) {
			sound_dis = "";
			sound_title = "NO SELECT";
		}
	}

	/**
	 * After stop() a MediaPlayer must be prepared again before seekTo or start, so every stop in
	 * this class is followed by this call.
	 */
	protected void lady_sound_prepare(){
		try {
			mMediaPlayer.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
