package jp.calbemex.im.androidapp.TimerMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerMakerTest {

	@Test
	public void launcherOpensTimerScreen() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("jp.calbemex.im.androidapp.TimerMaker", TimerMaker.class.getName());
		TimerMaker activity = Robolectric.buildActivity(TimerMaker.class, launch).setup().get();
		EditText monitor = activity.findViewById(R.id.ET_monitor);
		assertEquals("00:00:00", monitor.getText().toString());
		assertTrue(((CheckBox) activity.findViewById(R.id.CB_vib)).isChecked());
		assertTrue(activity.findViewById(R.id.B_start).isEnabled());
	}
}
