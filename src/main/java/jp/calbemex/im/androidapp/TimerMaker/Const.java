/*
 * Shared constants: a preferences file name, keys for each timer attribute, request codes for
 * activity results, and three more option keys.
 */
package jp.calbemex.im.androidapp.TimerMaker;

public class Const {
	//設定関連
	public final static String PREFS_NAME = "jp.calbemex.im.androidapp";
	public final static String ATTR_NAME = "NAME";
	public final static String ATTR_MIN = "MIN";
	public final static String ATTR_ICON = "ICON";
	public final static String ATTR_Sound_dis = "Sound_dis";
	public final static String ATTR_Sound_title = "Sound_title";
	public final static String ATTR_alarm = "alarm";
	public final static String ATTR_repeat = "repeat";
	public final static String ATTR_vib = "vib";

	//リクエストコード
	public final static int SoundListView = 0;
	/**
	 * Request codes must differ from SoundListView's 0 so a result handler can tell which activity
	 * returned.
	 */
	public final static int ConfigView = 1;

	//その他
	public final static String repeat = "repeat";
	public final static String alarm = "alarm ";
	public final static String vib = "vib";



}
