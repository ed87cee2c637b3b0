package jp.calbemex.im.androidapp.TimerMaker;

import android.app.Activity;
import android.os.Bundle;

import com.admob.android.ads.AdManager;

public class adtest extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adtest);
		// Ad requests from the emulator receive test ads rather than live ones.
		AdManager.setTestDevices( new String[] {
				   "emulator",             // Android emulator
		} );
	}
}
